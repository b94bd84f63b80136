/*
 * Builds three protocol dialog views and animates paging between the children of a FrameLayout.
 * Each create method inflates a root layout and reads its content from the delegate in
 * DelegateHolder. It then adds one inflated row or text view per list entry and fills in text and
 * clickable spans. When the content is missing, it returns the root as inflated. slideToNext and
 * slideToPrevious read and update the shown child's index in the count field of the
 * CounterSingleton passed in, so callers must pass the same object on each call to keep that index
 * in step.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.List;

public class ProtocolDialogHelper {

    /**
     * Receives taps on a clickable link. The create methods accept a null listener and then ignore
     * the taps.
     */
    public interface ClickListener {
        void onClick(View view);
    }

    /**
     * Fills the privacy layout with one key/value row per policy item, one text view per tag, the
     * permission text, and a clickable details link built from the policy title and URL.
     */
    public static View createPrivacyDialog(Context context, final ClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout DialogView = (LinearLayout) inflater.inflate(R.layout.c_ac_protocol_oversea_privacy_dialog,
                null);
        LinearLayout linearlayoutTip = (LinearLayout) DialogView.findViewById(R.id.protocol_text_textview_tip);// 定义两个布局
        LinearLayout linearlayoutOther = (LinearLayout) DialogView.findViewById(R.id.protocol_text_textview_other);
        TextView textViewPermissions = (TextView) DialogView.findViewById(R.id.protocol_text_textview_permissions);
        TextView textViewDetails = (TextView) DialogView.findViewById(R.id.protocol_oversea_more_info);
        ProtocolInfo agreementInfo = DelegateHolder.getDelegate().getProtocolInfo();//定义隐私弹框信息
        // Missing protocol info or a missing privacy policy leaves the layout unfilled instead of
        // failing, so the caller still gets a view.
        if (agreementInfo == null) {
            return DialogView;
        }
        PrivacyPolicy agreePolicy = agreementInfo.getPrivacyPolicy();
        if (agreePolicy == null) {
            return DialogView;
        }
        // One WRAP_CONTENT params object is shared by every view added below.
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        List<ArticleInfo.KeyValue> listAgreePolicy = agreePolicy.getItems();
        if (listAgreePolicy != null) {
            for (ArticleInfo.KeyValue tempKeyValue : listAgreePolicy) {
                // Each item inflates its own row layout, with the key on the first text view and
                // the value on the second.
                LinearLayout oneItemLinearView = (LinearLayout) inflater.inflate(
                        R.layout.c_protocol_oversea_first_dialog_linearlayout, null);
                TextView textViewtip = (TextView) oneItemLinearView.findViewById(R.id.oversea_privacy_text);
                TextView textViewSubTip = (TextView) oneItemLinearView.findViewById(R.id.oversea_privacy_subtext);
                textViewtip.setText(tempKeyValue.key);
                textViewSubTip.setText(tempKeyValue.value);
                // Here the params are set on the key text view, not on the row.
                textViewtip.setLayoutParams(params);
                linearlayoutTip.addView(oneItemLinearView);
            }
        }
        List<String> tagsList = agreePolicy.getTags();
        if (tagsList != null) {
            for (String str : tagsList) {
                TextView textViewOther = (TextView) inflater.inflate(
                        R.layout.c_protocol_oversea_first_dialog_nomal_textview, null);
                textViewOther.setText(str);
                textViewOther.setLayoutParams(params);
                linearlayoutOther.addView(textViewOther);
            }
        }
        textViewPermissions.setText(agreePolicy.getPermissionText());
        String url = agreePolicy.getUrl();
        String title = agreePolicy.getTitle();
        // The span wraps the caller's listener, so the null check happens at tap time rather than
        // when the view is built.
        SpannableString spannable = SpanUtils.buildClickableText(context, textViewDetails, title, url,
                new TextClickableSpan(context, new TextClickableSpan.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                }));

        // A TextView only passes taps to its clickable spans when it has a movement method. The
        // transparent highlight stops the tapped link from being tinted.
        LinkMovementHelper movementMethod = LinkMovementHelper.getInstance();
        textViewDetails.setText(spannable);
        textViewDetails.setMovementMethod(movementMethod);
        textViewDetails.setHighlightColor(context.getResources().getColor(R.color.transparent));
        return DialogView;
    }

    /**
     * Builds the service agreement layout with the root set to GONE from the start, so it takes no
     * space until made visible. It fills in the title, one row per section and one text view per
     * tag, then appends a view naming the agreement type.
     */
    public static View createAgreementDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout DialogView = (LinearLayout) inflater.inflate(R.layout.c_ac_protocol_oversea_agreement_dialog,
                null);
        DialogView.setVisibility(View.GONE);
        LinearLayout linearlayoutTip = (LinearLayout) DialogView.findViewById(R.id.protocol_text_textview_tip);// 定义两个布局
        LinearLayout linearlayoutOther = (LinearLayout) DialogView.findViewById(R.id.protocol_text_textview_other);
        TextView textViewPermissions = (TextView) DialogView.findViewById(R.id.agreement_text_textview_permissions);
        ProtocolInfo agreementInfo = DelegateHolder.getDelegate().getProtocolInfo();//定义服务协议里面的内容
        if (agreementInfo == null) {
            return DialogView;
        }
        ServiceAgreement serviceAgreement = agreementInfo.getServiceAgreement();
        if (serviceAgreement == null) {
            return DialogView;
        }
        textViewPermissions.setText(serviceAgreement.getTitle());
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        List<ServiceAgreement.NameValue> listTip = serviceAgreement.getSections();
        if (listTip != null) {
            for (ServiceAgreement.NameValue tempKeyValue : listTip) {
                LinearLayout oneItemLinearView = (LinearLayout) inflater.inflate(
                        R.layout.c_protocol_oversea_second_dialog_tip_view, null);
                TextView textViewtip = (TextView) oneItemLinearView.findViewById(R.id.oversea_agreement_text);
                TextView textViewSubTip = (TextView) oneItemLinearView.findViewById(R.id.oversea_agreement_subtext);
                textViewtip.setText(tempKeyValue.label);
                textViewSubTip.setText(tempKeyValue.value);
                // Unlike the privacy rows, the shared params go on the whole row here.
                oneItemLinearView.setLayoutParams(params);
                linearlayoutTip.addView(oneItemLinearView);
            }
        }
        List<String> tagsList = serviceAgreement.getTags();
        if (tagsList != null) {
            for (String str : tagsList) {
                TextView textViewOther = (TextView) inflater
                        .inflate(R.layout.c_protocol_oversea_second_dialog_normal_textview, null);
                textViewOther.setText(str);
                textViewOther.setLayoutParams(params);
                linearlayoutOther.addView(textViewOther);
            }
        }
        // The type label is inflated as a separate view and placed in the check box area through
        // ViewStyleUtils, not in the lists above.
        View protocolInfoView = inflater.inflate(R.layout.c_protocol_center_view, null);
        //设置协议的内容的名称
        TextView protocolType = (TextView) protocolInfoView.findViewById(R.id.privacy_content);
        protocolType.setText(serviceAgreement.getType());
        LinearLayout checkBoxLayout = (LinearLayout) DialogView.findViewById(R.id.checkBoxLayout);
        ViewStyleUtils.addContentView(checkBoxLayout, protocolInfoView);

        return DialogView;
    }

    /**
     * Builds the view for other protocols from the delegate's article info: a linked title, one
     * text view per tag, and a clickable details text whose taps go to listener.
     */
    public static View createOtherProtocolDialog(Context context, final ClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout DialogView = (LinearLayout) inflater.inflate(R.layout.c_ac_protocol_other_oversea_dialog,
                null);
        LinearLayout linearlayoutOther = (LinearLayout) DialogView.findViewById(R.id.protocol_text_textview_other);
        TextView textViewInfo = (TextView) DialogView.findViewById(R.id.protocol_text_textview_info);
        TextView textViewDetails = (TextView) DialogView.findViewById(R.id.protocol_oversea_more_info);
        ArticleInfo articleInfo = DelegateHolder.getDelegate().getArticleInfo();
        if (articleInfo == null) {
            return DialogView;

        }
        String url = articleInfo.getUrl();
        String title = articleInfo.getTitle();
        // The whole title becomes the link text, pointing at the article URL.
        SpannableString spannable = new SpannableString(title);
        SpanUtils.applyLinkSpan(context, spannable, title, url);
        textViewInfo.setText(spannable);

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        List<String> tagsList = articleInfo.getTags();
        if (tagsList != null) {//对空间的内容进行设置
            for (String str : tagsList) {
                TextView textViewOther = (TextView) inflater
                        .inflate(R.layout.c_protocol_other_oversea_dialog_normal_textview, null);
                textViewOther.setText(str);
                textViewOther.setLayoutParams(params);
                linearlayoutOther.addView(textViewOther);
            }
        }
        // The url and title variables are reused: the category and the summary take the places the
        // URL and the title held in the privacy link.
        url = articleInfo.getCategory();
        title = articleInfo.getSummary();
        spannable = SpanUtils.buildClickableText(context, textViewDetails, title, url,
                new TextClickableSpan(context, new TextClickableSpan.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                }));

        LinkMovementHelper movementMethod = LinkMovementHelper.getInstance();
        textViewDetails.setText(spannable);
        textViewDetails.setMovementMethod(movementMethod);
        textViewDetails.setHighlightColor(context.getResources().getColor(R.color.transparent));
        return DialogView;
    }

    /**
     * Shows the next child. The current child slides left out of view and is hidden when its
     * animation ends, while the next child is made visible and slides in from the right, each over
     * 250 ms. Example with 3 children: count 1 becomes 2, and at count 2 nothing happens.
     */
    public static void slideToNext(CounterSingleton obj, FrameLayout mViewFlipper) {
        if (mViewFlipper == null) {
            return;
        }
        if (mViewFlipper.getChildCount() <= 0) {
            return;
        }
        // count holds the index of the child now shown.
        int MpreviousItem = obj.count;
        if (MpreviousItem == mViewFlipper.getChildCount() - 1) {
            return;
        }
        obj.count += 1;
        int mnextItem = obj.count;
        TranslateAnimation anim = new TranslateAnimation(0.0F, -mViewFlipper.getWidth(), 0.0F, 0.0F);
        anim.setDuration(250L);
        // Fill-after keeps each view at its end position instead of snapping back once the
        // animation ends.
        anim.setFillAfter(true);
        hideWhenDone(anim, mViewFlipper.getChildAt(MpreviousItem));
        mViewFlipper.getChildAt(MpreviousItem).startAnimation(anim);
        // The incoming child is made visible before its animation starts, so it is seen while
        // sliding in.
        mViewFlipper.getChildAt(obj.count).setVisibility(View.VISIBLE);
        anim = new TranslateAnimation(mViewFlipper.getWidth(), 0.0F, 0.0F, 0.0F);
        anim.setDuration(250L);
        anim.setFillAfter(true);
        mViewFlipper.getChildAt(mnextItem).startAnimation(anim);
    }

    /**
     * Mirror of slideToNext: the shown child slides right and is hidden, and the previous child
     * enters from the left. At index 0 it does nothing.
     */
    public static void slideToPrevious(CounterSingleton obj, FrameLayout mViewFlipper) {
        if (mViewFlipper == null) {
            return;
        }
        int mnextItem = obj.count;
        if (mnextItem == 0) {
            return;
        }
        obj.count -= 1;
        int MpreviousItem = obj.count;
        TranslateAnimation anim = new TranslateAnimation(0.0F, mViewFlipper.getWidth(), 0.0F, 0.0F);
        anim.setDuration(250L);
        anim.setFillAfter(true);

        hideWhenDone(anim, mViewFlipper.getChildAt(mnextItem));
        mViewFlipper.getChildAt(mnextItem).startAnimation(anim);
        mViewFlipper.getChildAt(obj.count).setVisibility(View.VISIBLE);

        anim = new TranslateAnimation(-mViewFlipper.getWidth(), 0.0F, 0.0F, 0.0F);
        anim.setDuration(250L);
        anim.setFillAfter(true);
        mViewFlipper.getChildAt(obj.count).startAnimation(anim);
    }

    /**
     * Attached to the outgoing animation. At its end the view drops the filled-after transform, is
     * redrawn and set to GONE, so it no longer shows or takes space behind the incoming child.
     */
    private static void hideWhenDone(Animation anim, final View view) {
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.invalidate();
                view.setVisibility(View.GONE);
            }
        });
    }
}
