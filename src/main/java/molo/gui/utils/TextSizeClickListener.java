/*
 * Applies a picked text size: it updates the activity's index and button label, saves the index to
 * the chat settings, notifies the event bus and closes the size dialog.
 */
package molo.gui.utils;

import android.view.View;

import gs.molo.moloapp.model.ChatManager;

import molo.Data.Extra.AppConfig;
import molo.molo.OfflineService;

final class TextSizeClickListener implements View.OnClickListener {
    
	final TextSizeAdapter adapter;

    TextSizeClickListener(TextSizeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        TextSizeHolder holder = (TextSizeHolder)view.getTag();
        adapter.popup.activity.textSizeIndex = holder.position;
    	adapter.popup.activity.textSizeButton.setText(AppConfig.sizeLabels[holder.position]);
    	ChatManager chatManager = OfflineService.getDataModel().chatManager;
    	// Saved as a decimal string, so row 2 becomes "2", the form Integer.valueOf parses back.
    	String value = ""+holder.position;
    	chatManager.dataManager.settings.setFontSizeIndex(value);
    	chatManager.dataManager.settings.save();
        OfflineService.instance.getEventBus().notifyChanged();
        adapter.popup.activity.textSizeDialog.dismiss();
    }
}
