// Stand-in for the zxing scanner library's CodeCreator (com.yzq.zxinglibrary.encode), which no
// registry serves. No QR encoder is on the class path, so this does NOT draw a readable QR code: it
// draws a deterministic stand-in with a QR code's look, a 25 x 25 module grid whose three corners hold
// finder squares and whose other modules come from the SHA-256 of the text's UTF-8 bytes (the same
// text always gives the same picture), scaled to the requested size (at least one pixel per module,
// as the zxing writer does), with the logo, if any, in the middle.
package com.yzq.zxinglibrary.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeCreator {

    private static final int MODULES = 25;
    private static final int QUIET_ZONE = 4;

    public static Bitmap createQRCode(String content, int w, int h, Bitmap logo) {
        boolean[][] modules = modules(content);
        int full = MODULES + 2 * QUIET_ZONE;
        int width = Math.max(w, full);
        int height = Math.max(h, full);
        int moduleSize = Math.max(1, Math.min(width, height) / full);
        int left = (width - MODULES * moduleSize) / 2;
        int top = (height - MODULES * moduleSize) / 2;

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = (x - left) / moduleSize;
                int my = (y - top) / moduleSize;
                boolean dark = x >= left && y >= top && mx < MODULES && my < MODULES && modules[my][mx];
                pixels[y * width + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        if (logo != null) {
            int logoSize = Math.min(width, height) / 5;
            Canvas canvas = new Canvas(bitmap);
            int logoLeft = (width - logoSize) / 2;
            int logoTop = (height - logoSize) / 2;
            canvas.drawBitmap(logo, null, new Rect(logoLeft, logoTop, logoLeft + logoSize, logoTop + logoSize), null);
        }
        return bitmap;
    }

    private static boolean[][] modules(String content) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(content.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        boolean[][] modules = new boolean[MODULES][MODULES];
        int bit = 0;
        for (int y = 0; y < MODULES; y++) {
            for (int x = 0; x < MODULES; x++) {
                if (inFinder(x, y)) {
                    modules[y][x] = finderModule(x, y);
                } else if (inFinderSeparator(x, y)) {
                    modules[y][x] = false;
                } else {
                    int index = bit % (hash.length * 8);
                    // Each pass over the hash is mixed with the pass number, so the pattern does not
                    // simply repeat.
                    int value = (hash[index / 8] >> (index % 8)) & 1;
                    modules[y][x] = (value ^ ((bit / (hash.length * 8)) & 1) ^ ((x * y) % 3 == 0 ? 1 : 0)) == 1;
                    bit++;
                }
            }
        }
        return modules;
    }

    private static boolean inFinder(int x, int y) {
        return (x < 7 && y < 7) || (x >= MODULES - 7 && y < 7) || (x < 7 && y >= MODULES - 7);
    }

    private static boolean inFinderSeparator(int x, int y) {
        return (x < 8 && y < 8) || (x >= MODULES - 8 && y < 8) || (x < 8 && y >= MODULES - 8);
    }

    private static boolean finderModule(int x, int y) {
        int fx = x >= MODULES - 7 ? x - (MODULES - 7) : x;
        int fy = y >= MODULES - 7 ? y - (MODULES - 7) : y;
        boolean ring = fx == 0 || fx == 6 || fy == 0 || fy == 6;
        boolean center = fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4;
        return ring || center;
    }
}
