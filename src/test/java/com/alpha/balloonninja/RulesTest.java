/*
 * Calls game rules and helpers directly, without a running game thread. It checks wave sizes and
 * the share of bombs over many boards, when a bomb counts as out, and the dp/px, angle and life
 * helpers.
 */
package com.alpha.balloonninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/**
 * The rules under the jobs that the job tests reach only by chance, and job 8's helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void wavesHoldTwoToSevenItemsAndAboutOneBombInTen() {
        // Game.canvas is static and shared, so each test sets the 480x800 area itself.
        Game.canvas.set(0, 0, 480, 800);
        Set<Integer> sizes = new HashSet<>();
        int items = 0, bombs = 0;
        for (int wave = 0; wave < 100; wave++) {
            ElementBoard eb = new ElementBoard(context);
            // 200 calls are more than any wave needs, so the board always ends full and lastAdded
            // reaches currMax.
            for (int i = 0; i < 200; i++)
                eb.initNext();
            sizes.add(eb.currMax);
            assertEquals(eb.currMax, eb.lastAdded);
            items += eb.lastAdded;
            for (Baloon b : Play.items(eb))
                if (b instanceof Bomb)
                    bombs++;
        }
        assertEquals(Set.of(2, 3, 4, 5, 6, 7), sizes);
        // With, say, 450 items, this needs between 15 and 90 bombs, which is roughly one in ten.
        assertTrue(bombs > items / 30 && bombs < items / 5);
    }

    @Test
    public void anIntactBombLeavesOnlyWithItsBalloon() {
        Game.canvas.set(0, 0, 480, 800);
        Bomb bomb = new Bomb();
        bomb.setBalloon(Global.balloon_bmp.get(0));
        bomb.startFly();
        assertFalse(bomb.isOut());
        bomb.mArea.offsetTo(0, -200);
        // The balloon is above the top, but the bomb is still at 790 on an 800-high canvas, so the
        // pair is not out.
        bomb.bombRect.offsetTo(0, 790);
        assertFalse(bomb.isOut());
        bomb.bombRect.offsetTo(0, -100);
        assertTrue(bomb.isOut());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void helpersWorkAsWritten() {
        // At hdpi the density is 1.5, so 5 dp is 7.5 px and 7 px is about 4.67 dp. Both results
        // are rounded down.
        assertEquals(7, Global.pxFromDp(context, 5));
        assertEquals(4, Global.dpFromPx(context, 7));
        Game.canvas.set(0, 0, 480, 800);
        assertEquals(360, Global.getAngle(240, 500), 0.001);
        assertEquals(270, Global.getAngle(400, 408), 0.001);
        Game.life = 3;
        // From 3 lives, one more reaches the maximum, and a further call leaves the lives there.
        Game.newLife();
        assertTrue(Game.isLifeMax());
        Game.newLife();
        assertEquals(Global.MAX_LIFE, Game.life);
    }
}
