/*
 * Second stage of a re-apply: ReApplyCardResponseHandler passes this to
 * CardListManager.startSyncCards, and each outcome is sent on to the handler's ActionCallback. On
 * a value, message 19038 is dispatched and onDone follows, with the value itself unused. On text,
 * an empty string replaces the received text for both CardListManager and the callback.
 */
package gs.molo.moloapp.model.membercard;

import android.os.Message;

import gs.molo.moloapp.model.DataManager;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class ReApplyAddCardCallback
  implements DataCallback
{
  final ReApplyCardResponseHandler parent;
  
  ReApplyAddCardCallback(ReApplyCardResponseHandler parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onIndex(int code)
  {
    CardListManager.postIntMessage(code);
    this.parent.cbk.onIndex(code);
  }
  
  @Override
  public final void onValue(Object value)
  {
    Message message = new Message();
    message.what = 19038;
    DataManager.dispatchToService(message);
    this.parent.cbk.onDone();
  }
  
  @Override
  public final void onText(String text)
  {
    CardListManager.postStringMessage("");
    this.parent.cbk.onText("");
  }
}
