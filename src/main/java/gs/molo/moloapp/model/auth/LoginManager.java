/*
 * Runs the account flow for one UserSession: registration and password checks, SMS code
 * verification, the login packet and its reply, login-sync progress, and being kicked. Requests
 * are packets of type 8 that go through PacketSender with dedicated callbacks; replies of type
 * (8,3) land in handleLoginResponse. A reply with status 1 starts the login sync, and one with
 * status 2 stores the account fields and sets loginState 20. shouldInputName, loginSyncing and
 * needUpdateVersion persist in preferences, and checkLoginPreconditions reads them in a fixed
 * order to choose the first screen. kicked lives only in memory.
 */
package gs.molo.moloapp.model.auth;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.error.ErrorReporter;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.SelfManager;
import gs.molo.moloapp.model.UserSession;
import gs.molo.moloapp.os.TimeUtils;

import java.io.File;
import java.util.Locale;

import molo.Data.Extra.AppHelper;
import molo.ui.AuthConfig;
import molo.ui.FileHelper;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

public final class LoginManager implements SmsListener {
	UserSession owner;
	boolean shouldInputName = false;
	private String accountName;
	private String password;
	/**
	 * Read only by onSmsReceived: 1 resends the stored login request with the code, 2 sends the
	 * code alone, any other value only dispatches the code.
	 */
	int verifyMode;
	private int progressTotal;
	private int progressDone;
	private boolean loginSyncing;
	private boolean kicked = false;
	private boolean needUpdateVersion = false;
	
	/**
	 * Created without a Looper argument, so it posts to the thread that constructed this manager.
	 */
	Handler handler = new Handler();
	Runnable finishLoginRunnable = new FinishLoginTask(this);
	
	public LoginManager(UserSession owner) {
		this.owner = owner;
		shouldInputName = (Boolean) AppHelper.loadPreference(
				OfflineService.instance,
				"MoloApp",
				1,
				"ShouldInputName",
				Boolean.valueOf(false),
				0);
		loginSyncing = (Boolean) AppHelper.loadPreference(
				OfflineService.instance,
				"MoloApp",
				1,
				"LoginSyncing",
				Boolean.valueOf(false),
				0);
		needUpdateVersion = (Boolean) AppHelper.getPreference(
				"IS_NEED_UPDATE_VERSION",
				Boolean.valueOf(false),
				Boolean.class);
	}
	
	final void startLoginSync() {
		loginSyncing = true;
		// Persisted so that a restart during the sync still makes checkLoginPreconditions dispatch
		// 15004.
		AppHelper.savePreference(
				OfflineService.instance,
				"MoloApp",
				1,
				"LoginSyncing",
				Boolean.valueOf(loginSyncing),
				0);
		DataManager.dispatchToService(
		MessageFactory.create(
				15017));
	}
	
	/**
	 * Wipes the user database and the model's caches of its rows, the VIP card database, MoloApp
	 * preferences, the settings file and the cache, then sets needRefresh.
	 */
	private void clearLocalData() {
		MyUserInfo info = owner.getMyUserInfo();
		info.setCountryCode(owner.getMyUserInfo().getCountryCode());
		info.setPhoneNumber(owner.getMyUserInfo().getPhoneNumber());
		// the data is dropped: the friends, categories and own profile sync again from the start
		info.friendDataCT = info.categoryCT = info.lastDataCT = 0;
		owner.dataManager.database.dropAllData();
		owner.dataManager.chatManager.clearCaches();
		OfflineService.vipCardDatabase.dropAllData();
		AppHelper.clearPreferences(OfflineService.instance, "MoloApp");
		
		//刪除設定檔
		try {
			// The settings file path is sessionToken + "mySettings.ini", with backslashes turned
			// into forward slashes. Settings are reloaded after the delete so the in-memory copy
			// matches the empty state.
			String savedSettingPath = "";
			if (!TextUtils.isEmpty(DataManager.sessionToken)) {
				savedSettingPath = (DataManager.sessionToken + "mySettings.ini").replace("\\", "/");
				File settingFile = new File(savedSettingPath);
				settingFile.delete();
				
				owner.dataManager.settings.reload();
			}
		} catch (Exception err) {
			ErrorReporter.report(err);
		}
		
		// 刪除資料快取
		if (!TextUtils.isEmpty(DataManager.cachePath)) {
			try {
				File file = new File(DataManager.cachePath);
				// The cache is evicted only when the directory existed. Failures here are
				// swallowed, so the wipe still reaches needRefresh.
				if (file.exists()) {
					FileHelper.deleteRecursively(file);
					owner.dataManager.cache.evictAll();
				}
			} catch (Exception err) { }
		}
		
		owner.dataManager.needRefresh = true;
	}
	
