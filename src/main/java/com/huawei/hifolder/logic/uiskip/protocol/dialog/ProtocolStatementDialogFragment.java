/*
 * Replaces the parent's plain dialog with a privacy statement view that holds clickable links, an
 * agree-or-OK button and a cancel button shown only when a stored flag allows it. The static
 * protocolVersion and userProtocolInfo, set through the setters before creation, choose the button
 * label, the extra content link and whether a cancel broadcast is sent. createDialog stores the
 * home country in appChannel first, because every ProtocolKeys.getKey call uses it. The cancel
 * flag is fetched again at most every three days and the pop-up interval at most every seven, with
 * both cached in PreferenceStore. Link taps open PrivacyActivity, and a back-key release is
 * consumed.
 */
package com.huawei.hifolder.logic.uiskip.protocol.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;

import com.huawei.hifolder.R;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.support.ui.DialogFactory;
import com.huawei.hifolder.TextClickableSpan;
import com.huawei.hifolder.RegionAdapter;
import com.huawei.hifolder.PreferenceStore;
import com.huawei.hifolder.ProtocolCallbackRegistry;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.ProtocolKeys;
import com.huawei.hifolder.logic.uiskip.about.PrivacyActivity;
import com.huawei.hifolder.ReportSwitch;
import com.huawei.hifolder.LinkMovementHelper;
import com.huawei.hifolder.HAEventReporterManager;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.GrsEnabledChecker;
import com.huawei.hifolder.DeviceInfo;
import com.huawei.hifolder.support.entity.uiskip.protocol.UserProtocolInfo;
import com.huawei.hifolder.logic.broadcast.PrivacyClickBroadcast;
import com.huawei.hifolder.PrivacyRecordDataSp;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class ProtocolStatementDialogFragment extends ProtocolDialogFragment {
    /**
     * Static, so every instance shares it. It must be set before createDialog, because
     * isAgreeButtonShown reads it while the view and buttons are built.
     */
    private static String protocolVersion;
    private static UserProtocolInfo userProtocolInfo;
    /**
     * Starts at 0, so the first link tap always passes the one-second guard.
     */
    private long lastClickTime;
    /**
     * Assigned in createDialog before the dialog is built. The preference keys in
     * shouldShowCancelButton, onCancelClicked and recordProtocolRequestTime are derived from it.
     */
    private String appChannel;

    private void onHrefClick(HwTextView statementHrefTv, View view) {
        // Compares the tapped view by identity with statementHrefTv to tell which of the two text
        // views holds the link that was tapped.
        openPrivacyPage(view == statementHrefTv);
    }

    private boolean isBackKeyUp(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }

    // 距上次请求满7天时, 刷新并保存协议弹框间隔
    private void recordProtocolRequestTime() {
        long requestProtocolTime = PreferenceStore.getInstance()
                .getLong(ProtocolKeys.getKey("request_protocol_interval_time", appChannel), 0);
        // Example: if no time was ever saved, the stored value is 0, so the difference is the
        // whole current epoch time, well past 604800000 ms, and the refresh runs.
        boolean needRequestProtocol = System.currentTimeMillis() - requestProtocolTime >= 604800000L;
        if (needRequestProtocol) {
            long protocolIntervalTime = ProtocolKeys.getProtocolInterval();
            // A result of -999 leaves both stored values untouched, so the next cancel tries the
            // refresh again.
            if (protocolIntervalTime != -999L) {
                PreferenceStore.getInstance().putLong(ProtocolKeys.getKey("request_protocol_interval_time", appChannel), System.currentTimeMillis());
                PreferenceStore.getInstance().putLong(ProtocolKeys.getKey("pop_up_protocol_interval", appChannel), protocolIntervalTime);
            }
        }
    }

    public static void setProtocolVersion(String version) {
        protocolVersion = version;
    }

    public static void setUserProtocolInfo(UserProtocolInfo userProtocolInfo) {
        ProtocolStatementDialogFragment.userProtocolInfo = userProtocolInfo;
    }

    @DialogFactory
    public static ProtocolStatementDialogFragment createDialogFragment(Intent intent) {
        AppLogger.info("ProtocolStatementDialogFragment", "createDialogFragment");
        ProtocolStatementDialogFragment dialog = new ProtocolStatementDialogFragment();
        Bundle args = new Bundle();
        args.putString("dialogId", new SafeIntent(intent).getStringExtra("dialogId"));
        dialog.setArguments(args);
        return dialog;
    }

    private void openPrivacyPage(boolean clickProtocolHref) {
        final int doubleClickProtect = 1000;
        // Example: two taps 400 ms apart, so 400 < 1000 and the second tap returns here without
        // opening another page.
        if (System.currentTimeMillis() - lastClickTime < doubleClickProtect) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Marks the dialog answered before PrivacyActivity starts, because the onStop that the new
        // activity causes would otherwise cancel every callback.
        markUserChose();
        new PrivacyClickBroadcast(false).send(getActivity());
        Intent intent = new Intent();
        intent.putExtra("pageName", ProtocolStatementDialogFragment.class.getSimpleName());
        // Index 0 for the link in statementHrefTv, 1 for the link in statementContentTv. Both
        // spans share one TextClickableSpan, so the tapped view decides.
        int privacyIndex = 0;
        if (!clickProtocolHref) {
            privacyIndex = 1;
        }
        intent.putExtra("privacyItemIndex", privacyIndex);
        intent.setClass(getContext(), PrivacyActivity.class);
        startActivity(intent);
    }

    private boolean isAgreeButtonShown() {
        // Only the exact string "1" counts, so a null or unset version gives false. The home
        // country must also be China.
        return "1".equals(protocolVersion) && com.huawei.hifolder.HomeCountryUtils.isChina();
    }

    private boolean shouldShowCancelButton() {
        // Both cached values default to 0 when they were never saved, which hides the button
        // unless a fresh fetch returns 1.
        long requestCancelButtonTime = PreferenceStore.getInstance().getLong(ProtocolKeys.getKey("request_cancel_button_time", appChannel), 0);
        int showCancelButton = PreferenceStore.getInstance().getInt(ProtocolKeys.getKey("show_cancel_button", appChannel), 0);
        // 259200000 ms is three days. A missing timestamp, which reads as 0, always counts as
        // expired.
        boolean cancelButton = System.currentTimeMillis() - requestCancelButtonTime >= 259200000L;
        if (cancelButton) {
            showCancelButton = ProtocolKeys.getCancelButtonFlag();
            if (showCancelButton != -999) {
                // 保存请求控制开关
                PreferenceStore.getInstance().putLong(ProtocolKeys.getKey("request_cancel_button_time", appChannel), System.currentTimeMillis());
                // 保存控制开关值
                PreferenceStore.getInstance().putInt(ProtocolKeys.getKey("show_cancel_button", appChannel), showCancelButton);
            } else {
                // A -999 result hides the button for this dialog and saves nothing, so the next
                // creation fetches again.
                showCancelButton = 0;
            }
        }

        AppLogger.info("ProtocolStatementDialogFragment", "isShowCancelButton: " + showCancelButton);
        // Only the value 1 shows the button, and any other cached or fetched value hides it.
        return showCancelButton == 1;
    }

    private void onCancelClicked(DialogInterface dialogInterface, int whichButton) {
        // NoticeOperateBroadcast(false) runs only when there is no protocol info, or when neither
        // continuity apps nor installed apps are reported.
        if (userProtocolInfo == null || (!userProtocolInfo.isHaveContinuityApps() && !userProtocolInfo.isHaveInstalledApps())) {
            new com.huawei.hifolder.logic.broadcast.NoticeOperateBroadcast(false).send(com.huawei.hifolder.AppContextHolder.getInstance().getAppContext());
        }
        ProtocolCallbackRegistry.getInstance().cancelAll();
        // Writes 0 under the launcher package name into the store that RegionAdapter returns for
        // the current home country.
        new com.huawei.hifolder.RegionAdapter().adapt(appChannel).putInt(com.huawei.hifolder.AppContextHolder.getInstance().getLauncherPackage(), 0);
        PreferenceStore.getInstance().putBoolean("first_open_app", false);
        PreferenceStore.getInstance().putBoolean("click_cancel_protocol", true);
        PreferenceStore.getInstance().putLong(ProtocolKeys.getKey("click_cancel_protocol_time", appChannel), System.currentTimeMillis());
        // After the cancel state is saved, the agreement-version timestamp is cleared and the
        // seven-day interval refresh is attempted.
        PrivacyRecordDataSp.getInstance().clearLastGetAgreementVerTime();
        recordProtocolRequestTime();
        dismiss();
    }

    private void onAgreeClicked(View v) {
        markUserChose();
        recordProtocolAgreement();
        ProtocolCallbackRegistry.getInstance().agreeAll();
        PreferenceStore.getInstance().putBoolean("first_open_app", true);
        // agree_by_oobe is removed only when GrsEnabledChecker counts the home country as an OOBE
        // region. In other regions it is kept.
        if (com.huawei.hifolder.GrsEnabledChecker.isOobeRegion(com.huawei.hifolder.HomeCountryUtils.getHomeCountry())) {
            PreferenceStore.getInstance().removeKey("agree_by_oobe");
        }
        // Reports the fixed code "1000501" together with the current protocolVersion each time the
        // user agrees.
        com.huawei.hifolder.ReportSwitch.reportFailureCause("1000501", protocolVersion);
        dismiss();
    }

    private void bindPositiveButton(AlertDialog dialog, DialogInterface dialogInterface) {
        dialog.getButton((AlertDialog.BUTTON_POSITIVE)).setOnClickListener((v) -> {
            onAgreeClicked(v);
        });
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        AppLogger.debug("ProtocolStatementDialogFragment", "fragment oncreate=" + this
                + getActivity().getLocalClassName());
        AppLogger.debug("ProtocolStatementDialogFragment", "fragment attach activity="
                + getActivity());
        // Must run before createStatementDialog, because shouldShowCancelButton builds its
        // preference keys from appChannel.
        appChannel = com.huawei.hifolder.HomeCountryUtils.getHomeCountry();
        return createStatementDialog(getContext());
    }

    protected AlertDialog createStatementDialog(Context context) {
        View dialogView = createStatementView();
        AlertDialog.Builder builder = com.huawei.hifolder.HiFolderUtils.createAlertDialogBuilder(context);
        String protocolTitle = context.getResources().getString(R.string.privacy_statement_dialog_title);
        HwTextView statementContentTv = (HwTextView) dialogView.findViewById(R.id.statement_content_tv);
        ViewGroup.MarginLayoutParams layoutParamsContent = (ViewGroup.MarginLayoutParams) statementContentTv.getLayoutParams();
        // On a device with a notch the content text gets the dp_0 top margin, and otherwise it
        // gets dp_8.
        if (DeviceInfo.getInstance().getNotchHeight() > 0) {
            layoutParamsContent.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_0);
        } else {
            layoutParamsContent.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        }
        statementContentTv.setLayoutParams(layoutParamsContent);

        // 标识为"1"且处于中国区域时显示"同意"按钮, 否则显示"确定"按钮
        int title = isAgreeButtonShown() ? R.string.agree : R.string.ok;
        // The listener is null here and bound in onShow, because getButton returns null until the
        // dialog is shown. A listener set on the Button itself replaces AlertDialog's automatic
        // dismiss, so onAgreeClicked ends with dismiss.
        builder.setTitle(protocolTitle).setMessage(null).setPositiveButton(title, null);
        // This call can also write the fetched flag and its timestamp to PreferenceStore, so
        // building the dialog has side effects.
        if (shouldShowCancelButton()) {
            builder.setNegativeButton(R.string.cancel, (dialogInterface, whichButton) -> {
                onCancelClicked(dialogInterface, whichButton);
            });
        }

        builder.setView(dialogView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // Together with setCancelable(false), neither an outside touch nor the back key closes the
        // dialog; only the buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener((dialogInterface) -> {
            bindPositiveButton(dialog, dialogInterface);
        });
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            // Returns true only for a back-key release, which consumes it so the dialog stays open
            // and nothing else runs. Other keys fall through.
            return handleKeyEvent(dialogInterface, keyCode, event);
        });
        // The report is made each time a statement dialog is built, including when it is rebuilt,
        // not only when it is first shown.
        com.huawei.hifolder.HAEventReporterManager.reportCause(protocolVersion);
        return dialog;
    }

    private boolean handleKeyEvent(DialogInterface anInterface, int keyCode, KeyEvent keyEvent) {
        return isBackKeyUp(keyCode, keyEvent);
    }

    protected View createStatementView() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.privacy_statement_dialog, null);
        HwTextView statementHrefTv = (HwTextView) dialogView.findViewById(R.id.statement_href_tv);
        int statementRetStringId = R.string.statemtment_privacy_hifolder;
        String privacyHref = getString(statementRetStringId);
        // Default text for the link line. In agree mode it is replaced with the version wording.
        String clickText = getString(R.string.privacy_statement_dialog_href, privacyHref);
        TextClickableSpan clickableHref = new TextClickableSpan(getActivity(), (view) -> {
            onHrefClick(statementHrefTv, view);
        });
        int color = R.color.emui_accent;
        clickableHref.setColor(getContext().getColor(color));
        LinkMovementHelper linkMovementHelper = LinkMovementHelper.getInstance();
        // In agree mode, statementHrefTv gets the version wording and statement_content_tv gets a
        // second link around the change-detail text.
        if (isAgreeButtonShown()) {
            clickText = getString(R.string.hifolder_privacy_dialog_version_href, privacyHref);
            String privacyChangeDetail = getString(R.string.hifolder_privacy_change_detail);
            String apkPrivacyContentHref = getString(R.string.hifolder_privacy_dialog_version_content, privacyChangeDetail);
            SpannableString apkPrivacyContentTxt = new SpannableString(apkPrivacyContentHref);
            // The formatted content must contain privacyChangeDetail. Otherwise indexOf returns -1
            // and setSpan is given a negative start.
            int apkPrivacyContentHrefStart = apkPrivacyContentHref.indexOf(privacyChangeDetail);
            // The same clickableHref object is attached to both texts, so onHrefClick tells the
            // links apart by the view passed in.
            apkPrivacyContentTxt.setSpan(clickableHref, apkPrivacyContentHrefStart, apkPrivacyContentHrefStart + privacyChangeDetail.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            HwTextView statementContentTv = (HwTextView) dialogView.findViewById(R.id.statement_content_tv);
            statementContentTv.setText(apkPrivacyContentTxt);
            statementContentTv.setMovementMethod(linkMovementHelper);
        }

        SpannableString spannableString = new SpannableString(clickText);
        // Same rule as above: clickText must contain privacyHref for the span range to be valid.
        int hrefStart = clickText.indexOf(privacyHref);
        spannableString.setSpan(clickableHref, hrefStart, hrefStart + privacyHref.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        statementHrefTv.setText(spannableString);
        // Both text views are given the same LinkMovementHelper instance as their movement method.
        statementHrefTv.setMovementMethod(linkMovementHelper);
        return dialogView;
    }
}
