/*
 * Drives the my-membership-card screen. The constructor finds the views in the activity's content
 * view and attaches one shared click listener to most buttons. It then fetches the card, invite
 * and URL services from OfflineService and draws the remaining count, store name, card image and
 * button states. Callbacks and runnables in this package call back into its package-private fields
 * and methods, and each invite or issue outcome unregisters the presenter from that service. One
 * Dialog holding one AlertPopup panel is reused for every message.
 */
package molo.membershipcard.mymembershipcard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.membercard.MemberEvents;
import gs.molo.moloapp.membercard.MembershipCardFacade;
import gs.molo.moloapp.dispatch.membercard.listener.InviteStatusListener;
import gs.molo.moloapp.model.FileManagerHub;
import gs.molo.moloapp.model.membercard.MembershipUrlHelper;
import gs.molo.moloapp.os.FileUtils;

import molo.Data.Extra.AppHelper;
import molo.Data.MembershipCard.MyMembershipCardInfo;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

public final class MyMembershipCardPresenter implements InviteStatusListener, DialogDismissListener {
	/**
	 * Package-private, like several fields here, so this package's listeners and runnables can
	 * reach the screen's toasts and loading indicator.
	 */
	MyMembershipCardActivity activity = null;
	/**
	 * Its transfer helper holds the card status that refreshButtons and CardStatusToastRunnable
	 * read.
	 */
	FileManagerHub cardManager = null; 
	View.OnClickListener 			clickListener;
	private Button                  onlineButton         = null;
	private TextView                storeNameText        = null;
	private View                    issuingButton            = null;
	/**
	 * refreshButtons shows it for status 1 and hides it otherwise; the click listener reads its
	 * visibility as the current state.
	 */
	View                maskView             = null;
	private View					qrButton = null;
    private ImageView     			closedImage          = null;
    private ImageView     			cardImage            = null;
    private Dialog                  dialog               = null;
    private AlertPopup	 			messageDialogView          = null;
    TextView                residueCountText     = null;
    
    MembershipCardFacade			cardService = null;
    private MemberEvents 			inviteManager = null;
    MembershipUrlHelper shareManager = null;

    /**
     * Read once in the constructor; refreshCardImage and deleteCardFile use its key, while
     * updateStoreName rereads the facade.
     */
    private MyMembershipCardInfo 	cardInfo = null;

	public MyMembershipCardPresenter(MyMembershipCardActivity activity) {
		this.activity = activity;
		View contentView = activity.contentView;
		cardManager = FileManagerHub.getInstance();
		clickListener = new MyMembershipCardClickListener(this);
		
		Button edit = (Button) contentView.findViewById(R.id.btn_Edit);
		edit.setOnClickListener(clickListener);
		
		onlineButton = (Button) contentView.findViewById(R.id.btn_OnlineorNot);
		onlineButton.setOnClickListener(clickListener);

		issuingButton = contentView.findViewById(R.id.btn_Issuing);
		residueCountText = (TextView) contentView.findViewById(R.id.tv_officialcount);
		issuingButton.setOnClickListener(clickListener);

		qrButton = contentView.findViewById(R.id.btn_QR);
		qrButton.setOnClickListener(clickListener);
		
		View help = contentView.findViewById(R.id.btn_help);
		help.setOnClickListener(clickListener);
		
		maskView = contentView.findViewById(R.id.v_mask);
		closedImage = (ImageView) contentView.findViewById(R.id.iv_closed);
		cardImage = (ImageView) contentView.findViewById(R.id.iv_membershipcard);
		// Passing this makes dialogDissmiss the popup's dismiss handler, so closing the message
		// also closes the dialog.
		messageDialogView = new AlertPopup(activity, this);
        dialog = new Dialog(activity, R.style.dialog);
        
        storeNameText = (TextView) contentView
                .findViewById(R.id.tv_mystorename);
        View showPoint = contentView.findViewById(R.id.btn_point);
        showPoint.setOnClickListener(new ShowGoodsClickListener(this));
        View ms_infoView = contentView.findViewById(R.id.lay_image);
        ms_infoView.setOnClickListener(clickListener);

        Button makeEntrance = (Button) contentView.findViewById(R.id.btn_entrance_guestbook);
        makeEntrance.setOnClickListener(clickListener);
        cardService = OfflineService.serviceLocator.getPlatformHub().getSessionModule();
        inviteManager = OfflineService.serviceLocator.getPlatformHub().getChatModule();
        shareManager = OfflineService.dataModel.fileManagerHub.getRenamer();

        cardInfo = MembershipCardFacade.getMyCardInfo();

        // Example: if getCardCount() returns 3, the residue_degree format string is filled with 3.
        residueCountText.setText(String.format(AppUtils.getStringById(R.string.residue_degree), MembershipCardFacade.getCardCount()));
        updateStoreName();
        refreshCardImage();
        refreshButtons();
	}
	
	
    /**
     * Puts the message into the reused popup panel and shows the shared dialog; a later call
     * replaces the text.
     */
    void showMessageDialog(String message) {
        messageDialogView.setMessageText(message);
        dialog.setContentView(messageDialogView.getPanel());
        dialog.show();
    }

