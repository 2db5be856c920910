/*
 * Relays image-load callbacks for one gallery page back to its adapter and activity. Start, error
 * and success set that page's downloading flag through setDownloading and notify the activity.
 * Progress is published only while the activity's current index equals the view id captured at
 * construction. In that case the value is recorded in the transfer manager's in-flight map, stored
 * on the message and pushed through the event bus for the activity's chat room.
 */
package molo.gallery;

import android.util.Log;

import gs.molo.moloapp.image.Glide.ImageLoadCallback;
import gs.molo.moloapp.model.AppState;

import java.util.Map;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.molo.OfflineService;

final class PhotoDownloadListener extends ImageLoadCallback
{
  final PhotoPagerAdapter adapter;
  final int position;
  final ChatMessage message;
  final int viewId;
  final IFileMsgExtra extra;

  PhotoDownloadListener(final PhotoPagerAdapter adapter, final int position, final ChatMessage message, final int viewId, final IFileMsgExtra extra)
  {
      super();
      this.adapter = adapter;
      this.position = position;
      this.message = message;
      this.viewId = viewId;
      this.extra = extra;
  }

  @Override
  public void onStart()
  {
      Log.d("debug", "DownLoad_Start");
      adapter.setDownloading(position, true);
      this.adapter.activity.onDownloadStart(this.message);
  }

  @Override
  public void onProgress(final int value)
  {
      Log.d("debug", "DownLoad_Progress:" + value);
      // The view id is the page position (instantiateItem passes imageView.getId() after
      // setId(position)), so pages other than the current one keep loading without emitting
      // progress updates.
      if (adapter.activity.currentIndex == this.viewId)
      {
          AppState appState = OfflineService.getDataModel().appState;
          final Map inFlightFiles = OfflineService.getDataModel().fileTransferManager.inFlightFiles;
          // The in-flight key is the message url, an underscore and the file name: url "u" with
          // file "a.jpg" gives "u_a.jpg".
          inFlightFiles.put(this.message.url + "_" + this.extra.getFileName(), value);
          this.message.progress = value;
          OfflineService.instance.getEventBus().updateMessage(this.adapter.activity.chatRoom.getChatRoomID(), this.message);
      }
  }

  @Override
  public void onError(final String s)
  {
      Log.d("debug", "DownLoad_Error");
      adapter.setDownloading(position, false);
      this.adapter.activity.onDownloadError(this.message);
  }

  @Override
  public void onSuccess()
  {
      Log.d("debug", "DownLoad_Complete");
      adapter.setDownloading(position, false);
      this.adapter.activity.onDownloadFinish(this.message);
  }
}
