/*
 * Shows a full-width dialog that pages horizontally through the app detail cards of one category
 * in a ViewPager2, starting at the card whose app id matches the launching intent. onCreateView
 * runs initData, which reads the arguments, pulls the cached card list from one of three sources
 * and finds the start position. onViewCreated then sizes the cards, builds the adapter and
 * registers the page callback. Page changes drive card expansion, exposure reporting and, near the
 * end of the list, either a one-time extra list/banner card request or the next recommendation
 * page; those callbacks write back into this fragment's fields through weak references. Dismissal
 * broadcasts a refresh for the card on screen, and onDetach unregisters the connectivity receiver
 * and restores the saved font scale.
 */
package com.huawei.hifolder.logic.uiskip.detail.dialog;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.MarginPageTransformer;

import com.huawei.hifolder.R;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.support.ui.DialogFactory;
import com.huawei.hifolder.logic.broadcast.RefreshOperateBroadcast;
import com.huawei.hifolder.AccessibilityHelper;
import com.huawei.hifolder.BundleReader;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;
import com.huawei.hifolder.UiLayoutHelper;
import com.huawei.hifolder.download.agd.DownloadManager;
import com.huawei.hifolder.PreferenceStore;
import com.huawei.hifolder.ProtocolCallbackRegistry;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.logic.uiskip.detail.view.TransparentView;
import com.huawei.hifolder.ReportUtils2;
import com.huawei.hifolder.AppDetailMoreManager;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.OrientationUtils;
import com.huawei.hifolder.CardLoadCallback;
import com.huawei.hifolder.DeviceCheck;
import com.huawei.hifolder.detail.TabDetailManager;
import com.huawei.hifolder.PageDetailRepository;
import com.huawei.hifolder.DeviceTypeUtils;
import com.huawei.hifolder.NetworkRefresher;
import com.huawei.hifolder.CloudTabDetailMgr;
import com.huawei.hifolder.CardListResult;
import com.huawei.hifolder.CategoryMapper;
import com.huawei.hifolder.support.ui.BaseDialogFragment;
import com.huawei.hifolder.ActivityUtils;
import com.huawei.hifolder.logic.broadcast.ScreenListener;
import com.huawei.hifolder.TabDetailCallback;
import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.NetworkUtil;
import com.huawei.hifolder.AppState;
import com.huawei.hifolder.ExposureManager2;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * AppDetailDialogFragment, 桌面卡片详情VP2样式页
 */
