/*
 * Renders one permission group: a header with the group name and an optional icon, then one
 * EnterTitleLayout row per titled permission item inside an inner container. setData is the entry
 * point: it sets the name, loads or hides the icon, then calls bindItems, which clears the
 * container and fills each row through bindItem.
 */
package com.huawei.hifolder.detail.permission;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hifolder.ImageUtils;
import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.R;
import com.huawei.hifolder.detail.bean.CommonPermissionGroupBean;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * Group layout
 **/
public class PermissionGroupLayout extends LinearLayout {
    /**
     * Inner container for the item rows; bindItems empties it whenever the group has items.
     */
    private LinearLayout linearGroupLayout;
    private HwTextView nameView;
    private ImageView iconImageView;

    public PermissionGroupLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.detail_permission_group_item_layout,
                this);

        linearGroupLayout = view.findViewById(R.id.linear_permission_group_layout);
        nameView = view.findViewById(R.id.txt_permission_group_name);
        iconImageView = view.findViewById(R.id.img_permission_group_icon);
    }

    private void bindItems(CommonPermissionGroupBean commonGroupBean) {
        // A null or empty item list returns before removeAllViews, so rows from an earlier bind
        // stay in place.
        if (ListUtils.isListEmpty(commonGroupBean.getList())) {
            return;
        }
        List<CommonPermissionGroupBean.DetailPermissionItemBean> itemList = commonGroupBean.getList();
        // 清除旧数据
        linearGroupLayout.removeAllViews();

        // Counts kept rows from 1; removeAllViews has just emptied the container, so getChildCount
        // is 0 and each kept item gets a new EnterTitleLayout.
        int index = 1;
        // 更新控件数据
        for (int i = 0; i < itemList.size(); ++i) {
            CommonPermissionGroupBean.DetailPermissionItemBean cardItemBean = itemList.get(i);
            // Items with no title get no row, yet the divider check below still uses their list
            // position i.
            if (cardItemBean == null || cardItemBean.getTitle() == null) {
                continue;
            }

            EnterTitleLayout itemView;
            if (index < linearGroupLayout.getChildCount()) {
                itemView = (EnterTitleLayout) linearGroupLayout.getChildAt(index);
            } else {
                itemView = new EnterTitleLayout(linearGroupLayout.getContext());
                linearGroupLayout.addView(itemView);
            }
            bindItem(itemView, cardItemBean.getTitle(), cardItemBean.getText());
            // 判断时显示分隔符
            if (i < itemList.size() - 1) {
                itemView.setDividerLineVisible(View.VISIBLE);
            }
            index++;
        }
    }

    /**
     * 绑定子项
     *
     * @param itemView    控件
     * @param tittleText  标题文本
     * @param contentText 内容文本
     */
    private void bindItem(EnterTitleLayout itemView, String tittleText,
                          String contentText) {
        // Null texts become empty strings, so the row setters get a String and overwrite old text
        // instead of skipping a null.
        if (tittleText == null) {
            tittleText = "";
        }
        itemView.setSubTitle(contentText == null ? "" : contentText);
        itemView.setTitle(tittleText);
    }

    /**
     * 设置文本显示
     *
     * @param textView   显示控件
     * @param textObject 文本显示数据，目前支持字符串和整型值
     */
    private void setTextValue(TextView textView, Object textObject) {
        if (textObject == null) {
            return;
        }
        if (textObject instanceof String) {
            textView.setText((String) textObject);
        }
        if (textObject instanceof Integer) {
            textView.setText((int) textObject);
        }
    }

    /**
     * 绑定更新数据
     *
     * @param data 数据
     */
    public void setData(final CommonPermissionGroupBean data) {
        if (data == null) {
            return;
        }
        // An empty group name leaves the name view's current text unchanged.
        if (!TextUtils.isEmpty(data.getGroup())) {
            setTitle(data.getGroup());
        }
        if (!TextUtils.isEmpty(data.getGroupIcon())) {
            // With a non-empty icon value the image is loaded through ImageUtils; otherwise the
            // icon view is set GONE instead.
            ImageUtils.loadImage(iconImageView,
                    data.getGroupIcon(), "permission_group_default_icon");
        } else {
            iconImageView.setVisibility(GONE);
        }
        bindItems(data);
    }

    public void setTitle(Object title) {
        // Takes a String or an Integer string resource id; values of any other type, and null, are
        // ignored.
        setTextValue(nameView, title);
    }
}
