/*
 * Routes the result of a user lookup according to the QR type the apply-card screen scanned.
 * onIndex and onText both report failure to the activity. onValue stores the returned user's key
 * and service id on the activity. Unless the scanned user is the signed-in user, it then starts
 * one follow-up request: a card invitation for "store", a member status update for "member", or a
 * card query for "exchange_point". Each follow-up gets its own callback bound to the same
 * activity, and any other type ends in failure.
 */
package molo.membershipcard;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;
import molo.ser.model.MembershipCard;

final class ApplyCardCallback implements DataCallback
{
	final ApplyCardActivity activity;
	
	ApplyCardCallback(ApplyCardActivity acti)
	{
		this.activity = acti;
	}

	@Override
	public final void onIndex(int errCode)
	{
        activity.handleFailure();
	}

	@Override
	public final void onText(String result)
	{
        activity.handleFailure();
	}

	@Override
	public final void onValue(Object obj)
	{
	    // The cast assumes the lookup delivers a ChatUser; any other object throws
	    // ClassCastException before the activity is updated.
	    ChatUser user = (ChatUser) obj;
        // Both values are written before the type checks, so they stay set on the activity even on
        // the self-scan and unknown-type paths.
        activity.userKey = user.getMoloKey();
        activity.serviceId = user.getSerivceID();
        // qrType is dereferenced here, so a null qrType throws instead of reaching the final
        // failure branch.
        if (activity.qrType.equals("store"))         // Apply member card
        {
            // A scan of one's own code is refused by comparing the key from the QR with the
            // signed-in user's key.
            if (activity.userKey.equals(OfflineService.dataModel.selfManager.getUserInfo().getMoloKey()))
            {
                Toast.makeText(activity.context, AppUtils.getStringById(R.string.mocard_qr_cardself), Toast.LENGTH_LONG).show();
                activity.handleFailure();
            }
            else
            {
                MembershipCard membershipcard = new MembershipCard();
                membershipcard.setMoloKey(activity.userKey);
                membershipcard.setServiceID(activity.serviceId);
                // A one-element list is built because sendInvitesWithCallback takes a list of
                // cards.
                List membershipCards = new ArrayList<MembershipCard>();
                membershipCards.add(membershipcard);
                OfflineService.serviceLocator.getPlatformHub().getFileModule().sendInvitesWithCallback(membershipCards, new ApplyMemberCallback(activity));
            }
        }
        else if (activity.qrType.equals("member"))   // Invite member card
        {
            if (activity.userKey.equals(OfflineService.dataModel.selfManager.getUserInfo().getMoloKey()))
            {
                Toast.makeText(activity.context, AppUtils.getStringById(R.string.mocard_qr_memberself), Toast.LENGTH_LONG).show();
                activity.handleFailure();
            }
            else
                OfflineService.serviceLocator.getPlatformHub().getChatModule().updateMemberStatusWithCallback(activity.userKey, activity.serviceId, new InviteCallback(activity));
        }
        else if (activity.qrType.equals("exchange_point"))    // Exchange point
        {
            // Unlike the other two branches, a self-scan here fails without a toast.
            if (activity.userKey.equals(OfflineService.dataModel.selfManager.getUserInfo().getMoloKey()))
            {
                activity.handleFailure();
            }
            else
                OfflineService.dataModel.fileManagerHub.getShare().queryCardByKey(activity.userKey, new ApplyCardCallback2(activity));
        }
        else
            activity.handleFailure();   // Should not be here!
	}
}
