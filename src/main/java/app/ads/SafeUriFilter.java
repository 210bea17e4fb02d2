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
    // The builder's default for a URI no rule allows: IntentSanitizer.Builder rejects it (the served
    // library keeps that lambda private).
    return false;
  }
}
