package gs.molo.moloapp.data;

import gs.molo.moloapp.database.BaseCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * A friend category row with the friends filed under it and a flag that keeps two sync missions
 * off the same category.
 */
public class FriendCategory extends BaseCategory {
    public List members = new ArrayList();
    public boolean syncing = false;

    public FriendCategory() {
    }

    public FriendCategory(BaseCategory category) {
        super(category.getCategoryID(), category.getName(), category.getSort(), category.getType(),
                category.getSyncTime(), category.getNotifyUpdateTime());
    }
}
