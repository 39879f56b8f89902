package com.vallevel.standard.SoundRecorder;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Estimates the seconds of recording left, limited by free storage and by the file size limit,
 * whichever is smaller.
 */
public class PlaybackController {
	private File file;

	// estimating available space
	private long maxBytes;
	private long lastTimeFree;
	private long lastFreeBlocks;
	private long lastTimeFile = -1;
	private long lastFileLength;
	private int bytesPerSecond;


	/**
	 * Limit reason set by getRemainingTime: 0 after stop, 1 file size, 2 free space or no file.
	 */
	private int status = 0;

	public int getLimitReason() {
		return status;
	}

	public void setRate(int bitrate) {
		// Bits to bytes: 128000 bit/s gives 16000. Must be set to at least 8 before
		// getRemainingTime, which divides by it.
		bytesPerSecond = bitrate / 8;
	}

	/**
	 * The size that the given seconds (the recording time limit) fill at the set rate; -1, no
	 * limit, stays -1.
	 */
	public long getBytes(long seconds) {
		return seconds == -1 ? -1 : seconds * bytesPerSecond;
	}

	public void attachRecorder(File target, long maxBytes) {
		this.file = target;
		this.maxBytes = maxBytes;
	}

	public boolean hasFreeSpace() {
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		long freeBlocks = sf.getAvailableBlocks();
		// 32 blocks are held back; getRemainingTime subtracts the same reserve.
		return freeBlocks > 32;

	}
	/**
	 * Resets the estimation procedure
	 */
	public void stop() {
		this.status = 0;
		this.lastTimeFree = -1;
		this.lastTimeFile = -1;
	}
	public long getRemainingTime() {
		long time = System.currentTimeMillis();
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		long freeBlocks = sf.getAvailableBlocks() - 32;
		long blockSize = sf.getBlockSize();
		if (freeBlocks < 0) {
			freeBlocks = 0;
		}
		// The sample is refreshed only when the block count changes; between changes the elapsed
		// seconds are subtracted, so the estimate keeps counting down.
		if (lastTimeFree == -1 || freeBlocks != lastFreeBlocks) {
			lastTimeFree = time;
			lastFreeBlocks = freeBlocks;
		}

		// 1000 blocks of 4096 bytes at 16000 bytes/s give 256 s; ten seconds after the sample,
		// 246.
		long spaceRemainingSeconds = (lastFreeBlocks * blockSize) / bytesPerSecond
				// Time has passed from getting the last blocks?
				- ((time - lastTimeFree) / 1000);

		File f = file;
		if (f == null) {
			this.status = 2;
			return spaceRemainingSeconds;
		} else {
			file = new File(file.getAbsolutePath());
			long fileLength = f.length();
			if (lastTimeFile == -1 || fileLength != lastFileLength) {
				lastTimeFile = time;
				lastFileLength = fileLength;
			}

			// Max size - what we have = how much we can write
			long fileSizeLimitRemainingSeconds = (maxBytes - fileLength) / bytesPerSecond
					// How much time has passed
					- ((time - lastTimeFile) / 1000) - 1;

			// Set the status
			this.status = spaceRemainingSeconds < fileSizeLimitRemainingSeconds
					? 2 : 1;

			return Math.min(spaceRemainingSeconds, fileSizeLimitRemainingSeconds);
		}
	}
}
