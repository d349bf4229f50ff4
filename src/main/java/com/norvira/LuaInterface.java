/*
 * Schedules the game's single reminder alarm. It takes the activity that SdkHandler holds, builds
 * a broadcast PendingIntent aimed at WondBootReceiver, and hands it to AlarmManager, so SdkHandler
 * must be initialised before this is called.
 */
package com.norvira;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norvira.Wondbase.SdkHandler;
import com.norvira.Wondbase.WondBootReceiver;

/** Calls the game makes into Java. */
public class LuaInterface {

    /** Sets the reminder alarm minutes from now; a new call replaces the pending one. */
    public static void setNotification(int minutes) {
        Context context = SdkHandler.getInstance().getActivity();
        // Request code 0 with the same explicit intent yields the same PendingIntent each time,
        // which is how set() ends up replacing the earlier alarm.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, WondBootReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The product is computed in long, so more than 35791 minutes cannot wrap an int; 4320
        // minutes gives 259,200,000 ms after now.
        manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60_000L, alarm);
    }
}
