package com.huawei.appgallery.foundation.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hifolder.R;

/**
 * Footer row of PullUpListView. States: 0 idle, 2 loading the next page, 3 showing a final tip
 * (no more data, or a load failure with a retry tap).
 */
public class FooterView extends LinearLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 2;
    public static final int STATE_TIP = 3;

    /**
     * True while the failure text is shown; PullUpListView saves it with the list state.
     */
    public boolean loadingFailed = false;

    private final ProgressBar progressBar;
    private final TextView textView;
    private int currentState = STATE_IDLE;

    public FooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_8);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_IDLE);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setState(int state) {
        currentState = state;
        loadingFailed = false;
        setOnClickListener(null);
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        textView.setText(state == STATE_LOADING ? getResources().getString(R.string.str_loading_prompt) : "");
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Shows the given text as the end of the list; 0 shows nothing.
     */
    public void showNoMoreTip(int hintTextResId) {
        setState(STATE_TIP);
        if (hintTextResId == 0) {
            hide();
            return;
        }
        textView.setText(hintTextResId);
        show();
    }

    /**
     * Shows the failure text; a tap on the row calls retryListener.
     */
    public void showLoadFailed(String text, View.OnClickListener retryListener) {
        setState(STATE_TIP);
        loadingFailed = true;
        textView.setText(text);
        setOnClickListener(retryListener);
        show();
    }
}