public class AppDetailDialogFragment extends BaseDialogFragment
    implements AppDetailViewPagerAdapter.OnCardRemoveListener, View.OnClickListener {

    private static final String TAG = "AppDetailDialogFragment";

    private float savedWindowScale;

    private String requestId;

    /**
     * Overwritten from AppState in initData, and raised only by successful page loads.
     */
    private int pageIndex = 1;

    /**
     * Number of cards asked for per recommendation page; initData replaces it with AppState's span
     * count, and loadMoreRecommend passes it to requestPage.
     */
    private int pageSize = 4;

    private ConnectivityReceiver networkReceiver;

    /**
     * Last network type seen by ConnectivityReceiver; each broadcast is compared against it so
     * only a real change of type triggers a refresh.
     */
    private int networkType;

    /**
     * Category id from the launching intent; through isTabDetailCategory it decides the card
     * source, the layout lookup and which load-more path runs.
     */
    private String appCategory;

    private AppDetailViewPagerAdapter pagerAdapter;

    /**
     * The four transparent views are click areas around the cards, and a click on any of them
     * dismisses the dialog.
     */
    private TransparentView transparentViewTop;

    private TransparentView transparentViewBottom;

    private TransparentView transparentViewLeft;

    private TransparentView transparentViewRight;

    /**
     * previousPosition and selectedPosition hold the positions at the last two idle states;
     * preloadCards uses the older one to collapse cards that left the visible window.
     */
    private int previousPosition;

    private int selectedPosition;

    private AppDetailOverScrollDecor mOverScrollDecor;

    /**
     * Takes focus in onViewCreated, and its height is written to AppState on each global layout.
     */
    private LinearLayout horizontalLayout;

    /**
     * Dismisses the dialog on screen off; unregistered in onDestroy.
     */
    private ScreenListener screenStateMonitor;

    private ViewPager2 viewPager;

    /**
     * Local list of the cards backing the pager; ViewPager indexes read from it directly, so
     * removals and page loads must keep it aligned with the adapter's items.
     */
    private List<HorizontalCardInfo> horizontalCardInfos;

    private String appId;

    /**
     * Carries the card list handed to the adapter; the load callbacks check it for null before
     * adding cards.
     */
    private CardListResult cardDataHolder;

    private View contentView;

    /**
     * Set to -1 by initLayoutId when no tab detail bean is found, and passed to the adapter as the
     * card style.
     */
    private int layoutId;

    /**
     * Page last set by onPageSelected or by card removal; its start value comes from the app id
     * match in initData and stays 0 when nothing matches.
     */
    private int currentPosition;

    private AppDetailListCardFragment listCardFragment;

    private AppDetailBannerFragment bannerFragment;

    /**
     * False while the extra list/banner content is hidden at the last card in wide landscape;
     * resumeAtLastCard sets it back to true.
     */
    private boolean isCardVisible = true;

    /**
     * Set once a list or banner card has been added, after which loadMoreAppList sends no further
     * request.
     */
    private boolean hasExtraLoaded = false;

    /**
     * Guards the extra card request. It is set before the request and cleared on failure and in
     * reportOnDismiss. The callbacks add cards only while it is true, so results that arrive after
     * dismissal are dropped.
     */
    private volatile boolean isRequesting = false;

    /**
     * Keeps one recommendation page request in flight; both outcomes of RecommendPageListener
     * clear it while the fragment is alive.
     */
    private boolean isLoadingMore = false;

    /**
     * Updated from each response's isHasMore; once it is false, loadMoreRecommend stops
     * requesting.
     */
    private boolean mHasNextPage = true;

    /**
     * Set by updateCardState; resumeAtLastCard only shows hidden content again after it is true.
     */
    private boolean isResumed = false;

    /**
     * Triggers the exposure refresher if one exists; ConnectivityReceiver posts it with a delay.
     */
    private static class RefreshTask implements Runnable {
        @Override
        public void run() {
            NetworkRefresher refresher = ExposureManager2.getInstance().getRefresher();
            if (refresher != null) {
                refresher.refresh();
            }
        }
    }

    private static class ConnectivityReceiver extends SafeBroadcastReceiver {
        /**
         * A no-argument Handler binds to the looper of the thread that builds the receiver, here
         * onCreateView's thread, so the delayed refresh runs there.
         */
        private Handler handler = new Handler();

        private final Runnable refreshTask = new RefreshTask();

        private WeakReference<AppDetailDialogFragment> appDetailFragmentWeakReference;

        ConnectivityReceiver(AppDetailDialogFragment appDetailDialogFragment) {
            appDetailFragmentWeakReference = new WeakReference<>(appDetailDialogFragment);
        }

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            // The weak reference leaves the fragment collectable; once it is gone, broadcasts are
            // ignored.
            if (appDetailFragmentWeakReference.get() == null || intent == null) {
                return;
            }
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            int nt = NetworkUtil.getNetworkType(context);
            AppDetailDialogFragment appDetailDialogFragment = appDetailFragmentWeakReference.get();
            // An unchanged type returns here, so duplicate connectivity broadcasts cause no extra
            // refresh.
            if ((null == appDetailDialogFragment) || (nt == appDetailDialogFragment.networkType)) {
                return;
            }
            appDetailDialogFragment.networkType = nt;
            // On connect, any delayed refresh queued by an earlier disconnect is cancelled and the
            // refresh runs at once; on disconnect it is queued for 2000 ms later.
            if (NetworkUtil.isNetworkConnected(context)) {
                // reexpose
                handler.removeCallbacks(refreshTask);
                NetworkRefresher refresher = ExposureManager2.getInstance().getRefresher();
                if (refresher != null) {
                    refresher.refresh();
                }
            } else {
                // reload or refresh after 2 s
                handler.postDelayed(refreshTask, 2000);
            }
        }
    }

    /**
     * Receives the result of the one-time extra card request started by loadMoreAppList and
     * inserts a banner or list card into the pager.
     */
    private static class CardLoadListener implements CardLoadCallback {
        private final WeakReference<AppDetailDialogFragment> dialogFragmentWeakReference;

        CardLoadListener(AppDetailDialogFragment appDetailDialogFragment) {
            dialogFragmentWeakReference = new WeakReference<>(appDetailDialogFragment);
        }

        @Override
        public void onLoadFailed(int rtnCode) {
            AppDetailDialogFragment dialogFragment = dialogFragmentWeakReference.get();
            if (null == dialogFragment) {
                return;
            }
            Logger2.error(TAG, "onFailed rtnCode = " + rtnCode);
            // Clearing the guard lets a later page change retry, because hasExtraLoaded stays
            // false after a failure.
            dialogFragment.isRequesting = false;
        }

        @Override
        public void onBannerLoaded(String code, HorizontalCardInfo cardInfo) {
            AppDetailDialogFragment dialogFragment = dialogFragmentWeakReference.get();
            if (null == dialogFragment) {
                return;
            }
            Logger2.info(TAG, "onAppDetailBannerSuccess");
            // Ignores results that arrive without card data or after reportOnDismiss cleared
            // isRequesting.
            if (dialogFragment.cardDataHolder != null && cardInfo != null && dialogFragment.isRequesting) {
                dialogFragment.hasExtraLoaded = true;
                dialogFragment.bannerFragment =
                    AppDetailBannerFragment.newInstance(dialogFragment.appCategory);
                dialogFragment.pagerAdapter.addAppDetailBannerFragment(
                    dialogFragment.viewPager, dialogFragment.bannerFragment, cardInfo);
                // Re-checks whether the newly added card's content must be hidden at the current
                // position.
                dialogFragment.updateCardState();
            }
        }

        @Override
        public void onListLoaded(String code, List<HorizontalCardInfo> appDetailMoreInfos,
            int currentPosition, boolean isLauncherRefresh) {
            AppDetailDialogFragment dialogFragment = dialogFragmentWeakReference.get();
            if (null == dialogFragment) {
                return;
            }
            // A list card needs at least three entries; a result with two entries is dropped and
            // nothing is added.
            if (!ListUtils.isListEmpty(appDetailMoreInfos)
                && appDetailMoreInfos.size() >= 3
                && dialogFragment.cardDataHolder != null
                && dialogFragment.isRequesting) {
                dialogFragment.hasExtraLoaded = true;
                Logger2.info(
                    TAG,
                    "appDetailMoreInfos " + appDetailMoreInfos.size());
                dialogFragment.listCardFragment =
                    AppDetailListCardFragment.newInstance(
                        dialogFragment.appCategory, isLauncherRefresh);
                dialogFragment.pagerAdapter.addAppDetailMoreFragment(
                    dialogFragment.viewPager,
                    dialogFragment.listCardFragment,
                    appDetailMoreInfos,
                    isLauncherRefresh);
                dialogFragment.updateCardState();
            }
        }
    }

    /**
     * 加载卡片，宽屏模式下预加载左右各一页
     */
    private void preloadAround(final int position, final int previousIndex) {
        // In wide landscape the neighbour on each side is expanded too, matching three visible
        // columns; otherwise only the current page is expanded.
        if (DeviceTypeUtils.isLargeScreen()
            && UiLayoutHelper.isLandscape(getActivity())) {
            preloadCards(1, position, previousIndex);
        } else {
            preloadCards(0, position, previousIndex);
        }
    }

    /**
     * Expands pages within indexInterval of position, then collapses those around previousIndex
     * that fall outside that window. For example, with interval 1, position 5 and previous 4,
     * pages 4, 5 and 6 are expanded and only page 3 is collapsed. Negative indexes are skipped by
     * setPageVisible.
     */
    private void preloadCards(int indexInterval, final int position, final int previousIndex) {
        Set<Integer> visiblePages = new HashSet<>();
        visiblePages.add(position);
        for (int i = 1; i <= indexInterval; i++) {
            visiblePages.add(position - i);
            visiblePages.add(position + i);
        }
        for (int page : visiblePages) {
            setPageVisible(page, true);
        }
        Set<Integer> invisiblePages = new HashSet<>();
        invisiblePages.add(previousIndex);
        for (int i = 1; i <= indexInterval; i++) {
            invisiblePages.add(previousIndex - i);
            invisiblePages.add(previousIndex + i);
        }
        for (int page : invisiblePages) {
            if (!visiblePages.contains(page)) {
                setPageVisible(page, false);
            }
        }
    }

    /**
     * Runs after super.dismiss. It clears isRequesting and detaches the page callback. If the
     * current page is an app card, it broadcasts that card's package name, a position of 0 for tab
     * detail categories or 1 otherwise, the current item and pageIndex, then marks AppState as
     * checked.
     */
    private void reportOnDismiss() {
        isRequesting = false;
        if (null == viewPager) {
            return;
        }
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        AppDetailViewPagerAdapter appDetailViewPagerAdapter = (AppDetailViewPagerAdapter) viewPager.getAdapter();
        if (appDetailViewPagerAdapter != null && appDetailViewPagerAdapter.getItemCount() > 0) {
            appDetailViewPagerAdapter.setShowMore(false);
            // The bounds check keeps createFragment from being called with an index past the item
            // count.
            if (viewPager.getCurrentItem() < appDetailViewPagerAdapter.getItemCount()) {
                if (appDetailViewPagerAdapter.createFragment(viewPager.getCurrentItem()) instanceof AppDetailCardFragment) {
                    String currentPkgName = ((AppDetailCardFragment)
                            appDetailViewPagerAdapter.createFragment(viewPager.getCurrentItem())).getAppInfo()
                            .getPackageName();
                    int position = 1;
                    if (isTabDetailCategory(appDetailViewPagerAdapter.getAppId())) {
                        position = 0;
                    }
                    Logger2.debug(TAG, "onDismiss current package name : " + currentPkgName + " , position : "
                        + position);
                    Context appContext = AppContextHolder.getInstance().getContext();
                    new RefreshOperateBroadcast(
                            currentPkgName,
                            position,
                            viewPager.getCurrentItem(),
                            pageIndex)
                        .send(appContext);
                    AppState.getInstance().checked = true;
                }
            }
        }
    }

    /**
     * Subtracts twice dp_12, plus dp_72 and dp_16, from the card width; onViewCreated publishes
     * the result to AppState.
     */
    private int calcCardGap(int cardWidth) {
        int cardGapPadding = (int) (getResources().getDimension(R.dimen.dp_12));
        int leftGapOfCard = (int) (getResources().getDimension(R.dimen.dp_16));
        // 16: image left gap 72 image width
        int cardContentMinWithd = (int) (getResources().getDimension(R.dimen.dp_72));
        return cardWidth - 2 * cardGapPadding - cardContentMinWithd - leftGapOfCard;
    }

    /**
     * On supported devices, returns the whole cached list for the tag, with the CardFolder suffix
     * appended when AppState status is 3. Otherwise returns a one-element list holding whatever
     * findCardInCache returns for appId.
     */
    private List<HorizontalCardInfo> loadCardsByCategory(String contTag) {
        List<HorizontalCardInfo> result = new ArrayList<>();
        if (DeviceCheck.isSupported()) {
            if (AppState.getInstance().getStatus() == 3) {
                contTag = contTag + "CardFolder";
            }
            result.addAll(CloudTabDetailMgr.getInstance().getCachedCards(contTag));
        } else {
            result.add(CloudTabDetailMgr.getInstance().findCardInCache(contTag, appId));
        }
        return result;
    }

    /**
     * In wide landscape, three cards share the width left after two side margins and two gaps:
     * window 2000, margin 100 and gap 40 give (2000 - 200 - 80) / 3 = 573. Large-screen portrait
     * and unfolded foldables keep the passed-in width. Every other case takes the window width
     * minus both margins.
     */
    private int calcCardWidth(int windowWidth, int gapPadding, int cardWidth) {
        int maxColumnsMax = (int) getResources().getDimension(R.dimen.emui_dimens_max_start);
        // 三列
        if (DeviceTypeUtils.isLargeScreen() && UiLayoutHelper.isLandscape(getActivity())) {
            cardWidth = (windowWidth - 2 * maxColumnsMax - 2 * gapPadding) / 3;
        } else if ((!DeviceTypeUtils.isLargeScreen() || UiLayoutHelper.isLandscape(getActivity()))
            && (!DeviceTypeUtils.isFoldable() || !DeviceTypeUtils.isUnfolded())) {
            cardWidth = windowWidth - 2 * maxColumnsMax;
        }
        return cardWidth;
    }

    /**
     * onPageSelected records the new position, reports the slide direction and checks load-more.
     * When scrolling becomes idle, the expand/collapse window, extra card visibility and exposure
     * reporting catch up with that position.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int oldState) {
            if (oldState == ViewPager2.SCROLL_STATE_IDLE) {
                // The two-step shift keeps the position from before this swipe, so preloadCards
                // can collapse the cards around it.
                previousPosition = selectedPosition;
                selectedPosition = currentPosition;
                // 加载当前界面，防止滑动过程中未加载完毕，露出空白区域
                updateCurrentAppId(currentPosition);
                // A swipe that snaps back to the same page skips re-expansion.
                if (currentPosition != previousPosition) {
                    preloadAround(currentPosition, previousPosition);
                }
                updateCardState();
                resumeAtLastCard();

                ViewGroup view = (ViewGroup) pagerAdapter.createFragment(currentPosition).getView();
                ExposureManager2.getInstance().exposePage(view);
            }
        }

        @Override
        public void onPageScrolled(int i, float positionOffset, int i2) {
            // An offset of effectively zero means the page is at rest, so only real movement
            // notifies the exposure manager.
            if (Math.abs(positionOffset - 0) < 0.000001F) {
                return;
            }
            ExposureManager2.getInstance().onPageScrolling();
        }

        @Override
        public void onPageSelected(int i) {
            String direction;
            // Moving from page 2 to 3 reports left and from 3 to 2 reports right; equal indexes
            // report nothing.
            if (i > currentPosition) {
                direction = "left";
            } else if (i < currentPosition) {
                direction = "right";
            } else {
                direction = "";
                Logger2.info(TAG, "no direction");
            }
            // Updated before checkLoadMore and before the idle callback reads it.
            currentPosition = i;
            Logger2.info(TAG, "onPageSelected mCurrentPosition " + currentPosition);
            if (!TextUtils.isEmpty(direction)) {
                reportPageSlide(direction, i);
            }
            checkLoadMore(i);
        }
    };

    /**
     * Loads more when two or fewer cards remain from position, counting it: with 10 cards,
     * positions 8 and 9 trigger a load and 7 does not.
     */
    private void checkLoadMore(int position) {
        if (ListUtils.isListEmpty(horizontalCardInfos)) {
            return;
        }
        if (horizontalCardInfos.size() - position <= 2) {
            if (isTabDetailCategory(appCategory)) {
                loadMoreAppList(position);
            } else {
                loadMoreRecommend(position);
            }
        }
    }

    // 详情页发生删除动作或滑动切屏时，更新POV上报信息
    private void updateCurrentAppId(int currentPosition) {
        // A position past the list end publishes null, and a null card publishes an empty string.
        String currentAppId = null;
        if (currentPosition <= horizontalCardInfos.size() - 1) {
            currentAppId = horizontalCardInfos.get(currentPosition) == null
                ? "" : horizontalCardInfos.get(currentPosition).getAppid();
        }
        AppState.getInstance().setCurrentAppId(currentAppId);
    }

    private void setResumed(boolean isResumed) {
        this.isResumed = isResumed;
    }

    private void setCardVisible(boolean cardVisible) {
        isCardVisible = cardVisible;
    }

    /**
     * Negative pages come from preloadCards reaching left of the first card and are dropped;
     * indexes past the end go to the adapter unchanged.
     */
    private void setPageVisible(int page, boolean visible) {
        if (page < 0) {
            return;
        }
        pagerAdapter.setCardExpanded(page, visible);
    }

    /**
     * AppDetailDialogFragment创建
     *
     * @param startIntent startIntent
     * @return AppDetailDialogFragment
     */
    @DialogFactory
    public static AppDetailDialogFragment createDialogFragment(Intent startIntent) {
        Bundle arguments = new Bundle();
        // Only these four string extras are copied into the arguments, so nothing else from the
        // intent reaches initData.
        SafeIntent safeIntent = new SafeIntent(startIntent);
        arguments.putString("dialogId", safeIntent.getStringExtra("dialogId"));
        arguments.putString("app_id", safeIntent.getStringExtra("app_id"));
        arguments.putString("app_cat", safeIntent.getStringExtra("app_cat"));
        arguments.putString("request_id", safeIntent.getStringExtra("request_id"));
        AppDetailDialogFragment dialogFragment = new AppDetailDialogFragment();
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    /**
     * Marks the fragment resumed. Then, in wide landscape on a tab detail category with the last
     * app card on screen, it hides the list and banner content and records it as hidden.
     * resumeAtLastCard undoes this one card back.
     */
    private void updateCardState() {
        boolean isTwoLeftRight =
            DeviceTypeUtils.isLargeScreen() && UiLayoutHelper.isLandscape(getActivity());
        setResumed(true);
        // 宽屏模式下停在最后一张卡片时，隐藏额外卡片的内容
        if (isTabDetailCategory(appCategory) && isTwoLeftRight
            && currentPosition == horizontalCardInfos.size() - 1
            && pagerAdapter.createFragment(currentPosition) instanceof AppDetailCardFragment
            && isCardVisible) {
            if (listCardFragment != null) {
                listCardFragment.hideContent();
                setCardVisible(false);
            }
            if (bannerFragment != null) {
                bannerFragment.hideContent();
                setCardVisible(false);
            }
        }
    }

    /**
     * Configures the dialog window and inflates the layout. It then runs initData before any view
     * work, so onViewCreated finds the cards and start position ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The title feature has to be requested before the dialog's content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != getDialog().getWindow()) {
            getDialog().getWindow()
                .setWindowAnimations(R.style.app_detail_dialog_style);
        }

        getDialog().setCanceledOnTouchOutside(true);

        // The layout is resolved by name at runtime through getIdentifier, not through a generated
        // constant.
        int appDetailLayout = getContext().getResources()
            .getIdentifier("app_detail_layout", "layout", getContext().getPackageName());
        contentView = inflater.inflate(appDetailLayout, container, false);
        initData();
        // Publishes the start card's app id right after initData has set currentPosition.
        updateCurrentAppId(currentPosition);
        networkReceiver = new ConnectivityReceiver(this);
        // From API 33 a receiver registered at runtime must declare whether it is exported; below
        // that level the older overload is used.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Seeded after registration, so a first broadcast carrying the same type is ignored.
        networkType = NetworkUtil.getNetworkType(getContext());

        return contentView;
    }

    /**
     * When the fragment is destroyed, unregisters the screen listener and asks the adapter to
     * refresh its cards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (screenStateMonitor != null) {
            screenStateMonitor.unregister();
        }

        if (pagerAdapter != null) {
            pagerAdapter.refreshCards();
        }
    }

    /**
     * unregister ConnectivityReceiver
     */
    @Override
    public void onDetach() {
        if (getContext() != null) {
            // Pairs with the registration in onCreateView; the exposure manager is then released
            // and the font scale saved in initData is restored.
            getContext().unregisterReceiver(networkReceiver);
        }
        ExposureManager2.getInstance().release();
        super.onDetach();
        HiFolderUtils.updateOrRecoverFontScale(getContext(), savedWindowScale, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause the exposure manager is started and reset; onResume binds it to the pager
        // again.
        ExposureManager2.getInstance().start();
        ExposureManager2.getInstance().reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        ExposureManager2.getInstance().bindView(viewPager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On each start, makes the window background transparent and the window full width with
        // content height. It then clears any requested orientation and installs the dismiss and
        // back-key listeners.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            DisplayMetrics dpMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // In compat mode the orientation goes through OrientationUtils; otherwise it is reset
        // directly on the activity.
        if (OrientationUtils.isCompatMode(getActivity())) {
            OrientationUtils.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // The listener holds the fragment weakly, so the dialog does not keep it alive.
        getDialog().setOnDismissListener(new DismissListener(this));
        // monitor system back key
        getDialog().setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
    }

    /**
     * onViewCreated
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.detail_vp);
        // Set view pager properties
        DisplayMetrics dMetrics = getResources().getDisplayMetrics();
        int windowWidth = dMetrics.widthPixels;
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // 卡片宽度
        int originCardWidth = (int) getResources().getDimension(R.dimen.app_detail_card_width);
        int originGapPadding = (int) getResources().getDimension(R.dimen.dp_12);
        // The card width feeds both the gap and the side padding below, so it is computed first.
        int cardWidth = calcCardWidth(windowWidth, originGapPadding, originCardWidth);
        int cardGap = calcCardGap(cardWidth);
        // Publishes cardWidth and cardGap to AppState.
        AppState.getInstance().setPageCount(cardWidth);
        AppState.getInstance().setLayoutType(cardGap);
        transparentViewLeft = view.findViewById(R.id.transparent_view_left);
        transparentViewRight = view.findViewById(R.id.transparent_view_right);
        mOverScrollDecor = view.findViewById(R.id.over_scroll_decor);
        horizontalLayout = view.findViewById(R.id.horizontal_layout);
        horizontalLayout.setFocusable(true);
        horizontalLayout.setFocusableInTouchMode(true);
        horizontalLayout.requestFocus();
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        viewPager.setPageTransformer(new MarginPageTransformer(originGapPadding));
        // Keeps one page on each side attached, alongside the neighbours that preloadCards expands
        // in wide landscape.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setLayoutParams(relativeLayoutParams);
        // The child fragment manager and this lifecycle tie the card fragments to the dialog
        // fragment.
        pagerAdapter = new AppDetailViewPagerAdapter(getChildFragmentManager(), getLifecycle());
        pagerAdapter.updateCards(cardDataHolder, appCategory, dialogId);
        viewPager.setAdapter(pagerAdapter);
        // The jump is made without smooth scrolling. If it fires onPageSelected, the index equals
        // currentPosition, so no slide is reported, but checkLoadMore still runs.
        viewPager.setCurrentItem(currentPosition, false);
        pagerAdapter.setRemoveListener(this);
        pagerAdapter.setCardStyle(layoutId);
        // Both history positions start at the start card, so the first idle state collapses
        // nothing unrelated.
        selectedPosition = currentPosition;
        previousPosition = currentPosition;
        preloadAround(currentPosition, currentPosition);

        transparentViewTop = view.findViewById(R.id.transparent_view_top);
        transparentViewBottom = view.findViewById(R.id.transparent_view_bottom);
        // The top and bottom click areas are hidden from accessibility services.
        AccessibilityHelper.hideFromAccessibility(transparentViewTop);
        AccessibilityHelper.hideFromAccessibility(transparentViewBottom);

        transparentViewTop.setOnClickListener(this);
        transparentViewBottom.setOnClickListener(this);
        transparentViewLeft.setOnClickListener(this);
        transparentViewRight.setOnClickListener(this);

        screenStateMonitor = new ScreenListener(AppContextHolder.getInstance().getContext());
        screenStateMonitor.register(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onUserPresent() {
            }

            @Override
            public void onScreenOff() {
                if (getDialog() == null) {
                    return;
                }
                if (getContext() == null) {
                    Logger2.warn(TAG, "onScreenOff, get Context is null.");
                    return;
                }

                ActivityManager activityManager =
                    (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                // Dismisses only when the top task's top activity class name contains the host
                // activity's local class name.
                List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
                if (taskInfos != null && taskInfos.size() > 0) {
                    ComponentName componentName = taskInfos.get(0).topActivity;
                    if (componentName != null && getActivity() != null
                        && componentName.getClassName().contains(getActivity().getLocalClassName())) {
                        Logger2.info(TAG, "onScreenOff, page should be dismiss.");
                        dismissAllowingStateLoss();
                    }
                }
                // Activities tracked by ActivityUtils are finished on each screen-off that gets
                // past the null checks, even when the dialog stays.
                ActivityUtils.finishActivities();
            }
        });

        // The left and right click areas start hidden, so only top and bottom dismiss unless
        // something shows them.
        transparentViewLeft.setVisibility(View.GONE);
        transparentViewRight.setVisibility(View.GONE);

        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        // Half of the space not taken by the card pads each side, which centres the card: window
        // 1080 and card 960 give 60 px per side. clipToPadding false lets the neighbours draw
        // inside that padding.
        int itemDecorationOffset = (windowWidth - cardWidth) >> 1;

        recyclerView.setPadding(itemDecorationOffset, 0, itemDecorationOffset, 0);
        recyclerView.setClipToPadding(false);

        horizontalLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on each layout pass, so AppState follows later height changes.
                int height = horizontalLayout.getHeight();
                AppState.getInstance().setRowCount(height);
            }
        });

        // With two or fewer cards a page change may never happen, so load-more is checked once
        // here.
        if (horizontalCardInfos != null && horizontalCardInfos.size() <= 2) {
            checkLoadMore(currentPosition);
        }
    }

    /**
     * Base dismissal comes first, then reportOnDismiss. The extra card fragments are then
     * released, so later updateCardState and resumeAtLastCard calls skip them.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        reportOnDismiss();
        listCardFragment = null;
        bannerFragment = null;
    }

    /**
     * onCardRemoved
     *
     * @param position position of the removed card
     * @param newPosition position shown after removal
     */
    @Override
    public void onCardRemoved(int position, int newPosition) {
        currentPosition = newPosition;
        // Shrinks the local list at the removed index, so later positions stay aligned with the
        // adapter's items.
        horizontalCardInfos.remove(position);
        updateCurrentAppId(newPosition);
        // Resetting both history positions to newPosition means preloadCards only expands around
        // it and collapses nothing extra.
        selectedPosition = newPosition;
        previousPosition = newPosition;
        preloadAround(newPosition, newPosition);
        updateCardState();
        // When the new page is an app card, the exposure manager is rebound to its content view.
        if (pagerAdapter.createFragment(newPosition) instanceof AppDetailCardFragment) {
            AppDetailCardFragment appDetailCardFragment = (AppDetailCardFragment)
                    pagerAdapter.createFragment(newPosition);
            ViewGroup view = (ViewGroup) appDetailCardFragment.getContentView();
            ExposureManager2.getInstance().bindView(view);
        }
    }

    /**
     * onAllCardRemoved
     */
    @Override
    public void onAllCardsRemoved() {
        // Closes the dialog through dismiss, so reportOnDismiss still runs.
        dismiss();
    }

    /**
     * For tab detail categories, makes one extra request for list/banner cards under the
     * category's more name. isRequesting blocks overlapping requests, and hasExtraLoaded blocks
     * requests after a card was added.
     */
    private void loadMoreAppList(int index) {
        if (isRequesting) {
            Logger2.info(TAG, "loadMoreAppList is send");
            return;
        }
        if (!DeviceCheck.isSupported()) {
            return;
        }
        // 只加载一次
        if (!hasExtraLoaded) {
            Logger2.info(
                TAG, "current is last two position " + index + ",mCat " + appCategory);
            String engAppCat =
                CategoryMapper.getMoreNameByAltId(appCategory);
            isRequesting = true;
            AppDetailMoreManager.getInstance()
                .load(
                    engAppCat,
                    1,
                    new CardLoadListener(this));
        }
    }

    /**
     * Requests page pageIndex + 1 with pageSize cards under the category's recommendation name.
     * isLoadingMore keeps a single request in flight, and mHasNextPage stops requests once a
     * response reports no more.
     */
    private void loadMoreRecommend(int index) {
        if (!DeviceCheck.isSupported()) {
            Logger2.info(TAG, "launcher version id old, not support loadMoreRecommendNextPage!");
            return;
        }
        if (isLoadingMore) {
            Logger2.info(TAG, "isLoadingMoreRecommendNextPage...");
            return;
        }
        // 加载更多
        if (mHasNextPage) {
            isLoadingMore = true;
            Logger2.info(
                TAG,
                "more recommend current is last two position "
                    + index
                    + ",mCat "
                    + appCategory
                    + ", mAppInfoList.size "
                    + horizontalCardInfos.size());
            String engAppCat =
                CategoryMapper.getRecommendName(appCategory);
            PageDetailRepository
                .getInstance()
                .requestPage(
                    engAppCat,
                    pageIndex + 1,
                    pageSize,
                    new RecommendPageListener(this));
        }
    }

    /**
     * Indexes past the list and null cards report nothing; otherwise direction, detail id and
     * package name are sent.
     */
    private void reportPageSlide(String direction, int i) {
        if (i <= horizontalCardInfos.size() - 1) {
            if (horizontalCardInfos.get(i) == null) {
                return;
            }
            ReportUtils2.reportSlide(
                direction,
                horizontalCardInfos.get(i).getDetailId(),
                    horizontalCardInfos.get(i).getPackageName());
        }
    }

    /**
     * Counterpart of updateCardState: when wide landscape returns to the second-to-last card after
     * content was hidden, the list and banner content is shown again.
     */
    private void resumeAtLastCard() {
        boolean isTwoLeftRight =
            DeviceTypeUtils.isLargeScreen() && UiLayoutHelper.isLandscape(getActivity());
        // 宽屏模式下回到倒数第二张卡片时，重新显示额外卡片的内容
        if (isTabDetailCategory(appCategory) && isTwoLeftRight
            && currentPosition == horizontalCardInfos.size() - 2 && isResumed && !isCardVisible) {
            if (listCardFragment != null) {
                listCardFragment.showContent();
                setCardVisible(true);
            }
            if (bannerFragment != null) {
                bannerFragment.showContent();
                setCardVisible(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate, before the dialog is built.
        setStyle(0, R.style.app_detail_dialog_style);
    }

    /**
     * Picks the layout id from the same source initData reads cards from. Tab detail categories
     * ask CloudTabDetailMgr; others ask PageDetailRepository or TabDetailManager, depending on the
     * RequestByPageForTabDetail preference. The first two use the resolved name, and
     * TabDetailManager uses the raw category.
     */
    private void initLayoutId() {
        String engAppCat =
                HiFolderUtils.resolvePackageName(appCategory);
        TabDetailBean tabDetailBean;
        if (isTabDetailCategory(appCategory)) {
            tabDetailBean = CloudTabDetailMgr.getInstance().getTabDetailBean(engAppCat);
            layoutId = tabDetailBean == null ? -1 : tabDetailBean.getLayoutId();
        } else {
            if (PreferenceStore.getInstance().getBoolean("RequestByPageForTabDetail", false)) {
                tabDetailBean = PageDetailRepository.getInstance().getTabDetailBean(engAppCat);
                layoutId =  tabDetailBean == null ? -1 : tabDetailBean.getLayoutId();
            } else {
                tabDetailBean = TabDetailManager.getInstance().getTabDetail(appCategory);
                layoutId =  tabDetailBean == null ? -1 : tabDetailBean.getLayoutId();
            }
        }
    }

    /**
     * Membership in CategoryMapper's alt-id map separates tab detail categories from
     * recommendation ones throughout this class.
     */
    private boolean isTabDetailCategory(String appCategory) {
        return CategoryMapper.getAltIdToFolderNameMap().containsKey(appCategory);
    }

    /**
     * Back is consumed only when the exposure manager handles it; other keys and unhandled back
     * fall through to the dialog's default handling.
     */
    private static boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && ExposureManager2.getInstance().handleBackKey();
    }

    /**
     * Clears the registered protocol callbacks and routes each dialog dismissal, including outside
     * touch, through the fragment's dismiss, so reportOnDismiss runs.
     */
    private static class DismissListener implements DialogInterface.OnDismissListener {
        private final WeakReference<AppDetailDialogFragment> dialogFragmentWeakReference;

        public DismissListener(AppDetailDialogFragment appDetailDialogFragment) {
            dialogFragmentWeakReference = new WeakReference<>(appDetailDialogFragment);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            AppDetailDialogFragment dialogFragment = dialogFragmentWeakReference.get();
            if (null == dialogFragment) {
                return;
            }
            ProtocolCallbackRegistry.getInstance().clear();
            dialogFragment.dismiss();
        }
    }

    /**
     * Must run before onViewCreated, because it fills appCategory, cardDataHolder, layoutId and
     * currentPosition, which the adapter setup reads.
     */
    private void initData() {
        // The current font scale is saved before 1.45 is forced. onDetach restores the saved value.
        savedWindowScale = HiFolderUtils.getFontScale(getContext());
        HiFolderUtils.updateOrRecoverFontScale(getContext(), 1.45F, false);
        horizontalCardInfos = new ArrayList<>();
        Bundle data = getArguments();
        BundleReader bundle = new BundleReader(data);
        appId = bundle.getString("app_id");
        appCategory = bundle.getString("app_cat");
        requestId = bundle.getString("request_id");
        dialogId = bundle.getString("dialogId");

        boolean requestByPage = PreferenceStore.getInstance().getBoolean(
                "RequestByPageForTabDetail",
                false);
        cardDataHolder = new CardListResult();
        // Paging values are copied from AppState; the first recommendation request asks for
        // pageIndex + 1.
        pageIndex = AppState.getInstance().getPageIndex();
        pageSize = AppState.getInstance().getSpanCount();
        List<HorizontalCardInfo> horizontalCardInfoList;
        // Tab detail categories use the cloud cache under their side name. Other categories use
        // the page repository when the RequestByPageForTabDetail preference is on, and
        // TabDetailManager otherwise.
        if (isTabDetailCategory(appCategory)) {
            horizontalCardInfoList = loadCardsByCategory(
                            CategoryMapper.getSideNameByAltId(appCategory));
        } else if (requestByPage) {
            String appCategoryEng = CategoryMapper.getRecommendName(appCategory);
            horizontalCardInfoList = PageDetailRepository
                .getInstance()
                .getCachedCards(appCategoryEng);
        } else {
            horizontalCardInfoList = TabDetailManager
                .getInstance()
                .getCards(appCategory);
        }
        cardDataHolder.setCardInfoList(horizontalCardInfoList);
        initLayoutId();
        if (horizontalCardInfoList != null) {
            horizontalCardInfos.addAll(horizontalCardInfoList);

            // The loop does not stop at the first match, so with duplicate app ids the last
            // matching card becomes the start position.
            for (int i = 0; i < horizontalCardInfos.size(); i++) {
                if (horizontalCardInfos.get(i) != null) {
                    if (TextUtils.equals(horizontalCardInfos.get(i).getAppid(), appId)) {
                        currentPosition = i;
                    }
                }
            }
        }

        // DownloadManager receives the same list, which may be null.
        DownloadManager.setCardInfos(horizontalCardInfoList);
    }

    /**
     * Delivers recommendation page results back to the fragment through a weak reference; results
     * after the fragment is collected are dropped.
     */
    private static class RecommendPageListener implements TabDetailCallback {
        private final WeakReference<AppDetailDialogFragment> dialogFragmentWeakReference;

        RecommendPageListener(AppDetailDialogFragment appDetailDialogFragment) {
            dialogFragmentWeakReference = new WeakReference<>(appDetailDialogFragment);
        }

        @Override
        public void onFailure(CardListResult tabDetailRespBean) {
            AppDetailDialogFragment dialogFragment = dialogFragmentWeakReference.get();
            if (dialogFragment == null) {
                return;
            }
            dialogFragment.isLoadingMore = false;
            if (tabDetailRespBean != null) {
                // A failure still updates mHasNextPage from the response, so a failure that
                // reports no more pages stops later requests.
                dialogFragment.mHasNextPage = tabDetailRespBean.isHasMore();
                Logger2.error(TAG, "loadMoreRecommendNextPage failed, respondCode = "
                    + tabDetailRespBean.getTotal());
            }
        }

        @Override
        public void onSuccess(CardListResult response, boolean isClearMsg) {
            AppDetailDialogFragment dialogFragment = dialogFragmentWeakReference.get();
            if (dialogFragment == null) {
                return;
            }
            dialogFragment.onMoreRecommendLoaded(response);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transparent_view_top:
            case R.id.transparent_view_bottom:
            case R.id.transparent_view_left:
            case R.id.transparent_view_right:
                // Dismissing the dialog triggers DismissListener, and the fragment itself is then
                // removed with state loss allowed.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces horizontalCardInfos with the returned list and takes the response's count as the
     * new pageIndex. The adapter gets the new data, and notifyDataSetChanged is posted to the
     * pager's RecyclerView. An empty list leaves the cards and pageIndex unchanged but still
     * updates mHasNextPage.
     */
    private void onMoreRecommendLoaded(CardListResult tabDetailRespBean) {
        if (tabDetailRespBean == null) {
            Logger2
                .info(
                    TAG,
                    "loadMoreRecommendNextPage success, but tabDetailRespBean is null!");
            isLoadingMore = false;
            return;
        }
        int newPageIndex = tabDetailRespBean.getCount();
        mHasNextPage = tabDetailRespBean.isHasMore();
        List<HorizontalCardInfo> horizontalCardInfoList = tabDetailRespBean.getCardList();
        String appCategoryEng =
            CategoryMapper
                .getRecommendName(appCategory);
        Logger2
            .info(
                TAG,
                "loadMoreRecommendNextPage success : uri "
                    + appCategoryEng
                    + ", page index : "
                    + newPageIndex
                    + ", hasNextPage "
                    + mHasNextPage
                    + ", horizontalCardInfos size : "
                    + (horizontalCardInfoList == null ? 0 : horizontalCardInfoList.size()));
        if (!ListUtils.isListEmpty(horizontalCardInfoList)
            && (cardDataHolder != null)) {
            pageIndex = newPageIndex;
            horizontalCardInfos = horizontalCardInfoList;
            DownloadManager.setCardInfos(horizontalCardInfoList);
            cardDataHolder.setCardInfoList(horizontalCardInfoList);
            pagerAdapter.updateCards(cardDataHolder, appCategory, dialogId);
            // Posting defers the adapter notification to the view's message queue instead of
            // running it inside this callback.
            viewPager.getChildAt(0).post(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.notifyDataSetChanged();
                }
            });
        }
        // Cleared on both paths, so a later near-end page can request again.
        isLoadingMore = false;
    }
}
