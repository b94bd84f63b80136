package com.huawei.hifolder;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Provides frame bitmaps and the pixel buffer they are read from.
 */
public interface BitmapPool {
  /**
   * Supplies and takes back bitmaps and pixel arrays.
   */
  interface PixelBufferFactory {
    /**
     * Each allocate method pairs with a put method, and createBitmap pairs with recycleBitmap.
     */
    byte[] allocateBytes(int size);

    void putBytes(byte[] bytes);

    int[] allocateInts(int size);

    void putInts(int[] ints);

    void recycleBitmap(Bitmap bitmap);

    Bitmap createBitmap(int width, int height, Bitmap.Config config);
  }

  void advance();

  int getCurrentIndex();

  int getFrameCount();

  /**
   * @return the current bitmap
   */
  Bitmap getBitmap();

  ByteBuffer getBuffer();

  int getHeight();

  int getWidth();

  void clear();

  void nextFrame();

  void setConfig(Bitmap.Config config);
}
