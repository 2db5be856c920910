/*
 * Writes a 400×200 PNG and opens CropImageActivity on it three times through crop(). The crop asks
 * for a 1:1 proportion and a 120×120 output, and only the "type" extra changes between runs. The
 * test checks the size of the crop.png that is written and the result code for each caller type.
 */
package molo.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import molo.molo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    /**
     * The centred part with the asked proportion goes to crop.png at the output size. A photo
     * paste (type 2) answers RESULT_OK, the other callers read a crop under RESULT_CANCELED, and
     * leaving without cropping answers neither.
     */
    @Test
    public void cropsToTheProportionAndAnswersEachCaller() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "wide.png");
        FileOutputStream out = new FileOutputStream(picture);
        // The picture is twice as wide as it is tall, so a 1:1 crop has to drop part of the width
        // before it is scaled to 120.
        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        CropImageActivity profile = crop(picture, 0);
        profile.findViewById(R.id.btn_crop_ok).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(profile).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the stored size, so the written file is checked without
        // loading its pixels.
        BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "crop.png").getPath(), size);
        assertEquals(120, size.outWidth);
        assertEquals(120, size.outHeight);
        // Calling crop() directly must give the same 120-pixel width as the saved file.
        Bitmap part = profile.crop();
        assertEquals(120, part.getWidth());

        CropImageActivity paste = crop(picture, 2);
        paste.findViewById(R.id.btn_crop_ok).performClick();
        // Type 2 answers RESULT_OK, while type 0 above answered RESULT_CANCELED even though its
        // crop was written.
        assertEquals(Activity.RESULT_OK, shadowOf(paste).getResultCode());

        CropImageActivity left = crop(picture, 2);
        left.findViewById(R.id.btn_crop_cancel).performClick();
        // Cancelling sets RESULT_FIRST_USER, which differs from both codes a finished crop gives.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(left).getResultCode());
    }

    /**
     * Builds and starts the cropper. Only the type varies, and the path, output size and
     * proportion are the same on every call.
     */
    private static CropImageActivity crop(File picture, int type) {
        Intent intent = new Intent().putExtra("path", picture.getPath()).putExtra("output_w", 120).putExtra("output_h", 120)
                .putExtra("Proportion_w", 1).putExtra("Proportion_h", 1).putExtra("type", type);
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }
}
