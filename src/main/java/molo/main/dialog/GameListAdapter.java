/*
 * Adapter that draws the game list from the fragment's games list, which it reads and refills but
 * does not create. Each row shows the game's name, an icon, and one of three states taken from the
 * StickerItem: installed (selected), downloading (isReady, with a progress bar and a cancel
 * button) or not installed. Every row's cancel button shares one CancelDownloadListener. That
 * listener finds its game through the button's tag and shows its popup on the adapter's single
 * dialog.
 */
package molo.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.image.NetworkImageView;

import java.util.List;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.StickerItem;
import molo.gui.utils.ConfirmPopup;
import molo.main.MainActivity;
import molo.molo.R;
import molo.resources.AppUtils;

public final class GameListAdapter extends BaseAdapter{
  MainActivity activity;
  ViewHolder holder = null;
  private View.OnClickListener cancelDownloadListener;
  View.OnClickListener closeListener;
  ConfirmPopup confirmPopup;
  /**
   * One dialog for the whole adapter, reused by every row's stop-download popup and closed by
   * CloseDialogListener.
   */
  Dialog dialog;	
  GamesFragment fragment;	
  //Handler
  Handler handler = new Handler();	
  GameListAdapter self = this;
  public int count = 0;
  public int total = 0;
  
  
  
  public GameListAdapter(MainActivity activity ,GamesFragment fragment){
	  cancelDownloadListener = new CancelDownloadListener(this);
	  closeListener = new CloseDialogListener(this);	
	  this.activity = activity;	
	  this.fragment = fragment;  
	  // Built after activity is assigned, because the dialog needs it as its context.
	  this.dialog = new Dialog(this.activity,R.style.dialog);
  }
  

  /**
   * Refills fragment.games in place instead of replacing the reference, so getCount and
   * GameItemClickListener keep seeing the same list object; the ListView is then told to redraw.
   */
  public final void setGames(List list){
	    fragment.games.clear();
	    fragment.games.addAll(list);
	    notifyDataSetChanged();
	  }  

  
  

  @Override
  public int getCount() {
	return fragment.games.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position){
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {	
    // Views are inflated only for new rows. Recycled rows reuse the ViewHolder kept in the view's
    // tag, so all per-row state below must be set again on every call.
    if(convertView==null){
      holder = new ViewHolder(this);
      convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gamelist_adapter, parent ,false);
      holder.icon = (NetworkImageView)convertView.findViewById(R.id.img_Game);
      holder.name = (TextView)convertView.findViewById(R.id.tv_GameName);
      holder.state = (TextView)convertView.findViewById(R.id.tv_GameState);
      holder.downloadedIcon = (ImageView)convertView.findViewById(R.id.img_downloaded);      
      holder.downloadLayout = (LinearLayout)convertView.findViewById(R.id.ll_Download);     
      holder.cancelButton = (Button)convertView.findViewById(R.id.btn_Cancel_Download);
      holder.cancelButton.setOnClickListener(cancelDownloadListener);      
      holder.progressBar = (ProgressBar)convertView.findViewById(R.id.pb_DownloadProcess);
      holder.waitingBar = (ProgressBar)convertView.findViewById(R.id.pb_Waiting);
      convertView.setTag(holder);
    }else{
      holder = (ViewHolder)convertView.getTag();
    }
	   
    StickerItem item = (StickerItem)fragment.games.get(position);   
       
    holder.name.setText(item.name);
    if(item.icon != null){
    	holder.icon.setImageDrawable(item.icon);
    }else{
    	// Without a ready icon, the image is requested by the item id. The path is
    	// AppConfig.gamePath plus the id and is also passed as loadImage's first argument; the URL
    	// is built from the same id. For example, id 12 gives a path ending in 12 and a URL ending
    	// in /12.png.
    	ImageOptions options = new ImageOptions();
   	 	options.path = AppConfig.gamePath + item.id;   	 	
   	 	options.url = "https://images.example/img/game/" + item.id + ".png";
   	 	options.errorResId = R.drawable.icon_btn_detail_refuse;
   	 	options.placeholderResId = R.drawable.noinstall;   	 	
    	holder.icon.loadImage(options.path,options);		
    }
    // Ties this row's cancel button to its current item. A recycled row gets the new item here,
    // and CancelDownloadListener passes it on to ConfirmStopDownloadListener.
    holder.cancelButton.setTag(item);
    // Defaults for a recycled row; the branches below then override the downloaded icon and set
    // the download layout.
    holder.downloadedIcon.setVisibility(View.VISIBLE);
    holder.waitingBar.setVisibility(View.GONE);
    
    // selected is checked first, so an item that is both selected and ready shows as installed
    // (play_Game) rather than as downloading.
    if(item.selected){    	
    	holder.downloadedIcon.setVisibility(View.GONE);
    	holder.downloadLayout.setVisibility(View.GONE);
    	holder.state.setText(AppUtils.getStringById(R.string.play_Game));	
    }else{
    	if(item.isReady()){
    		holder.downloadLayout.setVisibility(View.VISIBLE);
    		holder.downloadedIcon.setVisibility(View.GONE);
    		holder.state.setText(AppUtils.getStringById(R.string.downloading));
    		holder.progressBar.setProgress(((StickerItem)fragment.games.get(position)).getProgress());
    	}else{    		
    		holder.downloadLayout.setVisibility(View.GONE);
    		holder.downloadedIcon.setVisibility(View.VISIBLE);
    		holder.state.setText(AppUtils.getStringById(R.string.no_Install));
    	}
    }
    return convertView;
  }



}
