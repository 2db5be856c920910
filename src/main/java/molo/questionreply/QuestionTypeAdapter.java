/*
 * Lists the four question type names in the same order as QuestionReply's names, so a row position
 * doubles as the type index. getView reuses rows through a TypeViewHolder kept as the view tag,
 * and picks a top, middle, bottom or single background by position.
 */
package molo.questionreply;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import molo.molo.R;
import molo.resources.AppUtils;

public final class QuestionTypeAdapter extends BaseAdapter {

	public QuestionTypeAdapter(Activity activity)
	{
		typeNames = (new String[] {
			AppUtils.getStringById(R.string.function), AppUtils.getStringById(R.string.about_Game), AppUtils.getStringById(R.string.chest), AppUtils.getStringById(R.string.title_Other)
        });
		this.activity = activity;
	}

	@Override
	public final int getCount()
	{
		return typeNames.length;
	}

	@Override
	public final Object getItem(int i)
	{
		// Rows carry no item object or id; callers use the position instead.
		return null;
	}

	@Override
	public final long getItemId(int i)
	{
		return 0L;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		TypeViewHolder holder;
		if(view == null)
		{
			holder = new TypeViewHolder(this);
			view = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.question_typechoice_adapter, viewgroup, false);
			holder.nameView = (TextView)view.findViewById(R.id.tv_QuestionTypeName);
			view.setTag(holder);
		} else
		{
			holder = (TypeViewHolder)view.getTag();
		}
		holder.nameView.setText(typeNames[i]);
		// With four names the single style is not reached: row 0 gets the top style, row 3 the
		// bottom style, and rows 1 and 2 the middle style.
		if(getCount() == 1)
		{
			view.setBackgroundResource(R.drawable.setsingle_bg_style);
		} else
		if(i == 0)
		{
			view.setBackgroundResource(R.drawable.settop_bg_style);
		} else
		if(i == getCount() - 1)
		{
			view.setBackgroundResource(R.drawable.setbottom_bg_style);
		} else
		{
			view.setBackgroundResource(R.drawable.setmid_bg_style);
		}
		return view;
	}

	public String typeNames[];
	Activity activity;
}
