/*
 * Gives each listed callback of com.applovin.exoplayer2.a.b a static counterpart that takes the
 * listener first, then that callback's own arguments, and every body is empty. No method reads its
 * arguments, keeps state or returns a value, so the calls may come in any order, any number of
 * times, with the same result. Overloads that share a name differ only in their parameter lists,
 * and the compiler picks one from the arguments given. Nothing is checked for null, so a null
 * listener or event time passes through without error.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.g.a_2;

import java.io.IOException;

/**
 * No-op handlers for {@link com.applovin.exoplayer2.a.b} callbacks.
 */
public final class AnalyticsEvents {

  public static void onAudioInputFormatChanged(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.v format,
      @Nullable com.applovin.exoplayer2.c.h decoderReuseEvaluation) {}

  /**
   * Receives a codec error without rethrowing or logging it, so the exception stops here and the
   * caller carries on.
   */
  public static void onAudioCodecError(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, Exception error) {}

  /**
   * output is typed as Object, so any value or null is accepted; renderTimeMs is not read.
   */
  public static void onRenderedFirstFrame(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, Object output,
      long renderTimeMs) {}

  /**
   * decoderName may be null or empty without effect.
   */
  public static void onAudioDecoderReleased(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, String decoderName) {}

  /**
   * Deprecated four-argument overload; a call with only initializationDurationMs binds here rather
   * than to the five-argument form below, and both do nothing.
   */
  @Deprecated
  public static void onAudioDecoderInitialized(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      String decoderName,
      long initializationDurationMs) {}

  /**
   * Five-argument overload adding initializedTimestampMs; neither time is range-checked, so zero
   * or negative values are accepted unchanged.
   */
  public static void onAudioDecoderInitialized(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs) {}

  /**
   * Ignores isLoading; the deprecated onLoadingChanged further down has the same parameter list
   * and is likewise empty.
   */
  public static void onIsLoadingChanged(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, boolean isLoading) {}

  /**
   * Deprecated; takes playWhenReady and playbackState together, while onPlayWhenReadyChanged and
   * onPlaybackStateChanged take them separately, and all three are empty.
   */
  @Deprecated
  public static void onPlayerStateChanged(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      boolean playWhenReady,
      int playbackState) {}

  /**
   * Unlike the other handlers this one takes a player of type an and a b.b_2 events object instead
   * of an event time; neither is used.
   */
  public static void onEvents(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.an player,
      com.applovin.exoplayer2.a.b.b_2 events) {}

  /**
   * Deprecated and empty; onSeekProcessed has the same parameter list.
   */
  @Deprecated
  public static void onSeekStarted(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime) {}

  /**
   * state is an int that is not validated, so any value is ignored the same way.
   */
  public static void onPlaybackStateChanged(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, int state) {}

  /**
   * bufferSize is an int while the two durations are long; none are read, so negative or
   * overflowing values cause nothing.
   */
  public static void onAudioUnderrun(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      int bufferSize,
      long bufferSizeMs,
      long elapsedSinceLastFeedMs) {}

  /**
   * Deprecated; takes a trackType int with the counters, whereas onAudioEnabled and onVideoEnabled
   * take only the counters.
   */
  @Deprecated
  public static void onDecoderEnabled(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      int trackType,
      com.applovin.exoplayer2.c.e_2 counters) {}

  /**
   * counters is of type c.e_2, the same type used by onAudioEnabled, onVideoEnabled and
   * onVideoDisabled.
   */
  public static void onAudioDisabled(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.c.e_2 counters) {}

  /**
   * Same four parameters as onLoadStarted and onLoadCompleted; onLoadError adds an IOException and
   * a wasCanceled flag.
   */
  public static void onLoadCanceled(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.h.j loadEventInfo,
      com.applovin.exoplayer2.h.m mediaLoadData) {}

  /**
   * Deprecated three-argument overload, picked when no decoderReuseEvaluation is passed.
   */
  @Deprecated
  public static void onAudioInputFormatChanged(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.v format) {}

  public static void onVideoInputFormatChanged(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.v format,
      @Nullable com.applovin.exoplayer2.c.h decoderReuseEvaluation) {}

  /**
   * The sink error is dropped just like the codec errors.
   */
  public static void onAudioSinkError(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, Exception audioSinkError) {}

  public static void onVideoDecoderReleased(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, String decoderName) {}

  /**
   * Deprecated video form without initializedTimestampMs.
   */
  @Deprecated
  public static void onVideoDecoderInitialized(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      String decoderName,
      long initializationDurationMs) {}

  public static void onVideoDecoderInitialized(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs) {}

  public static void onIsPlayingChanged(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, boolean isPlaying) {}

  /**
   * reason is an int code that is not interpreted.
   */
  public static void onPlayWhenReadyChanged(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      boolean playWhenReady,
      int reason) {}

  /**
   * Deprecated overload with no state argument; the next one adds an int state.
   */
  @Deprecated
  public static void onDrmSessionAcquired(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime) {}

  public static void onDrmSessionAcquired(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, int state) {}

  public static void onVideoEnabled(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.c.e_2 counters) {}

  @Deprecated
  public static void onSeekProcessed(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime) {}

  public static void onLoadCompleted(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.h.j loadEventInfo,
      com.applovin.exoplayer2.h.m mediaLoadData) {}

