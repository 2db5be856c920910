/*
 * Runs a profile image upload only after initSsl reports ready. Otherwise the listener gets
 * onFailure at once and no task is built.
 */
package molo.chat.transfer;

import molo.chat.transfer.upload.callback.ProfileCallback;

public final class ProfileUploader extends HttpTaskBase {

    public void uploadProfile(ProfileCallback listener,
                              long moloId, String text) {
        final boolean sslReady = initSsl();

        if ( !sslReady ){
            listener.onFailure();
        } else {
            new ProfileImageTask(this, listener, moloId, text).upload();
        }
    }


}
