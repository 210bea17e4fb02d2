/*
 * Returns the Uri that an Icon reports through Icon.getUri, which Android allows only for
 * Uri-based icons.
 */
package app.ads;

import android.graphics.drawable.Icon;
import android.net.Uri;

/**
 * Icon helpers.
 */
public final class IconUtils {

  public static Uri getIconUri(Icon icon) {
    return icon.getUri();
  }
}
