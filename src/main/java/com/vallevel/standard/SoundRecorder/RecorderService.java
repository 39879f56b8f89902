/*
 * Recording is driven entirely by intents: the static helpers put an action_type into an intent,
 * and onStartCommand dispatches it. Action 1 configures, prepares and starts the recorder, then
 * broadcasts is_recording; action 2 stops it and the service. Static fields hold the recorder, the
 * instance, the path and the start time, so screens can query state without binding. While action
 * 3 is in force, a half-second tick ends the recording once remainingTime reports nothing left.
 * Each failure broadcasts an error_code, releases the recorder and stops the service.
 */
package com.vallevel.standard.SoundRecorder;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

/**
 * Records through MediaRecorder. Extras: action_type 1 start (format, path, high_quality,
 * max_file_size), 2 stop, 3 the screen has left (the service watches the limits), 4 the screen is
 * back. State goes out as a broadcast on getActionName: is_recording, error_code, is_recording_stop.
 */
public class RecorderService extends Service implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

	/**
	 * Set just before setup and cleared only by releaseRecorder, so isRecording is also true while
	 * the recorder is being prepared.
	 */
	static MediaRecorder recorder = null;

	/**
	 * Set in onCreate and cleared in onDestroy; isRunning reads it.
	 */
	private static RecorderService instance = null;

	private static String recordingPath = null;

	private static long recordingStartTime = 0;

	boolean running = false;

	/**
	 * Bound to the main looper, so tick runs on the same thread as onStartCommand and the stop
	 * logic.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final RecorderTickTask tickTask = new RecorderTickTask(this);

	private final PlaybackController remainingTime = new PlaybackController();

	/**
	 * A maxFileSize of -1 means no size limit. startService creates the service if needed and
	 * delivers the intent to onStartCommand.
	 */
	public static void startRecordingService(Context context, int format, String path, boolean highQuality, long maxFileSize) {
		Intent intent = new Intent(context, RecorderService.class);
		intent.putExtra("action_type", 1);
		intent.putExtra("format", format);
		intent.putExtra("path", path);
		intent.putExtra("high_quality", highQuality);
		intent.putExtra("max_file_size", maxFileSize);

		context.startService(intent);
	}

	public static void stopRecordingService(Context context) {
		Intent intent = new Intent(context, RecorderService.class);
		intent.putExtra("action_type", 2);

		context.startService(intent);
	}

	public static boolean isRecording() {
		return recorder != null;
	}

	public static boolean isRunning() {
		return instance != null;
	}

	public static long getRecordingStartTime() {
		return recordingStartTime;
	}

	public static String getRecordingPath() {
		return recordingPath;
	}

	public static String getActionName(Context context) {
		return context.getPackageName() + ".soundrecorder.broadcast";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no action, so it is ignored.
		if (intent == null) {
			return START_NOT_STICKY;
		}
		switch (intent.getIntExtra("action_type", 0)) {
		case 1:
			// A missing format falls back to AMR_NB, and a missing max_file_size falls back to -1,
			// meaning no limit.
			startRecording(intent.getIntExtra("format", MediaRecorder.OutputFormat.AMR_NB),
					intent.getStringExtra("path"),
					intent.getBooleanExtra("high_quality", false),
					intent.getLongExtra("max_file_size", -1));
			break;
		case 2:
			stopRecording(false);
			break;
		case 3:
			running = true;
			// Posting runs tick on the next loop pass, and tick then reposts itself every 500 ms.
			handler.post(tickTask);
			break;
		case 4:
			running = false;
			handler.removeCallbacks(tickTask);
			// Leaving tick mode keeps the service alive while a recording is in progress;
			// otherwise it stops.
			if (recorder == null) {
				stopSelf();
			}
			break;
		default:
			break;
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tickTask);
		// If the service is destroyed mid-recording, the recorder is released without stop and the
		// screen is told recording has ended.
		if (recorder != null) {
			releaseRecorder();
			sendState("is_recording", false);
		}
		instance = null;
		super.onDestroy();
	}

	private void startRecording(int format, String path, boolean highQuality, long maxFileSize) {
		// A new start replaces any recorder still held, releasing it without calling stop.
		if (recorder != null) {
			releaseRecorder();
		}
		// Checked before a recorder is created; a missing permission is reported as error 11.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			sendError(11);
			stopSelf();
			return;
		}

		recorder = new MediaRecorder();
		// Each format branch picks its own value, which is later handed to remainingTime.setRate.
		int rate;
		try {
			// MediaRecorder needs this order: source, then output format, then encoder, then file
			// and prepare. A wrong order throws IllegalStateException, which is caught below as
			// error 2.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			if (format == MediaRecorder.OutputFormat.AMR_WB) {
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
				rate = 16384;
			} else if (format == MediaRecorder.OutputFormat.AMR_NB) {
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				rate = 16384;
			} else if (format == MediaRecorder.OutputFormat.THREE_GPP) {
				recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				if (highQuality) {
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
					recorder.setAudioSamplingRate(44100);
					recorder.setAudioEncodingBitRate(128000);
				} else {
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				}
				rate = 163840;
			} else {
				// MediaRecorder has no mp3 encoder: the mp3 choice (10) records AAC in an ADTS stream
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				rate = 22050;
			}
			recorder.setOutputFile(path);
			// With a limit set, onInfo receives MAX_FILESIZE_REACHED when it is hit.
			if (maxFileSize != -1) {
				recorder.setMaxFileSize(maxFileSize);
			}
			recorder.setOnErrorListener(this);
			recorder.setOnInfoListener(this);
			recorder.prepare();
		} catch (IOException e) {
			releaseRecorder();
			sendError(1);
			stopSelf();
			return;
		} catch (RuntimeException e) {
			releaseRecorder();
			sendError(2);
			stopSelf();
			return;
		}

		try {
			recorder.start();
		} catch (RuntimeException e) {
			releaseRecorder();
			sendError(3);
			stopSelf();
			return;
		}

		// These are set only after start succeeds, so the getters describe the last recording that
		// actually began.
		recordingPath = path;
		recordingStartTime = System.currentTimeMillis();

		remainingTime.stop();
		remainingTime.setRate(rate);
		// The output file is attached only when a size limit exists; otherwise null is passed.
		remainingTime.attachRecorder(maxFileSize != -1 ? new File(path) : null, maxFileSize);

		sendState("is_recording", true);
	}

	/**
	 * reachedLimit: the service stopped on its own (size, time or space), which the screen learns
	 * through is_recording_stop.
	 */
	private void stopRecording(boolean reachedLimit) {
		running = false;
		handler.removeCallbacks(tickTask);
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop right after start has no data; the file stays empty
			}
			releaseRecorder();
			sendState("is_recording", false);
			if (reachedLimit) {
				sendState("is_recording_stop", true);
			}
		}
		// Called whether or not a recorder existed, so stopping an idle service also ends it.
		stopSelf();
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.reset();
			recorder.release();
			recorder = null;
		}
	}

	void tick() {
		// Zero or less remaining ends the recording with reachedLimit set, so the screen also
		// receives is_recording_stop.
		if (remainingTime.getRemainingTime() <= 0) {
			stopRecording(true);
			return;
		}
		handler.postDelayed(tickTask, 500);
	}

	private void sendState(String name, boolean value) {
		Intent intent = new Intent(getActionName(this));
		intent.putExtra(name, value);
		sendBroadcast(intent);
	}

	private void sendError(int errorCode) {
		Intent intent = new Intent(getActionName(this));
		intent.putExtra("error_code", errorCode);
		sendBroadcast(intent);
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// Reported as code 2, the same code as a setup failure, before stopping.
		sendError(2);
		stopRecording(false);
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED
				|| what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			stopRecording(true);
		}
	}
}
