package com.huawei.hifolder;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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

import com.huawei.hifolder.feedback.UUIDDialogFragment;
import com.huawei.hifolder.logic.uiskip.about.OpenSourceLicenseActivity;
import com.huawei.hifolder.logic.uiskip.about.PrivacyActivity;
import com.huawei.hifolder.support.ui.TypefaceLoader;

import java.util.ArrayList;

public class AboutFragment extends Fragment implements DialogCallback {
    /**
     * Action strings given to AboutLinkSpan. onClick compares against the terms, ICP and
     * open-source actions in turn, and any other action falls to the final branch that opens the
     * UUID dialog.
     */
    private static final String BEI_AN_NUMBER = "clickBeiAnNumber";

    private static final String TAG = "AboutFragment";

    private static final String TERMS_CLICK_EVENT = "clickTypeTerms";

    private static final String UUID_CLICK_EVENT = "";

    private static final String OPENSOURCE_CLICK_EVENT = "clickTypeOpenSourceLicense";

    private LinearLayout contentLayout;

    private RelativeLayout thirdPartyLayout;

    private RelativeLayout personalInfoLayout;

    private RelativeLayout customerServiceLayout;

    private TextView appTermsText;

    private TextView beianText;

    private TextView openSourceNoticeText;

    private TextView showUuidText;

    /**
     * Holds the value getFontScale returned before onCreateView adjusted the scale; onPause passes
     * it back to restore the scale.
     */
    private float density;

    /**
     * True only while the adjustment from onCreateView has not been undone; onPause clears it so
     * later pauses do not restore again.
     */
    protected boolean scaleAdjusted;

    private View rootView;

