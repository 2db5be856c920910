/*
 * Task that opens SettingsProfileFieldActivity for the user's own profile under request code 7. It
 * passes the stored molo id and sets shouldInputName so a name is asked for.
 */
package molo.molo;

import android.content.Intent;

import molo.setting.SettingsProfileFieldActivity;

final class ProfileFieldLaunchRunnable implements Runnable {
    
    final MoloRoot root;
    final long moloId;
    
    ProfileFieldLaunchRunnable(MoloRoot root, long moloId) {
        this.root = root;
        this.moloId = moloId;
    }
    
    @Override
    public final void run() {
        
        Intent intent = new Intent(this.root.activity, SettingsProfileFieldActivity.class);
        
        intent.putExtra("isSelf", true).putExtra("moloid", this.moloId).putExtra("shouldInputName", true);
        
        this.root.activity.startActivityForResult(intent, 7);
    }
}
