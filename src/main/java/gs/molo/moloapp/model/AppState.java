package gs.molo.moloapp.model;

/**
 * State model of the app built with the other models; the screens only take hold of it.
 */
public final class AppState extends BaseModel {
	public AppState(DataManager dataManager) {
		super(dataManager);
	}
}
