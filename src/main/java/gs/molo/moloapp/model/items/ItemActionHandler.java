/*
 * Sends a delete request for one entry of the items list as a service message. The constructor
 * takes the data manager from the loader, and deleteItem sends the entry at idx with code 23008.
 */
package gs.molo.moloapp.model.items;

import android.os.Message;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.MediaFolderLoader;

import java.util.ArrayList;

public final class ItemActionHandler
{
  ArrayList     items;
  MediaFolderLoader parent;
  DataManager   model;
  
  public ItemActionHandler(MediaFolderLoader loader)
  {
    this.parent = loader;
    this.model = this.parent.dataManager;
  }
  

  /**
   * idx must lie in 0..items.size()-1, or ArrayList.get throws IndexOutOfBoundsException before
   * anything is dispatched.
   */
  public final void deleteItem(int idx)
  {
	  Message localMessage = MessageFactory.create(23008, this.items.get(idx));
	  DataManager.dispatchToService(localMessage);
  }


}
