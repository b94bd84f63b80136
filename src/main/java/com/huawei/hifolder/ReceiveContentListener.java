/*
 * Pastes clipboard content into a TextView's editable text. A payload whose source is 2 is
 * returned untouched. Otherwise each clip item is turned into text, plain when flag bit 1 is set
 * and styled otherwise. The first non-null item replaces the current selection, each later one is
 * inserted after a newline at the selection end, and null is returned.
 */
package com.huawei.hifolder;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ReceiveContentListener implements ContentReceiver {
    /**
     * 将内容应用到TextView
     */
    @Override
    public Payload onReceive(View view, Payload payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }

        if (payload.getSource() == 2) {
            return payload;
        }

        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        // The view must be a TextView holding Editable text, or these casts throw
        // ClassCastException.
        TextView tv = (TextView) view;
        Editable text = (Editable) tv.getText();
        Context context = tv.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence itemText = coerceItem(context, clip.getItemAt(i), flags);
            // Items that cannot be turned into text are skipped and do not count as the first
            // item.
            if (itemText != null) {
                if (!didFirst) {
                    // 如果光标选中了内容，则先清除内容，然后再添加新内容。如果没有内容，则直接把此项内容添加在光标处。
                    insertAtSelection(text, itemText);
                    didFirst = true;
                } else {
                    // 其余各项换行后追加在光标处
                    text.insert(Selection.getSelectionEnd(text), "\n");
                    text.insert(Selection.getSelectionEnd(text), itemText);
                }
            }
        }
        return null;
    }

    private static void insertAtSelection(Editable editable, CharSequence text) {
        // 获取起点、终点的坐标。（当前情况下都是光标的位置，如果选中内容，则他们不相同）
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        // Selection offsets can come back reversed or as -1 when there is none. Start 7 with end 3
        // replaces 3..7, and -1 is clamped to 0.
        int replaceStart = Math.max(0, Math.min(start, end));
        int replaceEnd = Math.max(0, Math.max(start, end));
        // The selection is collapsed to the end of the range before the replace, and later items
        // are inserted at getSelectionEnd.
        Selection.setSelection(editable, replaceEnd);
        editable.replace(replaceStart, replaceEnd, text);
    }

    private static CharSequence coerceItem(Context context, ClipData.Item item, int flags) {
        return ReceiveContentListener.ClipDataCoercer.coerce(context, item, flags);
    }

    private static final class ClipDataCoercer {
        static CharSequence coerce(Context context, ClipData.Item item, int flags) {
            if ((flags & 1) != 0) {
                // 根据调用者的请求文本格式化(如果有的话)并且作为一个 string, Uri, 或任何的 description 返回.
                CharSequence plainText = item.coerceToText(context);
                // Converting a Spanned result to a String drops its styling, so plain mode never
                // inserts spans.
                return (plainText instanceof Spanned) ? plainText.toString() : plainText;
            } else {
                return item.coerceToStyledText(context);
            }
        }
    }
}
