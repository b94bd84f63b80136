/*
 * Carries one message over a Parcel as a title string, three Bundles and a type name string.
 * Android unparcels it through CREATOR, which calls the private Parcel constructor, which in turn
 * calls readFromParcel; writeToParcel is the matching writer, so a new field must go in at the
 * same position in both methods. The body Bundle can be reached both as the public payload field
 * and through setBody/getBody. extras is private and can only be reached through setExtras,
 * getExtras and hasExtras.
 */
package com.huawei.hifolder.framework.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes title, payload, extras, then header and type name. Both sides must keep this
 * order. The payload is the body: the entity's Bundle.
 */
public class DataBuffer implements Parcelable {
    /**
     * Android finds this field by name when unparcelling a DataBuffer, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<DataBuffer> CREATOR = new Creator<DataBuffer>() {
        @Override
        public DataBuffer createFromParcel(Parcel source) {
            return new DataBuffer(source);
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };

    public String title;
    public Bundle payload = null;
    private Bundle extras = null;
    public Bundle header = null;
    public String typeName;

    private DataBuffer(Parcel source) {
        readFromParcel(source);
    }

    public DataBuffer() {
    }

    public DataBuffer(String title) {
        this.title = title;
    }

    /**
     * Returns the system loader when cls is null and cls's own loader otherwise; every call in
     * this class passes Bundle.class.
     */
    private static ClassLoader resolveClassLoader(final Class cls) {
        if (cls == null) {
            return ClassLoader.getSystemClassLoader();
        }
        return cls.getClassLoader();
    }

    /**
     * Reads title, payload, extras, header, type name: the order writeToParcel writes them.
     * Reordering either side shifts every later field.
     */
    private void readFromParcel(Parcel source) {
        this.title = source.readString();
        this.payload = source.readBundle(resolveClassLoader(Bundle.class));
        this.extras = source.readBundle(resolveClassLoader(Bundle.class));
        this.header = source.readBundle(resolveClassLoader(Bundle.class));
        this.typeName = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns this so calls chain, e.g. new DataBuffer(t).setBody(b).setExtras(e).
     */
    public DataBuffer setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public DataBuffer setBody(Bundle body) {
        this.payload = body;
        return this;
    }

    public Bundle getBody() {
        return this.payload;
    }

    /**
     * Gives 1 when extras is non-null, whether set here or read from a Parcel, and 0 otherwise,
     * including after setExtras(null).
     */
    public int hasExtras() {
        return extras == null ? 0 : 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Null strings and Bundles are written with a null marker, so readFromParcel gets null
        // back for them rather than empty values.
        dest.writeString(this.title);
        dest.writeBundle(this.payload);
        dest.writeBundle(this.extras);
        dest.writeBundle(this.header);
        dest.writeString(this.typeName);
    }
}
