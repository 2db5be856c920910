/*
 * Adapter for the picker's ListView that draws each row from two parallel lists. The names list
 * decides the label and the special back rows, and the paths list gives the File that is checked
 * for a folder or document icon. All four icons are decoded once in the constructor and reused for
 * every row. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package molo.gui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import molo.molo.R;

public final class FileListAdapter extends BaseAdapter {
    private Context context;
    private List paths;
    private List names;
    private LayoutInflater inflater;
    private Bitmap folderBitmap;
    private Bitmap docBitmap;
    private Bitmap backBitmap;
    private Bitmap backParentBitmap;

    public FileListAdapter(Context context, List names, List paths) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.names = names;
        this.paths = paths;
        this.backBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.back01);
        this.backParentBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.back02);
        this.folderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.folder);
        this.docBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc);
    }

    /**
     * The count comes from names alone, so names and paths must have the same length and order.
     */
    public final int getCount() {
        return this.names.size();
    }

    public final Object getItem(int index) {
        return this.names.get(index);
    }

    public final long getItemId(int index) {
        return index;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. Its two child views are
            // looked up once and cached in the tag.
            convertView = this.inflater.inflate(R.layout.file_row, null);
            holder = new ViewHolder(this, (byte) 0);
            holder.nameView = (TextView) convertView.findViewById(R.id.text);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Back rows use a fixed label and icon and never use this File, while normal rows show its
        // last name segment.
        File file = new File(this.paths.get(position).toString());

        if (this.names.get(position).toString().equals("b1")) {
            holder.nameView.setText("Back to /");
            holder.iconView.setImageBitmap(this.backBitmap);
        } else if (this.names.get(position).toString().equals("b2")) {
            holder.nameView.setText(this.context.getString(R.string.string_list_BackParent));
            holder.iconView.setImageBitmap(this.backParentBitmap);
        } else {
            holder.nameView.setText(file.getName());
            // isDirectory checks the filesystem on every bind, so a path deleted since the listing
            // shows the document icon.
            if (file.isDirectory()) {
                holder.iconView.setImageBitmap(this.folderBitmap);
            } else {
                holder.iconView.setImageBitmap(this.docBitmap);
            }
        }

        return convertView;
    }
}
