/*
 * A download button for one app that shows and drives the app's state: open, restricted, install,
 * waiting, paused, downloading or installing. setAppInfo binds the app, works out its category
 * names, posts a status refresh and registers a local broadcast receiver once; later broadcasts
 * for the same package refresh the status again. refreshStatus derives the status from the launch
 * intent, the app type and the download task, then updateViews restyles the button and the status
 * listener is told. Clicks act on the current status by starting, resuming, pausing or opening.
 * After cancelDownload, the next refresh broadcast can animate the card out of the enclosing
 * ViewPager2 and remove it.
 */
package com.huawei.hifolder.download.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hifolder.R;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.AppDetailLauncher;
import com.huawei.hifolder.AppDownloadInfo;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.AppState;
import com.huawei.hifolder.AccessibilityHelper;
import com.huawei.hifolder.CategoryMapper;
import com.huawei.hifolder.DeviceCheck;
import com.huawei.hifolder.DownloadStatus;
import com.huawei.hifolder.DownloadTaskManager;
import com.huawei.hifolder.ExposureManager2;
import com.huawei.hifolder.GrsEnabledChecker;
import com.huawei.hifolder.IoUtils;
import com.huawei.hifolder.LocalBroadcastSender;
import com.huawei.hifolder.FolderToastUtils;
import com.huawei.hifolder.MaintenanceReporter;
import com.huawei.hifolder.NetworkUtil;
import com.huawei.hifolder.StringUtils;
import com.huawei.hifolder.TaskInfo;
import com.huawei.hifolder.TaskRunner;
import com.huawei.hifolder.download.agd.DownloadManager;
import com.huawei.hifolder.download.agd.bean.StartDownloadParams;
import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailBannerFragment;
import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailCardFragment;
import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailListCardFragment;
import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailViewPagerAdapter;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.lang.ref.WeakReference;

public class AppDownloadButton extends BaseDownloadButton implements View.OnClickListener {
    private static final String TAG = "AppDownloadButton";

    /**
     * Sentinel for progressValue meaning no progress has been captured yet; getLeftSize then uses
     * the full app size.
     */
    private static final int ERROR_NOT_USED = -1;

    /**
     * Minimum gap in milliseconds between two accepted clicks in the install state; see
     * isDoubleClick.
     */
    private static final int CLICK_INTERVAL = 300;

    private AppButtonStyle buttonStyle;

    /**
     * Created once in init and registered by setAppInfo with the application-wide
     * LocalBroadcastSender; receiverRegistered keeps it from being registered twice.
     */
    private BroadcastReceiver receiver;

    /**
     * Null until the first refreshStatus assigns it, so onClick ignores clicks made before then.
     */
    private DownloadStatus status;

    /**
     * Value of status before the latest refreshStatus; in this class it is only written to the
     * log.
     */
    private DownloadStatus preStatus;

    private OnDownloadStatusChangedListener statusListener;

    private OnEventListener eventListener;

    private AppDownloadInfo appInfo;

    /**
     * Category id from CategoryMapper.getIdByAltId for the app's category id, set by
     * refreshCategory and sent as the title of a new download; categoryName goes as the extra and
     * into maintenance reports.
     */
    private String category;

    private String categoryName;

    /**
     * The pos passed to setAppInfo, forwarded unchanged as the app type of a new download.
     */
    private int dataSource;

    /**
     * Time in milliseconds of the last accepted install click; it starts at 0, so the first click
     * is always accepted.
     */
    private long lastClickTime;

    /**
     * -1 Not used
     * For other cases, the effective value of the progress is used.
     */
    private int progressValue = ERROR_NOT_USED;

    private boolean receiverRegistered;

    /**
     * Set through setParentView; its parent is the view the flyout animation runs on, and
     * getViewPager looks for the ViewPager2 three levels above it.
     */
    private View parentView;

