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
import com.huawei.hifolder.AppStatus;
import com.huawei.hifolder.AppDetailMoreManager;
import com.huawei.hifolder.BannerPagerJump;
import com.huawei.hifolder.ExposureCache;
import com.huawei.hifolder.ExposureReporter;
import com.huawei.hifolder.ImageLoader;
import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.ReportSwitch;
import com.huawei.hifolder.StringUtils2;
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
        ArrayList<String> detailList = new ArrayList<>();
        // A missing card gives an empty list rather than failing.
        String pkgName = cardInfo == null ? null : cardInfo.getDetailId();
        if (!TextUtils.isEmpty(pkgName)) {
            // Each entry is the detail id, "#$#", then the trace. Nothing is added when the id is
            // empty, so no exposure gets reported.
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
        if (cardInfo != null && !StringUtils2.isBlank(cardInfo.getIcon())) {
            ImageLoader.load(bannerImage, cardInfo.getIcon(), "app_default_icon");
        }
        // The click listener is set even when the icon is blank or no card is set.
        bannerImage.setOnClickListener((view) -> onBannerClick(view));
    }

    /**
     * 处理Banner点击.
     *
     */
    private void onBannerClick(View view) {
        String bannerId = cardInfo.getDetailId();
        ReportSwitch.reportDetailId(bannerId);
        BannerPagerJump jump = new BannerPagerJump(s(), bannerId);
        jump.jump();
    }

    /**
     * 焦点改变.
     *
     */
    private void onFocusChanged(View changedView, boolean isFocused) {
        // Reports only once exposure has started and the view loses focus.
        if (exposureStarted && !isFocused) {
            reportExposure();
        }
    }

    public static AppDetailBannerFragment newInstance(String appCategory) {
        AppDetailBannerFragment fragment = new AppDetailBannerFragment();
        Bundle args = new Bundle();
        args.putString("app_cat", appCategory);
        // The category goes in under "app_cat", which w0 reads back.
        fragment.D1(args);
        return fragment;
    }

    private void bindFocusListener() {
        // The listener is attached only when the root view is a DetailListView.
        if (rootView instanceof DetailListView) {
            ((DetailListView) rootView).focusChangeListener = (view, isFocused) -> onFocusChanged(view, isFocused);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The root view is inflated once and reused. Later calls only reattach the focus listener.
        if (rootView == null) {
            Resources res = A().getResources();
            int layoutId = res.getIdentifier("app_detail_banner_content_view", "layout",
                A().getPackageName());
            rootView = inflater.inflate(layoutId, container, false);
            bannerLayout = (RelativeLayout) rootView.findViewById(R.id.app_detail_banner_layout);
            ViewGroup.LayoutParams layoutParam = bannerLayout.getLayoutParams();
            layoutParam.height = AppState.getInstance().getPageIndex();
            bannerLayout.setLayoutParams(layoutParam);

            bannerImage = (ImageView) rootView.findViewById(R.id.app_detail_banner_iv);
            bindBannerView();
        }

        // This runs on every call because B0 clears the listener.
        bindFocusListener();

        return rootView;
    }

    @Override
    public void B0() {
        super.B0();
        // The flag is cleared and the listener detached first, so a later focus change cannot
        // report a second time.
        exposureStarted = false;
        ((DetailListView) rootView).focusChangeListener = null;
        // This is the opposite of the condition used in M0 and R0, so exactly one of the two paths
        // reports.
        if (AppStatus.isEnabled() && UiLayoutHelper.isLandscape(s())) {
            reportExposure();
        }
    }

    @Override
    public void D0() {
        super.D0();
    }

    @Override
    public void M0() {
        super.M0();
        if (!AppStatus.isEnabled() || !UiLayoutHelper.isLandscape(s())) {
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
        ExposureCache exposureCache = ExposureCache.getInstance();
        exposureCache.setDetails(exposureDetailList);
        ExposureReporter exposureReporter = new ExposureReporter();
        exposureReporter.report(exposureCache);
    }

    @Override
    public void R0() {
        super.R0();
        // The banner is rebound here as well, because onCreateView binds only once and the card
        // can be set later.
        bindBannerView();
        if (!AppStatus.isEnabled() || !UiLayoutHelper.isLandscape(s())) {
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
        // The same id is used for the main entry and for every entry from the detail list.
        String ta = ExposureCache.getInstance().getId();
        // Elapsed time since startExposure. Under one second the area becomes -1; otherwise it
        // keeps 100. For example, a 600 ms view reports area -1.
        long time = System.currentTimeMillis() - cardInfo.getBeginExposureTime();
        if (time < 1000) {
            cardInfo.setExposureArea(-1);
        }
        AppLogger.info("AppDetailBannerFragment",
                "report exposure, name: " + cardInfo.getName() + " area: " + cardInfo.getExposureArea() + " time: " + time);
        ExposureDetail exposureDetail = new ExposureDetail();
        exposureDetail.createExposureDetailInfoAndAdd(cardInfo.getDetailId(), ta, time, cardInfo.getExposureArea());
        exposureDetail.setLayoutId(String.valueOf(AppDetailMoreManager.getInstance().getLayoutId()));
        exposureDetail.setDetailInfosFormDetailList(detailList, ta);
        exposureDetail.setLayoutTime(System.currentTimeMillis());
        exposureDetail.setTs(System.currentTimeMillis());
        exposureDetailList.add(exposureDetail);
        return exposureDetailList;
    }

    public View getRootView() {
        return rootView;
    }

    public void setCardInfo(HorizontalCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void startExposure() {
        if (cardInfo == null) {
            return;
        }
        // With no card set this does nothing, and exposure stays not started.
        cardInfo.setBeginExposureTime(System.currentTimeMillis());
        cardInfo.setExposureArea(100);
        exposureStarted = true;
    }

    @Override
    public void w0(Bundle savedInstanceState) {
        super.w0(savedInstanceState);
        if (y() != null) {
            // The category stays null when no arguments were supplied.
            appCategory = y().getString("app_cat");
        }
    }
}
