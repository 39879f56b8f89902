/*
 * When the controller's player finishes asynchronous preparation, stores its length in whole
 * seconds, notifies state 20, seeks to the saved fraction of that length and starts playback.
 */
package com.vallevel.standard.SoundRecorder;

import android.media.MediaPlayer;

class SeekOnPreparedListener implements MediaPlayer.OnPreparedListener {
	final RecorderController recorder;
	final float seekFraction;
	SeekOnPreparedListener(RecorderController recorder, float seekFraction) {
		this.recorder = recorder;
		this.seekFraction = seekFraction;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		recorder.duration = recorder.player.getDuration() / 1000;
		recorder.notifyState(20);
		recorder.player.seekTo((int) (seekFraction * (float) recorder.player.getDuration()));
		recorder.player.start();
	}
}
