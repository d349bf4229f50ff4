/*
 * Robolectric helpers that every JobsTest case uses: start and launch bring AppActivity fully up,
 * and lastLog reads back what the app logged. The single test checks start-up: the package, the
 * target SDK, the lines each part logs while starting, the battery receiver registration and the
 * reminder alarm.
 */
package com.xmen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.norvira.Wondbase.WondBootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/** The start: AppActivity under Robolectric, the app's log printed. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** Does the host's part: the installed app gets one signing certificate, as on a device. */
    public static ActivityController<AppActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Set before buildActivity, so the certificate is already in place while the activity
        // starts.
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        // setup() runs create, start, postCreate, resume and visible, so the controller holds a
        // resumed activity.
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    public static AppActivity launch() {
        return start().get();
    }

    /** The message of the last log line with this tag, or null. */
    public static String lastLog(String tag) {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // ShadowLog keeps lines until cleared, so this can return a line from earlier in the same
        // test; it returns null only if the tag never logged.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startsApp() throws Exception {
        // Copies every log line to standard output, so a failing run shows what the app logged.
        ShadowLog.stream = System.out;
        long before = System.currentTimeMillis();
        AppActivity activity = launch();

        assertEquals("com.kpcps.wdrummy", activity.getPackageName());
        assertEquals(34, activity.getApplicationInfo().targetSdkVersion);
        assertEquals("BaseActivity OnCreate", lastLog("BaseActivity"));
        assertTrue(ShadowLog.getLogsForTag("SDK").stream().anyMatch(l -> l.msg.contains("sdk onCreate begin")));
        assertTrue(ShadowLog.getLogsForTag("SDK").stream().anyMatch(l -> l.msg.contains("SDKInit begin")));
        assertNotNull(lastLog("KeyHash:"));
        assertNotNull(lastLog("UnityAds"));
        assertNotNull(lastLog("Facebook"));
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof WondBootReceiver
                        && w.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        long ahead = alarm.triggerAtTime - before;
        // The alarm must lie 4320 minutes ahead (4320 × 60,000 = 259,200,000 ms after before),
        // with one minute of slack for the launch time.
        assertTrue(ahead >= 4320 * 60_000L && ahead < 4320 * 60_000L + 60_000L);
    }
}
