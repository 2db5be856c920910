/*
 * Runs the chat tab. It shows the room list, or an empty-state panel, and a searchable expandable
 * list of hits. It wires search controls that live in the activity's title bar. Search runs
 * through the chat manager with a callback. While the search is running, a progress dialog is
 * shown and a repeating timeout task is armed. stopWaiting ends both. Back presses step out of
 * search before they finish the activity.
 */
package molo.main.chat;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.dispatch.chat.ChatUserModel;

import molo.gui.utils.ConfirmPopup;
import molo.main.BackHandler;
import molo.main.MainActivity;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.molo.R;

public class ChatFragment extends Fragment implements BackHandler
{
   FrameLayout panel;
   public LinearLayout noChatPanel;
   ConfirmPopup popup;
   ListView roomList;
   ChatListAdapter roomAdapter;
   MainActivity activity;
   Dialog dialog;
   ProgressDialog progressDialog;
   /**
    * Together, timeoutTask, searching, timeoutMillis, timeoutCount and handler form the search
    * timeout. showWaiting arms it, ChatTimeoutTask reposts itself every timeoutMillis while
    * searching is true, and stopWaiting clears the flag so the next run stops.
    */
   Runnable timeoutTask;
   boolean searching = false;
   int timeoutMillis = 1000;
   int timeoutCount = 0;
   Handler handler = new Handler();
   AutoCompleteTextView searchInput;
   SearchTextWatcher searchWatcher = null;
   LinearLayout searchBar = null; 
   private Button searchButton = null;
   private LinearLayout exitButton = null;
   private LinearLayout clearButton = null;
   FrameLayout notFoundView = null;

   ChatListExpandableAdapter groupAdapter = null;
   ExpandableListView contactList = null;
   private ChatUserModel chatService = null;


   DataCallback searchCallback = new ChatSearchCallback(this);
   
   // 当UI被点击时执行的方法。
   View.OnClickListener clickListener = new ChatClickListener(this);
   /**
    * With non-empty input, this shows the wait dialog and starts an asynchronous room search, and
    * ChatSearchCallback later fills groupAdapter. With empty input, it hides the clear button, the
    * not-found view and the result list instead.
    */
   final void runSearch()
   {
      if (!TextUtils.isEmpty(searchInput.getText()))
      {
         showWaiting();
         clearButton.setVisibility(View.VISIBLE);
         contactList.setVisibility(View.VISIBLE);
         String filterWholeWord = searchInput.getText().toString();
         OfflineService.dataModel.chatManager.searchRooms(filterWholeWord, searchCallback);
      }
      else
      {
         clearButton.setVisibility(View.GONE);
         notFoundView.setVisibility(View.GONE);
         contactList.setVisibility(View.GONE);
      }
   }

   /**
    * This needs progressDialog, which onCreate builds. It is called from refreshList and from each
    * search callback.
    */
   final void stopWaiting()
   {
      searching = false;
      timeoutCount = 0;
      progressDialog.dismiss();
   }

   @Override
   public void onAttach(Activity activity)
   {
      Log.i("molo.main.ChatFragment", "onAttach()............");
      super.onAttach(activity);
      // The cast means this fragment can only be attached to MainActivity.
      this.activity = (MainActivity) activity;
   }

   @Override
   // 首先执行onCreate,建立dialog，progress dialog, timeout task
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      Log.i("molo.main.ChatFragment", "onCreate()............");

      dialog = new Dialog(activity, R.style.dialog);
      progressDialog = new ProgressDialog(activity);
      progressDialog.setCancelable(false);
      progressDialog.setMessage(molo.resources.AppUtils.getStringById(R.string.string_loadingMSG));
      timeoutTask = new ChatTimeoutTask(this);
      // The chat user model is fetched from the service locator once per fragment creation.
      chatService = ((ChatModule)(OfflineService.serviceLocator.findComponent(ChatModule.class))).getChatUserModel();      
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      Log.i("molo.main.ChatFragment", "onCreateView()............");
     
      panel = (FrameLayout) inflater.inflate(R.layout.chatlist_panel, null);
      noChatPanel = (LinearLayout) panel.findViewById(R.id.no_chat_panel);
      roomList = (ListView) panel.findViewById(R.id.lv_roomlist);
      roomAdapter = new ChatListAdapter(activity, this);
      roomList.setAdapter(roomAdapter);