    /**
     * Maps an error code to a toast: 65535 shows the transfer-failure hint and 65534 the
     * disconnect hint. Any other code shows nothing.
     */
    final void showErrorToast(int ret) {
        switch (ret) {
            case 65535:
                activity.showToast(AppUtils.getStringById(R.string.hint_TransPackageFail));
                break;
            case 65534:
                activity.showToast(AppUtils.getStringById(R.string.hint_Disconnect));
                break;
        }
    }

    /**
     * Status 1 shows the mask and closed image, disables issuing and QR, and labels the toggle as
     * enable. Any other status reverses these and labels it disable.
     */
    final void refreshButtons() {
        if (cardManager.getTransferHelper().getCardStatus() == 1) {
            maskView.setVisibility(View.VISIBLE);
            closedImage.setVisibility(View.VISIBLE);
            issuingButton.setEnabled(false);
            onlineButton.setText(AppUtils
                    .getStringById(R.string.string_btn_enable));
            qrButton.setEnabled(false);
        } else {
            maskView.setVisibility(View.GONE);
            closedImage.setVisibility(View.GONE);
            issuingButton.setEnabled(true);
            onlineButton.setText(AppUtils
                    .getStringById(R.string.string_btn_disable));
            qrButton.setEnabled(true);
        }
    }

	/**
	 * Each invite outcome shows its message and unregisters this listener, which
	 * onShareDataReceived registers for one request.
	 */
	@Override
	public final void onInviteSuccess() {
        showMessageDialog(AppUtils.getStringById(R.string.hint_InviteMembership_Success));
        inviteManager.removeListener(this);
	}


	@Override
	public final void onInviteFailure() {
        showMessageDialog(AppUtils.getStringById(R.string.hint_InviteMembership_Fail));
        inviteManager.removeListener(this);
	}

	/**
	 * Card issue succeeded: unregister from the card service, stop loading, then post the new
	 * remaining count to the UI thread through ResidueDegreeUpdater.
	 */
	public final void onCardIssued(int residue) {
        cardService.removeListener(this);
        activity.stopLoading();
        activity.runOnUiThread(new ResidueDegreeUpdater(this, residue));
	}

	/**
	 * Issue failed with a numeric code; the same cleanup as onCardIssued, followed by the mapped
	 * toast.
	 */
	public final void handleIssueError(int errorCode) {
        cardService.removeListener(this);
        activity.stopLoading();
	    showErrorToast(errorCode);
	}

	@Override
	public final void onInviteError() {
        showMessageDialog(AppUtils.getStringById(R.string.hint_InviteMembership_Fail));
        inviteManager.removeListener(this);
	}

    /**
     * Reads moloKey and serviceID from the returned extras, asks the invite manager to update that
     * member, then registers for the outcome. A missing serviceID is read as 0.
     */
    public final void onShareDataReceived(Intent data) {
        Bundle moloData = data.getExtras();
        inviteManager.updateMemberStatus(
                moloData.getString("moloKey"),
                moloData.getInt("serviceID"));
        inviteManager.addListener(this);

    }

    /**
     * Issue failed with a server message, which is formatted into the post_Card_Fail string for
     * the toast.
     */
    public final void onIssueFailed(String errorMessage) {
        cardService.removeListener(this);
        activity.stopLoading();
        activity.showToast(String.format(AppUtils.getStringById(R.string.post_Card_Fail), errorMessage));
    }

    /**
     * Passes the key and image of the card info read in the constructor to the activity's loader.
     */
    public final void refreshCardImage() {
        activity.memberLoader.prepareCardImage(cardInfo.getMoloKey(), cardInfo.getCardImage());
    }

    @Override
    public final void dialogDissmiss() {
        dialog.dismiss();
    }

    /**
     * Deletes the card's file directory, whose path is built from its key.
     */
    public final void deleteCardFile() {
        AppHelper.deleteDirectory(FileUtils.getMoCardPath(cardInfo.getMoloKey()));
    }

    /**
     * Rereads the card info from the facade, so a store name changed after construction is picked
     * up.
     */
    public final void updateStoreName() {
        storeNameText.setText(MembershipCardFacade.getMyCardInfo().getStoreName());
    }

    public final void finishActivity() {
        activity.finish();
    }

}
