package gs.molo.moloapp.model.membercard;

import gs.molo.moloapp.model.FileManagerHub;

/**
 * One of the membership helpers the hub holds; it keeps the hub it was given.
 */
public final class MembershipStatusRequester {
    final FileManagerHub hub;

    public MembershipStatusRequester(FileManagerHub hub) {
        this.hub = hub;
    }
}
