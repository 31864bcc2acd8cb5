package com.example.rainbowdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens screens the way the host does: the launcher entry of the manifest first, then each intent
 * that a screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    private final List<ActivityController<? extends Activity>> games = new ArrayList<>();

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected Activity launch() {
        return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).get();
    }

    protected ActivityController<? extends Activity> open(Intent intent) {
        // The host's part: a device decodes the game's sounds, Robolectric only when told to.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            if (controller.get() instanceof ball) {
                games.add(controller);
            }
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the given one started last. */
    protected ActivityController<? extends Activity> next(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static boolean back(Activity screen) {
        return screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Lets the game's own timer run for a while, then runs what it posted. */
    protected static void waitForTicks() throws InterruptedException {
        Thread.sleep(120);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The exit path: start relaunched with "close" in a cleared task, and it finishes at once. */
    protected void assertQuits(Activity from) {
        assertTrue(from.isFinishing());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(start.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("close", false));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
        assertTrue(open(intent).get().isFinishing());
    }

    @After
    public void stopGames() {
        // Each game's timer thread would go on posting ticks into the next test.
        for (ActivityController<? extends Activity> game : games) {
            game.pause();
        }
    }
}
