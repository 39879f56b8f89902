/*
 * Callback reporting whether playback is running and its position.
 */
package com.vallevel.gifview;

public interface GifPlaybackListener {

    void onPlaybackChanged(boolean playing, int position);
}
