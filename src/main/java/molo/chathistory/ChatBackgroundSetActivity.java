/*
 * Lets the user pick a chat background from nine 75x75 preview tiles shown in a grid. onCreate
 * builds the panel and loads the previews. It also writes any missing background file from its
 * preview, then gives the adapter a per-tile availability list. onResume registers this activity
 * on the chat module's room list and posts a request message, and onPause removes it, so the
 * BackgroundListener callbacks only reach a resumed screen. onBackgroundReceived marks the current
 * choice in the grid, and onBackgroundSend stores the chosen index in the place that callerType
 * selects.
 */
package molo.chathistory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.dispatch.event.listener.BackgroundListener;
import gs.molo.moloapp.message.MessageFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.DataStructure.ChatRoomItem;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;
import molo.setting.BackgroundSetting;

/**
 * Screen for picking a chat background from nine preview tiles. The "caller" extra decides where
 * the choice is stored: 0 stores it through settings.updateBackground, and 1 or 2 store it on
 * the room passed to the callbacks.
 */
public class ChatBackgroundSetActivity extends moloProcActivity
        implements BackgroundListener, ChatEventListener {

    ChatBackgroundSetActivity activity;
    LinearLayout panel;
    GridView backgroundGrid;
    public ChatBackgroundAdapter adapter;
    Button saveButton;
    /**
     * Index i is background number i; its file is AppConfig.backgroundPath with i appended.
     */
    Bitmap[] previews;
    int callerType;
    /**
     * One Boolean per tile, in the same order as previews; the adapter reads it to know which
     * tiles have a file.
     */
    List downloaded;

    private ChatModule bus;

    /**
     * Shows the loading indicator before posting; onBackgroundSet or onBackgroundSend hides it
     * again.
     */
    final void requestBackgroundSet() {
        startLoading();
        Message req = MessageFactory.create(11024);
        OfflineService.dataModel.postMessage(req);
    }

    public final void onBackgroundSet() {
        Toast.makeText(activity, AppUtils.getStringById(R.string.background_setted), Toast.LENGTH_SHORT).show();
        stopLoading();
    }

    @Override
    public final void onBackgroundReceived(ChatRoomItem room) {
        // Any callerType other than 0, 1 or 2 leaves the selection unchanged but still refreshes
        // the grid.
        switch (callerType) {
            case 0:
                adapter.selectedBackground = OfflineService.getDataModel().settings.getBackgroundId();
                break;
            case 1:
            case 2:
                BackgroundSetting bgSetting = (BackgroundSetting) AppHelper.gson.fromJson(room.getBackground(), BackgroundSetting.class);
                // Takes the last path segment and strips ".png", e.g. "x/bg/4.png" gives "4",
                // which becomes 4; a segment that is not all digits makes Integer.valueOf throw
                // NumberFormatException.
                adapter.selectedBackground = Integer.valueOf(bgSetting.backgroundPath.split("/")[bgSetting.backgroundPath.split("/").length - 1].replace(".png", ""));
        }


        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onBackgroundSend(ChatRoomItem room) {
        // The index becomes its decimal string, e.g. 4 gives "4", the same number
        // onBackgroundReceived reads back from a path ending in "4.png".
        String bgId = adapter.selectedBackground + "";
        // Case 0 changes the global setting without a toast, while 1 and 2 set the background on
        // the given room and confirm it; the loading indicator is stopped for every callerType.
        switch (callerType) {
            case 0:
                OfflineService.getDataModel().settings.updateBackground(bgId);
                break;
            case 1:
                room.setBackgroundByName(bgId);
                Toast.makeText(activity, AppUtils.getStringById(R.string.background_setted), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                room.setBackgroundByName(bgId);
                Toast.makeText(activity, AppUtils.getStringById(R.string.background_setted), Toast.LENGTH_SHORT).show();
                break;
        }
        stopLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        bus = (ChatModule) OfflineService.serviceLocator.findComponent(ChatModule.class);


        // The "caller" extra is required because getExtras() is read directly; a bundle without
        // the key gives 0, the settings case.
        callerType = getIntent().getExtras().getInt("caller");

        panel = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.set_background_panel,
                null);
        ((TextView) panel.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.choose_Background));
        saveButton = (Button) panel.findViewById(R.id.btn_SaveBackGound);

        saveButton.setOnClickListener(new SaveBackgroundListener(this));
        previews = new Bitmap[9];
        previews[0] = AppHelper.getBitmapFromResource(R.drawable.img_bg_preview_00, 75, 75);
        previews[1] = AppHelper.getBitmapFromResource(R.drawable.img_bg_preview_01, 75, 75);
        previews[2] = AppHelper.getBitmapFromResource(R.drawable.img_bg_preview_02, 75, 75);
        previews[3] = AppHelper.getBitmapFromResource(R.drawable.img_bg_preview_03, 75, 75);
        previews[4] = AppHelper.getBitmapFromResource(R.drawable.img_bg_preview_04, 75, 75);
        previews[5] = AppHelper.getBitmapFromResource(R.drawable.img_bg_preview_05, 75, 75);
        previews[6] = AppHelper.getBitmapFromResource(R.drawable.img_bg_preview_06, 75, 75);
        previews[7] = AppHelper.getBitmapFromResource(R.drawable.img_bg_preview_07, 75, 75);
        previews[8] = AppHelper.getBitmapFromResource(R.drawable.img_bg_preview_08, 75, 75);

        downloaded = new ArrayList();
        // File.mkdir creates only the last directory, so the parent of backgroundPath must already
        // exist for the saves below to work.
        File file = new File(AppConfig.backgroundPath);
        if (!file.exists())
            file.mkdir();

        // the first background is always available; the others only once their file exists
        downloaded.add(true);
        // Starts at 1 because index 0 was already added, which keeps downloaded aligned with
        // previews.
        for (int i = 1; i < previews.length; i++) {
            // no background is downloaded here: a missing one is its tile's picture
            if (!new File(AppConfig.backgroundPath + i).exists())
                AppHelper.saveBitmapAsJpeg(previews[i], AppConfig.backgroundPath + i);
            // Checked again after the save, so a failed write marks the tile unavailable.
            if (new File(AppConfig.backgroundPath + i).exists())
                downloaded.add(true);
            else
                downloaded.add(false);
        }


        adapter = new ChatBackgroundAdapter(activity, previews, downloaded);


        backgroundGrid = (GridView) panel.findViewById(R.id.gv_BackGround);
        backgroundGrid.setAdapter(adapter);


        setView(panel);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.getChatRoomList().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered before the request is posted, so a callback produced in reply
        // can reach this activity.
        bus.getChatRoomList().addListener(this);
        Message message = MessageFactory.create(11023);
        OfflineService.dataModel.postMessage(message);
    }

}
