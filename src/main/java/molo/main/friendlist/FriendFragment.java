/*
 * Friends tab fragment: onCreate looks up ChatModule and ConnectionEvents through OfflineService's
 * service locator, onCreateView wires the list and the search controls in the activity's title
 * bar, and onResume and onPause add and remove this fragment as a ConnectionEvents listener.
 * refreshList only sends a request; the answer arrives in onListUpdated, which builds the sections
 * and carries each section's expanded state over. onStarted, onFinished and onStopped each request
 * the list again.
 */
package molo.main.friendlist;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.List;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.dispatch.EventHub;
import gs.molo.moloapp.events.ConnectionEvents;
import gs.molo.moloapp.dispatch.events.listener.ConnectionListener;
import molo.gui.utils.ConfirmPopup;
import molo.main.MainActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatGroup;

/**
 * Friends tab: the friend list in sections (ChatGroup, see FriendSections), searched from the
 * title bar. It is rebuilt each time the friend model answers (10032, through ConnectionEvents).
 */
public class FriendFragment extends Fragment implements ConnectionListener
{
    /**
     * Set in onAttach; the cast requires MainActivity as host.
     */
    MainActivity activity;
    ChatModule chatModule;
    ConfirmPopup confirmPopup;
    ConnectionEvents connectionEvents;
    /**
     * Dialog shared by the profile panel and the popups; onPause dismisses it.
     */
    Dialog dialog;
    FriendPanel profileDialog;
    long userId;
    byte clickedType;

    View searchBar;
    EditText searchInput;
    SearchTextWatcher searchWatcher;
    View clearButton;
    /**
     * True while the search bar is open; selects the search request and the key passed to
     * FriendSections.
     */
    boolean searching = false;

    ExpandableListView friendList;
    FriendListAdapter adapter;

    static void showNoNetwork(FriendFragment fragment)
    {
        Toast.makeText(fragment.activity, R.string.hint_NoInterNet, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Built before FriendPanel, which receives this same dialog.
        dialog = new Dialog(activity, R.style.dialog);
        chatModule = (ChatModule) OfflineService.serviceLocator.findComponent(ChatModule.class);
        connectionEvents = (ConnectionEvents) ((EventHub) OfflineService.serviceLocator.findComponent(EventHub.class)).findComponent(ConnectionEvents.class);
        profileDialog = new FriendPanel(activity, this, dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FrameLayout panel = (FrameLayout) inflater.inflate(R.layout.friendlist_panel, null);
        friendList = (ExpandableListView) panel.findViewById(R.id.elv_FriendList);
        adapter = new FriendListAdapter(activity, this);
        friendList.setAdapter(adapter);
        friendList.setOnGroupClickListener(new SectionClickListener(this));

        View.OnClickListener searchListener = new SearchClickListener(this);
        // The search controls sit in the activity's title bar, not in this panel, so they are
        // found through activity; one listener serves search, exit and clear.
        activity.findViewById(R.id.btn_title_friend_search).setOnClickListener(searchListener);
        activity.findViewById(R.id.ll_friend_search_exit).setOnClickListener(searchListener);
        searchBar = activity.findViewById(R.id.ll_title_friend_search);
        clearButton = activity.findViewById(R.id.ll_friend_search_clear);
        clearButton.setOnClickListener(searchListener);
        searchInput = (EditText) activity.findViewById(R.id.et_FriendSearch);
        searchWatcher = new SearchTextWatcher(this);
        // Kept in a field so onDestroyView removes this exact instance; otherwise each new view
        // would add one more watcher to the title bar's field.
        searchInput.addTextChangedListener(searchWatcher);
        return panel;
    }

    @Override
    public void onDestroyView()
    {
        searchInput.removeTextChangedListener(searchWatcher);
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Listens only while resumed; answers that come while paused are missed, and this call to
        // refreshList asks again.
        connectionEvents.addListener(this);
        refreshList();
        // A group invitation opened from its notification shows its profile once.
        if (activity.inviteRoomKey != null)
        {
            FriendListAdapter.showGroupProfile(adapter, OfflineService.dataModel.groupManager.getGroup(activity.inviteRoomKey));
            activity.inviteRoomKey = null;
        }
    }

    @Override
    public void onPause()
    {
        connectionEvents.removeListener(this);
        // Closes any open panel or popup so it does not stay up over another tab or screen.
        dialog.dismiss();
        super.onPause();
    }

    /**
     * Asks the friend model for the list again, searched while a search text is typed.
     */
    public final void refreshList()
    {
        if (searching)
        {
            // The typed text goes with the request, so the answer is already filtered to it.
            ConnectionEvents.sendErrorMessage(searchInput.getText().toString());
        }
        else
        {
            ConnectionEvents.sendStatusRequest();
        }
    }

    /**
     * 10032 brings the friend model's notices of new friends; the sections are built around them.
     */
    @Override
    public final void onListUpdated(List list)
    {
        activity.hideProgress();
        // Null when not searching; the same value goes to FriendSections.build and to the adapter,
        // so list and highlight agree.
        String searchKey = searching ? searchInput.getText().toString() : null;
        List<ChatGroup> sections = FriendSections.build(list, searchKey);
        // A section closed by the user stays closed when the list comes again.
        for (int i = 0; i < adapter.getGroupCount(); i++)
        {
            ChatGroup old = (ChatGroup) adapter.getGroup(i);
            for (ChatGroup section : sections)
            {
                // Sections match by type and name, e.g. a closed section of the same type and name
                // stays closed.
                if (section.type == old.type && section.name.equals(old.name))
                    section.expanded = old.expanded;
            }
        }
        adapter.setGroups(sections);
        adapter.setSearchKey(searchKey);
        // Done after setGroups so indexes refer to the new sections; the list keeps its own
        // expanded state, which this loop brings in line with each flag.
        for (int i = 0; i < sections.size(); i++)
        {
            if (sections.get(i).expanded)
            {
                friendList.expandGroup(i);
            }
            else
            {
                friendList.collapseGroup(i);
            }
        }
    }

    /**
     * A block or delete failed: 65535 no connection, 65534 the transfer failed.
     */
    @Override
    public final void onStatus(int code)
    {
        activity.hideProgress();
        // Other codes only hide the progress indicator, with no message.
        if (code == 65535)
        {
            Toast.makeText(activity, R.string.hint_Disconnect, Toast.LENGTH_SHORT).show();
        }
        else if (code == 65534)
        {
            Toast.makeText(activity, R.string.hint_TransPackageFail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 10016: a block went through.
     */
    @Override
    public final void onStarted()
    {
        refreshList();
    }

    /**
     * 10034: a friend was deleted.
     */
    @Override
    public final void onFinished()
    {
        refreshList();
    }

    /**
     * 10050: the friend categories changed.
     */
    @Override
    public final void onStopped()
    {
        refreshList();
    }
}
