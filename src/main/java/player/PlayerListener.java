package player;

import java.util.List;

import text.Cue;
import text.CueGroup;

/** Listener for player events. */
public interface PlayerListener {

  /**
   * Called when the playback parameters change.
   *
   * @param playbackParameters The playback parameters.
   */
  default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

  /**
   * Called when the playback state changes.
   *
   * @param playbackState The new playback state.
   */
  default void onPlaybackStateChanged(int playbackState) {}

  /**
   * Called when the loading state changes.
   *
   * @param isLoading Whether the player is currently loading.
   */
  default void onIsLoadingChanged(boolean isLoading) {}

  /** @deprecated Use {@link #onCues(CueGroup)} instead. */
  @Deprecated
  default void onCueList(List<Cue> cues) {}

  /**
   * Called when the player state changes.
   *
   * @param playbackState The new playback state.
   * @param playWhenReady Whether playback should proceed when ready.
   */
  @Deprecated
  default void onPlayerStateChanged(int playbackState, boolean playWhenReady) {}

  /**
   * Called when the cues change.
   *
   * @param cues The cues for the current position.
   */
  default void onCues(CueGroup cues) {}

  /**
   * Called when the current {@link Item} changes.
   *
   * @param mediaItem The item which has just been transitioned to.
   * @param reason The reason for the transition.
   */
  default void onMediaItemTransition(Item mediaItem, int reason) {}

  /**
   * Called when the surface size of the video changes.
   *
   * @param width The new surface width in pixels.
   * @param height The new surface height in pixels.
   */
  default void onSurfaceSizeChanged(int width, int height) {}

  /**
   * Called when the size of the video changes.
   *
   * @param videoSize The new video size.
   */
  default void onVideoSizeChanged(VideoSize videoSize) {}

  /**
   * Called when an error occurs.
   *
   * @param error The error.
   */
  default void onPlayerError(PlayerError error) {}

  /**
   * Called when the player error changes.
   *
   * @param error The new error.
   */
  default void onPlayerErrorChanged(PlayerError error) {}

  /**
   * Called when the repeat mode changes.
   *
   * @param repeatMode The repeat mode used for playback.
   */
  default void onRepeatModeChanged(int repeatMode) {}

  /**
   * Called when the parameters for track selection change.
   *
   * @param parameters The current track selection parameters.
   */
  default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

  /**
   * Called when the playing state changes.
   *
   * @param isPlaying Whether the player is playing.
   */
  default void onIsPlayingChanged(boolean isPlaying) {}

  /**
   * Called when tracks change.
   *
   * @param tracks The tracks for the current position.
   */
  default void onTracksChanged(Tracks tracks) {}

  /**
   * Called when shuffling of media items is enabled or disabled.
   *
   * @param shuffleModeEnabled Whether shuffling of media items is enabled.
   */
  default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

  /**
   * Called when a position discontinuity occurs.
   *
   * @param reason The reason for the discontinuity.
   * @param oldPosition The position before the discontinuity.
   * @param newPosition The position after the discontinuity.
   */
  default void onPositionDiscontinuity(
      int reason,
      PositionInfo oldPosition,
      PositionInfo newPosition) {}

  /**
   * Called when the play-when-ready state changes.
   *
   * @param reason The reason for the change.
   * @param playWhenReady Whether playback should proceed when ready.
   */
  default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}

  /**
   * Called when the volume changes.
   *
   * @param volume The new volume.
   */
  default void onVolumeChanged(float volume) {}

  /**
   * Called when the media metadata changes.
   *
   * @param mediaMetadata The combined media metadata.
   */
  default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

  /**
   * Called when the playback suppression reason changes.
   *
   * @param playbackSuppressionReason The current playback suppression reason.
   */
  default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

  /**
   * Called when metadata is received.
   *
   * @param metadata The metadata.
   */
  default void onMetadata(Metadata metadata) {}
}
