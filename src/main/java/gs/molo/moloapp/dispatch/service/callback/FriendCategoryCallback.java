package gs.molo.moloapp.dispatch.service.callback;

/**
 * A friend category screen that also saves: the save is done or failed with the server's text.
 */
public interface FriendCategoryCallback extends CategorySettingCallback {
    void onSaveComplete();

    void showError(String message);
}
