package gs.molo.moloapp.dispatch.service;

import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.friend.ModuleComponent;
import gs.molo.moloapp.message.MessageFactory;

import java.util.List;

import molo.molo.OfflineService;

/**
 * Changing a friend category (request 10038): 10038 it was changed, 10039 the error text.
 */
public final class CategoryDataService extends ModuleComponent {

    public CategoryDataService(MessageHub hub) {
        super(hub);
    }

    /**
     * Starts the category screens with no friend picked.
     */
    public static void requestData() {
        OfflineService.dataModel.postMessage(MessageFactory.create(10048));
    }

    /**
     * Moves the picked friends into the category being edited.
     */
    public static void requestMembers(List members) {
        OfflineService.dataModel.postMessage(MessageFactory.create(10046, members));
    }

    public static void updateCategory(int categoryId, String name, List members, List removed) {
        OfflineService.dataModel.postMessage(MessageFactory.create(10038, Integer.valueOf(categoryId), name, members, removed));
    }

    public final void resetSettings() {
        notifySaved();
    }

    public final void applySetting(String message) {
        notifyError(message);
    }
}
