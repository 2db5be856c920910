/*
 * Exposes methods to the guestbook page's JavaScript; the activity registers the object under the
 * name MoloAppInterface. openExURL opens a link in an external viewer and finishes a bare address
 * with an http scheme. onBackkeyPressed finishes the activity when the page reports its last page.
 * openFileChooser records the requested type on the owner and offers camera or album; the picked
 * image comes back through the owner's onActivityResult.
 */
package molo.membershipcard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;

import java.io.File;

import molo.Data.Extra.AppConfig;
import molo.molo.R;

class MembershipGuestbookActivity$MoloWebJsInterface
{
	final MembershipGuestbookActivity owner;
	
    /**
     * The activity passes itself as both owner and activity, so the two fields refer to the same
     * object.
     */
    Activity activity = null;
    
    public MembershipGuestbookActivity$MoloWebJsInterface(MembershipGuestbookActivity _owner, Activity activity)
    {
    	this.owner = _owner;
    	this.activity = null;         //explicit reset
        this.activity = activity;
    }
    
    @JavascriptInterface
    public void openExURL(String url)
    {
        // A null url is ignored.
        if (url != null)
        {
            if (!url.contains("://"))
                url = "http://"+url;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            activity.startActivity(intent);
        }
    }
    
    /**
     * Any non-zero isLastPage finishes the activity, and zero leaves navigation to the page;
     * onBackPressed in the activity triggers the page-side call.
     */
    @JavascriptInterface
    public void onBackkeyPressed(int isLastPage)
    {
    	//webview call finish event;
        if (isLastPage != 0)
            activity.finish();
    }
    
    /**
     * Lets the user choose between taking a photo (request 1) and picking one from the album
     * (request 2). The page calls it on the bridge's thread; the dialog is shown on the UI thread.
     */
    @JavascriptInterface
    public void openFileChooser(final int type)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The type is stored before the dialog opens so the owner can send it with the
                // upload once a photo comes back.
                owner.chooserType = type;
                String[] dialogItem = new String[]
                {
                        owner.getString(R.string.talking_Photo),
                        owner.getString(R.string.select_From_Album2)
                };
        
                owner.dialogBuilder.setItems(dialogItem, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int item)
                    {
                        Intent intent = null;
                        try
                        {
                            switch(item)
                            {
                            case 0:
                                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes to the shared temp file path, which
                                // onActivityResult reads afterwards.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.tempImageFile)));
                                // Request codes 1 and 2 are how the owner's onActivityResult tells
                                // a camera shot from an album pick; only code 2 copies the picked
                                // uri.
                                activity.startActivityForResult(intent, 1);
                                break;
                            case 1:
                                intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                                intent.setType("image/*");
                                activity.startActivityForResult(intent, 2);
                                break;
                            }
                        }
                        catch (ActivityNotFoundException e) {}
                    }
                });
        
                // Cancel has a null listener, so it only closes the dialog.
                owner.dialogBuilder.setNeutralButton(owner.getString(R.string.cancel), null);
                // The builder is shared, so its items and button are set again on each call before
                // it is shown.
                owner.dialogBuilder.show();
            }
        });
    }
}
