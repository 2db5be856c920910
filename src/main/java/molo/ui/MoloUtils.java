package molo.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import gs.molo.moloapp.communication.MessageCodec;
import gs.molo.moloapp.os.FileUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.BufferedReader;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.molo.R;
import molo.resources.AppUtils;

/**
 * Shared helpers of the screens and models: the server's times (Windows file times: 100 ns units
 * since 1601-01-01 UTC), the password blob, text and file-name encoding, small lists kept in files,
 * bitmaps, input checks and the image of two-state views.
 */
public final class MoloUtils {
	private static final long FILE_TIME_EPOCH_MILLIS = 11644473600000L;

	public static long fileTimeToMillis(long fileTime) {
		return fileTime / 10000L - FILE_TIME_EPOCH_MILLIS;
	}

	public static long millisToFileTime(long millis) {
		return (millis + FILE_TIME_EPOCH_MILLIS) * 10000L;
	}

	/** Adds this device's time-zone offset (at that moment) to a time. */
	public static long applyTimeZoneOffset(long time) {
		return time + TimeZone.getDefault().getOffset(time);
	}

	/**
	 * The blob the login and registration packets carry for the password: AES/ECB/PKCS5Padding with
	 * the MD5 of AppConfig.byteValues as key; the server decrypts it with the same key.
	 */
	public static byte[] encrypt(byte[] plain) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(AppConfig.byteValues), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(plain);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Text passed to other applications: Base64 of its UTF-8 bytes. */
	public static String encodeText(String text) {
		return Base64.encodeToString(MessageCodec.textToBytes(text), Base64.NO_WRAP);
	}

	/** A name safe for any file system: the MD5 of the name in hex. */
	public static String encodeFileName(String name) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(MessageCodec.textToBytes(name))) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** How a preview text shows emoticon number n. */
	public static String emoticonTag(int n) {
		return String.format(AppUtils.getStringById(R.string.emoticon_tag), n);
	}

	/** Saves the numbers as one comma-separated line. */
	public static void saveIntList(String path, List list) {
		StringBuilder line = new StringBuilder();
		for (Object value : list) {
			if (line.length() > 0) {
				line.append(',');
			}
			line.append(value);
		}
		try {
			new File(path).getParentFile().mkdirs();
			FileWriter writer = new FileWriter(path);
			writer.write(line.toString());
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The numbers saveIntList saved; empty when the file is missing. */
	public static List parseIntList(String path) {
		List<Integer> list = new ArrayList<Integer>();
		if (!new File(path).exists()) {
			return list;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			String line = reader.readLine();
			reader.close();
			if (line != null) {
				for (String value : line.split(",")) {
					if (value.trim().length() > 0) {
						list.add(Integer.valueOf(value.trim()));
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static BitmapFactory.Options decodeOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return options;
	}

	/** The image, sampled down to about the screen's size; null when it cannot be read. */
	public static Bitmap loadScaledBitmap(String path) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		BitmapFactory.Options options = decodeOptions();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= metrics.widthPixels
				&& options.outHeight / (options.inSampleSize * 2) >= metrics.heightPixels) {
			options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
		}
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap loadCardBitmap(String cardKey, long cardImage) {
		return AppHelper.loadCardBitmap(FileUtils.getMoCardPath(cardKey, cardImage));
	}

	/** The person's saved picture, or null when there is none. */
	public static Bitmap loadPersonAvatar(long moloid) {
		return BitmapFactory.decodeFile(FileUtils.getImagePath(moloid, moloid), decodeOptions());
	}

	/** 6 to 16 letters and digits. */
	public static boolean isValidPassword(String password) {
		return password != null && password.matches("[A-Za-z0-9]{6,16}");
	}

	/**
	 * A country code of 1 to 3 digits and a national number that, without its leading zero, has 4
	 * to 14 digits and at most 15 with the code (E.164).
	 */
	public static boolean isValidPhone(String countryCode, String number) {
		if (countryCode == null || number == null || !countryCode.matches("\\+?\\d{1,3}") || !number.matches("\\d+")) {
			return false;
		}
		String national = number.replaceFirst("^0", "");
		int total = countryCode.replace("+", "").length() + national.length();
		return national.length() >= 4 && total <= 15;
	}

	/**
	 * Splits an international number into {country code, national number}, by the ITU rule of
	 * which calling codes have one, two or three digits; either part is empty when it cannot be
	 * told.
	 */
	public static String[] splitPhoneNumber(String full) {
		String digits = full == null ? "" : full.replaceAll("\\D", "");
		int size = callingCodeLength(digits);
		if (size == 0 || digits.length() <= size) {
			return new String[] { "", "" };
		}
		return new String[] { digits.substring(0, size), digits.substring(size).replaceFirst("^0", "") };
	}

	private static int callingCodeLength(String digits) {
		if (digits.length() < 2 || digits.charAt(0) == '0') {
			return 0;
		}
		char zone = digits.charAt(0);
		if (zone == '1' || zone == '7') {
			return 1;
		}
		// Two-digit codes of each zone; the zone's other codes have three digits
		String[] twoDigit = { "", "", "0,7", "0,1,2,3,4,6,9", "0,1,3,4,5,6,7,8,9", "1,2,3,4,5,6,7,8", "0,1,2,3,4,5,6", "", "1,2,4,6", "0,1,2,3,4,5,8" };
		String second = String.valueOf(digits.charAt(1));
		for (String code : twoDigit[zone - '0'].split(",")) {
			if (code.equals(second)) {
				return 2;
			}
		}
		return digits.length() > 3 ? 3 : 0;
	}

	/** The toggle listeners read the state back from the tag as a Boolean. */
	public static void setRelativeAppCheckState(ImageView view, boolean checked) {
		view.setImageResource(checked ? R.drawable.check_app_on : R.drawable.check_app_off);
		view.setTag(Boolean.valueOf(checked));
	}

	public static void setMembershipRingState(ImageView view, boolean checked) {
		view.setImageResource(checked ? R.drawable.membership_ring_on : R.drawable.membership_ring_off);
	}

	public static void setMembershipSquareState(ImageView view, boolean checked) {
		view.setImageResource(checked ? R.drawable.membership_square_on : R.drawable.membership_square_off);
	}

	public static void setMoPointSquareState(ImageView view, boolean checked) {
		view.setImageResource(checked ? R.drawable.mopoint_square_on : R.drawable.mopoint_square_off);
	}

	public static void setUnderButtonState(ImageView view, boolean expanded) {
		view.setImageResource(expanded ? R.drawable.but_under_2 : R.drawable.but_under_1);
	}
}
