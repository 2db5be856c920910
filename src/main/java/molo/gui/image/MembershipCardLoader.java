/*
 * Builds a request for a membership card image. The key goes into both query parameters, the card
 * placeholder is set, and the local path comes from the key and timestamp. Each call replaces the
 * previous request.
 */
package molo.gui.image;

import android.os.Handler;

import gs.molo.moloapp.image.ImageLoader;
import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.os.FileUtils;

import java.io.File;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.molo.R;

public final class MembershipCardLoader {

    private ImageOptions request = null;
    private Handler handler = null;
    private ActionCallback card = null;

    public MembershipCardLoader(Handler handler) {
        this.handler = handler;
    }

    public final void prepareCardImage(String key, Long timestamp) {
        this.request = new ImageOptions();
        this.request.placeholder = ImageLoader.getDrawable(R.drawable.icon_membership_card_initial);
        this.request.url = String.format("https://images.example/mongo/mocard.php?mk=%s&key=%s", key, key);
        this.request.path = FileUtils.getMoCardPath(key, timestamp);

        new File(this.request.path);
    }
}
