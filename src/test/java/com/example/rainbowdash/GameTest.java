/*
 * Plays the game screen, ball, under Robolectric. Each test reaches it through the title's play
 * button, then either lets the game's own timer tick or calls changePos and rotateimage directly,
 * so that each step can be counted. Reflection reads the game's private object arrays, and hit
 * moves the first object onto the cart before one tick. Results are read back from the score
 * labels, the life and level views, the progress bar that holds the time left, and the intent the
 * game starts when it ends. settings must run before openGame, because the game takes its targets
 * from the preferences it finds when it opens.
 */
package com.example.rainbowdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

public class GameTest extends ScreenTest {
    private ActivityController<? extends Activity> controller;
    private ball game;
    private ImageView xe;
    private ProgressBar bar;

    /** Targets and level 2's time, stored where the settings screen stores them. */
    private static void settings(int lv1, int lv21, int lv22, int lv23, int timeLv2) {
        // commit writes at once, so the values are stored before openGame starts the game.
        app().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
                .putInt("NUMBERTARGETLV1", lv1).putInt("NUMBERTARGETLV21", lv21)
                .putInt("NUMBERTARGETLV22", lv22).putInt("NUMBERTARGETLV23", lv23)
                .putInt("TIMEVL2", timeLv2).commit();
    }

    private void openGame() {
        Activity title = launch();
        click(title, R.id.playbtn);
        // next opens whatever the play button started, and setup has already taken the game
        // through create, start and resume.
        controller = next(title);
        game = (ball) controller.get();
        xe = (ImageView) game.findViewById(R.id.xe);
        bar = (ProgressBar) game.findViewById(R.id.simpleProgressBar);
    }

    private void play() {
        openGame();
        // The first touch starts the game loop; until then the bar does not move, as the first
        // test checks.
        touch(MotionEvent.ACTION_DOWN);
    }

    /** A touch in the middle of the screen, below the action bar. */
    private void touch(int action) {
        View screen = game.getWindow().getDecorView();
        // The arguments are down time, event time, action, x, y and meta state, with x and y at
        // the centre of the decor view.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible lets the tests read private fields; a null owner reads a static field, as
        // for SoundPlayer's soundPool.
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Puts the first object of one of the game's lists on the cart, then runs one tick. */
    private void hit(String list) throws Exception {
        ImageView object = ((ImageView[]) field(ball.class, game, list))[0];
        // The object's top-left corner goes to the cart's centre, so the two overlap when
        // changePos runs.
        object.setX(xe.getX() + xe.getWidth() / 2f);
        object.setY(xe.getY() + xe.getHeight() / 2f);
        game.changePos();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return game.findViewById(id).getVisibility();
    }

    private int levelImage() {
        return shadowOf(game.findViewById(R.id.level).getBackground()).getCreatedFromResId();
    }

    private void assertGameEndsAtLevel(int level) {
        assertTrue(game.isFinishing());
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(result.class.getName(), intent.getComponent().getClassName());
        // The default of 0 makes a missing LEVEL extra fail for any level asked for.
        assertEquals(level, intent.getIntExtra("LEVEL", 0));
    }

    @Test
    public void firstTouchStartsTheLoopAndHoldingSteersTheCart() throws Exception {
        openGame();
        assertEquals(View.VISIBLE, visibility(R.id.startLable));
        // A pause and resume before the first touch must not start the timer, so after a wait the
        // bar is still full.
        controller.pause().resume();
        waitForTicks();
        assertEquals(bar.getMax(), bar.getProgress());
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(View.INVISIBLE, visibility(R.id.startLable));
        assertEquals(View.VISIBLE, xe.getVisibility());
        waitForTicks();
        assertTrue(bar.getProgress() < bar.getMax());

        float x = xe.getX();
        ImageView object = ((ImageView[]) field(ball.class, game, "lstBall1"))[0];
        float y = object.getY();
        // With the touch held at mid-screen, one tick moves the cart 3 pixels left and the first
        // lstBall1 object 2 pixels down; for example, x 100 becomes 97.
        game.changePos();
        assertEquals(x - 3, xe.getX(), 0);
        assertEquals(y + 2, object.getY(), 0);
        touch(MotionEvent.ACTION_UP);
        game.changePos();
        assertEquals(x, xe.getX(), 0);
    }

    @Test
    public void aCollectibleOnTheCartScores() throws Exception {
        play();
        hit("lstBall1");
        // No settings are stored, so the level-one target is 20.
        assertEquals("1/20", text(R.id.scoretarget1));
        SoundPool pool = (SoundPool) field(SoundPlayer.class, null, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.hit));
        // The caught object shows at the right edge until its animation ends, then respawns.
        ImageView object = ((ImageView[]) field(ball.class, game, "lstBall1"))[0];
        assertEquals(game.findViewById(R.id.frame).getWidth() - 3, object.getX(), 0);
        // The loop is stopped first, so no tick moves the object after it respawns.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(R.drawable.a8, shadowOf(object.getDrawable()).getCreatedFromResId());
        // A y smaller than the object's width puts it back near the top.
        assertTrue(object.getY() < object.getWidth());
    }

