/*
 * Edits or creates one point item and saves it through the card controller. onCreate picks the
 * item, either the shared current item or a new one holding the passed ID, then fills the form and
 * wires one click listener to every action view. Date pickers write whole-day bounds straight into
 * the item. A picked image is copied to the item's local file and marked for upload. validateInput
 * copies the name and points into the item only when both are valid, and the success and failure
 * handlers end loading and show their dialogs on the UI thread.
 */
package molo.membershipcard.membershippoint;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import gs.molo.moloapp.dispatch.MembershipCardController;
import gs.molo.moloapp.os.FileUtils;
import molo.Data.Extra.AppHelper;
import molo.Data.Extra.DivisionEditText;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;

/**
 * Creates a point item (a new "ItemID" from the server) or edits the one the list handed over
 * ("ItemID" -1): name, points, start and end day, image. Saving uploads a new image first.
 */
public class MoCardPointEditNewActivity extends moloProcActivity {
	MoCardPointItem editItem;
	MembershipCardController pointController;
	/**
	 * Handed to save requests; it reports the outcome back to this activity.
	 */
	ActionCallback saveCallback = new SaveCallback(this);
	/**
	 * True when the intent carried no "ItemID", which makes the extra default to -1.
	 */
	boolean isEditMode;
	DivisionEditText pointSetting;
	EditText nameInput;
	TextView startView, endView;
	ImageView imageView;
	View failedLayout, editLayout;
	/**
	 * Formats the start and end times as days for the two date views.
	 */
	final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy/MM/dd");

	/**
	 * Rejects an empty name, empty points, points longer than 10 characters, and values of 0 or
	 * less or above Integer.MAX_VALUE. The 10-character limit keeps Long.parseLong within long
	 * range. "2147483648" has 10 digits but exceeds Integer.MAX_VALUE, so it is refused, which
	 * makes the int cast below lossless.
	 */
	final boolean validateInput() {
		String name = nameInput.getText().toString().trim();
		String point = pointSetting.getPointText();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(point) || point.length() > 10 || Long.parseLong(point) <= 0
				|| Long.parseLong(point) > Integer.MAX_VALUE) {
			// A rejected form ends the loading state and shows a retry message, and the item is
			// left unchanged.
			stopLoading();
			showDialog(getString(R.string.please_try_again));
			return false;
		}
		editItem.setName(name);
		editItem.setPoint((int) Long.parseLong(point));
		return true;
	}

	/**
	 * Dropping the upload file means a picked image is not sent with a later save.
	 */
	final void discardChanges() {
		editItem.setUploadFile(null);
	}

	/**
	 * A which of 0 edits the start time and any other value edits the end. The picker opens on the
	 * day currently stored.
	 */
	final void showDatePicker(final int which) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(which == 0 ? editItem.getTimeStart() : editItem.getTimeEnd());
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar picked = Calendar.getInstance();
				if (which == 0) {
					// The start is set to 00:00:00 and the end to 23:59:59, so the chosen days are
					// covered in full.
					picked.set(year, month, dayOfMonth, 0, 0, 0);
					editItem.setTimeStart(picked.getTimeInMillis());
				} else {
					picked.set(year, month, dayOfMonth, 23, 59, 59);
					editItem.setTimeEnd(picked.getTimeInMillis());
				}
				showDates();
			}
		}, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
	}

	final void showDates() {
		startView.setText(dayFormat.format(editItem.getTimeStart()));
		endView.setText(dayFormat.format(editItem.getTimeEnd()));
	}

	final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}

	/** Saved: the dialog closes the screen with result 0, so the list drops its cached images. */
	final void showSuccessDialog(final String message) {
		// Loading ends on the calling thread, while the dialog is posted to the UI thread so that
		// callbacks may call this from any thread.
		stopLoading();
		setResult(0);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppHelper.showCancelableDialog(MoCardPointEditNewActivity.this, message, null, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
			}
		});
	}

	final void onSaveFailed() {
		stopLoading();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showDialog(getString(R.string.mocard_failed));
			}
		});
	}

	/**
	 * Passes on whether an item was obtained. ButtonVisibilityTask applies the result on the UI
	 * thread.
	 */
	final void showLoadResult(boolean loaded) {
		runOnUiThread(new ButtonVisibilityTask(this, loaded));
	}

	final void showDialog(String message) {
		AppHelper.showMessageDialogText(this, message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pointController = OfflineService.serviceLocator.getPlatformHub().getCardController();
		long itemID = getIntent().getLongExtra("ItemID", -1L);
		// A missing "ItemID" means edit mode, which takes the item the list stored as currentItem.
		isEditMode = itemID == -1L;
		if (isEditMode) {
			// This may be null, in which case showLoadResult(false) runs and no field is filled.
			editItem = OfflineService.dataModel.fileManagerHub.getShare().currentItem;
		} else {
			editItem = new MoCardPointItem();
			// A new item carries the ID it was opened with and starts with empty fields.
			editItem.setItemID(itemID);
		}
		View layout = getLayoutInflater().inflate(R.layout.mocard_point_editnew_activity, null);
		failedLayout = layout.findViewById(R.id.ll_failed);
		editLayout = layout.findViewById(R.id.ll_edit);
		nameInput = (EditText) layout.findViewById(R.id.et_name);
		pointSetting = (DivisionEditText) layout.findViewById(R.id.et_point);
		// The points field reports its input to ExceedPointCallback.
		pointSetting.setInputListener(new ExceedPointCallback(this));
		startView = (TextView) layout.findViewById(R.id.tv_starTime);
		endView = (TextView) layout.findViewById(R.id.tv_endTime);
		imageView = (ImageView) layout.findViewById(R.id.iv_imageview);
		EditClickListener clickListener = new EditClickListener(this);
		// The six views (save, cancel, the two dates, upload and image) share one listener.
		for (int id : new int[] { R.id.btn_Success, R.id.btn_Cancel, R.id.tv_starTime, R.id.tv_endTime, R.id.v_upload_image, R.id.iv_imageview })
			layout.findViewById(id).setOnClickListener(clickListener);
		setView(layout);
		showLoadResult(editItem != null);
		if (editItem != null) {
			if (isEditMode) {
				// Only edit mode pre-fills the name, points and any stored image.
				nameInput.setText(editItem.getName());
				pointSetting.setText(String.valueOf(editItem.getPoint()));
				if (editItem.isPointFileExists())
					imageView.setImageBitmap(editItem.loadPointBitmap());
			}
			// Dates are shown for both new and edited items once an item exists.
			showDates();
		}
	}

	/** The picked image is copied to the item's image file, which is then uploaded on saving. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only answers to pickImage's request code 1 that came back OK with a content URI are
		// handled.
		if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null)
			return;
		// The path comes from the item's MoloKey3 and ItemID, so picking again overwrites the same
		// file.
		File file = new File(FileUtils.getMoPointPath(editItem.getMoloKey3(), editItem.getItemID()));
		try {
			// Creates missing parent directories so the FileOutputStream can open the file.
			file.getParentFile().mkdirs();
			InputStream in = getContentResolver().openInputStream(data.getData());
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					// Copies in 8 KB chunks until read returns no more bytes.
					for (int n; (n = in.read(buffer)) > 0;)
						out.write(buffer, 0, n);
				} finally {
					// Closing in finally blocks releases both streams even when the copy throws.
					out.close();
				}
			} finally {
				in.close();
			}
			// The file is marked for upload only after a full copy, and any exception shows the
			// failure message instead.
			editItem.setUploadFile(file);
			imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		} catch (Exception e) {
			showDialog(getString(R.string.mocard_failed));
		}
	}
}
