/*
 * Shows and edits the user's own profile: avatar, phone number, display name, status, intro and
 * public id. onCreate inflates the panel, wires the two avatar views to one photo listener and the
 * other buttons to a shared click listener, then shows loading and asks the presenter for the user
 * info. The presenter's callbacks fill the views and stop loading, and they are registered only
 * between onResume and onPause. Editing screens report back through onActivityResult, which either
 * copies a returned "result" string into a view or schedules a short delayed refresh on the
 * main-thread handler.
 */
package molo.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.profile.ProfilePresenter;
import gs.molo.moloapp.dispatch.profile.listener.ProfileView;
import gs.molo.moloapp.image.RoundedImageView;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.gallery.MultimediaDetailActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;
import molo.ui.MoloUtils;

public class SettingsProfileActivity extends moloProcActivity implements ProfileView
{
    Activity activity;
    ProfilePresenter profilePresenter;
    LinearLayout rootLayout;
    LinearLayout.LayoutParams layoutParams;

    MyUserInfo userInfo;

    RoundedImageView avatarImage;
    ImageView editAvatarButton;
    TextView phoneNumberText;
    Button changeNameButton;
    Button personalSignButton;
    Button introButton;
    TextView introText;
    Button deleteAccountButton;
    LinearLayout deletePanel;

    String[] pickerOptions;
    InputMethodManager inputMethodManager;
    AlertDialog.Builder pickerDialogBuilder;

    private FrameLayout idNotSetFrame;
    Button idSettingButton;
    private FrameLayout idSetFrame;
    Button publicIdButton;
    private FrameLayout idShowSettingFrame;
    Button showIdButton;
    public ImageView showIdCheckBox;

    /**
     * These are the request codes that onActivityResult switches on. The activity started from the
     * REQUEST_PICK_SHOW_ID case uses request code 2, so its result comes back through the
     * REQUEST_PICK_SIGN case.
     */
    final int REQUEST_PICK_NAME = 1;
    final int REQUEST_PICK_SIGN = 2;
    final int REQUEST_PICK_INTRO = 3;
    final int REQUEST_PICK_PUBLIC_ID = 4;
    final int REQUEST_PICK_AVATAR = 5;
    final int REQUEST_PICK_MODE = 6;
    final int REQUEST_PICK_SHOW_ID = 7;

    IntentFilter intentFilter = new IntentFilter();

    /**
     * Shared by the name, sign, intro, delete-account, id-setting and show-id buttons.
     */
    View.OnClickListener onClickListener = new ProfileItemClickListener(this);

    private DialogInterface.OnClickListener pickerClickListener = new ProfilePhotoDialogListener(this);

    private void showAvatar(Bitmap b)
    {
        // A null bitmap leaves the previous image in place.
        if(b != null)
        {
            this.avatarImage.setImageBitmap(b);
        }
    }