    @Test
    public void lightningTakesTwoLivesAndTheThirdHitEndsTheGame() throws Exception {
        play();
        hit("lstBall2");
        assertEquals(View.INVISIBLE, visibility(R.id.life3));
        assertEquals(View.VISIBLE, visibility(R.id.life2));
        hit("lstBall2");
        assertEquals(View.INVISIBLE, visibility(R.id.life2));
        hit("lstBall2");
        // The third hit alone does not finish the screen; the game ends on the next tick, at level
        // 1.
        assertFalse(game.isFinishing());
        game.changePos();
        assertGameEndsAtLevel(1);
    }

    @Test
    public void reachingTheTargetsOpensLevelTwoThenThree() throws Exception {
        // Level one needs one catch, and level two needs 1, 2 and 1 of its three kinds. Level two
        // lasts 77, which becomes the bar's maximum.
        settings(1, 1, 2, 1, 77);
        play();
        hit("lstBall1");
        assertEquals("0/1", text(R.id.scoretarget1));
        assertEquals("0/2", text(R.id.scoretarget2));
        assertEquals("0/1", text(R.id.scoretarget3));
        assertEquals(View.VISIBLE, visibility(R.id.scoretarget2));
        assertEquals(View.VISIBLE, visibility(R.id.target2));
        assertEquals(View.VISIBLE, visibility(R.id.scoretarget3));
        assertEquals(View.VISIBLE, visibility(R.id.target3));
        assertEquals(R.drawable.level2, levelImage());
        assertEquals(77, bar.getMax());

        hit("lstBall4");
        assertEquals("1/1", text(R.id.scoretarget3));
        // lstBall4 starts a spin of 3 degrees a call that ends after 240 calls, as the spin test
        // shows; 241 calls run it out before the next catches.
        for (int i = 0; i <= 240; i++) {
            game.rotateimage();
        }
        hit("lstBall1");
        hit("lstBall3");
        assertEquals("1/2", text(R.id.scoretarget2));
        // At 1/2 the level is still two; level three opens only on the catch that completes the
        // last target.
        assertEquals(R.drawable.level2, levelImage());
        hit("lstBall3");
        assertEquals(R.drawable.level3, levelImage());
        // Level three's first target becomes 40 and its time 40000, neither of which this test
        // stored.
        assertEquals("0/40", text(R.id.scoretarget1));
        assertEquals(View.VISIBLE, visibility(R.id.scoretarget4));
        assertEquals(View.VISIBLE, visibility(R.id.target5));
        assertEquals(40000, bar.getMax());
        hit("lstBall5");
        assertEquals("1/30", text(R.id.scoretarget4));
        hit("lstBall6");
        assertEquals("1/30", text(R.id.scoretarget5));
    }

    @Test
    public void aWindBoostsTheCart() throws Exception {
        settings(1, 5, 5, 5, 5000);
        play();
        hit("lstBall1");
        hit("lstBall3");
        assertEquals("1/5", text(R.id.scoretarget2));
        float x = xe.getX();
        game.changePos();
        // Held at mid-screen, the cart now moves 5 pixels a tick instead of the 3 of the first
        // test, and the tinywin view shows.
        assertEquals(x - 5, xe.getX(), 0);
        assertEquals(View.VISIBLE, visibility(R.id.tinywin));
    }

