package com.alpha.balloonninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Jobs 2 to 5 and 7, with frames drawn by the game thread and touches sent to GameView.
 */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
    Play play = new Play(480, 400);

    @After
    public void stop() {
        play.stop();
    }

    ShadowSoundPool sounds() {
        return shadowOf(App.soundPool);
    }

    /**
     * Intact balloons, no bombs, whose centres lie on the canvas and in no other item, from left
     * to right with their centres more than 2 px apart.
     */
    List<Baloon> targets() {
        List<Baloon> sorted = new ArrayList<>(play.items()), found = new ArrayList<>();
        sorted.sort(Comparator.comparingInt(b -> b.mArea.centerX()));
        int lastX = -10;
        for (Baloon b : sorted) {
            int x = b.mArea.centerX(), y = b.mArea.centerY();
            boolean clear = b.getClass() == Baloon.class && !b.iskilled && Game.canvas.contains(x, y) && x > lastX + 2;
            for (Baloon o : play.items())
                if (o != b && (o.mArea.contains(x, y) || o instanceof Bomb && ((Bomb) o).bombRect.contains(x, y)))
                    clear = false;
            if (clear) {
                found.add(b);
                lastX = x;
            }
        }
        return found;
    }

    /**
     * A stroke whose first four points lie above the canvas, where nothing can be hit, so that
     * hit tests run from the given points on.
     */
    void strokeThrough(int... xy) {
        int[] all = new int[10 + xy.length];
        for (int i = 0; i < 5; i++) {
            all[2 * i] = 4 * i;
            all[2 * i + 1] = -100;
        }
        System.arraycopy(xy, 0, all, 10, xy.length);
        play.swipe(all);
    }

    @Test
    public void wavesRiseFromTheBottomAndLeaveAtTheTop() throws Exception {
        play.waitFor(() -> !play.items().isEmpty());
        Baloon first;
        int top;
        synchronized (play.display) {
            first = play.items().get(0);
            top = first.mArea.top;
        }
        // It starts one step above the bottom edge and moves SPEED px a frame.
        assertEquals(5, Baloon.SPEED);
        assertEquals(0, (400 - top) % Baloon.SPEED);
        play.frames(5);
        synchronized (play.display) {
            assertTrue(first.mArea.top < top);
            assertEquals(0, (top - first.mArea.top) % Baloon.SPEED);
        }
        play.waitFor(() -> !play.items().contains(first));
        assertTrue(first.mArea.bottom <= 0);

        // Two items next to each other that leave on the same frame both go.
        synchronized (play.display) {
            for (int i = 0; i < 2; i++) {
                Baloon out = new Baloon();
                out.setBalloon(Global.balloon_bmp.get(0));
                out.startFly();
                out.mArea.offsetTo(out.mArea.left, -200);
                play.items().add(0, out);
            }
            play.view.game.eb.reset();
            for (Baloon b : play.items())
                assertFalse(b.isOut());
        }
    }

    @Test
    public void aSwipeThroughABalloonPopsIt() throws Exception {
        play.waitFor(() -> !targets().isEmpty());
        synchronized (play.display) {
            Baloon b = targets().get(0);
            int x = b.mArea.centerX(), y = b.mArea.centerY();
            play.swipe(x, y);
            assertFalse(b.iskilled);
            assertEquals(0, Global.score);

            // The fifth point pops it; the sixth plays no second swipe sound.
            strokeThrough(x, y, x + 20, -100);
            assertTrue(b.iskilled);
            assertEquals(1, Global.score);
            assertTrue(sounds().wasResourcePlayed(R.raw.pop));
            assertEquals(1, sounds().getResourcePlaybacks(R.raw.swipe).size());
        }
    }

    @Test
    public void fourPopsInOneDirectionMakeACombo() throws Exception {
        play.waitFor(() -> targets().size() >= 4);
        synchronized (play.display) {
            List<Baloon> t = targets();
            strokeThrough(t.get(0).mArea.centerX(), t.get(0).mArea.centerY(),
                    t.get(1).mArea.centerX(), t.get(1).mArea.centerY(),
                    t.get(2).mArea.centerX(), t.get(2).mArea.centerY(),
                    t.get(3).mArea.centerX(), t.get(3).mArea.centerY());
            assertEquals(4 + 5, Global.score);
            assertTrue(sounds().wasResourcePlayed(R.raw.combo));
        }
        // A reversal starts the count again.
        Game.downX = 100;
        Game.newBurst(110);
        Game.newBurst(120);
        Game.newBurst(130);
        Game.newBurst(125);
        Game.newBurst(120);
        Game.newBurst(115);
        assertEquals(9, Global.score);
        Game.newBurst(110);
        assertEquals(14, Global.score);
    }

    @Test
    public void slicingABombCostsALife() throws Exception {
        Bomb bomb = new Bomb();
        synchronized (play.display) {
            // One bomb alone on the board, made as ElementBoard makes it, and no more spawns.
            bomb.setBalloon(Global.balloon_bmp.get(0));
            bomb.startFly();
            play.items().clear();
            play.items().add(bomb);
            play.view.game.eb.lastAdded = play.view.game.eb.currMax;
        }
        play.waitFor(() -> bomb.bombRect.bottom < 350);
        int bombTop;
        synchronized (play.display) {
            strokeThrough(bomb.mArea.centerX(), bomb.mArea.centerY());
            assertTrue(bomb.isBaloonLost);
            assertEquals(0, Global.score);
            assertTrue(sounds().wasResourcePlayed(R.raw.pop));
        }
        play.frames(1);
        synchronized (play.display) {
            bombTop = bomb.bombRect.top;
        }
        play.frames(2);
        int frames;
        synchronized (play.display) {
            // The bomb falls with the popped balloon.
            assertTrue(bomb.bombRect.top > bombTop);
            strokeThrough(bomb.bombRect.centerX(), bomb.bombRect.centerY());
            assertEquals(3, Game.life);
            assertEquals(200, shadowOf(App.vibrator).getMilliseconds());
            assertTrue(sounds().wasResourcePlayed(R.raw.bomb));
            frames = play.display.frames;
        }
        play.waitFor(() -> play.items().isEmpty());
        // Its 12 explosion frames advance every second draw.
        assertTrue(play.display.frames - frames >= 20);
    }

    @Test
    public void aPausedGameShowsNoGameOverUntilItResumes() throws Exception {
        play.controller.pause();
        synchronized (play.display) {
            Game.life = 0;
        }
        play.frames(3);
        assertNull(play.dialog());
        play.controller.resume();
        play.waitForDialog();
    }

    @Test
    public void withoutWindowFocusNoGameOverShows() throws Exception {
        play.controller.windowFocusChanged(false);
        synchronized (play.display) {
            Game.life = 0;
        }
        play.frames(3);
        assertNull(play.dialog());
        play.controller.windowFocusChanged(true);
        play.waitForDialog();
    }
}