    /**
     * Set by cancelDownload and cleared only when runPendingAnimation starts the removal
     * animation; it stays set while the app's category id is not a key of getAltIdToFolderNameMap.
     */
    private boolean animationPending;

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1, -1);
    }

    /**
     * Holds the button only weakly, so the broadcaster's registration does not keep a dropped
     * button in memory; once the button is collected, broadcasts are ignored.
     */
    private static class ButtonReceiver extends SafeBroadcastReceiver {
        private final WeakReference<AppDownloadButton> buttonRef;

        ButtonReceiver(AppDownloadButton button) {
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            AppDownloadButton button = buttonRef.get();
            if (button != null) {
                button.handleBroadcast(intent);
            }
        }
    }

    /**
     * setAppDownloadButtonStyle
     *
     * @param style style
     */
    public void setAppDownloadButtonStyle(AppButtonStyle style) {
        this.buttonStyle = style;
    }

    /**
     * setButtonTextWatcher
     *
     * @param watcher watcher
     */
    public void setButtonTextWatcher(ButtonTextWatcher watcher) {}

    /**
     * setOnDownloadStatusChangedListener
     *
     * @param listener listener
     */
    public void setOnDownloadStatusChangedListener(
            OnDownloadStatusChangedListener listener) {
        this.statusListener = listener;
    }

    /**
     * setOnEventListener
     *
     * @param listener listener
     */
    public void setOnEventListener(OnEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * setAppInfo
     *
     * @param data data
     * @param pos pos
     */
    public void setAppInfo(AppDownloadInfo data, int pos) {
        if (AppLogger.isDebug()) {
            AppLogger.debug(TAG, "setAppInfo pkg: " + data.getPackageName() + ", appInfo:" + data);
        }
        this.appInfo = data;
        this.dataSource = pos;
        // refreshCategory reads appInfo, so data must be non-null; the status refresh is then
        // handed to TaskRunner rather than run inline.
        refreshCategory();
        refreshOnAttach();
        // Registration happens once per button; later calls only rebind the app, and
        // handleBroadcast filters by the currently bound package name.
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter("download_status_change_broadcast");
        filter.addAction("download_button_refresh_broadcast");
        LocalBroadcastSender.getInstance(AppContextHolder.getInstance().getContext())
                .registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public View getParentView() {
        return parentView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshOnAttach();
    }

    @Override
    public void onClick(View view) {
        AppLogger.info(TAG, "onClick, status:" + status);
        // INSTALLING and UNKNOWN fall through to default and do nothing.
        if (status == null) {
            return;
        }
        switch (status) {
            case PAUSE:
            case WAIT:
                // Both go through the same path as a fresh download; downloadApp resumes the
                // existing task when one is found.
                startDownloadWithNetworkCheck();
                break;
            case DOWNLOADING:
                if (appInfo != null) {
                    DownloadManager.getInstance().pauseDldTask(appInfo.getPackageName());
                    reportEvent("1000107");
                }
                break;
            case OPEN:
                if (appInfo != null) {
                    AppDetailLauncher.launchApp(getContext(), appInfo.getPackageName(),
                            appInfo.getExtra());
                    reportEvent("1000110");
                }
                break;
            case DOWNLOAD:
                // Only the install state is debounced: a second tap within CLICK_INTERVAL returns
                // before reporting or starting another download.
                if (isDoubleClick()) {
                    return;
                }
                reportEvent("1000116");
                MaintenanceReporter.reportPackageDetailAdd(appInfo.getPackageName(), categoryName,
                        appInfo.getAppId());
                startDownloadWithNetworkCheck();
                break;
            case RISTRICTED:
                FolderToastUtils.showDownloadLimitedToast(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (AppLogger.isDebug()) {
                AppLogger.debug(TAG, "onDetachedFromWindow, packageName:"
                        + (appInfo == null ? null : appInfo.getPackageName()));
            }
        } catch (RuntimeException e) {
            AppLogger.error(TAG, "onDetachedFromWindow RuntimeException");
        } catch (Exception exception) {
            AppLogger.error(TAG, "onDetachedFromWindow Exception");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    public void refreshStatus() {
        // The checks run in priority order: a launch intent means OPEN, a non-zero app type means
        // RISTRICTED, otherwise the download task decides, and no task means DOWNLOAD. For
        // example, an app with a launch intent and an active task still shows OPEN.
        DownloadStatus status = DownloadStatus.UNKNOWN;
        String pkg = null;
        // Without app info the status becomes UNKNOWN but the views are not restyled; the listener
        // is still called below.
        if (appInfo == null) {
            preStatus = this.status;
            this.status = status;
        } else {
            pkg = appInfo.getPackageName();
            if (AppDetailLauncher.getLaunchIntent(getContext(), appInfo.getPackageName()) != null) {
                status = DownloadStatus.OPEN;
            } else if (appInfo.getAppType() != 0) {
                status = DownloadStatus.RISTRICTED;
            } else {
                TaskInfo task = getDownloadTaskInfo();
                if (task != null) {
                    status = getStatusFromTask(task);
                } else {
                    status = DownloadStatus.DOWNLOAD;
                }
            }
            preStatus = this.status;
            this.status = status;
            updateViews();
        }

        AppLogger.info(TAG, "refreshStatus, status:" + this.status + ", preStatus:"
                + preStatus + ", packageName:" + pkg);
        // The listener runs after every refresh, even when the status did not change.
        if (statusListener != null) {
            statusListener.onStatusChanged(this.status);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who);
    }

    private void startTranslateAnimation() {
        // Runs only for the card whose app title equals the title stored in AppState, and only
        // when both titles are non-empty.
        if (!isCenterCard()) {
            AppLogger.info(TAG, "click is not center card no exc animation.");
            return;
        }
        AppLogger.info(TAG, "detail card translateAnim start.");
        if (getParentView() == null) {
            AppLogger.info(TAG, "parent View is null.");
            return;
        }
        ViewPager2 viewPager = getViewPager();
        if (viewPager != null) {
            AppDetailViewPagerAdapter pagerAdapter =
                    (AppDetailViewPagerAdapter) viewPager.getAdapter();
            if (pagerAdapter == null) {
                AppLogger.info(TAG, "pagerAdapter is null, not doAnimation.");
                return;
            }
            // Cards whose adapter app id is a key of getAltIdToFolderNameMap are not animated when
            // DeviceCheck.isSupported returns false.
            if (CategoryMapper.getAltIdToFolderNameMap().containsKey(pagerAdapter.getAppId())
                    && !DeviceCheck.isSupported()) {
                AppLogger.info(TAG, "low version ContinuityFolder, not doAnimation."
                        + AppState.getInstance().getCardCount());
                return;
            }

            Animation flyoutAnimation = createFlyoutAnimation(pagerAdapter);

            // The position is stored in the adapter because AnimationEndListener removes the card
            // at that stored position once the flyout ends.
            int cardPosition = viewPager.getCurrentItem();
            pagerAdapter.setCardPosition(cardPosition);
            ((View)getParentView().getParent()).startAnimation(flyoutAnimation);
            // When a card follows, its content view gets getCenterDetailContentViewAnimation; for
            // example with 3 cards at position 0, the card at position 1 is animated. Only the
            // three fragment types checked here are animated.
            if (cardPosition + 1 < pagerAdapter.getItemCount()) {
                Animation centerDetailContentViewAnimation = getCenterDetailContentViewAnimation();
                if (pagerAdapter.createFragment(cardPosition + 1) instanceof
                        AppDetailCardFragment) {
                    startViewAnimation(((AppDetailCardFragment)pagerAdapter
                            .createFragment(cardPosition + 1)).getContentView(),
                            centerDetailContentViewAnimation);
                } else if (pagerAdapter.createFragment(cardPosition + 1) instanceof
                        AppDetailListCardFragment) {
                    startViewAnimation(((AppDetailListCardFragment)pagerAdapter
                            .createFragment(cardPosition + 1)).getContentView(),
                            centerDetailContentViewAnimation);
                } else if (pagerAdapter.createFragment(cardPosition + 1) instanceof
                        AppDetailBannerFragment) {
                    startViewAnimation(((AppDetailBannerFragment)pagerAdapter
                            .createFragment(cardPosition + 1)).getRootView(),
                            centerDetailContentViewAnimation);
                }
            }

            // When the removed card is the last of at least two, the card before it is animated
            // instead, with the next and previous resources swapped relative to
            // getCenterDetailContentViewAnimation; for 3 cards at position 2 this is the card at
            // position 1. Only an AppDetailCardFragment there is animated.
            if (cardPosition + 1 == pagerAdapter.getItemCount()
                    && pagerAdapter.getItemCount() >= 2) {
                Animation animation = AnimationUtils.loadAnimation(
                        getContext().getApplicationContext(), R.anim.detail_content_view_previous);
                if (GrsEnabledChecker.isEnabled()) {
                    animation = AnimationUtils.loadAnimation(
                            getContext().getApplicationContext(), R.anim.detail_content_view_next);
                }
                if (pagerAdapter.createFragment(cardPosition - 1) instanceof
                        AppDetailCardFragment) {
                    startViewAnimation(((AppDetailCardFragment)pagerAdapter
                            .createFragment(cardPosition - 1)).getContentView(), animation);
                }
            }
        }
    }

    private void downloadApp() {
        if (AppLogger.isDebug()) {
            AppLogger.debug(TAG, "downloadApp, status:" + status);
        }
        // Only the install, paused and waiting states can start or resume a download; any other
        // status returns without action.
        if (status != DownloadStatus.DOWNLOAD && status != DownloadStatus.PAUSE
                && status != DownloadStatus.WAIT) {
            return;
        }

        if (appInfo == null) {
            return;
        }
        TaskInfo task = getDownloadTaskInfo();
        // Free space is checked against getLeftSize, the part of the app size still to fetch,
        // before any task is started or resumed.
        if (!IoUtils.hasEnoughSpace(getLeftSize())) {
            FolderToastUtils.showNoSpaceToast(getContext());
            return;
        }
        // An existing task is resumed by its id; the resume event is reported only when coming
        // from PAUSE, not from WAIT.
        if (task != null) {
            if (status == DownloadStatus.PAUSE) {
                reportEvent("1000108");
            }
            DownloadManager.getInstance().resumeDldTask(task.getTaskId());
        } else {
            // A new download carries the category id as title, the category name as extra and
            // dataSource as the app type; missing download params are sent as an empty string.
            StartDownloadParams params = new StartDownloadParams();
            params.setPackageName(appInfo.getPackageName());
            if (appInfo.getAppId() != null) {
                params.setAppId(appInfo.getAppId());
            }
            if (appInfo.getDownloadParams() == null) {
                AppLogger.debug(TAG, "downloadParams is null");
                params.setDownloadParams("");
            } else {
                params.setDownloadParams(appInfo.getDownloadParams());
            }
            params.setTitle(category);
            params.setExtra(categoryName);
            AppLogger.info(TAG, "dataSource " + dataSource);
            params.setAppType(dataSource);
            params.setName(appInfo.getName());
            params.setIconUrl(appInfo.getIconUrl());
            DownloadManager.getInstance().startDownload(params, getContext());
        }
    }

    /**
     * Picks the continuity flyout when the adapter's app id is a key of getAltIdToFolderNameMap,
     * otherwise the default flyout; either way AnimationEndListener removes the card when the
     * animation ends.
     */
    private Animation createFlyoutAnimation(AppDetailViewPagerAdapter adapter) {
        Animation result = null;
        if (adapter != null && isContinuity(adapter)) {
            result = AnimationUtils.loadAnimation(
                    getContext().getApplicationContext(), R.anim.detail_content_view_flyout_continuity);
        } else {
            result = AnimationUtils.loadAnimation(
                    getContext().getApplicationContext(), R.anim.detail_content_view_flyout);
        }
        result.setAnimationListener(new AnimationEndListener());
        return result;
    }

    private boolean isContinuity(AppDetailViewPagerAdapter adapter) {
        return adapter != null && CategoryMapper.getAltIdToFolderNameMap().containsKey(adapter.getAppId());
    }

    private void handleBroadcast(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        BaseBundle extras = intent.getExtras();
        String packageName = "";
        if (extras != null) {
            packageName = extras.getString("packageName");
        }
        // Broadcasts are ignored until an app with a package name is bound, and a broadcast for
        // any other package is dropped.
        if (appInfo == null || TextUtils.isEmpty(appInfo.getPackageName())) {
            return;
        }
        if (!packageName.equals(appInfo.getPackageName())) {
            return;
        }
        // A refresh broadcast updates the status inline and then may run the removal animation
        // queued by cancelDownload; a status-change broadcast only posts a refresh.
        if ("download_button_refresh_broadcast".equals(action)) {
            refreshStatus();
            runPendingAnimation();
        }

        if ("download_status_change_broadcast".equals(action)) {
            onStatusChanged();
        }
    }

    private void runPendingAnimation() {
        // appInfo is non-null here because handleBroadcast returns earlier without it.
        if (animationPending
                && CategoryMapper.getAltIdToFolderNameMap().containsKey(appInfo.getCategoryId())) {
            MaintenanceReporter.reportPackageType(appInfo.getCategoryId(), appInfo.getPackageName());
            startTranslateAnimation();
            animationPending = false;
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defRes) {
        buttonStyle = new AppButtonStyle(context);
        receiver = new ButtonReceiver(this);
        setOnClickListener(this);
        // The progress bar is excluded from accessibility; the button's own content description,
        // set in updateViews, carries the state and the progress.
        if (getProgressBar() != null) {
            getProgressBar().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        AccessibilityHelper.applyAccessibility(this);
    }

    private boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // Only an accepted click moves lastClickTime, so with clicks at 1000, 1200 and 1350 ms the
        // second is rejected (200 ms gap) and the third accepted (350 ms after 1000).
        if (now - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    private boolean isCenterCard() {
        String title = AppState.getInstance().getTitle();
        return appInfo != null && !TextUtils.isEmpty(appInfo.getTitle())
                && !TextUtils.isEmpty(title)
                && appInfo.getTitle().equals(title);
    }

    private void startDownloadWithNetworkCheck() {
        // Without a connection only a toast is shown and downloadApp is not called.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            FolderToastUtils.showNoNetworkToast(getContext());
        } else {
            downloadApp();
        }
    }

    private class AnimationEndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            // new Handler() binds to the current thread's looper, so the removal runs after this
            // callback returns instead of inside it. The runnable looks up the ViewPager2 again,
            // flushes exposure data when a list exists, then removes the card at the position
            // stored by startTranslateAnimation.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.info(TAG, "detail card onAnimation end");
                    ViewPager2 viewPager2 = getViewPager();
                    if (viewPager2 == null) {
                        return;
                    }
                    AppDetailViewPagerAdapter appAdapter =
                            (AppDetailViewPagerAdapter) viewPager2.getAdapter();
                    if (appAdapter == null) {
                        return;
                    }
                    if (ExposureManager2.getInstance().getExposureList() != null) {
                        ExposureManager2.getInstance().flush();
                    }
                    appAdapter.removeCard(viewPager2, appAdapter.getCardPosition());
                }
            });
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private void onStatusChanged() {
        if (appInfo != null) {
            postRefresh();
        }
    }

    /**
     * The style comes from AppButtonStyle by status. UNKNOWN leaves the text and description
     * unchanged. PAUSE, WAIT and DOWNLOADING show progressValue, which is -1 until a task has
     * reported progress.
     */
    private void updateViews() {
        Context context = getContext();
        AppButtonStyle.ButtonStyleResources style = buttonStyle.getStyle(status);
        getPercentage().setTextColor(style.textColor);
        // status is never null here because refreshStatus assigns it before calling this method;
        // the pressed state is cleared before restyling.
        setPressed(false);
        setProgressButtonBackgroundDrawable(style.drawable);
        String text = null;
        // For example, DOWNLOADING at progress 42 shows StringUtils.formatPercent(42) and
        // announces install_progress followed by that text. INSTALLING, OPEN, DOWNLOAD and
        // RISTRICTED do not call setProgress, so the bar keeps its previous progress.
        switch (status) {
            case PAUSE:
            case WAIT:
                text = getResources().getString(R.string.folder_download_resume);
                setIdleText(text);
                setProgress(progressValue);
                setContentDescription(context.getText(
                    R.string.folder_download_resume));
                break;
            case DOWNLOADING:
                text = StringUtils.formatPercent(progressValue);
                setIdleText(text);
                setProgress(progressValue);
                setContentDescription(getResources().getString(R.string.install_progress)
                        + text);
                break;
            case OPEN:
                text = getResources().getString(R.string.folder_download_open);
                setIdleText(text);
                setContentDescription(context.getText(
                        R.string.folder_download_open));
                break;
            case INSTALLING:
                text = getResources().getString(R.string.folder_download_installing);
                setIdleText(text);
                setContentDescription(context.getText(
                        R.string.folder_download_installing));
                break;
            case DOWNLOAD:
            case RISTRICTED:
                text = getResources().getString(R.string.folder_download_install);
                setIdleText(text);
                setContentDescription(context.getText(
                    R.string.folder_download_install));
                break;
            default:
                break;
        }
    }

    private DownloadStatus getStatusFromTask(TaskInfo task) {
        // Task type 2 codes map as listed here: -1 is WAIT, 0, 1, 2, 4 and 7 are DOWNLOADING, 3, 5
        // and 8 are DOWNLOAD, 6 is PAUSE. Any other type or code gives UNKNOWN. Progress is
        // captured only for DOWNLOADING and PAUSE, so other states keep the last captured
        // progressValue.
        DownloadStatus status = DownloadStatus.UNKNOWN;
        if (task.getType() == 2) {
            switch (task.getStatus()) {
                case -1:
                    status = DownloadStatus.WAIT;
                    break;
                case 0:
                case 1:
                case 2:
                case 4:
                case 7:
                    status = DownloadStatus.DOWNLOADING;
                    progressValue = task.getProgress();
                    break;
                case 3:
                case 5:
                case 8:
                    status = DownloadStatus.DOWNLOAD;
                    break;
                case 6:
                    status = DownloadStatus.PAUSE;
                    progressValue = task.getProgress();
                    break;
                default:
                    break;
            }
        }
        // For type 1, codes 0 and 1 show INSTALLING, 2 shows OPEN, and -1 or -2 return to the
        // install state.
        if (task.getType() == 1) {
            switch (task.getStatus()) {
                case 0:
                case 1:
                    status = DownloadStatus.INSTALLING;
                    break;
                case 2:
                    status = DownloadStatus.OPEN;
                    break;
                case -2:
                case -1:
                    status = DownloadStatus.DOWNLOAD;
                    break;
                default:
                    break;
            }
        }
        return status;
    }

    private void postRefresh() {
        // Used on attach, on setAppInfo and on status-change broadcasts; refreshStatus itself runs
        // through TaskRunner.runAsync.
        TaskRunner.runAsync(new Runnable() {
            @Override
            public void run() {
                refreshStatus();
            }
        });
    }

    private void refreshOnAttach() {
        // Runs from both onAttachedToWindow and setAppInfo; exceptions thrown while logging or
        // posting are caught and only logged.
        try {
            if (AppLogger.isDebug()) {
                AppLogger.debug(TAG, "onAttachedToWindow, packageName:"
                        + (appInfo == null ? null : appInfo.getPackageName()));
            }
            postRefresh();
        } catch (RuntimeException e) {
            AppLogger.error(TAG, "onAttachedToWindow RuntimeException");
        } catch (Exception exception) {
            AppLogger.error(TAG, "onAttachedToWindow Exception");
        }
    }

    private void reportEvent(String eventId) {
        // Events carry the current appInfo and the event id; nothing is reported without a
        // listener.
        if (eventListener != null) {
            eventListener.onEvent(appInfo, eventId);
        }
    }

    private void refreshCategory() {
        String cat = appInfo.getCategoryId();
        AppLogger.info(TAG, "appDownloadInfo mCat " + cat);
        // category is assigned inside the condition: a non-empty id selects the side name,
        // otherwise the recommend name is used and category keeps the empty or null result.
        if (!TextUtils.isEmpty(category = CategoryMapper.getIdByAltId(cat))) {
            categoryName = CategoryMapper.getSideNameByAltId(cat);
        } else {
            categoryName = CategoryMapper.getRecommendName(cat);
        }
    }

    private void startViewAnimation(View view, Animation animation) {
        // Animates the view's parent rather than the view, bringing it to the front first so it
        // draws above its siblings; a parent that is not a View is skipped.
        if (view == null) {
            AppLogger.error(TAG, "startEndAnimation view is null");
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View rootView = (View) parent;
            setViewToTopWithAnimation(rootView);
            rootView.startAnimation(animation);
        }
    }

    private Animation getCenterDetailContentViewAnimation() {
        // Uses the next resource normally and the previous one when GrsEnabledChecker is enabled,
        // the reverse of the last-card branch in startTranslateAnimation.
        Animation animation = AnimationUtils.loadAnimation(
                getContext().getApplicationContext(), R.anim.detail_content_view_next);
        if (GrsEnabledChecker.isEnabled()) {
            animation = AnimationUtils.loadAnimation(
                    getContext().getApplicationContext(), R.anim.detail_content_view_previous);
        }
        return animation;
    }

    private TaskInfo getDownloadTaskInfo() {
        // Looks the task up by package name and writes the bound app's id and download params onto
        // it when they are set.
        TaskInfo task =
                DownloadTaskManager.getInstance().getDownloadTask(
                        appInfo.getPackageName());
        if (task != null) {
            if (appInfo.getAppId() != null) {
                task.setAppId(appInfo.getAppId());
            }
            if (appInfo.getDownloadParams() != null) {
                task.setDownloadParams(appInfo.getDownloadParams());
            }
        }
        return task;
    }

    private long getLeftSize() {
        // Returns 0 without app info. With a task and captured progress, the remaining share of
        // the size is used: progress 40 on size 1000 gives (100 - 40) / 100.0 * 1000 = 600.
        // Without a task, with progressValue -1, or when the result is not positive (progress
        // 100), the full app size is returned.
        long size = 0;
        if (appInfo == null) {
            return size;
        }
        TaskInfo task = getDownloadTaskInfo();
        long mapValue = appInfo.getSize();
        if (task != null) {
            size =
                    progressValue == -1 ? appInfo.getSize()
                            : (long) ((100 - progressValue) / 100.0 * appInfo.getSize());
            if (size > 0) {
                mapValue = size;
            }
        }
        return mapValue;
    }

    private ViewPager2 getViewPager() {
        // Walks exactly three parents above parentView; any missing link, or something other than
        // a ViewPager2 at that level, gives null, which stops both the animation and the card
        // removal.
        if (getParentView() == null) {
            return null;
        }
        if (getParentView().getParent() == null) {
            return null;
        }
        if (getParentView().getParent().getParent() == null) {
            return null;
        }
        ViewParent viewParent =
            getParentView().getParent().getParent().getParent();
        if (viewParent instanceof ViewPager2) {
            return (ViewPager2) viewParent;
        }
        return null;
    }

    private void setViewToTopWithAnimation(View parent) {
        parent.bringToFront();
        parent.requestLayout();
        parent.invalidate();
    }

    /**
     * OnEventListener
     */
    public interface OnEventListener {
        void onEvent(AppDownloadInfo data, String eventId);
    }

    public interface ButtonTextWatcher {}

    /**
     * OnDownloadStatusChangedListener
     */
    public interface OnDownloadStatusChangedListener {
        /**
         * Called after every refreshStatus, with UNKNOWN when no app is bound.
         */
        void onStatusChanged(DownloadStatus status);
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    /**
     * cancelDownload
     */
    public void cancelDownload() {
        // Without app info or a package name nothing happens; otherwise the card animation does
        // not start here but on the next refresh broadcast for this package.
        if (appInfo == null || TextUtils.isEmpty(appInfo.getPackageName())) {
            return;
        }
        DownloadManager.getInstance().cancelDldTask(appInfo.getPackageName());
        animationPending = true;
    }
}
