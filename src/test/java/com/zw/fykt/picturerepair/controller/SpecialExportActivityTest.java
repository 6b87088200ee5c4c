/*
 * Drives the special-effect export screen under Robolectric. Each test builds the screen from an
 * intent that carries a photo path and a type number, presses the export button, and checks the
 * intent of the result screen and the picture file it names. make() is the shared path for all
 * three tests. Its result intent is then fed to PhotoSpecialDetailActivity, to see where saving
 * leads for the user set through Effects.user. The last test reaches the export screen from the
 * filter list instead, answering the permission request with an event first.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.dialog.SaveDialog;
import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.MainTitleBean;
import com.zw.fykt.restoration.controller.PhotoSpecialDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SpecialExportActivityTest {
    /**
     * JUnit applies this rule around every test method, so the screens' server calls have
     * somewhere to go.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Starts the screen as HomeActivity does for code type, makes the picture, gives the result screen's intent. */
    private Intent make(Intent intent) throws Exception {
        SpecialExportActivity activity = Robolectric.buildActivity(SpecialExportActivity.class, intent).setup().get();
        ToolsTestSupport.click(activity, R.id.ctv_begin_export);
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand back the intent it finds.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so the
        // value is stored inside the condition instead of being asked for a second time.
        Effects.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // A precondition for every caller: export must open PhotoSpecialDetailActivity, otherwise
        // the test fails here before any extra is read.
        assertEquals(PhotoSpecialDetailActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Only the two extras the export screen reads are set here: the photo's path and the type
     * number.
     */
    private static Intent home(int type, File photo) {
        return new Intent().putExtra("file_path", photo.getPath()).putExtra("ActivityType", type);
    }

    @Test
    public void dehazeMakesTheClearerPictureAtTheOriginalSizeAndAVipSavesIt() throws Exception {
        // The user is set before the screen starts, with the flag true, so the later save ends at
        // SaveDialog rather than at login or pay.
        Effects.user(true);
        File photo = Effects.photo(Color.rgb(180, 190, 200));
        Intent result = make(home(159, photo));
        assertEquals("图像去雾", result.getStringExtra("file_name"));
        assertEquals(159, result.getIntExtra("ActivityType", 0));
        Bitmap made = BitmapFactory.decodeFile(result.getStringExtra("file_path"));
        // The output keeps the input's 200 x 160 size, which is what "at the original size" in the
        // test name asserts.
        assertEquals(200, made.getWidth());
        assertEquals(160, made.getHeight());
        // Worked case: the centre goes in as rgb(180, 190, 200) and must come out as rgb(180, 255,
        // 255), with green and blue pushed to the top of their range and red unchanged.
        assertEquals(Color.rgb(180, 255, 255), Effects.centre(made));

        // The result intent is passed unchanged, so the detail screen reads the same file_path and
        // ActivityType extras that were just checked.
        PhotoSpecialDetailActivity detail = Robolectric.buildActivity(PhotoSpecialDetailActivity.class, result).setup().get();
        ToolsTestSupport.click(detail, R.id.ctv_save_toxiangce);
        Effects.await(() -> ShadowDialog.getLatestDialog() instanceof SaveDialog);
    }

    @Test
    public void aStretchRepairKeepsTheShapeItGetsAndSavingTakesLoginThenVip() throws Exception {
        Intent result = make(home(160, Effects.photo(Color.GRAY)));
        Bitmap made = BitmapFactory.decodeFile(result.getStringExtra("file_path"));
        // Only the height is checked. The stretch type gives 150 here, where the dehaze type kept
        // its input's 160.
        assertEquals(150, made.getHeight());

        PhotoSpecialDetailActivity detail = Robolectric.buildActivity(PhotoSpecialDetailActivity.class, result).setup().get();
        ToolsTestSupport.click(detail, R.id.ctv_save_toxiangce);
        // No user is set in this test, so the first save opens login. After a non-VIP user is set,
        // the same button opens pay.
        assertEquals(Effects.LOGIN, Effects.next(detail));
        Effects.user(false);
        ToolsTestSupport.click(detail, R.id.ctv_save_toxiangce);
        assertEquals(Effects.PAY, Effects.next(detail));
    }

    @Test
    public void aStyleOfTheFilterListIsMadeOnThePickedPhoto() throws Exception {
        FilterListActivity filters = Robolectric.buildActivity(FilterListActivity.class, new Intent()).setup().get();
        RecyclerView list = filters.findViewById(R.id.recyclerView);
        // Row 1 is the item whose filter_bean is checked below as "pencil".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent permission = shadowOf(filters).getNextStartedActivity();
        assertEquals(158, permission.getIntExtra("permission_code", 0));
        // The second argument matches the code just requested, 158. That is what lets the filter
        // screen go on to picking a photo.
        EventBus.getDefault().post(new PermissionBean(167, 158));
        File photo = Effects.photo(Color.GRAY);
        Effects.pick(filters, photo);

        Intent export = shadowOf(filters).getNextStartedActivity();
        assertEquals(SpecialExportActivity.class.getName(), export.getComponent().getClassName());
        assertEquals(158, export.getIntExtra("ActivityType", 0));
        assertEquals("pencil", ((MainTitleBean) export.getParcelableExtra("filter_bean")).getName());
        // The filter list's intent goes straight into make(), so the export uses the filter_bean
        // that intent carries.
        Intent result = make(export);
        assertEquals("铅笔画", result.getStringExtra("file_name"));
        // Only a difference is asserted: a centre still equal to the input's gray would mean the
        // filter changed nothing.
        assertNotEquals(Color.GRAY, Effects.centre(BitmapFactory.decodeFile(result.getStringExtra("file_path"))));
    }
}
