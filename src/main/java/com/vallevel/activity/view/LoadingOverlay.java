/*
 * Shows a full-screen result overlay, replacing any earlier one, that pairs an optional image or
 * GIF with an optional sound file and reports its closing to a callback. showResult closes the
 * overlay held in the static current field and builds the window only when the caption names a
 * non-empty file. It then starts the audio and, if either of these worked, the timer; otherwise it
 * calls the callback at once. Cancel and timeout report through cancelAndNotify and a tap reports
 * through DismissClickListener, while closing after audio completion reports nothing.
 */
package com.vallevel.activity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.timer.DelayedCallbackTimer;
import com.vallevel.gifview.GifView;
import com.vallevel.standard.activity.sdk.R;

import java.io.File;
import java.io.FileInputStream;

public class LoadingOverlay extends AlertDialog implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private String title = "";
    private String audioPath = "";
    /**
     * The overlay showResult last built, or null after dismissCurrent; the cancel listener and
     * onTimeout compare against it to skip an overlay that was replaced.
     */
    static LoadingOverlay current = null;
    private MediaPlayer player;
    private DelayedCallbackTimer soundController;
    /**
     * Cleared by dismissCurrent, so a closed overlay can no longer report to it.
     */
    private DismissCallback dismissListener;
    private Activity activity;

    /**
     * Returns a prepared player, or null when audioPath is empty, names a missing or empty file,
     * or prepare throws; a failed setDataSource is not reported itself but makes prepare fail.
     */
    private MediaPlayer createPlayer(Context context) {
        final MediaPlayer mediaPlayer;
        try {
            if (audioPath == null || audioPath.equals("") || !new File(audioPath).exists() || new File(audioPath).length() <= 0)
                return null;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            try {
                mediaPlayer.setDataSource(audioPath);
            } catch (Exception e) {
            }
            try {
                mediaPlayer.prepare();
            } catch (Exception e) {
                try {
                    mediaPlayer.release();
                } catch (Exception e2) {
                }
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return mediaPlayer;
    }

    public static boolean showResult(Activity context, String caption, String audioPath, boolean isPortrait, DismissCallback dismisscallback) {
        boolean showDismissed = false;
        boolean showed = false;
        dismissCurrent();
        current = new LoadingOverlay(context);
        current.dismissListener = dismisscallback;
        current.setCaption(caption);
        current.setAudioPath(audioPath);
        // The caption is used as an image file path; the window is built only for an existing
        // non-empty file, and audio alone is tried otherwise.
        if (caption != null && !caption.equals("") && new File(caption).exists() && new File(caption).length() > 0) {
            try {

                final Window taskWindow = current.getWindow();
                CoreUtils.prepareDialogWindow(taskWindow);
                final Drawable d = new ColorDrawable(0x00000000);
                taskWindow.setBackgroundDrawable(d);
                current.show();
                CoreUtils.hideSystemUi(taskWindow);
                CoreUtils.clearNotFocusable(taskWindow);
                current.setCancelable(true);
                current.setCanceledOnTouchOutside(true);
                current.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (current == dialog)
                            current.cancelAndNotify();
                    }
                });
                current.setContentView(R.layout.session_answer_result_dialog);
                final View mLoadingLayout = taskWindow.findViewById(R.id.mLoadingLayout);
                mLoadingLayout.setOnClickListener(new DismissClickListener(dismisscallback));
                final ImageView mLoadImg = (ImageView) taskWindow.findViewById(R.id.mLoadImg);
                final GifView mLoadGif = (GifView) taskWindow.findViewById(R.id.mLoadGif);
                mLoadGif.setGifImageType(GifView.GifImageType.COVER);
                if (caption.toLowerCase().endsWith(".gif")) {
                    mLoadImg.setVisibility(View.GONE);
                    mLoadGif.setVisibility(View.VISIBLE);
                    EQLApplication.getInstance().getImageLoaderInstance().displayImage("", mLoadImg);
                    mLoadGif.setGifImage(new FileInputStream(new File(caption)));
                } else {
                    mLoadGif.setVisibility(View.GONE);
                    mLoadImg.setVisibility(View.VISIBLE);
                    EQLApplication.getInstance().getImageLoaderInstance().displayImage("file://" + caption, mLoadImg);
                }

                current.getActivity().getWindowManager();
                WindowManager.LayoutParams params = current.getWindow().getAttributes();
                Point screenSize = CoreUtils.getScreenSize(current.getActivity());
                // Sizes the window to the whole screen in the requested orientation; for a 1080 by
                // 1920 screen, landscape gives width 1920 and height 1080, and portrait gives the
                // reverse.
                if (!isPortrait) {
                    params.width = Math.max(screenSize.x, screenSize.y);
                    params.height = Math.min(screenSize.x, screenSize.y);
                } else {
                    params.height = Math.max(screenSize.x, screenSize.y);
                    params.width = Math.min(screenSize.x, screenSize.y);
                }
                current.getWindow().setAttributes(params);
                // Reached only if every step above succeeded; any exception skips it, so the
                // result then rests on audio alone.
                showed = true;
            } catch (Exception e) {
            }
        }

        // playAudio is on the left of ||, so it runs even when the image was already shown.
        if (current.playAudio() || showed) {
            current.soundController.start();
            showDismissed = true;
        } else {
            if (dismisscallback != null)
                dismisscallback.dismiss();
            showDismissed = false;
        }
        return showDismissed;

    }

    /**
     * The dismiss call must come before current is nulled, because the overridden dismiss reads
     * current.soundController.
     */
    public static void dismissCurrent() {
        if (current != null) {
            current.dismiss();
            current.dismissListener = null;
            current = null;
        }
    }

    protected LoadingOverlay(Context context) {
        super(context, R.style.Dialog_NotTitle);

        init(context);
    }

    /**
     * Stops and releases any existing player first, so each call starts a freshly prepared one
     * from the beginning.
     */
    private boolean playAudio() {
        stopAudio();
        if (audioPath == null || audioPath.equals("") || !new File(audioPath).exists() || new File(audioPath).length() <= 0)
            return false;
        ensurePlayer();
        if (player != null) {
            player.seekTo(0);
            player.start();

            return true;
        }
        return false;
    }

    void init(Context context) {
        soundController = new DelayedCallbackTimer(context, this);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        player = null;
        // audioPath is still empty during construction, so this leaves player null; playAudio
        // creates the player once the path is set.
        ensurePlayer();
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * The callback runs before dismissCurrent, which clears it.
     */
    public void cancelAndNotify() {
        if (dismissListener != null)
            dismissListener.dismiss();
        dismissCurrent();
    }

    public void setCaption(java.lang.String text) {
        title = text;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void dismiss() {
        stopAudio();
        current.soundController.stop();
        super.dismiss();
    }

    public void stopAudio() {
        if (player == null)
            return;
        player.stop();
        player.release();
        player = null;
    }

    /**
     * Builds a player only when none exists, and points the activity's volume keys at the music
     * stream used for playback.
     */
    public synchronized void ensurePlayer() {
        if (player == null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            player = createPlayer(getActivity());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Closing here skips the callback; when isTimedOut is false nothing closes, and a later
        // onTimeout finds the player not playing and closes through cancelAndNotify.
        mp.seekTo(0);
        if (soundController.isTimedOut()) {
            dismissCurrent();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Replaces the failed player with a freshly prepared one that is not started; returning
        // true marks the error handled, so MediaPlayer does not go on to call onCompletion.
        stopAudio();
        ensurePlayer();
        return true;
    }

    /**
     * Called once the minimum display time has passed. The overlay closes, and tells its
     * callback, unless audio is still playing; then onCompletion closes it.
     */
    public void onTimeout() {
        // An overlay that showResult has since replaced ignores its own timeout.
        if (current != this) {
            return;
        }
        if (player == null || !player.isPlaying()) {
            cancelAndNotify();
        }
    }

    public interface DismissCallback {
        void dismiss();
    }

}
