/*
 * Starts the app from its launcher entry and checks the title screen. It verifies the three button
 * labels, that play opens a ready game, and that quit leaves the app.
 */
package com.example.rainbowdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;

public class TitleTest extends ScreenTest {
    @Test
    public void launcherOpensTheTitleWithItsButtons() {
        Activity title = launch();
        assertTrue(title instanceof start);
        assertEquals("Play", ((Button) title.findViewById(R.id.playbtn)).getText().toString());
        assertEquals("Settings", ((Button) title.findViewById(R.id.settingBtn)).getText().toString());
        assertEquals("Quit", ((Button) title.findViewById(R.id.quitgamestart)).getText().toString());
    }

    @Test
    public void playOpensAGameThatIsSetUp() {
        Activity title = launch();
        click(title, R.id.playbtn);
        Activity game = next(title).get();
        assertTrue(game instanceof ball);
        // With no saved settings, the level-one target is 20, and the score starts at 0.
        assertEquals("0/20", ((TextView) game.findViewById(R.id.scoretarget1)).getText().toString());
    }

    @Test
    public void quitLeavesTheApp() {
        Activity title = launch();
        click(title, R.id.quitgamestart);
        assertQuits(title);
    }
}
