package com.huawei.appgallery.coreservice.internal.support.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hifolder.AutoParcelHelper;

import java.lang.reflect.Array;

/**
 * Parcelable whose fields are written to the Parcel by {@link AutoParcelHelper}.
 */
public abstract class AutoParcelable implements Parcelable {

    @Override
    public int describeContents() {
        // No flags are reported for the contents of any subclass.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AutoParcelHelper.writeToParcel(this, dest, flags);
    }

    /**
     * Creator that builds instances of the target class from a Parcel through {@link AutoParcelHelper}.
     */
    public static class AutoCreator<T extends AutoParcelable> implements Parcelable.Creator<T> {
        private final Class<T> targetClass;

        /**
         * The class is kept because both creating instances and creating typed arrays need the
         * concrete type at runtime.
         */
        public AutoCreator(Class<T> tClass) {
            this.targetClass = tClass;
        }

        @Override
        public T createFromParcel(Parcel in) {
            return AutoParcelHelper.createFromParcel(targetClass, in);
        }

        @Override
        public T[] newArray(int size) {
            // Array.newInstance builds an array whose runtime component type is targetClass, so
            // the unchecked cast to T[] holds.
            return (T[]) Array.newInstance(targetClass, size);
        }

    }

}
