package com.example.rainbowdash;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

/**
 * Holds one shared SoundPool. The pool and sound IDs are static, so each new instance releases the
 * old pool and replaces them for every caller.
 */
public class SoundPlayer {
    private static SoundPool soundPool;
    private static int scoreSound;
    private static int overSound;
    private static int thunderSound;
    private static int levelSound;
    private static int windSound;
    private static int  strongWind;
    private AudioAttributes audioAttributes;
    final int SOUND_POOL_MAX=5;

    // khởi tạo các âm thanh từ file media
    public SoundPlayer(Context context){

        if (soundPool != null) {
            soundPool.release();
        }
        // AudioAttributes and SoundPool.Builder exist only from API 21. Older devices use the
        // stream-type constructor.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(SOUND_POOL_MAX)
                    .build();
        } else{
            soundPool=new SoundPool(SOUND_POOL_MAX, AudioManager.STREAM_MUSIC,0);

        }

        // load() is asynchronous. play() on an ID that has not finished loading returns 0 and
        // makes no sound.
        scoreSound = soundPool.load(context, R.raw.hit, 1);
        overSound = soundPool.load(context,R.raw.gameover,1);
        thunderSound=soundPool.load(context,R.raw.thundersound,1);
        levelSound=soundPool.load(context,R.raw.levelup,1);
        windSound=soundPool.load(context,R.raw.windsound,1);
        strongWind=soundPool.load(context,R.raw.strongwind,1);
    }

    //âm thanh cho điểm
    public void playScoreSound(){
        // Full volume on both channels, priority 1, no loop (0), normal rate (1).
        soundPool.play(scoreSound,1,1,1,0,1);
    }

    //âm thanh khi thua
    public void playOverSound(){
        soundPool.play(overSound,1,1,1,0,1);
    }

    //âm thanh sấm sét
    public void playThunderSound(){
        soundPool.play(thunderSound,1,1,1,0,1);
    }

    //âm thanh khi tăng cấp
    public void playLevelUpSound(){
        soundPool.play(levelSound,1,1,1,0,1);
    }

    //âm thanh gió
    public void playWindSound(){
        soundPool.play(windSound,1,1,1,0,1);
    }

    //âm thanh gió mạnh
    public void playStrongWindSound(){
        soundPool.play(strongWind,1,1,1,0,1);
    }
}
