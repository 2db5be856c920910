/*
 * Builds membership card requests that post a multipart form to a fixed URL instead of putting
 * values in the query string. The membership key and version also select the local point path. Any
 * file already at that path is deleted as soon as the request is prepared.
 */
package molo.gui.image;

import android.os.Handler;

import com.squareup.okhttp.MultipartBuilder;

import gs.molo.moloapp.image.ImageLoader;
import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.os.FileUtils;

import molo.Data.Extra.AppHelper;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.molo.R;

public final class MembershipCardRequest {

    ImageOptions request = null;
    Handler handler = null;
    Boolean cancelled = false;
    ActionCallback card;

    public MembershipCardRequest(Handler handler) {
        this.handler = handler;
    }

    public MembershipCardRequest(Handler handler, ActionCallback card) {
        this.handler = handler;
        this.card = card;
    }

    public static void clearPointCache() {
        AppHelper.deleteDirectory(FileUtils.getMoPointPath(""));
    }

    public final void prepareCardRequest(String membershipKey, long version) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        builder.addFormDataPart("mk", membershipKey);
        // The "key" form field carries the version number, not the membership key.
        builder.addFormDataPart("key", String.valueOf(version));

        this.request = new ImageOptions();
        this.request.placeholder = ImageLoader.getDrawable(R.drawable.icon_membership_card_initial);
        this.request.url = "https://images.example/mongo/mocard.php";
        this.request.postBody = builder;
        this.request.path = FileUtils.getMoPointPath(membershipKey, version);

        AppHelper.deleteFileByPath(this.request.path);
    }
}
