/*
 * Builds the "other" tab as a grid of six cells with a title, icon and unread badge for each.
 * Badge counts come from the status manager and are re-read on every resume. Cell taps go to
 * OtherItemClickListener, which uses the fragment's shared dialog for the feedback popup. The
 * remaining lifecycle overrides only log.
 */
package molo.main.other;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import molo.main.MainActivity;
import molo.molo.OfflineService;
import molo.molo.R;

public class OtherFragment extends Fragment
{
   MainActivity activity;
   Drawable[] icons;
   LinearLayout.LayoutParams layoutParams;
   /**
    * Index positions line up with icons, badges and the click switch: 0 add friend, 1 settings, 2
    * emotions, 3 news, 4 feedback. The empty sixth entry is a blank filler cell that the adapter
    * paints in a plain color and that the click listener ignores. The strings are resolved when
    * the fragment is constructed.
    */
   String[] titles = {molo.resources.AppUtils.getStringById(R.string.add_Friend), molo.resources.AppUtils.getStringById(R.string.title_Setting) , molo.resources.AppUtils.getStringById(R.string.title_EmotionSet), molo.resources.AppUtils.getStringById(R.string.title_NewsInformation), molo.resources.AppUtils.getStringById(R.string.title_QuestionFeedback), ""};
   public String[] badges;
   LinearLayout panel;
   GridView gridView;
   public OtherGridAdapter adapter;
   Dialog dialog;
   public int pageIndex = 0;
   
   @Override
   public void onActivityCreated(Bundle savedInstanceState)
   {
      super.onActivityCreated(savedInstanceState);
      Log.i("molo.main.OtherFragment", "onActivityCreate()............");
   }
   
   @Override
   public void onAttach(Activity activity)
   {
      Log.i("molo.main.OtherFragment", "onAttach()............");
      super.onAttach(activity);
      this.activity = (MainActivity) activity;
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      
      // The dialog needs the activity that onAttach stores, so it is built here rather than at
      // construction.
      dialog = new Dialog(activity, R.style.dialog);
   }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      Log.i("molo.main.OtherFragment", "onCreateView()............");
      
      panel = (LinearLayout) inflater.inflate(R.layout.other_panel, null);
      layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      icons = new Drawable[] { activity.getResources().getDrawable(R.drawable.icon_other_addfriend), activity.getResources().getDrawable(R.drawable.icon_other_setting), activity.getResources().getDrawable(R.drawable.icon_other_pic), activity.getResources().getDrawable(R.drawable.icon_other_news), activity.getResources().getDrawable(R.drawable.icon_other_question), activity.getResources().getDrawable(R.drawable.icon_other_transparent)};
      // Slots 0 to 4 of the status manager give the badge text for the first five cells. The fixed
      // "0" keeps the filler cell's badge hidden.
      badges = new String[] { OfflineService.getDataModel().statusManager.getValue(0), OfflineService.getDataModel().statusManager.getValue(1), OfflineService.getDataModel().statusManager.getValue(2), OfflineService.getDataModel().statusManager.getValue(3), OfflineService.getDataModel().statusManager.getValue(4), "0"};
      adapter = new OtherGridAdapter(activity, titles, icons, badges);
      gridView = (GridView) panel.findViewById(R.id.gv_Other);
      gridView.setAdapter(adapter);
      gridView.setOnItemClickListener(new OtherItemClickListener(this));
      
      return panel;
   }
   
   @Override
   public void onDestroy()
   {
      super.onDestroy();
      Log.i("molo.main.OtherFragment", "onDestroy()............");
   }
   
   @Override
   public void onDestroyView()
   {
      super.onDestroyView();
      Log.i("molo.main.OtherFragment", "onDestroyView()............");
   }
   
   @Override
   public void onDetach()
   {
      super.onDetach();
      Log.i("molo.main.OtherFragment", "onDetach()............");
   }
   
   @Override
   public void onPause()
   {
      super.onPause();
      Log.i("molo.main.OtherFragment", "onPause()............");
   }
   
   @Override
   public void onResume()
   {
      super.onResume();
      // The counts are refreshed before they are read. A new array is then handed to the adapter,
      // so the grid shows changes made while the tab was away.
      OfflineService.dataModel.statusManager.refreshCounts();
      badges = new String[] { OfflineService.getDataModel().statusManager.getValue(0), OfflineService.getDataModel().statusManager.getValue(1), OfflineService.getDataModel().statusManager.getValue(2), OfflineService.getDataModel().statusManager.getValue(3), OfflineService.getDataModel().statusManager.getValue(4), "0" };
      adapter.badges = badges;
      adapter.notifyDataSetChanged();
      
      Log.i("molo.main.OtherFragment", "onResume()............");
   }
   
   @Override
   public void onStart()
   {
      super.onStart();
      Log.i("molo.main.OtherFragment", "onStart()............");
   }
   
   @Override
   public void onStop()
   {
      super.onStop();
      Log.i("molo.main.OtherFragment", "onStop()............");
   }
}
