/*
 * Acts as the FieldCodec for Bundle fields in auto-parcelling. writeField frames a Bundle as
 * variable-length data, or writes a zero-length header for null when z is set. readField picks a
 * ClassLoader from the field's EnableAutoParcel annotation and reads the framed block back.
 * Writing a zero-length header and reading size 0 as null match each other, so a null bundle
 * round-trips as null.
 */
package com.huawei.hifolder;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableAutoParcel;

import java.lang.reflect.Field;
import java.util.Map;

public class BundleTypeProcess implements FieldCodec<Bundle> {
    /**
     * Reads the field's size through ParcelReader and returns null for size 0. If readBundle
     * throws, the error is logged and null is returned.
     */
    private Bundle readBundleSafely(Parcel parcel, int i, ClassLoader classLoader) {
        int size = ParcelReader.readSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        Bundle bundle = null;
        if (size == 0) {
            return null;
        }
        try {
            bundle = parcel.readBundle(classLoader);
        } catch (Exception e) {
            Logger3.LOG.error("BundleTypeProcess", "error readBundle:" + e.getMessage());
        }
        // The parcel seeks to the block's start plus its declared size whether or not readBundle
        // succeeded or used every byte, so the next field is still read from the right place. For
        // example, a start of 100 and a size of 40 put the next read at 140.
        parcel.setDataPosition(dataPosition + size);
        return bundle;
    }

    @Override
    public void writeField(Parcel parcel, Field field, int i, Bundle bundle, int i2, boolean z) {
        if (bundle == null) {
            if (z) {
                ParcelWriter.writeHeader(parcel, i, 0);
            }
            return;
        }
        // The bundle is written between beginVariableData and finishVariableData, which share the
        // returned start position.
        int start = ParcelWriter.beginVariableData(parcel, i);
        parcel.writeBundle(bundle);
        ParcelWriter.finishVariableData(parcel, start);
    }

    @Override
    public void readField(AutoParcelable autoParcelable, Field field, Parcel parcel, int i, Map<String, String> map) throws IllegalAccessException {
        ClassLoader classLoader;
        Class subClass = field.getAnnotation(EnableAutoParcel.class).subClass();
        // The declaring class's loader is used unless subClass is a Parcelable type and
        // useClassLoader is false. In that case subClass's own loader is used.
        if (subClass == null || !Parcelable.class.isAssignableFrom(subClass) || field.getAnnotation(EnableAutoParcel.class).useClassLoader()) {
            classLoader = ClassLoaderUtils.getClassLoader(field.getDeclaringClass());
        } else {
            classLoader = ClassLoaderUtils.getClassLoader(subClass);
        }
        field.set(autoParcelable, readBundleSafely(parcel, i, classLoader));
    }
}
