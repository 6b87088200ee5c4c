/*
 * Checks that BitmapSlicer cuts a bitmap into a grid of equal pieces, delivered in row-major order
 * from the top left. A 100 by 90 white bitmap with one red block is split into 2 columns by 3
 * rows. The slicer runs asynchronously and reports through its listener. The test polls the main
 * looper until the result arrives, then decodes the pieces' files and checks their size and
 * colour.
 */
package com.jess.baselibrary.view.slicer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.jess.baselibrary.bean.SplitPicShowBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BitmapSlicerTest {

    @Test
    public void cutsRowByRowFromTheTopLeft() throws Exception {
        // 2 columns by 3 rows; only the piece in row 1, column 1 is red.
        Bitmap bitmap = Bitmap.createBitmap(100, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 50; x < 100; x++) {
            for (int y = 30; y < 60; y++) {
                // Pixels with x from 50 to 99 and y from 30 to 59 fill exactly the 50 by 30 piece
                // at column 1, row 1.
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        List<List<SplitPicShowBean>> result = new ArrayList<>();
        BitmapSlicer slicer = new BitmapSlicer();
        slicer.setPicNumber(2, 3);
        slicer.setSrcBitmap(bitmap).registerListener(new BitmapSlicer.BitmapSliceListener() {
            @Override
            public void onSliceSuccess(Bitmap rectBitmap, List<SplitPicShowBean> subBitmapList) {
                result.add(subBitmapList);
            }

            @Override
            public void onSliceFailed() {
            }
        }).slice();
        // The loop waits up to about 5 s, in 100 rounds of 50 ms. It idles the main looper each
        // round so a callback posted there can run.
        for (int i = 0; i < 100 && result.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // result.get(0) throws if the slicer never answered within the wait above.
        List<SplitPicShowBean> pieces = result.get(0);
        assertEquals(6, pieces.size());
        // In row-major order, row 1, column 1 is index 1*2+1 = 3, and row 1, column 0 is index 2.
        Bitmap piece = BitmapFactory.decodeFile(pieces.get(3).getPath());
        assertEquals(50, piece.getWidth());
        assertEquals(30, piece.getHeight());
        // JPEG keeps colours only nearly.
        assertTrue(Color.green(piece.getPixel(25, 15)) < 60);
        assertTrue(Color.green(BitmapFactory.decodeFile(pieces.get(2).getPath()).getPixel(25, 15)) > 200);
    }
}
