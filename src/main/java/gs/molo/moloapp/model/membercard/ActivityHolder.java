/*
 * Holds one lazily created, process-wide list of activity entries. getInstance builds the single
 * instance using double-checked locking on a private lock. Construction fills the list once with
 * ten ProductInfo items.
 */
package gs.molo.moloapp.model.membercard;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import molo.molo.OfflineService;

/**
 * 活動資訊
 */
public final class ActivityHolder {

	private static final Object lock = new Object();		// 操作instance的鎖

	/**
	 * volatile means a thread that sees a non-null value in the unlocked check also sees the fully
	 * built object.
	 */
	private static volatile ActivityHolder instance = null;

	public List activities = new ArrayList();

	gs.molo.moloapp.model.FileManagerHub model;
	gs.molo.moloapp.model.DataManager modelRef;

	private ActivityHolder() {
	}

	private ActivityHolder(gs.molo.moloapp.model.FileManagerHub model) {
		this.model = model;
		this.modelRef = OfflineService.dataModel;
		populateActivities();
	}

    /**
     * 建立實例
     *
     * @return 實例
     */
	public static ActivityHolder getInstance() {
		// The first check skips locking once the instance exists. The second check, made under the
		// lock, stops two racing callers from each constructing an instance.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ActivityHolder (OfflineService.dataModel.fileManagerHub);
				}
			}
		}
		return instance;
	}

    /**
     * 開始填入含有活動資訊的ProductInfo物件
     */
    private void populateActivities() {
        for (int i = 0; i < 10; i++) {
            ProductInfo event = new ProductInfo();
            event.title = "活動" + i;
            event.intro = "活動" + i + "內文";
            event.date = new Date();
            // Price and count grow linearly with the index; for example, i = 3 gives a price of
            // 370.2 and a count of 6.
            event.price = 123.4f * i;
            event.count = 2 * i;
            activities.add(event);
        }
    }
}
