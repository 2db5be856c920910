package gs.molo.moloapp.model.membercard;

import android.os.Message;

import gs.molo.moloapp.model.DataManager;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

/**
 * Receives the result of the sync started after a successful re-apply and relays it to the
 * caller's callback.
 */
final class ReApplyAddCardCallback
  implements DataCallback
{
  final ReApplyCardResponseHandler parent;
  
  ReApplyAddCardCallback(ReApplyCardResponseHandler paramReApplyCardResponseHandler)
  {
    this.parent = paramReApplyCardResponseHandler;
  }
  
  @Override
  public final void onIndex(int paramInt)
  {
    CardListManager.postIntMessage(paramInt);
    this.parent.cbk.onIndex(paramInt);
  }
  
  @Override
  public final void onValue(Object paramObject)
  {
    // Tells the service the sync finished before onDone reaches the caller; the message has no
    // payload.
    Message localMessage = new Message();
    localMessage.what = 19038;
    DataManager.dispatchToService(localMessage);
    this.parent.cbk.onDone();
  }
  
  @Override
  public final void onText(String paramString)
  {
    // The incoming text is dropped and an empty string is passed on.
    CardListManager.postStringMessage("");
    this.parent.cbk.onText("");
  }
}
