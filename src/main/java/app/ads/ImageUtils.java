package app.ads;

import android.graphics.Bitmap;

/**
 * 图片处理工具
 */
public class ImageUtils {

  /**
   * Scales val from range [inLow, inHigh] to range [outLow, outHigh]
   */
  public static double mapRange(double val, double inLow, double inHigh, double outLow, double outHigh) {
    // e.g. 5 in [0,10] to [100,200] gives 150; equal inLow and inHigh give NaN or infinity, not an
    // exception.
    return outLow + (((val - inLow) / (inHigh - inLow)) * (outHigh - outLow));
  }


  /**
   * Clamps val to the inclusive range [low,high]
   */
  public static int clamp(int val, int low, int high) {
    // If low is greater than high the result is always high.
    return Math.min(high, Math.max(val, low));
  }

  public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
    try {
      return Bitmap.createBitmap(width, height, config);
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
      System.gc();
      // Only one retry after a GC request; a second OutOfMemoryError is not caught.
      return Bitmap.createBitmap(width, height, config);
    }
  }
}
