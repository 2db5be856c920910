/*
 * List adapter for the sticker store. Each row is one id from the sticker model's available-id
 * list, rendered from the matching record in stickerInfos. getCount also reloads the list of new
 * emotions that getView reads for the new badge, so it must run before rows are built, as a
 * ListView does. Rows reuse a ViewHolder kept in the view tag, and each enabled row's click opens
 * the pre-download screen for its position.
 */
package molo.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.model.ActivityRecord;
import gs.molo.moloapp.model.StickerModel;

import java.io.File;
import java.util.List;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

/**
 * 貼圖商店的 Adapter
 */
public final class EmotionStoreAdapter extends BaseAdapter {
    /**
     * Codes of new emotions, reloaded on every getCount call and null until the first one; getView
     * tests badge membership against it.
     */
    private List items;
    EmotionStoreActivity activity;

    /**
     * 上下文
     */
    public EmotionStoreAdapter(EmotionStoreActivity activity) {
        this.activity = activity;
    }

    /**
     * 獲取要顯示的貼圖總數
     */
    @Override
    public final int getCount() {
        // 先更新要顯示的 new item
        items = OfflineService.instance.getDataModel().stickerModel.getNewEmotions();
        // 取得目前有的貼圖總數
        return OfflineService.instance.getDataModel().stickerModel.getAvailableIds().size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * 重新渲染該頁面
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        // 是否有舊的可用
        if (convertView == null) {
            // 建立一個 ViewHolder 存放 View 的同時，不需要每次都重新 findViewById
            holder = new ViewHolder(this);
            // 初始化排版
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false gives the row layout params from the
            // parent while leaving attachment to the list.
            v = vi.inflate(R.layout.emotionstore_adapter, parent, false);

            // 把所有的項目集合起來
            holder.titleLayout = (LinearLayout) v.findViewById(R.id.ll_MyEmotionTitle);
            holder.titleButton = (Button) v.findViewById(R.id.btn_MyEmotionTitle);
            holder.preview = (ImageView) v.findViewById(R.id.img_MyEmotionPreview);
            holder.newBadge = (ImageView) v.findViewById(R.id.img_emotionNew);
            // new item view 一開始是看不到的
            holder.newBadge.setVisibility(View.GONE);
            holder.nameView = (TextView) v.findViewById(R.id.tv_MyEmotionName);
            holder.stateView = (TextView) v.findViewById(R.id.tv_MyEmotionState);

            // 看完後把該主要 holder 附加到 v 中，方便之後可以重複使用
            v.setTag(holder);
        } else {
            // A recycled row keeps the badge, visibility and click listener of its previous
            // position; the branches below reset them only when a record exists.
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }
        // 是否為第一張表顯示
        if (position == 0) {
            // Only the first row carries the title bar with the count; every other row hides it,
            // which also clears it on recycled views.
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleButton.setText(AppUtils.getStringById(R.string.no_Download_Sticker) + '(' + (OfflineService.instance.getDataModel().stickerModel.getAvailableIds().size() + OfflineService.instance.getDataModel().stickerModel.getEmotionIds().size() - OfflineService.instance.getDataModel().stickerModel.getEmotionIds().size()) + ')');
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        // 找貼圖貼進去
        ActivityRecord record = (ActivityRecord) OfflineService.instance.getDataModel().stickerModel.stickerInfos.get(OfflineService.instance.getDataModel().stickerModel.getAvailableIds().get(position));
        if (record != null) {
            // Disabled records are hidden with GONE on the row itself while still counted, so they
            // keep their position in the list.
            if (!record.enabled) {
                // 表示 View 要隱藏
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
                // Code 0x80 uses a bundled drawable instead of a downloaded icon and skips the
                // new-badge update.
                if (record.code == 0x80) {
                    holder.preview.setImageResource(R.drawable.icon_actor_101_icon);
                } else {
                    if (items.contains(record.code)) {
                        holder.newBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.newBadge.setVisibility(View.GONE);
                    }
                    // An icon lives at emotionPath followed by the record code, a separator and
                    // the name icon.
                    File imgLocationFile = new File(molo.Data.Extra.AppConfig.emotionPath + record.code + File.separator + "icon");
                    // 查看目前的圖有沒有在本機，沒有就先顯示預設圖並要求下載
                    if (imgLocationFile.exists()) {
                        // Both the stored icon and the placeholder are decoded at 120 by 120.
                        holder.preview.setImageBitmap(AppHelper.loadPhotoBitmap(molo.Data.Extra.AppConfig.emotionPath + record.code + File.separator + "icon", 120, 120));
                    } else {
                        holder.preview.setImageBitmap(AppHelper.getBitmapFromResource(R.drawable.icon_btn_detail_refuse, 120, 120));

                        // A download is requested only while the cache has no entry under the code
                        // as a string, so redrawing the row does not repeat the request.
                        if (OfflineService.instance.getDataModel().stickerModel.getCache().get("" + record.code) == null) {
                            OfflineService.instance.getRoster().downloadSticker("" + record.code, "icon");
                        }
                    }
                }

                // 貼圖的名稱
                holder.nameView.setText(AppHelper.localizeStarName(record.name));

                // A null start time shows the no-limit text. Otherwise an id in expiredIds shows
                // the expired text, and any other id shows the date formatted by
                // StickerModel.dateFormat.
                if (record.startTime == null) {
                    // 設定貼圖有效日期
                    holder.stateView.setText(AppUtils.getStringById(R.string.no_Limit_Date));
                } else {
                    if (OfflineService.instance.getDataModel().stickerModel.expiredIds.contains(record.code)) {
                        holder.stateView.setText(AppUtils.getStringById(R.string.over_Limit_Date));
                    } else {
                        holder.stateView.setText(AppUtils.getStringById(R.string.limit_Date_Is) + StickerModel.dateFormat.format(record.startTime));
                    }
                }

                // 設定貼圖點擊後會前往下載頁
                v.setOnClickListener(new OpenPreDownloadClickListener(this, position));
            }
        }

        // 回傳該 View
        return v;
    }
}
