package gs.molo.moloapp.model.membercard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;

import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.database.BaseVipCard;
import gs.molo.moloapp.model.FileManagerHub;
import gs.molo.moloapp.request.http.HttpClientProvider;
import molo.membershipcard.MembershipCardWebVerifyActivity;
import molo.membershipcard.MembershipGuestbookActivity;
import molo.membershipcard.MembershipGuestbookVerifyActivity;
import molo.membershipcard.mymembershipcard.SimgleWebViewActivity;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.molo.OfflineService;

/**
 * Addresses of the card web pages (news, guestbook, store, card edit, verification) and the screens
 * that show them. A page reports its outcome in the RV query parameter: 0 the web key was refused,
 * 1 done, 2 the verification limit is reached.
 */
public final class MembershipUrlHelper {
    /** The HTTP server of the app's setting (HttpClientProvider), with a closing "/". */
    private static String host() {
        return HttpClientProvider.server().toString();
    }

    public static final int ACTION_NONE = 0;
    public static final int ACTION_ADD = 1;
    public static final int ACTION_EDIT = 2;

    /** News types of the news page. */
    public static final int STATE_DONE = 0;
    public static final int STATE_Activity = 1;

    /** Results of the verification screens. */
    public static final int STATE_VERIFIED = 1;
    public static final int STATE_REJECTED = 2;
    public static final int STATE_INACTIVE = 3;

    /** Told of the outcome of the verification screen that is open. */
    public static ActionCallback callback;

    final FileManagerHub hub;

    public MembershipUrlHelper(FileManagerHub hub) {
        this.hub = hub;
    }

    public static String getQueryParam(String url, String key) {
        return url == null ? null : Uri.parse(url).getQueryParameter(key);
    }

    public static String getUrlParameter(String url, String key) {
        return getQueryParam(url, key);
    }

    public static boolean isMembershipCardUrl(String url) {
        return url != null && url.startsWith(host());
    }

    public static boolean isVerifyFinishUrl(String url) {
        return "1".equals(getQueryParam(url, "RV"));
    }

    public static boolean hasError(String url) {
        return "0".equals(getQueryParam(url, "RV"));
    }

    public static boolean isDone(String url) {
        return "1".equals(getQueryParam(url, "RV"));
    }

    /** On a guestbook page RV=1 asks for a new web key. */
    public static boolean isRvSuccess(String url) {
        return "1".equals(getQueryParam(url, "RV"));
    }

    public static boolean isRvStatusTwo(String url) {
        return "2".equals(getQueryParam(url, "RV"));
    }

    public static void configureWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public static void openWebView(Activity activity, String url) {
        openWebViewWithTitle(activity, url, null);
    }

    public static void openWebViewWithTitle(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, SimgleWebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("Title", title);
        activity.startActivity(intent);
    }

    public static void openGuestbook(Activity activity, String url) {
        Intent intent = new Intent(activity, MembershipGuestbookActivity.class);
        intent.putExtra("URL", url);
        activity.startActivity(intent);
    }

    public static void openGuestbookVerify(Context context, String code, ActionCallback actionCallback) {
        callback = actionCallback;
        Intent intent = new Intent(context, MembershipGuestbookVerifyActivity.class);
        intent.putExtra("Verify", code);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openCardVerify(Context context, ActionCallback actionCallback) {
        callback = actionCallback;
        Intent intent = new Intent(context, MembershipCardWebVerifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static MyUserInfo self() {
        return OfflineService.dataModel.selfManager.getUserInfo();
    }

    /** page null is the news page. */
    public final String buildUserUrl(String page, int type) {
        return host() + (page == null ? "news" : page) + "?molokey=" + Uri.encode(self().getMoloKey()) + "&type=" + type;
    }

    public final String buildOfficialUrl() {
        return host() + "official";
    }

    public final String buildVerifyUrlWithCode(String code) {
        return host() + "verify?molokey=" + Uri.encode(self().getMoloKey()) + "&code=" + Uri.encode(code);
    }

    public final String buildGuestbookUrl(String shopKey, String userKey, String name) {
        return host() + "guestbook?shop=" + Uri.encode(shopKey) + "&user=" + Uri.encode(userKey) + "&name=" + Uri.encode(name);
    }

    /** The guestbook of my own store. */
    public final String buildBoardUrl(String shopKey, String userKey, String name) {
        return buildGuestbookUrl(shopKey, userKey, name) + "&owner=1";
    }

    /** The store page of a card, seen by the visitor whose key is given. */
    public final String buildCardUrl(BaseVipCard card, String visitorKey) {
        return host() + "store?molokey=" + Uri.encode(card.getMoloKey()) + "&sid=" + card.getServiceID() + "&user=" + Uri.encode(visitorKey);
    }

    public final String getCardEditUrl() {
        return host() + "cardedit?molokey=" + Uri.encode(self().getMoloKey());
    }

    /** The add-news page; it edits the draft of the edit token when one is kept. */
    public final String getUrl() {
        return host() + "newsedit?molokey=" + Uri.encode(self().getMoloKey()) + "&token=" + Uri.encode(getEditToken());
    }

    public final String getEditToken() {
        return OfflineService.prefs.getString("MoCard_editToken", "");
    }

    public final void setEditToken(String token) {
        OfflineService.prefs.edit().putString("MoCard_editToken", token).commit();
    }

    /** The saved draft as the page gave it (a script expression), or "" when there is none. */
    public final String loadActive() {
        return OfflineService.prefs.getString("MoCard_newsDraft", "");
    }

    /** Keeps the page's draft and marks it with an edit token, so the next visit offers it. */
    public final boolean saveActive(String draft) {
        return OfflineService.prefs.edit().putString("MoCard_newsDraft", draft)
                .putString("MoCard_editToken", String.valueOf(System.currentTimeMillis())).commit();
    }
}
