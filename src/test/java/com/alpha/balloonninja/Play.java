package com.alpha.balloonninja;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import device.DisplayHolder;

/**
 * A game run as its players run it: GameActivity started by Robolectric, and GameView handed the
 * stand-in display through its own SurfaceHolder.Callback, so that its GameThread draws. Holding
 * the display's monitor freezes the game between two frames.
 */
class Play {
    final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
    final GameActivity activity = controller.get();
    final GameView view = activity.gameView;
    final DisplayHolder display;

    Play(int width, int height) {
        display = new DisplayHolder(width, height);
        view.surfaceCreated(display);
    }

    void stop() {
        view.surfaceDestroyed(display);
    }

    /** Waits, for at most 60 s, until the condition holds between two frames. */
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            synchronized (display) {
                if (condition.getAsBoolean())
                    return;
            }
            Thread.sleep(40);
        }
        throw new AssertionError("timed out");
    }

    void frames(int n) throws InterruptedException {
        int end = display.frames + n;
        waitFor(() -> display.frames >= end);
    }

    /** The dialog tagged "dialog", after the main looper has run what the game thread posted. */
    Fragment dialog() {
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Runs what is posted to the main looper: the game thread's posts, dialog clicks. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitForDialog() throws InterruptedException {
        for (int i = 0; i < 100 && dialog() == null; i++)
            Thread.sleep(40);
        assertTrue(dialog() instanceof MyDialogFragment);
    }

    /** Touch down at the first point, a move to each next one, and up at the last. */
    void swipe(int... xy) {
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2)
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    void touch(int action, int x, int y) {
        MotionEvent me = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.onTouchEvent(me);
        me.recycle();
    }

    List<Baloon> items() {
        return items(view.game.eb);
    }

    /** The balloons and bombs on a board. */
    @SuppressWarnings("unchecked")
    static List<Baloon> items(ElementBoard eb) {
        try {
            Field moves = ElementBoard.class.getDeclaredField("moves");
            moves.setAccessible(true);
            return (List<Baloon>) moves.get(eb);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
