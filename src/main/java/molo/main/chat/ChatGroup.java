package molo.main.chat;

import de.greenrobot.dao.query.LazyList;

import java.util.List;

import molo.DataStructure.ChatRoomItem;

/**
 * One section of the chat search results. In listMode 1 its rows are rooms whose name matches;
 * in listMode 0 each row is a room with the matching messages of that room (getSearchResults).
 * type 0 sections count getRooms(), the others getGroupRooms(); both are the same rows.
 */
public final class ChatGroup {
  public int type;
  public String title;
  public boolean expanded = true;
  public int listMode;
  private final List rooms;
  private final List searchResults;

  public ChatGroup(int type, String title, int listMode, List rooms, List searchResults) {
    this.type = type;
    this.title = title;
    this.listMode = listMode;
    this.rooms = rooms;
    this.searchResults = searchResults;
  }

  public final List getRooms() {
    return rooms;
  }

  public final List getGroupRooms() {
    return rooms;
  }

  public final ChatRoomItem getRoom(int position) {
    return (ChatRoomItem) rooms.get(position);
  }

  public final LazyList getSearchResults(int position) {
    return (LazyList) searchResults.get(position);
  }
}
