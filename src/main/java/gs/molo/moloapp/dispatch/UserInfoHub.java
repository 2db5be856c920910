/*
 * Routes the 120xx user-profile messages from the parent ModuleHub to seven modules built as
 * fields with this hub. The modules are ProfilePresenter, NicknameUpdater, SocialSearch,
 * IntroductionManager, IdUpdater, EmailManager and PasswordUpdater. Most updaters get a pair of
 * codes. One code of the pair carries an Integer status plus a Long that is only cast; the other
 * carries an Integer plus a value passed on as its toString text. SocialModuleBase modules can be
 * registered once per class and fetched back with a typed lookup.
 */
package gs.molo.moloapp.dispatch;

import android.os.Message;

import gs.molo.moloapp.dispatch.profile.EmailManager;
import gs.molo.moloapp.dispatch.profile.IdUpdater;
import gs.molo.moloapp.dispatch.profile.IntroductionManager;
import gs.molo.moloapp.dispatch.profile.NicknameUpdater;
import gs.molo.moloapp.dispatch.profile.PasswordUpdater;
import gs.molo.moloapp.dispatch.profile.ProfilePresenter;
import gs.molo.moloapp.dispatch.userinfo.SocialModuleBase;
import gs.molo.moloapp.dispatch.profile.SocialSearch;
import gs.molo.moloapp.data.MyUserInfo;

import java.util.HashMap;

public class UserInfoHub extends HubComponent {

    private HashMap componentMap = new HashMap();
    ProfilePresenter userInfoModule = new ProfilePresenter(this);
    NicknameUpdater friendModule = new NicknameUpdater(this);
    SocialSearch blockModule = new SocialSearch(this);
    IntroductionManager inviteModule = new IntroductionManager(this);
    IdUpdater profileModule = new IdUpdater(this);
    EmailManager searchModule = new EmailManager(this);
    PasswordUpdater groupModule = new PasswordUpdater(this);

    public UserInfoHub(ModuleHub parent) {
        super(parent);
    }

    public final <T> T findComponent(Class<T> clazz) {
        // The cast is unchecked, so a wrong type shows up as a ClassCastException where the caller
        // uses the result, not here; an unregistered class yields null.
        return (T) componentMap.get(clazz);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every message must carry an Object[] or null in obj, because this cast comes before the
        // switch.
        Object[] data = (Object[]) msg.obj;
        switch (msg.what) {
            case 12001: {
                int status = ((Integer) data[0]).intValue();
                ((Long) data[1]).longValue(); // checked, not passed on
                friendModule.onFriendStatus(status);
                break;
            }
            case 12002:
                // data[1].toString() throws if that element is null; any other type becomes its
                // text, so a Long 42, for example, arrives as "42".
                friendModule.onFriendUpdate(((Integer) data[0]).intValue(), data[1].toString());
                break;
            case 12003: {
                int status = ((Integer) data[0]).intValue();
                ((Long) data[1]).longValue();
                blockModule.onBlockStatus(status);
                break;
            }
            case 12004:
                blockModule.onBlockUpdate(((Integer) data[0]).intValue(), data[1].toString());
                break;

            case 12005:
                userInfoModule.setUserInfo((MyUserInfo) data[0]);
                break;
            case 12006: {
                int status = ((Integer) data[0]).intValue();
                ((Long) data[1]).longValue();
                inviteModule.onInviteStatus(status);
                break;
            }
            case 12007:
                inviteModule.onInviteUpdate(((Integer) data[0]).intValue(), data[1].toString());
                break;
            case 12008:
                ((Integer) data[0]).intValue();
                ((Long) data[1]).longValue();
                // Only the String at position 2 reaches the module; positions 0 and 1 are cast and
                // then dropped.
                profileModule.setProfileStatus((String) data[2]);
                break;

            case 12009: {
                int status = ((Integer) data[0]).intValue();
                // The text is built and thrown away, but a null element still throws here.
                data[1].toString();
                profileModule.setProfileUpdate(status);
                break;
            }
            case 12010: {
                int status = ((Integer) data[0]).intValue();
                ((Long) data[1]).longValue();
                searchModule.onEmailStatus(status);
                break;
            }
            case 12011:
                searchModule.onEmailUpdate(((Integer) data[0]).intValue(), data[1].toString());
                break;
            case 12012: {
                int status = ((Integer) data[0]).intValue();
                ((Long) data[1]).longValue();
                groupModule.onPasswordStatus(status);
                break;
            }
            case 12013:
                groupModule.onPasswordUpdate(((Integer) data[0]).intValue(), data[1].toString());
                break;
            case 12016:
                // Codes 12016 and 12017 set the presenter's loaded flag and status, from a Boolean
                // and an Integer respectively.
                userInfoModule.setLoaded(((Boolean) data[0]).booleanValue());
                break;
            case 12017:
                userInfoModule.setStatus(((Integer) data[0]).intValue());
                break;
            default:
                break;
        }
    }

    public final void registerComponent(SocialModuleBase comp) {
        // The first component registered for a class is kept.
        if (!componentMap.containsKey(comp.getClass())) {
            componentMap.put(comp.getClass(), comp);
        }
    }
}
