/*
 * Reads and writes a Boolean field of an AutoParcelable as a four-byte int, where any nonzero
 * value reads as true. A size check runs before each read, and a header with the size 4 is written
 * before each value.
 */
package com.huawei.hifolder;

import android.os.Parcel;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

import java.lang.reflect.Field;
import java.util.Map;

public class BooleanParcelCodec implements FieldCodec<Boolean> {
    private boolean readBoolean(Parcel parcel, int size) {
        ParcelReader.ensureSize(parcel, size, 4);
        return parcel.readInt() != 0;
    }

    @Override
    public void readFromParcel(AutoParcelable annotation, Field field, Parcel parcel, int dataSize,
                               Map<String, String> localClassMap) throws IllegalAccessException {
        field.set(annotation, readBoolean(parcel, dataSize));
    }

    @Override
    public void writeToParcel(Parcel parcel, Field field, int dataSize, Boolean booleanObj, int writeFlags,
                              boolean enforceUpdateSize) {
        // A null value writes nothing at all, not even the header, so the field takes no space in
        // the parcel.
        if (booleanObj == null) {
            return;
        }

        ParcelWriter.writeHeader(parcel, dataSize, 4);
        parcel.writeInt(booleanObj ? 1 : 0);
    }

}