	public final void markNeedUpdateVersion() {
		needUpdateVersion = true;
		// Stays set until resetLoginState clears it; while it is set, checkLoginPreconditions
		// dispatches 15004.
		AppHelper.setPreference(
				"IS_NEED_UPDATE_VERSION", 
				Boolean.valueOf(needUpdateVersion),
				Boolean.class);
	}
	
	public final void handleKicked(byte reason) {
		// An already logged-out session returns here, so repeated kicks neither wipe data twice
		// nor dispatch 15021 again.
		if (owner.loginState == 0) {
			return;
		}
		owner.setLoginState((byte) 0);
		// Kept so that clearKickedNotice can later report the kick once more.
		kicked = true;
		shouldInputName = false;
		loginSyncing = false;
		owner.dataManager.selfManager.reset();
		OfflineService.sessionCleared = true;
		clearLocalData();
		DataManager.dispatchToService(
		MessageFactory.create(
				15021,
				Byte.valueOf(reason)));
	}
	
	public final void reportProgress(int p1, int p2) {
		progressDone = p1;
		progressTotal = p2;
		// 0 when no total is known, 100 when done equals total, otherwise truncated: 3 of 8 gives
		// 300/8.0 = 37.5, so 37.
		int percent = progressTotal > 0 ?
				progressDone == progressTotal ?
						100 :
						(int)(0.0f + progressDone * 100 / (float)progressTotal) :
						0;
		DataManager.dispatchToService(
		MessageFactory.create(
				15018, 
				Integer.valueOf(percent)));
	}
	
	/**
	 * A new sync round (8,20 reply) counts its progress from zero.
	 */
	public final void resetProgress() {
		progressTotal = 0;
		progressDone = 0;
	}
	
	/**
	 * The friends still to sync during the login sync: the largest count seen is the total, and
	 * progress counts up as it falls.
	 */
	public final void setPendingCount(int pending) {
		// Example: pending 10 sets the total to 10 and reports 0%; pending 4 reports 6 of 10, 60%;
		// pending 0 reports 100%.
		if(pending > progressTotal) {
			progressTotal = pending;
		}
		reportProgress(progressTotal - pending, progressTotal);
	}
	
	public final void requestRegisterCode(int cc, long pn) {
		Packet packet = new Packet();
		packet.writeByte(8);
		packet.writeByte(1);
		packet.writeByte(4);
		// Same header as startRegistration (65, 65576, then the country code as a short and the
		// phone number) but with subcommand 4; RegisterCodeCallback handles the reply.
		packet.writeByte((byte) 65);
		packet.writeInt(65576);
		packet.writeShort((short) cc);
		packet.writeLong(pn);
		PacketSender.send(packet, new RegisterCodeCallback(this), 10000, false);
	}
	
