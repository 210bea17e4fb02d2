/*
 * Sets the extras Bundle on a PlaybackState.Builder and returns that builder, so further setter
 * calls can be chained.
 */
package app.ads;

import android.media.session.PlaybackState;
import android.os.Bundle;

/**
 * Helpers for {@link PlaybackState.Builder}.
 */
public final class PlaybackStateBuilders {

  public static PlaybackState.Builder withExtras(
      PlaybackState.Builder builder, Bundle extras) {
    return builder.setExtras(extras);
  }
}
