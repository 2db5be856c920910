package gs.molo.moloapp.model.extra;

import gs.molo.moloapp.model.BaseModel;
import gs.molo.moloapp.model.DataManager;

/**
 * Extra model built with the other models; nothing asks it for anything yet.
 */
public final class ExtraModel extends BaseModel {
	public ExtraModel(DataManager dataManager) {
		super(dataManager);
	}
}
