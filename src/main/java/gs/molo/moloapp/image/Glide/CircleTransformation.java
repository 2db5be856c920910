/*
 * Glide transformation that takes the centred square of a bitmap and paints it as an anti-aliased
 * circle into a square bitmap. The output bitmap is taken from Glide's pool when one is available.
 */
package gs.molo.moloapp.image.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops a bitmap to the largest centred circle; the result is square.
 */
public final class CircleTransformation extends BitmapTransformation {

    public CircleTransformation(Context context) {
        super(context);
    }

    @Override
    public final String getId() {
        // The class name is the id, so every instance counts as the same transformation for
        // caching.
        return getClass().getName();
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // For a 300x200 bitmap, size is 200, left is 50 and top is 0, which selects the middle
        // square.
        int left = (toTransform.getWidth() - size) / 2;
        int top = (toTransform.getHeight() - size) / 2;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (left != 0 || top != 0) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // Shifting the shader maps source pixel (left, top) to the result's origin, so the
            // circle shows the centred square rather than the top-left corner.
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float radius = size / 2f;
        // Centre and radius are both half the size, so the circle touches all four edges of the
        // result.
        canvas.drawCircle(radius, radius, radius, paint);
        return result;
    }
}
