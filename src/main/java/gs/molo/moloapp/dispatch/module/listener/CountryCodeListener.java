package gs.molo.moloapp.dispatch.module.listener;

/**
 * Told when the server refuses the country code of a phone number.
 */
public interface CountryCodeListener {
    void onCountryCodeError(int errorCode);
}
