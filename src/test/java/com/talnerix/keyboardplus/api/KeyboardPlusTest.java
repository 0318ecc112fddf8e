/*
 * Robolectric tests check the app's flow. The launcher intent opens InfoActivity, which after
 * three seconds forwards to the keyboard app's launcher activity with theme extras when that app
 * is present, and otherwise to KDownloadActivity, which opens the keyboard's store page. start()
 * builds InfoActivity from the real launch intent, and startedAfter3s() advances the main looper
 * to pin the delay. A last test reads the manifest entries of both theme receivers.
 */
package com.talnerix.keyboardplus.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.lantavel.plus.emoji.keyboardplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KeyboardPlusTest {
    /**
     * Package of the keyboard app, used both for its fake launcher component and for the expected
     * store URL.
     */
    private static final String KEYBOARD = "com.talnerix.keyboardplus";
    private final Context context = RuntimeEnvironment.getApplication();
    private final PackageManager pm = context.getPackageManager();

    /** Starts the app as the launcher does, through its own launch intent. */
    private Activity start() {
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        // Checks that the manifest's launcher entry resolves to InfoActivity, so each test goes
        // through the real entry path.
        assertEquals(InfoActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(InfoActivity.class, launch).setup().get();
    }

    /**
     * Splits the wait to pin the delay: nothing may start by 2900 ms, and an activity must start
     * by 3000 ms. A 2500 ms delay fails the first assert, and a 3500 ms delay makes this return
     * null.
     */
    private Intent startedAfter3s(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void infoHandsThemeToInstalledKeyboard() throws Exception {
        ComponentName main = new ComponentName(KEYBOARD, KEYBOARD + ".Main");
        // Registers a launcher activity for the keyboard package in the shadow package manager, so
        // InfoActivity treats the keyboard as installed.
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);

        Activity info = start();
        Intent started = startedAfter3s(info);
        assertEquals(main, started.getComponent());
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(started.getBooleanExtra("installed", true));
        assertEquals(context.getString(R.string.keyboard_emoji_name), started.getStringExtra("theme_name"));
        assertEquals(1, started.getIntExtra("theme_type", 0));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(info.isFinishing());
    }

    @Test
    public void infoIgnoresBackThenOpensDownloadWithoutKeyboard() {
        Activity info = start();
        // Back during the wait must neither finish nor cancel the pending forward.
        info.onBackPressed();
        assertFalse(info.isFinishing());
        Intent started = startedAfter3s(info);
        assertEquals(KDownloadActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void downloadSendsUserToKeyboardStorePage() {
        Activity download = Robolectric.buildActivity(KDownloadActivity.class).setup().get();
        assertEquals(context.getString(R.string.info_title), ((TextView) download.findViewById(R.id.infoTitle)).getText().toString());
        assertEquals(context.getString(R.string.rate_text), ((TextView) download.findViewById(R.id.rateText)).getText().toString());
        assertTrue(download.findViewById(R.id.btnYes).performClick());

        Intent store = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + KEYBOARD, store.getDataString());
        assertTrue(download.isFinishing());

        // From here, startActivity fails when no activity resolves the intent, as with no store
        // app, and the second click must still finish the activity without throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        download = Robolectric.buildActivity(KDownloadActivity.class).setup().get();
        download.findViewById(R.id.btnYes).performClick();
        assertTrue(download.isFinishing());
    }

    @Test
    public void bothThemeReceiversAreRegisteredAndExported() throws Exception {
        for (Class<?> receiver : new Class<?>[] {
                com.talnerix.keyboardplus.emoji.example.KeyboardThemeReceiver.class,
                com.talnerix.maiamy.KeyboardThemeReceiver.class}) {
            // getReceiverInfo throws NameNotFoundException for an unregistered receiver, hence the
            // throws clause.
            assertTrue(pm.getReceiverInfo(new ComponentName(context, receiver), 0).exported);
        }
    }
}
