package gs.molo.moloapp.os;

import gs.molo.moloapp.model.DataManager;

import molo.Data.Extra.AppConfig;

/**
 * Where the files of the signed-in user are kept, below DataManager.sessionToken (the user's
 * folder): pictures and chat files under person/<folder>/<name>, membership card icons, card images
 * and point item images in their own folders, one folder per card key.
 */
public final class FileUtils {

	public static String getImagePath(Object folder, Object name) {
		return DataManager.sessionToken + "person/" + folder + "/" + name;
	}

	public static String getMoIconPath(String key) {
		return DataManager.sessionToken + "MoIcon/" + key;
	}

	public static String getMoCardPath(String key) {
		return DataManager.sessionToken + "MoCard/" + key;
	}

	public static String getMoCardPath(String key, Object version) {
		return getMoCardPath(key) + "/" + version;
	}

	public static String getMoPointPath(String key) {
		return DataManager.sessionToken + "MoPoint/" + key;
	}

	public static String getMoPointPath(String key, Object version) {
		return getMoPointPath(key) + "/" + version;
	}

	public static String getPhotoPasteImagePath(String moloKey, long stamp) {
		return AppConfig.photoPastePath + moloKey + "/" + stamp;
	}

	public static String getEmotionImagePath(String group, String index) {
		return AppConfig.emotionPath + group + "/" + index;
	}
}
