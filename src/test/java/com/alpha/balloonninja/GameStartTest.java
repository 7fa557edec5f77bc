package com.alpha.balloonninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The start: the game draws for about two seconds and its last frame is written to
 * target/screen.png. The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStartTest {

    @Test
    public void startsAndDrawsRisingBalloonsOnTheBackground() throws Exception {
        Play play = new Play(480, 800);
        Thread.sleep(2000);
        play.stop();
        Bitmap screen = play.display.screen;
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // About 25 frames a second.
        assertTrue("frames drawn: " + play.display.frames, play.display.frames > 20 && play.display.frames <= 52);
        int sky = 0xFF87CEEB, balloons = 0, scoreText = 0;
        List<Integer> balloonColours = Arrays.asList(0xFFE53935, 0xFF43A047, 0xFFFDD835, 0xFF8E24AA, 0xFFFB8C00, 0xFFEC407A);
        for (int y = 0; y < screen.getHeight(); y++)
            for (int x = 0; x < screen.getWidth(); x++) {
                int c = screen.getPixel(x, y);
                // Balloons start below the bottom edge, so any balloon seen has risen.
                if (balloonColours.contains(c) && y < 720)
                    balloons++;
                if (x > 380 && y < 30 && Color.blue(c) < 100)
                    scoreText++;
            }
        assertTrue(balloons > 1000);
        assertTrue(scoreText > 50);
        assertEquals(0, Global.score);
        // Four life icons, top left.
        for (int i = 0; i < 4; i++)
            assertEquals(0xFFD50000, screen.getPixel(12 + 15 * i, 15));
        assertEquals(sky, screen.getPixel(72, 15));
        assertEquals(sky, screen.getPixel(5, 790));
    }
}
