/*
 * Drives a running game to zero lives and checks the dialog it posts: the game-over sound, the
 * message with score and earlier high score, the stored high score, and what Replay and Exit do.
 * Each test runs its own 480x800 Play and stops its thread afterwards.
 */
package com.alpha.balloonninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 6: at 0 lives the game thread posts the game-over dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
    Play play = new Play(480, 800);

    @After
    public void stop() {
        play.stop();
    }

    AlertDialog gameOver(int score) throws InterruptedException {
        // Holding the display's monitor stops the thread drawing between the two writes, so it
        // sees the score and the lives change together.
        synchronized (play.display) {
            Global.score = score;
            Game.life = 0;
        }
        play.waitForDialog();
        return (AlertDialog) ((MyDialogFragment) play.dialog()).getDialog();
    }

    @Test
    public void keepsTheHighScoreAndReplays() throws Exception {
        SharedPreferences data = play.activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        // No high score is stored yet, so it reads as "0".
        assertEquals("0", play.view.getThread().getOldScore());

        AlertDialog dialog = gameOver(7);
        assertTrue(shadowOf(App.soundPool).wasResourcePlayed(R.raw.game_over));
        assertEquals("Score 7\nHigh Score 0", shadowOf(dialog).getMessage().toString());
        // The score is saved when the dialog is built, before any button is pressed.
        assertEquals("7", data.getString("highScore", null));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click posts its work to the main looper, and idle runs that work before the checks.
        play.idle();
        assertEquals(4, Game.life);
        assertEquals(0, Global.score);

        // The next game over shows the best stored before; a lower score keeps it, with a toast.
        dialog = gameOver(3);
        assertEquals("Score 3\nHigh Score 7", shadowOf(dialog).getMessage().toString());
        assertEquals("Your Score Bellow High Score!", ShadowToast.getTextOfLatestToast());
        assertEquals("7", data.getString("highScore", null));
    }

    @Test
    public void exitFinishesTheActivity() throws Exception {
        gameOver(2).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        play.idle();
        assertTrue(play.activity.isFinishing());
    }
}
