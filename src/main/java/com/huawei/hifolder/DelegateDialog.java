/*
 * Routes a dialog's content views, titles, menu invalidation, window feature requests and
 * lifecycle steps to a lazily created androidx.appcompat.app.c delegate obtained through
 * getDelegate. The constructor resolves a theme id, passes it to the delegate and then calls the
 * delegate's x method with null. onCreate, onStop and dismiss each pair the base dialog's step
 * with a delegate call. Key events go through KeyDispatchHelper with a callback that reaches the
 * base class dispatchKeyEvent, so dispatch does not loop back into this class's override.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class DelegateDialog extends BaseDialog implements ActionModeHost {
    /**
     * Created on first use by getDelegate; read it only through that method so it is never null
     * when used.
     */
    private androidx.appcompat.app.c delegate;
    /**
     * Lets KeyDispatchHelper reach Dialog's own key dispatch; calling dispatchKeyEvent on this
     * dialog instead would recurse into the override below.
     */
    private final KeyDispatchHelper.SuperDispatcher keyCallback = new KeyDispatchHelper.SuperDispatcher() {

        @Override
        public boolean superDispatchKeyEvent(KeyEvent keyEvent) {
            return DelegateDialog.this.superDispatchKeyEvent(keyEvent);
        }
    };

    @Override
    public SupportActionMode onWindowStartingSupportActionMode(SupportActionMode.Callback callback) {
        return null;
    }

    @Override
    public void onSupportActionModeFinished(SupportActionMode actionMode) {
    }

    @Override
    public void onSupportActionModeStarted(SupportActionMode actionMode) {
    }

    public DelegateDialog(Context context, int themeResId) {
        super(context, resolveThemeId(context, themeResId));
        // The constructor already calls getDelegate, so the delegate exists before onCreate and
        // before any setContentView call.
        androidx.appcompat.app.c dialogDelegate = getDelegate();
        dialogDelegate.L(resolveThemeId(context, themeResId));
        dialogDelegate.x(null);
    }

    // A theme id of 0 falls back to the theme attribute of the current context.
    private static int resolveThemeId(Context context, int themeResId) {
        if (themeResId != 0) {
            return themeResId;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(ThemeAttrs.dialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return getDelegate().j(id);
    }

    @Override
    public void setContentView(int layoutResId) {
        getDelegate().H(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().I(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().J(view, layoutParams);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().e(view, layoutParams);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Order: the delegate's s call, then the base onCreate, then the delegate's x call with
        // the saved state bundle.
        getDelegate().s();
        super.onCreate(bundle);
        getDelegate().x(bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().D();
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        getDelegate().M(charSequence);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The delegate receives the resolved string, while the base dialog receives the resource
        // id.
        getDelegate().M(getContext().getString(titleId));
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().t();
    }

    public boolean requestSupportWindowFeature(int featureId) {
        return getDelegate().G(featureId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        getDelegate().y();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Hands the callback, the decor view and this dialog to KeyDispatchHelper, whose return
        // value becomes the result.
        return KeyDispatchHelper.dispatchKeyEvent(this.keyCallback, getWindow().getDecorView(), this, keyEvent);
    }

    public androidx.appcompat.app.c getDelegate() {
        if (this.delegate == null) {
            this.delegate = androidx.appcompat.app.c.i(this, this);
        }
        return this.delegate;
    }

    boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }
}
