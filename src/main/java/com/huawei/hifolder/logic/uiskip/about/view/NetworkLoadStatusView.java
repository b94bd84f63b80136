/*
 * A cover view built in code from a progress bar, a message and a settings button. setState and
 * setErrorText both store a value and then call applyState, which derives every child's visibility
 * and the message text from the current state. One click listener serves both the cover and the
 * button and forwards taps to whatever OnEmptyClickListener is set at the moment of the tap.
 */
package com.huawei.hifolder.logic.uiskip.about.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hifolder.R;

/**
 * Cover shown over a web page while it cannot be shown. States: 1 the page is shown (this view is
 * gone), 0 loading, -1 load error with the text from setErrorText, -2 no network with a button
 * (id privacy_set_network) that leads to the network settings. Taps on the view or the button go
 * to the OnEmptyClickListener.
 */
public class NetworkLoadStatusView extends LinearLayout {
    public static final int STATE_SHOWN = 1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = -1;
    public static final int STATE_NO_NETWORK = -2;

    private final ProgressBar loadingView;
    private final TextView messageView;
    private final Button setNetworkButton;
    /**
     * Starts as STATE_SHOWN, so the cover is gone until a caller sets a loading, error or
     * no-network state.
     */
    private int currentState = STATE_SHOWN;
    /**
     * When null, the error state shows the loaded_failed string instead.
     */
    private CharSequence errorText;
    private OnEmptyClickListener onEmptyClickListener;

    /**
     * Receives taps on the cover and on its set-network button.
     */
    public interface OnEmptyClickListener {
        void onClick(View view);
    }

    public NetworkLoadStatusView(Context context) {
        this(context, null);
    }

    public NetworkLoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        setNetworkButton = new Button(context);
        // The fixed id lets the OnEmptyClickListener tell a tap on the button from a tap on the
        // cover itself.
        setNetworkButton.setId(R.id.privacy_set_network);
        setNetworkButton.setText(R.string.action_settings);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(setNetworkButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Reads the field at tap time, so a listener set after construction still gets taps; with
        // none set, taps are ignored.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEmptyClickListener != null) {
                    onEmptyClickListener.onClick(view);
                }
            }
        };
        setOnClickListener(clickListener);
        setNetworkButton.setOnClickListener(clickListener);
        // Applies the initial state, which hides the cover and every child before the view is
        // first shown.
        applyState();
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Any int is accepted. A value other than the four constants leaves the cover and message
     * visible with the old text, and hides the spinner and the button.
     */
    public void setState(int state) {
        currentState = state;
        applyState();
    }

    /**
     * Re-applies the state so a new text appears at once while in STATE_ERROR; in other states it
     * is only kept for later.
     */
    public void setErrorText(CharSequence text) {
        errorText = text;
        applyState();
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        this.onEmptyClickListener = listener;
    }

    private void applyState() {
        setVisibility(currentState == STATE_SHOWN ? GONE : VISIBLE);
        loadingView.setVisibility(currentState == STATE_LOADING ? VISIBLE : GONE);
        setNetworkButton.setVisibility(currentState == STATE_NO_NETWORK ? VISIBLE : GONE);
        // STATE_SHOWN and unknown states leave the message text as it was; only visibility changes
        // for them.
        if (currentState == STATE_LOADING) {
            messageView.setText(R.string.str_loading_prompt);
        } else if (currentState == STATE_NO_NETWORK) {
            messageView.setText(R.string.no_available_network_prompt_toast);
        } else if (currentState == STATE_ERROR) {
            messageView.setText(errorText == null ? getContext().getString(R.string.loaded_failed) : errorText);
        }
        messageView.setVisibility(currentState == STATE_SHOWN ? GONE : VISIBLE);
    }
}
