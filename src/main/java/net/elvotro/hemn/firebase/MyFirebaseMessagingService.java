package net.elvotro.hemn.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import b.h.e.g;
import b.h.e.l;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.sher.b_2;

import net.elvotro.hemn.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static String createNotificationChannel2(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "MyChannel";
            String channelName =  "Application_name";
            String channelDescription = "Application_name Alert" ;
            int channelImportance = NotificationManager.IMPORTANCE_DEFAULT;
            boolean channelEnableVibrate = true;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
            channel.setDescription(channelDescription);
            channel.enableVibration(channelEnableVibrate);

            NotificationManager notificationService =  (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            notificationService.createNotificationChannel(channel);

            return channelId;
        }
        return null;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        int type = Integer.valueOf(remoteMessage.a().get("type"));
        String message  = remoteMessage.a().get("message");
        String channelId = createNotificationChannel2(this);
        b_2.a("type is :" + type);
        switch (type){
            case 1: {
                String url = remoteMessage.a().get("url");
                String title = remoteMessage.a().get("title");

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                l stackBuilder = l.a(this);
                // Adds the Intent that starts the Activity to the top of the stack
                stackBuilder.a(intent);
                PendingIntent resultPendingIntent = stackBuilder.a(0, PendingIntent.FLAG_UPDATE_CURRENT);


                b_2.a("type is:"+type+",url is:"+url+" ,title:"+title+",message:"+message);

                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                g.d_2 notificationBuilder =
                        new g.d_2(this, channelId)
                                .e(R.drawable.ic_notification)
                                .b(title)
                                .a((CharSequence) message)
                                .a(uri)
                                .a(resultPendingIntent)
                                .a(true);

                Notification notification = notificationBuilder.a();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(0, notification);

                break;
            }
            case 2: {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                g.d_2 notificationBuilder =
                        new g.d_2(this, channelId)
                                .b(getString(R.string.app_name))
                                .a((CharSequence) message)
                                .a(uri);
                Notification notification = notificationBuilder.a();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(0, notification);
                break;
            }
            case 3: {
                String url = remoteMessage.a().get("url");
                String title = remoteMessage.a().get("title");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                l stackBuilder = l.a(this);
                // Adds the Intent that starts the Activity to the top of the stack
                stackBuilder.a(intent);
                stackBuilder.a(0, PendingIntent.FLAG_UPDATE_CURRENT);
                // Starts the stacked activities directly
                stackBuilder.a();


                break;
            }
        }



        String url = remoteMessage.a().get("url");

        b_2.a("url is: " + url);
    }
}
