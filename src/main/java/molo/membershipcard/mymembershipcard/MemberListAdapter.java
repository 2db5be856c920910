/*
 * Backs the member management list, which has three tabs chosen through the presenter's
 * currentTab. refreshList picks the source list for that tab. filterMembers narrows it by a
 * case-insensitive name substring into filteredMembers, and the size of that result becomes the
 * presenter's maxSelectCount. getView binds rows from filteredMembers only. It shows action
 * buttons by member state and by tab, draws selection rings from the presenter's selectedMembers,
 * and masks unselected rows once 100 are selected. Row clicks go to MemberCheckListener and button
 * clicks to MemberRowActionListener, and both hold this adapter.
 */
package molo.membershipcard.mymembershipcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.database.BaseVipCardMember;
import gs.molo.moloapp.model.membercard.MemberManager;
import gs.molo.moloapp.os.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.ui.MoloUtils;

public final class MemberListAdapter extends BaseAdapter
{
    /**
     * Source list for filtering; refreshList swaps it according to the current tab.
     */
    public LazyList memberList;
    MemberManager memberData;
    MyMembershipCardActivity activity;
    MemberManagementPresenter controller;
    List filteredMembers;
    /**
     * Last search keyword, kept so refreshList can apply it again. It starts empty, which matches
     * every name.
     */
    String keyword = "";
    View.OnClickListener itemClickListener = new MemberCheckListener(this);
    View.OnClickListener actionListener = new MemberRowActionListener(this);
    MemberListAdapter self;

    public MemberListAdapter(MyMembershipCardActivity activity, MemberManagementPresenter controller)
    {
        this.activity = activity;
        this.controller = controller;
        this.memberData = OfflineService.dataModel.fileManagerHub.getDeleter();
        this.memberList = this.memberData.visibleMembers;
        this.filteredMembers = new ArrayList<BaseVipCardMember>();
        self = this;
    }

    /**
     * Rebuilds filteredMembers in place from memberList. It keeps each member whose lowercased
     * name contains the lowercased keyword; for example, "AN" keeps "Joanne" and "Dan" but not
     * "Bob", and an empty word keeps every member. The redraw is posted with runOnUiThread, and
     * the same list object is returned.
     */
    public List filterMembers(String word)
    {
        this.keyword = word;
        this.filteredMembers.clear();

        for (BaseVipCardMember member : (Iterable<BaseVipCardMember>)this.memberList)
        {
            if (member.getName().toLowerCase().contains(this.keyword.toLowerCase()))
                this.filteredMembers.add(member);
        }

        this.activity.runOnUiThread(new NotifyDataChangedTask(self));
        return this.filteredMembers;
    }

    public void refreshList()
    {
        // Both the all tab and the current tab read visibleMembers; only the removed tab switches
        // to removedMembers. Any other tab id leaves memberList unchanged.
        switch (this.controller.currentTab.getId())
        {
            case R.id.btn_showallMembers:
                this.memberList = this.memberData.visibleMembers;
                break;

            case R.id.btn_shownowMembers:
                    this.memberList = this.memberData.visibleMembers;
                break;

            case R.id.btn_showremoveMembers:
                this.memberList = this.memberData.removedMembers;
                break;
        }
        // filterMembers returns filteredMembers itself, so this assignment keeps the same list.
        // maxSelectCount then equals the number of rows shown; for example, 12 matches give 12.
        this.filteredMembers = this.filterMembers(this.keyword);
        this.controller.maxSelectCount = filteredMembers.size();
        this.notifyDataSetChanged();
    }

    public int getCount() 
    {
        if (this.filteredMembers != null) 
            return this.filteredMembers.size();
        else 
            return 0;
    }

    public Object getItem(int position) 
    {
        return (BaseVipCardMember) this.filteredMembers.get(position);
    }

    public long getItemId(int position) 
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
        MemberViewHolder holder = null;

