package com.huawei.hifolder;

import android.os.Parcel;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Reads and writes String fields of an AutoParcelable from and to a Parcel.
 */
public class StringFieldCodec implements FieldCodec<String> {
    /**
     * Reads a String whose size is given by the header; returns null when the size is zero.
     */
    private String readString(Parcel in, int size) {
        String value = null;
        int parcelBodyBegin = ParcelReader.readSize(in, size);
        // Position after the size header. The skip below is measured from here.
        int remainingOffset = in.dataPosition();
        if (parcelBodyBegin != 0) {
            value = in.readString();
            // Jumps to the end of the declared body so that padding or unread bytes never shift
            // the next field.
            in.setDataPosition(remainingOffset + parcelBodyBegin);
        }
        return value;
    }

    /**
     * Reads the String from the parcel and sets it on the given field of the entity.
     */
    @Override
    public void readField(AutoParcelable entity, Field field, Parcel in, int size, Map<String, String> object)
        throws IllegalAccessException {
        field.set(entity, readString(in, size));
    }

    /**
     * Writes the String into the parcel; a null value writes an empty header only when requested.
     */
    @Override
    public void writeField(Parcel raw, Field key, int object, String data, int loginType, boolean val) {
        if (data == null) {
            if (val) {
                // Writes a header with size 0, which readString turns back into null without
                // reading a string. With val false nothing is written for this field.
                ParcelWriter.writeHeader(raw, object, 0);
            }
            return;
        }
        int offset = ParcelWriter.beginObject(raw, object);
        raw.writeString(data);
        ParcelWriter.endObject(raw, offset);
    }
}
