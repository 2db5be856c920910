/*
 * Holds one submenu entry: its label, the raw icon id as its tag, and a drawable that is loaded
 * only when that id is positive.
 */
package molo.chathistory;

import android.graphics.drawable.Drawable;

final class SubmenuItem {
    String label;
    Drawable icon;
    int tag;
    final ChatSubmenuPanel owner;

    public SubmenuItem(final ChatSubmenuPanel owner, final String name, final int iconRes) {
        super();
        this.owner = owner;
        this.label = "";
        this.icon = null;
        this.label = name;
        this.tag = iconRes;
        if (iconRes > 0) {
            this.icon = owner.activity.getResources().getDrawable(iconRes);
        }
    }
}
