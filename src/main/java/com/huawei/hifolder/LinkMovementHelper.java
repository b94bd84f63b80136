/*
 * Tracks a single pressed link span through one shared instance. On touch down it finds the
 * ClickableSpan under the finger, marks it pressed if it is a ClickableSpanBase and selects its
 * text. Moving off that span, lifting the finger or a cancel releases it. Every event then still
 * goes to LinkMovementMethod, which performs the click on touch up.
 */
package com.huawei.hifolder;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Shared movement method for text with link spans: clicks a span on touch up and marks a
 * ClickableSpanBase as pressed while the finger rests on it.
 */
public class LinkMovementHelper extends LinkMovementMethod {
    /**
     * Created lazily under the class lock. All TextViews that use it share the pressedSpan below.
     */
    private static LinkMovementHelper instance;

    /**
     * Only a ClickableSpanBase is tracked, so a plain ClickableSpan is never shown as pressed,
     * though it is still clicked.
     */
    private ClickableSpanBase pressedSpan;

    public static synchronized LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            ClickableSpan span = findSpan(widget, buffer, event);
            if (span instanceof ClickableSpanBase) {
                pressedSpan = (ClickableSpanBase) span;
                pressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
                widget.invalidate();
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            ClickableSpan span = findSpan(widget, buffer, event);
            // Sliding onto another span, or onto plain text where findSpan gives null, releases
            // the pressed state. The new span is not pressed until the next touch down.
            if (pressedSpan != null && span != pressedSpan) {
                releasePressed(widget, buffer);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            releasePressed(widget, buffer);
        }
        // Called for every action, so the pressed state is updated before the click runs on touch
        // up.
        return super.onTouchEvent(widget, buffer, event);
    }

    private void releasePressed(TextView widget, Spannable buffer) {
        if (pressedSpan != null) {
            pressedSpan.setPressed(false);
            pressedSpan = null;
            Selection.removeSelection(buffer);
            widget.invalidate();
        }
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        if (widget.getLayout() == null) {
            return null;
        }
        // Turns view coordinates into layout coordinates by removing padding and adding scroll. A
        // touch at x 120 with 20 left padding and scrollX 0 gives x 100.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        // A zero-length range returns the spans covering that offset. When spans overlap, the
        // first one returned wins.
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
