/*
 * Glide bitmap transformation that draws the source into a same-size ARGB_8888 bitmap, painting
 * only inside a rounded rectangle.
 */
package gs.molo.moloapp.image.Glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class RoundedCornerTransformation extends BitmapTransformation {
    private float radius = 0f;

    public RoundedCornerTransformation(Context context, int cornerRadius) {
        super(context);
        // The radius is scaled by the system screen density; for example, 10 at density 2.0 gives
        // 20 px.
        this.radius = cornerRadius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public final String getId() {
        // The rounded radius is part of the id, so Glide caches results for different radii
        // separately; both 19.6 and 20.4 give 20.
        return getClass().getName() + Math.round(radius);
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        // Reuses a pooled bitmap of the source size when one exists; outWidth and outHeight are
        // ignored.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader maps source pixels one to one onto the canvas, so the rounded rectangle
        // shows the image itself.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
