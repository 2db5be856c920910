package gs.molo.moloapp.controller.account;

/**
 * The terms screen's side of the agreement module; acceptance itself goes to the model as
 * message 15006.
 */
public interface AgreementService {
}
