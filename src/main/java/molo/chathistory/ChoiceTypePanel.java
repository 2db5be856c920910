/*
 * Builds the attachment-type chooser by inflating a layout, setting its title and filling a grid
 * with eight label and icon pairs. The labels and icons arrays line up by index, so the seventh
 * entry of each is the friend-data choice and the eighth is an empty label with a null icon.
 * Clicks on the surrounding layout go to FlipperDismissClickListener, and taps on grid items go to
 * ChoiceTypeItemClickListener, both bound to this panel.
 */
package molo.chathistory;

import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import molo.molo.R;
import molo.resources.AppUtils;

public final class ChoiceTypePanel {
	/**
	 * Static, so it is shared by all instances, and each constructor call overwrites it with the
	 * latest activity.
	 */
	static ChatHistoryActivity activity;
	LinearLayout view;
	/**
	 * Field initializer, so the string lookups run for each new panel before the constructor body.
	 */
	String[] labels = {
			AppUtils.getStringById(R.string.chioce_Img), 
			AppUtils.getStringById(R.string.talking_Photo), 
			AppUtils.getStringById(R.string.chioce_Movie), 
			AppUtils.getStringById(R.string.chioce_File), 
			AppUtils.getStringById(R.string.send_Voice), 
			AppUtils.getStringById(R.string.send_My_Position), 
			AppUtils.getStringById(R.string.send_Friend_Data), 
			"",
			};
	Drawable[] icons;
	public GridView grid;
	public ChoiceTypeAdapter adapter;
	
	public ChoiceTypePanel(ChatHistoryActivity activity) {
		ChoiceTypePanel.activity = activity;
		this.view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.choosetype, null);
		((TextView)view.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.hint_Choose));
		view.setOnClickListener(new FlipperDismissClickListener(this));
		// Kept in the same order and length as labels, eight entries with the last one null, so
		// each grid position matches its label.
		icons = new Drawable[] {
				ChoiceTypePanel.activity.getResources().getDrawable(R.drawable.icon_send_picture),	
				ChoiceTypePanel.activity.getResources().getDrawable(R.drawable.icon_send_camera),
				ChoiceTypePanel.activity.getResources().getDrawable(R.drawable.icon_send_media),								
				ChoiceTypePanel.activity.getResources().getDrawable(R.drawable.icon_send_file),		
				ChoiceTypePanel.activity.getResources().getDrawable(R.drawable.icon_send_voice),	
				ChoiceTypePanel.activity.getResources().getDrawable(R.drawable.icon_send_position),
				ChoiceTypePanel.activity.getResources().getDrawable(R.drawable.icon_send_frienddata), 
				null,
		};
		
		// Created after icons is filled, because the adapter takes both arrays.
		adapter = new ChoiceTypeAdapter(activity, labels, icons);
		
		grid = (GridView) view.findViewById(R.id.gv_choosetype);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new ChoiceTypeItemClickListener(this));
	}
	
}
