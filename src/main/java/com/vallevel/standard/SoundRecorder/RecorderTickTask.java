package com.vallevel.standard.SoundRecorder;

/**
 * Reads the static recorder shared by all RecorderService instances before each tick.
 */
class RecorderTickTask implements Runnable {
	final RecorderService service;
	RecorderTickTask(RecorderService service) {
		this.service = service;
	}
	@Override
	public void run() {
		// The recorder has already been released
		if (RecorderService.recorder == null) return;
		// Nothing is happening - no ticks to mark out
		if (!service.running) return;
		service.tick();
	}
}
