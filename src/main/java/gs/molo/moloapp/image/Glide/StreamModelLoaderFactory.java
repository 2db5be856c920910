/*
 * Factory that Glide uses to build StreamModelLoaders; every loader it builds shares one
 * ModelCache of up to 500 models, and teardown does nothing.
 */
package gs.molo.moloapp.image.Glide;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public final class StreamModelLoaderFactory implements ModelLoaderFactory {
    private final ModelCache cache = new ModelCache(500);
    @Override
    public final ModelLoader build(Context context, GenericLoaderFactory factories) {
        return new StreamModelLoader(cache);
    }

    @Override
    public final void teardown() {
        // Do nothing.
    }
}
