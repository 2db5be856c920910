package gs.molo.moloapp.model;

import android.os.Message;

import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.model.auth.AgreementManager;
import gs.molo.moloapp.model.auth.ForceUpdateManager;
import gs.molo.moloapp.model.auth.LoginManager;

/**
 * Login state of this device and owner of the login, agreement and version managers. The
 * registration screens post 15xxx messages here.
 */
public final class UserSession extends BaseModel {
	public LoginManager loginManager;
	public AgreementManager agreementManager;
	public ForceUpdateManager forceUpdateManager;
	/**
	 * True from an accepted agreement until the next login reply: that login wipes old local data.
	 */
	public boolean freshLogin = false;
	/**
	 * 0 logged out, 11 waiting for the SMS code, 20 logged in.
	 */
	public byte loginState = 0;

	public UserSession(DataManager dataManager) {
		super(dataManager);
		this.forceUpdateManager = new ForceUpdateManager(this);
		this.agreementManager = new AgreementManager(this);
		this.loginManager = new LoginManager(this);
	}

	public final void setLoginState(byte state) {
		this.loginState = state;
	}

	public final MyUserInfo getMyUserInfo() {
		return this.dataManager.selfManager.getUserInfo();
	}

	@Override
	public final void handleMessage(Message message) {
		Object[] obj = (Object[]) message.obj;
		switch (message.what) {
		case 15006:
			// The agreement was accepted: a logged-in user acknowledges it to the server, anyone
			// else starts a fresh registration.
			if (this.loginState == 20) {
				this.agreementManager.submitAgreement();
			} else {
				this.freshLogin = true;
			}
			break;
		case 15007:
			this.loginManager.startRegistration(((Integer) obj[0]).intValue(), ((Long) obj[1]).longValue());
			break;
		case 15009:
			this.loginManager.sendPasswordCheck((String) obj[0]);
			break;
		case 15011:
			this.loginManager.sendLoginRequest((String) obj[0], (String) obj[1], (String) obj[2]);
			break;
		case 15012:
			this.loginManager.sendVerifyCode((String) obj[0]);
			break;
		case 15013:
			this.loginManager.requestRegisterCode(getMyUserInfo().getCountryCode(), getMyUserInfo().getPhoneNumber());
			break;
		case 15020:
			this.loginManager.notifyLoginStatus();
			break;
		default:
			break;
		}
	}
}
