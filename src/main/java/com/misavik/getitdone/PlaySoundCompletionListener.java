package com.misavik.getitdone;

import android.media.MediaPlayer;

/**
 * Completion callback that releases the player it was created with through App.releasePlayer.
 */
public final class PlaySoundCompletionListener implements MediaPlayer.OnCompletionListener {
   private final MediaPlayer player;

   public PlaySoundCompletionListener(MediaPlayer player) {
      this.player = player;
   }

   @Override
   public final void onCompletion(MediaPlayer mediaPlayer) {
      App.releasePlayer(this.player);
   }
}
