/*
 * A point-exchange item that adds local state to the base card item: owner key and id, start and
 * end times, a compression flag and an upload file. An unset key or id falls back to the signed-in
 * user's value, and the key feeds the path of the item's point image on disk. A time of 0 means
 * unset; the getters fill it in and keep it, but isAvailable reads the raw fields.
 */
package molo.membershipcard.membershippoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import gs.molo.moloapp.database.BaseVipCardPointItem;
import gs.molo.moloapp.os.FileUtils;

import java.io.File;
import java.util.Calendar;

import molo.ui.MoloUtils;
import molo.molo.OfflineService;

public final class MoCardPointItem extends BaseVipCardPointItem {
    private boolean compresstag = false;
    private String molokey = null;
    private String moloid = null;
    private long timeend = 0;
    private long timestart = 0;
    private File uploadFile = null;

    public static String moloTypeName() {
        return "mocard";
    }

    public final File getUploadFile() {
        return this.uploadFile;
    }

    /**
     * Converts through MoloUtils.fileTimeToMillis before storing, while setTimeStart stores its
     * argument unchanged.
     */
    public final void setTimeStartMillis(long timeStart) {
        setTimeStart(MoloUtils.fileTimeToMillis(timeStart));
    }

    public final void setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
    }

    public final void setMoloKey(String moloKey) {
        this.molokey = moloKey;
    }

    public final void setCompressed(boolean compressed) {
        this.compresstag = compressed;
    }

    public final String getMoloId() {
        // A null or empty id falls back to the signed-in user's id, which is turned into a String
        // by concatenation.
        return TextUtils.isEmpty(this.moloid) ? "" + OfflineService.dataModel.selfManager.getUserInfo().getMoloid() : this.moloid;
    }

    public final void setTimeEndMillis(long timeEnd) {
        setTimeEnd(MoloUtils.fileTimeToMillis(timeEnd));
    }

    public final String getMoloKey3() {
        // Same fallback as getMoloId: without a key of its own the item uses the signed-in user's
        // key, and that key also decides the image path.
        return TextUtils.isEmpty(this.molokey) ? OfflineService.dataModel.selfManager.getUserInfo().getMoloKey() : this.molokey;
    }

    private String getPointFilePath() {
        // Built from the key and the item id; isPointFileExists and loadPointBitmap both call
        // this, so they refer to the same file.
        return FileUtils.getMoPointPath(getMoloKey3(), Long.valueOf(getItemID()));
    }

    public final Boolean isPointFileExists() {
        return new File(getPointFilePath()).exists();
    }

    public final Bitmap loadPointBitmap() {
        return BitmapFactory.decodeFile(getPointFilePath(), MoloUtils.decodeOptions());
    }

    public final boolean isCompressed() {
        return this.compresstag;
    }

    @Override
    public final Long getTimeEnd() {
        // Defaults to the end of today
        if (this.timeend == 0) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            // Stored in the field, so later calls return this same value instead of a new end of
            // day.
            this.timeend = cal.getTimeInMillis();
        }
        return Long.valueOf(this.timeend);
    }

    @Override
    public final Long getTimeStart() {
        // Defaults to now
        if (this.timestart == 0) {
            this.timestart = Calendar.getInstance().getTimeInMillis();
        }
        return Long.valueOf(this.timestart);
    }

    public final Boolean isAvailable() {
        long now = Calendar.getInstance().getTimeInMillis();
        // Reads the fields directly, so an end still at 0 makes the item unavailable. Example:
        // with start 1000 and end 5000, now 3000 gives true and now 6000 gives false.
        if (now > this.timeend) {
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(this.timestart < this.timeend);
    }

    @Override
    public final void setTimeEnd(Long timeEnd) {
        this.timeend = timeEnd.longValue();
    }

    @Override
    public final void setTimeStart(Long timeStart) {
        this.timestart = timeStart.longValue();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("getMoloId: " + getMoloId() + " \n");
        sb.append("getMoloKey: " + getMoloKey3() + " \n");
        sb.append("getMoloType: mocard \n");
        sb.append("getItemID: " + getItemID() + " \n");
        sb.append("isCompresstag: " + this.compresstag + " \n");
        sb.append("getUploadFile: " + (this.uploadFile != null ? this.uploadFile.toString() : "null"));
        return sb.toString();
    }
}
