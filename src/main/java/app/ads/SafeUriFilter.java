package app.ads;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * {@link Predicate} over {@link Uri} values.
 *
 * @see IntentSanitizer
 */
public final class SafeUriFilter implements Predicate<Uri> {

  @Override
  public boolean test(Uri value) {
    // Returns the builder's check for the value as is, without changing it.
    return IntentSanitizer.Builder.i(value);
  }
}
