package gs.molo.moloapp.model;

/**
 * Support model built with the other models; nothing asks it for anything yet.
 */
public final class SupportModel extends BaseModel {
	public SupportModel(DataManager dataManager) {
		super(dataManager);
	}
}
