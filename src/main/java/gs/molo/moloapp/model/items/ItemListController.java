/*
 * Holds a list of entries and passes changes to it on as service messages. setItems stores the
 * list and sends it with code 23010. deleteItem reads the list that setItems stored and sends the
 * entry at idx with code 23012.
 */
package gs.molo.moloapp.model.items;

import android.os.Message;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.MediaFolderLoader;

import java.util.ArrayList;

public final class ItemListController
{
  ArrayList     items;
  MediaFolderLoader parent;
  DataManager   model;
  
  public ItemListController(MediaFolderLoader loader)
  {
    this.parent = loader;
    this.model = this.parent.dataManager;
  }
  

  /**
   * idx must be a valid index into the stored list, or ArrayList.get throws before any message is
   * created.
   */
  public final void deleteItem(int idx)
  {
    Message localMessage = MessageFactory.create(23012, this.items.get(idx));
    DataManager.dispatchToService(localMessage);
  }
  
  public final void setItems(@SuppressWarnings("rawtypes") ArrayList items)
  {
    // The caller's list object is kept as it is, so deleteItem indexes into whatever that list
    // holds when deleteItem is called.
    this.items = items;
    Message localMessage = MessageFactory.create(23010, items);
    DataManager.dispatchToService(localMessage);
  }
  


}
