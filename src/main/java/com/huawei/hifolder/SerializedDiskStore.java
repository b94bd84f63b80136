/*
 * Saves one object to a fixed file path with Java serialization and reads it back. Both methods
 * log and swallow every failure: read then returns null and write returns false. Callers therefore
 * cannot tell a missing file from a corrupt one except through the log.
 */
package com.huawei.hifolder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Used For store objects to disk by java serialization
 *
 */
public class SerializedDiskStore<T> {

    private String filePath;

    public SerializedDiskStore(String filePath) {
        this.filePath = filePath;
    }

    private String describeObject(Object obj) {
        return obj != null ? obj.getClass().toString() : "null";
    }

    public T read() {
        T obj = null;
        FileInputStream fin = null;
        ObjectInputStream ois = null;
        try {
            fin = new FileInputStream(filePath);
            ois = new ObjectInputStream(fin);
            // The cast is unchecked, so a file holding another type is not caught here; the
            // mismatch only surfaces where the caller uses the result.
            obj = (T) ois.readObject();
            if (Logger2.isLoggable() && obj != null) {
                Logger2.debug("SerializedObject", "read type " + obj.getClass() + " from disk sucessfully.");
            }
        } catch (FileNotFoundException e) {
            Logger2.error("SerializedObject", "read file FileNotFoundException");
        } catch (ClassNotFoundException e) {
            Logger2.error("SerializedObject", "read file ClassNotFoundException" + e.getMessage());
        } catch (IOException e) {
            Logger2.error("SerializedObject", "read file IOException" + e.getMessage());
        } catch (IllegalArgumentException e) {
            Logger2.error("SerializedObject", "read file IllegalArgumentException" + e.getMessage());
        } catch (Throwable e) {
            // obj is set only once readObject returns, so this message names a type only if the
            // failure came after that point.
            Logger2.error("SerializedObject", "read file Exception, " + describeObject(obj));
        } finally {
            IoUtils.closeQuietly(ois);
            IoUtils.closeQuietly(fin);
        }
        return obj;
    }

    public boolean write(T value) {
        boolean result = false;

        FileOutputStream out = null;
        ObjectOutputStream oos = null;
        try {
            // Opening the stream truncates any existing file, so a failed write can leave it empty
            // or partial.
            out = new FileOutputStream(filePath);
            oos = new ObjectOutputStream(out);
            oos.writeObject(value);
            // Set before the streams are closed; closing happens in finally and does not change
            // the result.
            result = true;
            if (Logger2.isLoggable() && value != null) {
                Logger2.debug("SerializedObject", "write type " + value.getClass() + " to disk sucessfully.");
            }
        } catch (FileNotFoundException e) {
            Logger2.error("SerializedObject", "write file FileNotFoundException, " + describeObject(value));
        } catch (IllegalArgumentException e) {
            Logger2.error("SerializedObject", "write file IllegalArgumentException, " + describeObject(value));
        } catch (IOException e) {
            Logger2.error("SerializedObject", "write file IOException, " + describeObject(value));
        } catch (Throwable e) {
            Logger2.error("SerializedObject", "write file Exception, " + describeObject(value));
        } finally {
            IoUtils.closeQuietly(oos);
            IoUtils.closeQuietly(out);
        }

        return result;
    }
}
