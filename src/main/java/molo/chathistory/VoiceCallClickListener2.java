/*
 * Starts a voice call to the activity's current user when the voice call strip is tapped; clicks
 * from any other view id are ignored.
 */
package molo.chathistory;

import android.view.View;

import molo.molo.R;
import molo.voice.CallHelper;

final class VoiceCallClickListener2 implements View.OnClickListener {
    final ChatSubmenuPanel panel;

    VoiceCallClickListener2(final ChatSubmenuPanel panel2) {
        super();
        this.panel = panel2;
    }

    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.chat_submenu_voice_call_panel: {
                CallHelper.startCall(this.panel.activity, this.panel.activity.currentUser.getMoloKey());
                break;
            }
        }
    }
}
