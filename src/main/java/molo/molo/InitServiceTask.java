/*
 * Runs once on a handler to bring CheckReadService up: it takes the ChatModule from
 * OfflineService's shared service locator, posts a type-11025 message to the shared data model and
 * starts checking. It then stamps lastCheckTime and queues checkTask on the service's handler.
 */
package molo.molo;

import android.os.Message;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.message.MessageFactory;

final class InitServiceTask implements Runnable {
    final CheckReadService service;

    InitServiceTask(CheckReadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // serviceLocator is created in OfflineService.initServices, so until that has run this
        // lookup throws a NullPointerException.
        service.chatModule = (ChatModule) OfflineService.serviceLocator.findComponent(ChatModule.class);
        Message msg = MessageFactory.create(11025);
        OfflineService.dataModel.postMessage(msg);
        service.startChecking();
        service.lastCheckTime = System.currentTimeMillis();
        service.handler.post(service.checkTask);
    }
}
