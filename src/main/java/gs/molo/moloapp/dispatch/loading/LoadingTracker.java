package gs.molo.moloapp.dispatch.loading;

import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.friend.ModuleComponent;

import java.util.List;

import molo.molo.OfflineService;

/**
 * Friend results MessageHub hands on (10005, 10013, 10014, 10027, 10051, 10057, 13019). Only
 * 10027 (a friend added, with the people still waiting) goes on to the screens, as a change of
 * the waiting list and as the add's result 1; the others end here, like the messages NoOpHub
 * ignores.
 */
public final class LoadingTracker extends ModuleComponent {

    public LoadingTracker(MessageHub hub) {
        super(hub);
    }

    /**
     * The add-friend screen started loading; its end comes to that screen through
     * MessageDispatcher, so nothing is kept here.
     */
    public static void begin() {
    }

    public final void setRoomStatus(int code, String text) {
    }

    public final void updateRoomStatus(int code, String text) {
    }

    public final void addRooms(List rooms) {
    }

    public final void removeRooms(List rooms) {
    }

    public final void refreshRooms(List rooms) {
        OfflineService.instance.getEventBus().onPendingListChanged();
        OfflineService.instance.getEventBus().onAddFriendResult(1);
    }

    public final void clearRooms() {
    }
}
