package gs.molo.moloapp.model.outsidegame.api;

import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import molo.Data.Extra.ResponseListener;
import molo.Data.Extra.StickerItem;
import molo.molo.OfflineService;

/**
 * The game catalog (AppHelper.getGameDataUrl): a JSON array of {id, name, package, activity,
 * install (1 from the store, 2 a direct download of url), url}. Each game goes into the queue as
 * a StickerItem (description = package, path = activity, size = install), selected when its
 * package is installed; the queue is then sent to the screens, also when the catalog failed.
 */
final class GameCatalogCallback implements ResponseListener {
	final ApiHelper owner;

	GameCatalogCallback(ApiHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(String data) {
		try {
			JSONArray games = new JSONArray(data);
			PackageManager packages = OfflineService.instance.getPackageManager();
			for (int i = 0; i < games.length(); i++) {
				JSONObject game = games.getJSONObject(i);
				StickerItem item = new StickerItem(game.getInt("id"), game.getString("name"), game.getString("package"),
						game.getString("activity"), game.getInt("install"), game.getString("url"));
				try {
					packages.getPackageInfo(item.description, 0);
					item.selected = true;
				} catch (PackageManager.NameNotFoundException e) {
					item.selected = false;
				}
				this.owner.owner.enqueue(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.owner.owner.broadcastQueue();
	}

	@Override
	public final void onError() {
		this.owner.owner.broadcastQueue();
	}
}
