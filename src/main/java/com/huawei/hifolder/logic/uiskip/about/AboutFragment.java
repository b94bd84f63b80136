package com.huawei.hifolder.logic.uiskip.about;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hifolder.R;
import com.huawei.hifolder.LinkMovementHelper;
import com.huawei.hifolder.AppConfig;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.EmuiSupportUtil;
import com.huawei.hifolder.feedback.UUIDDialogFragment;
import com.huawei.hifolder.SafeClickListener;
import com.huawei.hifolder.ReportUtils2;
import com.huawei.hifolder.ActivityUtils;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.ActivityLauncher;
import com.huawei.hifolder.LayoutHelper;
import com.huawei.hifolder.support.ui.DialogListener;
import com.huawei.hifolder.support.ui.TypefaceLoader;
import com.huawei.hifolder.support.ui.DialogListenerRegistry;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.PhoneInfoManager;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.ClickableSpanBase;
import com.huawei.hifolder.ToastUtil;

import java.util.ArrayList;

/**
 * 文件柜关于页面
 *
 */
public class AboutFragment extends Fragment implements DialogListener {
    private RelativeLayout thirdPartySharingLayout;

    private RelativeLayout personalInfoLayout;

    private RelativeLayout customerServiceLayout;

    private LinearLayout contentLayout;

    private TextView appTermsText;

    private TextView openSourceNoticeText;

    private TextView showUuidText;

    private View rootView;

    /**
     * Font scale read in onCreateView before it is changed; onPause passes it back to restore the
     * original.
     */
    private float fontScale;

    /**
     * Result of the font-scale update in onCreateView; true means onPause still owes a restore. It
     * is cleared after that restore, so a later pause doesn't repeat it.
     */
    protected boolean needRestoreScale;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float curScale = HiFolderUtils.getFontScale(getContext());
        fontScale = curScale;
        // Called with 2.0f and false; fontScale must be read before this call, because onPause
        // hands that saved value back.
        needRestoreScale = HiFolderUtils.updateOrRecoverFontScale(getContext(), 2.0f, false);

