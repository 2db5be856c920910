/*
 * Glide request listener that passes a load's outcome to an optional ImageLoadCallback, and tells
 * expired responses apart from other failures.
 */
package gs.molo.moloapp.image.Glide;

import android.util.Log;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ErrorListener implements RequestListener {
    ImageLoadCallback callback;

    ErrorListener(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onException(Exception e, Object o, Target target, boolean b) {
        // getExpired reads the flag that StreamFetcher sets when a 200 response has no known
        // content length.
        ImageModel model = (ImageModel) o;
        if (callback != null) {
            if (model.getExpired()) {
                callback.onError("Expired");
            } else {
                callback.onError("");
            }
            Log.d("debug", "onException model:" + model.getExpired());
        }
        // Returning false lets Glide show the error drawable as usual.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object o, Object o1, Target target, boolean b, boolean b1) {
        if (callback != null) {
            callback.onSuccess();
        }
        return false;
    }
}
