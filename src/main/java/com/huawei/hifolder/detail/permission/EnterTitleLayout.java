/*
 * Builds one permission row: a divider, a title and a subtitle, inflated into a vertical
 * LinearLayout. Callers can set either text from a String or a string resource id, toggle the
 * divider, and cap both texts to a line count with end ellipsis. The child views are looked up
 * once in the constructor, so every setter can be called any time after construction.
 */
package com.huawei.hifolder.detail.permission;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hifolder.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class EnterTitleLayout extends LinearLayout {

    private ImageView dividerImageView;

    private HwTextView titleView;

    private HwTextView subTitleView;

    public EnterTitleLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.detail_card_item_sub_layout, this);
        dividerImageView = itemView.findViewById(R.id.view_divider);
        titleView = itemView.findViewById(R.id.txt_card_item_title);
        subTitleView = itemView.findViewById(R.id.txt_card_item_subTitle);
    }

    /**
     * 设置文本显示
     *
     * @param textView   显示控件
     * @param textObject 文本显示数据，目前支持字符串和整型值
     */
    public void setTextValue(TextView textView, Object textObject) {
        // A null value leaves the current text as it is rather than clearing it.
        if (textObject == null) {
            return;
        }
        if (textObject instanceof String) {
            textView.setText((String) textObject);
        }
        if (textObject instanceof Integer) {
            // An Integer goes to setText(int), which treats it as a string resource id, not a
            // number to print; values of any other type are ignored.
            textView.setText((int) textObject);
        }
    }

    /**
     * 设置分割线显示
     *
     * @param visNum 显示属性值
     */
    public void setDividerLineVisible(int visNum) {
        // Only 0, the value of View.VISIBLE, shows the divider; any other value, View.INVISIBLE
        // included, removes it with GONE.
        if (visNum == 0) {
            dividerImageView.setVisibility(VISIBLE);
        } else {
            dividerImageView.setVisibility(GONE);
        }
    }

    /**
     * 设置最大显示行数
     *
     * @param maxLines 最大显示行数
     */
    public void setMaxLines(int maxLines) {
        titleView.setMaxLines(maxLines);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView.setMaxLines(maxLines);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 设置副标题
     *
     * @param subTitle 文本显示数据，目前支持字符串和整型值
     */
    public void setSubTitle(Object subTitle) {
        setTextValue(subTitleView, subTitle);
    }

    /**
     * 设置标题
     *
     * @param title 文本显示数据，目前支持字符串和整型值
     */
    public void setTitle(Object title) {
        setTextValue(titleView, title);
    }
}