	public final void handleLoginResponse(Packet packet) {
		packet.seek(0);
		
		byte pktType = packet.readByte();
		switch(pktType) {
		case 8:
			pktType = packet.readByte();
			switch(pktType) {
			case 3:
				Log.d("Send_Tcp", "收到登入回應");
				pktType = packet.readByte();
				// The status byte is read unsigned. Packets other than (8,3) pass through without
				// effect.
				switch(pktType & 0xff) {
				case 0:
					Log.d("Login", "(8,3,0)無此帳號");
					// An unknown account is handled as a kick with reason 30, which wipes local
					// data and logs out.
					handleKicked((byte) 30);
					break;
				case 1:
					// Status 1 carries the service id, then the APPID and SIMID, each decoded with
					// the session key.
					int serviceId = packet.readInt();
					MyUserInfo owner = this.owner.getMyUserInfo();
					byte[] data = packet.readBytes();
					OfflineService service = OfflineService.instance;
					owner.APPID = AppHelper.decodeMessage(data, OfflineService.getSessionKey());
					owner = this.owner.getMyUserInfo();
					data = packet.readBytes();
					service = OfflineService.instance;
					owner.SIMID = AppHelper.decodeMessage(data, OfflineService.getSessionKey());
					Log.d("Login", "已經認證過關,主服務 " + serviceId);
					service = OfflineService.instance;
					// The id is kept in AuthConfig too, because the status-2 reply reads it back
					// from there.
					service.setCurrentRoom(serviceId);
					AuthConfig.serviceId = serviceId;
					this.owner.getMyUserInfo().setSerivceID(serviceId);
					// The forced-update check is repeated now that the session is authenticated,
					// before the sync starts.
					this.owner.forceUpdateManager.recheckVersion();
					startLoginSync();
					break;
				case 2:
					DataManager data2;
					PacketSender.setAuthorized(true);
					// Read before the fresh-login wipe below, so the value in hand is the one from
					// before clearLocalData.
					String tempGcmId = (String)AppHelper.getPreference(
							"TEMP_GCM_ID", 
							"", 
							String.class);
					if(this.owner.freshLogin) {
						// On a fresh login, old data is wiped before the new account fields are
						// written, so the fields stored below survive the wipe.
						clearLocalData();
					}
					this.owner.getMyUserInfo().setSerivceID(AuthConfig.serviceId);
					// Field order: moloid, points, service id, server time, flag byte, moloKey,
					// publicID, then the account's current QR code and its time.
					this.owner.getMyUserInfo().setMoloid(packet.readLong());
					this.owner.getMyUserInfo().moloPoint = packet.readLong();
					serviceId = packet.readInt();
					long serverUnixTime = packet.readLong();
					byte flag = packet.readByte();
					this.owner.getMyUserInfo().setMoloKey(packet.readString());
					this.owner.getMyUserInfo().publicID = packet.readString();
					this.owner.getMyUserInfo().qrcode = packet.readString();
					this.owner.getMyUserInfo().qrcodeTime = packet.readLong();
					// The server time is converted with MoloUtils.fileTimeToMillis before
					// TimeUtils takes it.
					TimeUtils.setServerTime(MoloUtils.fileTimeToMillis(serverUnixTime));
					SelfManager selfManager = this.owner.dataManager.selfManager;
					SelfManager.initPaths(this.owner.dataManager.selfManager.getUserInfo().getMoloid());
					// The shared person directory is checked and created before the per-moloid
					// directory beneath it.
					if(!FileHelper.exists(DataManager.sessionToken + "/person")) {
						FileHelper.createDir(DataManager.sessionToken + "/person");
					}
					if(!FileHelper.exists(DataManager.sessionToken + "/person/" + this.owner.dataManager.selfManager.getUserInfo().getMoloid())) {
						FileHelper.createDir(DataManager.sessionToken + "/person/" + this.owner.dataManager.selfManager.getUserInfo().getMoloid());
					}
					// Persists the user info with the moloid, points, keys and QR code just read.
					AppHelper.savePreference(
							OfflineService.instance, 
							"MoloApp", 
							1, 
							"MyUserInfo", 
							AppHelper.gson.toJson(this.owner.dataManager.selfManager.getUserInfo()), 
							4);
					// Bit 0 of the flag byte decides whether the user must still enter a name; it
					// is persisted for checkLoginPreconditions.
					shouldInputName = AppHelper.isBitSet(flag, 0);
					AppHelper.savePreference(
							OfflineService.instance, 
							"MoloApp", 
							1, 
							"ShouldInputName", 
							Boolean.valueOf(shouldInputName), 
							0);
					Log.d("Login", "拆解完畢,準備進行loginSucceed");
					// User files are initialised for a moloid of 0 or a fresh login. freshLogin is
					// cleared right after, so later replies in this session neither wipe nor
					// initialise again.
					if(this.owner.dataManager.selfManager.getUserInfo().getMoloid() == 0L || this.owner.freshLogin) {
						data2 = this.owner.dataManager;
						selfManager = data2.selfManager;
						data2 = this.owner.dataManager;
						data2.selfManager.getUserInfo().getMoloid();
						selfManager.initUserFiles();
					}
					this.owner.freshLogin = false;
					Log.d("Login", "flag更新為服務_已登入");
					// notifyLoginStatus reports only in this state.
					this.owner.setLoginState((byte) 20);
					// A service id above 21 (the version this client sends) offers an update: 15025
					// shows the update bar of every screen.
					if(serviceId > 21) {
						DataManager.networkAvailable = true;
						DataManager.dispatchToService(
								MessageFactory.create(
										15025));
					}
					Log.d("Login", "送出刷新初始化封包");
					OfflineService.instance.packetHandler.requestGroupSync();
					Log.d("Login", "gcm初始化");
					if(!TextUtils.isEmpty(tempGcmId)) {
						String gcmId = (String)AppHelper.getPreference(
								"GCM_ID", 
								"", 
								String.class);
						// The temporary GCM id is sent through sendNickname only when it is
						// non-empty and differs from the stored GCM_ID.
						if(!tempGcmId.equals(gcmId)) {
							data2 = this.owner.dataManager;
							data2.selfManager.sendNickname(tempGcmId);
						}
					}
					break;
				case 3:
					Log.d("Login", "門號有符號");
					break;
				case 4:
					Log.d("debug", " protocol版號不符,回傳給服務處理 ");
					break;
				case 5:
					String errMsg = AppUtils.getStringById(R.string.DB_Error);
					// Status 5 shows the DB_Error text through the connection; statuses 3 and 4
					// are only logged.
					OfflineService.connection.showError(errMsg, true);
					break;
				}
				break;
			}
			break;
		}
	}
	
