/*
 * Request listener that reports nothing and returns false from both hooks, so Glide handles errors
 * and results in its default way.
 */
package gs.molo.moloapp.image.Glide;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class NoOpListener implements RequestListener {
    @Override
    public boolean onException(Exception e, Object o, Target target, boolean b) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object o, Object o1, Target target, boolean b, boolean b1) {
        return false;
    }
}
