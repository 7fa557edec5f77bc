/*
 * A balloon variant that carries a bomb below it. Slicing the balloon drops a small piece and lets
 * the bomb fall; slicing the bomb costs a life and plays an explosion animation from
 * Global.frames. It reuses Baloon's fields, with balExp tracking the falling piece and bombRect
 * the bomb.
 */
package com.alpha.balloonninja;

import android.graphics.Canvas;
import android.graphics.Rect;

public class Bomb extends Baloon {
    int curr_frame = 0;
    Rect bombRect = new Rect();
    boolean isBaloonLost = false;
    Rect balExp = new Rect();

    @Override
    public void draw(Canvas c) {
        // Once exploded, the explosion stays in place because setNextLoc is no longer called.
        if (iskilled) {
            c.drawBitmap(Global.explode, getNextFlyRect(), mArea, null);
            return;
        }
        c.drawBitmap(baloon, getNextFlyRect(), isBaloonLost ? balExp : mArea, null);
        // The bomb follows either the falling piece or the balloon, centred below it, and its
        // sheet cell is picked at random on each draw.
        if (isBaloonLost)
            bombRect.offsetTo(balExp.centerX() - Global.bombFrames[0].width() / 2, balExp.bottom);
        else bombRect.offsetTo(mArea.centerX() - Global.bombFrames[0].width() / 2, mArea.bottom);
        c.drawBitmap(Global.bomb, Global.bombFrames[rand.nextInt(Global.bombFrames.length)], bombRect, null);
        setNextLoc();

    }

    boolean check;

    @Override
    public void setNextLoc() {
        if (isBaloonLost)
            balExp.offsetTo(balExp.left, balExp.top + SPEED);
        else mArea.offsetTo(mArea.left, mArea.top - SPEED);
    }

    @Override
    Rect getNextFlyRect() {
        if (iskilled) {
            // check flips on each call, so the frame advances every second draw: with 12 frames,
            // the last index is reached on the 21st call.
            check = !check;
            if (check && curr_frame < Global.frames.length - 1)
                curr_frame++;
            return Global.frames[curr_frame];
        } else
            return isBaloonLost ? fly[1] : fly[0];
    }

    @Override
    void newClick(int x, int y) {
        // Unlike Baloon, slicing the balloon here adds no score.
        if (!isBaloonLost && mArea.contains(x, y)) {
            isBaloonLost = true;
            balExp.set(mArea.centerX() - 6, mArea.centerY() - 14, mArea.centerX() + 7, mArea.centerY() + 15);
            App.playSound(1);
            Game.newBurst(x);
            return;
        } else if (!iskilled && bombRect.contains(x, y)) {
            iskilled = true;
            Game.life--;
            App.vibrate();
            // Centres an 80 by 55 box on the bomb for the explosion.
            mArea.set(bombRect.centerX() - 40, bombRect.centerY() - 27, bombRect.centerX() + 40, bombRect.centerY() + 28);
            App.playSound(3);
        }
    }

    @Override
    public void startFly() {
        // super.startFly dispatches to this class's setNextLoc, so mArea has already moved up once
        // before bombRect is placed under it.
        super.startFly();
        int left = mArea.centerX() - Global.bombFrames[0].width() / 2;

        bombRect.set(left, mArea.bottom, left + Global.bombFrames[0].width(), mArea.bottom + Global.bombFrames[0].height());
    }

    @Override
    public boolean isOut() {
        // An exploded bomb is removed only after its animation reaches the last frame.
        if (iskilled)
            return curr_frame >= Global.frames.length - 1;
        if (isBaloonLost)
            return !Game.canvas.intersects(balExp.left, balExp.top, balExp.right, balExp.bottom);
        // An intact bomb balloon counts as gone only when both the balloon and the bomb have left
        // the canvas.
        return !(Game.canvas.intersects(mArea.left, mArea.top, mArea.right, mArea.bottom)) && !(Game.canvas.intersects(bombRect.left, bombRect.top, bombRect.right, bombRect.bottom));
    }
}
