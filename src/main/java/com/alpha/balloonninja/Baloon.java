/*
 * Models one balloon that rises from below the play area and, once sliced, falls using the other
 * part of its bitmap. ElementBoard calls setBalloon and then startFly, then each frame isOut and
 * draw, and newClick for swipe points; SPEED is shared by all instances.
 */
package com.alpha.balloonninja;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import java.util.Random;

public class Baloon {
    public static int SPEED = 5;
    public final static int TURN_RATE = 4;
    public static Random rand = new Random();
    public Rect fly[];
    public Rect mArea = new Rect();
    Bitmap baloon;
    boolean iskilled = false;
    int width = 1, height = 1;

    public Baloon() {
        fly = new Rect[2];
    }

    public void setBalloon(Bitmap b) {
        baloon = b;
        initFlies();
        Log.i("Bird size", " width = " + b.getWidth());
    }

    public void initFlies() {
        // fly[0] takes the left 78% of the bitmap and fly[1] the rest, so a bitmap 100 px wide
        // gives 0..78 and 78..100.
        width = (78 * baloon.getWidth()) / 100;
        height = baloon.getHeight();
        fly[0] = new Rect(0, 0, width, height);
        fly[1] = new Rect(width, 0, baloon.getWidth(), height);
    }

    public void draw(Canvas c) {
        if (!isImagesReady()) {
            Log.i("Bird", "Images  Not Ready!");
            return;
        }
        c.drawBitmap(baloon, getNextFlyRect(), mArea, null);
        setNextLoc();
    }

    Rect getNextFlyRect() {
        return iskilled ? fly[1] : fly[0];
    }

    public void setNextLoc() {
        if (iskilled)
            mArea.offsetTo(mArea.left, mArea.top + SPEED);
        else
            mArea.offsetTo(mArea.left, mArea.top - SPEED);

    }

    boolean isImagesReady() {
        return baloon != null && !baloon.isRecycled();
    }

    void newClick(int x, int y) {
        if (iskilled || !mArea.contains(x, y))
            return;

        iskilled = true;
        Global.score++;
        // Shrinks the hit area to a 13 by 29 box around its centre for the falling piece; iskilled
        // also stops a second hit from scoring again.
        mArea.set(mArea.centerX() - 6, mArea.centerY() - 14, mArea.centerX() + 7, mArea.centerY() + 15);
        App.playSound(1);
        Game.newBurst(x);

    }

    public boolean isOut() {
        return !Game.canvas.intersects(mArea.left, mArea.top, mArea.right, mArea.bottom);
    }

    public void startFly() {
        // Needs Game.start to have set canvas wider than width, since Random.nextInt requires a
        // positive bound.
        mArea.left = rand.nextInt(Game.canvas.width() - width);
        mArea.right = mArea.left + width;
        mArea.top = Game.canvas.bottom;
        mArea.bottom = Game.canvas.bottom + height;
        // mArea starts with its top equal to canvas.bottom, which does not intersect canvas, so
        // this first step up keeps isOut from removing it at once.
        setNextLoc();
    }

}
