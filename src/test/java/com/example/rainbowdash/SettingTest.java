/*
 * Reaches the settings screen from the title and checks what its buttons write to the myPrefs
 * preferences, the same file GameTest fills before a game opens. Save stores every field,
 * including untouched ones, and returns to the title, whose next game shows the saved target and
 * time. An empty field makes save show a toast and store nothing. Cancel and back store nothing at
 * all.
 */
package com.example.rainbowdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends ScreenTest {
    /**
     * The file name and keys must match the ones the settings screen writes and the game reads.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
    }

    private Activity settings() {
        Activity title = launch();
        click(title, R.id.settingBtn);
        return next(title).get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void titleOpensSettings() {
        assertTrue(settings() instanceof setting);
    }

    @Test
    public void saveStoresTheNumbersAndTheNextGameUsesThem() {
        Activity settings = settings();
        type(settings, R.id.numbertargetlv1, "7");
        type(settings, R.id.timelv1, "123");
        click(settings, R.id.saveid);

        assertEquals(7, prefs().getInt("NUMBERTARGETLV1", 0));
        // Untouched fields are stored too: NUMBERTARGETLV23 as 2 and TIMEVL2 as 10000.
        assertEquals(2, prefs().getInt("NUMBERTARGETLV23", 0));
        assertEquals(123, prefs().getInt("TIMEVL1", 0));
        assertEquals(10000, prefs().getInt("TIMEVL2", 0));
        Activity title = next(settings).get();
        assertTrue(title instanceof start);

        click(title, R.id.playbtn);
        Activity game = next(title).get();
        assertEquals("0/7", ((TextView) game.findViewById(R.id.scoretarget1)).getText().toString());
        // TIMEVL1 becomes the level-one bar's maximum.
        assertEquals(123, ((ProgressBar) game.findViewById(R.id.simpleProgressBar)).getMax());
    }

    @Test
    public void anEmptyFieldStopsSaveBeforeAnythingIsStored() {
        // A stored 6 shows whether the typed 9 overwrites it.
        prefs().edit().putInt("NUMBERTARGETLV1", 6).commit();
        Activity settings = settings();
        type(settings, R.id.numbertargetlv1, "9");
        type(settings, R.id.timelv2, "");

        // Called directly, initial throws on the empty field; through the save button the same
        // input shows a toast instead.
        assertThrows(NumberFormatException.class, () -> ((setting) settings).initial(new Intent()));
        click(settings, R.id.saveid);
        assertEquals(app().getString(R.string.invalid_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // Neither the typed 9 nor any time was written, so parsing fails before the first write.
        assertEquals(6, prefs().getInt("NUMBERTARGETLV1", 0));
        assertFalse(prefs().contains("TIMEVL1"));
    }

    @Test
    public void cancelAndBackStoreNothing() {
        Activity settings = settings();
        type(settings, R.id.numbertargetlv1, "9");
        // back is consumed and the screen stays open.
        assertTrue(back(settings));
        assertFalse(settings.isFinishing());
        click(settings, R.id.cancelid);

        assertTrue(next(settings).get() instanceof start);
        // Nothing was stored in this test, so the preferences hold no keys.
        assertTrue(prefs().getAll().isEmpty());
    }
}
