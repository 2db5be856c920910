package gs.molo.moloapp.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

import molo.molo.OfflineService;

/**
 * Makes the QR codes the app shows and reads the key out of a scanned one.
 */
public final class QrCodeEncoder {

	/**
	 * text as a width x height QR code with the icon drawn in the middle, an eighth of the width.
	 * High error correction keeps the code readable under the icon.
	 */
	public static Bitmap createQrBitmap(String text, int width, int height, int iconResId) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, Integer.valueOf(1));
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		Bitmap icon = BitmapFactory.decodeResource(OfflineService.instance.getResources(), iconResId);
		if (icon != null) {
			int side = width / 8;
			int left = (width - side) / 2;
			int top = (height - side) / 2;
			new Canvas(bitmap).drawBitmap(icon, null, new Rect(left, top, left + side, top + side), null);
		}
		return bitmap;
	}

	/**
	 * The key a QR text carries: its "qr" parameter when it is a link with one, else the text.
	 */
	public static String extractKey(String text) {
		if (text == null) {
			return "";
		}
		if (text.contains("://")) {
			String key = Uri.parse(text).getQueryParameter("qr");
			if (key != null) {
				return key;
			}
		}
		return text;
	}
}