    private void showPublicId(String publicId, boolean showedPublicID)
    {
        // isEmpty treats both null and "" as "no public id". In that case only the not-set frame
        // is visible, and the id and show-id rows are hidden.
        if (!TextUtils.isEmpty(publicId))
        {
            idNotSetFrame.setVisibility(View.GONE);
            idSetFrame.setVisibility(View.VISIBLE);
            publicIdButton.setHint(publicId);
            idShowSettingFrame.setVisibility(View.VISIBLE);
            MoloUtils.setRelativeAppCheckState(showIdCheckBox, showedPublicID);
        }
        else
        {
            idNotSetFrame.setVisibility(View.VISIBLE);
            idSetFrame.setVisibility(View.GONE);
            idShowSettingFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        activity = this;
        profilePresenter = (ProfilePresenter) ((UserInfoHub) OfflineService.serviceLocator.findComponent(UserInfoHub.class)).findComponent(ProfilePresenter.class);
        // "input_method" is the value of the platform's input method service name.
        inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
        // Created once and reused by showAvatarPicker, so each call sets the items and the button
        // on the same builder again before showing.
        pickerDialogBuilder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();

        rootLayout = (LinearLayout)inflater.inflate(R.layout.set_userdata_panel, null);
        TextView fch = (TextView)rootLayout.findViewById(R.id.tv_title);
        String s5 = AppUtils.getStringById(R.string.user_info);
        fch.setText(s5);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        avatarImage = (RoundedImageView) rootLayout.findViewById(R.id.img_PersonalImage);
        editAvatarButton = (ImageView) rootLayout.findViewById(R.id.btn_EditPersonalImage);
        phoneNumberText = (TextView) rootLayout.findViewById(R.id.tv_PhoneNumber);
        changeNameButton = (Button) rootLayout.findViewById(R.id.btn_ChangeName);
        personalSignButton = (Button) rootLayout.findViewById(R.id.btn_PersonalSign);
        introButton = (Button) rootLayout.findViewById(R.id.btn_selfIntroduction);
        introText = (TextView) rootLayout.findViewById(R.id.btn_selfIntroduction_Text);
        deleteAccountButton = (Button) rootLayout.findViewById(R.id.btn_DeleteAccount);

        idNotSetFrame = (FrameLayout) rootLayout.findViewById(R.id.fl_IDnotSet);
        idSettingButton = (Button) rootLayout.findViewById(R.id.btn_IDSetting);
        idSetFrame = (FrameLayout) rootLayout.findViewById(R.id.fl_IDSet);
        publicIdButton = (Button) rootLayout.findViewById(R.id.btn_PublicID);
        idShowSettingFrame = (FrameLayout) rootLayout.findViewById(R.id.fl_IDShowSetting);
        showIdButton = (Button) rootLayout.findViewById(R.id.btn_IDShowSetting);
        showIdCheckBox = (ImageView) rootLayout.findViewById(R.id.cb_showID);

        ProfilePhotoClickListener photoListener = new ProfilePhotoClickListener(this);
        avatarImage.setOnClickListener(photoListener);
        editAvatarButton.setOnClickListener(photoListener);
        changeNameButton.setOnClickListener(onClickListener);
        personalSignButton.setOnClickListener(onClickListener);
        introButton.setOnClickListener(onClickListener);
        deleteAccountButton.setOnClickListener(onClickListener);
        idSettingButton.setOnClickListener(onClickListener);
        showIdButton.setOnClickListener(onClickListener);

        // Inflated without a parent and not attached to the screen here.
        deletePanel = (LinearLayout) inflater.inflate(R.layout.set_userdata_delete_panel, null);

        intentFilter.addAction("molo.gui.other.set.UserDataSet.UserDataSetActivity.reponseDontReadError");

        this.setView(rootLayout);
        this.startLoading();

        // The reply arrives through onUserInfoLoaded, which stops the loading indicator that
        // startLoading has just started.
        ProfilePresenter.requestUserInfo();
    }

    public static void reloadProfile()
    {
        OfflineService.instance.getDataModel().selfManager.userData.refresh();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        profilePresenter.addListener(this);
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        profilePresenter.removeListener(this);
    }

    @Override
    public final void onUserInfoLoaded(MyUserInfo myUserInfo)
    {
        userInfo = myUserInfo;

        if(myUserInfo != null)
        {
            showAvatar(AppUtils.getPhotoOrDefault(activity, MoloUtils.loadPersonAvatar(myUserInfo.getMoloid())));
            // Joins the two parts with a dash; for example, country code 44 and number 7000
            // display as "44-7000".
            phoneNumberText.setText(myUserInfo.getCountryCode() + "-" + myUserInfo.getPhoneNumber());
            changeNameButton.setText(myUserInfo.getShowName());
            personalSignButton.setText(myUserInfo.getStatus());

            String info = myUserInfo.getIntro();
            // An empty or null intro falls back to the agreement text, and the shown text passes
            // through localizeStarName either way.
            if(TextUtils.isEmpty(info))
                info = AppConfig.agreementMessage;
            introText.setText(AppHelper.localizeStarName(info));

            // The show-id checkbox state comes from bit 2 of the byte stored under this preference
            // key.
            byte b = ((Byte) AppHelper.getPreference("SETTINGGROUP_FRIEND",
                    Integer.valueOf(0), Byte.class)).byteValue();
            showPublicId(myUserInfo.publicID, AppHelper.isBitSet(b, 2));
        }

        // Runs even when myUserInfo is null, so the indicator never stays up after a reply.
        stopLoading();
    }

    @Override
    public final void onShowIdResult(boolean flag)
    {
        stopLoading();
        if(flag == true)
        {
            MoloUtils.setRelativeAppCheckState(showIdCheckBox, true);
        }
        else
        {
            MoloUtils.setRelativeAppCheckState(showIdCheckBox, false);
        }
    }

    public final void onAvatarDeleted()
    {
        // Reloads the avatar for the current user's id; getPhotoOrDefault supplies the image that
        // showAvatar displays.
        showAvatar(AppUtils.getPhotoOrDefault(activity, MoloUtils.loadPersonAvatar(OfflineService.instance.getDataModel().selfManager.getUserInfo().getMoloid())));
        stopLoading();
        Log.i("SettingsProfileActivity", "\u522a\u9664\u5927\u982d\u7167\u6210\u529f");
    }

    public final void onAvatarUploadError(int i)
    {
        stopLoading();
        procError(i);
        // procError runs for every code, and only 0 and 1000 add their own toast.
        switch(i)
        {
            case 0:
                Toast.makeText(activity, getString(R.string.change_Head_Shot_Fail), Toast.LENGTH_SHORT).show();
                break;
            case 1000:
                Toast.makeText(activity, getString(R.string.upload_Head_Shot_Fail), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public final void onAvatarChanged()
    {
        long id = OfflineService.instance.getDataModel().selfManager.getUserInfo().getMoloid();
        showAvatar(AppUtils.getPhotoOrDefault(activity, MoloUtils.loadPersonAvatar(id)));

        stopLoading();
        Log.i("SettingsProfileActivity", "\u8b8a\u66f4\u5927\u982d\u7167\u6210\u529f");
    }

    public final void showAvatarPicker()
    {
        pickerDialogBuilder.setItems(pickerOptions, pickerClickListener);
        pickerDialogBuilder.setNeutralButton(getString(R.string.cancel), null);
        pickerDialogBuilder.show();
    }

    /**
     * Shows loading and runs reloadTask 10 ms later on the handler, which was created on the
     * activity's main thread.
     */
    private void reloadAfterDelay()
    {
        startLoading();
        handler.postDelayed(reloadTask, 10L);
    }

    @Override
    public final void onError(int i)
    {
        // Stops loading and shows the disconnect hint before procError handles the code.
        stopLoading();
        showToast(AppUtils.getStringById(R.string.hint_Disconnect16));
        procError(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request codes 1 and 2 only react to RESULT_CANCELED. Codes 3 to 6 only react to the
        // custom result code 2 and expect a non-null data intent carrying a "result" extra.
        switch(requestCode)
        {
            case REQUEST_PICK_NAME:
                if (resultCode == RESULT_CANCELED)
                    reloadAfterDelay();
                break;
            case REQUEST_PICK_SIGN:
                if (resultCode == RESULT_CANCELED)
                    reloadAfterDelay();
                break;
            case REQUEST_PICK_INTRO:
                if(resultCode == 2)
                    showPublicId(data.getStringExtra("result"), true);
                break;
            case REQUEST_PICK_PUBLIC_ID:
                if(resultCode == 2)
                    changeNameButton.setText(data.getStringExtra("result"));
                break;
            case REQUEST_PICK_AVATAR:
                if(resultCode == 2)
                    personalSignButton.setText(data.getStringExtra("result"));
                break;
            case REQUEST_PICK_MODE:
                if(resultCode == 2)
                {
                    String info1 = data.getStringExtra("result");
                    if(TextUtils.isEmpty(info1))
                        info1 = AppConfig.agreementMessage;
                    introText.setText(info1);
                }
                break;
            case REQUEST_PICK_SHOW_ID:
                // On RESULT_OK the flow moves on to the multimedia detail screen with type 12; any
                // other result deletes the temporary image file.
                if(resultCode == RESULT_OK)
                {
                    Intent intent = new Intent();
                    intent.setClass(activity, MultimediaDetailActivity.class);
                    intent.putExtra("Type", 12);
                    activity.startActivityForResult(intent, 2);
                }
                else {
                    AppHelper.deleteFileByPath(AppConfig.tempImageFile);
                }
                break;
            default:
                // Unmatched request codes are passed on to the base class.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Created during construction, which happens on the main thread, so posted tasks run on the UI
     * thread.
     */
    Handler handler = new Handler();

    Runnable reloadTask = new ProfileRefreshRunnable(this);
}
