/*
 * Builds a fixed catalog of nine reward items, ids 0 through 8, at construction, each with stock,
 * price and a description formed by appending a usage-note string resource to the title. Items go
 * into the ids list in id order and into a concurrent map keyed by the boxed Long id, so callers
 * can walk ids in order and look items up. Titles and notes come from string resources, some
 * formatted with a quantity, so construction needs AppUtils able to resolve resources.
 */
package molo.Data.reward;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import molo.molo.R;
import molo.resources.AppUtils;

public final class RewardCatalog{
    public List ids;
    public ConcurrentHashMap items;

    public RewardCatalog(){
        this.ids = new ArrayList();
        this.items = new ConcurrentHashMap();
        this.populate();
    }

    private final void populate(){
        // Each case ends with break, so the order of cases in the switch has no effect on the
        // result.
        for(int i=0;i<9;i++){
            RewardItem item = new RewardItem();
            item.id = i;
            switch (i){
                // Ids 7 and 8 share the use_In_Month note and differ in stock and price: 100 at
                // 500 versus 30 at 1500.
                case 7:
                    item.stock = 100;
                    item.price = 500;
                    item.description = item.title+AppUtils.getStringById(R.string.use_In_Month);
                    break;
                case 8:
                    item.stock = 30;
                    item.price = 1500;
                    item.description = item.title+AppUtils.getStringById(R.string.use_In_Month);
                    break;
                case 0:
                    // Ids 0 to 2 fill one title template with 150, 100 and 50; price is ten times
                    // that number, e.g. 150 gives 1500.
                    item.title = String.format(AppUtils.getStringById(R.string.play_E_Card_Point),150);
                    item.stock = 15;
                    item.price = 1500;
                    item.description = item.title+AppUtils.getStringById(R.string.can_Use_Games);
                    break;
                case 1:
                    item.title = String.format(AppUtils.getStringById(R.string.play_E_Card_Point),100);
                    item.stock = 20;
                    item.price = 1000;
                    item.description = item.title+AppUtils.getStringById(R.string.can_Use_Games);
                    break;
                case 2:
                    item.title = String.format(AppUtils.getStringById(R.string.play_E_Card_Point),50);
                    item.stock = 30;
                    item.price = 500;
                    item.description = item.title+AppUtils.getStringById(R.string.can_Use_Games);
                    break;
                case 3:
                    // Ids 3 and 4 fill one template with 1 and 10; the ten pack costs 2980, just
                    // under ten singles at 10*300 = 3000.
                    item.title = String.format(AppUtils.getStringById(R.string.dragon_Red_Water),1);
                    item.stock = 50;
                    item.price = 300;
                    item.description = item.title+AppUtils.getStringById(R.string.only_Use_FindDragon);
                    break;
                case 4:
                    item.title = String.format(AppUtils.getStringById(R.string.dragon_Red_Water),10);
                    item.stock = 10;
                    item.price = 2980;
                    item.description = item.title+AppUtils.getStringById(R.string.only_Use_FindDragon);
                    break;
                case 5:
                    item.title = AppUtils.getStringById(R.string.forever2014_Delay_Watch);
                    item.stock = 500;
                    item.price = 700;
                    item.description = item.title+AppUtils.getStringById(R.string.only_Use_Forever2014);
                    break;
                case 6:
                    item.title = AppUtils.getStringById(R.string.molo_Sport_Game);
                    item.stock = 5;
                    item.price = 5000;
                    item.description = item.title+AppUtils.getStringById(R.string.can_Free_Download_Molo_Sport_Game);
                    break;
            }
            // The list and the map hold the same item objects; ids keeps insertion order 0..8.
            this.ids.add(item.id);
            this.items.put(item.id,item);
        }
    }
}
