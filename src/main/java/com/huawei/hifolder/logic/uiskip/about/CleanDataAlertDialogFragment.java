/*
 * Shows a non-cancelable alert whose body holds a tappable privacy link and whose single button
 * reports agreement to ProtocolCallbackRegistry for the dialog id from the intent.
 * createDialogFragment copies that id into the arguments. onCreateDialog builds the view, the
 * dialog, its key handling and a home-key listener, which onResume and onPause start and stop.
 * Both the confirm button and a recent-apps press dismiss the dialog, but only the button calls
 * agree. The link span opens a privacy web page and ignores rapid repeat taps.
 */
package com.huawei.hifolder.logic.uiskip.about;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.hifolder.support.ui.DialogFactory;
import com.huawei.hifolder.ActivityUtils;
import com.huawei.hifolder.ClickableSpanBase;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.support.ui.TypefaceLoader;
import com.huawei.hifolder.HomeKeyListener;
import com.huawei.hifolder.LinkMovementHelper;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.ProtocolCallbackRegistry;
import com.huawei.hifolder.R;
import com.huawei.hifolder.support.ui.BaseDialogFragment;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class CleanDataAlertDialogFragment extends BaseDialogFragment {
    private static final String TAG = "CleanDataAlertDialogFragment";

    @DialogFactory
    public static CleanDataAlertDialogFragment createDialogFragment(Intent intent) {
        Logger2.info(TAG, "createDialogFragment");
        CleanDataAlertDialogFragment dialogFragment = new CleanDataAlertDialogFragment();
        Bundle bundle = new Bundle();
        // Only dialogId is carried into the arguments; every other extra of the intent is dropped.
        bundle.putString("dialogId", new SafeIntent(intent)
            .getStringExtra("dialogId"));
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private HomeKeyListener homeKeyListener;

    /**
     * Joins three strings with single spaces. Returns TAG when getActivity() yields null, so the caller's
     * empty check still passes and TAG is what gets logged.
     */
    private String buildTipsText() {
        Context context = getActivity();
        if (context == null) {
            return TAG;
        }

        return context.getResources().getString(
                R.string.continuity_folder_close_recommend_tips) + " "
                + context.getResources().getString(
                R.string.continuity_folder_open_recommend_title) + " "
                + context.getResources().getString(R.string.pop_textview_activity_noremoveout_toast);
    }

    /**
     * homeKeyListener is assigned only here, and onCreateDialog calls this. onPause and onResume dereference it, so
     * they rely on onCreateDialog having run first.
     */
    private void registerHomeKeyListener() {
        homeKeyListener = new HomeKeyListener(getActivity());
        homeKeyListener.setCallback(new HomeKeyListener.HomeKeyCallback() {
            @Override
            public void onLongHomePressed() {
                Logger2.info(TAG, "DialogActivity onLongHomePressed");
                String str = buildTipsText();
                if (!TextUtils.isEmpty(str)) {
                    Logger2.debug(TAG, str);
                }
            }

            @Override
            public void onHomePressed() {
                Logger2.info(TAG, "DialogActivity onHomePressed");
            }

            @Override
            public void onRecentPressed() {
                // A recent-apps press runs the same dismiss() as the confirm button, but without
                // calling agree().
                Logger2.info(TAG, "DialogActivity onRecentPressed");
                dismiss();
            }
        });
    }

    /**
     * agree() must run before dismiss() so the registry hears about dialogId while the fragment is
     * still attached.
     */
    private void onConfirmClicked(View v) {
        ProtocolCallbackRegistry.getInstance().agree(dialogId);
        dismiss();
    }

    private void bindConfirmButton(final AlertDialog dialog, final DialogInterface dialogInterface) {
        // Replacing the positive button's listener after show bypasses AlertDialog's automatic
        // dismiss, so the dialog closes only through onConfirmClicked's own dismiss(). getButton
        // returns null before the dialog is shown, which is why this runs from the show listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this::onConfirmClicked);
    }

    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only the back key's up event is consumed, so back never reaches the dialog's own
        // handling. The down event and all other keys return false and are handled normally.
        return isBackKeyUp(keyCode, event);
    }

    private boolean isBackKeyUp(final int keyCode, final KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityUtils.finishActivities();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopWatch here and startWatch in onResume mean home and recent-apps presses are watched
        // only while the fragment is resumed.
        homeKeyListener.stopWatch();
    }

    @Override
    public void onResume() {
        super.onResume();
        homeKeyListener.startWatch();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        final Context context = getActivity();

        View view = createPrivacyView();
        final AlertDialog.Builder builder = HiFolderUtils.createAlertDialogBuilder(context);
        builder.setTitle(null)
                .setMessage(null)
                .setPositiveButton(R.string.iknow, null);
        builder.setView(view);
        // With setCancelable(false) and outside touches ignored, this file closes the dialog only
        // through the confirm button or the recent-apps callback.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(dialogInterface -> bindConfirmButton(dialog, dialogInterface));
        dialog.setOnKeyListener((dialogInterface, keyCode, event) ->
                onDialogKey(dialogInterface, keyCode, event));

        registerHomeKeyListener();
        return dialog;
    }

    @SuppressLint("InflateParams")
    protected View createPrivacyView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View privacyView = inflater.inflate(R.layout.privacy_question_dialog, null);
        HwTextView privacyQuestion = privacyView.findViewById(R.id.tv_privacy_question);
        String identifyIdea = getString(R.string.hifolder_privacy_question);
        // The phrase is inserted into the formatted sentence, and its first occurrence marks where
        // the link span goes. For example, a 12-character phrase at index 20 gets a span over [20,
        // 32).
        String textString = getString(R.string.hifolder_authenticate_identity, identifyIdea);
        SpannableString spString = new SpannableString(textString);
        int startIndex = textString.indexOf(identifyIdea);
        spString.setSpan(new PrivacyLinkSpan(getContext()),
                startIndex, startIndex + identifyIdea.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyQuestion.setText(spString);
        // This movement method is needed for taps on the span to reach PrivacyLinkSpan.onClick.
        privacyQuestion.setMovementMethod(LinkMovementHelper.getInstance());
        return privacyView;
    }

    private static final class PrivacyLinkSpan extends ClickableSpanBase {
        private long lastClickTime = 0;
        private final Context context;

        private PrivacyLinkSpan(Context context) {
            this.context = context;
        }

        /**
         * Any click within 1000 ms of the last recorded click counts as a repeat, and every call
         * records its time, even a suppressed one. Clicks at T, T+600 and T+1500 give open,
         * ignored, ignored, since the last gap is only 900 ms. The very first click is compared
         * with 0 and passes.
         */
        private boolean isDoubleClick() {
            long currentTime = System.currentTimeMillis();
            boolean tag = (currentTime - lastClickTime) < 1000;
            lastClickTime = currentTime;
            return tag;
        }

        @Override
        public void onClick(View widget) {
            if (isDoubleClick()) {
                return;
            }
            String url = HiFolderUtils.getPrivacyQuestionUrl(context);
            if (!TextUtils.isEmpty(url)) {
                ActivityUtils.openWebsite(context, url);
            } else {
                Logger2.error(TAG, "url is empty!");
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            // Before Android P only the color changes. On P and later the color depends on
            // DeviceUtil.isEmuiVersion10(), and the medium-weight system font is applied.
            if (!DeviceUtil.isAndroidPOrLater()) {
                textPaint.setColor(context.getColor(R.color.hw_privicy_color));
            } else {
                if (DeviceUtil.isEmuiVersion10()) {
                    textPaint.setColor(context.getColor(R.color.emui_accent));
                } else {
                    textPaint.setColor(context.getColor(R.color.hw_privicy_emui9_color));
                }

                Typeface fontTypeFace = TypefaceLoader.loadTypeface(context,
                        "/system/fonts/Roboto-Medium.ttf");
                textPaint.setTypeface(fontTypeFace);
            }
            // The background takes the link color only while the span is pressed; the underline is
            // removed in every state.
            textPaint.bgColor = isPressed() ?
                    context.getResources().getColor(R.color.link_background_emui9_color) :
                    context.getResources().getColor(R.color.transparent);
            textPaint.setUnderlineText(false);
        }
    }
}
