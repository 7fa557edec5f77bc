/*
 * Keeps the live balloons and bombs, spawns them in waves, and forwards each draw and swipe point
 * to every item.
 */
package com.alpha.balloonninja;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ElementBoard {
    private final List<Baloon> moves = new ArrayList<>();
    public static int score;
    private Random random = new Random();
    Context context;

    public ElementBoard(Context context) {
        this.context = context;
        score = 0;
    }

    int currMax = 3;
    int lastAdded = 0;

    public void initNext() {
        if (moves.size() == 0) {
            // A new wave starts only when the board is empty, with a size from 2 to 7.
            currMax = random.nextInt(6) + 2;
            lastAdded = 0;
        }
        if (lastAdded < currMax && moves.size() < currMax)
            addNewOne();
    }

    void addNewOne() {
        // Each call spawns with a chance of 1 in 4, and one spawn in 10 is a Bomb.
        if (random.nextInt(4) == 2) {

            lastAdded++;
            Baloon b;
            if (random.nextInt(10) == 5)
                b = new Bomb();
            else b = new Baloon();
            b.setBalloon(Global.balloon_bmp.get(random.nextInt(Global.balloon_bmp.size())));
            b.startFly();
            moves.add(b);
        }
    }

    public void drawBalloons(Canvas c) {
        // Pruning first means items that leave the canvas during this draw are removed on the next
        // frame.
        reset();
        for (int i = 0; i < moves.size(); i++) {
            moves.get(i).draw(c);
        }
        initNext();
    }

    public void reset() {
        for (int i = 0; i < moves.size(); i++) {
            if (moves.get(i).isOut())
                moves.remove(i--);
        }
    }

    public void checkHit(int x, int y) {
        for (int i = 0; i < moves.size(); i++) {
            moves.get(i).newClick(x, y);
        }
    }
}
