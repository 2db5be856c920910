package com.google.zxing.client.decoding;

/**
 * Redraws the viewfinder on the UI thread once the preview restarts.
 */
final class PreviewRestarter implements Runnable {

	final CaptureActivityHandler handler;

	PreviewRestarter(CaptureActivityHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.activity.drawViewfinder();
	}
}
