/*
 * Receiver for one message type on the shared connection. Text goes straight to the connection's
 * handleText. Byte data is moved onto a handler thread named procPacketThread, where it is decoded
 * into a Packet and passed to the service's handlePacket. On close, the receiver for type 1 asks
 * the force-update manager to recheck the version.
 */
package molo.molo;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import gs.molo.moloapp.communication.BasePacketReceiver;
import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.os.MethodHelper;

import java.lang.reflect.Method;

final class PacketReceiver extends BasePacketReceiver {
    
    private Handler procHandler;
    private HandlerThread procThread;
    public MethodHelper methodHelper = new MethodHelper();
    
    private Method cachedMethod;
    
    final OfflineService service;
    
    PacketReceiver(OfflineService service, int messageType) {
        super(messageType);
        this.service = service;
    }
    
    @Override
    public final void onReceiveText(String orgData) {
        OfflineService.connection.handleText(orgData, true);
    }
    
    @Override
    public final void onReceiveBytes(byte[] orgData) {
        
        // The thread and handler are created on the first byte packet and then kept for this
        // receiver's life.
        if (this.procHandler == null) {
            this.procThread = new HandlerThread("procPacketThread");
            this.procThread.start();
            this.procHandler = new Handler(this.procThread.getLooper());
        }
        
        // Re-post onto the packet thread when called from any other thread
        if (this.procHandler.getLooper() != Looper.myLooper()) {
            
            // The method to invoke is looked up once, from this receiver and the first argument
            // array, and reused for later packets.
            if (this.cachedMethod == null) {
                this.cachedMethod = this.methodHelper.getMethod(this, new Object[] { orgData });
            }
            
            this.methodHelper.postInvoke(this.procHandler, this, this.cachedMethod, new Object[] { orgData });
            
        } else {
            
            // When decode returns null, the packet is dropped without reaching the service.
            Packet packet = gs.molo.moloapp.communication.PacketSender.decode(new Packet(orgData));
            
            if (packet != null) {
                this.service.handlePacket(packet);
            }
        }
    }
    
    @Override
    public final void onClose() {
        
        // Only the receiver built for message type 1 triggers the version recheck when it closes.
        if (this.messageType == 0x1) {
            OfflineService.dataModel.userSession.forceUpdateManager.recheckVersion();
        }
    }
}
