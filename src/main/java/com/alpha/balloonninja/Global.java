/*
 * Holds shared static game state and assets: the score, bitmaps decoded from resources, and the
 * source rectangles that cut the explosion and bomb sheets into frames. loadBitMaps must finish
 * first, because drawing is skipped until imagesReady is set. It also provides angle and dp/px
 * helpers.
 */
package com.alpha.balloonninja;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class Global {
    public static int score;
    public final static int MAX_LIFE = 4;
    public static final List<Bitmap> balloon_bmp = new ArrayList<>();
    public static boolean imagesReady;
    public static Bitmap life, menu, main_bg, game_bg, bomb, explode, combo;
    /**
     * Explosion sheet cells, filled by loadExplodeFrames. Bomb indexes them directly.
     */
    public static Rect frames[] = new Rect[12];
    public static Rect bombFrames[] = new Rect[4];

    public static void loadBitMaps(Context context) {

        life = BitmapFactory.decodeResource(context.getResources(), R.drawable.life, null);
        menu = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_bg, null);
        main_bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_main, null);
        game_bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_game, null);
        bomb = BitmapFactory.decodeResource(context.getResources(), R.drawable.bomb, null);
        explode = BitmapFactory.decodeResource(context.getResources(), R.drawable.explode, null);
        combo = BitmapFactory.decodeResource(context.getResources(), R.drawable.combo, null);
        loadAllBalloons(context);
        // Frames are cut only after explode and bomb are decoded, and imagesReady is set last.
        loadExplodeFrames();
        imagesReady = true;

    }


    public static void loadExplodeFrames() {
        // 12 frames
        int frameW = explode.getWidth() / frames.length;
        int frameH = explode.getHeight();
        // Each cell is an equal slice of the sheet width: a 1200 px sheet gives 100 px cells, and
        // any remainder pixels at the right are left out.
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new Rect(i * frameW, 0, i * frameW + frameW, frameH);
        }
        loadBombFrames();
    }

    public static void loadBombFrames() {
        // The bomb sheet is sliced the same way into 4 cells, which Bomb picks from at random.
        int frameW = bomb.getWidth() / bombFrames.length;
        int frameH = bomb.getHeight();
        for (int i = 0; i < bombFrames.length; i++) {
            bombFrames[i] = new Rect(i * frameW, 0, i * frameW + frameW, frameH);
        }

    }

    public static void loadAllBalloons(Context context) {
        Resources res = context.getResources();
        // Each call appends, so calling loadBitMaps again grows the list with duplicates.
        balloon_bmp.add(BitmapFactory.decodeResource(res, R.drawable.b1, null));
        balloon_bmp.add(BitmapFactory.decodeResource(res, R.drawable.b2, null));
        balloon_bmp.add(BitmapFactory.decodeResource(res, R.drawable.b3, null));
        balloon_bmp.add(BitmapFactory.decodeResource(res, R.drawable.b4, null));
        balloon_bmp.add(BitmapFactory.decodeResource(res, R.drawable.b5, null));
        balloon_bmp.add(BitmapFactory.decodeResource(res, R.drawable.b6, null));

    }

    public static double getAngle(int x, int y) {
        // Measures the angle of (x, y) around Game.gunCenterX/Y, with atan2 given dx then dy, and
        // maps it into (0, 360]. A point straight below gives atan2 0 and returns 360; a point
        // straight right gives 90 and returns 270.
        double theta = Math.atan2(x - Game.gunCenterX(), y
                - Game.gunCenterY());
        double ret = Math.toDegrees(theta);
        if (ret < 0)
            ret = ret + 360;
        return 360 - ret;

    }


    public static int dpFromPx(final Context context, final float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    public static int pxFromDp(final Context context, final float dp) {
        // Both conversions truncate: 5 dp at density 2.75 is 13.75, which gives 13 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
