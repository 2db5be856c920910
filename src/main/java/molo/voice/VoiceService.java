/*
 * A bound service that keeps the voice call in the foreground with an ongoing notification naming
 * the other party, and resets the shared call state when it is destroyed. Clients reach it through
 * the binder returned by onBind. showCallNotification is where the notification is built; it posts
 * it and makes the service foreground under the same id.
 */
package molo.voice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatUser;

public class VoiceService extends Service {
    private final IBinder binder = new ServiceBinder(this);

    /**
     * outgoing picks the "accept" key as the peer, otherwise "caller"; e.g. an outgoing call whose
     * accept key is no friend takes the name from chatManager.getChatUserInfo. The pending intent
     * reopens the given intent with request code 20.
     */
    public final synchronized void showCallNotification(Intent intent, boolean outgoing) {
        PendingIntent activity = PendingIntent.getActivity(getApplicationContext(), 20, intent, 268435456);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        String callerKey = intent.getStringExtra("caller");
        String acceptKey = intent.getStringExtra("accept");
        ChatUser contact;
        if (outgoing) {
            contact = OfflineService.dataModel.friendManager.getPlayerByKey(acceptKey);
        } else {
            contact = OfflineService.dataModel.friendManager.getPlayerByKey(callerKey);
        }
        // Fall back to the user cache when the named person is not a contact
        String name = contact != null ? contact.getName() : OfflineService.dataModel.chatManager.getChatUserInfo(outgoing ? acceptKey : callerKey).getName();
        // The outgoing branch below replaces this title, so only incoming calls keep it.
        String format = String.format("moLoApp %s來電", new Object[]{name});
        if (outgoing) {
            format = String.format("與%s來電", new Object[]{name});
        }
        builder.setSmallIcon(R.drawable.icon_logo).setContentTitle(format).setContentText("進行免費通話").setContentIntent(activity).setOngoing(true).setTicker(format);
        NotificationManager notificationManager = (NotificationManager) OfflineService.instance.getApplicationContext().getSystemService("notification");
        Notification notification = builder.build();
        // Uses id 10 for notify and startForeground, so both refer to one notification and a
        // repeated call replaces it instead of adding another.
        notificationManager.notify(10, notification);
        startForeground(10, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("debug", "註冊服務");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // false leaves the notification posted; the next line asks OfflineService to cancel it
        // before the shared call state is reset.
        stopForeground(false);
        OfflineService.instance.cancelNotification();
        OfflineService.dataModel.callState.reset();
        Log.e("debug", "解除綁定服務");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