	@Override
	public final void onSmsReceived(final String smsBody) {
		// Codes are accepted only while loginState is 11.
		if(owner.loginState == 11) {
			if (smsBody.contains("moLo App Verification number ")) {
				// Example: "moLo App Verification number 123456 is your code" leaves "123456 is
				// your code", whose first word is 123456. A non-digit first word is rejected.
				String code = smsBody.replace("moLo App Verification number ", "");
				String[] comp = code.split(" ");
				if(comp.length == 0) {
					return;
				}
				code = comp[0].trim();
				if(!code.matches("[\\d]+")) {
					return;
				}
				// The code is dispatched to the UI before any request is sent.
				DataManager.dispatchToService(
						MessageFactory.create(
								15014,
								code));
				switch(verifyMode) {
				case 1:
					// Mode 1 needs the credentials stored by an earlier sendLoginRequest;
					// startRegistration clears them, so they are absent after it.
					if(!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(password)) {
						sendLoginRequest(code, accountName, password);
					}
					break;
				case 2:
					sendVerifyCode(code);
				}
			}
		}
	}
	
	public final void sendLoginRequest(String code, String account, String pwd) {
		// Kept so that an SMS code arriving later can resend this request.
		accountName = account;
		password = pwd;
		Packet packet = new Packet();
		packet.writeByte(8);
		packet.writeByte(2);
		packet.writeByte(0);
		MyUserInfo info = owner.getMyUserInfo();
		packet.writeShort((short) info.getCountryCode());
		info = owner.getMyUserInfo();
		packet.writeLong(info.getPhoneNumber());
		packet.writeString(code);
		packet.writeString(accountName);
		// The password travels in an encrypted block that holds the password string followed by
		// the raw session key bytes.
		Packet enPacket = new Packet();
		enPacket.writeString(password);
		OfflineService service = OfflineService.instance;
		enPacket.writeRawBytes(OfflineService.getSessionKey());
		packet.writeBytes(MoloUtils.encrypt(enPacket.toByteArray()));
		PacketSender.send(packet, new LoginRequestCallback(this), 10000, false);
	}
	
