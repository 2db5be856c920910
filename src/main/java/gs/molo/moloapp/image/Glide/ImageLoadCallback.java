/*
 * Empty hooks for load events; subclasses override only the ones they need.
 */
package gs.molo.moloapp.image.Glide;

public abstract class ImageLoadCallback {
    public void onStart() {
    }

    public void onProgress(int percent) {
    }

    public void onError(String message) {
    }

    public void onSuccess() {
    }
}