  /**
   * volume is a float taken as is; NaN or out-of-range values change nothing.
   */
  public static void onVolumeChanged(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, float volume) {}

  public static void onDrmSessionManagerError(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, Exception error) {}

  public static void onAudioSessionIdChanged(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, int audioSessionId) {}

  public static void onShuffleModeChanged(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, boolean shuffleModeEnabled) {}

  /**
   * width and height are not checked for zero or negative values.
   */
  public static void onSurfaceSizeChanged(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, int width, int height) {}

  public static void onDrmKeysLoaded(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime) {}

  /**
   * Deprecated four-value form; the overload near the end takes a single m.o videoSize instead.
   */
  @Deprecated
  public static void onVideoSizeChanged(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      int width,
      int height,
      int unappliedRotationDegrees,
      float pixelWidthHeightRatio) {}

  /**
   * Deprecated form carrying only the reason; the five-argument overload near the end also passes
   * old and new positions of type an.e_2.
   */
  @Deprecated
  public static void onPositionDiscontinuity(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, int reason) {}

  /**
   * droppedFrames and elapsedMs are not used, so no drop rate is computed from them.
   */
  public static void onDroppedVideoFrames(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, int droppedFrames,
      long elapsedMs) {}

  public static void onVideoDisabled(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.c.e_2 counters) {}

  /**
   * Takes totalLoadTimeMs as an int and byte and bitrate figures as long; none are combined or
   * stored.
   */
  public static void onBandwidthEstimate(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      int totalLoadTimeMs,
      long totalBytesLoaded,
      long bitrateEstimate) {}

  public static void onVideoCodecError(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, Exception error) {}

  @Deprecated
  public static void onDecoderDisabled(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      int trackType,
      com.applovin.exoplayer2.c.e_2 counters) {}

  @Deprecated
  public static void onLoadingChanged(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, boolean isLoading) {}

  /**
   * Deprecated form keyed by trackType instead of having separate audio and video methods.
   */
  @Deprecated
  public static void onDecoderInputFormatChanged(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      int trackType,
      com.applovin.exoplayer2.v format) {}

  public static void onDrmKeysRemoved(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime) {}

  /**
   * Deprecated generic initializer form; it has a trackType but no initializedTimestampMs.
   */
  @Deprecated
  public static void onDecoderInitialized(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      int trackType,
      String decoderName,
      long initializationDurationMs) {}

  public static void onRepeatModeChanged(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, int repeatMode) {}

  public static void onAudioPositionAdvancing(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, long playoutStartSystemTimeMs) {}

  public static void onSkipSilenceEnabledChanged(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, boolean skipSilenceEnabled) {}

  /**
   * totalProcessingOffsetUs and frameCount are not combined, so no per-frame average is derived.
   */
  public static void onVideoFrameProcessingOffset(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      long totalProcessingOffsetUs,
      int frameCount) {}

  public static void onDrmKeysRestored(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime) {}

  public static void onMediaItemTransition(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      @Nullable com.applovin.exoplayer2.ab mediaItem,
      int reason) {}

  public static void onPlaybackSuppressionReasonChanged(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, int playbackSuppressionReason) {}

  /**
   * Uses the imported type ac for mediaMetadata.
   */
  public static void onMediaMetadataChanged(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, ac mediaMetadata) {}

  public static void onDrmSessionReleased(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime) {}

  /**
   * error is of type ak and is neither thrown nor logged.
   */
  public static void onPlayerError(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.ak error) {}

  public static void onPlayerReleased(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime) {}

  public static void onPlaybackParametersChanged(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.am playbackParameters) {}

  public static void onAvailableCommandsChanged(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.an.a_2 availableCommands) {}

  public static void onPositionDiscontinuity(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.an.e_2 oldPosition,
      com.applovin.exoplayer2.an.e_2 newPosition,
      int reason) {}

  public static void onAudioEnabled(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.c.e_2 counters) {}

  /**
   * metadata uses the imported a_2 from the g package, not the nested b.a_2 used for eventTime;
   * the two are different types despite sharing a simple name.
   */
  public static void onMetadata(
      com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a_2 eventTime, a_2 metadata) {}

  /**
   * trackGroups and trackSelections come from different packages, h and j; both are ignored.
   */
  public static void onTracksChanged(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.h.ad trackGroups,
      com.applovin.exoplayer2.j.h trackSelections) {}

  public static void onLoadStarted(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.h.j loadEventInfo,
      com.applovin.exoplayer2.h.m mediaLoadData) {}

  /**
   * IOException here is the imported java.io type; wasCanceled is not consulted, so canceled and
   * failed loads are treated alike.
   */
  public static void onLoadError(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.h.j loadEventInfo,
      com.applovin.exoplayer2.h.m mediaLoadData,
      IOException error,
      boolean wasCanceled) {}

  public static void onUpstreamDiscarded(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.h.m mediaLoadData) {}

  /**
   * Non-deprecated video size form taking one m.o value.
   */
  public static void onVideoSizeChanged(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.m.o videoSize) {}

  /**
   * Deprecated three-argument video form, chosen when no decoderReuseEvaluation is passed.
   */
  @Deprecated
  public static void onVideoInputFormatChanged(
      com.applovin.exoplayer2.a.b listener,
      com.applovin.exoplayer2.a.b.a_2 eventTime,
      com.applovin.exoplayer2.v format) {}
}
