/*
 * Renders one app's detail card inside a ViewPager2 page: icon, name, rating, download count,
 * version, description, developer, privacy and permission links, a media area and a download
 * button. The host passes the id and category through newInstance, and onCreate reads them back.
 * The host passes the card data through setAppInfo, which also feeds the exposure controller.
 * onCreateView inflates, wires and binds the view once, so setAppInfo must run before the view is
 * created for the card to fill. onStart plays an entry animation chosen from the neighbouring
 * pages, and the focus methods drive exposure reporting through the shared controller.
 */
package com.huawei.hifolder.logic.uiskip.detail.dialog;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.appmarket.framework.widget.RoundCornerLayout;
import com.huawei.appmarket.support.video.VideoPlayer;
import com.huawei.hifolder.R;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.AccessibilityHelper;
import com.huawei.hifolder.detail.bean.CommonPermissionGroupBean;
import com.huawei.hifolder.detail.bean.DetailVideoInfo;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.permission.DetailPermissionActivity;
import com.huawei.hifolder.detail.permission.DetailPermissionGroupActivity;
import com.huawei.hifolder.download.agd.DownloadManager;
import com.huawei.hifolder.download.app.AppDownloadButton;
import com.huawei.hifolder.VideoInfo;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.HorizontalCardExposureController;
import com.huawei.hifolder.support.ui.widget.DetailAppDownButtonStyle;
import com.huawei.hifolder.AppDetailLauncher;
import com.huawei.hifolder.logic.uiskip.detail.view.EmptyLayout;
import com.huawei.hifolder.ReportUtils2;
import com.huawei.hifolder.DownloadStatus;
import com.huawei.hifolder.AppDownloadInfo;
import com.huawei.hifolder.ImageLoader;
import com.huawei.hifolder.ImageUtils;
import com.huawei.hifolder.StringUtils;
import com.huawei.hifolder.DeviceInfo;
import com.huawei.hifolder.PackageHelper;
import com.huawei.hifolder.AppMarketChecker;
import com.huawei.hifolder.support.ui.widget.QuoteTextView;
import com.huawei.hifolder.ActivityUtils;
import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.AppState;
import com.huawei.hifolder.OperReportSender;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用详情卡片
 */
public class AppDetailCardFragment extends Fragment implements AppDownloadButton.OnEventListener {
    /**
     * Argument key written by newInstance and read back in onCreate; the key used on both sides
     * must stay the same.
     */
    private static final String ARG_APP_ID = "app_id";

    private static final String ARG_APP_CAT = "app_cat";

    private static final String TAG = "AppDetailCardFragment";

    /**
     * Page code sent by OperReportSender with each download-button event in onEvent.
     */
    private static final String APP_INFO_DETAIL = "16";

    /**
     * Layout constants for bindViews: three screenshot columns, a tall 16:9 ratio (height over
     * width), and a factor of two for the padding and margin on both sides.
     */
    private static final int IMAGE_COLUMNS = 3;

    private static final int ASPECT_HEIGHT = 16;

    private static final int ASPECT_WIDTH = 9;

    private static final int HALF = 2;

    /**
     * Durations in milliseconds for the entry animation in onStart: the first when the next page
     * holds the same app, the second when the previous page does.
     */
    private static final int DIC_PAGE_ENTRY_DELAY = 450;

    private static final int DIC_PAGE_EXIT_DELAY = 350;

    /**
     * Shared exposure state for this card (visibility, layout name, index and app data), fed by
     * onCreate, setAppInfo, setFocusIndex, setContentFocused, resetState and focus changes.
     */
    private final HorizontalCardExposureController mDetailStateHelper = new HorizontalCardExposureController();

    /**
     * Inflated once in onCreateView and kept across onDestroyView, so a recreated view reuses the
     * same tree, bindings and listeners.
     */
    private View mContentView;

    private ImageView mAppIcon;

    private TextView mAppName;

    private TextView mAppDownloadCount;

    private RatingBar mAppRatingBar;

    private TextView mAppVersion;

    private TextView mAppMoreDetail;

    private RoundCornerLayout mVideoLayout;

    private ImageView mImageView;

    private ImageView mLeftIv;

    private ImageView mCenterIv;

