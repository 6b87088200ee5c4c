/*
 * Runs ChangeSizeActivity on a 400x300 photo. It checks that the size fields start at the photo's
 * size, chooses the first size of the list, and follows the started ResultActivity intent to the
 * scaled file. ToolsTestSupport supplies start, photo, click and next.
 */
package com.zw.fykt.picturerepair.controller;

import static com.zw.fykt.picturerepair.controller.ToolsTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zw.fykt.picturerepair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeSizeActivityTest {

    @Test
    public void scalesToASizeOfTheListAndOpensResult() throws Exception {
        ChangeSizeActivity activity = start(ChangeSizeActivity.class, photo("size", 400, 300));
        EditText width = activity.findViewById(R.id.edit_width);
        EditText height = activity.findViewById(R.id.edit_height);
        // The fields start at the photo's own pixel size, 400 by 300.
        assertEquals("400", width.getText().toString());
        assertEquals("300", height.getText().toString());

        // The first size of the list is 一寸, 295 x 413.
        RecyclerView list = activity.findViewById(R.id.vertical_recycler);
        // The click goes to the relative_main view inside the first row; only the width field is
        // checked at once, and the height is checked later on the written file.
        list.getChildAt(0).findViewById(R.id.relative_main).performClick();
        assertEquals("295", width.getText().toString());
        click(activity, R.id.txt_choose);

        Intent result = next(activity);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The written file must decode to exactly 295x413, even though the 400x300 source has a
        // different shape.
        Bitmap scaled = BitmapFactory.decodeFile(result.getStringExtra("file_path"));
        assertEquals(295, scaled.getWidth());
        assertEquals(413, scaled.getHeight());
    }
}
