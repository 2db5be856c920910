/*
 * Moves MoloRoot on to MainActivity. It clears the shared uploadIndex and starts MainActivity for
 * request code 9, bringing an existing instance to the front.
 */
package molo.molo;

import android.content.Intent;
import android.util.Log;

import gs.molo.moloapp.model.DataManager;
import molo.main.MainActivity;

final class MoloRootGoToMainRunnable implements Runnable {
    
    final MoloRoot root;
    
    MoloRootGoToMainRunnable(MoloRoot root) {
        this.root = root;
    }
    
    @Override
    public final void run() {
        
        Log.i("molo.molo.MoloRoot", "mGo2MainActivity");
        
        // Drops any queued copies of this runnable, so a delayed post and a direct run cannot both
        // launch MainActivity.
        this.root.handler.removeCallbacks(this);
        
        DataManager dataModel = OfflineService.getDataModel();
        dataModel.uploadIndex.clear();
        
        Intent intent = new Intent(this.root.activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        
        this.root.activity.startActivityForResult(intent, 9);
    }
}
