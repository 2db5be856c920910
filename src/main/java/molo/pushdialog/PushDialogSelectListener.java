/*
 * Updates the push dialog when the gallery selection changes: records the position as
 * currentIndex, shows the sender name and an "n/total" counter, shows navigation arrows by
 * position, then configures the input box and buttons from the sender's relation type in the
 * friend manager. Every lookup indexes ChatManager.pushMessages by the new currentIndex, so
 * gallery positions must match that list.
 */
package molo.pushdialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import gs.molo.moloapp.model.ChatManager;
import molo.DataStructure.ChatMessage;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatUser;

final class PushDialogSelectListener implements AdapterView.OnItemSelectedListener {
    final PushDialogActivity activity;

    PushDialogSelectListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Stored first because every later line here, and the block, delete and open-chat
        // listeners, read it.
        activity.currentIndex = position;

        activity.senderName.setText(((ChatMessage) ChatManager.pushMessages.get(activity.currentIndex)).senderName);

        // The counter is one-based: position 0 of 3 shows "1/3".
        activity.messageNum.setText((activity.currentIndex + 1) + "/" + ChatManager.pushMessages.size());

        // Both arrows are hidden first, so with one message neither shows; with three, position 0
        // shows next, 2 shows previous, 1 shows both.
        activity.nextArrow.setVisibility(View.GONE);
        activity.prevArrow.setVisibility(View.GONE);

        if (ChatManager.pushMessages.size() > 1) {
            if (activity.currentIndex == 0) {
                activity.nextArrow.setVisibility(View.VISIBLE);
            } else if (activity.currentIndex == ChatManager.pushMessages.size() - 1) {
                activity.prevArrow.setVisibility(View.VISIBLE);
            } else {
                activity.prevArrow.setVisibility(View.VISIBLE);
                activity.nextArrow.setVisibility(View.VISIBLE);
            }

        }

        // 判斷是否為好友
        ChatUser sender = OfflineService.getDataModel().friendManager.findPlayer(((ChatMessage) ChatManager.pushMessages.get(activity.currentIndex)).moloId);
        // If findPlayer returns null, the input box and buttons keep the state the previous
        // selection left.
        if(sender!=null){
            // Only relation types 1 and 6 have their own branch; any other value takes default,
            // which is written first but still matched last.
            switch(sender.getRelationType()){
                // Default: input disabled with the no_Add_Him_Friend hint centred, send, close and
                // express hidden, join and block shown.
                default:{
                    activity.inputText.setEnabled(false);
                    activity.inputText.setHint(activity.getString(R.string.no_Add_Him_Friend));
                    activity.inputText.setHintTextColor(Color.parseColor("#4D3900"));
                    activity.inputText.setGravity(Gravity.CENTER);
                    activity.sendButton.setVisibility(View.GONE);
                    activity.joinButton.setVisibility(View.VISIBLE);
                    activity.blockButton.setVisibility(View.VISIBLE);
                    activity.closeButton.setVisibility(View.GONE);
                    activity.expressButton.setVisibility(View.GONE);
                    break;
                }
                // Type 6: input disabled with the official_Account_Msg hint left-aligned, only
                // close and express visible.
                case 6: {
                    activity.inputText.setEnabled(false);
                    activity.inputText.setHint(activity.getString(R.string.official_Account_Msg));
                    activity.inputText.setHintTextColor(Color.parseColor("#4D3900"));
                    activity.inputText.setGravity(Gravity.LEFT);

                    activity.sendButton.setVisibility(View.GONE);
                    activity.joinButton.setVisibility(View.GONE);
                    activity.blockButton.setVisibility(View.GONE);
                    activity.closeButton.setVisibility(View.VISIBLE);
                    activity.expressButton.setVisibility(View.VISIBLE);
                    break;
                }
                // Type 1: input enabled with an empty hint, send, close and express visible, join
                // and block hidden.
                case 1 :{
                    activity.inputText.setEnabled(true);
                    activity.inputText.setHint("");
                    activity.inputText.setHintTextColor(Color.parseColor("#000000"));
                    activity.inputText.setGravity(Gravity.LEFT);
                    activity.sendButton.setVisibility(View.VISIBLE);
                    activity.joinButton.setVisibility(View.GONE);
                    activity.blockButton.setVisibility(View.GONE);
                    activity.closeButton.setVisibility(View.VISIBLE);
                    activity.expressButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

    }

    /**
     * Losing the selection leaves the dialog unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView arg0) {
    }
}
