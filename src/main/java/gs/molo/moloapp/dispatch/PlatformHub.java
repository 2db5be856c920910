/*
 * Routes the 191xx and 199xx messages from the parent ModuleHub to three event modules:
 * InviteEvents, MemberEvents, and ImageEvents, which gets the 19912 and 19913 image-file codes.
 * MembershipCardFacade, MembershipCardEvents and MembershipCardController are also built but
 * receive no messages here; like the routed modules, they are reachable through getters. Many
 * codes call a no-argument method and read nothing from the payload. A few pass on the Integer at
 * position 0, and some cast that Integer without passing it on.
 */
package gs.molo.moloapp.dispatch;

import android.os.Message;

import gs.molo.moloapp.membercard.ImageEvents;
import gs.molo.moloapp.membercard.InviteEvents;
import gs.molo.moloapp.membercard.MemberEvents;
import gs.molo.moloapp.membercard.MembershipCardEvents;
import gs.molo.moloapp.membercard.MembershipCardFacade;

/**
 * Platform mediator
 */
public final class PlatformHub extends HubComponent {
    /**
     * All six modules are field-initialized with this hub in textual order, after the superclass
     * constructor returns and before the constructor body runs.
     */
    private MembershipCardFacade sessionModule = new MembershipCardFacade(this);
    private InviteEvents fileModule = new InviteEvents(this);
    private MemberEvents chatModule = new MemberEvents(this);
    private ImageEvents groupModule = new ImageEvents(this);
    private MembershipCardEvents audioModule = new MembershipCardEvents(this);
    /**
     * The controller takes this hub as its host; within this class it is only handed out by
     * getCardController.
     */
    private MembershipCardController cardController = new MembershipCardController(this);

    public PlatformHub(ModuleHub parent) {
        super(parent);
    }

    public final MembershipCardFacade getSessionModule() {
        return sessionModule;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every message must carry an Object[] or null in obj, since this cast runs before the
        // switch, even for codes that read nothing.
        Object[] data = (Object[]) msg.obj;
        switch (msg.what) {
            case 19003:
                // Only codes 19003, 19115 and 19138 pass the Integer at position 0 on to the
                // invite module.
                fileModule.onInviteCountChanged(((Integer) data[0]).intValue());
                break;
            case 19007:
                chatModule.onMemberSynced();
                break;
            case 19009:
                chatModule.onMemberInvited();
                break;
            case 19015:
                fileModule.onInviteListReady();
                break;
            case 19028:
                ((Integer) data[0]).intValue(); // checked, not passed on
                chatModule.onMemberAccepted();
                break;
            case 19034:
                chatModule.onInviteStarted();
                break;
            case 19038:
                fileModule.onInviteConfirmed();
                break;
            case 19044:
                fileModule.onInviteIdle();
                break;
            // As with 19028, the Integer is cast and unboxed, so a missing or non-Integer element
            // throws, yet the member module gets no argument.
            case 19067:
                ((Integer) data[0]).intValue();
                chatModule.onMemberPending();
                break;
            case 19071:
                ((Integer) data[0]).intValue();
                fileModule.onInvitePending();
                break;
            case 19109:
                ((Integer) data[0]).intValue();
                chatModule.checkMemberListener();
                break;
            case 19115:
                fileModule.onInviteStatus(((Integer) data[0]).intValue());
                break;
            case 19128:
                ((Integer) data[0]).intValue();
                chatModule.onMemberDeclined();
                break;
            case 19134:
                ((Integer) data[0]).intValue();
                chatModule.onInviteCanceled();
                break;
            case 19138:
                fileModule.onInviteAccepted(((Integer) data[0]).intValue());
                break;
            case 19144:
                ((Integer) data[0]).intValue();
                fileModule.onInviteBusy();
                break;
            case 19199:
                chatModule.onMemberRemoved();
                break;
            case 19215:
                fileModule.onInviteFailed();
                break;
            case 19228:
                chatModule.onMemberEmpty();
                break;
            case 19234:
                chatModule.onInviteFinished();
                break;
            case 19238:
                fileModule.onInviteRejected();
                break;
            case 19244:
                fileModule.onInviteDone();
                break;
            case 19912:
                // The first element is passed on as a plain Object with no cast.
                groupModule.onImageFileSuccess(data[0]);
                break;
            case 19913:
                // An image-file error passes the Integer at position 0.
                groupModule.onImageFileError(((Integer) data[0]).intValue());
                break;
            default:
                break;
        }
    }

    public final InviteEvents getFileModule() {
        return fileModule;
    }

    public final MemberEvents getChatModule() {
        return chatModule;
    }

    public final ImageEvents getGroupModule() {
        return groupModule;
    }

    public final MembershipCardEvents getAudioModule() {
        return audioModule;
    }

    public final MembershipCardController getCardController() {
        return cardController;
    }


}