        // Listeners are set only on the first inflate. Per-row data reaches them through the tags
        // set after this branch.
        if (convertView == null)
        {
            holder = new MemberViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            convertView = inflater.inflate(R.layout.membermanagement_adapter, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.img_selector);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.icon_membershipcard);
            holder.rowExtra = convertView.findViewById(R.id.btn_new);
            holder.rowContent = convertView.findViewById(R.id.ll_Apply);
            holder.rowDivider = convertView.findViewById(R.id.btn_reInvite);
            holder.rowDivider.setOnClickListener(actionListener);
            holder.rowActions = convertView.findViewById(R.id.btn_remove);
            holder.rowActions.setOnClickListener(actionListener);
            holder.rowSpacer = convertView.findViewById(R.id.btn_history);
            holder.rowFooter = convertView.findViewById(R.id.v_mask);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_point);
            convertView.setTag(holder);
            convertView.setOnClickListener(itemClickListener);
        }
        else
        {
            holder = (MemberViewHolder) convertView.getTag();
        }

        // All four optional parts start hidden on every bind, so a recycled row shows only what
        // this member's state and the current tab turn back on.
        holder.rowActions.setVisibility(View.GONE);
        holder.rowDivider.setVisibility(View.GONE);
        holder.rowFooter.setVisibility(View.GONE);
        holder.rowContent.setVisibility(View.GONE);
        BaseVipCardMember member = (BaseVipCardMember) getItem(position);
        // A new listener is created on each bind because it captures the member at this position.
        holder.rowSpacer.setOnClickListener(new OpenMemberInfoClickListener(self, member));
        if (member.getIsNew())
        {
            holder.rowExtra.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.rowExtra.setVisibility(View.GONE);
        }

        holder.member = member;
        holder.nameText.setText(member.getName());
        // Prefixing an empty string makes the point value a string, so setText shows it as text.
        holder.statusText.setText("" + member.getPoint());
        // These tags let MemberRowActionListener find the member of the button it receives.
        holder.rowActions.setTag(member);
        holder.rowDivider.setTag(member);

        // Uses the same icon path as the application list. The cached file is decoded if it
        // exists; otherwise the image is cleared and MemberKeyRunnable is posted with this holder.
        File file = new File(FileUtils.getMoIconPath(holder.member.getMoloKey()));
        if (file.exists())
        {
            Bitmap icon = BitmapFactory.decodeFile(file.getPath(), MoloUtils.decodeOptions());
            holder.checkImage.setImageBitmap(icon);
        }
        else
        {
            holder.checkImage.setImageBitmap(null);
            this.activity.runOnUiThread(new MemberKeyRunnable(holder, this.activity));
        }

        // The member state decides which part is shown. State 1 reveals btn_remove, 7 reveals
        // btn_reInvite, and 3 reveals the ll_Apply block. Any other value leaves all of them
        // hidden.
        switch (member.getState())
        {
            default:
                break;

            case 1:
                holder.rowActions.setVisibility(View.VISIBLE);
                break;

            case 7:
                holder.rowDivider.setVisibility(View.VISIBLE);
                break;

            case 3:
                holder.rowContent.setVisibility(View.VISIBLE);
                break;
        }

        // The tab then overrides the state. The current tab always shows btn_remove and the
        // removed tab always shows btn_reInvite, both with selection rings. The all tab hides the
        // ring view.
        switch (this.controller.currentTab.getId())
        {
            case R.id.btn_shownowMembers:
                holder.avatarImage.setVisibility(View.VISIBLE);
                holder.rowActions.setVisibility(View.VISIBLE);

                if (this.controller.selectedMembers.contains(member))
                {
                    MoloUtils.setMembershipRingState(holder.avatarImage, true);
                }
                else
                {
                    MoloUtils.setMembershipRingState(holder.avatarImage, false);
                    // Unselected rows are masked once 100 members are selected, matching the
                    // selection cap.
                    if (this.controller.selectedMembers.size() >= 100)
                    {
                        holder.rowFooter.setVisibility(View.VISIBLE);
                        holder.rowFooter.setBackgroundResource(R.color.adapter_mask);
                    }
                }

                break;

            case R.id.btn_showremoveMembers:
                holder.rowDivider.setVisibility(View.VISIBLE);
                holder.avatarImage.setVisibility(View.VISIBLE);
                
                if (this.controller.selectedMembers.contains(member))
                {
                    MoloUtils.setMembershipRingState(holder.avatarImage, true);
                }
                else
                {
                    MoloUtils.setMembershipRingState(holder.avatarImage, false);
                    if (this.controller.selectedMembers.size() >= 100) 
                   {
                        holder.rowFooter.setVisibility(View.VISIBLE);
                        holder.rowFooter.setBackgroundResource(R.color.adapter_mask);
                    }

                }

                break;

            case R.id.btn_showallMembers:
                holder.avatarImage.setVisibility(View.GONE);
                break;
        }

        // Only members flagged new are saved, once for each bind of such a row.
        if (member.getIsNew())
        {
            OfflineService.serviceLocator.getPlatformHub().getChatModule().saveMember(member);
        }

        return convertView;
    }

}
