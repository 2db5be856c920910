/*
 * Glide model for POST image loads. It is identified only by url plus cacheKey and carries an
 * expired flag that is written during fetching.
 */
package gs.molo.moloapp.image.Glide;

import gs.molo.moloapp.image.ImageOptions;

public class ImageModel {

    private String key;
    private ImageOptions info;
    private boolean expired = false;

    public ImageModel(ImageOptions info) {
        this.info = info;
        // String concatenation turns a null part into the text null, so the key itself is never
        // null.
        this.key = info.url + info.cacheKey;
    }

    public final String getKey() {
        return key;
    }

    public final void setInfo(ImageOptions info) {
        this.info = info;
    }

    public final void setExpired(boolean expired) {
        this.expired = expired;
    }

    public final ImageOptions getInfo() {
        return info;
    }

    public final boolean getExpired() {
        return expired;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        } else if (that == null || getClass() != that.getClass()) {
            return false;
        }

        ImageModel thatModel = (ImageModel) that;
        // Two models with equal keys are equal whatever their options or expired flag, which lets
        // the ModelCache hand back an earlier instance.
        return key.equals(thatModel.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
