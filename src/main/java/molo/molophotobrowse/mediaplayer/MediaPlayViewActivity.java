/*
 * Builds the file path by joining DataManager.sessionToken, "person/", the "dictionary" extra and
 * the "fileName" extra. It attaches a MediaController and starts playback at once in onCreate. The
 * title shows the "trueName" extra, and onPause pauses the video.
 */
package molo.molophotobrowse.mediaplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import gs.molo.moloapp.model.DataManager;

import java.io.File;

import molo.molo.R;
import molo.molo.moloActivity;

/**
 * Plays a video message: "dictionary" and "fileName" name the stored file under person/, and
 * "trueName" is the name the sender gave it.
 */
public class MediaPlayViewActivity extends moloActivity
{
	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View root = getLayoutInflater().inflate(R.layout.media_play_activity, null);
		((TextView) root.findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("trueName"));
		videoView = (VideoView) root.findViewById(R.id.vv_media);
		setView(root);
		// No separator is added after sessionToken, so it works as a prefix that ends where
		// "person/" begins. Example: dictionary d and fileName f.mp4 give the tail person/d/f.mp4.
		File file = new File(DataManager.sessionToken + "person/" + getIntent().getStringExtra("dictionary") + "/" + getIntent().getStringExtra("fileName"));
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(file.getPath());
		videoView.start();
	}

	@Override
	protected void onPause()
	{
		// Paused before super.onPause, so playback stops while the activity is still in its
		// pausing state.
		videoView.pause();
		super.onPause();
	}
}
