/*
 * Feeds the list of pending membership applications to a ListView. refresh copies the manager's
 * waiting members into the adapter's own list and stores the count on the activity. getView binds
 * each row and wires ItemClickListener for selection toggles and ActionClickListener for agree and
 * reject. Both listeners and the row rendering read the activity's shared selectedMembers set,
 * whose size caps selection at 100. Missing icons are requested through IconLoadTask, and each
 * bound member is passed to the member store's saveMember.
 */
package molo.membershipcard.mymembershipcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.database.BaseVipCardMember;
import gs.molo.moloapp.membercard.MemberEvents;
import gs.molo.moloapp.model.membercard.MemberManager;
import gs.molo.moloapp.os.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.ui.MoloUtils;

public final class ApplyMemberAdapter extends BaseAdapter
{
    /**
     * This is the adapter's own copy of the rows. refresh clears and refills it, so the reference
     * held here never changes.
     */
    public List<BaseVipCardMember> members;
    MemberManager memberData;
    ApplyMemberListActivity activity;
    MemberEvents memberStore;
    View.OnClickListener itemClickListener = new ItemClickListener(this);
    View.OnClickListener actionListener = new ActionClickListener(this);

    public ApplyMemberAdapter(ApplyMemberListActivity activity)
    {
        this.activity = activity;
        // Both stores are read from OfflineService singletons at construction, so those must be
        // set up before the adapter is created.
        this.memberStore = OfflineService.serviceLocator.getPlatformHub().getChatModule();
        this.memberData = OfflineService.dataModel.fileManagerHub.getDeleter();
        this.members = new ArrayList<BaseVipCardMember>();
    }

    /**
     * Copies waitingInvitedMembers instead of sharing that list, then writes the size to
     * activity.memberCount before redrawing. An empty waiting list gives zero rows and a count of
     * 0.
     */
    public final void refresh()
    {
        this.members.clear();
        this.members.addAll(this.memberData.waitingInvitedMembers);
        this.activity.memberCount = this.members.size();
        this.notifyDataSetChanged();
    }

    public final int getCount()
    {
        return this.members.size();
    }

    public final Object getItem(int position)
    {
        return null;
    }

    public final long getItemId(int position)
    {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ApplyViewHolder holder = null;
        // Listeners are attached only when a row is first inflated. Recycled rows keep them, and
        // per-row data reaches them through the tags set below.
        if (convertView == null)
        {
            holder = new ApplyViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            convertView = inflater.inflate(R.layout.membermanagement_adapter, null);
            holder.itemLayout = (FrameLayout) convertView.findViewById(R.id.fl_list_item);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.selectorView = (ImageView) convertView.findViewById(R.id.img_selector);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_membershipcard);
            holder.newBadge = convertView.findViewById(R.id.btn_new);
            View spacer = convertView.findViewById((R.id.ll_point));
            // The point area is hidden only when the layout contains it, because findViewById
            // returns null otherwise.
            if (spacer != null) spacer.setVisibility(View.GONE);
            holder.applyLayout = (LinearLayout) convertView.findViewById((R.id.ll_Apply));
            holder.notAgreeButton = (View) convertView.findViewById(R.id.btn_notAgree);
            holder.notAgreeButton.setOnClickListener(actionListener);
            holder.agreeButton = (View) convertView.findViewById(R.id.btn_Agree);
            holder.agreeButton.setOnClickListener(actionListener);
            holder.maskView = (View) convertView.findViewById(R.id.v_mask);
            holder.historyButton = (View) convertView.findViewById(R.id.btn_history);
            holder.applyLayout.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
            convertView.setOnClickListener(this.itemClickListener);
        }
        else
        {
            holder = (ApplyViewHolder) convertView.getTag();
        }
        // The history button and the mask are reset on every bind, because a recycled row may
        // still show them from an earlier member.
        holder.historyButton.setVisibility(View.GONE);
        holder.maskView.setVisibility(View.GONE);
        BaseVipCardMember member = this.members.get(position);
        holder.member = member;

        if (member.getIsNew())
        {
            holder.newBadge.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.newBadge.setVisibility(View.INVISIBLE);
        }
        // Both action buttons carry the member as their tag, so ActionClickListener acts on this
        // row's member and not on the one the view showed before recycling.
        holder.agreeButton.setTag(member);
        holder.notAgreeButton.setTag(member);
        holder.titleView.setText(member.getName());

        // The icon is read from the local cache path. When the file is missing, the loader is
        // asked for it and the row's previous image is cleared.
        File file = new File(FileUtils.getMoIconPath(holder.member.getMoloKey()));
        if (file.exists())
        {
            Bitmap icon = BitmapFactory.decodeFile(file.getPath(), MoloUtils.decodeOptions());
            holder.iconView.setImageBitmap(icon);
        }
        else
        {
            holder.iconView.setImageBitmap(null);
            this.activity.runOnUiThread(new IconLoadTask(holder, this.activity));
        }

        holder.selectorView.setVisibility(View.VISIBLE);

        // Selected members show the ring in its on state and are never masked. Unselected rows are
        // dimmed only when 100 are already chosen; for example, with 100 selected, every other row
        // gets the mask.
        if (this.activity.selectedMembers.contains(member))
        {
            MoloUtils.setMembershipRingState(holder.selectorView, true);
        }
        else
        {
            MoloUtils.setMembershipRingState(holder.selectorView, false);
            // At most 100 members can be selected; mask the rest
            if (this.activity.selectedMembers.size() >= 100)
            {
                holder.maskView.setVisibility(View.VISIBLE);
                holder.maskView.setBackgroundResource(R.color.adapter_mask);
            }
        }

        // This runs on each bind, so scrolling a row back into view saves its member again.
        this.memberStore.saveMember(member);
        return convertView;
    }
}
