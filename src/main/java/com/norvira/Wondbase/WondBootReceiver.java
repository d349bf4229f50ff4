/*
 * One receiver handles two jobs, told apart by the intent's action. A battery-changed broadcast
 * updates a static percentage the game can read. Any other intent, such as the reminder alarm,
 * posts a notification that opens the app's launcher activity.
 */
package com.norvira.Wondbase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

/**
 * Keeps the battery percentage for the game, and posts the reminder notification when the alarm
 * that LuaInterface.setNotification set goes off.
 */
public class WondBootReceiver extends BroadcastReceiver {

    private static final String CHANNEL = "reminder";
    /**
     * Static, so the value is shared by every receiver instance and lasts as long as the process.
     */
    private static int batteryLevel = -1;

    /** The last battery percentage, or -1 before any battery broadcast. */
    public static int getBatteryLevel() {
        return batteryLevel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Integer percentage of the scale: level 21 of scale 50 gives 2100 / 50 = 42.
            batteryLevel = level * 100 / scale;
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating an existing channel again keeps its
        // importance, so repeating it on every alarm is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Reminder",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // Tapping the notification starts the package's launcher intent; FLAG_IMMUTABLE is
        // required from Android 12.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        builder.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        // The fixed id 1 means a new reminder replaces one still showing rather than adding a
        // second.
        manager.notify(1, builder.build());
    }
}
