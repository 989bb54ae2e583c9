package com.misavik.getitdone;

import android.media.MediaPlayer;

/**
 * Completion callback that passes the player it was created with, and the one that finished, to
 * App._lambda$playSound$0.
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
