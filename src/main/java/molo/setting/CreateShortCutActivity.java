/*
 * Builds a home-screen shortcut for one chat room. onCreate looks up the room from the "roomId"
 * extra, shows a preview icon and fills shortName with a default name. createShortcut turns an
 * icon source into a launcher icon with buildIcon and broadcasts an INSTALL_SHORTCUT intent. The
 * icon source depends on the room type: group rooms (type 4) tile up to four member photos with
 * getMemberMoloKeys, loadMemberIcons and composeGroupIcon. iconPath is shared state: empty means
 * derive the icon from the room, "SINGLE" or "GROUP" picks a default drawable, and anything else
 * is a picked file that is deleted after use.
 */
package molo.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.image.ImageLoader;
import gs.molo.moloapp.image.RoundedImageView;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.wrapper.GroupMemberWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import molo.DataStructure.ChatRoomItem;
import molo.Data.Extra.AppHelper;
import molo.gallery.MultimediaDetailActivity;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;
import molo.shortcut.ShortcutLauncherActivity;

public class CreateShortCutActivity extends moloProcActivity implements
		DialogDismissListener {

	EditText nameInput;

	TextView nameCountView;

	RoundedImageView iconView;

	private LinearLayout nameInputLayout;

	private LinearLayout contentView;

	private Button okButton;
	
	private final int TYPE_NONE = 1;
	private final int TYPE_PICK = 2;

	Dialog dialog;

	ChatRoomItem chatRoom;

	/**
	 * Default name used by createShortcut when the typed name is empty; set in onCreate and never
	 * longer than 9 characters.
	 */
	String shortName = "";
	String itemLabels[];
	AlertDialog.Builder alertBuilder;
	Bitmap iconBitmap = null;
	/**
	 * Empty until a default marker is set in onCreate or a picked "_tmp" file is loaded in
	 * onActivityResult; a non-empty value overrides the per-room-type icon path in createShortcut.
	 */
	String iconPath = "";

	final int TYPE_GROUP = 1;
	final int TYPE_PAIR = 2;
	final int TYPE_SINGLE = 3;

	/**
	 * Holds only member image paths that already exist on disk; it is refilled by each
	 * loadMemberIcons call.
	 */
	List<String> memberIconPaths = new ArrayList<String>();

	// 複合群組頭像

	private static List<String> getMemberMoloKeys(String chatRoomId) {
        // Keeps members whose user icon value is non-zero and whose state is 1, in the order of
        // the room's member list.
        List<String> memberMoloKeys = new ArrayList<String>();

		GroupChatRoom chatRoom = OfflineService.dataModel.groupManager
				.getGroup(chatRoomId);

		List<GroupMemberWrapper> membersList = chatRoom.getMembers();

		for (int i = 0; i < chatRoom.getRoomMemberCount(); i++) {

			GroupMemberWrapper wrappedMember = (GroupMemberWrapper) membersList
					.get(i);
			if (wrappedMember.getChatUserInfo().getIcon() != 0==true
					&& wrappedMember.getState() == 1) {
				memberMoloKeys.add(wrappedMember.getMoloKey());
			}
			// At four matches, i is pushed to the member count so the loop ends, capping the
			// result at the four tiles a 2x2 group icon can show.
			if (memberMoloKeys.size() == 4) {
				i = chatRoom.getRoomMemberCount();
			}
		}
		return memberMoloKeys;
	}
	/**
	 * Maps each member key to a local image path: a known friend gets a path built from their own
	 * moloid, anyone else a "G"+key file in the current user's folder. Existing files go into
	 * memberIconPaths; missing ones are requested over HTTP with a ShortCutResultCallback for that
	 * path and are not added now, so the list can be shorter than the key list.
	 */
	private void loadMemberIcons(List<String> memberMoloKeys) {
        // Both onCreate and createShortcut call this for group rooms, so clearing first keeps
        // paths from being listed twice.
        memberIconPaths.clear ();

		for (int i = 0; i < memberMoloKeys.size(); i++) {

			ChatUser user = OfflineService.dataModel.friendManager.getPlayerByCrid((String) memberMoloKeys.get(i));
			String imagePath;
			if (user != null) {
				String id = String.valueOf(user.getMoloid());
				imagePath = FileUtils.getImagePath(id, id);
			} else {
				String id = String
						.valueOf(OfflineService.dataModel.selfManager.getUserInfo()
								.getMoloid());
				imagePath = FileUtils.getImagePath (id, "G" + (String) memberMoloKeys.get(i));
			}

			if (!new File(imagePath).exists()) {
                OfflineService.httpHelper.post(new ShortCutResultCallback(this, imagePath), "https://images.example/pic/"
						+ (String) memberMoloKeys.get(i), imagePath, null);
			} else {
				memberIconPaths.add(imagePath);
			}
		}

	}
	/**
	 * Makes a launcher icon the size of the launcher_01talk drawable: the source is scaled to that
	 * size, passed through launcher_mask and overlaid with the frame drawable. A path that exists
	 * but will not decode falls back to group_default_icon, as does any missing path other than
	 * "SINGLE".
	 */
	private Bitmap buildIcon(String iconPath) {

		Bitmap mask = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.launcher_01talk)).getBitmap();

		int maskHeight = mask.getHeight();
		int maskWidth = mask.getWidth();

		Matrix m;
		// 產生壓縮比例
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inNativeAlloc is reached by reflection; if the field is absent, the exception is only
		// printed and decoding continues without it.
		try {
			Field field = BitmapFactory.Options.class
					.getField("inNativeAlloc");
			field.setBoolean(options, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The first decode reads only outWidth and outHeight, with no pixels, so the scale can be
		// worked out before the real decode.
		options.inJustDecodeBounds = true;

		Bitmap bm = null;

		if (new File(iconPath).exists()) {
			BitmapFactory.decodeFile(iconPath, options);
			int photoHeight = options.outHeight;
			// Width and height are scaled independently, so the aspect ratio is not kept: with a
			// 144x144 mask, a 480x360 photo gets factors 0.3 and 0.4.
			float scaleWidth = ((float) maskWidth / options.outWidth);
			float scaleHeight = ((float) maskHeight / photoHeight);
			m = new Matrix();
			m.postScale(scaleWidth, scaleHeight);
			options.inJustDecodeBounds = false;

			// 依照壓縮比例產生Bitmap
			bm = BitmapFactory.decodeFile(iconPath, options);
			if (bm == null) {
				m = new Matrix();
				// The fallback is decoded at 410x410, so the factors are mask/410, about 0.351 for
				// a 144px mask.
				m.postScale(maskWidth / 410f, maskHeight / 410f);
				bm = AppHelper.getBitmapSized(R.drawable.group_default_icon,
						410, 410);
			}

		} else {

			m = new Matrix();
			m.postScale(maskWidth / 410f, maskHeight / 410f);
			options.inJustDecodeBounds = false;

			if (iconPath.equals("SINGLE")) {
				bm = AppHelper.getBitmapSized(R.drawable.friend_chat_nophoto,
						410, 410);
			} else {
				bm = AppHelper.getBitmapSized(R.drawable.group_default_icon,
						410, 410);
			}
		}

		// Applying m here produces a bitmap the size of the mask.
		Bitmap bmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
				bm.getHeight(), m, true);
		// The masked result becomes the canvas target, so the frame drawn next lands on top of it.
		Bitmap bmp2 = AppHelper.applyMaskBitmap(this, bmp,
				R.drawable.launcher_mask);

		// This draw filter turns on anti-aliasing and bitmap filtering for the frame overlay.
		PaintFlagsDrawFilter setfil = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		Canvas canvas = new Canvas(bmp2);

		canvas.setDrawFilter(setfil);
		canvas.drawBitmap(mask, 0, 0, null);
		return bmp2;
	}
	/**
	 * Tiles member images into a 120x120 bitmap and writes it as a JPEG to the current user's
	 * "temp" file, returning that path. An entry equal to "null" uses the no-photo drawable, and
	 * so does any image that fails to load.
	 */
	private static String composeGroupIcon(List<String> imgPathList) {
		int imgSize = imgPathList.size();
		List<Bitmap> decodedlist = new ArrayList<Bitmap>();

		for (int x = 0; x < imgSize; x++) {
			Bitmap decodeFile = null;

			if (imgPathList.get(x).equals("null")) {
				// 沒有大頭貼

				if ((imgSize == 3 && x == 0) == true || imgSize == 2) {
					decodeFile = ImageLoader.decodeResource(
							R.drawable.friend_chat_nophoto, 120, 120);
				} else {
					decodeFile = ImageLoader.decodeResource(
							R.drawable.friend_chat_nophoto, 60, 60);
				}
			} else {
				if ((imgSize == 3 && x == 0) == true || imgSize == 2) {
					decodeFile = ImageLoader.loadBitmap(imgPathList.get(x),
							120, 120, true);

					if (decodeFile == null)
						decodeFile = ImageLoader.decodeResource(
								R.drawable.friend_chat_nophoto, 120, 120);
				} else {
					decodeFile = ImageLoader.loadBitmap(imgPathList.get(x), 60,
							60, true);
					if (decodeFile == null)
						decodeFile = ImageLoader.decodeResource(
								R.drawable.friend_chat_nophoto, 60, 60);
				}
			}
			decodedlist.add(decodeFile);

		}

		Bitmap defaultPhoto = Bitmap.createBitmap(120, 120,
				Bitmap.Config.ARGB_4444);

		// Only the first four decoded images are drawn, in a 2x2 grid of 60px tiles.
		if (imgSize >= 4) {

			Canvas cv = new Canvas(defaultPhoto);
			cv.drawBitmap(decodedlist.get(0), 0, 0, null);
			cv.drawBitmap(decodedlist.get(1), 60, 0, null);
			cv.drawBitmap(decodedlist.get(2), 0, 60, null);
			cv.drawBitmap(decodedlist.get(3), 60, 60, null);

		} else if (imgSize == 3) {
			Canvas gpc = new Canvas(defaultPhoto);
			// Drawn at x=-40, the 120px image shows its columns 40 to 99 in the left half; the
			// right half is covered by the next tiles.
			gpc.drawBitmap(decodedlist.get(0), -40, 0, null);
			gpc.drawBitmap(decodedlist.get(1), 60, 0, null);
			gpc.drawBitmap(decodedlist.get(2), 60, 60, null);

		} else if (imgSize == 2) {
			Canvas gpc = new Canvas(defaultPhoto);
			gpc.drawBitmap(decodedlist.get(0), -40, 0, null);
			gpc.drawBitmap(decodedlist.get(1), 60, 0, null);
		} else {
			// With one image, the 60px decode is saved as it is, without the 120px canvas.
			defaultPhoto = decodedlist.get(0);
		}

		long moloid = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		String sdcardPath = DataManager.sessionToken;
		// The same "temp" file is overwritten on each call; on IOException the trace is printed
		// and the path is still returned.
		String photoPath = sdcardPath + "person/" + moloid + "/temp";

		File fileName = new File(photoPath);
		OutputStream op = null;
		try {
			op = new FileOutputStream(fileName);
			defaultPhoto.compress(Bitmap.CompressFormat.JPEG, 100, op);

			op.flush();
			op.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return photoPath;
	}

	// 建立桌面捷徑，名稱為空時使用預設名稱
	void createShortcut(String shortcutName) {
		if (shortcutName.equals("")) {
			shortcutName = shortName;
		}

		// The shortcut reopens ShortcutLauncherActivity with this room's id under "roomid" and
		// openType 1; SINGLE_TOP|CLEAR_TOP reuse an instance already on top instead of stacking
		// another.
		Intent launchIntent = new Intent(getApplicationContext(),
				ShortcutLauncherActivity.class);
		launchIntent.putExtra("roomid", chatRoom.getChatRoomID());
		launchIntent.putExtra("openType", 1);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		launchIntent.setAction("molo.intent.action.MOLOSHORTCUT");

		Intent shortcutIntent = new Intent();
		// These literal keys are the values of Intent.EXTRA_SHORTCUT_INTENT, NAME and ICON, which
		// launchers read from an INSTALL_SHORTCUT broadcast.
		shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);

		long roomerMoloID = OfflineService.dataModel.selfManager.getUserInfo()
				.getRoomerMoloID();

		shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", shortcutName);

		Bitmap shortcutIcon;
		// Icon source by room type when no icon was picked: type 4 gets the composed member tile,
		// type 2 a file named by the room's image key in the user's folder, and any other type
		// "person/<roomer>/<roomer>" under sessionToken.
		if (chatRoom.roomType == 4) {
			loadMemberIcons(getMemberMoloKeys(chatRoom.getChatRoomID()));
			shortcutIcon = buildIcon(iconPath.equals("") ? composeGroupIcon(memberIconPaths)
					: iconPath);
		} else if (chatRoom.roomType == 2) {
			shortcutIcon = buildIcon(iconPath.equals("") ? DataManager.sessionToken
					+ "person/" + OfflineService.dataModel.selfManager.getUserInfo().getMoloid() + "/"
					+ chatRoom.roomData.getImageKey() : iconPath);
		} else {
			shortcutIcon = buildIcon(iconPath.equals("") ? DataManager.sessionToken
					+ "person/" + chatRoom.roomData.getRoomerMoloID() + "/"
					+ chatRoom.roomData.getRoomerMoloID() : iconPath);
		}

		shortcutIntent.putExtra("android.intent.extra.shortcut.ICON", shortcutIcon);
		shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		getApplicationContext().sendBroadcast(shortcutIntent);

		// Removes the picked "_tmp" copy once the icon bitmap holds its pixels.
		File iconFile = new File(iconPath);
		if (iconFile.exists()) {
			iconFile.delete();
		}

		Toast.makeText(this, getString(R.string.setting_Success),
				Toast.LENGTH_SHORT).show();
		finish();
	}

    View.OnClickListener  okClickListener = new ShortCutNameClickListener (this);

    DialogInterface.OnClickListener itemClickListener = new ShortCutPhotoDialogListener (this);

    /**
     * itemLabels and the click listener are attached each time before showing; the neutral button
     * only closes the list.
     */
    public final void showIconChoices() {

		alertBuilder.setItems(itemLabels, itemClickListener);

		alertBuilder.setNeutralButton(getString(R.string.cancel), null);
		alertBuilder.show();

	}

	/**
	 * DialogDismissListener callback that closes the Dialog created in onCreate.
	 */
	@Override
	public void dialogDissmiss() {

		dialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the camera (request 2) tells a cancel by RESULT_CANCELED; the picker returns it on
		// success too.
		if (requestCode == 2 && resultCode == RESULT_CANCELED) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		// Case 1 falls through into case 3, so both read the fixed "<moloid>_tmp" file in the
		// user's person folder.
		switch (requestCode) {
		case 1:

		case 3: {
			String sdcardPath = DataManager.sessionToken;
			
			long moloid = OfflineService.instance.getDataModel().selfManager.getUserInfo().getMoloid();
			String picked = sdcardPath + "person/"
					+ moloid
					+ "/"
					+ String.valueOf(OfflineService.instance.getDataModel().selfManager.getUserInfo().getMoloid()) + "_tmp";
			// A cancelled pick leaves no _tmp file; the icon chosen before is kept.
			if (!new File(picked).exists())
				break;
			iconPath = picked;
			// The preview decodes the full file, while buildIcon scales it to launcher size later.
			iconView.setImageBitmap(BitmapFactory.decodeFile(iconPath));
			break;
		}
		case 2: {

			// After the camera returns, MultimediaDetailActivity (Type 12) runs as request 3,
			// whose result loads the "_tmp" file in case 3.
			Intent localIntent = new Intent();
			localIntent.setClass(this, MultimediaDetailActivity.class);
			localIntent.putExtra("Type", 12);
			startActivityForResult(localIntent, 3);
			break;

		}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		dialog = new Dialog(this, R.style.dialog);

		alertBuilder = new AlertDialog.Builder(this);

		contentView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.create_shortcut_activity, null);
		nameInputLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_Input_Name);

		iconView = (RoundedImageView) contentView
				.findViewById(R.id.shortCut_Icon);
		nameCountView = (TextView) contentView.findViewById(R.id.name_Count);

		nameInput = (EditText) contentView
                .findViewById(R.id.input_ShortCut_Name);
        nameInput.requestFocus();

        TextView menuNameView = (TextView) contentView.findViewById(R.id.tv_title);
        menuNameView.setText(R.string.create_Chat_Shortcut);

        okButton = (Button) contentView.findViewById(R.id.send_Ok);
        okButton.setOnClickListener(okClickListener);

		Intent intent = getIntent();
		// The key read here is "roomId", unlike the "roomid" key that createShortcut puts into the
		// launch intent.
		String chatRoomId = intent.getStringExtra("roomId");

        chatRoom = OfflineService.instance.getDataModel().chatManager.getChatRoom(chatRoomId);

		iconView.setOnClickListener(new ShortCutPhotoClickListener (this));

        if (iconBitmap == null) {

            // The preview follows the same per-type paths as createShortcut; a group preview is
            // composed only when at least one member image is already on disk.
            if (chatRoom.roomType == 4) {        // 群組類型
                loadMemberIcons(getMemberMoloKeys(chatRoom.getChatRoomID()));
                iconBitmap = memberIconPaths.isEmpty() ? null
                        : BitmapFactory.decodeFile(composeGroupIcon(memberIconPaths));
            } else if (chatRoom.roomType == 2) {
                // 動態本頭像路徑
                iconBitmap = BitmapFactory.decodeFile(DataManager.sessionToken + "person/" +
                        OfflineService.dataModel.selfManager.getUserInfo().getMoloid() +
                        "/" + chatRoom.roomData.getImageKey());
            } else {
                iconBitmap = BitmapFactory.decodeFile(DataManager.sessionToken + "person/" +
                        chatRoom.roomData.getRoomerMoloID() +
                        "/" + chatRoom.roomData.getRoomerMoloID());
            }

            // When nothing decodes, the marker makes buildIcon later choose the same default. A
            // group room (type 4) lands in the else branch, gets "SINGLE" and the friend
            // placeholder, and because iconPath is then non-empty, createShortcut skips composing.
            if (iconBitmap == null) {
                if (chatRoom.roomType == 2) {
                    iconBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.group_default_icon);
                    iconPath = "GROUP";
                } else {
                    iconBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.friend_chat_nophoto);
                    iconPath = "SINGLE";
                }
            }
        }

        iconView.setImageBitmap(iconBitmap);

		// Group default name: member names joined with commas and cut at 9 characters. For
		// example, Amy, Bob, Carol builds "Amy,", then "Amy,Bob,", then "Amy,Bob,Carol,", which is
		// cut to "Amy,Bob,C". A shorter join keeps its trailing comma.
		if (chatRoom.roomType == 4) {

			GroupChatRoom groupRoom = OfflineService.dataModel.groupManager
					.getGroup(chatRoomId);

			List<GroupMemberWrapper> memberList = groupRoom.getMembers();

			for (GroupMemberWrapper doGroupMember : memberList) {
				shortName = shortName
						+ doGroupMember.getChatUserInfo().getName() + ",";
				if (shortName.length() > 9) {

					shortName = shortName.substring(0, 9);
					break;
				}

			}

		} else {
            if (chatRoom.roomData.getRoomName().length() > 9) {
                shortName = chatRoom.roomData.getRoomName().substring(0, 9);
            } else {
                shortName = chatRoom.roomData.getRoomName();
            }
		}
		nameInput.addTextChangedListener(nameTextWatcher);

		setView(contentView);

	}
    /**
     * Field initializers run at construction, before onCreate, so this watcher and the listeners
     * declared above exist when they are attached.
     */
    TextWatcher nameTextWatcher = new ShortCutNameTextWatcher (this);

    @Override
	protected void onDestroy() {
		// Deletes a picked "_tmp" file even when no shortcut was made, and recycles the preview
		// bitmap.
		File destroyFile = new File(iconPath);
		if (destroyFile.exists()) {
			destroyFile.delete();
		}

		if (iconBitmap != null) {
			iconBitmap.recycle();
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
