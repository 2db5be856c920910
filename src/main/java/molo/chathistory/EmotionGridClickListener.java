/*
 * Inserts an emoticon into the chat input when a grid cell is tapped, using the cell position to
 * build the emoticon code.
 */
package molo.chathistory;

import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;

import molo.Data.Extra.EmoticonParser;

final class EmotionGridClickListener implements AdapterView.OnItemClickListener {
	final EmotionPanel panel;
	
	EmotionGridClickListener(EmotionPanel panel){
		this.panel=panel;
	}
	
	
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The parser receives the whole current input text together with the code built from the
		// tapped position, and its result is the text that gets inserted.
		Spannable text = EmoticonParser.parseEmoticonsCounted(panel.activity, panel.activity.inputEdit.getText().toString(), 
				"01\t`" + EmoticonParser.padEmoticonCode(String.valueOf(arg2)));
		if(panel.activity.inputEdit.getSelectionStart() != panel.activity.inputEdit.getSelectionEnd()){
			//當Edittext有選取文字時，直接加在文字最後
			panel.activity.inputEdit.append(text);
		}else{
			// With no selection, the start and end are equal, so the emoticon goes in at the
			// cursor without replacing anything.
			panel.activity.inputEdit.getText().insert(panel.activity.inputEdit.getSelectionEnd(), text);
		}
	}
}
