/*
 * Base class for network jobs run as Callables. Subclasses do their work in call() and report
 * through dispatchState, which stores a result code and turns a state constant into
 * RequestListener2 callbacks. Dispatching SUCCESS or ERROR also tells the owning RequestQueue the
 * job is done, so setQueue must come first. ERROR dispatch and cancel both read the Future, so
 * setFuture must come before them.
 */
package gs.molo.moloapp.request.base;

import java.net.HttpURLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class BaseRequest implements Callable<Object> {

	protected static final int STATE_PROGRESS = 1;
	protected static final int STATE_START = 17;
	protected static final int STATE_SUCCESS = 18;
	protected static final int STATE_ERROR = 19;
	protected static final int STATE_CANCEL = 20;

	protected static final int RESULT_CODE_SIZE_MISMATCH = 33;
	protected static final int RESULT_CODE_STORAGE_NONE = 34;
	protected static final int RESULT_CODE_IO_EXCEPTION = 35;
	protected static final int RESULT_CODE_REQUEST_FAILED = 36;
	protected static final int RESULT_CODE_REQUEST_SUCCESS = 48;
	protected static final int RESULT_CODE_REQUEST_CANCELED = 48;

	protected String url;
	private Future<?> future;
	protected int state = -1;
	private BaseRequest self = this;
	private RequestListener2 listener;
	protected String contentLength;
	private double progress;
	private RequestQueue queue;
	/**
	 * The next whole percent at which onProgress may fire; it rises by one after each report.
	 */
	private int progressStep;
	protected int resultCode = -1;
	protected int httpCode = -1;

	protected BaseRequest(RequestListener2 listener) {
		this.listener = listener;
	}

	protected BaseRequest(RequestListener2 listener, String addresses) {
		this.url = addresses;
		this.listener = listener;
	}

	private void dispatch(int state) {
		switch (state) {
		case STATE_START:
			if (listener != null) {
				listener.onStart();
			}
			break;
		case STATE_ERROR:
			queue.onRequestFinished(self);
			if (listener != null) {
				if(!future.isCancelled())
					listener.onResultCode(resultCode);
				// httpCode starts at -1, so unless a subclass stored 200 this also calls
				// onHttpError, passing -1 when no response code was recorded.
				if (httpCode != HttpURLConnection.HTTP_OK) {
					listener.onHttpError(httpCode);
				}
			}
			break;
		case STATE_PROGRESS:
			// Throttles reports: with the step at 0, progress 33 is reported and the step becomes
			// 1, and a later value of 0.5 would then be dropped.
			if (progress >= progressStep) {
				if (listener != null) {
					listener.onProgress((int) progress);
				}
				progressStep++;
			}
			break;
		case STATE_SUCCESS:
			queue.onRequestFinished(self);
			if (listener != null) {
				listener.onProgress((int) progress);
				listener.onSuccess(contentLength);
			}
			break;
		case STATE_CANCEL:
			if (listener != null) {
				listener.onCancel();
			}
			break;
		}
	}

	protected final int dispatchState(int state, int resultCode) {
		this.resultCode = resultCode;
		dispatch(state);
		return this.resultCode;
	}

	protected final void cancel() {
		future.cancel(true);
		dispatchState(STATE_CANCEL, RESULT_CODE_REQUEST_CANCELED);
	}

	public final void setProgress(double progress) {
		this.progress = progress;
		dispatch(STATE_PROGRESS);
	}

	protected final void setQueue(RequestQueue queue) {
		this.queue = queue;
	}

	protected final void setFuture(Future<?> future) {
		this.future = future;
	}

	/**
	 * Returns false until setFuture has been called.
	 */
	public final boolean isCancelled() {
		return future != null ? future.isCancelled() : false;
	}

}
