/*
 * Opens the result screen straight from an intent carrying LEVEL, as the game does when it ends.
 * It checks the rank image, the try-again path to a new game, and that back is swallowed while
 * quit leaves the app.
 */
package com.example.rainbowdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;

public class ResultTest extends ScreenTest {
    private Activity result(int level) {
        return open(new Intent(app(), result.class).putExtra("LEVEL", level)).get();
    }

    @Test
    public void showsTheRankImageOfTheLevelReached() {
        int[] ranks = {R.drawable.level1, R.drawable.level2, R.drawable.level3, R.drawable.level4};
        // Levels 1 to 4 map to ranks[level - 1]; for example, level 3 maps to R.drawable.level3.
        for (int level = 1; level <= 4; level++) {
            ImageView rank = result(level).findViewById(R.id.level);
            assertEquals(ranks[level - 1], shadowOf(rank.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tryAgainOpensANewGame() {
        Activity result = result(2);
        click(result, R.id.tryAgainBtn);
        assertTrue(result.isFinishing());
        assertTrue(next(result).get() instanceof ball);
    }

    @Test
    public void backIsConsumedAndQuitLeavesTheApp() {
        Activity result = result(3);
        assertTrue(back(result));
        // back returns true, yet the screen neither finishes nor starts another.
        assertFalse(result.isFinishing());
        assertNull(shadowOf(result).getNextStartedActivity());
        click(result, R.id.quitgame);
        assertQuits(result);
    }
}
