/*
 * Backs a list of log text lines. The caller hands over a line list and a flag saying whether more
 * can load. Each row shows one line in a recycled text view, and later batches are appended to
 * that same list before the list is told to redraw.
 */
package com.huawei.hifolder.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.hifolder.AppCardCallback;
import com.huawei.hifolder.R;

import java.util.ArrayList;
import java.util.List;

public class LogAdapter extends BaseAdapter implements AppCardCallback {
    private Context context;
    private ArrayList<String> logLines;
    /**
     * Set only in the constructor, so hasMore reports whether more files remained when the adapter
     * was built.
     */
    private boolean hasMore;

    LogAdapter(Context context, ArrayList<String> logLines, boolean hasMore) {
        this.context = context;
        this.logLines = logLines;
        this.hasMore = hasMore;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    public void addLines(List<String> lines) {
        // Appends into the list given to the constructor, so that list grows in place.
        logLines.addAll(lines);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports zero rows when no list was given.
        return logLines == null ? 0 : logLines.size();
    }

    @Override
    public Object getItem(int position) {
        return logLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // A row is inflated only when no recycled view comes in; the holder saves the lookup, and
        // the half alpha is applied once here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.app_log_list_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.log_info_tv);
            holder.textView.setAlpha(0.5f);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String text = logLines.get(position);
        holder.textView.setText(text);

        convertView.setId(position);

        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
