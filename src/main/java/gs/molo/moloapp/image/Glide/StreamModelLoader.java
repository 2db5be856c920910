/*
 * Model loader that turns each ImageModel into a StreamFetcher, first looking the model up in an
 * optional ModelCache.
 */
package gs.molo.moloapp.image.Glide;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;

public final class StreamModelLoader implements ModelLoader {
    private final ModelCache cache;

    public StreamModelLoader() {
        this(null);
    }

    public StreamModelLoader(ModelCache cache) {
        this.cache = cache;
    }

    @Override
    public final DataFetcher getResourceFetcher(Object model, int width, int height) {
        ImageModel imageModel = (ImageModel) model;
        if (cache != null) {
            // The size is fixed at 0x0 so one entry serves every size; the first model with a
            // given key is stored, and later equal models are replaced by it, sharing its options
            // and expired flag.
            ImageModel result = (ImageModel) cache.get(imageModel, 0, 0);
            if (result == null) {
                cache.put(imageModel, 0, 0, imageModel);
            } else {
                imageModel = result;
            }
        }

        return new StreamFetcher(imageModel);
    }
}