    private ImageView mRightIv;

    private LinearLayout mMemoDescLayout;

    private QuoteTextView mAppDescriptionTv;

    private TextView mMemoTextView;

    private TextView mDeveloperTv;

    private TextView mPrivacyTv;

    private TextView mPermissionTv;

    private LinearLayout mCancelLayout;

    private AppDownloadButton mDownloadBtn;

    /**
     * Read from the arguments in onCreate; onStart compares it with the value held by a
     * neighbouring page.
     */
    private String mAppId;

    /**
     * Category from the arguments, not from mAppInfo; used as the exposure layout name and copied
     * into the download info.
     */
    private String mAppCategory;

    /**
     * Computed once in onCreate; decides whether bindAppInfo shows the more-detail link.
     */
    private boolean mSupportDetail;

    /**
     * Card data set by the host through setAppInfo; while it is null, bindAppInfo changes nothing.
     */
    private HorizontalCardInfo mAppInfo;

    private EmptyLayout mEmptyLayout;

    /**
     * Wires every interactive view; onCreateView calls it after bindViews because each listener
     * uses the views found there.
     */
    private void initClickListeners() {
        mEmptyLayout.setOnButtonClickListener(new EmptyLayout.OnButtonClickListener() {
            @Override
            public void onButtonClick(View button, int type) {
                // Only button type 4 retries. The empty layout is put in state 2, then the card is
                // rebound, and the rebind ends with state 5 when data is present.
                if (type == 4) {
                    setState(2);
                    refreshAppInfo();
                }
            }
        });

        mAppMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the market app is not installed, the link starts a download of that app
                // instead of opening the detail page.
                if (!AppMarketChecker.isInstalled()) {
                    Logger2.w(TAG, "click MoreDetailTv, AppMarket is not Installed!");
                    DownloadManager.getInstance().startDownloadHiApp(null, getActivity());
                } else {
                    AppDetailLauncher.launch(getContext(), mAppInfo.getDetailId(), mAppInfo.getPackageName());
                }
            }
        });

        mPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no privacy data is bound, the click only logs. Otherwise it reports the
                // click before opening the privacy URL.
                if (mAppInfo == null || mAppInfo.getAppPrivacy() == null) {
                    Logger2.w(TAG, "click AppPrivacy, mAppInfo is null or AppPrivacy is null ");
                    return;
                }
                ReportUtils2.reportPackageAdded(mAppInfo.getPackageName(), mAppInfo.getDetailId());
                ActivityUtils.openWebsite(getContext(), mAppInfo.getAppPrivacy().getPrivacyUrl());
            }
        });

        mPermissionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no permission data is bound, the click only logs, the same as the privacy
                // link.
                if (mAppInfo == null || mAppInfo.getAppPermission() == null) {
                    Logger2.w(TAG, "click AppPermission, mAppInfo is null or AppPermission is null ");
                    return;
                }
                ReportUtils2.reportPackageRemoved(mAppInfo.getPackageName(), mAppInfo.getDetailId());
                List<CommonPermissionGroupBean> commonPermissionGroupBeans = mAppInfo.getAppPermission().getGroupList();
                Intent intent = new Intent();
                // A non-empty group list opens the grouped permission screen, and a null or empty
                // list opens the flat one. Both screens receive the same permission object under
                // app_permission_data.
                if (!ListUtils.isListEmpty(commonPermissionGroupBeans)) {
                    intent.setClass(getContext(), DetailPermissionGroupActivity.class);
                } else {
                    intent.setClass(getContext(), DetailPermissionActivity.class);
                }
                intent.putExtra("app_permission_data", mAppInfo.getAppPermission());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // The cancel area follows every status change of the button, and the button's events come
        // back to this fragment through onEvent.
        mDownloadBtn.setOnDownloadStatusChangedListener(new AppDownloadButton.OnDownloadStatusChangedListener() {
            @Override
            public void onStatusChanged(DownloadStatus appStatus) {
                updateCancelLayout(appStatus);
            }
        });
        mDownloadBtn.setOnEventListener(this);

        mCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel is issued even when no data is bound; only the report needs mAppInfo
                // for its ids.
                mDownloadBtn.cancelDownload();
                if (mAppInfo != null) {
                    ReportUtils2.reportEvent("1000109",
                            mAppInfo.getDetailId(), mAppInfo.getPackageName());
                }
            }
        });
        setupFocusListener();
    }

    /**
     * Removes every character that is not an ASCII digit. For example, "1,234 installs" becomes
     * "1234", and input with no digits gives an empty string. The pattern is compiled on each
     * call.
     */
    public String stripNonDigits(String input) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(input);
        return m.replaceAll("").trim();
    }

    /**
     * Fills every view from the card data, then hands a download description to the button. A null
     * argument returns before anything changes and leaves the views as inflated.
     */
    private void bindAppInfo(HorizontalCardInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        ImageUtils.loadImage(mAppIcon, appInfo.getIcon(), "app_default_icon");

        if (!StringUtils.isEmpty(appInfo.getName())) {
            // A nonzero value from getLayoutType caps the name width; zero leaves the layout's own
            // limit.
            int maxWidth = AppState.getInstance().getLayoutType();
            if (maxWidth != 0) {
                mAppName.setMaxWidth(maxWidth);
            }
            mAppName.setText(appInfo.getName().trim());
            mAppName.setVisibility(View.VISIBLE);
        } else {
            mAppName.setVisibility(View.GONE);
        }

        // Missing stars show as an empty rating instead of hiding the bar.
        if (!StringUtils.isEmpty(appInfo.getStars())) {
            mAppRatingBar.setRating(Float.parseFloat(appInfo.getStars()));
        } else {
            mAppRatingBar.setRating(0);
        }
        bindDownloadCount(appInfo);
        if (!StringUtils.isEmpty(appInfo.getAppVersionName())) {
            mAppVersion.setText(getResources().getString(R.string.about_ver, appInfo.getAppVersionName().trim()));
            mAppVersion.setVisibility(View.VISIBLE);
        } else {
            mAppVersion.setVisibility(View.GONE);
        }
        // An empty memo changes neither text view, so both keep their inflated state. Memo style 1
        // uses the plain text view, and any other style uses the quote view. The untrimmed memo
        // becomes the container's content description.
        if (!StringUtils.isEmpty(appInfo.getMemo())) {
            mMemoDescLayout.setContentDescription(appInfo.getMemo());
            if (appInfo.getMemoStyle() != 1) {
                mAppDescriptionTv.setContent(appInfo.getMemo().trim());
                mMemoTextView.setVisibility(View.GONE);
                mAppDescriptionTv.setVisibility(View.VISIBLE);
            } else {
                mMemoTextView.setText(appInfo.getMemo().trim());
                mAppDescriptionTv.setVisibility(View.GONE);
                mMemoTextView.setVisibility(View.VISIBLE);
            }
        }
        if (mSupportDetail) {
            mAppMoreDetail.setVisibility(View.VISIBLE);
            mAppMoreDetail.setText(R.string.folder_app_detail);
        } else {
            mAppMoreDetail.setVisibility(View.GONE);
        }
        // Developer, privacy and permission use INVISIBLE, not GONE, when absent, so the row keeps
        // its space and the other items keep their positions.
        if (!StringUtils.isEmpty(appInfo.getDeveloper())) {
            mDeveloperTv.setContentDescription(appInfo.getDeveloper());
            mDeveloperTv.setText(appInfo.getDeveloper());
            mDeveloperTv.setVisibility(View.VISIBLE);
        } else {
            mDeveloperTv.setVisibility(View.INVISIBLE);
        }
        if (appInfo.getAppPrivacy() != null) {
            mPrivacyTv.setVisibility(View.VISIBLE);
        } else {
            mPrivacyTv.setVisibility(View.INVISIBLE);
        }
        if (appInfo.getAppPermission() != null) {
            mPermissionTv.setVisibility(View.VISIBLE);
        } else {
            mPermissionTv.setVisibility(View.INVISIBLE);
        }
        // Media and state 5 follow the text fields, and the download description is built last
        // from the same data.
        showMedia(appInfo);
        setState(5);
        AppDownloadInfo downloadInfo = new AppDownloadInfo();
        downloadInfo.setAppId(appInfo.getAppid());
        downloadInfo.setIcon(appInfo.getIcon());
        downloadInfo.setName(appInfo.getName());
        downloadInfo.setPackageName(appInfo.getPackageName());
        downloadInfo.setCategory(mAppCategory);
        downloadInfo.setSize(appInfo.getSize());
        downloadInfo.setNonAdaptType(appInfo.getNonAdaptType());
        // The detail id and download params are copied only when present; otherwise the new
        // AppDownloadInfo keeps its initial values.
        if (appInfo.getDetailId() != null) {
            downloadInfo.setDetailId(appInfo.getDetailId());
        }
        if (appInfo.getDownloadParams() != null) {
            downloadInfo.setDownloadParams(appInfo.getDownloadParams());
        }
        mDownloadBtn.setAppInfo(downloadInfo, 0);
    }

    /**
     * 判断是否支持查看详情
     * (系统 API 低于 21，或应用市场版本号不低于 100400000 时支持)
     */
    private boolean isDetailSupported() {
        int systemApiLevel = DeviceInfo.getInstance().getApiLevel();
        int appVersionCode = new PackageHelper(AppContextHolder.getInstance().getContext()).
                getVersionCode("com.huawei.appmarket");
        return (systemApiLevel < Build.VERSION_CODES.LOLLIPOP) || (appVersionCode >= 100400000);
    }

    /**
     * Returns the position of the first non-null entry whose video tag is 0. A null or empty list,
     * or no match, gives -1. For example, entries [tag 1, null, tag 0] give 2.
     */
    private int findFirstVideoIndex(HorizontalCardInfo appInfo) {
        List<DetailVideoInfo> videoList = appInfo.getVideoList();
        if (videoList == null || videoList.isEmpty()) {
            return -1;
        }
        int index = 0;
        while (index < videoList.size()) {
            DetailVideoInfo videoInfo = videoList.get(index);
            if (videoInfo != null && videoInfo.getVideoTag() == 0) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Stores the id and category as arguments so they survive fragment recreation. Card data is
     * not included and must be set separately with setAppInfo.
     */
    public static AppDetailCardFragment newInstance(String appId, String appCategory) {
        AppDetailCardFragment fragment = new AppDetailCardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_APP_ID, appId);
        args.putString(ARG_APP_CAT, appCategory);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupFocusListener() {
        // Only a root view that is itself an EmptyLayout gets the focus callback; any other root
        // leaves focus changes untracked.
        if (mContentView instanceof EmptyLayout) {
            ((EmptyLayout) mContentView).setFocusChangeListener((view, isFocused) -> onFocusChanged(view, isFocused));
        }
    }

    private void onFocusChanged(View view, boolean isFocused) {
        // Acts only while the controller is marked visible. Gaining focus marks it visible again,
        // and losing focus asks it to try an exposure report.
        if (!mDetailStateHelper.isVisible()) {
            return;
        }
        if (isFocused) {
            mDetailStateHelper.setVisible(true);
        } else {
            mDetailStateHelper.tryReportExposure();
        }
    }

    /**
     * Finds every child view, styles the download button, and sizes the screenshots, the single
     * image and the video area from the page width. It must run before initClickListeners and
     * bindAppInfo.
     */
    private void bindViews() {
        mAppIcon = mContentView.findViewById(R.id.app_icon_iv);
        mAppName = mContentView.findViewById(R.id.app_name_tv);
        mAppDownloadCount = mContentView.findViewById(R.id.detail_head_download_count_textview);
        mAppRatingBar = mContentView.findViewById(R.id.detail_head_app_stars_ratingbar);
        mAppVersion = mContentView.findViewById(R.id.detail_version_textview);
        mAppMoreDetail = mContentView.findViewById(R.id.detail_more_detail);

        mImageView = mContentView.findViewById(R.id.screenshot_iv);
        mLeftIv = mContentView.findViewById(R.id.screenshot_left_iv);
        mCenterIv = mContentView.findViewById(R.id.screenshot_center_iv);
        mRightIv = mContentView.findViewById(R.id.screenshot_right_iv);
        mMemoDescLayout = mContentView.findViewById(R.id.memo_desc_layout);
        mMemoTextView = mContentView.findViewById(R.id.detail_description_warning);
        mAppDescriptionTv = mContentView.findViewById(R.id.app_description_tv);

        mDeveloperTv = mContentView.findViewById(R.id.app_developer_tv);
        mPrivacyTv = mContentView.findViewById(R.id.app_appprivacy_tv);
        mPermissionTv = mContentView.findViewById(R.id.app_apppermission_tv);

        mEmptyLayout = mContentView.findViewById(R.id.empty_layout);
        mCancelLayout = mContentView.findViewById(R.id.download_cancel_layout);
        mDownloadBtn = mContentView.findViewById(R.id.app_download_btn);

        DetailAppDownButtonStyle buttonStyle = new DetailAppDownButtonStyle(getContext());
        mDownloadBtn.setAppDownloadButtonStyle(buttonStyle);
        mDownloadBtn.setParentView(mContentView);
        mDownloadBtn.setContentDescription(getActivity().getString(R.string.folder_download_install));
        mAppMoreDetail.setContentDescription(getActivity().getString(R.string.folder_app_detail));
        AccessibilityHelper.markAccessible(mAppMoreDetail);
        mVideoLayout = mContentView.findViewById(R.id.detail_video_layout);

        Resources resource = getActivity().getResources();
        int textSize = (int) resource.getDimension(R.dimen.dp_12);
        int imageMarging = (int) resource.getDimension(R.dimen.dp_8);
        int pagerWidth = AppState.getInstance().getPageCount();
        // Three columns share the width left after two paddings and two margins, and the height
        // follows 16:9. With a page width of 1080 px, 36 px padding and 24 px margin: (1080 - 72 -
        // 48) / 3 = 320 wide, and 320 * 16 / 9 = 568 tall after integer truncation.
        int imageSideLength = (pagerWidth - textSize * HALF - imageMarging * HALF) / IMAGE_COLUMNS;
        int imageLongLength = imageSideLength * ASPECT_HEIGHT / ASPECT_WIDTH;

        mLeftIv.setMinimumWidth(imageSideLength);
        mLeftIv.setMinimumHeight(imageLongLength);

        mCenterIv.setMinimumWidth(imageSideLength);
        mCenterIv.setMinimumHeight(imageLongLength);

        mRightIv.setMinimumWidth(imageSideLength);
        mRightIv.setMinimumHeight(imageLongLength);

        // The single image may grow no taller than one screenshot, and the video area is fixed to
        // that same height.
        mImageView.setMaxHeight(imageLongLength);

        ViewGroup.LayoutParams videoLayoutParam = mVideoLayout.getLayoutParams();
        videoLayoutParam.height = imageLongLength;
        mVideoLayout.setLayoutParams(videoLayoutParam);
        adjustDownloadButtonWidth();
    }

    /**
     * 将下载按钮宽度设为页面宽度的三分之二
     */
    private void adjustDownloadButtonWidth() {
        if (mDownloadBtn == null) {
            return;
        }
        ViewGroup.LayoutParams origin = mDownloadBtn.getLayoutParams();
        ViewGroup.MarginLayoutParams buttonParams;
        // Existing margin params are kept so their margins survive. Any other params are copied
        // into new margin params, which take the width and height but no margins.
        if (origin instanceof ViewGroup.MarginLayoutParams) {
            buttonParams = (ViewGroup.MarginLayoutParams) origin;
        } else {
            buttonParams = new ViewGroup.MarginLayoutParams(origin);
        }
        int pageWidth = AppState.getInstance().getPageCount();
        // Two thirds of the page width with integer division: 1080 gives 720, and 1000 gives 666.
        // Only a negative result falls back to the dp_224 dimension; zero gives a zero-width
        // button.
        int buttonWidth = pageWidth * 2 / 3;
        if (buttonWidth < 0) {
            buttonWidth = (int) getActivity().getResources().getDimension(R.dimen.dp_224);
        }
        buttonParams.width = buttonWidth;
        mDownloadBtn.setLayoutParams(buttonParams);
    }

    /**
     * 根据是否有视频，展示视频或者图片
     */
    private void showMedia(HorizontalCardInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        // Media priority: a tagged video first, then one horizontal image when the image tag is
        // "H", otherwise three vertical screenshots.
        int videoIdx = findFirstVideoIndex(appInfo);
        if (videoIdx != -1) {
            showVideo(appInfo, videoIdx);
        } else if ("H".equals(appInfo.getImageTag())) {
            showSingleImage(appInfo);
        } else {
            showThreeImages(appInfo);
        }
    }

    private void setState(int status) {
        // Each requested state is logged. Before bindViews the layout is null, so the call only
        // logs.
        Logger2.d(TAG, "setStatus:" + status);
        if (mEmptyLayout == null) {
            return;
        }
        mEmptyLayout.setState(status);
    }

    @Override
    public void onEvent(AppDownloadInfo appDownloadInfo, String appEvent) {
        // Called by the download button for each event. The event is reported with the app's ids,
        // then an operation report with the page code and detail id follows.
        ReportUtils2.reportEvent(appEvent, appDownloadInfo.getDetailId(), appDownloadInfo.getPackageName());
        OperReportSender sender = new OperReportSender();
        sender.sendReport(APP_INFO_DETAIL, appDownloadInfo.getDetailId());
    }

    /**
     * 根据下载状态更新取消区域的显示
     */
    private void updateCancelLayout(DownloadStatus appStatus) {
        Logger2.i(TAG, "AppBtnStatus " + appStatus.name());
        // The cancel area is visible only while downloading or paused; every other status hides
        // it.
        if (appStatus == DownloadStatus.DOWNLOADING || appStatus == DownloadStatus.PAUSE) {
            mCancelLayout.setVisibility(View.VISIBLE);
        } else {
            mCancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定下载量信息
     */
    private void bindDownloadCount(HorizontalCardInfo appInfo) {
        // Uses the numeric count with the placeholder template when both exist. Otherwise it shows
        // the prepared description, and it hides the text when that is empty too.
        if (!StringUtils.isEmpty(appInfo.getDownCount()) && !StringUtils.isEmpty(appInfo.getDownCountDescPlaceholder())) {
            try {
                String downloadCount = stripNonDigits(appInfo.getDownCount());
                String downloadCountDesc = appInfo.getDownCountDescPlaceholder();
                // The {d} token becomes a %s slot, filled with the count formatted for the default
                // locale. For example, count "12,345" with template "{d} installs" gives "12345
                // installs".
                mAppDownloadCount.setText(String.format(downloadCountDesc.replace("{d}", "%s"),
                        String.format(Locale.getDefault(), "%d",
                                Integer.parseInt(downloadCount))));
                mAppDownloadCount.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Logger2.e(TAG, "handle fail");
                if (!StringUtils.isEmpty(appInfo.getDownCountDesc())) {
                    mAppDownloadCount.setText(appInfo.getDownCountDesc().trim());
                    mAppDownloadCount.setVisibility(View.VISIBLE);
                } else {
                    mAppDownloadCount.setVisibility(View.GONE);
                }
            }
        } else {
            if (!StringUtils.isEmpty(appInfo.getDownCountDesc())) {
                mAppDownloadCount.setText(appInfo.getDownCountDesc().trim());
                mAppDownloadCount.setVisibility(View.VISIBLE);
            } else {
                mAppDownloadCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示视频区
     */
    private void showVideo(HorizontalCardInfo appInfo, int videoIndex) {
        // videoIndex comes from findFirstVideoIndex, so this entry is non-null.
        DetailVideoInfo videoInfo = appInfo.getVideoList().get(videoIndex);
        VideoInfo playInfo = new VideoInfo.Builder().setCoverUrl(appInfo.getAppid()).
                setDuration(appInfo.getTrace()).setVideoId(videoInfo.getVideoId()).
                setTitle(videoInfo.getVideoUrl()).setSourceUrl(videoInfo.getVideoPoster()).
                setCategory(videoInfo.getLogId()).setSubtitle(videoInfo.getLogSource()).build();

        // Hides the screenshot row and the single image so only the video area shows.
        mContentView.findViewById(R.id.llt_t1).setVisibility(View.GONE);
        mImageView.setVisibility(View.GONE);

        mVideoLayout.setVisibility(View.VISIBLE);
        // The player fills the video area. Its background image view loads the built info's source
        // URL, with the default icon as placeholder.
        VideoPlayer videoPlayer = new VideoPlayer(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mVideoLayout.addView(videoPlayer, layoutParams);

        videoPlayer.setVideoBaseInfo(playInfo);
        videoPlayer.setTag("video_contentDescription");
        ImageLoader.displayImage(videoPlayer.getBgImageView(),
                playInfo.getSourceUrl(), false, "image_default_icon");
    }

    /**
     * 展示横版单图
     */
    private void showSingleImage(HorizontalCardInfo appInfo) {
        // Uses only the first entry, preferring the compressed list and falling back to the full
        // list. When both are empty it only logs and leaves the image view as it was.
        mContentView.findViewById(R.id.llt_t1).setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);

        if (appInfo.getImageCompress() == null || appInfo.getImageCompress().isEmpty()) {
            if (appInfo.getImages() == null || appInfo.getImages().isEmpty()) {
                Logger2.w(TAG, "showHorizontalImage");
            } else {
                if (appInfo.getImages().get(0) != null) {
                    ImageLoader.displayImage(mImageView, appInfo.getImages().get(0), true, "image_default_icon");
                }
            }
        } else {
            if (appInfo.getImageCompress().get(0) != null) {
                ImageLoader.displayImage(mImageView, appInfo.getImageCompress().get(0), true, "image_default_icon");
            }
        }
    }

    /**
     * 展示竖版三张长图
     */
    private void showThreeImages(HorizontalCardInfo appInfo) {
        mContentView.findViewById(R.id.llt_t1).setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.GONE);

        // Indexes 0 to 2 are read from whichever list is used. A missing or null entry leaves its
        // slot unchanged.
        if (appInfo.getImageCompress() == null || appInfo.getImageCompress().isEmpty()) {
            if (appInfo.getImages() == null || appInfo.getImages().isEmpty()) {
                Logger2.w(TAG, "showThreeVerticalImage");
            } else {
                if (appInfo.getImages().get(0) != null) {
                    ImageLoader.displayImage(mLeftIv, appInfo.getImages().get(0), false, "image_default_icon");
                }
                if (appInfo.getImages().size() > 1 && appInfo.getImages().get(1) != null) {
                    ImageLoader.displayImage(mCenterIv, appInfo.getImages().get(1), false, "image_default_icon");
                }
                if (appInfo.getImages().size() > 2 && appInfo.getImages().get(2) != null) {
                    ImageLoader.displayImage(mRightIv, appInfo.getImages().get(2), false, "image_default_icon");
                }
            }
        } else {
            if (appInfo.getImageCompress().get(0) != null) {
                ImageLoader.displayImage(mLeftIv, appInfo.getImageCompress().get(0), false, "image_default_icon");
            }
            if (appInfo.getImageCompress().size() > 1 && appInfo.getImageCompress().get(1) != null) {
                ImageLoader.displayImage(mCenterIv, appInfo.getImageCompress().get(1), false, "image_default_icon");
            }
            if (appInfo.getImageCompress().size() > 2 && appInfo.getImageCompress().get(2) != null) {
                ImageLoader.displayImage(mRightIv, appInfo.getImageCompress().get(2), false, "image_default_icon");
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.d(TAG, "onCreateView start");

        // The view is built and bound only on the first call; later calls return the cached tree
        // without rebinding. The layout is found by name at runtime through getIdentifier.
        if (mContentView == null) {
            mContentView = inflater.inflate(getContext().getResources().getIdentifier("app_detail_content_view",
                    "layout", getContext().getPackageName()), container, false);
            bindViews();
            initClickListeners();

            refreshAppInfo();
        }

        return mContentView;
    }

    @Override
    public void onDestroyView() {
        // Only the base call runs; mContentView is not cleared, so the next onCreateView reuses
        // it.
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAppInfo == null) {
            refreshAppInfo();
        }
        // The button status is refreshed on every resume, whether or not data was rebound.
        mDownloadBtn.refreshStatus();
    }

    private void refreshAppInfo() {
        bindAppInfo(mAppInfo);
    }

    private ViewPager2 findViewPager() {
        // Walks up three parents from the root view. Returns null when either of the first two is
        // missing or when the third is not a ViewPager2.
        if (mContentView.getParent() == null) {
            return null;
        }
        if (mContentView.getParent().getParent() == null) {
            return null;
        }
        ViewParent viewParent = mContentView.getParent().getParent().getParent();
        return viewParent instanceof ViewPager2 ? (ViewPager2) viewParent : null;
    }

    /**
     * 展示详情页出现的动画
     */
    @Override
    public void onStart() {
        super.onStart();

        // Nothing animates before the view exists, outside a ViewPager2, or without an adapter.
        if (mContentView == null) {
            return;
        }

        ViewPager2 viewPager2 = findViewPager();
        if (viewPager2 == null) {
            return;
        }
        Animation detailContentAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.detail_content_view_show_center);

        AppDetailViewPagerAdapter detailPagerAdapter = (AppDetailViewPagerAdapter) viewPager2.getAdapter();

        if (detailPagerAdapter == null) {
            return;
        }

        // The animation plays while the adapter's showMore flag is false. With 3 items, current 1
        // checks item 2, and current 2, the last, checks item 1. A single item at 0 sets the flag
        // directly and keeps the animation's own duration.
        if (!detailPagerAdapter.isShowMore()) {
            if ((viewPager2.getCurrentItem() >= 0) && (viewPager2.getCurrentItem() + 1 < detailPagerAdapter.getItemCount())) {
                if (detailPagerAdapter.createFragment(viewPager2.getCurrentItem() + 1) instanceof AppDetailCardFragment) {
                    AppDetailCardFragment detailCardFragment = (AppDetailCardFragment) detailPagerAdapter
                            .createFragment(viewPager2.getCurrentItem() + 1);
                    // A neighbour with the same app id sets the flag and picks the entry or exit
                    // duration.
                    if (mAppId.equals(detailCardFragment.mAppId)) {
                        detailPagerAdapter.setShowMore(true);
                        detailContentAnimation.setDuration(DIC_PAGE_ENTRY_DELAY);
                    }
                }
            } else if ((viewPager2.getCurrentItem() > 0) && (viewPager2.getCurrentItem() + 1 == detailPagerAdapter.getItemCount())) {
                if (detailPagerAdapter.createFragment(viewPager2.getCurrentItem() - 1) instanceof AppDetailCardFragment) {
                    AppDetailCardFragment detailCardFragment = (AppDetailCardFragment) detailPagerAdapter
                            .createFragment(viewPager2.getCurrentItem() - 1);
                    if (mAppId.equals(detailCardFragment.mAppId)) {
                        detailPagerAdapter.setShowMore(true);
                        detailContentAnimation.setDuration(DIC_PAGE_EXIT_DELAY);
                    }
                }
            } else if ((viewPager2.getCurrentItem() == 0) && (detailPagerAdapter.getItemCount() == 1)) {
                detailPagerAdapter.setShowMore(true);
            }

            // The animation starts whenever the flag was false on entry, even when no branch set
            // it; such pages animate again on their next start.
            mContentView.startAnimation(detailContentAnimation);
        }

    }

    public void setContentFocused(boolean isFocused) {
        // onFocusChanged acts only while this value is true.
        mDetailStateHelper.setVisible(isFocused);
    }

    public HorizontalCardInfo getAppInfo() {
        return mAppInfo;
    }

    public View getContentView() {
        return mContentView;
    }

    public void resetState() {
        // Asks the controller to try an exposure report without changing the card's other state.
        mDetailStateHelper.tryReportExposure();
    }

    public void setAppInfo(HorizontalCardInfo appInfo) {
        // Stores the data for binding and exposure. An already created view is not rebound, so a
        // later call changes reports and click handling but not the visible card.
        mAppInfo = appInfo;
        mDetailStateHelper.setAppInfo(appInfo);
    }

    public void setFocusIndex(int index) {
        // The page index is passed on as the controller's layout id.
        mDetailStateHelper.setLayoutId(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.d(TAG, "onCreate start");
        // Without arguments, the id and category stay null and no layout name is set.
        if (getArguments() != null) {
            mAppId = getArguments().getString(ARG_APP_ID);
            mAppCategory = getArguments().getString(ARG_APP_CAT);
            mDetailStateHelper.setLayoutName(mAppCategory);
        }
        // Checked once per fragment instance, from the device API level and the installed market
        // version.
        mSupportDetail = isDetailSupported();
    }
}
