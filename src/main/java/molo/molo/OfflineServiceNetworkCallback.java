/*
 * Reacts to events on the shared connection. On connect it registers the call listener again,
 * saves the current server list to preferences and refreshes the account model. On a network state
 * change it stores the time and dispatches messages 11035 and 22002 to the service. On reconnect
 * it asks the packet handler for a group sync. On disconnect it clears calls, marks PacketSender
 * disconnected, starts a new connect and tells the event bus.
 */
package molo.molo;

import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import gs.molo.moloapp.communication.IpAddress;
import gs.molo.moloapp.communication.NetworkCallback;
import gs.molo.moloapp.communication.ServerAddress;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.os.TimeUtils;
import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;

import java.util.ArrayList;

final class OfflineServiceNetworkCallback extends NetworkCallback {
    
    final OfflineService service;
    
    OfflineServiceNetworkCallback(OfflineService service) {
        this.service = service;
    }
    
    @Override
    public final void onConnected() {
        
        // Clearing first keeps calls from an earlier session out of the new one before the
        // listener is registered for this connection.
        this.service.callListener.clear();
        OfflineService.connection.register(this.service.callListener);
        
        ArrayList addrList = OfflineService.connection.getServerAddresses();
        
        // With no server addresses, the stored list is left as it was.
        if (addrList.size() > 0) {
            
            ArrayList<IpAddress> ipAddrList = new ArrayList<IpAddress>();
            
            for (ServerAddress addr : (ArrayList<ServerAddress>) addrList) {
                // Each ServerAddress is reduced to its host and port.
                ipAddrList.add(new IpAddress(addr.host, addr.getPort()));
            }
            
            // Stored as gson JSON, encoded with AppConfig.byteValues, then Base64 with flag 0
            // (DEFAULT). Reading it back must reverse these steps in order.
            AppHelper.setPreference("SETTING_NEW_IP_LIST", Base64.encodeToString(AppHelper.encodeMessage(AppHelper.gson.toJson(ipAddrList), AppConfig.byteValues), 0), String.class);
        }
        // Each session (the first and every reconnect, as after the service change of the 8,3,1
        // reply) logs the account in again once the hello has come.
        OfflineService.dataModel.accountModel.refresh();
    }
    
    @Override
    public final void onNetworkStateChanged(boolean isConnected) {
        
        // Uses elapsed realtime, not wall-clock time, so changes to the device clock do not shift
        // the stored stamp.
        TimeUtils.setStoreTime("NETWORK_STATE_CHANGE_TIME", SystemClock.elapsedRealtime());
        
        DataManager.dispatchToService(MessageFactory.create(11035));
        DataManager.dispatchToService(MessageFactory.create(22002));
        
        Log.e("isConnected", String.valueOf(isConnected));
    }
    
    @Override
    public final void onReconnect() {
        this.service.packetHandler.requestGroupSync();
    }
    
    @Override
    public final void onDisconnected() {
        this.service.callListener.clear();
        gs.molo.moloapp.communication.PacketSender.setConnected(false);
        gs.molo.moloapp.communication.PacketSender.connect();
        this.service.getEventBus().onDisconnected();
    }
}
