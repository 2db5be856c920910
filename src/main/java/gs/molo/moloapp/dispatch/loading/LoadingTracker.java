package gs.molo.moloapp.dispatch.loading;

import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.friend.ModuleComponent;

import java.util.List;

/**
 * Friend results MessageHub hands on (10005, 10013, 10014, 10027, 10051, 10057, 13019). No
 * screen of the app listens to them, so they end here, like the messages NoOpHub ignores.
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
    }

    public final void clearRooms() {
    }
}
