package gs.molo.moloapp.dispatch.membercard.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * Result of uploading a guestbook image.
 */
public interface ImageListener extends ChatEventListener {
	void response_ImageFileError(int errorcode);

	void response_ImageFileSuccess(Object obj);
}
