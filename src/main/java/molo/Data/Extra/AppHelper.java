/*
 * Static helpers used across the app: typed SharedPreferences access, bitmap loading with
 * file-or-resource fallbacks and masking, file copy, read and delete, a reversible byte-shifting
 * message encoding, dialogs, toasts, keyboard and clipboard calls, and localisation of notice text
 * sent by the server. Preference reads and writes choose a typed getter or putter from a small
 * integer code. That code is either looked up from the value's class in typeCodes or passed in by
 * the caller. Several methods read OfflineService's instance, data model or user info, so that
 * service must be set up before they are called. The list methods and the named-file preference
 * methods all overwrite the static lastPreferences, so it refers to whichever file one of them
 * touched last.
 */
package molo.Data.Extra;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import gs.molo.moloapp.communication.MessageCodec;
import gs.molo.moloapp.image.ImageLoader;
import gs.molo.moloapp.model.DataManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import molo.ui.MoloUtils;
import molo.gui.utils.AlertPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppHelper {
	
	/**
	 * Cached handle to the "MoloApp" preferences file; getDefaultPreferences fills it on first
	 * use.
	 */
	private static SharedPreferences defaultPreferences = null;
	/**
	 * Maps a boxed value class to the case number that getPreference and setPreference switch on;
	 * savePreference and loadPreference use the same numbers 0 to 4, passed in directly.
	 */
	private static HashMap<Class<?>, Integer> typeCodes;
	static List items = new ArrayList();
	/**
	 * Shared by loadList, saveList, savePreference and loadPreference, each of which replaces it
	 * with the file it opens.
	 */
	static SharedPreferences lastPreferences;
	/**
	 * One shared Gson instance, created once in the static initializer.
	 */
	public static Gson gson;
	

	static {
		typeCodes = new HashMap<Class<?>, Integer>();
		typeCodes.put(Boolean.class, 0);
		typeCodes.put(Float.class, 1);
		typeCodes.put(Integer.class, 2);
		typeCodes.put(Long.class, 3);
		typeCodes.put(String.class, 4);
		typeCodes.put(Byte.class, 5);
		gson = new Gson();
	}
	
	/**
	 * Adds or subtracts the bit's value only when the bit's current state differs, so the other
	 * bits are never disturbed; e.g. data 5, set false, pos 2: bit 4 is set, so the result is 5 -
	 * 4 = 1.
	 */
	public static byte setBit(byte data, boolean set, int pos) {
		// For pos 7 the cast makes bit -128, and the byte arithmetic wraps to the correct pattern.
		byte bit = (byte) (1 << pos);
		if (isBitSet(data, pos)) {
			if (!set) {
				data -= bit;
			}
		} else {
			if (set) {
				data += bit;
			}
		}
		return data;
	}
	
	/**
	 * Builds the cache path from arg: the hundreds part becomes a folder and the last two digits a
	 * zero-padded name, e.g. 1203 gives "Emotion/12/03"; returns null when that file does not
	 * exist.
	 */
	public static Bitmap loadEmotionBitmap(int arg) {
		Bitmap bmap = null;
		
		String prefix = arg/100 + "/";
		String file;
		
		if (arg%100 < 10)
			file = "0" + String.valueOf(arg%100);
		else
			file = String.valueOf(arg%100);
		
		if (new File(DataManager.cachePath + "Emotion/" + prefix + file).exists()) {
			// Decoded within 120x120 bounds whatever the emotion's original size.
			bmap = ImageLoader.decodeBitmap(DataManager.cachePath + "Emotion/" + prefix + file, 120, 120);
		}
		return bmap;
	}
	
	public static Bitmap getBitmapFromResource(int resid, int swidth, int sheight) {
		Bitmap bmap = ImageLoader.decodeResource(resid, swidth, sheight);
		return bmap;
	}
	
	/**
	 * Returns a new ARGB_8888 bitmap the size of srcbmap, keeping source pixels only where the
	 * scaled mask resource has alpha; srcbmap is left untouched and the caller owns the result.
	 */
	public static Bitmap applyMaskBitmap(Context ctx, Bitmap srcbmap, int materialId) {
		int width = srcbmap.getWidth();
		int height = srcbmap.getHeight();
		BitmapFactory.Options options = MoloUtils.decodeOptions();
		Bitmap mask;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		mask = BitmapFactory.decodeResource(ctx.getResources(), materialId, options);
		Log.i("ChatSettingsActivity", "GetMaskedBitmap mask width:" + mask.getWidth() + " height:" + mask.getHeight());
		
		// Per-axis scale factors stretch the mask to exactly the source's size, ignoring aspect
		// ratio.
		float scalew = (float)width / (float)mask.getWidth();
		float scaleh = (float)height / (float)mask.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scalew, scaleh);
		
		Bitmap scaledMask = Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), mask.getHeight(), matrix, true);
		
		Bitmap bmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the destination (the source already drawn) weighted by the mask's alpha, so
        // drawing order matters: the source first, then the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	    c.drawBitmap(srcbmap, 0, 0, null);
	    c.drawBitmap(scaledMask, 0, 0, paint);
	    paint.setXfermode(null);
	    
	    // Both mask bitmaps are recycled here; only the composed bitmap survives the call.
	    mask.recycle();
	    scaledMask.recycle();
	    
	    return bmap;
	}
		
	/**
	 * Falls back to the no-photo drawable at 120x120 when the file is missing, ignoring the
	 * requested swidth and sheight.
	 */
	public static Bitmap loadPhotoBitmap(String p, int swidth, int sheight) {
		Bitmap bmap;
		
		if (new File(p).exists()) {
			bmap = ImageLoader.decodeBitmap(p, swidth, sheight);
		} else {
			bmap = ImageLoader.decodeResource(R.drawable.friend_chat_nophoto, 120, 120);
		}
		
		return bmap;
	}
	
	/**
	 * Reads from the default "MoloApp" file; valueType must be a key of typeCodes, otherwise the
	 * unboxing in the switch throws NullPointerException.
	 */
	public static Object getPreference(String key, Object defaultValue, Class<?> valueType) {
		SharedPreferences prefs = getDefaultPreferences();
		Object returnValue = null;

		switch (typeCodes.get(valueType)) {
		case 0:
			returnValue = prefs.getBoolean(key, (Boolean) defaultValue);
			break;
		case 1:
			returnValue = prefs.getFloat(key, (Float) defaultValue);
			break;
		case 2:
			returnValue = prefs.getInt(key, (Integer) defaultValue);
			break;
		case 3:
			returnValue = prefs.getLong(key, (Long) defaultValue);
			break;
		case 4:
			returnValue = prefs.getString(key, (String) defaultValue);
			break;
		case 5:
			// Byte values are stored as ints, so defaultValue must be an Integer here even though
			// valueType is Byte; a Byte default would throw ClassCastException.
			returnValue = (byte) prefs.getInt(key, (Integer) defaultValue);
			break;
		}

		return returnValue == null ? null : returnValue;
	}
	
	/**
	 * Chooses between two fixed URLs; the TW one is the default.
	 */
	public static String getGameDataUrl() {
		String url;
		String INURL = "http://203.0.113.10/Game_Data_IN_test.txt";
		String TWURL = "http://203.0.113.10/Game_Data_TW_test.txt";
		
		url = TWURL;
		// With an English default language, the user's country code picks the URL, so
		// OfflineService must already hold user info; code 62 selects the IN URL.
		if (Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage())) {
			switch(OfflineService.instance.getDataModel().selfManager.getUserInfo().getCountryCode()) {
			case 62:
				url = INURL;
				break;
				default:
					break;
			}
		} else if (new Locale("in", "ID").equals(Locale.getDefault())) {
			url = INURL;
		}
		return url;
	}
	
	/**
	 * Reads the DATA column of the first row; an empty cursor makes getString throw because
	 * moveToFirst returns false.
	 */
	public static String getRealPathFromUri(Activity activity, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
	/**
	 * Copies the file at path into the chat media folder under a fresh name and returns the new
	 * full path, or "" if the source is missing or anything throws.
	 */
	public static String copyMediaToStorage(String path, String name) {
		CharSequence fileType = "";
		
		// 46 is the character code of '.', so fileType becomes the suffix from the last dot, e.g.
		// "a.b.jpg" gives ".jpg"; names without a dot get no extension.
		if (name.lastIndexOf(46) != -1)
			fileType = name.subSequence(name.lastIndexOf(46), name.length());
		
		try {			
			// Target folder comes from the ChatMediaStorePATH preference, defaulting to a moLoApp
			// folder on external storage.
			String store = (String) AppHelper.getPreference("ChatMediaStorePATH", Environment.getExternalStorageDirectory().getPath() + "/moLoApp", String.class);
			
			File dir = new File(store);
			if (!dir.exists())
				dir.mkdirs();
			
			File file = new File(path);
			
			String newName;
			// Only an exact, lower-case ".jpg" gets a name built from the user's key and the
			// current time; other types use the time alone.
			if (fileType.equals(".jpg")) {
				newName = OfflineService.dataModel.selfManager.getUserInfo().getMoloKey() + "_" + String.valueOf(System.currentTimeMillis());
				newName = MoloUtils.encodeFileName(newName);
			} else {
				newName = String.valueOf(System.currentTimeMillis());
			}
			
			if (file.exists()) {
				InputStream is = new FileInputStream(path);
				try {
					OutputStream os = new FileOutputStream(store + "/" + newName + fileType);
					try {
						byte[] buffer = new byte[10240];
						int length = 0;
						
						// Copies in 10 KB chunks until read returns 0 or -1; the nested finally
						// blocks close both streams even when a write fails.
						while((length = is.read(buffer)) > 0){
							os.write(buffer, 0, length);
						}
						
						os.flush();
					} finally {
						os.close();
					}
				} finally {
					is.close();
				}
				
				return store + "/" + newName + fileType;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	// Reverses encodeMessage: every third byte after the 25-byte header carries a shifted message byte
	public static String decodeMessage(byte[] data, byte[] swap) {
		byte[] message;
		String translated = "";
		int shiftA, shiftB, shiftC;
		
		// 28 bytes is the header plus one three-byte group, the smallest input that can hold a
		// message byte.
		if (data.length < 28)
			return translated;
		// Any mismatch between the four key bytes and swap yields "" instead of a decode.
		if (!(data[1]==swap[0] && data[7]==swap[1] && data[12]==swap[2] && data[20]==swap[3]))
			return translated;
		
		// The shifts come from the same header bytes that encodeMessage used, masked to 0-255 and
		// then reduced below 100.
		shiftA = (data[7] & 0xFF) % 100;
		shiftB = (data[12] & 0xFF) % 100;
		shiftC = (data[20] & 0xFF) % 100;
		// Header-free length divided by three recovers the original byte count, since
		// encodeMessage writes 25 + 3n bytes.
		message = new byte[(data.length-25)/3];
		
		for (int i=0; i<message.length; i++) {
			// Adding 256 keeps the value positive after subtracting a shift below 100, even for
			// negative bytes, so the remainder is always 0 to 255.
			int data_temp = data[25+(i*3)] + 256;
			// Message bytes cycle through shiftA, shiftB, shiftC by position, matching the order
			// used when encoding.
			switch(i%3) {
				case 0:
					data_temp -= shiftA;
					break;
				case 1:
					data_temp -= shiftB;
					break;
				case 2:
					data_temp -= shiftC;
					break;
			}
			data_temp %= 256;
			message[i] = (byte)data_temp;
		}
		translated = MessageCodec.bytesToText(message);
		
		return translated;
	}
		
	/**
	 * key names the preferences file and stringId the entry holding a Base64 string of a
	 * serialized ArrayList.
	 */
	public static ArrayList loadList(Context context, String key, String stringId) {
		lastPreferences = context.getSharedPreferences(key, 0);
		String prefString = lastPreferences.getString(stringId, "");
		
		byte[] base64 = org.apache.commons.codec.binary.Base64.decodeBase64(prefString.getBytes());
		ArrayList list = null;
		
		ByteArrayInputStream bais = new ByteArrayInputStream(base64);
		ObjectInputStream ois = null;
		try {
			// An empty or missing entry decodes to no bytes, so this constructor throws an
			// IOException, which is caught; the method then returns a new empty list instead of
			// null.
			ois = new ObjectInputStream(bais);
			list = (ArrayList)ois.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		if (list == null)
			list = new ArrayList();
		
		return list;
	}
	
	/**
	 * Does nothing when no view in the activity has focus, because there is no window token to
	 * hide from.
	 */
	public static void hideKeyboard(Activity v) {
		View view = v.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) v.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public static void showMessageDialogById(Activity activity, int textId) {
		showCancelableDialog(activity, AppUtils.getStringById(textId), null, null);
	}
	
	public static void showMessageDialog(Activity activity, CharSequence text, TextView.BufferType bufferType) {
		showCancelableDialog(activity, text, bufferType, null);
	}
	
	/**
	 * The Dialog and the cancel listener are both handed to AlertPopup through
	 * DialogDismissWrapper; the popup's panel becomes the dialog's whole content.
	 */
	public static void showCancelableDialog(Activity activity, CharSequence text, TextView.BufferType bufferType, DialogInterface.OnCancelListener listener) {
		Dialog dialog = new Dialog(activity, R.style.dialog);
		AlertPopup popup = new AlertPopup(activity, new DialogDismissWrapper(dialog, listener));
		popup.setMessage(text, bufferType);
		dialog.setContentView(popup.getPanel());
		dialog.show();
	}

	public static void showMessageDialogText(Activity activity, String text) {
		showCancelableDialog(activity, text, null, null);
	}

	public static void cancelNotification(Context con, int id) {
		NotificationManager manager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(id);
	}
	
	public static void clearPreferences(Context con, String key) {
		// Every key in the named file is removed, and commit writes the change synchronously.
		SharedPreferences.Editor editor = con.getSharedPreferences(key, Context.MODE_WORLD_READABLE).edit();
		editor.clear().commit();
	}
	
	/**
	 * type uses the same codes as typeCodes (0 boolean to 4 string); any other type writes
	 * nothing, but the commit still runs.
	 */
	public static void savePreference(Context context, String preferenceName, int mode, String key, Object value, int type) {
		lastPreferences = context.getSharedPreferences(preferenceName, mode);
		SharedPreferences.Editor editor = lastPreferences.edit();
		
		switch (type) {
		case 0:
			editor.putBoolean(key, (Boolean) value);
			break;
		case 1:
			editor.putFloat(key, (Float) value);
			break;
		case 2:
			editor.putInt(key, (Integer) value);
			break;
		case 3:
			editor.putLong(key, (Long) value);
			break;
		case 4:
			editor.putString(key, (String) value);
			break;
		}
		
		editor.commit();
	}
	
	/**
	 * Serializes the list with Java object serialization, Base64-encodes it and stores it as a
	 * string so loadList can read it back; its elements must be Serializable.
	 */
	public static void saveList(Context ctx, ArrayList list, String key, String stringId) {
		lastPreferences = ctx.getSharedPreferences(key, 0);
		SharedPreferences.Editor editor = lastPreferences.edit();
		
		// 3000 is only the buffer's initial capacity; it grows as needed.
		final ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(list);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		byte[] base64 = org.apache.commons.codec.binary.Base64.encodeBase64(baos.toByteArray());
		editor.putString(stringId, new String(base64));
		editor.commit();
	}
	
	public static void deleteFile(File file) {
		if (file.exists())
			file.delete();
	}
	
	public static void startBackgroundTask(String url) {
		new Thread(new HttpPostTask(url)).start();
	}
	
	/**
	 * The Handler is bound to the calling thread's Looper, so the caller must have one, and
	 * whatever HttpGetTask posts through it is handled on that thread.
	 */
	public static void startTaskWithCallback(String url, ResponseListener listener) {
		Handler handler = new Handler(new ResultHandler(listener));
		new Thread(new HttpGetTask(url, handler)).start();
	}
	
	/**
	 * Tests bit pos 0 to 7 of data; any other pos returns false.
	 */
	public static boolean isBitSet(byte data, int pos) {
		boolean flag = false;
		
		switch (pos) {
			case 0:
				flag = (data & 1) == 1;
				break;
			case 1:
				flag = (data & 2) == 2;
				break;
			case 2:
				flag = (data & 4) == 4;
				break;
			case 3:
				flag = (data & 8) == 8;
				break;
			case 4:
				flag = (data & 16) == 16;
				break;
			case 5:
				flag = (data & 32) == 32;
				break;
			case 6:
				flag = (data & 64) == 64;
				break;
			case 7: {
				flag = (data & 128) == 128;
			}
		}
		return flag;
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// False both when there is no active network and when the active one reports not
		// available.
		return (info != null && info.isAvailable());
	}
	
	/**
	 * Writes at maximum JPEG quality and returns true only if writing, flushing and closing all
	 * succeeded; an IOException yields false.
	 */
	public static boolean saveBitmapAsJpeg(Bitmap bmap, String fileName) {
		boolean b = false;
		
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			try {
				bmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
			b = true;
		} catch(IOException e) {
			
		} 
		
		return b;
	}
	
	// Builds a 25-byte random header holding the swap key at positions 1, 7, 12 and 20,
	// followed by each shifted message byte padded with two random bytes
	public static byte[] encodeMessage(String message, byte[] swap) {
		byte[] translated = MessageCodec.textToBytes(message);
		byte[] headData = new byte[25];
		int[] cipher;
		int shiftA, shiftB, shiftC;
		    
		for (int i=0; i<headData.length; i++)
			headData[i] = ((byte)(Math.random() * 256));
		    
		headData[1] = swap[0];
		headData[7] = swap[1];
		headData[12] = swap[2];
		headData[20] = swap[3];
		
		// Each message byte takes three slots: the shifted byte, then two random filler bytes.
		cipher = new int[translated.length*3];
		shiftA = (headData[7] & 0xFF) % 100;
		shiftB = (headData[12] & 0xFF) % 100;
		shiftC = (headData[20] & 0xFF) % 100;
		    
		for (int i=0; i<translated.length; i++) {
			int data_temp = 0;
			switch(i % 3) {
				case 0:
					// Example: byte 65 with shiftA 30 becomes 95; a negative byte such as -50
					// gives -20, and Java's signed remainder leaves that as -20, which the byte
					// cast keeps and decodeMessage restores.
					data_temp = translated[i] + shiftA;
					break;
				case 1:
					data_temp = translated[i] + shiftB;
					break;
				case 2:
					data_temp = translated[i] + shiftC;
					break;
			}
			data_temp %= 256;
			
			cipher[i*3] = data_temp;
			cipher[(i*3)+1] = ((int)(Math.random() * 256));
			cipher[(i*3)+2] = ((int)(Math.random() * 256));
		}
		
		byte[] message_temp = new byte[25+cipher.length];
		for (int i=0; i<25; i++)
			message_temp[i] = headData[i];
		for (int i=0; i<cipher.length; i++)
			message_temp[25+i] = ((byte)cipher[i]);
		
		return message_temp;
	}

	/**
	 * Lazily opens and caches the "MoloApp" file, so OfflineService.instance must exist by the
	 * first call.
	 */
	private static SharedPreferences getDefaultPreferences() {
		if (defaultPreferences == null)
			defaultPreferences = OfflineService.instance.getSharedPreferences("MoloApp", 0);
		return defaultPreferences;
	}
	
	/**
	 * The resource is decoded within the bounds and then forced to exactly swidth x sheight, which
	 * can distort the aspect ratio.
	 */
	public static Bitmap getBitmapSized(int resid, int swidth, int sheight) {
		Bitmap bmap = Bitmap.createScaledBitmap(ImageLoader.decodeResource(resid, swidth, sheight), swidth, sheight, true);
		return bmap;
	}
	
	/**
	 * Existing covers are decoded within 2048x2048; a missing file falls back to the
	 * membership-card drawable at 320x180.
	 */
	public static Bitmap loadCardBitmap(String cardCover) {
		
		Bitmap bmap;
		
		if (new File(cardCover).exists()) {
			bmap = ImageLoader.decodeBitmap(cardCover, 2048, 2048);
		} else {
			bmap = ImageLoader.decodeResource(R.drawable.icon_membership_card, 320, 180);
		}
		
		return bmap;
	}

	/**
	 * key names the preferences file and preferenceName the entry; defaultValue must be the boxed
	 * type matching type, or the cast throws; an unknown type returns null.
	 */
	public static Object loadPreference(Context context, String key, int mode, String preferenceName, Object defaultValue, int type) {
		lastPreferences = context.getSharedPreferences(key, mode);
		Object returnValue = null;

		switch (type) {
		case 0:
			returnValue = lastPreferences.getBoolean(preferenceName, ((Boolean) defaultValue).booleanValue());
			break;
		case 1:
			returnValue = Float.valueOf(lastPreferences.getFloat(preferenceName, ((Float) defaultValue).floatValue()));
			break;
		case 2:
			returnValue = Integer.valueOf(lastPreferences.getInt(preferenceName, ((Integer) defaultValue).intValue()));
			break;
		case 3:
			returnValue = Long.valueOf(lastPreferences.getLong(preferenceName, ((Long) defaultValue).longValue()));
			break;
		case 4:
			returnValue = lastPreferences.getString(preferenceName, (String) defaultValue);
			break;
		}

		return returnValue;
	}
	
	/**
	 * Only the codes 65534 and 65535 have messages; any other code returns "", so showErrorToast
	 * then shows an empty toast.
	 */
	public static String getErrorMessage(int errType) {
		String errorMsg = "";
		switch(errType) {
			case 65534:
				errorMsg = AppUtils.getStringById(R.string.hint_Disconnect);
				break;
			case 65535:
				errorMsg = AppUtils.getStringById(R.string.hint_TransPackageFail);
				break;
		}
		return errorMsg;
	}
	
	public static void showMocardFailed(Context context) {
		showToast(context, AppUtils.getStringById(R.string.mocard_failed));
	}
	
	public static void showErrorToast(Context context, int errType) {
		showToast(context, getErrorMessage(errType));
	}
	
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void copyToClipboard(Context context, String msg) {
		ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		manager.setText(msg);
	}
	
	/**
	 * Writes to the default "MoloApp" file; a Byte is widened and stored as an int, which is why
	 * getPreference reads code 5 back with getInt.
	 */
	public static void setPreference(String preferenceName, Object value, Class<?> valueType) {
		SharedPreferences.Editor editor = getDefaultPreferences().edit();
		switch(typeCodes.get(valueType)) {
		case 0:
			editor.putBoolean(preferenceName, (Boolean) value);
			break;
		case 1:
			editor.putFloat(preferenceName, (Float) value);
			break;
		case 2:
			editor.putInt(preferenceName, (Integer) value);
			break;
		case 3:
			editor.putLong(preferenceName, (Long) value);
			break;
		case 4:
			editor.putString(preferenceName, (String) value);
			break;
		case 5:
			editor.putInt(preferenceName, (Byte) value);
			break;
		}
		editor.commit();
	}
	
	/**
	 * Reads the whole file into one array and rethrows any failure unchecked, so callers see the
	 * original exception without declaring it.
	 */
	public static byte[] readFileBytes(File file) {
		try {
			InputStream is = new FileInputStream(file);
			try {
				long length = file.length();
				
				// A byte array cannot hold more than Integer.MAX_VALUE elements, so larger files
				// are rejected before the array is allocated.
				if (length > Integer.MAX_VALUE)
					throw new Exception("file is too large");
				
				byte[] bytes = new byte[(int) length];
				int offset = 0;
				int numRead = 0;
				// read may return fewer bytes than asked, so the loop keeps filling from offset
				// until the array is full or the stream ends.
				while ((offset < bytes.length) && ((numRead = is.read(bytes, offset, bytes.length - offset)) > 0))
					offset += numRead;
				
				// A file that shrank while being read leaves the array short, and that is reported
				// as an IOException.
				if (offset < bytes.length)
					throw new IOException("Could not completely read file " + file.getName());
				
				return bytes;
			} finally {
				is.close();
			}
		} catch(Throwable e) {
			throw rethrow(e);
		}
	}

	public static int dpToPx(Context context, int dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.
		int pixels = (int) (dp * scale + 0.5f);
		return pixels;
	}
	
	public static String getMimeType(File file) {
		String filename = file.getName().toLowerCase();
		
		if (filename.endsWith("mpg") || filename.endsWith("mp4"))
			return "video/*";
		else if (filename.endsWith("mp3"))
			return "audio/*";
		else if (filename.endsWith("bmp") || filename.endsWith("gif") || filename.endsWith("jpg") || filename.endsWith("png"))
			return "image/*";
		else if (filename.endsWith("txt") || filename.endsWith("html"))
			return "text/*";
		else if (filename.endsWith("apk"))
			return "application/vnd.android.package-archive";
		else if (filename.endsWith("doc") || filename.endsWith("docx"))
			return "application/msword";
		else if (filename.endsWith("pdf"))
			return "application/pdf";
		else if (filename.endsWith("xls") || filename.endsWith("xlsx"))
			return "application/vnd.ms-excel";
		else
			return "application/*";
			
	}
	
	public static void toggleKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public static boolean isNumeric(String arg) {
		// Matches one or more ASCII digits across the whole string; the empty string and signs or
		// decimal points return false.
		Pattern p = Pattern.compile("[\\d]+");
		return p.matcher(arg).matches();
	}
	 
	public static Bitmap createVideoThumbnail(String file) {
		return ThumbnailUtils.createVideoThumbnail(file, MediaStore.Images.Thumbnails.MINI_KIND);
	}
	 
	/**
	 * Children are deleted first so each directory is empty when its own delete runs.
	 */
	private static void deleteRecursively(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			for (File f : children)
				deleteRecursively(f);
		}
		file.delete();
	}
	 
	/**
	 * The JDK file-name map returns null for unknown names; the resulting exception from trim is
	 * swallowed, so unknown names give "".
	 */
	public static String getMimeTypeFromName(String file) {
		String type = "";
		
		try {
			FileNameMap fileNameMap = URLConnection.getFileNameMap(); 
			type = fileNameMap.getContentTypeFor(file).trim();
		} catch (Exception e) { }
		
		return type;
	}
	 
	public static void deleteDirectory(String path) {
		File directory = new File(path);
		deleteRecursively(directory);
	}
	 
	public static void deleteFileByPath(String path) {
		File file = new File(path);
		deleteFile(file);
	}
	
	/**
	 * Turns a notice JSON whose "內容" value is a known template into a localized sentence, filling
	 * placeholders from the "0" and "1" fields; unknown templates and invalid JSON return the
	 * input unchanged, and null returns "".
	 */
	public static String parseGroupNotice(String arg) {
		int type;
		String contentOut = arg;
		
		if (arg == null)
			return "";
		
		// The substring check skips JSON parsing for plain-text notices, which are returned as
		// they are.
		if (!arg.contains("\"內容\":"))
			return contentOut;
		
		if (arg == null)
			return "";
		
		JSONObject noticeJSON;
		String content = ""; 
		
		try {
			noticeJSON = new JSONObject(arg);
			content = noticeJSON.getString("內容");
		
			switch(content) {
				case "{0}加入了群組":
					type = 1;
					break;
				case "{0}離開了群組":
					type = 2;
					break;
				case "{0}更改了群組頭貼":
					type = 3;
					break;
				case "{0}更改了群組名稱":
					type = 4;
					break;
				case "{0}刪除了{1}":
					type = 5;
					break;
				case "{0}離開了聊天室":
					type = 6;
					break;
				case "{0}邀請{1}加入":
					type = 7;
					break;
				case "{0}來電，將對方設為好友才能進行通話。":
					type = 8;
					break;
				case "{0}邀請{1}加入群組":
					type = 0;
					break;
				default:
					type = -1;
			}
		
			switch (type) {
				case 0:
					// Templates with two placeholders read both fields; if one is missing,
					// getString throws and the catch leaves contentOut as the original arg.
					contentOut = String.format(AppUtils.getStringById(R.string.a_invite_b), noticeJSON.getString("0"), noticeJSON.getString("1"));
					break;
				case 1:
					contentOut = String.format(AppUtils.getStringById(R.string.a_join_group), noticeJSON.getString("0"));
					break;
				case 2:
					contentOut = String.format(AppUtils.getStringById(R.string.a_left_group), noticeJSON.getString("0"));
					break;
				case 3:
					contentOut = String.format(AppUtils.getStringById(R.string.a_change_icon), noticeJSON.getString("0"));
					break;
				case 4:
					contentOut = String.format(AppUtils.getStringById(R.string.a_change_name), noticeJSON.getString("0"));
					break;
				case 5:
					contentOut = String.format(AppUtils.getStringById(R.string.a_delete_b), noticeJSON.getString("0"), noticeJSON.getString("1"));
					break;
				case 6:
					contentOut = String.format(AppUtils.getStringById(R.string.a_left_room), noticeJSON.getString("0"));
					break;
				case 7:
					contentOut = String.format(AppUtils.getStringById(R.string.a_invite_b_1), noticeJSON.getString("0"), noticeJSON.getString("1"));
					break;
				case 8:
					contentOut = String.format(AppUtils.getStringById(R.string.no_notfriendcantcall), noticeJSON.getString("0"));
					break;
			}
		} catch (JSONException e) {
			
		}
		return contentOut;
	}
	
	/**
	 * Maps a few fixed server-sent names and greetings to string resources; any other text is
	 * returned unchanged.
	 */
	public static String localizeStarName(String arg) {
		String msg;
		switch (arg) {
			case "moLo App明星大集合":
			case "Spiral Lion":
				msg = AppUtils.getStringById(R.string.moLo_stars);
				break;
			case "紙袋貓":
				msg = AppUtils.getStringById(R.string.paper_bag_cat);
				break;
			case "請接受我的好友邀請":
			case "您好，希望你能同意我的好友申請":
				msg = AppUtils.getStringById(R.string.hellow_Agree_My_Application);
				break;
			default:
				msg = arg;
				break;
		}
		return msg;
	}

	// Throws any Throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the compiler needs no throws
		// clause while the original checked exception still propagates; the method never returns,
		// and callers write "throw rethrow(e)" to satisfy flow analysis.
		throw (T) thrown;
	}
}
