/*
 * Reads and writes one Java-serialized object at a fixed file path. Both methods catch every
 * failure and only log it: read then returns null, and write returns false. Each call opens its
 * own streams and closes them in the finally block, object stream before file stream.
 */
package com.huawei.hifolder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializedObjectStore<T> {
  private String filePath;

  public SerializedObjectStore(String filePath) {
    this.filePath = filePath;
  }

  private String describeType(Object obj) {
    return (obj != null) ? obj.getClass().toString() : "null";
  }

  /**
   * The unchecked cast means a stored object of another class surfaces as ClassCastException in
   * the caller, not here.
   */
  public T read() {
    Object ret = null;
    FileInputStream fis = null;
    ObjectInputStream ois = null;
    try {
      fis = new FileInputStream(filePath);
      ois = new ObjectInputStream(fis);

      ret = ois.readObject();
      if (AppLog.isDebugEnabled() && (ret != null)) {
        AppLog.debug("SerializedObject", "read type " + ret.getClass() + " from disk sucessfully.");
      }
    } catch (FileNotFoundException e1) {
      AppLog.error("SerializedObject", "read file FileNotFoundException");
    } catch (ClassNotFoundException e2) {
      AppLog.error("SerializedObject", "read file ClassNotFoundException" + e2.getMessage());
    } catch (IOException err) {
      AppLog.error("SerializedObject", "read file IOException" + err.getMessage());
    } catch (IllegalArgumentException err) {
      AppLog.error("SerializedObject", "read file IllegalArgumentException" + err.getMessage());
    } catch (Throwable err) {
      AppLog.error("SerializedObject", "read file Exception, " + describeType(ret));
    } finally {
      IoUtils.closeQuietly(ois);
      IoUtils.closeQuietly(fis);
    }
    return (T) ret;
  }

  public boolean write(T obj) {
    boolean ret = false;
    FileOutputStream fos = null;
    ObjectOutputStream oos = null;

    try {
      // Opening the stream truncates any existing file, so a failed write can leave it empty or
      // partial.
      fos = new FileOutputStream(filePath);
      oos = new ObjectOutputStream(fos);
      oos.writeObject(obj);
      // True is set only once writeObject has returned without throwing.
      ret = true;
      if (AppLog.isDebugEnabled() && (obj != null)) {
        AppLog.debug("SerializedObject", "write type " + obj.getClass() + " to disk sucessfully.");
      }
    } catch (FileNotFoundException e) {
      AppLog.error("SerializedObject", "write file FileNotFoundException, " + describeType(obj));
    } catch (IllegalArgumentException err) {
      AppLog.error("SerializedObject", "write file IllegalArgumentException, " + describeType(obj));
    } catch (IOException err) {
      AppLog.error("SerializedObject", "write file IOException, " + describeType(obj));
    } catch (Throwable err) {
      AppLog.error("SerializedObject", "write file Exception, " + describeType(obj));
    } finally {
      IoUtils.closeQuietly(oos);
      IoUtils.closeQuietly(fos);
    }

    return ret;
  }
}
