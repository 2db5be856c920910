/*
 * Supplies rows for a list of Shop cards and owns what the rows share: the hosting activity, the
 * order service taken from the platform hub, and the card list. getView binds a holder to each
 * position by setting its card, title and nested activity list. removeCard drops a card by key and
 * finishes the activity once the list is empty.
 */
package molo.membershipcard;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.Data.MembershipCard.Shop;
import gs.molo.moloapp.membercard.MembershipCardEvents;
import gs.molo.moloapp.model.membercard.ActivityHolder;

public final class MembershipCardAdapter extends BaseAdapter
{
    public Activity       activity;
    ActivityHolder        storeCache;
    /**
     * A raw list of Shop items; getView casts each element back to Shop.
     */
    List                  cards;
    MembershipCardEvents  orderService;
    
    public MembershipCardAdapter(Activity activity)
    {
        super();
        this.activity       = activity;
        this.storeCache     = ActivityHolder.getInstance();
        this.cards          = new ArrayList<Shop>();
        // Every row holder adds and removes its listener on this one service object.
        this.orderService   = OfflineService.serviceLocator.getPlatformHub().getAudioModule();
    }
    
    /**
     * Matches by key rather than identity and removes only the first match. The break after remove
     * is needed because continuing the for-each over a changed list throws
     * ConcurrentModificationException.
     */
    final void removeCard(Shop cardToDelete)
    {
        List<Shop> cards = this.cards;
        for (Shop card : cards)
        {
            if (card.key.equals(cardToDelete.key))
            {
                cards.remove(card);  // Remove detail item in adapter
                // Removing the last card closes the screen instead of redrawing an empty list.
                if (cards.size()==0)
                    activity.finish();
                else
                    notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final int getCount()
    {
        return cards.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        CardItemHolder    holder    = null;
        LayoutInflater    inflater  = LayoutInflater.from(activity);

        // A recycled view keeps its inflated layout; its holder is reused only if the tag is a
        // CardItemHolder, otherwise a new holder is built over the same view.
        if (convertView!=null)
        {
            Object tag = convertView.getTag();
            if (tag instanceof CardItemHolder)
                holder = (CardItemHolder) tag;
        }
        else
            convertView = inflater.inflate(R.layout.eventorderliststore_adapter, parent, false);
        
        if (holder==null)
            holder = new CardItemHolder(this, convertView, activity);
        
        Shop cardData = (Shop) cards.get(position);
        holder.card = cardData;
        
        String cardTitle = cardData.key;
        Log.d("KAI", holder.getClass().getName()+":"+(holder.titleView==null)+":"+(cardTitle==null));
        holder.titleView.setText(cardTitle);
        
        // The nested list is replaced whole, so a recycled row does not keep the previous card's
        // activities.
        holder.detailAdapter.items.clear();
        holder.detailAdapter.items.addAll(cardData.activities);
        holder.detailAdapter.notifyDataSetChanged();
        
        return convertView;
    }
}
