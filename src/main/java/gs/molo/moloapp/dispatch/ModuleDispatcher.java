/*
 * Routes hub messages in the 15000 range to a fixed set of handler objects, each created once with
 * this dispatcher as its owner. handleMessage unpacks positional arguments from the Object[] in
 * Message.obj, casts them to the types the handler method takes, and calls one method per code;
 * unlisted codes are ignored. A second, separate map keyed by class lets BaseHandler instances
 * register themselves and be looked up again by their class.
 */
package gs.molo.moloapp.dispatch;

import android.os.Message;

import gs.molo.moloapp.dispatch.handler.BaseHandler;
import gs.molo.moloapp.dispatch.handler.ForegroundHandler;
import gs.molo.moloapp.dispatch.handler.PageController;
import gs.molo.moloapp.dispatch.module.AgreementModule;
import gs.molo.moloapp.dispatch.module.CountryCodeModule;
import gs.molo.moloapp.dispatch.module.LoginModule;
import gs.molo.moloapp.dispatch.module.PinModule;
import gs.molo.moloapp.dispatch.module.RegisterModule;
import gs.molo.moloapp.dispatch.module.SyncModule;
import gs.molo.moloapp.dispatch.ui.ActivityController;

import java.util.HashMap;

public class ModuleDispatcher extends HubComponent {
    /**
     * This map is keyed by each handler's runtime Class, holds at most one instance per class, and
     * is filled only by registerComponent.
     */
    private HashMap componentMap = new HashMap();
    private AgreementModule networkObserver = new AgreementModule(this);
    /**
     * Each handler receives this dispatcher in its constructor after HubComponent's constructor
     * has run, because field initializers execute after super() returns.
     */
    private ForegroundHandler foregroundHandler = new ForegroundHandler(this);
    private CountryCodeModule generalHandler = new CountryCodeModule(this);
    private RegisterModule dataLoadHandler = new RegisterModule(this);
    private LoginModule reloadHandler = new LoginModule(this);
    private PinModule userHandler = new PinModule(this);
    private SyncModule hibernateHandler = new SyncModule(this);
    private PageController pageController = new PageController(this);
    private ActivityController networkChangeHandler = new ActivityController(this);
    public ModuleDispatcher(ModuleHub moduleHub) {
        super(moduleHub);
    }
    /**
     * The lookup uses the exact class: it returns null for a class never registered and does not
     * match subclasses or interfaces.
     */
    public final Object findComponent(Class cls) {
        return componentMap.get(cls);
    }
    // handle hub messages
    @Override
    public final void handleMessage(Message message) {
        // The cast happens before the switch, so any message sent through the hub needs an
        // Object[] or null in obj, since ModuleDispatchTask hands every message to every
        // registered component.
        Object[] objs = (Object[]) message.obj;
        switch (message.what) {
            case 15001:
                foregroundHandler.showBackground();
                break;
            case 15002:
                foregroundHandler.hideBackground();
                break;
            case 15003:
                foregroundHandler.setForeground((Long) objs[0]);
                break;
            case 15004:
                foregroundHandler.checkState();
                break;
            case 15005:
                networkObserver.startWatching();
                break;
            case 15007:
                dataLoadHandler.updateChatroom((Integer) objs[0]);
                break;
            case 15008:
                dataLoadHandler.receiveNewEdition((Integer) objs[0]);
                break;
            case 15009:
                reloadHandler.notifyReload();
                break;
            case 15010:
                reloadHandler.reloadFileAndText((Integer) objs[0], (String) objs[1]);
                break;
            case 15013:
                userHandler.refreshRoomData((Integer) objs[0]);
                break;
            case 15014:
                userHandler.receiveUserAddress((String) objs[0]);
                break;
            case 15015:
                userHandler.requestChallengeCode((Integer) objs[0]);
                break;
            case 15016:
                userHandler.receiveChallengeCode((Integer) objs[0]);
                break;
            case 15017:
                userHandler.receiveLoginState();
                break;
            case 15018:
                hibernateHandler.stopNetworkService((Integer) objs[0]);
                break;
            case 15019:
                // Codes 15019 and 15020 both end with a Long; 15020 adds a second Boolean before
                // it, so its objs must be {Boolean, Boolean, Long}.
                hibernateHandler.stopBackgroundService((Boolean) objs[0], (Long) objs[1]);
                break;
            case 15020:
                hibernateHandler.stopActivity((Boolean) objs[0], (Boolean) objs[1], (Long) objs[2]);
                break;
            case 15021:
                // The argument must be boxed as a Byte; an Integer in objs[0] fails this cast with
                // a ClassCastException.
                pageController.restoreFragment((Byte) objs[0]);
                break;
            case 15022:
                networkChangeHandler.notifyNetworkChange();
                break;
            case 15025:
                pageController.adjustFragmentFocus();
                break;
            case 15026:
                networkObserver.stopWatching();
                break;
            case 15028:
                userHandler.refreshUserMessage();
                break;
            default:
                break;
        }
    }
    /**
     * The first registration for a class wins: a later instance of the same class is ignored and
     * does not replace the earlier one.
     */
    public final void registerComponent(BaseHandler componentGroup) {
        if (!componentMap.containsKey(componentGroup.getClass())) {
            componentMap.put(componentGroup.getClass(), componentGroup);
        }
    }

}
