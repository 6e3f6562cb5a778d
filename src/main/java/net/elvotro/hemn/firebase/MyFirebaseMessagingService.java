/*
 * Turns incoming push data messages into notifications or direct launches, choosing the action
 * from an integer in the type field. onMessageReceived parses the type first, then calls
 * createNotificationChannel2, so a channel id exists before any builder uses it. Type 1 posts a
 * notification that opens the url when tapped. Type 2 posts a plain notification titled with the
 * app name. Type 3 opens the url at once with no notification, and any other number posts nothing.
 * Every notification uses id 0, so a new one replaces the last one still shown.
 */
package net.elvotro.hemn.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.sher.Logger;

import net.elvotro.hemn.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * On Android 8.0 and later this registers the channel and returns its id; on older versions it
     * returns null, and NotificationCompat ignores the channel id there. Creating a channel whose
     * id already exists keeps the existing channel's importance and vibration, so running this for
     * every message leaves one channel.
     */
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
        int type;
        try {
            type = Integer.parseInt(remoteMessage.getData().get("type"));
        } catch (NumberFormatException e) {
            // a message with no type or a type that is not a number is not shown
            return;
        }
        String message  = remoteMessage.getData().get("message");
        String channelId = createNotificationChannel2(this);
        Logger.log("type is :" + type);
        switch (type){
            case 1: {
                String url = remoteMessage.getData().get("url");
                String title = remoteMessage.getData().get("title");

                // The intent opens the url with whatever app handles it, and the task stack built
                // from it is what the notification launches when tapped.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                // Adds the Intent that starts the Activity to the top of the stack
                stackBuilder.addNextIntent(intent);
                // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent that
                // already exists is updated with this intent's extras instead of a new one being
                // made.
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


                Logger.log("type is:"+type+",url is:"+url+" ,title:"+title+",message:"+message);

                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // Tapping runs resultPendingIntent, and setAutoCancel then removes the
                // notification. On 8.0 and later the channel's sound applies instead of setSound.
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, channelId)
                                .setSmallIcon(R.drawable.ic_notification)
                                .setContentTitle(title)
                                .setContentText(message)
                                .setSound(uri)
                                .setContentIntent(resultPendingIntent)
                                .setAutoCancel(true);

                Notification notification = notificationBuilder.build();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(0, notification);

                break;
            }
            case 2: {
                // Unlike type 1, this has no content intent and no auto-cancel, so tapping does
                // nothing and the user must dismiss it.
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, channelId)
                                .setSmallIcon(R.drawable.ic_notification)
                                .setContentTitle(getString(R.string.app_name))
                                .setContentText(message)
                                .setSound(uri);
                Notification notification = notificationBuilder.build();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(0, notification);
                break;
            }
            case 3: {
                String url = remoteMessage.getData().get("url");
                String title = remoteMessage.getData().get("title");
                // Opens the url at once and shows no notification. startActivities adds the
                // new-task flags that let the stack start from this service.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                // Adds the Intent that starts the Activity to the top of the stack
                stackBuilder.addNextIntent(intent);
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                // Starts the stacked activities directly
                stackBuilder.startActivities();


                break;
            }
        }



        // Runs after the switch for every parsed type, including unknown ones, and logs the url
        // field, which is null when it is absent.
        String url = remoteMessage.getData().get("url");

        Logger.log("url is: " + url);
    }
}
