/*
 * Makes list and drop-down row views for a cursor adapter by inflating a single layout id given at
 * construction.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CursorBaseAdapter2 extends CursorBaseAdapter {

    private int dropDownLayoutId;
    private LayoutInflater inflater;
    private int layoutId;

    @Deprecated
    public CursorBaseAdapter2(Context context, int layoutId, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.layoutId = layoutId;
        this.dropDownLayoutId = layoutId;
        // The inflater is fetched once here and reused by newView and newDropDownView.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot false makes the view take parent's layout params without being added to it;
        // the adapter's caller adds it.
        return this.inflater.inflate(this.layoutId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.inflater.inflate(this.dropDownLayoutId, parent, false);
    }
}
