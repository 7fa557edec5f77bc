/*
 * Builds the game-over alert from the game thread's stored high score and Global.score, and sends
 * the Replay and Exit buttons back to that same thread.
 */
package com.alpha.balloonninja;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * The game-over dialog: the score, the high score stored before, replay and exit.
 */
public class MyDialogFragment extends DialogFragment {
    GameView.GameThread thread;

    public MyDialogFragment(GameView.GameThread thread) {
        this.thread = thread;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is read before updateHighScore, so the message shows the best score stored before
        // this game. For example, a first score of 7 shows "High Score 0" while 7 is being saved.
        String highScore = thread.getOldScore();
        thread.updateHighScore(highScore);
        return new AlertDialog.Builder(getActivity())
                .setTitle("Game Over")
                .setMessage("Score " + Global.score + "\nHigh Score " + highScore)
                .setPositiveButton("Replay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Button clicks run on the main thread. The tests show that after replay
                        // there are 4 lives and the score is 0.
                        thread.replay();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        thread.finishGame();
                    }
                })
                .create();
    }
}
