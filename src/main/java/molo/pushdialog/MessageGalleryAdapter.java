/*
 * Supplies the gallery views for pushed chat messages, each a two-line, ellipsized 14sp text
 * inflated from message_adapter and sized to fill the gallery. The item count and the text both
 * depend on the data model's show-preview setting: with "0" there is one item carrying a generic
 * new-message notice, otherwise one item per entry of messages, each summarised from
 * ChatManager.pushMessages at the same position. Views are recycled through a MessageViewHolder
 * kept as the view's tag.
 */
package molo.pushdialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.model.ChatManager;
import molo.Data.Extra.EmoticonParser;
import molo.DataStructure.ChatMessage;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

public final class MessageGalleryAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Set by setMessages or assigned directly; only its size is read, in getCount.
     */
    List messages;
    /**
     * Overwritten on every preview-mode bind, so it holds whichever position the gallery drew
     * last, not necessarily the selected one.
     */
    public ChatMessage currentMessage;
    MessageGalleryAdapter self;
    ImageOptions imageOptions;

    public MessageGalleryAdapter(Activity context) {
        activity = context;
        self = this;

        imageOptions = new ImageOptions();
        imageOptions.setSize(360);
    }

    public void setMessages(List list) {
        messages = list;
    }

    @Override
    public int getCount() {
        // Returns 0 whenever pushMessages is empty, even if messages is not; e.g. preview "0" with
        // 3 pushes gives 1, preview "1" with 3 entries in messages gives 3.
        ChatManager chatManager = OfflineService.dataModel.chatManager;
        int count = 0;
        if(chatManager.pushMessages.size()>0){
            if(OfflineService.getDataModel().chatModel.dataModel.getShowPreview().equals("0")){
                count = 1;
            }else {
                count = messages.size();
            }
        }
        return count;
    }

    /**
     * Items are not exposed through the adapter; getView reads pushMessages directly, so getItem
     * returns null and getItemId returns 0.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int pos = position;
        MessageViewHolder holder = null;
        // A new view gets its holder and full-size Gallery layout params once; a recycled view
        // reuses the holder stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            holder = new MessageViewHolder(this, (byte) 0);
            convertView = inflater.inflate(R.layout.message_adapter, null);

            holder.messageText = ((TextView) convertView.findViewById(R.id.tv_Message));
            holder.messageImage = ((ImageView) convertView.findViewById(R.id.img_Message));
            convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // Every bind resets visibility, line limit, ellipsis and size, because a recycled view may
        // carry earlier state; the image view stays hidden.
        holder.messageText.setVisibility(View.VISIBLE);
        holder.messageImage.setVisibility(View.GONE);
        holder.messageText.setMaxLines(2);
        holder.messageText.setEllipsize(TextUtils.TruncateAt.END);
        holder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);

        // With preview "0" the gallery has a single item, so position is ignored and the generic
        // notice is shown.
        if(OfflineService.getDataModel().chatModel.dataModel.getShowPreview().equals("0")){
            holder.messageText.setText(AppUtils.getStringById(R.string.have_New_Msg));
        }else {
            // Position indexes ChatManager.pushMessages while getCount sizes from messages, so
            // both lists must hold the same entries.
            currentMessage = (ChatMessage) ChatManager.pushMessages.get(pos);

            // Type 1 is text run through EmoticonParser with a "01" and tab prefix; other listed
            // types show a fixed string resource, unlisted types show hint_OldMsg.
            switch (currentMessage.msgType) {
                case 1: {
                    Spannable spansmg = EmoticonParser.parseEmoticonsWithKeyword(activity, "01" + "\t" + currentMessage.content, "");
                    // 进行输出
                    holder.messageText.setText(spansmg);
                    break;
                }

                // Type 0 sets no text, so a recycled view keeps whatever text it showed before.
                case 0:
                    break;
                case 106:
                    holder.messageText.setText(AppUtils.getStringById(R.string.voice_Talk_Notice));
                    break;
                case 2:
                    holder.messageText.setText(AppUtils.getStringById(R.string.send_Img_Msg2));
                    break;
                case 6:
                    holder.messageText.setText(AppUtils.getStringById(R.string.send_Movie2));
                    break;
                case 3:
                    holder.messageText.setText(AppUtils.getStringById(R.string.send_Voice2));
                    break;
                case 102:
                    holder.messageText.setText(AppUtils.getStringById(R.string.send_ContactPerson_Msg2));
                    break;
                case 100:
                case 101:
                    holder.messageText.setText(AppUtils.getStringById(R.string.send_Icon));
                    break;
                case 4:
                    holder.messageText.setText(AppUtils.getStringById(R.string.send_File_Msg2));
                    break;
                case 103:
                    holder.messageText.setText(AppUtils.getStringById(R.string.send_Position_Msg2));
                    break;
                default:
                    holder.messageText.setText(R.string.hint_OldMsg);
                    break;
            }
        }
        return convertView;
    }

}
