/*
 * Runs a three-level catch game in an Android activity: images fall down a frame while a sprite,
 * xe, runs along its bottom edge, moving left while the screen is touched and right otherwise. The
 * first touch measures the frame and starts a java.util.Timer whose tasks post changePos to the
 * main thread every 20 ms. Each tick counts down the progress bar, moves xe, and moves each active
 * list of falling images through changePosBall. changePosBall calls hitCheck for each image over
 * xe and then scoreUpdate, which raises the counters that updateLevel compares with targets read
 * from shared preferences before adding new image lists at levels 2 and 3. A spin started by a
 * type 4 hit runs on a second timer through rotateimage, and the game ends when the bar empties or
 * the lives run out, when endGame opens the result screen with the level reached.
 */
package com.example.rainbowdash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * State lives in fields shared by the ticks, the spin steps, the touch handler and the lifecycle
 * methods; the timer tasks only post to handler, so all of them run on the main thread.
 */
public class ball extends AppCompatActivity {
    /**
     * Long-running players are created once in initialize and released in onDestroy; short effects
     * go through sound instead.
     */
    MediaPlayer horseWaitSound,horseMoveSound,thunderSound,strongWindSound;
    private RelativeLayout layout;
    private FrameLayout frameLayout;
    private Timer timer,rotationTimer;
    private Handler handler;
    /**
     * Set by the first touch; onResume restarts the loop only when it is true.
     */
    private boolean start_flag = false;
    /**
     * Lists 1 and 2 exist from the start, lists 3 and 4 are created on reaching level 2, and lists
     * 5 and 6 on reaching level 3.
     */
    private ImageView[] lstBall1, lstBall2, lstBall3, lstBall4, lstBall5, lstBall6, lstBall7, lstBall8;
    /**
     * xe is checked against every falling image; xeWait is shown in its place at the right edge
     * while xe is hidden.
     */
    private ImageView startLable, targetlv1, targetlv22, targetlv23, targetlv31, targetlv32, xe, xeWait, tinyWind, life1, life2, life3, levelImage;
    private TextView txtlv1, txtlv22, txtlv23, txtlv32, txtlv33;
    /**
     * actionFlag is true while a finger is down and makes xe move left; endGame is set by the bar
     * or the lives and acted on at the next tick.
     */
    private boolean actionFlag = false, endGame = false;
    private ProgressBar simpleProgressBar;
    /**
     * progress counts the ticks left on the bar; the timeLv values are tick counts, and vBall
     * values are fall speeds in pixels per tick.
     */
    private int progress = 3000, currentLv = 1, timeLv1 = 15000, timeLv2 = 20000, timeLv3 = 40000,
            vBall1 = 1, vBall2 = 2, vBall3 = 3, vBall4 = 4, vBall5 = 5, vBall6 = 6, vBall7 = 7, vBall8 = 8;
    /**
     * Type codes passed to hitCheck and scoreUpdate: 1 scores in every level, 2 costs a life, 3
     * gives a speed boost and a level 2 point, 4 starts a spin, 5 and 6 score in level 3.
     */
    private int type1 = 1, type2 = 2, type3 = 3, type4 = 4, type5 = 5, type6 = 6, type7 = 7, type8 = 8;
    /**
     * Period of both timers, in milliseconds.
     */
    private int timeUpdateGame = 20;
    /**
     * frameHeight and frameWidth stay 0 until the first touch measures the frame; yMax and xMax
     * are set then too and mark where a type 1 score is shown.
     */
    private int yMax, xMax, frameHeight, frameWidth, totalLife = 3;
    private int numberBall1 = 6, numberBall2 = 3, numberBall3 = 2, numberBall4 = 2, numberBall5 = 3, numberBall6 = 3, numberBall7 = 3,
            numberBall8 = 3;
    /**
     * Level 2 is reached from the first target, level 3 needs the three lv2 targets; the lv3
     * targets are only shown, as no level follows.
     */
    private int numberTargetlv1 = 200, numberTargetlv21 = 300, numberTargetlv22 = 300, numberTargetlv23 = 300,
            numberTargetlv31 = 40, numberTargetlv32 = 30, numberTargetlv33 = 30;
    private int getTargetlv1 = 0, getTargetlv21 = 0, getTargetlv22 = 0, getTargetlv23 = 0,
            getTargetlv31 = 0, getTargetlv32 = 0, getTargetlv33 = 0;
    private int xeMoveX;
    /**
     * Sizes are percentages of the screen width, applied by setSizeImg.
     */
    private int percentTargetW = 3;
    private int percentTargetH = 3;
    private int percentXeW = 10;
    private int percentXeWaitW = 9;
    private int screenW = 0;
    /**
     * Set when xe reaches the left edge and cleared by the next release.
     */
    private boolean autoRotate = false;
    private SoundPlayer sound;
    /**
     * rotationAngle runs from 0 to 720 in steps of 3 while rotating is true; boostSpeedTime counts
     * the ticks a boost has left.
     */
    private int rotationAngle = 0;
    private boolean rotating = false;
    private boolean boostSpeed = false;
    private int boostSpeedTime = 0;

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball);

        // Setup errors are shown as a long toast instead of stopping the screen.
        try {
            // Built here on the main thread, so the runnables the timer tasks post to it run where
            // views may be changed.
            handler = new Handler();
            // A cancelled Timer cannot be scheduled again, so onPause drops it and onResume makes
            // a new one.
            timer = new Timer();
            initialize();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }

        // Used by onStart and onStop for App Indexing.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Overrides level targets, speeds and bar lengths with values saved in myPrefs; with nothing
     * saved the defaults given here still replace the field initialisers, e.g. numberTargetlv1
     * becomes 20 instead of 200. Ball counts, level 3 targets and timeLv3 are not read.
     */
    public void initialFromSetting() {
        SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        myPrefs.getString("order_id", "0");
        numberTargetlv1 = myPrefs.getInt("NUMBERTARGETLV1", 20);
        numberTargetlv21 = myPrefs.getInt("NUMBERTARGETLV21", 30);
        numberTargetlv22 = myPrefs.getInt("NUMBERTARGETLV22", 20);
        numberTargetlv23 = myPrefs.getInt("NUMBERTARGETLV23", 20);
        // VTARGETLV1 sets the speed of list 1, VTARGETLV22 and VTARGETLV23 the speeds of lists 3
        // and 4.
        vBall1 = myPrefs.getInt("VTARGETLV1", 2);
        vBall3 = myPrefs.getInt("VTARGETLV22", 3);
        vBall4 = myPrefs.getInt("VTARGETLV23", 3);
        // At one decrement per 20 ms tick, the default 20000 lasts about 400 s of play.
        timeLv1 = myPrefs.getInt("TIMEVL1", 20000);
        timeLv2 = myPrefs.getInt("TIMEVL2", 40000);

    }

    /**
     * Resets to level 1 and builds the starting views; it runs from onCreate before the frame is
     * laid out, so sizes and positions here come from the display width, not the frame.
     */
    public void initialize() {
        currentLv = 1;
        initialFromSetting();
        screenW = getScreenWidth();
        layout = (RelativeLayout) findViewById(R.id.activity_ball);
        frameLayout = (FrameLayout) findViewById(R.id.frame);

        // Each player is made only when absent, so a second call reuses the existing ones.
        if(horseWaitSound==null){
            horseWaitSound = MediaPlayer.create(this, R.raw.horsewaitsound);
            horseWaitSound.setLooping(true);
        }

        if(thunderSound==null){
            thunderSound = MediaPlayer.create(this, R.raw.thundersound);
            thunderSound.setLooping(false);
        }
        if(strongWindSound==null){
            strongWindSound = MediaPlayer.create(this, R.raw.strongwind);
            strongWindSound.setLooping(true);
        }

        // Plays the short effects for scores, hits, wind and level changes.
        sound = new SoundPlayer(this);
        startLable = (ImageView) findViewById(R.id.startLable);

        startLable = (ImageView) findViewById(R.id.startLable);
        targetlv1 = (ImageView) findViewById(R.id.target1);
        targetlv22 = (ImageView) findViewById(R.id.target2);
        // Level 2 and 3 targets and labels stay hidden until updateLevel shows them.
        targetlv22.setVisibility(View.INVISIBLE);
        targetlv23 = (ImageView) findViewById(R.id.target3);
        targetlv23.setVisibility(View.INVISIBLE);
        targetlv31 = (ImageView) findViewById(R.id.target4);
        targetlv31.setVisibility(View.INVISIBLE);
        targetlv32 = (ImageView) findViewById(R.id.target5);
        targetlv32.setVisibility(View.INVISIBLE);

        txtlv1 = (TextView) findViewById(R.id.scoretarget1);
        txtlv1.setText("" + getTargetlv1 + "/" + numberTargetlv1);

        txtlv22 = (TextView) findViewById(R.id.scoretarget2);
        txtlv22.setVisibility(View.INVISIBLE);
        txtlv22.setText("" + getTargetlv22 + "/" + numberTargetlv22);

        txtlv23 = (TextView) findViewById(R.id.scoretarget3);
        txtlv23.setVisibility(View.INVISIBLE);
        txtlv23.setText("" + getTargetlv23 + "/" + numberTargetlv23);

        txtlv32 = (TextView) findViewById(R.id.scoretarget4);
        txtlv32.setVisibility(View.INVISIBLE);
        txtlv32.setText("" + getTargetlv32 + "/" + numberTargetlv32);

        txtlv33 = (TextView) findViewById(R.id.scoretarget5);
        txtlv33.setVisibility(View.INVISIBLE);
        txtlv33.setText("" + getTargetlv33 + "/" + numberTargetlv33);

        tinyWind = (ImageView) findViewById(R.id.tinywin);
        tinyWind.setVisibility(View.INVISIBLE);
        // Each image is inflated on its own and moved into the frame by setSizeImg type 1.
        lstBall1 = new ImageView[numberBall1];
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < lstBall1.length; i++) {
            lstBall1[i] = (ImageView) inflater.inflate(R.layout.target1, null);
            lstBall1[i].setId(i);
            // Starts objects above the frame, across the screen's width: the frame is not measured
            // yet. Y = floor(random·1001 − 1500) gives −1500 to −500,
            // so they enter at staggered times.
            lstBall1[i].setX((float) Math.floor((Math.random() * (screenW - 51) + 50)));
            lstBall1[i].setY((float) Math.floor(Math.random() * 1001 - 1500));
            setSizeImg(lstBall1[i], percentTargetW, percentXeWaitW, 1);
        }

        lstBall2 = new ImageView[numberBall2];
        for (int i = 0; i < lstBall2.length; i++) {
            lstBall2[i] = (ImageView) inflater.inflate(R.layout.target2, null);
            lstBall2[i].setId(i);
            // X falls between 20 and about screenW − 111; Y from 1500 px above the top up to the
            // top itself.
            lstBall2[i].setX((float) Math.floor((Math.random() * (screenW - 131) + 20)));
            lstBall2[i].setY((float) Math.floor(Math.random() * 1501 - 1500));
            setSizeImg(lstBall2[i], percentTargetW, percentXeWaitW, 1);
        }

        xe = (ImageView) findViewById(R.id.xe);
        xe.setVisibility(View.INVISIBLE);
        // xe is 10% of the screen width on each side, e.g. 108 px on a 1080 px display; xeWait is
        // 9% wide and 11% high, since (int)(9 × 1.3) is 11.
        setSizeImg(xe, percentXeW, percentXeW, 1);
        xeWait = (ImageView) findViewById(R.id.xeWait);
        xeWait.setVisibility(View.INVISIBLE);
        setSizeImg(xeWait, percentXeWaitW, (int) (percentXeWaitW * 1.3), 1);

        life1 = (ImageView) findViewById(R.id.life1);
        life2 = (ImageView) findViewById(R.id.life2);
        life3 = (ImageView) findViewById(R.id.life3);
        levelImage = (ImageView) findViewById(R.id.level);
        levelImage.setBackgroundResource(R.drawable.level1);
        simpleProgressBar = (ProgressBar) findViewById(R.id.simpleProgressBar); // initiate the progress bar
        // Fills the bar for level 1.
        updateProgressLv();
    }

    public void onPrepare(MediaPlayer mp) {
        mp.start();
    }

    /****type 1: add to framelayout, type 2 : add to layout// size = scrWidth * percentSize/100 */
    public void setSizeImg(ImageView img, int percentW, int percentH, int type) {
        // Integer arithmetic: on a 1080 px display 3% gives 3240 / 100 = 32 px. Both sides use
        // screenW, so height percentages are of the width too.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(screenW * percentW / 100, screenW * percentH / 100);
        img.setLayoutParams(parms);
        if (type == 2) {
            // No detach here, so the view must have no parent yet; the level 2 and 3 images passed
            // with type 2 are freshly inflated.
            layout.addView(img);
        } else if (type == 1) {
            if (img.getParent() != null) {
                ((ViewGroup) img.getParent()).removeView(img);
            }
            frameLayout.addView(img);
        }
    }

    /**
     * Restarts the bar at the full length of the current level, so time left over from the
     * previous level does not carry over.
     */
    public void updateProgressLv() {
        switch (currentLv) {
            case 1:
                progress = timeLv1;
                break;
            case 2:
                progress = timeLv2;
                break;
            case 3:
                progress = timeLv3;
                break;
        }
        simpleProgressBar.setMax(progress);
        simpleProgressBar.setProgress(progress);
        simpleProgressBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        simpleProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Called after each score and moves up at most one level per call: the level 3 branch needs
     * currentLv 2 and the level 2 branch needs level 1, so each transition, with its new image
     * lists, happens once.
     */
    public void updateLevel() {
        int previousLevel = currentLv;

        if (getTargetlv21 >= numberTargetlv21 && getTargetlv22 >= numberTargetlv22
                && getTargetlv23 >= numberTargetlv23 && currentLv == 2) {
            currentLv = 3;
            // level up sound
            if (previousLevel != currentLv) {
                sound.playLevelUpSound();
                levelImage.setBackgroundResource(R.drawable.level3);
                txtlv32.setVisibility(View.VISIBLE);
                targetlv31.setVisibility(View.VISIBLE);
                txtlv33.setVisibility(View.VISIBLE);
                targetlv32.setVisibility(View.VISIBLE);
                // In level 3 the main label shows the type 1 count toward numberTargetlv31.
                txtlv1.setText("" + getTargetlv31 + "/" + numberTargetlv31);
                updateProgressLv();
            }
            // These lists go into layout, not the frame, and are placed using frameWidth from the
            // first touch.
            lstBall5 = new ImageView[numberBall5];
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < lstBall5.length; i++) {
                lstBall5[i] = (ImageView) inflater.inflate(R.layout.target5, null);
                lstBall5[i].setId(i);
                lstBall5[i].setX((float) Math.floor((Math.random() * (frameWidth - 131) + 20)));
                lstBall5[i].setY((float) Math.floor(Math.random() * 1501 - 1500));
                setSizeImg(lstBall5[i], percentTargetW, percentTargetW, 2);
            }

            lstBall6 = new ImageView[numberBall6];
            for (int i = 0; i < lstBall6.length; i++) {
                lstBall6[i] = (ImageView) inflater.inflate(R.layout.target6, null);
                lstBall6[i].setId(i);
                lstBall6[i].setX((float) Math.floor((Math.random() * (frameWidth - 131) + 20)));
                lstBall6[i].setY((float) Math.floor(Math.random() * 1501 - 1500));
                setSizeImg(lstBall6[i], percentTargetW, percentTargetW, 2);
            }

        } else if (getTargetlv1 >= numberTargetlv1 && previousLevel == 1) {
            currentLv = 2;
            // level up sound
            if (previousLevel != currentLv) {
                sound.playLevelUpSound();
                levelImage.setBackgroundResource(R.drawable.level2);
                txtlv22.setVisibility(View.VISIBLE);
                targetlv22.setVisibility(View.VISIBLE);
                txtlv23.setVisibility(View.VISIBLE);
                targetlv23.setVisibility(View.VISIBLE);
                // The main label switches to the level 2 type 1 count.
                txtlv1.setText("" + getTargetlv21 + "/" + numberTargetlv21);
                updateProgressLv();
            }
            lstBall3 = new ImageView[numberBall3];
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < lstBall3.length; i++) {
                lstBall3[i] = (ImageView) inflater.inflate(R.layout.target3, null);
                lstBall3[i].setId(i);
                lstBall3[i].setX((float) Math.floor((Math.random() * (frameWidth - 131) + 20)));
                lstBall3[i].setY((float) Math.floor(Math.random() * 1501 - 1500));
                setSizeImg(lstBall3[i], percentTargetW, percentTargetW, 2);
            }

            lstBall4 = new ImageView[numberBall4];
            for (int i = 0; i < lstBall4.length; i++) {
                lstBall4[i] = (ImageView) inflater.inflate(R.layout.target4, null);
                lstBall4[i].setId(i);
                lstBall4[i].setX((float) Math.floor((Math.random() * (frameWidth - 131) + 20)));
                lstBall4[i].setY((float) Math.floor(Math.random() * 1501 - 1500));
                setSizeImg(lstBall4[i], percentTargetW, percentTargetW, 2);
            }
        }
    }

    /**
     * Whole-display width in pixels from system resources, usable before any view is measured.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Ends a spin that is under way, so xe moves again after Resume, and pauses the wind player.
     * The players are released in onDestroy.
     */
    public void prepareEndGame() {
        if (rotationTimer != null) {
            rotationTimer.cancel();
            rotationTimer = null;
            rotationAngle = 0;
            rotating = false;
            // A spin cut off part way leaves xe tilted, so it is set upright here.
            xe.setRotation(0);
        }
        if (strongWindSound != null) {
            if(strongWindSound.isPlaying()){
                strongWindSound.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (MediaPlayer player : new MediaPlayer[]{horseWaitSound, thunderSound, strongWindSound}) {
            if (player != null) {
                player.release();
            }
        }
    }

    /**
     * Stops the loop, any spin and the wind sound, then opens result with the level under LEVEL
     * and finishes this activity so it does not stay in the back stack.
     */
    public void endGame() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        prepareEndGame();
        Intent intent = new Intent(getApplicationContext(), result.class);
        intent.putExtra("LEVEL", currentLv);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true when the centre of target lies inside xe's box, edges included, and applies the
     * type's effect at once; xe's visibility is not checked. Example: a 32 px image at (500, 1380)
     * has centre (516, 1396), inside a 108 px xe at (460, 1392).
     */
    public boolean hitCheck(ImageView target, int type) {
        int ballCenterX, ballCenterY;
        boolean hit = false;
        ballCenterX = (int) target.getX() + target.getWidth() / 2;
        ballCenterY = (int) target.getY() + target.getHeight() / 2;
        if (xe.getX() <= ballCenterX && ballCenterX <= xe.getX() + xe.getWidth() &&
                xe.getY() <= ballCenterY && ballCenterY <= xe.getY() + xe.getHeight()) {
            switch (type) {
                case 1:
                    sound.playScoreSound();
                    break;
                case 2:
                    // Outside a spin, a type 2 hit costs a life; at one life it sets endGame for
                    // the next tick instead of hiding life1.
                    if (!rotating) {
                        if (totalLife == 3) {
                            life3.setVisibility(View.INVISIBLE);
                            totalLife--;
                        } else if (totalLife == 2) {
                            life2.setVisibility(View.INVISIBLE);
                            totalLife--;
                        } else {
                            endGame = true;
                        }
                        // play thunder sound effect
                        sound.playThunderSound();
                    } else {
                        // During a spin, a type 2 hit wipes the level 2 type 1 count instead.
                        getTargetlv21 = 0;
                        txtlv1.setText("" + getTargetlv21 + "/" + numberTargetlv21);
                    }
                    break;
                case 3:
                    // play sound effect
                    sound.playWindSound();
                    boostSpeed = true;
                    // 500 ticks at 20 ms is about 10 s at speed 5 instead of 3; a new hit restarts
                    // the count rather than adding to it.
                    boostSpeedTime = 500;
                    break;
                case 4:// strong wind
                    getTargetlv23++;
                    // The count keeps rising past the target, but the label stops there.
                    if (getTargetlv23 <= numberTargetlv23) {
                        txtlv23.setText("" + getTargetlv23 + "/" + numberTargetlv23);
                    }
                    // The first wind hit starts a spin. rotationTimer is kept in a field so
                    // prepareEndGame can cancel it.
                    if (!rotating) {// not rotating
                        tinyWind.setVisibility(View.INVISIBLE);
                        rotating = true;
                        rotationTimer = new Timer();
                        //play rotating sound
                        strongWindSound.start();
                        if (rotationTimer != null) {
                            rotationTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Timer tasks run on the timer's own thread, so each spin step
                                    // is posted to the main thread, every 20 ms.
                                    handler.post(new Runnable() {
                                        public void run() {
                                            rotateimage();
                                        }
                                    });
                                }
                            }, 0, 20);
                        }
                    } else {//rotating
                        // A further wind hit during a spin takes a point from the first level 2
                        // count above zero, in the order type 1, type 3, type 4; with the first
                        // two at zero it just undoes the increment above.
                        if (getTargetlv21 > 0) {
                            getTargetlv21--;
                            txtlv1.setText("" + getTargetlv21 + "/" + numberTargetlv21);
                        } else if (getTargetlv22 > 0) {
                            getTargetlv22--;
                            txtlv22.setText("" + getTargetlv22 + "/" + numberTargetlv22);
                        } else if (getTargetlv23 > 0) {
                            getTargetlv23--;
                            txtlv23.setText("" + getTargetlv23 + "/" + numberTargetlv23);
                        }
                    }
                    break;
                case 5:
                    sound.playWindSound();
                    break;
                case 6:
                    sound.playWindSound();
                    break;
            }

            hit = true;
        }
        return hit;
    }

    /**
     * Each step adds 3°: 120 steps up to 360° lift xe 3 px each, 360 px in all, and 120 steps to
     * 720° bring it back down. The step after 720 ends the spin, about 241 steps or 4.8 s.
     */
    public void rotateimage() {// do a circle
        rotationAngle += 3;
        if (rotationAngle < 361) {
            xe.setRotation(rotationAngle);
            xe.setY(xe.getY() - 3);
        } else if (360 < rotationAngle && rotationAngle < 721) {
            xe.setRotation(rotationAngle);
            xe.setY(xe.getY() + 3);
        } else if (rotationAngle > 720) {
            // rotationAngle returns to 0 so the next spin starts from the beginning. pause() rather
            // than stop() lets strongWindSound.start() play it again.
            rotationAngle = 0;
            rotating = false;
            rotationTimer.cancel();
            rotationTimer.purge();
            if (strongWindSound.isPlaying()) {
                strongWindSound.pause();
            }
            // Puts xe back on the bottom edge.
            xe.setY(frameHeight - xe.getHeight());
        }
    }

    /**
     * One decrement per tick; below zero it is held at 0 and sets endGame, which changePos handles
     * on the following tick.
     */
    public void updateProgressBar() {
        progress--;
        if (progress < 0) {
            progress = 0;
            simpleProgressBar.setProgress(progress);
            endGame = true;
        } else {
            simpleProgressBar.setProgress(progress);
        }
    }

    /**
     * One game tick on the main thread. A pending endGame is handled first, and nothing moves in
     * that tick.
     */
    public void changePos() {
        if (endGame) {// end game
            endGame();
        } else { // playing
            updateProgressBar();
            // During a spin rotateimage controls xe's position, so horizontal movement and the
            // ground snap are skipped.
            if (!rotating) {
                xeMoveX = (int) xe.getX();
                int speed;
                if (boostSpeed == true) {
                    speed = 5;
                } else {
                    speed = 3;
                }
                if (actionFlag) {// moving left while touched
                    xeMoveX -= speed;
                } else {
                    xeMoveX += speed;
                }
                // At the left edge xe faces right, and until the next release touches no longer
                // flip it.
                if (xeMoveX <= 0) {
                    xeMoveX = 0;
                    xe.setScaleX(1f);
                    //autoRotate
                    autoRotate = true;
                } else if (xeMoveX > frameWidth - xe.getWidth()) {
                    // At the right edge xe is hidden and xeWait shown until the next touch-down
                    // brings xe back.
                    xeMoveX = frameWidth - xe.getWidth();
                    xe.setScaleX(-1f);
                    xe.setVisibility(View.INVISIBLE);
                    xeWait.setVisibility(View.VISIBLE);
                }
                xe.setX(xeMoveX);
                xe.setY(frameHeight - xe.getHeight());
                // tinyWind follows xe, offset by 3 px, for as long as the boost lasts.
                if (boostSpeed) {
                    boostSpeedTime--;
                    tinyWind.setVisibility(View.VISIBLE);
                    tinyWind.setX(xe.getX() + 3);
                    tinyWind.setY(xe.getY() - 3);
                }
                // Also runs when no boost is active, which keeps tinyWind hidden.
                if (boostSpeedTime <= 0) {
                    tinyWind.setVisibility(View.INVISIBLE);
                    boostSpeed = false;
                    boostSpeedTime = 0;
                }
            }

            // move balls

            switch (currentLv) {
                // Level 1 moves lists 1 and 2, and each later level adds two more.
                case 1:
                    changePosBall(lstBall1, vBall1, type1);
                    changePosBall(lstBall2, vBall2, type2);
                    break;
                case 2:
                    changePosBall(lstBall1, vBall1, type1);
                    changePosBall(lstBall2, vBall2, type2);
                    changePosBall(lstBall3, vBall3, type3);
                    changePosBall(lstBall4, vBall4, type4);
                    break;
                case 3:
                    changePosBall(lstBall1, vBall1, type1);
                    changePosBall(lstBall2, vBall2, type2);
                    changePosBall(lstBall3, vBall3, type3);
                    changePosBall(lstBall4, vBall4, type4);
                    changePosBall(lstBall5, vBall5, type5);
                    changePosBall(lstBall6, vBall6, type6);
                    break;
            }
        }
    }

    /*change pos of the balls*/
    public void changePosBall(ImageView[] lstBall, int velocity, int type) {
        // The whole pass is skipped once endGame is set, e.g. by a life lost earlier in the same
        // tick.
        if (!endGame) {
            for (int i = 0; i < lstBall.length; i++) {
                // Images below the frame respawn; others are hit-tested before they move, so a hit
                // image does not move in that tick.
                if (lstBall[i].getY() > frameHeight) {
                    resetBall(lstBall[i]);
                } else if (hitCheck(lstBall[i], type)) {/*check hit*/
                    if (type != 2 && type != 4) {// collectible targets are scored
                        scoreUpdate(lstBall[i], true, type);
                    } else {
                        // hitCheck has already set rotating for a type 4 hit, so only a type 2 hit
                        // outside a spin sends xe back to the right edge.
                        if (!rotating) {
                            resetXe();
                        }
                        resetBall(lstBall[i]);
                    }
                } else {
                    // Falls velocity pixels per tick, e.g. 2 px every 20 ms, about 100 px/s.
                    lstBall[i].setY(lstBall[i].getY() + velocity);
                }
            }
        }
    }

    /* reset ball auto for the ones which were overflow*/
    public void resetBall(ImageView target) {
        // X is drawn from −width up to frameWidth − width and Y from 0 up to width, so respawned
        // images appear at the top at once, unlike their staggered first entry. Example:
        // frameWidth 1000 and width 32 give X in [−32, 968).
        target.setX((float) Math.floor(Math.random() * frameWidth - target.getWidth()));
        target.setY((float) Math.floor(Math.random() * target.getWidth()));
    }

    /*reset xe in horizontal line*/
    public void resetXe() {
        // Once the game has ended, xe is only hidden.
        if (!endGame) {
            xeMoveX = frameWidth - xe.getWidth();
            xe.setScaleX(-1f);
            xe.setVisibility(View.INVISIBLE);
            xeWait.setVisibility(View.VISIBLE);
            xe.setX(xeMoveX);
        } else {
            xe.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Raises the count for a scored type, refreshes its label, then runs updateLevel; nothing
     * happens when checkHit is false. Type 1 counts toward whichever level is current.
     */
    public void scoreUpdate(ImageView img, boolean checkHit, int type) {
        if (checkHit) {
            switch (type) {
                case 1:
                    if (currentLv == 1) {
                        getTargetlv1++;
                        if (getTargetlv1 <= numberTargetlv1) {
                            txtlv1.setText("" + getTargetlv1 + "/" + numberTargetlv1);
                        }
                    } else if (currentLv == 2) {
                        getTargetlv21++;
                        // The level 2 and 3 type 1 counts are capped at their targets; the level 1
                        // count is not.
                        if (getTargetlv21 >= numberTargetlv21) {
                            getTargetlv21 = numberTargetlv21;
                        }
                        txtlv1.setText("" + getTargetlv21 + "/" + numberTargetlv21);
                    } else if (currentLv == 3) {
                        getTargetlv31++;
                        if (getTargetlv31 >= numberTargetlv31) {
                            getTargetlv31 = numberTargetlv31;
                        }
                        txtlv1.setText("" + getTargetlv31 + "/" + numberTargetlv31);
                    }
                    // Shows the bingo picture at (xMax, yMax), near the bottom right, rising 50 px
                    // over 1 s.
                    img.setImageResource(R.drawable.bingo);
                    img.setX(xMax);
                    img.setY(yMax);
                    ObjectAnimator objectanimator = ObjectAnimator.ofFloat(img, "y", yMax - 50);
                    objectanimator.setDuration(1000);
                    objectanimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Switches the picture back from bingo to a8 before respawning.
                            img.setImageResource(R.drawable.a8);
                            resetBall(img);
                        }
                    });
                    objectanimator.start();
                    break;
                case 3:
                    getTargetlv22++;
                    if (getTargetlv22 <= numberTargetlv22) {
                        txtlv22.setText("" + getTargetlv22 + "/" + numberTargetlv22);
                    }
                    img.setImageResource(R.drawable.bingo);
                    // For type 3 the bingo picture appears just above xe and rises from 50 to 90
                    // px above it.
                    img.setX(xe.getX() + 20);
                    img.setY(xe.getY() - 50);

                    ObjectAnimator ani1 = ObjectAnimator.ofFloat(img, "y", xe.getY() - 90);
                    ani1.setDuration(1000);
                    ani1.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            img.setImageResource(R.drawable.a6);
                            resetBall(img);
                        }
                    });
                    ani1.start();
                    break;
                case 5:
                    // Level 3 types 5 and 6 score without an animation.
                    getTargetlv32++;
                    if (getTargetlv32 <= numberTargetlv32) {
                        txtlv32.setText("" + getTargetlv32 + "/" + numberTargetlv32);
                    }
                    resetBall(img);
                    break;
                case 6:
                    getTargetlv33++;
                    if (getTargetlv33 <= numberTargetlv33) {
                        txtlv33.setText("" + getTargetlv33 + "/" + numberTargetlv33);
                    }
                    resetBall(img);
                    break;
            }
            // Types 1 and 3 respawn when their animation ends, the others here; then the level-up
            // check runs.
            if (type != 1 && type != 3) {
                resetBall(img);
            }
            updateLevel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // First touch only. The frame has been laid out by now, so its size can be measured. The
        // main loop starts here; onResume schedules it only once the game has started.
        if (!start_flag) {
            start_flag = true;
            FrameLayout frame = (FrameLayout) findViewById(R.id.frame);
            frameHeight = frame.getHeight();
            frameWidth = frame.getWidth();
            // xe is centred on the bottom edge but stays hidden, while xeWait waits at the bottom
            // right until the finger goes down.
            xe.setX(frameWidth / 2 - xe.getWidth() / 2);
            xe.setY(frameHeight - (xe.getHeight()));

            // percentTargetW / 2 is 1 in integer arithmetic: a 1500 px frame and a 108 px xe give
            // yMax 1391.
            yMax = frameHeight - percentTargetW / 2 - xe.getHeight();
            xMax = frameWidth - percentTargetH;

            startLable.setVisibility(View.INVISIBLE);
            xeWait.setX(frameWidth - xeWait.getWidth());
            xeWait.setY(frameHeight - xeWait.getHeight());
            xeWait.setVisibility(View.VISIBLE);
            xe.setVisibility(View.INVISIBLE);

            if (timer != null) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                changePos();
                            }
                        });
                    }
                }, 0, timeUpdateGame);
            }
        }
        // Down shows xe moving left and turns it left unless autoRotate is set; up lets it move
        // right again and turns it right, or clears autoRotate.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            if (!autoRotate) {
                xe.setScaleX(-1f);
            }
            actionFlag = true;
            xeWait.setVisibility(View.INVISIBLE);
            xe.setVisibility(View.VISIBLE);
        } else if (me.getAction() == MotionEvent.ACTION_UP) {
            if (!autoRotate) {
                xe.setScaleX(1f);
            } else {
                autoRotate = false;
            }
            actionFlag = false;
        }
        // Every touch event is consumed.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop while the screen is away; game state stays in the fields.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        storeCurrentActivity();
        // After a pause in a started game the loop restarts straight away, without waiting for a
        // touch. Before the first touch only the timer is made, and the touch starts the loop.
        if (timer == null) {
            timer = new Timer();
            if (start_flag) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                changePos();
                            }
                        });
                    }
                }, 0, timeUpdateGame);
            }
        }
    }

    /**
     * Saves this class's simple name under lastactivity, written synchronously by commit.
     */
    private void storeCurrentActivity() {
        SharedPreferences myPref = this.getSharedPreferences("APP_SHARED_PREF", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString("lastactivity", this.getClass().getSimpleName());
        editor.commit();
    }

    /*home/back pause*/
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Home and Back, on key down, stop any spin and the wind and then open pauseResume.
        // Returning true keeps Back from closing this screen, and opening the other screen pauses
        // this one, which stops the loop.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HOME:
                    prepareEndGame();
                    startActivity(new Intent(getApplicationContext(), pauseResume.class));
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    prepareEndGame();
                    startActivity(new Intent(getApplicationContext(), pauseResume.class));
                    return true;
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds a completed view action named ball Page for App Indexing, with the URL as given.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder().setName("ball Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
        return new Action.Builder(Action.TYPE_VIEW).setObject(object).setActionStatus(Action.STATUS_TYPE_COMPLETED).build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects and reports the start of the view; onStop ends it with a new action of the same
        // content before disconnecting.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

}