        rootView = inflater.inflate(R.layout.activity_about_emui10, container, false);
        // initViews looks everything up through rootView, so inflation has to come first.
        initViews();
        initData();
        ReportUtils2.reportAboutPage(AppConfig.getInstance().getReportParam());
        return rootView;
    }

    private void initData() {
    }

    private void initViews() {
        contentLayout = rootView.findViewById(R.id.content_layout);

        thirdPartySharingLayout = rootView.findViewById(R.id.information_shared_by_third_parties);

        personalInfoLayout = rootView.findViewById(R.id.personal_info_collect_list);

        customerServiceLayout = rootView.findViewById(R.id.customer_service_hotline_layout);
        TextView customerServiceHotlineDescLayout = rootView.findViewById(R.id.customer_service_hotline_desc);
        // The two integers fill the format placeholders of the hotline description string.
        customerServiceHotlineDescLayout.setText(getResources()
                .getString(R.string.hifolder_about_customer_service_hotline_desc, 7, 24));
        TextView appVer = rootView.findViewById(R.id.app_ver);
        appVer.setText(getResources().getString(R.string.about_ver, PhoneInfoManager.getVersionName(getContext())));
        TextView appCopyright = rootView.findViewById(R.id.app_copyright);
        appCopyright.setText(getResources()
                .getString(R.string.about_copyright_by_app_name, getString(R.string.app_name), 2010, 2023));

        // 处理文本点击
        LinkMovementHelper linkMovementHelper = LinkMovementHelper.getInstance();
        openSourceNoticeText = rootView.findViewById(R.id.open_source_notice_text);
        String openSourceNoticeStr = getString(R.string.open_source_license_title);
        // A transparent highlight hides the default tap selection color; pressed feedback comes
        // from the span's bgColor in updateDrawState instead.
        openSourceNoticeText.setHighlightColor(Color.TRANSPARENT);
        SpannableString openSourceNoticeSpannable = new SpannableString(openSourceNoticeStr);
        LinkClickableSpan clickableSpan0 = new LinkClickableSpan(getContext(), "clickTypeOpenSourceLicense");
        // The span runs from 0 to the string's length, so a tap anywhere on the text opens the
        // license page.
        openSourceNoticeSpannable.setSpan(clickableSpan0, 0, openSourceNoticeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        openSourceNoticeText.setText(openSourceNoticeSpannable);
        // Without a movement method, the TextView would not pass taps on to the ClickableSpan.
        openSourceNoticeText.setMovementMethod(linkMovementHelper);
        appTermsText = rootView.findViewById(R.id.app_terms);
        String appTermsStr = getString(R.string.statemtment_privacy_hifolder);
        appTermsText.setHighlightColor(Color.TRANSPARENT);
        SpannableString appTermsSpannable = new SpannableString(appTermsStr);
        // The type string must match the one checked in LinkClickableSpan.onClick; any other value
        // opens the license page.
        LinkClickableSpan clickableSpan1 = new LinkClickableSpan(getContext(), "clickTypeTerms");
        appTermsSpannable.setSpan(clickableSpan1, 0, appTermsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        appTermsText.setText(appTermsSpannable);
        appTermsText.setMovementMethod(linkMovementHelper);

        // 显示UUID
        showUuidText = rootView.findViewById(R.id.show_uuid);
        // 适配EMUI版本
        applyPrivacyTextStyle(showUuidText);

        // 处理界面显示
        if (HomeCountryUtils.isChina()) {
            // Only in China are the privacy lists, hotline and UUID entry given adaptive spacing
            // and click listeners.
            ArrayList<View> adaptiveList = new ArrayList<>();
            adaptiveList.add(thirdPartySharingLayout);
            adaptiveList.add(personalInfoLayout);
            adaptiveList.add(customerServiceLayout);
            LayoutHelper.applyAdaptiveMargins(getActivity(), contentLayout);
            LayoutHelper.applyAdaptivePadding(getActivity(), adaptiveList);
            bindClickListeners();
        } else {
            // Outside China, the whole content block and the UUID entry are removed from the
            // layout and no listeners are bound.
            contentLayout.setVisibility(View.GONE);
            showUuidText.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from the China branch of initViews, after every view it uses has been found.
     */
    private void bindClickListeners() {
        // 第三方信息共享清单
        thirdPartySharingLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The second argument selects the privacy page: 0 here for the third-party sharing
                // list, 1 below for the personal info collection list.
                ActivityUtils.openPrivacyPage(getActivity(), 0);
            }
        });

        // 产品收集个人信息清单
        personalInfoLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityUtils.openPrivacyPage(getActivity(), 1);
            }
        });

        // 客户服务热线
        customerServiceLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Devices without telephony get the number as a toast instead of a dialer.
                if (!HiFolderUtils.hasTelephony(getActivity())) {
                    Logger2.info("AboutFragment", "this device has not telephone");
                    ToastUtil.showToastOnMain(getActivity(), "555000");
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:555000"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // If starting the dialer throws, the number is shown as a toast instead.
                    ToastUtil.showToastOnMain(getActivity(), "555000");
                    Logger2.error("AboutFragment",
                            "mCustomerServiceHotlineLayout startActivity error");
                }
            }
        });

        // 显示UUID按钮
        showUuidText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                openUuidDialog();
            }
        });
    }

    /**
     * Colors the UUID entry like the link spans. In the new UI style, it uses the accent color
     * when accent is supported or the accent style is on, else the EMUI9 privacy color, plus
     * Roboto Medium. In the old style, it uses the plain privacy color.
     */
    private void applyPrivacyTextStyle(TextView targetView) {
        if (DeviceUtil.isNewUiStyle()) {
            if (EmuiSupportUtil.getInstance().isAccentSupported() || DeviceUtil.isAccentUiStyle()) {
                targetView.setTextColor(getResources().getColor(R.color.emui_accent));
            } else {
                targetView.setTextColor(getResources().getColor(R.color.hw_privicy_emui9_color));
            }
            targetView.getPaint().setTypeface(
                    TypefaceLoader.loadTypeface(getContext(), "/system/fonts/Roboto-Medium.ttf"));
        } else {
            targetView.setTextColor(getResources().getColor(R.color.hw_privicy_color));
        }
    }

    /**
     * Link span covering a whole text. Each instance debounces its own taps and draws its pressed
     * state as a background color.
     */
    private final class LinkClickableSpan extends ClickableSpanBase {
        private final Context context;

        /**
         * Starts at 0, so the first tap is never treated as rapid.
         */
        private long lastClickTime = 0;

        // 文本点击类型: 开源申明、隐私政策
        private String clickType;

        private LinkClickableSpan(Context context, String clickType) {
            this.context = context;
            this.clickType = clickType;
        }

        /**
         * lastClickTime is updated on every call, even a rejected one, so steady tapping keeps
         * extending the block. Example: taps at 0, 600 and 1300 ms; the first passes, 600 is 600
         * ms after it and 1300 is 700 ms after 600, so both are dropped.
         */
        private boolean isRapidClick() {
            long time = System.currentTimeMillis();
            boolean isRapid = (time - lastClickTime) < 1000;
            lastClickTime = time;
            return isRapid;
        }

        @Override
        public void onClick(View widget) {
            if (isRapidClick()) {
                return;
            }
            Intent intent;
            // Only clickTypeTerms opens PrivacyActivity; every other type opens
            // OpenSourceLicenseActivity.
            if ("clickTypeTerms".equals(clickType)) {
                // 隐私政策
                intent = new Intent();
                intent.setClass(getContext(), PrivacyActivity.class);
            } else {
                // 开源申明
                intent = new Intent();
                intent.setClass(getContext(), OpenSourceLicenseActivity.class);
            }
            // Launched through the host activity from getActivity(), not through the span's stored
            // context.
            getActivity().startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            // Same color and typeface choice as applyPrivacyTextStyle, so the links match the UUID
            // entry.
            if (!DeviceUtil.isNewUiStyle()) {
                textPaint.setColor(context.getColor(R.color.hw_privicy_color));
            } else {
                if (EmuiSupportUtil.getInstance().isAccentSupported() || DeviceUtil.isAccentUiStyle()) {
                    textPaint.setColor(context.getColor(R.color.emui_accent));
                } else {
                    textPaint.setColor(context.getColor(R.color.hw_privicy_emui9_color));
                }
                textPaint.setTypeface(
                        TypefaceLoader.loadTypeface(context, "/system/fonts/Roboto-Medium.ttf"));
            }
            // Underline is turned off in both UI styles.
            textPaint.setUnderlineText(false);
            // 设置背景颜色
            Resources resources = this.context.getResources();
            // isPressed comes from ClickableSpanBase. While pressed, the text gets a colored
            // background, otherwise a transparent one; this replaces the highlight cleared in
            // initViews.
            if (isPressed()) {
                textPaint.bgColor = resources.getColor(R.color.link_background_emui9_color);
            } else {
                textPaint.bgColor = resources.getColor(R.color.transparent);
            }
        }
    }

    /**
     * 启动弹窗
     */
    private void openUuidDialog() {
        // The key joins the dialog class name with this fragment's hashCode, tying the
        // registration to this instance.
        String dialogId = UUIDDialogFragment.class.getSimpleName() + hashCode();
        String pageName = UUIDDialogFragment.class.getName();
        // The same id goes into the intent extras, and onShow or onHide unregisters by the id they
        // receive.
        DialogListenerRegistry.getInstance().registerListener(dialogId, this);
        Intent intent = new Intent();
        intent.putExtra("pageName", pageName);
        intent.putExtra("dialogId", dialogId);
        ActivityLauncher.launchActivityFromIntent(intent);
    }

    @Override
    public void onShow(String dialogId) {
        // Whichever of onShow or onHide runs first removes the registration made in
        // openUuidDialog.
        DialogListenerRegistry.getInstance().unregister(dialogId);
    }

    @Override
    public void onHide(String dialogId) {
        DialogListenerRegistry.getInstance().unregister(dialogId);
    }

    @Override
    public void onPause() {
        // Restores the saved scale once; the flag is then cleared, so later pauses skip this.
        if (needRestoreScale) {
            HiFolderUtils.updateOrRecoverFontScale(getContext(), fontScale, true);
            needRestoreScale = false;
        }
        super.onPause();
    }
}
