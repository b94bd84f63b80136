/*
 * Backs a list of log text lines: the caller supplies the initial lines and a more-data flag,
 * appendLines grows the same list and refreshes the view, and getView fills recycled row views
 * through a ViewHolder stored in each row's tag. The flag reported by hasMore is fixed at
 * construction and never changes afterwards.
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

/**
 * 日志显示
 */

public class LogListAdapter extends BaseAdapter implements AppCardCallback {

    private ArrayList<String> lines;
    
    private boolean hasMoreData;
    
    private Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so later appends also change the caller's
     * list.
     */
    LogListAdapter(Context context, ArrayList<String> lines, boolean hasMoreData) {
        this.context = context;
        this.lines = lines;
        this.hasMoreData = hasMoreData;
    }

    public void appendLines(List<String> list) {
        this.lines.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public boolean hasMore() {
        return hasMoreData;
    }

    @Override
    public int getCount() {
        // A null list is reported as empty.
        return (lines == null) ? 0 : lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The 0.5 alpha is set only when a row is first inflated; recycled rows keep it
            // because the same TextView is reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.app_log_list_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.log_info_tv);
            holder.textView.setAlpha(0.5f);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String line = lines.get(position);
        holder.textView.setText(line);
        // The row's view id is reset to the current position on every bind, since a recycled row
        // may have held another position.
        convertView.setId(position);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
