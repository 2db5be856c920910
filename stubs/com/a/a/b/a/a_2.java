// Stand-in for the expandable list adapter of an obfuscated library that no registry serves under this name: each row is a title view over a content view that c(int) shows or hides.
package com.a.a.b.a;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

public abstract class a_2 extends BaseAdapter {
	private final Context context;
	private final Set<Integer> expanded = new HashSet<Integer>();
	private final SparseArray<View> titles = new SparseArray<View>();
	private final SparseArray<View> contents = new SparseArray<View>();
	private int limit = 0;
	private f listener;

	public a_2(Context context) {
		this.context = context;
	}

	/** Builds the title view of a row. */
	public abstract View a(int position, View convertView);

	/** Builds the content view of a row. */
	public abstract View b(int position, View convertView);

	/** At most one row is expanded at a time. */
	public final void a() {
		limit = 1;
	}

	public final void a(f listener) {
		this.listener = listener;
	}

	/** The title view shown for this position, or null. */
	public final View a(int position) {
		return titles.get(position);
	}

	/** The content view shown for this position, or null. */
	public final View b(int position) {
		return contents.get(position);
	}

	/** Expands a collapsed row or collapses an expanded one. */
	public final void c(int position) {
		if (expanded.remove(position)) {
			show(position, false);
			if (listener != null)
				listener.b(position);
			return;
		}
		if (limit > 0) {
			for (Integer other : new HashSet<Integer>(expanded))
				c(other);
		}
		expanded.add(position);
		show(position, true);
		if (listener != null)
			listener.a(position);
	}

	private void show(int position, boolean visible) {
		View content = contents.get(position);
		if (content != null)
			((View) content.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		FrameLayout titleFrame;
		FrameLayout contentFrame;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			titleFrame = new FrameLayout(context);
			contentFrame = new FrameLayout(context);
			row.addView(titleFrame);
			row.addView(contentFrame);
		} else {
			titleFrame = (FrameLayout) row.getChildAt(0);
			contentFrame = (FrameLayout) row.getChildAt(1);
		}
		View title = a(position, titleFrame.getChildAt(0));
		if (titleFrame.getChildAt(0) != title) {
			titleFrame.removeAllViews();
			titleFrame.addView(title);
		}
		View content = b(position, contentFrame.getChildAt(0));
		if (contentFrame.getChildAt(0) != content) {
			contentFrame.removeAllViews();
			contentFrame.addView(content);
		}
		titles.put(position, title);
		contents.put(position, content);
		contentFrame.setVisibility(expanded.contains(position) ? View.VISIBLE : View.GONE);
		return row;
	}
}
