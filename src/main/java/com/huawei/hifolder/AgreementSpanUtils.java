/*
 * Styles keywords inside agreement text. applyLinkSpan puts a caller-supplied clickable span,
 * tinted with the accent colour, on a key and adds a bold medium-font appearance sized from the
 * TextView. applyHighlightSpan makes a keyword bold and primary-coloured inside an existing
 * SpannableString. Both methods locate the keyword with lastIndexOf, so only its final occurrence
 * is styled. Both leave the text unstyled when the text or the keyword is blank.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

/**
 * 对协议页面文本进行高亮与超链
 */
public class AgreementSpanUtils{

    /**
     * 超链处理
     *
     * @param context   上下文
     * @param textView  需要应用的文本
     * @param text      原字符串
     * @param key       字符串关键字
     * @param clickable 点击后的动作及链接
     */
    public static SpannableString applyLinkSpan(Context context, TextView textView, String text,
                                                String key, TextClickableSpan clickable) {
        // The SpannableString is built before the blank check, so a blank key still returns the
        // text as an unstyled span string.
        SpannableString ss = new SpannableString(text);
        if (StringUtils.isBlank(text) || StringUtils.isBlank(key)) {
            Logger2.warn("AgreementUtils", "text is blank.");
            return ss;
        }
        // The colour is set on the clickable even when the key does not occur in the text.
        clickable.setColor(context.getColor(R.color.emui_accent));
        // Example: text "read A and A" with key "A" gives index 11, so only the second A, chars 11
        // to 12, is styled.
        int index = text.lastIndexOf(key);
        if (index != -1) {
            ss.setSpan(clickable, index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textAppearanceMediumSpan = new TextAppearanceSpan(
                    context.getString(R.string.appgallery_text_font_family_medium), Typeface.BOLD,
                    (int) textView.getTextSize(), null, null);
            ss.setSpan(textAppearanceMediumSpan, index, index + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 高亮处理
     *
     * @param context  上下文
     * @param ss       需要应用SpannableString对象
     * @param text     原字符串
     * @param keyword 关键字
     */
    public static void applyHighlightSpan(Context context, SpannableString ss, String text, String keyword) {
        // Unlike applyLinkSpan, this method changes the caller's ss in place and returns nothing.
        if (StringUtils.isBlank(text)) {
            Logger2.warn("AgreementUtils", "content is blank");
            return;
        }
        if (StringUtils.isBlank(keyword)) {
            Logger2.warn("AgreementUtils", "keyStr is blank");
            return;
        }
        int index = text.lastIndexOf(keyword);
        if (index != -1) {
            // Both spans cover the same range, index to index plus keyword length, with exclusive
            // ends so text typed at the edges is not styled.
            ss.setSpan(new StyleSpan(Typeface.BOLD), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().
                    getColor(R.color.appgallery_text_color_primary)), index, index + keyword.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
