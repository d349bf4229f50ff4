/*
 * Starts the named activity of this package in a fresh, cleared task, finishes the caller if it is
 * an activity, then kills the current process.
 */
package com.norvira.Wondbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

/** Restarts the app: the named activity starts as a new task, then this process ends. */
public class ProcessPhoenix {

    public static void restart(Context context, String activityClassName) {
        Intent intent = new Intent().setClassName(context, activityClassName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity)
            ((Activity) context).finish();
        // The kill comes after startActivity, so the start request is already with the system when
        // this process ends.
        Process.killProcess(Process.myPid());
    }
}
