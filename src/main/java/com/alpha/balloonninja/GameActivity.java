package com.alpha.balloonninja;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class GameActivity extends FragmentActivity {
    GameView gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GameView takes a GameActivity, so it is made here rather than inflated from a layout.
        gameView = new GameView(this, null);
        setContentView(gameView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The thread exists only once the surface does.
        if (gameView.getThread() != null)
            gameView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameView.getThread() != null)
            gameView.resume();
    }
}
