/*
 * Loads the bitmaps and sound effects once when the process starts and keeps them in static
 * fields, so any class can play a sound by its number or vibrate the device. onCreate must have
 * run before playSound or vibrate is called, because both use fields that only onCreate sets.
 */
package com.alpha.balloonninja;

import android.app.Application;
import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

public class App extends Application {
    static SoundPool soundPool;
    /**
     * Sound ids by playSound's number: 1 pop, 2 swipe, 3 bomb, 4 game over, 5 combo.
     */
    static int sounds[] = new int[6];
    static Vibrator vibrator;

    @Override
    public void onCreate() {
        super.onCreate();
        Global.loadBitMaps(this);
        soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        sounds[1] = soundPool.load(this, R.raw.pop, 1);
        sounds[2] = soundPool.load(this, R.raw.swipe, 1);
        sounds[3] = soundPool.load(this, R.raw.bomb, 1);
        sounds[4] = soundPool.load(this, R.raw.game_over, 1);
        sounds[5] = soundPool.load(this, R.raw.combo, 1);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Plays at full volume on both channels, with priority 0, no loop and normal rate.
     */
    public static void playSound(int n) {
        soundPool.play(sounds[n], 1, 1, 0, 0, 1);
    }

    public static void vibrate() {
        vibrator.vibrate(200);
    }
}
