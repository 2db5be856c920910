/*
 * Keeps one reusable request for a size-360 icon with the no-photo placeholder. fetchIcon points
 * that request at the key's remote URL and local path, then deletes any file already at that path.
 */
package molo.gui.image;

import android.os.Handler;

import gs.molo.moloapp.image.ImageLoader;
import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.os.FileUtils;

import molo.Data.Extra.AppHelper;
import molo.molo.R;

public final class IconLoader {

    ImageOptions request;
    Handler handler;

    public IconLoader(Handler handler) {
        this.handler = handler;
        this.request = new ImageOptions();
        this.request.setSize(360);
        this.request.placeholder = ImageLoader.getDrawable(R.drawable.friend_chat_nophoto);
    }

    public final void fetchIcon(String key) {
        this.request.url = "https://images.example/pic/" + key;
        this.request.path = FileUtils.getMoIconPath(key);
        AppHelper.deleteFileByPath(this.request.path);
    }
}
