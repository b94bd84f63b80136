/*
 * Displays a quoted description, with an opening icon before the text and a closing icon after it,
 * when the text contains a character matched by the CJK pattern. A StaticLayout measured at the
 * width left after one icon and margin decides where lines break. The text is then rebuilt as a
 * spannable, with spacers that force each break and indent later lines, and an ellipsis when the
 * text runs past maxLines. availableWidth comes from the screen width and layout-helper paddings
 * in readAttributes and is recomputed in onConfigurationChanged, which replays the stored content
 * through setContent.
 */
package com.huawei.hifolder.support.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.R;
import com.huawei.hifolder.TextUtil;
import com.huawei.hifolder.UiLayoutHelper;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuoteTextView extends HwTextView {
    /**
     * Matches one character in the range U+4E00 to U+9FA5; only text with at least one such
     * character gets the icon layout.
     */
    private static final Pattern chineseCharPattern = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Row limit used by applyTruncatedText; it falls back to 2 when the attribute is absent or
     * reading fails, and setMaxLines keeps it in step with the view.
     */
    private int maxLines;
    private int iconSize;
    private int horizontalMargin;
    /**
     * Width budget for a row including the indent; the text itself gets this minus
     * horizontalMargin and iconSize.
     */
    private int availableWidth;
    /**
     * Last non-empty text given to setContent, kept so a configuration change can rebuild the
     * layout.
     */
    private String content;
    private Context hostContext;
    private float lineSpacingMultiplier;

    /**
     * All sizes are read here, before any setContent call can rely on them.
     */
    public QuoteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Margin comes before the icon so the suffix sits apart from the text. When ContextCompat
     * returns null, the resource constructor loads the drawable at its intrinsic size, not at
     * iconSize.
     */
    private void appendSuffixIcon(SpannableStringBuilder ssb) {
        appendMargin(ssb);
        ReplacementSpan imageSpan;
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.detail_editor_recommend_description2);
        if (drawable != null) {
            drawable.setBounds(0, 0, iconSize, iconSize);
            imageSpan = new QuoteImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER);
        } else {
            imageSpan = new QuoteImageSpan(getContext(),
                    R.drawable.detail_editor_recommend_description2, DynamicDrawableSpan.ALIGN_CENTER);
        }
        ssb.append(wrapInSpannable(imageSpan));
    }

    /**
     * Puts the icon first and the margin after it, so the first row's text starts horizontalMargin
     * + iconSize in, the same indent appendSpacerWithMargin gives later rows.
     */
    private void appendPrefixIcon(SpannableStringBuilder ssb) {
        ReplacementSpan imageSpan;
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.detail_editor_recommend_description);
        if (drawable != null) {
            drawable.setBounds(0, 0, iconSize, iconSize);
            imageSpan = new QuoteImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER);
        } else {
            imageSpan = new QuoteImageSpan(getContext(),
                    R.drawable.detail_editor_recommend_description, DynamicDrawableSpan.ALIGN_CENTER);
        }
        ssb.append(wrapInSpannable(imageSpan));
        appendMargin(ssb);
    }

    private void appendMargin(SpannableStringBuilder ssb) {
        appendSpacer(ssb, horizontalMargin);
    }

    /**
     * Indent for rows after the first, equal to the prefix icon plus its margin, so all rows line
     * up.
     */
    private void appendSpacerWithMargin(SpannableStringBuilder ssb) {
        appendSpacer(ssb, horizontalMargin + iconSize);
    }

    /**
     * Adds one placeholder character whose transparent drawable's bounds set the span's width;
     * nothing visible is drawn.
     */
    private void appendSpacer(SpannableStringBuilder ssb, int width) {
        Drawable spacer = new ColorDrawable(Color.TRANSPARENT);
        spacer.setBounds(0, 0, width, 0);
        ssb.append(wrapInSpannable(new ImageSpan(spacer)));
    }

    /**
     * A span needs a host character; INCLUSIVE_EXCLUSIVE over [0,1) covers exactly the single
     * space, which the span replaces.
     */
    private SpannableString wrapInSpannable(ReplacementSpan span) {
        SpannableString spannable = new SpannableString(" ");
        spannable.setSpan(span, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Line breaks come from the StaticLayout, not the TextView, so each copied row except the last
     * is padded to full width to make the next segment wrap; the last row is kept in quoteLine and
     * finished after the loop.
     */
    private void applyTruncatedText(String text) {
        // Example: availableWidth 1000, margin 16, icon 48 gives 936 px of text per row.
        int textWidth = availableWidth - horizontalMargin - iconSize;

        Layout staticLayout = new StaticLayout(text, getPaint(),
                textWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, 0.0F, false);
        // Only the first maxLines rows are copied; overflow beyond them goes to the ellipsis
        // branch below.
        int lineCount = Math.min(staticLayout.getLineCount(), maxLines);
        int lastlineStart = 0;
        SpannableStringBuilder descSpannable = new SpannableStringBuilder();

        // After the loop this holds the last visited row; it stays empty only when lineCount is
        // zero, for example with maxLines of zero.
        String quoteLine = "";
        for (int i = 0; i < lineCount; ++i) {
            if (i == 0) {
                // add prefix icon
                appendPrefixIcon(descSpannable);
            } else {
                // Each row starts where the previous one ended, so the segments cover the text
                // with no gaps or overlaps.
                lastlineStart = staticLayout.getLineEnd(i - 1);
                appendSpacerWithMargin(descSpannable);
            }
            int quoteLineEnd = staticLayout.getLineEnd(i);
            quoteLine = SafeString.substring(text, lastlineStart, quoteLineEnd);

            // The final counted row is not appended here because how it ends depends on whether
            // the suffix fits.
            if (i < lineCount - 1) {
                descSpannable.append(quoteLine);

                // fill the rest of the line so the next line starts on a new row
                appendSpacer(descSpannable, textWidth
                        - (int) getPaint().measureText(quoteLine) - 1);
            }
        }

        // Width of the final row, compared with the room the suffix needs.
        float lineWidth = getPaint().measureText(quoteLine);
        float minSuffixTextWidth = horizontalMargin + iconSize;
        // Inline case: nothing was cut and the last row leaves room for margin and icon; e.g.
        // textWidth 936, margin+icon 64, last row 800 gives 936 >= 864, so the icon follows the
        // text.
        if ((staticLayout.getLineCount() <= maxLines) && (textWidth >= minSuffixTextWidth + lineWidth)) {
            descSpannable.append(quoteLine);
            appendSuffixIcon(descSpannable);
            setText(descSpannable, BufferType.SPANNABLE);
        } else {
            // Reached when the last row is too full for the icon or text was cut; lineCount <
            // maxLines only in the first case, leaving a spare row, so an indent spacer is added
            // before the suffix.
            if (lineCount < maxLines) {
                descSpannable.append(quoteLine);
                appendSpacerWithMargin(descSpannable);
                appendSuffixIcon(descSpannable);
                setText(descSpannable, BufferType.SPANNABLE);
            } else {
                // Overflow case: the last shown row is shortened until "...", margin and icon fit
                // after it.
                Paint textPaint = getPaint();
                // suffix ellipsize width
                float suffixEllipsizeWidth = textPaint.measureText("...") + horizontalMargin + iconSize;
                // shorten the last line until it fits together with the suffix
                int beginIndex = 1;
                // Each pass removes beginIndex characters and then raises it, so the cut grows 1,
                // 2, 3…: a 20-character row goes to 19, 17, 14; it stops once it fits or when the
                // length is no longer above beginIndex.
                while (textWidth < (lineWidth + suffixEllipsizeWidth) && quoteLine.length() > beginIndex) {
                    quoteLine = SafeString.substring(quoteLine, 0, quoteLine.length() - beginIndex);
                    lineWidth = getPaint().measureText(quoteLine);
                    beginIndex++;
                }
                // add snip suffix
                descSpannable.append(TextUtil.prepareEllipsis(quoteLine) + "...");
                appendSuffixIcon(descSpannable);
                setText(descSpannable, BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Centers its drawable on the text by changing the font metrics in getSize and the vertical
     * offset in draw.
     */
    private static class QuoteImageSpan extends ImageSpan {
        public QuoteImageSpan(Drawable drawable, int verticalAlignment) {
            super(drawable, verticalAlignment);
        }

        public QuoteImageSpan(Context context, int resourceId, int verticalAlignment) {
            super(context, resourceId, verticalAlignment);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            Rect rect;

            // Without a drawable the plain ImageSpan sizing is used.
            if (drawable == null) {
                return super.getSize(paint, text, start, end, fm);
            }

            rect = drawable.getBounds();
            // When metrics are asked for, the line spans the drawable's height centered a quarter
            // font-height above the baseline; e.g. font height 40, drawable 48 gives ascent -34
            // and descent 14.
            if (fm != null) {
                int fontHeight = paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top;
                int drHeight = rect.bottom - rect.top;
                int distance = drHeight / 2 - fontHeight / 4;

                fm.top = -(drHeight / 2 + fontHeight / 4);
                fm.ascent = -(drHeight / 2 + fontHeight / 4);
                fm.bottom = distance;
                fm.descent = distance;
            }

            // Span width is the drawable's right bound, which is iconSize when the bounds were set
            // before construction.
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            // All spans built in this view use ALIGN_CENTER, so this branch only covers other
            // alignments.
            if (mVerticalAlignment != DynamicDrawableSpan.ALIGN_CENTER) {
                // normal draw
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                return;
            }

            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }

            // save/restore confines the translate to this drawable, so later drawing on the canvas
            // is not shifted.
            canvas.save();
            // The midpoint of baseline+ascent and baseline+descent is the text's center;
            // subtracting half the drawable height centers it there, e.g. y 100, ascent -30,
            // descent 8, drawable 48 gives 89 - 24 = 65.
            float transY = (paint.getFontMetrics().descent + y + y
                    + paint.getFontMetrics().ascent) / 2F - drawable.getBounds().bottom / 2F;
            canvas.translate(x, transY);

            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * If anything in the try block throws, maxLines and lineSpacingMultiplier take their defaults,
     * while horizontalMargin and iconSize keep whatever was assigned before the failure, which is
     * 0 if nothing was.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta;
        int screenWidth;
        int screenPaddingLeft;
        int screenPaddingRight;
        float defaultLineSpaceMultiplier = UiLayoutHelper.getFloatDimen(context, R.dimen.appgallery_text_line_space_s);

        // 记录context，配置变化时用于重新计算宽度
        screenWidth = UiLayoutHelper.getScreenWidth(context);
        screenPaddingLeft = UiLayoutHelper.getMaxStartWidth(context);
        screenPaddingRight = UiLayoutHelper.getMaxEndWidth(context);
        // Stored so onConfigurationChanged can recompute the width from the same context.
        hostContext = context;
        availableWidth = screenWidth - screenPaddingLeft - screenPaddingRight - screenPaddingLeft;

        try {
            // initialize horizontalMargin
            horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.appgallery_card_elements_margin_m);

            // initialize iconSize
            iconSize = getResources().getDimensionPixelSize(R.dimen.detail_icon_description_size);
            // Values are looked up by position in this array, so index 0 must stay maxLines and
            // index 1 lineSpacingMultiplier; resID++ walks them in that order.
            ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines,
                    android.R.attr.lineSpacingMultiplier});
            int resID = 0;
            maxLines = ta.getInteger(resID++, 2);
            lineSpacingMultiplier = ta.getFloat(resID++, defaultLineSpaceMultiplier);
            ta.recycle();
        } catch (Exception e) {
            maxLines = 2;
            lineSpacingMultiplier = defaultLineSpaceMultiplier;
            Logger2.error("QuoteTextView", "QuoteTextView get resource error.");
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // update availableWidth on current screen
        int screenWidth = UiLayoutHelper.getScreenWidth(hostContext);
        int screenPaddingLeft = UiLayoutHelper.getMaxStartWidth(hostContext);
        int screenPaddingRight = UiLayoutHelper.getMaxEndWidth(hostContext);
        // Same formula as readAttributes, so widths before and after a change agree.
        availableWidth = screenWidth - screenPaddingLeft - screenPaddingRight - screenPaddingLeft;

        // 重新设置content
        this.setContent(content);
    }

    /**
     * check if the text contains Chinese characters
     *
     * @param text text to check
     * @return true if a Chinese character is found, otherwise false
     */
    public boolean containsChinese(String text) {
        // find() succeeds on the first matching character anywhere in the text.
        Matcher m = chineseCharPattern.matcher(text);

        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty text is ignored and the previous content stays; other text is shown plainly
     * first, and only text with a matched character is then forced LTR and rebuilt with icons.
     */
    public void setContent(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        content = text;
        setText(text);
        if (!containsChinese(content)) {
            return;
        }
        // Keeps the prefix icon on the left, matching the left-aligned StaticLayout used to
        // measure the rows.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);

        // 设置内容方向为强制LTR
        this.setTextDirection(TEXT_DIRECTION_LTR);

        applyTruncatedText(content);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        // Only affects the next setContent; the current spannable is not rebuilt here.
        this.maxLines = maxlines;
    }
}
