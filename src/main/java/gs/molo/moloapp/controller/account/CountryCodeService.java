package gs.molo.moloapp.controller.account;

/**
 * The phone screen's side of the country code module; the number itself goes to the model as
 * message 15007.
 */
public interface CountryCodeService {
}
