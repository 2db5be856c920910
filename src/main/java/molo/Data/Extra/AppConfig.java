/*
 * Holds app-wide settings as static fields: the one-time-password server list, ten text slots, a
 * cached drawable, storage paths and a size table. Code elsewhere reads and assigns these fields
 * directly, with no synchronization.
 */
package molo.Data.Extra;

import android.graphics.drawable.Drawable;

import molo.molo.R;
import molo.resources.AppUtils;

public final class AppConfig {

    // Servers queried for a one-time password, in order of preference
    public static final String[] otpUrls = {"https://node1.example/appgetotp",
            "https://node2.example/appgetotp",
            "https://node3.example/appgetotp"};
    /**
     * The ten text slots start as null and nothing in this class assigns them.
     */
    public static String firstText = null;
    public static String secondText = null;
    public static String thirdText = null;
    public static String fourthText = null;
    public static String fifthText = null;
    public static String sixthText = null;
    public static String seventhText = null;
    public static String eighthText = null;
    public static String ninthText = null;
    public static String tenthText = null;
    /**
     * Starts as null until something assigns it.
     */
    public static Drawable cachedDrawable;

    // Folders and files below DataManager.cachePath, set by SelfManager.initPaths
    public static String emotionPath;
    public static String photoPastePath;
    public static String voicePath;
    public static String backgroundPath;
    public static String gamePath;
    public static String loadingGroundPath;
    public static String loadingSettingFile;
    public static String moloImageFile;
    public static String tempImageFile;
    public static String tempPath;
    // The signed-in user's own picture folder below DataManager.sessionToken
    public static String myIconPath;

    /**
     * A boxed Boolean, so it can also be set to null, unlike a primitive.
     */
    public static Boolean flag = false;

    /**
     * Resolved through AppUtils once, when the class is first initialized.
     */
    public static String agreementMessage = AppUtils.getStringById(R.string.hellow_Agree_My_Application);

    // Labels of the selectable sizes, matching sizeValues and secondarySizeValues by index
    public static final String[] sizeLabels = {AppUtils.getStringById(R.string.small), AppUtils.getStringById(R.string.normal), AppUtils.getStringById(R.string.big), AppUtils.getStringById(R.string.especially_Big)};
    /**
     * Index 2, "big", gives 24 here and 20 in secondarySizeValues.
     */
    public static final Integer[] sizeValues = {12, 15, 24, 30};
    /**
     * Each entry is 3 or 4 below the sizeValues entry at the same index.
     */
    public static final float[] secondarySizeValues = new float[]{9, 11, 20, 26};

    public static final byte[] byteValues = {96, 31, 34, 28};
}
