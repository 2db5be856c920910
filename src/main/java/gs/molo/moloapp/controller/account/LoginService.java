package gs.molo.moloapp.controller.account;

/**
 * The password screen's side of the login module; the password goes to the model as message
 * 15009.
 */
public interface LoginService {
}
