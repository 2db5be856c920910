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
        // The row position is both the new index and the saved value, as a decimal string: row 2
        // saves "2". The order is save, then notify, then close the dialog.
        TextSizeHolder holder = (TextSizeHolder)view.getTag();
        adapter.popup.activity.textSizeIndex = holder.position;
    	adapter.popup.activity.textSizeButton.setText(AppConfig.fontSizeLabels[holder.position]);
    	ChatManager chatManager = OfflineService.getDataModel().chatManager;
    	String value = ""+holder.position;
    	chatManager.dataModel.settings.store.setFontSizeIndex(value);
    	chatManager.dataModel.settings.store.save();
        OfflineService.instance.getEventBus().notifyChanged();
        adapter.popup.activity.textSizeDialog.dismiss();
    }
}
