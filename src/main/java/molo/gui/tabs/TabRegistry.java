/*
 * Holds lists and maps for recent items, sessions and messages, plus a tab table filled with three
 * TabInfo entries. Those entries use keys 1 to 3 and types 0, 1 and 2, and only the first gets a
 * time and a start URL. The TimeComparator is created here with this registry as its owner.
 */
package molo.gui.tabs;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

import gs.molo.moloapp.model.DataManager;

import molo.gui.TabInfo;

public final class TabRegistry {

    private DataManager owner;
    public List recent;
    public Hashtable tabs;
    public LinkedHashMap sessions;
    List messages;
    private TimeComparator sorter;

    public TabRegistry(DataManager model) {
        this.owner = model;
        this.messages = new ArrayList();
        this.sessions = new LinkedHashMap();
        this.recent = new ArrayList();
        this.sorter = new TimeComparator(this);
        this.tabs = new Hashtable();

        TabInfo tab1 = new TabInfo();
        tab1.type = 0;
        tab1.time = new Date().getTime();
        tab1.url = "http://www.google.com";

        this.tabs.put(1, tab1);

        TabInfo tab2 = new TabInfo();
        tab2.type = 1;

        this.tabs.put(2, tab2);

        TabInfo tab3 = new TabInfo();
        tab3.type = 2;

        this.tabs.put(3, tab3);
    }
}
