/*
 * Receives Firebase Cloud Messaging callbacks and turns messages that carry a notification payload
 * into a system notification that opens LoginActivity. onMessageReceived logs the data map. Only
 * when a notification block is present does it pass that block's title and body to
 * showNotificaiton. That method builds the notification, registers the channel on Android 8.0 and
 * later, and posts the notification under one fixed tag and id. onNewToken only logs the
 * registration token it is given.
 */
package com.calnevia.mywalton.firebase;

import static android.content.ContentValues.TAG;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.views.LoginActivity;

import java.util.Objects;

public class MyService extends FirebaseMessagingService {
    public static final String CHANNEL_ID = "channel_1111";
    public static final String TAG_NOTIFICATION = "NOTIFICATION_MESSAGE";
    /**
     * Used together with TAG_NOTIFICATION, this fixed id makes each new message replace the
     * notification still shown instead of adding a second one.
     */
    public static final int NOTIFICATION_ID = 11;

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Log.d(TAG, "NEW_TOKEN: " + s);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e("getdata", remoteMessage.getData().toString());

        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null) {
            Log.e("check noti", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Either title or body may be null; both are passed unchanged to the builder.
            showNotificaiton(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());

        }

    }

    private void showNotificaiton(String title, String message) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK discards the
        // existing task, so LoginActivity becomes the only screen in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // and updates its extras instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setColor(getResources().getColor(R.color.colorPrimaryDark))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)

                .setCategory(Notification.CATEGORY_MESSAGE)
                .setPriority(Notification.PRIORITY_DEFAULT);
        // Channels exist only from API 26; on older versions the builder's priority and defaults
        // control vibration and lights instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Activity Opening Notification", importance);

            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);

            notificationChannel.setDescription("Activity opening notification");
            builder.setChannelId(CHANNEL_ID);

            // Creating a channel whose id already exists does not change its importance, so
            // IMPORTANCE_HIGH takes effect only the first time the channel is registered.
            Objects.requireNonNull(mNotificationManager).createNotificationChannel(notificationChannel);
        }

        Objects.requireNonNull(mNotificationManager).notify(TAG_NOTIFICATION, NOTIFICATION_ID, builder.build());
    }

}
