/*
 * Supplies list rows for a list of AppComplianceInfo entries, each showing an app name with
 * vertical padding that follows the font scale. getView inflates a row once and caches its child
 * views in a ViewHolder tag. On every bind it resets the title, padding, divider visibility and
 * click handler, because a recycled row still carries the previous item's state. Tapping a row
 * passes that entry's compliance info to AdShowUtils.openCompliancePage.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hifolder.appcompliance.AppComplianceInfo;

import java.util.List;

public class AppComplianceAdapter extends BaseAdapter {
    private Context appContext;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<AppComplianceInfo> items;

    public AppComplianceAdapter(Context context, List<AppComplianceInfo> appComplianceList) {
        this.appContext = context;
        this.items = appComplianceList;
    }

    // Vertical item padding grows with the font scale.
    private static int getItemPadding(Context context) {
        if (context == null) {
            return 0;
        }

        // The checks return on the first match, so a context that passes several scale tests gets
        // the earliest dimension. With no match, the row uses dp_8.
        if (FontScaleUtils.isFontScaleHuge3(context)) {
            return context.getResources().getDimensionPixelOffset(R.dimen.dp_24);
        }

        if (FontScaleUtils.isFontScaleHuge2(context)) {
            return context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
        }

        if (FontScaleUtils.isFontScaleHuge145(context)) {
            return context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        }
        return context.getResources().getDimensionPixelOffset(R.dimen.dp_8);

    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder adapterHolder;
        // A null view means there is no row to recycle, so the three children are looked up once
        // and stored in the tag for later binds.
        if (view == null) {
            view = LayoutInflater.from(this.appContext).inflate(R.layout.app_compliance_item_view, null);
            adapterHolder = new ViewHolder();
            adapterHolder.layout = (RelativeLayout) view.findViewById(R.id.ad_item_layout);
            adapterHolder.title = (TextView) view.findViewById(R.id.ad_title);
            adapterHolder.divideLine = (ImageView) view.findViewById(R.id.divide_line);
            view.setTag(adapterHolder);
        } else {
            adapterHolder = (ViewHolder) view.getTag();
        }

        int padding = getItemPadding(this.appContext);
        AppComplianceInfo ai = items.get(position);
        adapterHolder.title.setText(ai.getAppName());

        // Only top and bottom padding change; left and right keep the layout's own values.
        adapterHolder.layout.setPadding(adapterHolder.layout.getPaddingLeft(), padding,
            adapterHolder.layout.getPaddingRight(), padding);

        // Only the last row hides its divider. With 3 items, only position 2 hides it. Other rows
        // must set VISIBLE explicitly, because a recycled view may have been the last row before.
        if (position == (getCount() - 1)) {
            adapterHolder.divideLine.setVisibility(View.GONE);
        } else {
            adapterHolder.divideLine.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind and reads the entry from items at click time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdShowUtils.openCompliancePage(appContext, items.get(position).getComplianceInfo());
            }
        });

        return view;
    }

    static class ViewHolder {
        RelativeLayout layout;
        TextView title;
        ImageView divideLine;
    }
}