    @Test
    public void aStrongWindSpinsTheCartUpAndBackDown() throws Exception {
        settings(1, 5, 5, 5, 5000);
        play();
        hit("lstBall1");
        float y = xe.getY();
        // lstBall4 starts a spin, and during it a held tick leaves the cart's x unchanged.
        hit("lstBall4");
        assertEquals("1/5", text(R.id.scoretarget3));
        float x = xe.getX();
        game.changePos();
        assertEquals(x, xe.getX(), 0);

        for (int i = 0; i < 120; i++) {
            game.rotateimage();
        }
        // Each rotateimage call lifts the cart 3 pixels and turns it 3 degrees: 120 × 3 = 360 on
        // both counts.
        assertEquals(y - 360, xe.getY(), 0);
        assertEquals(360, xe.getRotation(), 0);
        for (int i = 0; i < 120; i++) {
            game.rotateimage();
        }
        // The next 120 calls bring it back down to where it began, now at 720 degrees.
        assertEquals(y, xe.getY(), 0);
        assertEquals(720, xe.getRotation(), 0);
        // One more call ends the spin, so the following held tick moves the cart again.
        game.rotateimage();
        game.changePos();
        assertNotEquals(x, xe.getX(), 0);
    }

    @Test
    public void backDuringASpinEndsItAndAfterResumeTheCartMovesAndSpinsAgain() throws Exception {
        settings(1, 5, 5, 5, 5000);
        play();
        hit("lstBall1");
        hit("lstBall4");
        // One spin step has run, so a spin is under way when back is pressed.
        game.rotateimage();
        // As on a device, a player used after release throws.
        shadowOf(game.strongWindSound).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        assertTrue(back(game));
        // These are the lifecycle calls the game gets when the pause screen covers it and then
        // closes; with ASSERT set, any call the player's state does not allow fails the test.
        controller.pause().stop().restart().resume();
        float x = xe.getX();
        game.changePos();
        assertNotEquals(x, xe.getX(), 0);
        // The spin cut short by back leaves no rotation, and a new lstBall4 catch starts over at 3
        // degrees a step.
        assertEquals(0, xe.getRotation(), 0);
        hit("lstBall4");
        game.rotateimage();
        assertEquals(3, xe.getRotation(), 0);
    }

    @Test
    public void runningOutOfTimeEndsTheGameAtTheLevelReached() throws Exception {
        // A level-two time of 1 makes the bar's maximum 1.
        settings(1, 5, 5, 5, 1);
        play();
        hit("lstBall1");
        game.changePos();
        game.changePos();
        // The bar is empty after two ticks, yet the game only ends on the third, at the level
        // reached, which is 2.
        assertEquals(0, bar.getProgress());
        assertFalse(game.isFinishing());
        game.changePos();
        assertGameEndsAtLevel(2);
    }

    @Test
    public void backPausesTheLoopResumeRestartsItAndQuitLeaves() throws Exception {
        play();
        assertTrue(back(game));
        ActivityController<? extends Activity> pause = next(game);
        assertTrue(pause.get() instanceof pauseResume);
        // The game gets the pause and stop it would get while covered, and its timer stops, so two
        // waits leave the progress unchanged.
        controller.pause().stop();
        waitForTicks();
        int left = bar.getProgress();
        waitForTicks();
        assertEquals(left, bar.getProgress());

        click(pause.get(), R.id.resume);
        assertTrue(pause.get().isFinishing());
        // The finished pause screen is torn down, then the game comes back to the front and its
        // timer runs again.
        pause.pause().stop().destroy();
        controller.restart().resume();
        waitForTicks();
        assertTrue(bar.getProgress() < left);

        assertTrue(back(game));
        // A second back opens the pause screen again, and its quit button leaves the app.
        Activity quit = next(game).get();
        click(quit, R.id.quitgame);
        assertQuits(quit);
    }
}
