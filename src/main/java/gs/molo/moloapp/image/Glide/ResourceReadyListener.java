/*
 * Request listener that tells the optional callback about successful loads only; failures return
 * false without notifying it.
 */
package gs.molo.moloapp.image.Glide;

import android.util.Log;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ResourceReadyListener implements RequestListener {
    ImageLoadCallback callback;

    ResourceReadyListener(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onException(Exception e, Object o, Target target, boolean b) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Object o, Object o1, Target target, boolean b, boolean b1) {
        // The cast assumes the request decodes to a GlideDrawable; a null resource is only logged,
        // and onSuccess still runs.
        GlideDrawable drawable=(GlideDrawable) o;
        if (drawable == null) {
            Log.d("debug", "resource is null");
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return false;
    }
}
