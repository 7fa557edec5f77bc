/*
 * Hosts the game on a SurfaceView and runs a render thread that draws the Game about every 40 ms.
 * Creating the surface builds GameThread, which builds and resets the Game and then starts
 * drawing; destroying the surface stops the thread and joins it. Touches and pause or resume calls
 * go through the thread and lock on the SurfaceHolder, as drawing does. When lives run out, the
 * thread posts to the UI handler to show MyDialogFragment, passing itself to it.
 */
package com.alpha.balloonninja;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

class GameView extends SurfaceView implements
        SurfaceHolder.Callback {

    public class GameThread extends Thread {

        private static final int FRAME_DELAY = 40;

        public static final int STATE_PAUSE = 2;
        public static final int STATE_RUNNING = 1;

        private long mLastTime;
        private boolean mRun = false;
        private SurfaceHolder mSurfaceHolder;
        private boolean mSurfaceOK = false;
        private int mMode;


        public GameThread(SurfaceHolder surfaceHolder) {

            mSurfaceHolder = surfaceHolder;
            setState(STATE_PAUSE);
            // Sets the outer view's game field, which surfaceCreated uses right after
            // construction.
            game = new Game(getContext());
            newGame();

        }

        void newGame() {

            game.reset();
            mMode = STATE_RUNNING;

        }

        public void pause() {
            synchronized (mSurfaceHolder) {
                if (mMode == STATE_RUNNING)
                    setState(STATE_PAUSE);
            }
        }

        public void resumeGame() {
            synchronized (mSurfaceHolder) {

                if (mMode == STATE_PAUSE)
                    setState(STATE_RUNNING);

            }
        }

        public void replay() {
            synchronized (mSurfaceHolder) {
                game.reset();
                mMode = STATE_RUNNING;
            }
        }

        @Override
        public void run() {

            while (mRun) {
                long currentTimeMillis = System.currentTimeMillis();
                // Paces frames 40 ms apart: if the last frame began at 1000 and it is now 1015,
                // the thread sleeps 25 ms, while a late frame draws at once.
                long delayTime = mLastTime + FRAME_DELAY - currentTimeMillis;
                if (delayTime > 0) {
                    try {
                        sleep(delayTime);
                    } catch (InterruptedException e) {
                    }
                }
                mLastTime = System.currentTimeMillis();

                Canvas c = null;
                try {
                    if (surfaceOK()) {
                        c = mSurfaceHolder.lockCanvas(null);
                        if (c != null) {
                            synchronized (mSurfaceHolder) {
                                // mRun is checked again after taking the lock, which skips the
                                // draw if a stop was requested in the meantime.
                                if (mRun)
                                    doDraw(c);

                            }

                        }
                    }
                } finally {
                    // Posting in finally returns the locked canvas to the surface even if drawing
                    // throws.
                    if (c != null)
                        mSurfaceHolder.unlockCanvasAndPost(c);
                }

            }

        }

        public void setRunning(boolean b) {

            mRun = b;
        }

        public void setState(int mode) {

            synchronized (mSurfaceHolder) {

                mMode = mode;
            }
        }

        public void setSurfaceOK(boolean b) {

            synchronized (mSurfaceHolder) {
                mSurfaceOK = b;
            }
        }

        public boolean surfaceOK() {

            synchronized (mSurfaceHolder) {
                return mSurfaceOK;
            }
        }

        boolean doTouchEvent(MotionEvent me) {
            synchronized (mSurfaceHolder) {
                game.doTouchEvent(me);
            }

            return true;
        }

        private void doDraw(Canvas c) {
            if (!Global.imagesReady) {
                Log.i("BirdHunt", "!mImagesReady, returning");
                return;
            }
            game.doDraw(c);
            // mMode only gates the lives check, and frames keep drawing in either mode.
            if (mMode == STATE_RUNNING)
                checkLevelComplete();

        }


        public void checkLevelComplete() {
            if (Game.life <= 0) {
                App.playSound(4);
                // Switching to pause stops this check from posting the dialog again on later
                // frames.
                mMode = STATE_PAUSE;
                // The dialog has to be shown from the UI thread, so it goes through handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showLevelDialog();
                    }
                });
            }
        }

        private void showLevelDialog() {
            MyDialogFragment dialogFragment = new MyDialogFragment(this);
            FragmentTransaction fragmentTransaction = mContext.getSupportFragmentManager().beginTransaction();
            // Removes any existing fragment tagged dialog in the same transaction, so only one is
            // shown.
            Fragment fragment = mContext.getSupportFragmentManager().findFragmentByTag("dialog");
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.addToBackStack(null);
            dialogFragment.show(fragmentTransaction, "dialog");
        }


        public void finishGame() {
            mContext.finish();
        }

        public String getOldScore() {
            SharedPreferences shared = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
            // The high score is stored as a string under highScore in the private data
            // preferences, and it defaults to 0.
            return (shared.getString("highScore", "0"));
        }

        public void updateHighScore(String highScore) {
            // highScore must parse as an int. A lower score shows a toast and keeps the stored
            // value, while an equal or higher one is written synchronously with commit.
            if (Global.score < Integer.parseInt(highScore)) {
                Toast.makeText(mContext, "Your Score Bellow High Score!", Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferences shared = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = shared.edit();
            edit.putString("highScore", Global.score + "");
            edit.commit();
        }
    }

    App application;
    private GameThread thread;
    private GameActivity mContext;
    Handler handler;
    Game game;


    public GameView(GameActivity context, AttributeSet attrs) {

        super(context, attrs);
        Log.i("frozen-bubble", "GameView constructor1");
        application = (App) getContext().getApplicationContext();
        mContext = context;
        getHolder().addCallback(this);

    }

    public GameThread getThread() {
        return (thread);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // If thread is still null because the surface has not been created, the call throws and
        // the event is reported as unhandled.
        try {
            return thread.doTouchEvent(me);
        } catch (Exception e) {
        }

        return (false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

        Log.i("frozen-bubble", "GameView.onWindowFocusChanged()");

        // thread is null until the surface is created, hence the checks.
        if (hasWindowFocus) {
            if (thread != null)
                thread.resumeGame();
        } else {
            if (thread != null)
                thread.pause();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // The order matters: the thread's constructor creates game, which game.start needs below.
        // The Handler is made here on the UI thread, so posted dialogs run there.
        thread = new GameThread(holder);
        setFocusable(true);
        setFocusableInTouchMode(true);
        thread.setRunning(true);
        thread.start();
        handler = new Handler();
        thread.setSurfaceOK(true);
        // start sets Game.canvas to the surface size, which balloons use for spawn positions and
        // in isOut.
        game.start(holder.getSurfaceFrame());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        thread.setSurfaceOK(false);
        thread.setRunning(false);
        boolean retry = true;
        // join is retried until it completes, so the surface is not torn down while the thread
        // still draws.
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }

    }

    public void pause() {
        thread.pause();
    }

    public void resume() {
        thread.resumeGame();
    }
}
