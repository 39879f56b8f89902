/*
 * Drives one audio file at a time through recording and playback and reports numeric states and
 * error codes to a single StateListener. Recording runs in RecorderService or ZoomRecorderService
 * through intents, so the controller only picks the file and reads back the start time. Playback
 * uses its own MediaPlayer. Raw resources start immediately, while files and URLs are prepared
 * asynchronously and started by SeekOnPreparedListener.
 */
package com.vallevel.standard.SoundRecorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.vallevel.core.CoreUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class RecorderController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private int state = 0;

	private static String RECORD_DIR_NAME = "record";

	private StateListener listener = null;

    private long startTime = 0;

    int duration = 0;

    private File audioFile = null;

	private File directory = null;

	MediaPlayer player = null;

	private String url = null;

	private HashMap<String, String> headers;

	private boolean useZoomService = false;

	private Context context;

	public RecorderController(Context context, boolean useZoomService){
		this.useZoomService = useZoomService;
		this.context = context;
		// The constructor takes its directory from getRecordPath, whereas initialize replaces it
		// with the storage path plus record. restoreState runs last so a recording already running
		// in the service is adopted.
		directory = new File(CoreUtils.getRecordPath(this.context));

		restoreState();
	}

    void notifyState(int state){
		if(listener != null){
			listener.onStateChanged(state);
		}
    }

    public void reset(){
		stop();
		// reset deletes the file from disk, so calling it after play(path) removes that stored
		// recording.
		if(audioFile != null) {
			audioFile.delete();
		}
		audioFile = null;
		duration = 0;
		notifyState(0);
	}


	public void seekTo(float seekFraction) {
		this.playFromSource(seekFraction, -1);
	}

    public void playFromSource(float seekFraction, int rawResId) {
		/*
		 * If playback is already ongoing, just move it to the requested position.
		 */

		if (getState() == 3) {
			// Rebasing startTime on the current position makes time since start match playback,
			// for example 5,000 ms in gives startTime = now minus 5,000.
			startTime = System.currentTimeMillis() - player.getCurrentPosition();
			player.seekTo((int) (seekFraction * (float) player.getDuration()));
			player.start();
		} else {
			stop();
			try {
				// MediaPlayer.create returns an already prepared player, so a raw resource starts
				// here. Files and URLs go through prepareAsync and start later in
				// SeekOnPreparedListener.
				if(rawResId != -1){
					player = MediaPlayer.create(context, rawResId);
					player.setOnCompletionListener(this);
					player.setOnErrorListener(this);
					duration = player.getDuration() / 1000;
					notifyState(20);
					player.seekTo((int) (seekFraction * (float) player.getDuration()));
					player.start();
				}else {
					player = new MediaPlayer();
					// TODO this will leak resources, yo

					if(audioFile == null) {
						// With neither a local file nor a URL there is nothing to play, so the
						// method returns before setting state or startTime.
						if(url != null){
							Uri uri = Uri.parse(url);
							player.setAudioStreamType(AudioManager.STREAM_MUSIC);
							player.setDataSource(context, uri, headers);
						}else {
							return;
						}
					}else {
						player.setDataSource(audioFile.getAbsolutePath());
					}
					player.setOnCompletionListener(this);
					player.setOnErrorListener(this);

					player.setOnPreparedListener(new SeekOnPreparedListener(this, seekFraction));
					player.prepareAsync();
				}
			} catch (IllegalArgumentException e) {
				// Argument and generic failures report error 2, I/O failures report error 1, and
				// the field is cleared so stopPlayer then sees no player.
				handleError(2);
				player = null;
				return;
			} catch (IOException ioe) {
				handleError(1);
				player = null;
				return;
			}catch (Exception ioe) {
				handleError(2);
				player = null;
				return;
			}
			startTime = System.currentTimeMillis();
		}
		setRecordingState(2);
	}

	public void handleError(int which) {
		if (listener != null) {
			listener.onError(which);
		}
	}

    public void startRecording(int bitrate, String name, String extension, boolean highQuality, long maxFileSize) {
		stop();

        //Start a new recording, deleting the old in the process
		if(audioFile != null && audioFile.exists()){
			// Deleting the previous file first means starting again discards the earlier take.
			audioFile.delete();
		}

        try {
			// createTempFile gives a unique recording*extension name. setFileName then renames it
			// to name plus that extension, but only if name is non-empty and state is neither 1
			// nor 2.
			audioFile = File.createTempFile("recording", extension, directory);
			setFileName(name);
		} catch (IOException e) {
			handleError(1);
			return;
		}

        startTime = System.currentTimeMillis();

		if(useZoomService){
			ZoomRecorderService.startRecording(context, bitrate, audioFile.getAbsolutePath(), highQuality, maxFileSize);
		}else {
			RecorderService.startRecordingService(context, bitrate, audioFile.getAbsolutePath(), highQuality, maxFileSize);
		}
	}

    public void setRecordListener(StateListener newListener) {
		listener = newListener;
	}

    public void deleteRecording(String name){
		reset();

		if(!TextUtils.isEmpty(name)) {
			File audioFile = new File(directory.getAbsolutePath() + "/" + name);
			if(audioFile.exists()) {
				audioFile.delete();
			}
		}
	}

	public void setHeaders(HashMap<String, String> headers){
		this.headers = headers;
	}


	public boolean play(String path, int duration){
		audioFile = new File(getDirectoryPath() + "/" + path);
		if(audioFile.exists() && audioFile.length() > 0) {
			this.duration = duration;
			return true;
		}else{
			audioFile = null;
			return false;
		}
	}

	public boolean play(String url, String path, int duration){
		// http and https URLs are streamed with the stored headers, and audioFile is cleared so
		// playFromSource takes the URL branch. Any other input is looked up under the record
		// directory.
		if(url != null && (url.startsWith("http://") || url.startsWith("https://"))){
			this.url = url;
			audioFile = null;
		}else {
			audioFile = new File(getDirectoryPath() + "/" + path);
			if (!audioFile.exists() || audioFile.length() <= 0) {
				audioFile = null;
				return false;
			}
		}

		this.duration = duration;
		// State 21 goes to the listener only and is not stored in state.
		notifyState(21);

		return true;
	}

    public long getStartTime() {
		return startTime;
	}

	public String getFilePath(String path){
		return directory.getAbsolutePath() + "/" + path;
	}

	public void setRecordingState(int newState) {
		if(newState == this.state) {
			return;
		}
		this.state = newState;
		notifyState(this.state);
	}

	public String getDirectoryPath() {
		return directory.getAbsolutePath();
	}

	public boolean hasRecording(String path) {
		if(!TextUtils.isEmpty(path)) {
			File f = new File(directory.getAbsolutePath() + "/" + path);
			if (f.exists() && f.length() > 0) {
				return true;
			}
		}
		return false;
	}

    public int getElapsedSeconds() {
        int position = 0;
        // While recording, elapsed time is wall-clock time since startTime, for example 65,400 ms
        // gives 65. During playback it is the player position in whole seconds.
        if (state == 1) {
            position = (int) ((System.currentTimeMillis() - startTime) / 1000);
        } else if (state == 2 || state == 3) {
        	if(player != null) {
				position = (int) (player.getCurrentPosition() / 1000);
			}
        }
        return position;
    }

	public void setFileName(String uuid){
		if(audioFile == null || state == 1 || state == 2){
			return;
		}

		if(!TextUtils.isEmpty(uuid)) {
			String file = audioFile.getAbsolutePath();
			// The extension is everything from the last dot, so x.m4a keeps .m4a. If renameTo
			// fails, audioFile keeps its old name.
			String extension = file.substring(file.lastIndexOf('.'));
			File newFile = new File(audioFile.getParent() + "/" + uuid + extension);

			if(!TextUtils.equals(file, newFile.getAbsolutePath())) {
				boolean sts = audioFile.renameTo(newFile);
				if(sts){
					audioFile = newFile;
				}
			}
		}
	}

	public void initialize(){
		stop();

		duration = 0;
		audioFile = null;
		state = 0;

		// state is reset directly rather than through setRecordingState, so 0 is notified
		// explicitly even when state was already 0.
		File directory = new File(CoreUtils.getStoragePath(context) + File.separator + RECORD_DIR_NAME);
		if(!directory.exists()){
			directory.mkdirs();
		}
		this.directory = directory;
		notifyState(0);
	}

	public File getOutputPath(){
		return audioFile;
	}

    public int getState() {
		return state;
	}

	public void stop(){
		stopRecorder();
		stopPlayer();
	}

	public void stopPlayer() {
		if (player == null) return;

		player.stop();
		player.release();
		player = null;
		setRecordingState(0);
	}

	public void stopRecorder(){
		if(useZoomService){
			if(!RecorderService.isRecording()) return;
			ZoomRecorderService.stopRecording(context);
			// Duration is measured from startTime and raised to at least 1 second, for example
			// stopping after 800 ms yields 0 and then 1.
			duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
			if(duration == 0) duration = 1;
		}else {
			if(!RecorderService.isRecording()) return;
			RecorderService.stopRecordingService(context);
			duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
			if(duration == 0) duration = 1;
		}
	}

	public boolean restoreState(){
		// Returns true when the service is recording, or when no file is set or the duration is
		// non-zero. Returns false when state is 1 but the service has stopped, or when a file is
		// set with zero duration.
		if(!useZoomService && RecorderService.isRecording()){
			state = 1;
			startTime = RecorderService.getRecordingStartTime();
			audioFile = new File(RecorderService.getRecordingPath());
			return true;
		}else if(useZoomService && RecorderService.isRecording()){
			state = 1;
			startTime = RecorderService.getRecordingStartTime();
			audioFile = new File(RecorderService.getRecordingPath());
			return true;
		}
		if(state == 1){
			return false;
		}

		if(audioFile == null || duration != 0){
			return true;
		}
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		stop();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		handleError(1);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	/**
	 * Receives stored states plus 20 when a player is ready and 21 when a source is chosen. Errors
	 * are 1 for I/O or player errors and 2 for other setup failures.
	 */
	public interface StateListener {
        void onStateChanged(int state);
        void onError(int which);
    }
}