	public final void resetLoginState(boolean clear) {
		loginSyncing = false;
		needUpdateVersion = false;
		AppHelper.setPreference(
				"LoginSyncing", 
				Boolean.valueOf(false), 
				Boolean.class);
		AppHelper.setPreference(
				"IS_NEED_UPDATE_VERSION", 
				Boolean.valueOf(false), 
				Boolean.class);
		// Either way finishLoginRunnable is posted; clear only adds a 500 ms delay.
		if(clear) {
			handler.postDelayed(finishLoginRunnable, 500L);
		} else {
			handler.postDelayed(finishLoginRunnable, 0L);
		}
	}
	
	public final void checkLoginPreconditions() {
		// Checked in this order, and only the first match is dispatched. Example: with an APPID
		// present and both loginSyncing and shouldInputName set, only 15004 goes out.
		if(TextUtils.isEmpty(owner.getMyUserInfo().APPID)) {
			DataManager.dispatchToService(
			MessageFactory.create(
					15002));
		} else if(needUpdateVersion || loginSyncing) {
			DataManager.dispatchToService(
					MessageFactory.create(
							15004));
		} else if(shouldInputName) {
			DataManager.dispatchToService(
					MessageFactory.create(
							15003, 
							Long.valueOf(owner.getMyUserInfo().getMoloid())));
		} else {
			DataManager.dispatchToService(
					MessageFactory.create(
							15001));
		}
	}
	
	public final void startRegistration(int cc, long pn) {
		// Credentials are dropped so that an SMS code in mode 1 cannot resend an older login
		// request.
		accountName = null;
		password = null;
		progressTotal = 0;
		progressDone = 0;
		owner.dataManager.selfManager.updateEntry(cc, pn);
		Packet packet = new Packet();
		packet.writeByte((byte) 8);
		packet.writeByte((byte) 1);
		packet.writeByte((byte) 0);
		packet.writeByte((byte) 65);
		packet.writeInt(65576);
		packet.writeShort((short) cc);
		packet.writeLong(pn);
		// The trailing 21 is the same value sendLoginPacket sends.
		packet.writeInt(21);
		PacketSender.send(packet, new RegistrationCallback(this), 10000, false);
	}
	
	public final void sendPasswordCheck(String pwd) {
		Packet packet = new Packet();
		packet.writeByte((byte) 8);
		packet.writeByte((byte) 1);
		packet.writeByte((byte) 1);
		packet.writeByte((byte) 65);
		packet.writeInt(65576);
		MyUserInfo info = owner.getMyUserInfo();
		packet.writeShort((short) info.getCountryCode());
		info = owner.getMyUserInfo();
		packet.writeLong(info.getPhoneNumber());
		// Same encrypted layout as sendLoginRequest: the password string, then the raw session
		// key.
		Packet passwordPacket = new Packet();
		passwordPacket.writeString(pwd);
		OfflineService service = OfflineService.instance;
		passwordPacket.writeRawBytes(OfflineService.getSessionKey());
		packet.writeBytes(MoloUtils.encrypt(passwordPacket.toByteArray()));
		PacketSender.send(packet, new PasswordCheckCallback(this), 10000, false);
	}
	
