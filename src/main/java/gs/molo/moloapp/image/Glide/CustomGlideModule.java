/*
 * Configures Glide at startup and registers a loader so that ImageModel requests are fetched as
 * InputStreams through StreamModelLoaderFactory.
 */
package gs.molo.moloapp.image.Glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.InputStream;

import molo.molo.R;

public class CustomGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);//设置解码格式
        // Glide keeps its request on the view under this id instead of the plain view tag.
        ViewTarget.setTagId(R.id.image_custom);//设置 ViewTarget 使用的 tag id
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(ImageModel.class, InputStream.class, new StreamModelLoaderFactory());
    }
}
