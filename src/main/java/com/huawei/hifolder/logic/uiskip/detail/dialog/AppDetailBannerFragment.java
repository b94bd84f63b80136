/*
 * Shows one banner image for a HorizontalCardInfo, opens the banner's target on click, and reports
 * how long the banner was seen. startExposure stamps a begin time and an area of 100 on the card.
 * reportExposure builds one ExposureDetail from the elapsed time and area, stores it in the shared
 * ExposureDataProvider, and hands that cache to a new ExposureReporter. Which callbacks start and
 * report depends on the device: off large landscape screens, onResume starts and onPause reports.
 * On large landscape screens, onDestroy reports, and so does focus loss on the root DetailListView
 * once exposure has started. setCardInfo must come first, because a null card makes clicks,
 * exposure start and reporting do nothing.
 */
package com.huawei.hifolder.logic.uiskip.detail.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.huawei.hifolder.R;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.AppState;
import com.huawei.hifolder.DeviceTypeUtils;
import com.huawei.hifolder.AppDetailMoreManager;
import com.huawei.hifolder.BannerPagerJump;
import com.huawei.hifolder.ExposureDataProvider;
import com.huawei.hifolder.ExposureReporter;
import com.huawei.hifolder.ImageUtils;
import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.ReportUtils2;
import com.huawei.hifolder.StringUtils;
import com.huawei.hifolder.UiLayoutHelper;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.exposure.bean.ExposureDetail;
import com.huawei.hifolder.logic.uiskip.detail.view.DetailListView;

import java.util.ArrayList;
import java.util.List;

public class AppDetailBannerFragment extends Fragment {
    private String appCategory;
    private RelativeLayout bannerLayout;
    private ImageView bannerImage;
    private boolean exposureStarted;
    private HorizontalCardInfo cardInfo;
    private View rootView;

    /**
     * 装载曝光数据.
     */
    private ArrayList<String> buildDetailList() {
        // Holds at most one entry. A null card or an empty detail id leaves it empty, and then
        // collectExposureDetails and reportExposure do nothing.
        ArrayList<String> detailList = new ArrayList<>();
        String pkgName = cardInfo == null ? null : cardInfo.getDetailId();
        if (!TextUtils.isEmpty(pkgName)) {
            // The id and trace are joined by "#$#", so id "a1" with trace "t9" gives "a1#$#t9".
            detailList.add(pkgName + "#$#" + cardInfo.getTrace());
        }

        AppLogger.info("AppDetailBannerFragment", "detailList:" + detailList.toString());
        return detailList;
    }

    /**
     * 设置图片信息
     *
     */
    private void bindBannerView() {
        if (cardInfo != null && !StringUtils.isBlank(cardInfo.getIcon())) {
            ImageUtils.loadImage(bannerImage, cardInfo.getIcon(), "app_default_icon");
        }
        // The listener is set on every call, including from onResume, replacing the previous one.
        // It is set even when there is no icon to load.
        bannerImage.setOnClickListener((view) -> onBannerClick(view));
    }

    /**
     * 处理Banner点击.
     *
     */
    private void onBannerClick(View view) {
        if (cardInfo == null) {
            return;
        }
        String bannerId = cardInfo.getDetailId();
        ReportUtils2.reportCardClick(null, null, bannerId);
        BannerPagerJump jump = new BannerPagerJump(getActivity(), bannerId);
        jump.jump();
    }

    /**
     * 焦点改变.
     *
     */
    private void onFocusChanged(View changedView, boolean isFocused) {
        // Only losing focus while exposure is running reports; gaining focus does nothing.
        if (exposureStarted && !isFocused) {
            reportExposure();
        }
    }

    public static AppDetailBannerFragment newInstance(String appCategory) {
        AppDetailBannerFragment fragment = new AppDetailBannerFragment();
        Bundle args = new Bundle();
        args.putString("app_cat", appCategory);
        // The category goes in under "app_cat", which onCreate reads back.
        fragment.setArguments(args);
        return fragment;
    }

