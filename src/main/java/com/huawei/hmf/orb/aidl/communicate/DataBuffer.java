/*
 * Parcelable envelope for cross-process messages: a version, a name, a primary Bundle and optional
 * extras. writeToParcel and readFromParcel must keep the same order (int, string, bundle, bundle).
 * CREATOR rebuilds instances through the private Parcel constructor. Bundles are read with this
 * class's class loader so parcelables inside them can be resolved.
 */
package com.huawei.hmf.orb.aidl.communicate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Hmf跨进程传输的数据
 */
public class DataBuffer implements Parcelable {
    /**
     * CREATOR
     */
    public static final Parcelable.Creator<DataBuffer> CREATOR = new Parcelable.Creator<DataBuffer>() {
        @Override
        public DataBuffer createFromParcel(Parcel in) {
            return new DataBuffer(in);
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };

    /**
     * 数据版本号
     */
    private int version = 1;
    /**
     * message name
     */
    public String name;

    /**
     * content
     */
    public Bundle primaryBundle = null;
    /**
     * extras
     */
    private Bundle extras = null;

    /**
     * Used only by CREATOR when unparceling.
     */
    private DataBuffer(Parcel in) {
        this.readFromParcel(in);
    }

    /**
     * DataBuffer
     */
    public DataBuffer() { }

    /**
     * DataBuffer
     *
     * @param name {@link #name}
     * @param version {@link #version}
     */
    public DataBuffer(String name, int version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later field.
     */
    private void readFromParcel(Parcel in) {
        version = in.readInt();
        name = in.readString();
        primaryBundle = in.readBundle(resolveClassLoader(getClass()));
        extras = in.readBundle(resolveClassLoader(getClass()));
    }

    private static ClassLoader resolveClassLoader(Class<?> clazz) {
        // Given null it falls back to the system class loader.
        return clazz == null ? ClassLoader.getSystemClassLoader() : clazz.getClassLoader();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 设置extras
     *
     * @param extras Bundle
     * @return 当前DataBuffer
     */
    public DataBuffer setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    /**
     * 获取Bundle
     *
     * @return Bundle
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * 判断extras是否存在
     *
     * @return 存在返回1，否则返回0
     */
    public int hasExtras() {
        // An int flag rather than a boolean: 1 when extras is set, 0 when it is null.
        return extras == null ? 0 : 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Version is written first so a reader gets it before the rest of the payload.
        dest.writeInt(this.version);
        dest.writeString(this.name);
        dest.writeBundle(primaryBundle);
        dest.writeBundle(extras);
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public int getVersion() {
        return version;
    }
}
