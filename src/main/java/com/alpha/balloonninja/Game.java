/*
 * Holds the play state and draws each frame: the background, the balloons through ElementBoard,
 * the score, the lives, the swipe trail and a fading combo banner. Touch events build the trail
 * and feed swipe points to ElementBoard, whose hit items call back newBurst to count hits in one
 * direction toward a combo. life, canvas, downX, wieldLeft and comboCount are static, so balloons
 * and bombs read and change them without holding a reference. start must run before touches or
 * drawing have any effect.
 */
package com.alpha.balloonninja;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;

public class Game {
    public static int life = Global.MAX_LIFE;
    public static int LIFE_WIDTH = 15, LIFE_HEIGHT = 20;
    public static Rect canvas = new Rect();
    static int downX;
    private static Paint combo = new Paint();
    static boolean wieldLeft = false;
    public static int comboCount = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Paint paintEdge = new Paint(0);
    private Paint white = new Paint(0);
    public Rect lifeRect = new Rect();

    boolean isStarted = false;

    ArrayList<Point> wield = new ArrayList<>();

    Context context;
    ElementBoard eb;

    public Game(Context context) {
        this.context = context;
        life = Global.MAX_LIFE;
        paint.setColor(context.getResources().getColor(R.color.score));
        paint.setTextSize(Global.pxFromDp(context, 20));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "joystix.otf"));
        paintEdge.setColor(context.getResources().getColor(R.color.sword_color));
        paintEdge.setStyle(Paint.Style.STROKE);
        white.setColor(context.getResources().getColor(android.R.color.white));
        white.setStyle(Paint.Style.STROKE);
        eb = new ElementBoard(context);
        combo.setAlpha(0);
    }

    public void reset() {
        life = Global.MAX_LIFE;
        Global.score = 0;
        // Speed and life-icon sizes are scaled from dp to pixels for the device density.
        Baloon.SPEED = Global.pxFromDp(context, 5);
        LIFE_WIDTH = Global.pxFromDp(context, 15);
        LIFE_HEIGHT = Global.pxFromDp(context, 20);

    }

    public void start(Rect r) {
        canvas.set(r);
        isStarted = true;
    }

    void doTouchEvent(MotionEvent me) {
        if (!isStarted)
            return;
        // start
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            wield.clear();
            downX = (int) me.getX();
            comboCount = 0;
        }
        if (me.getAction() == MotionEvent.ACTION_MOVE) {
            // A move adds a point only when x has shifted more than 2 px since the last added
            // point, so purely vertical drags add none; hits are tested only once the trail holds
            // more than 2 points.
            if (Math.abs(me.getX() - lastX) > 2) {
                // add new point
                if (wield.size() > 2)
                    eb.checkHit((int) me.getX(), (int) me.getY());
                wield.add(new Point((int) me.getX(), (int) me.getY()));
                // The swipe sound plays once, when the fifth point is added.
                if (wield.size() == 5)
                    App.playSound(2);
                lastX = (int) me.getX();
            }
        }

        // end
        if (me.getAction() == MotionEvent.ACTION_UP) {
            wield.clear();
            comboCount = 0;
        }
    }

    int lastX;

    public static void newBurst(int X) {
        // Counts hits in one horizontal direction. With downX at 100 and moving right, hits at 150
        // and then 200 raise the count; a hit at 120 after that resets it to 1 and flips
        // wieldLeft. A hit exactly at downX changes nothing.
        if ((wieldLeft && X < downX) || (!wieldLeft && X > downX)) {
            comboCount++;
            downX = X;
            checkCombo();
        } else if (wieldLeft && X > downX) {
            comboCount = 1;
            wieldLeft = false;
            downX = X;
        } else if (!wieldLeft && X < downX) {
            comboCount = 1;
            wieldLeft = true;
            downX = X;
        }
    }

    public static void checkCombo() {
        // Four hits in one direction show the banner at full alpha and add 5 to the score.
        if (comboCount >= 4) {
            combo.setAlpha(255);
            comboCount = 0;
            Global.score += 5;
            App.playSound(5);
        }
    }

    public void doDraw(Canvas c) {
        if (!Global.imagesReady || !isStarted) {
            Log.i("BirdHunt", "!mImagesReady, returning");
            return;
        }
        drawBackground(c);
        eb.drawBalloons(c);
        drawScore(c);
        drawLife(c);
        drawWield(c);
        drawCombo(c);
    }

    void drawCombo(Canvas c) {
        if (combo.getAlpha() > 0) {
            c.drawBitmap(Global.combo, canvas.centerX() - Global.combo.getWidth() / 2,
                    canvas.centerY() - Global.combo.getHeight() / 2, combo);
            // Alpha drops by 5 per frame, so the banner fades out over 51 frames.
            combo.setAlpha(combo.getAlpha() - 5);
        }
    }

    Point p, p2;

    void drawWield(Canvas c) {
        paintEdge.setStrokeWidth(0f);
        // Segment i is drawn (i+1)/2 px wide with integer division, so the trail widens toward its
        // newest points. On long trails the last few segments instead narrow by 2 px each, and a
        // white line at half width runs down the middle.
        for (int i = 0; i < wield.size() - 1; i++) {
            p = wield.get(i);
            p2 = wield.get(i + 1);
            // thickness
            if (i > 5 && i > wield.size() - 5)
                paintEdge.setStrokeWidth(paintEdge.getStrokeWidth() - 2);
            else
                // grow
                paintEdge.setStrokeWidth((i + 1) / 2);
            white.setStrokeWidth(paintEdge.getStrokeWidth() / 2f);
            c.drawLine(p.x, p.y, p2.x, p2.y, paintEdge);
            c.drawLine(p.x, p.y, p2.x, p2.y, white);
        }

        // Trimming after drawing keeps the trail to its newest 25 points.
        while (wield.size() > 25)
            wield.remove(0);
    }


    public void drawLife(Canvas c) {
        // Icons start at (5,5) and step right by LIFE_WIDTH, one for each remaining life.
        lifeRect.set(5, 5, LIFE_WIDTH + 5, LIFE_HEIGHT + 5);
        for (int i = 0; i < life; i++) {
            c.drawBitmap(Global.life, null, lifeRect, null);
            lifeRect.offsetTo(lifeRect.left + LIFE_WIDTH, 5);
        }
    }


    public static void newLife() {
        if (!isLifeMax())
            life++;
    }

    public static boolean isLifeMax() {
        return life >= Global.MAX_LIFE;
    }

    void drawScore(Canvas c) {
        String sTxt = "Score " + Global.score;
        Rect textBound = new Rect();
        paint.getTextBounds(sTxt, 0, sTxt.length(), textBound);
        // Right-aligns the text 5 px from the edge and places its top about 5 px down.
        c.drawText(sTxt,
                c.getWidth() - textBound.width() - 5,
                textBound.height() + 5, paint);
    }

    private void drawBackground(Canvas c) {
        c.drawBitmap(Global.game_bg, null, c.getClipBounds(), null);
    }

    public static int gunCenterX() {
        return canvas.centerX();
    }

    public static int gunCenterY() {
        // Global.getAngle uses this as its origin, 8 px below the canvas centre.
        return canvas.centerY() + 8;
    }
}
