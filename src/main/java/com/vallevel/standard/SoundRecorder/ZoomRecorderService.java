/*
 * Starts and stops this RecorderService subclass by intent. action_type 1 carries the bitrate
 * under format, the output path, the quality flag and the size limit, and action_type 2 requests a
 * stop. Both go through startService.
 */
package com.vallevel.standard.SoundRecorder;

import android.content.Context;
import android.content.Intent;

public class ZoomRecorderService extends RecorderService {

	public static void startRecording(Context context, int bitrate, String path, boolean highQuality, long maxFileSize) {
		Intent intent = new Intent(context, ZoomRecorderService.class);
		intent.putExtra("action_type", 1);
		intent.putExtra("format", bitrate);
		intent.putExtra("path", path);
		intent.putExtra("high_quality", highQuality);
		intent.putExtra("max_file_size", maxFileSize);

		context.startService(intent);
	}

	public static void stopRecording(Context context) {
		Intent intent = new Intent(context, ZoomRecorderService.class);
		intent.putExtra("action_type", 2);

		context.startService(intent);
	}
}
