/*
 * A placeholder that shows either a loading state or a no-network state while hiding the layout's
 * other children, and shows those children again when dismissed. The constructor reads the icon
 * and both texts from styled attributes, then inflates a layout looked up by name. setState
 * chooses which inner views show and flips sibling visibility through setChildViewVisibility.
 * Clicks on the layout reach the button listener with the status current at click time, and window
 * focus changes go to an optional listener.
 */
package com.huawei.hifolder.logic.uiskip.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.R;
import com.huawei.hifolder.Logger2;

public class EmptyLayout extends RelativeLayout {
    private static final String TAG = "EmptyLayout";
    /**
     * Status codes for setState; it also accepts 1 and treats it the same as STATUS_DISMISS.
     */
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_NO_NET = 4;
    private static final int STATUS_DISMISS = 5;
    /**
     * Public; reads status when tapped, and does nothing without a button listener.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (buttonClickListener == null) {
                return;
            }
            buttonClickListener.onButtonClick(view, EmptyLayout.this.status);
        }
    };
    private Drawable errorIcon;
    private ImageView icon;
    private String loadText;
    private TextView loadingText;
    private OnButtonClickListener buttonClickListener;
    private ProgressBar loadingBar;
    private TextView contentView;
    /**
     * Defaults to loading, so getStatus reports loading even before setState runs.
     */
    private int status = STATUS_LOADING;
    private String noNetWorkText;
    private View.OnFocusChangeListener focusChangeListener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices 0, 1 and 2 give the icon, loading text and no-network text; recycle sits in
        // finally so it runs even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyLayout);
        try {
            errorIcon = typedArray.getDrawable(0);
            noNetWorkText = typedArray.getString(2);
            loadText = typedArray.getString(1);
        } finally {
            typedArray.recycle();
        }
        initView();
    }

    /**
     * Hides icon and message and shows the progress bar with the loading text.
     */
    private void displayLoading() {
        Logger2.debug(TAG, "displayLoading");
        status = STATUS_LOADING;
        icon.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(loadText);
    }

    private void displayNotNetwork() {
        Logger2.debug(TAG, "displayNotNetwork");
        status = STATUS_NO_NET;
        icon.setImageDrawable(errorIcon);
        icon.setVisibility(View.VISIBLE);
        contentView.setText(noNetWorkText);
        contentView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }

    private void initView() {
        // Throws when more than one child exists before the placeholder is inflated.
        if (getChildCount() > 1) {
            throw new IllegalStateException("EmptyView can host only one direct child");
        }
        // The layout id is resolved at runtime from its name through DeviceUtil rather than from
        // R.
        int layoutId = DeviceUtil.getEmuiResourceId(getContext(), "empty_view", "layout");
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this layout itself, so the lookups search the
        // whole EmptyLayout and the click listener is set on it.
        View view = layoutInflater.inflate(layoutId, this, true);
        icon = view.findViewById(R.id.icon);
        icon.setVisibility(View.GONE);
        contentView = view.findViewById(R.id.content);
        contentView.setVisibility(View.GONE);
        loadingBar = view.findViewById(R.id.progress_bar);
        loadingText = view.findViewById(R.id.loading_content);
        view.setOnClickListener(clickListener);
    }

    /**
     * The main placeholder layout gets the opposite of visibility, the download cancel layout is
     * left untouched, and every other child gets visibility; passing GONE shows the placeholder
     * and hides the rest.
     */
    private void setChildViewVisibility(int visibility) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getId() == R.id.empty_layout_main) {
                // 空白界面主布局的可见性与其他子视图相反
                child.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else if (child.getId() != R.id.download_cancel_layout) {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * 加载进度条
     */
    public ProgressBar getLoadingBar() {
        return loadingBar;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(this, hasWindowFocus);
        }
    }

    /**
     * Like setLoadText and setNoNetWorkText, this only stores the value; it appears on the next
     * display of the matching state.
     */
    public void setErrorIcon(Drawable drawable) {
        errorIcon = drawable;
    }

    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setLoadText(String loadText) {
        this.loadText = loadText;
    }

    public void setNoNetWorkText(String noNetWorkText) {
        this.noNetWorkText = noNetWorkText;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    /**
     * status is stored before the switch, so an unknown value changes getStatus and the click code
     * but no views.
     */
    public void setState(int state) {
        Logger2.debug(TAG, "setState:" + state);
        this.status = state;
        switch(state) {
        case STATUS_LOADING :
            displayLoading();
            setChildViewVisibility(View.GONE);
            break;
        case STATUS_NO_NET:
            displayNotNetwork();
            setChildViewVisibility(View.GONE);
            break;
        case STATUS_DISMISS:
        case 1:
            setChildViewVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    /**
     * i is the status code at the moment of the click.
     */
    public interface OnButtonClickListener {
        void onButtonClick(View view, int i);
    }
}
