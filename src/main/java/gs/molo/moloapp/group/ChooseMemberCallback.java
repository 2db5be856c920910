package gs.molo.moloapp.group;

import gs.molo.moloapp.dispatch.HubListener;

/**
 * A member picker told of the room events ChatRoomManager passes on: args[0] is the message code,
 * the rest its payload.
 */
public interface ChooseMemberCallback extends HubListener {
    void handleEvent(Object... args);
}
