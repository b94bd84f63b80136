/*
 * A Drawable that forwards drawing, sizing, padding, opacity, state, level, bounds, alpha, filters
 * and tint to one inner drawable. Some of these calls go through DrawableHelper. It registers
 * itself as the inner drawable's callback, so invalidate and schedule requests from the inner
 * drawable are re-issued as this wrapper's own and reach whatever view hosts the wrapper.
 * Replacing the inner drawable detaches the old one first.
 */
package com.huawei.hifolder;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    private Drawable wrapped;

    public DrawableWrapper(Drawable drawable) {
        this.setWrappedDrawable(drawable);
    }

    /**
     * Clearing the old drawable's callback stops a replaced drawable from still invalidating or
     * scheduling through this wrapper. The new drawable then reports only to this wrapper.
     */
    public void setWrappedDrawable(Drawable drawable) {
        if (this.wrapped != null) {
            this.wrapped.setCallback(null);
        }

        this.wrapped = drawable;
        if (this.wrapped != null) {
            this.wrapped.setCallback(this);
        }

    }

    @Override
    public void draw(Canvas canvas) {
        this.wrapped.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        return this.wrapped.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        return this.wrapped.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.wrapped.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return this.wrapped.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return this.wrapped.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return this.wrapped.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return this.wrapped.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return this.wrapped.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return this.wrapped.getTransparentRegion();
    }

    /**
     * The who argument is ignored: any invalidation from the inner drawable is turned into an
     * invalidation of this wrapper, which its own host can see.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        this.invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableHelper.isAutoMirrored(this.wrapped);
    }

    @Override
    public boolean isStateful() {
        return this.wrapped.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        this.wrapped.jumpToCurrentState();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the inner bounds equal to the wrapper's, so draw paints the inner drawable in the
        // same rectangle.
        this.wrapped.setBounds(bounds);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // The inner drawable's answer is returned, so a redraw is requested only when its
        // appearance actually depends on level.
        return this.wrapped.setLevel(level);
    }

    /**
     * Re-posts the inner drawable's scheduled runnable through this wrapper's own callback.
     * unscheduleDrawable mirrors this, so animations keep running.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        this.wrapped.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableHelper.setAutoMirrored(this.wrapped, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        this.wrapped.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.wrapped.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither) {
        this.wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        this.wrapped.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableHelper.setHotspot(this.wrapped, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableHelper.setHotspotBounds(this.wrapped, left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return this.wrapped.setState(stateSet);
    }

    @Override
    public void setTint(int tintColor) {
        DrawableHelper.setTint(this.wrapped, tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableHelper.setTintList(this.wrapped, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableHelper.setTintMode(this.wrapped, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The non-short-circuit | makes both the wrapper's and the inner drawable's visibility
        // update every time. The result is true if either one changed.
        return super.setVisible(visible, restart) | this.wrapped.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        this.unscheduleSelf(what);
    }
}
