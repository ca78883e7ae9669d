/*
 * Turns a notification model into an Android system notification on one fixed channel. show checks
 * the feature flag and the message, then resolves the small icon. It then uses the display mode
 * and the app's foreground state to choose the priority and whether to post, and finally creates
 * the channel and posts. The channel's sound comes from a bundled raw resource whose URI is built
 * in the constructor. Notification ids come from the model or from a per-instance counter.
 */
package com.meldelio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.meldelio.notificationmanager.model.MeldelioNotification;

public class NotificationSender extends BaseNotificationSender {

    public Context context;
    public int notificationCounter = 0;
    public Uri silentSoundUri;

    public NotificationSender(Context context) {
        this.context = context;
        String packageName = context.getPackageName();
        // Builds an android.resource URI to the bundled raw resource named silent, which
        // createNotificationChannel2 sets as the channel's sound.
        this.silentSoundUri = Uri.parse("android.resource://" + packageName + "/" + R.raw.silent);
    }

    public void show(MeldelioNotification notification) {
        if (!Meldelio.getSettings().getFeatureSettings().areNotificationsEnabled()) {
            return;
        }

        if (notification == null) {
            MeldelioLog.logError("Unable to show notification. The specified notification is null.");
            return;
        }

        if (notification.getMessage() == null || notification.getMessage().isEmpty()) {
            MeldelioLog.logError("Unable to show notification. The specified notification has a null or empty body.");
            return;
        }
        // This channel id must match the one registered in createNotificationChannel2, because on
        // Android 8 and later the system does not show a notification posted to a channel that
        // does not exist.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.context, "meldelio_default_notification_channel");

        if (notification.getTitle() != null) {
            mBuilder.setContentTitle(notification.getTitle());
        }

        mBuilder.setContentText(notification.getMessage());

        String smallIcon = notification.getSmallIcon();
        // A null icon name falls back to the SDK's own icon, the same as "meldelio_icon".
        if (smallIcon == null || smallIcon.equals("meldelio_icon")) {
            mBuilder.setSmallIcon(R.drawable.notification_icon);
        } else if (smallIcon.equals("app_icon")) {
            mBuilder.setSmallIcon(this.context.getApplicationInfo().icon);
        } else {
            // The icon string is tried first as a numeric resource id, such as "12345". Otherwise
            // it is looked up by name as a drawable in the app's package, such as "ic_alert", and
            // getIdentifier returns 0 when nothing matches.
            int resourceId = 0;
            try {
                resourceId = Integer.parseInt(smallIcon);
            } catch(NumberFormatException e) {
                resourceId = context.getResources().getIdentifier(smallIcon, "drawable", context.getPackageName());
            }
            // Zero means neither lookup found a resource, so the SDK icon is used instead, because
            // the system will not post a notification without a valid small icon.
            if (resourceId != 0) {
                mBuilder.setSmallIcon(resourceId);
            } else {
                mBuilder.setSmallIcon(R.drawable.notification_icon);

                if (MeldelioLog.isWarningLoggingEnabled()) {
                    MeldelioLog.logWarning(String.format("Unable to set the small icon of the notification. Could not find resource with id %s.", smallIcon));
                }
            }
        }

        // This starts as true, so a display value not handled by any case below still posts, at
        // the builder's default priority.
        boolean shouldSendNotification = true;
        switch (notification.getDisplay()) {
            case ALWAYS:
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                shouldSendNotification = true;
                break;
            case FOREGROUND:
                if (Meldelio.getLifecycleManager().isAppInForeground()) {
                    mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    shouldSendNotification = true;
                } else {
                    shouldSendNotification = false;
                }
                break;
            // Background notifications get default priority and are suppressed while the app is in
            // the foreground. This is the opposite of FOREGROUND, which posts at high priority
            // only while the app is visible.
            case BACKGROUND:
                mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                if (!Meldelio.getLifecycleManager().isAppInForeground()) {
                    shouldSendNotification = true;
                } else {
                    shouldSendNotification = false;
                }
                break;
        }

        // The notification channel has to exist before a notification is posted.
        createNotificationChannel2();

        if (shouldSendNotification) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // A model id lets a later notification with the same id replace the earlier one.
            // Without an id, the counter gives 0, 1, 2 and so on per sender instance, so a new
            // sender starts again at 0 and can replace earlier posts.
            int notificationId = notification.getId() != null ? notification.getId() : notificationCounter++;
            notificationManager.notify(notificationId, mBuilder.build());
        }
    }

    /**
     * Builds and registers the channel on every call. The system keeps the importance and sound of
     * an existing channel with the same id, so changing them here does not affect devices where
     * the channel already exists.
     */
    public void createNotificationChannel2() {
        if (!Meldelio.getSettings().getFeatureSettings().areNotificationsEnabled()) {
            return;
        }

        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

        CharSequence name = "Meldelio";
        String description = "The channel for notifications sent through the Meldelio SDK";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel("meldelio_default_notification_channel", name, importance);
        channel.setDescription(description);
        channel.setSound(silentSoundUri, attributes);

        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }
}
