/*
 * Refills DataManager.messageItems from friend category 0, then copies those items into a snapshot
 * list, clearing the displayed list each time. Call reload before refreshSnapshot so the snapshot
 * holds the fresh items.
 */
package molo.Data.messages;

import gs.molo.moloapp.model.DataManager;

import java.util.ArrayList;
import java.util.List;

public final class ListState{
    DataManager model;
    private List buffer;
    public List displayed;
    public List snapshot;

    public ListState(DataManager model){
        this.model = model;
        this.buffer = new ArrayList();
        this.displayed = new ArrayList();
        this.snapshot = new ArrayList();
    }

    /**
     * Clears before fetching, so if getCategoryPlayers(0) throws, messageItems is left empty.
     */
    public final void reload(){
        this.model.messageItems.clear();
        List items = this.model.friendManager.getCategoryPlayers(0);
        this.model.messageItems.addAll(items);
    }

    /**
     * The snapshot holds references to the same item objects, not copies, and is rebuilt from
     * scratch so earlier entries never linger.
     */
    public final void refreshSnapshot(){
        this.displayed.clear();
        this.snapshot.clear();
        this.snapshot.addAll(this.model.messageItems);
    }
}
