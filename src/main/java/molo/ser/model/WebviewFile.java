/*
 * Carries the data for one image upload from a web view. That data is an image index, a save name,
 * the file to send, and the current user's id, key and a fixed type, all read once from the
 * offline data model at construction.
 */
package molo.ser.model;

import gs.molo.moloapp.data.MyUserInfo;

import java.io.File;

import molo.molo.OfflineService;

public final class WebviewFile {
    private int imageIndex = 0;
    /**
     * Stays null until setUploadFile is called.
     */
    private File uploadFile = null;

    private String moloid = "";
    private String moloKey = "";
    private String moloType = "";
    private String saveName = "";

    public WebviewFile() {
        super();
        loadUserInfo();
    }

    public WebviewFile(final int imageIndex, final String saveName) {
        super();
        this.imageIndex = imageIndex;
        this.saveName = saveName;
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The user info is read and dereferenced here, so the self manager must already hold a
        // non-null user before any WebviewFile is built. Later changes to the user are not
        // reflected.
        MyUserInfo userInfo = OfflineService.dataModel.selfManager.getUserInfo();
        this.moloType = "mocard";
        this.moloid = String.valueOf(userInfo.getMoloid());
        moloKey = userInfo.getMoloKey();
    }

    public final int getImageIndex() {
        return imageIndex;
    }

    public void setUploadFile(File file) {
        this.uploadFile = file;
    }

    public String getMoloid() {
        return moloid;
    }

    public String getMoloKey() {
        return moloKey;
    }

    public String getMoloType() {
        return moloType;
    }

    public String getSaveName() {
        return saveName;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    @Override
    public final String toString() {
        String ret = "WebviewFileObj: ";
        ret += "\nimageIndex=" + imageIndex;
        ret += "\n,moloid=" + moloid;
        ret += "\n,moloKey=" + moloKey;
        ret += "\n,moloType=" + moloType;
        ret += "\n,saveName=" + saveName;
        ret += "\n,uploadfile=" + uploadFile;
        return ret;
    }
}