      contactList = (ExpandableListView) panel.findViewById(R.id.elv_ContactList);
      groupAdapter = new ChatListExpandableAdapter( activity, this);
      contactList.setAdapter(groupAdapter);
      contactList.setOnGroupClickListener(new GroupClickListener(this));   
      // setSearchListener
      searchBar = (LinearLayout) activity.findViewById(R.id.ll_title_chat_search);
        
      searchButton = (Button) activity.findViewById(R.id.btn_title_chat_search);
      searchButton.setOnClickListener(clickListener);
        
      exitButton = (LinearLayout) activity.findViewById(R.id.ll_chat_search_exit);
      exitButton.setOnClickListener(clickListener);
      clearButton = (LinearLayout) activity.findViewById(R.id.ll_chat_search_clear);    
      clearButton.setOnClickListener(clickListener);
        
      notFoundView = (FrameLayout) panel.findViewById(R.id.fl_SearchNotFound);
      searchInput = (AutoCompleteTextView) activity.findViewById(R.id.ACT_ChatSearch);
      searchWatcher = new SearchTextWatcher(this);
      searchInput.addTextChangedListener(searchWatcher);
      return panel;
   }

   @Override
   public void onDestroyView()
   {
      // The input belongs to the activity and outlives this view. The watcher is removed so that
      // text edits stop reaching this fragment's destroyed views.
      if (searchInput != null && searchWatcher != null)
      {
         searchInput.removeTextChangedListener(searchWatcher);
      }
      searchWatcher = null;
      super.onDestroyView();
   }

   @Override
   public void onResume()
   {
      super.onResume();
      
      Log.i("molo.main.ChatFragment", "onResume()............");

      refreshList();
   }

   /**
    * The counter is reset before posting so the timeout always starts from zero. The task first
    * fires one timeoutMillis (1000 ms) later.
    */
   public final void showWaiting()
   {
      searching = true;
      timeoutCount = 0;
      handler.postDelayed(timeoutTask, timeoutMillis);
      progressDialog.show();
   }

   public final void scheduleRetry()
   {
      handler.postDelayed(new RetryRunnable(this), 1000);
   }

   public final void scrollToTop()
   {
      if (roomList != null)
      {
         roomList.smoothScrollToPosition(0);
      }
   }

   /**
    * This also runs from onResume. Before onCreateView, noChatPanel is null, so only the wait
    * state is reset. Otherwise the empty-state panel is updated, the current query is rerun, the
    * head cache is cleared and a refresh is posted to the handler.
    */
   public final void refreshList()
   {
      stopWaiting();// resetWaiting
      if (noChatPanel != null)
      {
         if (noChatPanel != null)
         {
            if (OfflineService.getDataModel().chatManager.getSortedRoomList().size() > 0)
            {
               noChatPanel.setVisibility(View.GONE);
            }
            else             
            {
               noChatPanel.setVisibility(View.VISIBLE);
            }
         }
         runSearch();
         roomAdapter.headCache.clear();
         handler.post(new RefreshRunnable(this));
      }
   }

   /**
    * Mode flips between 0 and 1. In mode 1, the search button and the right title-bar layout are
    * hidden, and notifyDataSetChanged makes the room adapter redraw for the new mode.
    */
   public final void toggleSearch()
   {
      if (roomAdapter.mode == 0)
      {
         roomAdapter.mode = 1;
      }
      else
      {
         roomAdapter.mode = 0;
      }
      roomAdapter.notifyDataSetChanged();
      if (roomAdapter.mode == 0)
      {
         searchButton.setVisibility(View.VISIBLE);
         activity.rootLayout.findViewById(R.id.btn_title_chat_right_layout).setVisibility(View.VISIBLE);
      }
      else
      {
         searchButton.setVisibility(View.GONE);
         activity.rootLayout.findViewById(R.id.btn_title_chat_right_layout).setVisibility(View.GONE);
      }
   }

   /**
    * Each press undoes one step in turn: it clears the text, hides the search bar, leaves mode 1,
    * and only in mode 0 with nothing else open does it finish the activity.
    */
   @Override
   public final void handleBack()
   {
      if (!TextUtils.isEmpty(searchInput.getText()))
      {
         searchInput.setText("");
      }
      else if (searchBar.getVisibility() == View.VISIBLE)
      {
         searchBar.setVisibility(View.GONE);
      }
      else if (roomAdapter.mode == 0)
      {
         activity.finishWithResult();
      }
      else
      {
         toggleSearch();
      }
   }
}