    /**
     * Called only from the China-region branch of initViews, after the three row fields have been
     * found.
     */
    private void setClickListeners() {
        // 第三方共享
        thirdPartyLayout.setOnClickListener(new BaseClickListener() {

            @Override
            public void onSingleClick(View view) {
                ActivityUtils.openPrivacyPage(getActivity(), 0);
            }
        });
        // 个人信息收集清单
        personalInfoLayout.setOnClickListener(new BaseClickListener() {

            @Override
            public void onSingleClick(View view) {
                ActivityUtils.openPrivacyPage(getActivity(), 1);
            }
        });
        // 客服热线
        customerServiceLayout.setOnClickListener(new BaseClickListener() {

            @Override
            public void onSingleClick(View view) {
                // Without telephony the number is shown as a toast and the method returns before
                // any dial intent is built.
                if (!HiFolderUtils.hasTelephony(getActivity())) {
                    AppLogger.warn(TAG, "this device has not telephone");
                    ToastUtil.showToastOnMain(getActivity(), "5550100");
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:5550100"));
                // If no activity handles the intent, startActivity throws, and the catch falls
                // back to the same toast.
                try {
                    startActivity(phoneIntent);
                } catch (Exception ex) {
                    ToastUtil.showToastOnMain(getActivity(), "5550100");
                    AppLogger.error(TAG, "mCustomerServiceHotlineLayout startActivity error");
                }
            }
        });
    }

    private void setupData() {
    }

    /**
     * Needs rootView inflated first; onCreateView calls this right after inflation and before
     * setupData.
     */
    private void initViews() {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        thirdPartyLayout = (RelativeLayout) rootView.findViewById(R.id.information_shared_by_third_parties);
        personalInfoLayout = (RelativeLayout) rootView.findViewById(R.id.personal_info_collect_list);
        customerServiceLayout = (RelativeLayout) rootView.findViewById(R.id.customer_service_hotline_layout);
        TextView serviceHotlineDesc = (TextView) rootView.findViewById(R.id.customer_service_hotline_desc);
        // The hotline description format receives 7 and 24 as its two integer arguments.
        serviceHotlineDesc.setText(getResources()
            .getString(R.string.hifolder_about_customer_service_hotline_desc, Integer.valueOf(7),
                Integer.valueOf(24)));
        TextView appVer = (TextView) rootView.findViewById(R.id.app_ver);
        String appVerText = getResources().getString(R.string.about_ver, AppInfoUtils.getVersionName(getContext()));
        appVer.setText(appVerText);

        TextView appCopyRight = (TextView) rootView.findViewById(R.id.app_copyright);
        // Formatted from the app name and two years parsed with Integer.valueOf.
        appCopyRight.setText(getResources()
            .getString(R.string.about_copyright_by_app_name, getString(R.string.app_name),
                Integer.valueOf("2010"),
                Integer.valueOf("2026")));

        // One movement-method instance is shared by all four link views; a TextView with no
        // movement method does not pass taps to its ClickableSpans.
        LinkMovementHelper linkMovementHelper = LinkMovementHelper.getInstance();
        openSourceNoticeText = (TextView) rootView.findViewById(R.id.open_source_notice_text);
        String openSourceNoticeTitle = getString(R.string.open_source_license_title);
        // A transparent highlight removes the default selection tint, so the pressed background
        // comes only from AboutLinkSpan.updateDrawState.
        openSourceNoticeText.setHighlightColor(Color.TRANSPARENT);
        SpannableString openSourceNoticeSpannableString = new SpannableString(openSourceNoticeTitle);
        // The span covers the whole title, so a tap anywhere on the text triggers it.
        openSourceNoticeSpannableString.setSpan(new AboutLinkSpan(getContext(), OPENSOURCE_CLICK_EVENT), 0,
            openSourceNoticeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        openSourceNoticeText.setText(openSourceNoticeSpannableString);
        openSourceNoticeText.setMovementMethod(linkMovementHelper);

        beianText = (TextView) rootView.findViewById(R.id.beian_text);
        String beianTitle = getString(R.string.about_icp_number);
        beianText.setHighlightColor(Color.TRANSPARENT);
        SpannableString beianTextSpannableString = new SpannableString(beianTitle);
        beianTextSpannableString.setSpan(new AboutLinkSpan(getContext(), BEI_AN_NUMBER), 0, beianTitle.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        beianText.setText(beianTextSpannableString);
        beianText.setMovementMethod(linkMovementHelper);

        appTermsText = (TextView) rootView.findViewById(R.id.app_terms);
        String appTermsTitle = getString(R.string.statemtment_privacy_hifolder);
        appTermsText.setHighlightColor(Color.TRANSPARENT);
        SpannableString spannableString = new SpannableString(appTermsTitle);
        spannableString.setSpan(new AboutLinkSpan(getContext(), TERMS_CLICK_EVENT), 0, appTermsTitle.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        appTermsText.setText(spannableString);
        appTermsText.setMovementMethod(linkMovementHelper);

        showUuidText = (TextView) rootView.findViewById(R.id.show_uuid);
        String showUUIDText = getString(R.string.hifolder_show_uuid);
        showUuidText.setHighlightColor(Color.TRANSPARENT);
        SpannableString showUUIDClickSpannableString = new SpannableString(showUUIDText);
        // This span carries UUID_CLICK_EVENT, which matches none of the named checks in onClick
        // and so reaches showUuidDialog.
        showUUIDClickSpannableString.setSpan(new AboutLinkSpan(getContext(), UUID_CLICK_EVENT), 0,
            showUUIDClickSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showUuidText.setText(showUUIDClickSpannableString);
        showUuidText.setMovementMethod(linkMovementHelper);

        // Outside the China region no row listeners are attached, and the content layout, UUID
        // link and ICP link are set to GONE.
        if (HomeCountryUtils.isChinaRegion()) {
            ArrayList<View> list = new ArrayList<View>();
            list.add(thirdPartyLayout);
            list.add(personalInfoLayout);
            list.add(customerServiceLayout);
            // Margins go on the container and padding on each of the three rows.
            LayoutHelper.applyAdaptiveMargins(getActivity(), contentLayout);
            LayoutHelper.applyAdaptivePadding(getActivity(), list);
            setClickListeners();
        } else {
            contentLayout.setVisibility(View.GONE);
            showUuidText.setVisibility(View.GONE);
            beianText.setVisibility(View.GONE);
        }
    }

    private void showUuidDialog() {
        // The tag includes this instance's hashCode, so each fragment registers under its own id.
        // The registry holds this callback until onAgree or onCancel unregisters
        // that id.
        final String uuidDialogTag = UUIDDialogFragment.class.getSimpleName() + this.hashCode();
        String name = UUIDDialogFragment.class.getName();
        // Registering before the launch puts the callback in the registry before the dialog can
        // answer with this id.
        ProtocolCallbackRegistry.getInstance().register(uuidDialogTag, this);
        Intent showIntent = new Intent();
        showIntent.putExtra("pageName", name);
        showIntent.putExtra("dialogId", uuidDialogTag);
        // The proxy activity gets the dialog class name and its id as extras.
        ProxyActivityLauncher.startProxyActivity(showIntent);
    }

    @Override
    public void onAgree(String dialogId) {
        // Removes the entry by the id the dialog returns, which releases the registry's reference
        // to this fragment.
        ProtocolCallbackRegistry.getInstance().unregister(dialogId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        density = HiFolderUtils.getFontScale(getContext());
        // The returned flag records whether the scale was changed; onPause restores density only
        // when it is true.
        scaleAdjusted = HiFolderUtils.updateOrRecoverFontScale(getContext(), 2f, false);
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        rootView = inflater.inflate(R.layout.activity_about_emui10, container , false);

        initViews();
        setupData();
        // Copies the current app status into ReportSwitch each time the view is created.
        ReportSwitch.setStatus(AppState.getInstance().getStatus());
        return rootView;
    }

    @Override
    public void onPause() {
        // The scale set in onCreateView is undone here; resetting the flag makes later pauses skip
        // the restore until onCreateView runs again.
        if (scaleAdjusted) {
            HiFolderUtils.updateOrRecoverFontScale(getContext(), density, true);
            scaleAdjusted = false;
        }
        super.onPause();
    }

    @Override
    public void onCancel(String dialogId) {
        // Cancel also unregisters, so either outcome clears the registry entry.
        ProtocolCallbackRegistry.getInstance().unregister(dialogId);
    }

    /**
     * Link span that ignores rapid repeat taps, dispatches on its action string, and draws an
     * EMUI-dependent color with a background only while pressed.
     */
    private final class AboutLinkSpan extends ClickableSpanBase {

        private final String action;

        private final Context context;

        /**
         * Kept per span, so a throttled tap on one link does not block another.
         */
        private long lastClickTime = 0;

        private AboutLinkSpan(Context myContext, String string) {
            this.context = myContext;
            this.action = string;
        }

        /**
         * lastClickTime is updated even for an ignored tap, so a burst keeps being ignored. For
         * taps at 0, 500 and 1200 ms only the first runs, because 500−0 and 1200−500 are both
         * under 1000. The first tap on a span passes because the difference from the initial 0 is
         * large.
         */
        private boolean shouldIgnoreClick() {
            long actionTime = System.currentTimeMillis();
            boolean ignore = actionTime - lastClickTime < 1000L;
            lastClickTime = actionTime;
            return ignore;
        }

        @Override
        public void onClick(View view) {
            if (shouldIgnoreClick()) {
                return;
            }

            if (TERMS_CLICK_EVENT.equals(action)) {
                Intent mIntent = new Intent();
                mIntent.setClass(AboutFragment.this.getContext(), PrivacyActivity.class);
                AboutFragment.this.getActivity().startActivity(mIntent);
            } else if (BEI_AN_NUMBER.equals(action)) {
                ActivityUtils.openWebsite(AboutFragment.this.getContext(), getString(R.string.ICP_number_url));
            } else if (OPENSOURCE_CLICK_EVENT.equals(action)) {
                Intent mIntent = new Intent();
                mIntent.setClass(AboutFragment.this.getContext(), OpenSourceLicenseActivity.class);
                AboutFragment.this.getActivity().startActivity(mIntent);
            } else {
                showUuidDialog();
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            if (DeviceUtil.isEmui9OrHigher()) {
                if (DeviceInfo.getInstance().isAccentEnabled() || DeviceUtil.isEmuiVersion10()) {
                    paint.setColor(context.getColor(R.color.emui_accent));
                } else {
                    paint.setColor(context.getColor(R.color.hw_privicy_emui9_color));
                }
                // The medium typeface is loaded from a system font path only in the
                // isEmui9OrHigher branch.
                paint.setTypeface(TypefaceLoader.loadTypeface(context, "/system/fonts/Roboto-Medium.ttf"));
            } else {
                paint.setColor(context.getColor(R.color.hw_privicy_color)); // 设置高亮文字颜色
            }
            paint.setUnderlineText(false); // 设置无下划线
            paint.bgColor = isPressed()
                ? (context.getResources().getColor(R.color.link_background_emui9_color))
                : (context.getResources().getColor(R.color.transparent)); // 设置点击后的背景颜色
        }
    }
}
