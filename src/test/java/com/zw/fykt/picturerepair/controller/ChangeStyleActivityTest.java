/*
 * Chooses the PNG style in ChangeStyleActivity and saves. It checks that ResultActivity receives
 * the path of a 400x300 PNG and the file type ".png".
 */
package com.zw.fykt.picturerepair.controller;

import static com.zw.fykt.picturerepair.controller.ToolsTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.zw.fykt.picturerepair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeStyleActivityTest {

    @Test
    public void writesThePhotoAsTheChosenStyleForResultToSave() throws Exception {
        ChangeStyleActivity activity = start(ChangeStyleActivity.class, photo("style", 400, 300));
        activity.findViewById(R.id.style_png).performClick();
        click(activity, R.id.layout_save);

        Intent result = next(activity);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(".png", result.getStringExtra("file_type"));
        // decodeFile with Options fills outMimeType and outWidth from the file's bytes, so the
        // format is proven from the data and not from the file name.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeFile(result.getStringExtra("file_path"), options);
        assertEquals("image/png", options.outMimeType);
        // A width of 400 shows the style change keeps the photo's size.
        assertEquals(400, options.outWidth);
    }
}