    private void bindFocusListener() {
        if (rootView instanceof DetailListView) {
            ((DetailListView) rootView).focusChangeListener = (view, isFocused) -> onFocusChanged(view, isFocused);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The view is built once and kept. Later onCreateView calls reuse rootView with its banner
        // already bound.
        if (rootView == null) {
            Resources res = getContext().getResources();
            // The layout is looked up by name at runtime through getIdentifier rather than through
            // an R constant.
            int layoutId = res.getIdentifier("app_detail_banner_content_view", "layout",
                getContext().getPackageName());
            rootView = inflater.inflate(layoutId, container, false);
            bannerLayout = (RelativeLayout) rootView.findViewById(R.id.app_detail_banner_layout);
            ViewGroup.LayoutParams layoutParam = bannerLayout.getLayoutParams();
            // The banner height in pixels is set to the row count value held by AppState.
            layoutParam.height = AppState.getInstance().getRowCount();
            bannerLayout.setLayoutParams(layoutParam);

            bannerImage = (ImageView) rootView.findViewById(R.id.app_detail_banner_iv);
            bindBannerView();
        }

        // This runs on every call because onDestroy clears the listener.
        bindFocusListener();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops onFocusChanged from reporting after destroy.
        exposureStarted = false;
        ((DetailListView) rootView).focusChangeListener = null;
        // This is the opposite of the condition in onPause and onResume, so exactly one of two paths
        // reports.
        if (DeviceTypeUtils.isLargeScreen() && UiLayoutHelper.isLandscape(getActivity())) {
            reportExposure();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing ends exposure and reports it. Clearing exposureStarted first keeps a later focus
        // loss from reporting the same card again.
        if (!DeviceTypeUtils.isLargeScreen() || !UiLayoutHelper.isLandscape(getActivity())) {
            exposureStarted = false;
            reportExposure();
        }
    }

    /**
     * 上报数据.
     *
     */
    public void reportExposure() {
        List<ExposureDetail> exposureDetailList = collectExposureDetails();
        if (ListUtils.isListEmpty(exposureDetailList)) {
            return;
        }
        ExposureDataProvider exposureCache = ExposureDataProvider.getInstance();
        // The details are added to the shared singleton cache, and the reporter then reads from
        // that cache rather than from the local list.
        exposureCache.insertDetails(exposureDetailList);
        ExposureReporter exposureReporter = new ExposureReporter();
        exposureReporter.report(exposureCache);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on resume loads the icon for a card that was set after the view was first
        // created.
        bindBannerView();
        if (!DeviceTypeUtils.isLargeScreen() || !UiLayoutHelper.isLandscape(getActivity())) {
            startExposure();
        }
    }

    /**
     * buildExposureDetail.
     *
     */
    protected List<ExposureDetail> collectExposureDetails() {
        List<ExposureDetail> exposureDetailList = new ArrayList<>();
        ArrayList<String> detailList = buildDetailList();
        if (ListUtils.isListEmpty(detailList)) {
            return exposureDetailList;
        }
        String ta = ExposureDataProvider.getInstance().getSessionId();
        // Milliseconds since startExposure stamped the card.
        long time = System.currentTimeMillis() - cardInfo.getBeginExposureTime();
        // A view shorter than one second gets area -1 instead of 100, and the card keeps that
        // value. For example, a begin time of 5000 and a current time of 5600 give time 600 and
        // area -1.
        if (time < 1000) {
            cardInfo.setExposureArea(-1);
        }
        AppLogger.info("AppDetailBannerFragment",
                "report exposure, name: " + cardInfo.getName() + " area: " + cardInfo.getExposureArea() + " time: " + time);
        ExposureDetail exposureDetail = new ExposureDetail();
        exposureDetail.createExposureDetailInfoAndAdd(cardInfo.getDetailId(), ta, time, cardInfo.getExposureArea());
        // The layout id comes from the AppDetailMoreManager singleton, turned into a string.
        exposureDetail.setLayoutId(String.valueOf(AppDetailMoreManager.getInstance().getLayoutId()));
        // Adds one detail info per entry of detailList, using the same session id as the main
        // entry.
        exposureDetail.setDetailInfosFormDetailList(detailList, ta);
        exposureDetail.setLayoutTime(System.currentTimeMillis());
        exposureDetail.setTs(System.currentTimeMillis());
        exposureDetailList.add(exposureDetail);
        return exposureDetailList;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Hides the banner while the pager rests on the last app card of a wide layout; showContent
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

    public void setCardInfo(HorizontalCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void startExposure() {
        if (cardInfo == null) {
            return;
        }
        cardInfo.setBeginExposureTime(System.currentTimeMillis());
        // collectExposureDetails keeps area 100 unless the report comes within one second.
        cardInfo.setExposureArea(100);
        exposureStarted = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created without newInstance, and then
        // appCategory stays null.
        if (getArguments() != null) {
            appCategory = getArguments().getString("app_cat");
        }
    }
}
