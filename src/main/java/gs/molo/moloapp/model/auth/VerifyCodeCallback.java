package gs.molo.moloapp.model.auth;

/**
 * Reply to sendVerifyCode (8,2,1): the same format as LoginRequestCallback's, posted as 15016.
 */
final class VerifyCodeCallback extends LoginRequestCallback {
	VerifyCodeCallback(LoginManager manager) {
		super(manager, 15016);
	}
}
