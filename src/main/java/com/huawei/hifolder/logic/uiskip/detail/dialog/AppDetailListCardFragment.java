/*
 * Shows a paged list of app cards in a fragment and reports which cards the user saw and for how
 * long. The card list is handed in through setCardInfos and shared by reference with
 * AppDetailMoreAdapter, so pages appended by requestCardList appear once the adapter is told to
 * refresh. Exposure has two paths: refreshExposure starts a timed task per visible row through the
 * adapter, and reportExposure later turns the rows still on screen into one ExposureDetail batch
 * for ExposureReporter. Lifecycle methods switch exposure on and off; on large-screen landscape
 * devices onPause and onResume leave it alone, and the report waits for onDestroyView.
 */
package com.huawei.hifolder.logic.uiskip.detail.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.foundation.ui.PullUpListView;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.CardLoadCallback;
import com.huawei.hifolder.AppDetailMoreManager;
import com.huawei.hifolder.CategoryMapper;
import com.huawei.hifolder.AppState;
import com.huawei.hifolder.DeviceTypeUtils;
import com.huawei.hifolder.ExposureDataProvider;
import com.huawei.hifolder.ExposureReporter;
import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.MaintenanceReporter;
import com.huawei.hifolder.R;
import com.huawei.hifolder.UiLayoutHelper;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.exposure.bean.ExposureDetail;
import com.huawei.hifolder.exposure.bean.ExposureDetailInfo;
import com.huawei.hifolder.logic.uiskip.detail.view.DetailListView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class AppDetailListCardFragment extends Fragment {
    private static final String EXTRA_APP_CAT = "app_cat";
    private static final String EXTRA_HAS_NEXT_PAGE = "has_next_page";
    private static final String TAG = "AppDetailListCardFragment";
    /**
     * Assigned only by setCardInfos and never created here, so it must be set before the view is
     * built: the adapter takes this reference and both exposure loops call size() on it.
     */
    private List<HorizontalCardInfo> cardInfos;

    private String appCat;

    /**
     * Derived from appCat in onCreateView and passed to every page load and maintenance report.
     */
    private String layoutId;

    private boolean hasNextPage;

    private HwTextView titleView;
    private PullUpListView listView;
    private AppDetailMoreAdapter adapter;
    private RelativeLayout cardLayout;
    /**
     * Page to load next; onLoadMore increments it before a request and onListLoaded overwrites it
     * with the page number the load returns.
     */
    private int pageIndex = 1;
    private View contentView;
    /**
     * Gates the report from the visibility listener and is passed to each exposure task started by
     * refreshExposure.
     */
    private boolean exposureEnabled = false;
    /**
     * False means refreshExposure ran before listView existed; onCreateView then replays the
     * refresh and sets this back to true.
     */
    private boolean pendingExposure = true;

    /**
     * Walks the rows now on screen and builds one ExposureDetailInfo per card, timed from the
     * card's begin-exposure time. Positions past the end of cardInfos are skipped, as are null
     * cards.
     */
    private ArrayList<ExposureDetailInfo> collectExposureInfos() {
        ArrayList<ExposureDetailInfo> exposureDetailInfoList = new ArrayList<>();
        // Holds joined detail id and trace strings, read only by the log lines at the end.
        ArrayList<String> detailIdList = new ArrayList<>();
        String cardSourceTag = ExposureDataProvider.getInstance().getExposureType();
        int startPosition = listView.getFirstVisiblePosition();
        int endPosition = listView.getLastVisiblePosition();
        AppLogger.i(TAG, " endPosition:" + endPosition);
        for (int i = startPosition; i <= endPosition; i++) {
            if (i < cardInfos.size()) {
                HorizontalCardInfo horizontalCardInfo = cardInfos.get(i);

                if (null == horizontalCardInfo) {
                    continue;
                }
                String exposureDetailId = horizontalCardInfo.getDetailId();
                if (!TextUtils.isEmpty(exposureDetailId)) {
                    detailIdList.add(exposureDetailId + "#$#" + horizontalCardInfo.getTrace());
                }

                // Example: a card whose exposure began at 5000 ms and is reported at 5600 ms gives
                // time 600, under one second, so its area is set to -1 before it is copied into
                // the report.
                long time = System.currentTimeMillis() - horizontalCardInfo.getBeginExposureTime();
                if (time < 1000) {
                    horizontalCardInfo.setExposureArea(-1);
                }
                ExposureDetailInfo exposureDetailInfo =
                        new ExposureDetailInfo(exposureDetailId, cardSourceTag);
                AppLogger.i(TAG, "report exposure, name: " + horizontalCardInfo.getName() + " area: "
                        + horizontalCardInfo.getExposureArea() + " time: " + time);
                // The begin time is reset after time was computed, so a later report counts only
                // the interval after this one.
                horizontalCardInfo.setBeginExposureTime(System.currentTimeMillis());
                exposureDetailInfo.setTime(time);
                exposureDetailInfo.setArea(horizontalCardInfo.getExposureArea());
                exposureDetailInfoList.add(exposureDetailInfo);
                String packageName = horizontalCardInfo.getPackageName();
                MaintenanceReporter.reportLayoutClick(
                        String.valueOf(AppDetailMoreManager.getInstance().getLayoutId()),
                        exposureDetailId, packageName, layoutId);
            }
        }
        AppLogger.i(TAG, "detailIds:" + detailIdList.size());
        AppLogger.i(TAG, "detailIds:" + detailIdList.toString());
        return exposureDetailInfoList;
    }

    /**
     * Asks the manager for page pageIndex of layoutId. On success the cards are appended to the
     * shared list and setVisible(nextPage) both stores the more flag and calls
     * notifyDataSetChanged so the new rows draw; on failure the list shows its loading-failed
     * state, from which onRetry reloads the same page.
     */
    private void requestCardList() {
        AppDetailMoreManager.getInstance().load(layoutId, pageIndex, new CardLoadCallback() {
            @Override
            public void onLoadFailed(int i) {
                listView.showLoadingFailed();
            }

            @Override
            public void onBannerLoaded(String s, HorizontalCardInfo bannerCardInfo) {
            }

            @Override
            public void onListLoaded(String s, List<HorizontalCardInfo> listCardInfo, int pageId, boolean nextPage) {
                hasNextPage = nextPage;
                pageIndex = pageId;
                // A null page adds no rows but still updates hasNextPage, pageIndex and the
                // adapter flag.
                if (listCardInfo != null) {
                    cardInfos.addAll(listCardInfo);
                }
                adapter.setVisible(nextPage);
            }
        });
    }

    /**
     * Called from onCreateView and from every onResume; the null check means the adapter and its
     * recycler listener are created and attached once, while the title is refreshed each time and
     * kept as is when the manager's layout name is empty.
     */
    private void setupAdapter() {
        if (!TextUtils.isEmpty(AppDetailMoreManager.getInstance().getLayoutName())) {
            titleView.setText(AppDetailMoreManager.getInstance().getLayoutName());
        }
        if (adapter == null) {
            adapter = new AppDetailMoreAdapter(getContext(), appCat, cardInfos, hasNextPage);
            listView.setAdapter(adapter);
            listView.setRecyclerListener(adapter.getRecyclerListener());
        }
    }

    private void onDetailVisibilityChanged(View view, boolean hidden) {
        // Installed as the DetailListView focus listener; reports only when the view becomes shown
        // while exposure is enabled.
        if (exposureEnabled && !hidden) {
            reportExposure();
        }
    }

    /**
     * Arguments go in the Bundle so onCreate can read them back, including after the fragment is
     * recreated.
     */
    public static AppDetailListCardFragment newInstance(String appCat, boolean hasNextPage) {
        AppDetailListCardFragment fragment = new AppDetailListCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_APP_CAT, appCat);
        bundle.putBoolean(EXTRA_HAS_NEXT_PAGE, hasNextPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindVisibilityListener() {
        // Runs on every onCreateView because onDestroyView clears this listener.
        if (contentView instanceof DetailListView) {
            ((DetailListView) contentView).focusChangeListener = this::onDetailVisibilityChanged;
        }
    }

    private void setPendingExposure(boolean pending) {
        pendingExposure = pending;
    }

    private void setExposureEnabled(boolean enabled) {
        exposureEnabled = enabled;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView outlives onDestroyView, so inflation, list setup and adapter creation run
        // only on the first call; later calls return the same view.
        if (contentView == null) {
            int resourceId = getActivity().getResources()
                    .getIdentifier("app_detail_list_card_content_view", "layout", getActivity().getPackageName());
            contentView = layoutInflater.inflate(resourceId, container, false);
            cardLayout = contentView.findViewById(R.id.app_detail_list_card_layout);
            ViewGroup.LayoutParams layoutParams = cardLayout.getLayoutParams();
            // The card area's height is taken from AppState.getRowCount().
            layoutParams.height = AppState.getInstance().getRowCount();
            cardLayout.setLayoutParams(layoutParams);
            titleView = contentView.findViewById(R.id.app_detail_more_title);
            listView = contentView.findViewById(R.id.app_detail_more_listview);
            listView.setPullRefreshing(true);
            listView.setNeedFootView(true);
            // onLoadMore asks for the next page only while hasNextPage is set. onRetry reloads the current
            // pageIndex.
            listView.setLoadingListener(new PullUpListView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    AppLogger.i(TAG, "onLoadingMore");
                    if (hasNextPage) {
                        pageIndex++;
                        requestCardList();
                    }
                }

                @Override
                public void onRetry() {
                    requestCardList();
                }
            });
            // Must be set before any load or exposure report, since requestCardList and the
            // maintenance reports pass it on.
            layoutId = CategoryMapper.getMoreNameByAltId(appCat);
            setupAdapter();
        }
        bindVisibilityListener();
        // Replays a refreshExposure that arrived before listView existed.
        if (!pendingExposure) {
            refreshExposure();
            setPendingExposure(true);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exposure and recycler reporting stop first; in large-screen landscape, where onPause
        // skipped its report, the rows still visible are reported here instead.
        setExposureEnabled(false);
        adapter.setReportEnabled(false);
        ((DetailListView) contentView).focusChangeListener = null;
        if (DeviceTypeUtils.isLargeScreen() && UiLayoutHelper.isLandscape(getContext())) {
            reportExposure();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unless the device is large-screen and in landscape, pausing ends the exposure window:
        // tasks and recycler reports stop and the visible rows are reported.
        if (!DeviceTypeUtils.isLargeScreen() || !UiLayoutHelper.isLandscape(getContext())) {
            setExposureEnabled(false);
            adapter.setReportEnabled(false);
            reportExposure();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In large-screen landscape exposure is not restarted here; it stays off until
        // refreshExposure runs.
        boolean isLandscape = DeviceTypeUtils.isLargeScreen() && UiLayoutHelper.isLandscape(getContext());
        setupAdapter();
        if (!isLandscape) {
            setExposureEnabled(true);
            adapter.setReportEnabled(true);
            refreshExposure();
        }
    }

    /**
     * Sends nothing when no visible card produced an entry; otherwise the batch goes into the
     * shared ExposureDataProvider cache and a new ExposureReporter reports from it.
     */
    public void reportExposure() {
        List<ExposureDetail> exposureDetails = buildExposureDetails();
        if (ListUtils.isListEmpty(exposureDetails)) {
            return;
        }
        ExposureDataProvider exposureCache = ExposureDataProvider.getInstance();
        exposureCache.insertDetails(exposureDetails);
        new ExposureReporter().report(exposureCache);
    }

    /**
     * Wraps all visible-card entries in one ExposureDetail with the manager's layout id and
     * current timestamps; returns an empty list, not null, when nothing is visible.
     */
    protected List<ExposureDetail> buildExposureDetails() {
        List<ExposureDetail> exposurePlugInfoList = new ArrayList<>();
        ArrayList<ExposureDetailInfo> exposureDetailInfoList = collectExposureInfos();
        if (ListUtils.isListEmpty(exposureDetailInfoList)) {
            return exposurePlugInfoList;
        }
        ExposureDetail plugInfo = new ExposureDetail();
        plugInfo.setDetailInfos(exposureDetailInfoList);
        plugInfo.setLayoutTime(System.currentTimeMillis());
        plugInfo.setLayoutId(String.valueOf(AppDetailMoreManager.getInstance().getLayoutId()));
        plugInfo.setTs(System.currentTimeMillis());
        exposurePlugInfoList.add(plugInfo);
        return exposurePlugInfoList;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Hides the list while the pager rests on the last app card of a wide layout; showContent
     * brings it back.
     */
    public void hideContent() {
        if (getView() != null) {
            getView().setVisibility(View.INVISIBLE);
        }
    }

    public void showContent() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    public void setCardInfos(List<HorizontalCardInfo> cardList) {
        cardInfos = cardList;
    }

    /**
     * If the view isn't built yet, the request is parked in pendingExposure for onCreateView;
     * otherwise exposure is enabled and a timed task starts for each visible card.
     */
    public void refreshExposure() {
        if (listView == null) {
            setPendingExposure(false);
            return;
        }
        setExposureEnabled(true);
        adapter.setReportEnabled(true);

        int startPosition = listView.getFirstVisiblePosition();
        int endPosition = listView.getLastVisiblePosition();
        AppLogger.i(TAG, " endPosition:" + endPosition);
        for (int i = startPosition; i <= endPosition; i++) {
            if (i < cardInfos.size()) {
                HorizontalCardInfo cardInfo = cardInfos.get(i);
                // getChildAt takes an index among visible children, so the position is shifted by
                // the first visible one: with rows 3 to 6 shown, position 5 maps to child 2.
                adapter.startExposureTask(
                        cardInfo, listView.getChildAt(i - startPosition), exposureEnabled);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments appCat stays null and hasNextPage stays false.
        if (getArguments() != null) {
            appCat = getArguments().getString(EXTRA_APP_CAT);
            hasNextPage = getArguments().getBoolean(EXTRA_HAS_NEXT_PAGE);
        }
    }

}
