/*
 * Fans emotion-related hub messages, codes 18002 to 18015, out to the module's registered
 * listeners. The module implements both callback interfaces itself, so each interface method
 * becomes a broadcast. Every forwarding method walks the inherited listeners list and calls the
 * matching method only on listeners that implement the interface declaring it, so a listener
 * receives just the callbacks of the interfaces it implements. handleMessage unpacks arguments
 * from the Object[] in Message.obj and calls the broadcast method for the code; unlisted codes are
 * ignored.
 */
package gs.molo.moloapp.dispatch;

import android.os.Message;

import java.util.List;

import molo.emotion.EmotionCallback;
import molo.emotion.EmotionListCallback;

public final class GroupModule extends HubComponent implements EmotionCallback,EmotionListCallback{
    /**
     * This is the same hub object handed to HubComponent, kept here with package access.
     */
    ModuleHub hub;
    public GroupModule(ModuleHub moduleHub) {
        super(moduleHub);
        hub=moduleHub;
    }

    private void dispatchToListeners(Message message){
        // Forwards exactly as onMessageReceived does, passing the whole Message so that listeners
        // read their own arguments from it.
        for (HubListener component : (List<HubListener>) listeners) {
            if(component instanceof EmotionCallback){
                ((EmotionCallback) component).onMessageReceived(message);
            }
        }
    }
    @Override
    public void refresh() {
        // Only EmotionListCallback listeners are refreshed here; EmotionCallback listeners get
        // onRefresh instead, through code 18012.
        for (HubListener component : (List<HubListener>) listeners) {
            if(component instanceof EmotionListCallback){
                ((EmotionListCallback) component).refresh();
            }
        }
    }
    @Override
    public final void handleMessage(Message arg) {
        // The cast happens before the switch, so messages arriving here must carry an Object[] or
        // null in obj, whatever their code.
        Object[] objs= (Object[]) arg.obj;
        switch (arg.what) {
            case 18002:
                showItems((List) objs[0]);
            break;
            case 18004:
                // objs[0] is passed as the full list and objs[1] as the search list, in that
                // order.
                showItemsWithState((List) objs[0], (List) objs[1]);
                break;
            case 18006:
                refresh();
                break;
            case 18007:
                // Codes 18007, 18008 and 18009 all end in EmotionCallback.onMessageReceived with
                // the unchanged Message.
                onMessageReceived(arg);
                break;
            case 18008:
                dispatchToListeners(arg);
                break;
            case 18009:
                dispatchToListeners(arg);
                break;
            case 18011:
                onMessageSent(arg);
                break;
            case 18012:
                onRefresh();
                break;
            case 18013:
                onDataChanged();
                break;
            case 18015:
                onDismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void showItems(List emotions) {
        for (HubListener component : (List<HubListener>) listeners) {
            if(component instanceof EmotionListCallback){
                ((EmotionListCallback) component).showItems(emotions);
            }
        }
    }
    @Override
    public void showItemsWithState(List emotions, List searchEmotions) {

        for (HubListener component : (List<HubListener>) listeners) {
            if (component instanceof EmotionListCallback) {
                ((EmotionListCallback) component).showItemsWithState(emotions, searchEmotions);
            }
        }
    }
    @Override
    public void onDataChanged() {
        for (HubListener component : (List<HubListener>) listeners) {
            if(component instanceof EmotionCallback){
                ((EmotionCallback) component).onDataChanged();
            }
        }
    }
    @Override
    public void onMessageReceived(Message message) {
        for (HubListener component : (List<HubListener>) listeners) {
            if(component instanceof EmotionCallback){
                ((EmotionCallback) component).onMessageReceived(message);
            }
        }
    }
    @Override
    public void onDismiss() {
        for (HubListener component : (List<HubListener>) listeners) {
            if(component instanceof EmotionCallback){
                ((EmotionCallback) component).onDismiss();
            }
        }
    }
    @Override
    public void onMessageSent(Message message) {
        for (HubListener component : (List<HubListener>) listeners) {
            if(component instanceof EmotionCallback){
                ((EmotionCallback) component).onMessageSent(message);
            }
        }
    }
    @Override
    public void onRefresh() {
        for (HubListener component : (List<HubListener>) listeners) {
            if(component instanceof EmotionCallback){
                ((EmotionCallback) component).onRefresh();
            }
        }
    }
}
