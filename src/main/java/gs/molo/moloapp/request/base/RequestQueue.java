package gs.molo.moloapp.request.base;

/**
 * Told by a request when it has finished, successfully or not.
 */
public interface RequestQueue {
	void onRequestFinished(BaseRequest request);
}