	public final void clearKickedNotice() {
		// Reports the kick once, with reason 2, then clears the flag so that later calls do
		// nothing.
		if(kicked) {
			DataManager.dispatchToService(
			MessageFactory.create(
					15021,
					Byte.valueOf((byte) 2)));
			kicked = false;
		}
	}
	
	public final void sendVerifyCode(String code) {
		Packet packet = new Packet();
		// Unlike sendLoginRequest, only the code is sent here, with no encrypted block.
		packet.writeByte(8);
		packet.writeByte(2);
		packet.writeByte(1);
		MyUserInfo info = owner.getMyUserInfo();
		packet.writeShort((short) info.getCountryCode());
		info = owner.getMyUserInfo();
		packet.writeLong(info.getPhoneNumber());
		packet.writeString(code);
		PacketSender.send(packet, new VerifyCodeCallback(this), 10000, false);
	}
	
	/**
	 * A verified code came with this device's APPID and SIMID (encoded with the session key, as in
	 * the login reply): they are kept and the device logs in afresh.
	 */
	final void acceptDevice(Packet packet) {
		MyUserInfo info = owner.getMyUserInfo();
		info.APPID = AppHelper.decodeMessage(packet.readBytes(), OfflineService.getSessionKey());
		info.SIMID = AppHelper.decodeMessage(packet.readBytes(), OfflineService.getSessionKey());
		// State 0 and freshLogin are set before the login packet, so it carries the fresh-login
		// byte 1 and the status-2 reply wipes local data.
		owner.setLoginState((byte) 0);
		owner.freshLogin = true;
		owner.dataManager.selfManager.saveUserInfo();
		sendLoginPacket();
	}
	
	public final void clearKickedFlag() {
		kicked = false;
	}
	
	public final void clearShouldInputName() {
		shouldInputName = false;
		AppHelper.savePreference(
				OfflineService.instance,
				"MoloApp",
				1,
				"ShouldInputName",
				Boolean.valueOf(shouldInputName),
				0);
	}
	
	public final void notifyLoginStatus() {
		// Nothing is sent before login completes. The first value is !loginSyncing, so it is true
		// once the sync has ended.
		if(owner.loginState == 20) {
			DataManager.dispatchToService(
			MessageFactory.create(
					15020,
					Boolean.valueOf(!loginSyncing),
					Boolean.valueOf(shouldInputName),
					Long.valueOf(owner.getMyUserInfo().getMoloid())));
		}
	}
	
	public final void sendLoginPacket() {
		Log.d("Login", "發出登入封包");
		Packet packet = new Packet();
		packet.writeByte(8);
		packet.writeByte(3);
		packet.writeByte(0);
		packet.writeByte((byte) 65);
		packet.writeInt(65576);
		packet.writeInt(21);
		OfflineService service = OfflineService.instance;
		byte[] key = OfflineService.getSessionKey();
		// Without a session key nothing is sent, and no callback runs.
		if(key != null) {
			MyUserInfo info = owner.getMyUserInfo();
			packet.writeBytes(AppHelper.encodeMessage(info.APPID, key));
			info = owner.getMyUserInfo();
			packet.writeBytes(AppHelper.encodeMessage(info.SIMID, key));
			// Byte 1 marks a fresh login; the session's freshLogin flag is cleared when the
			// status-2 reply arrives.
			if(owner.freshLogin) {
				packet.writeByte(1);
			} else {
				packet.writeByte(0);
			}
			service = OfflineService.instance;
			Resources resources = service.getResources();
			Configuration cfg = resources.getConfiguration();
			Locale loc = cfg.locale;
			// The device locale string, such as "en_US", follows the fresh-login byte, and the
			// moloKey comes last.
			packet.writeString(loc.toString());
			info = owner.getMyUserInfo();
			packet.writeString(info.getMoloKey());
			PacketSender.send(packet, new LoginCallback(this), 10000, false);
		}
	}
}
