/*
 * Tests CollectListActivity against the rule's server. Two favourites, 101 and 102, are posted
 * through ApiService before the screen opens. Item 0 is then used to make a background through
 * CropActivity, and both favourites are removed. Every step waits with CutoutTests.await, because
 * the list, the crop view and the removal answers all arrive asynchronously. The order matters:
 * the crop has to run while item 0 is still 101.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.CreateDetailBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.CollectAdapter;
import com.zw.fykt.picturerepair.util.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectListActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Nothing starts it: the user's favourite backgrounds; make one (crop a photo for it), then
     * remove it with two taps before the answer (the other stays), and the other.
     */
    @Test
    public void makeCropsAPhotoForTheFavouriteAndRemoveEmptiesTheList() throws Exception {
        // Signs in "user-1", the user the favourites below are posted for.
        CutoutTests.signIn(false);
        // A one-element array lets the anonymous listener count the answers, so the screen opens
        // only after both posts have landed.
        int[] collected = new int[1];
        for (int id : new int[]{101, 102}) {
            ApiService.postCollect(1, "user-1", id, new ApiService.ApiListener() {
                @Override
                public void onSuccess(String response, int code) {
                    // Only successes are counted; a failed post leaves the count short, and await
                    // then fails after 20 s.
                    collected[0]++;
                }

                @Override
                public void onFailure(String message, int code) {
                }

                @Override
                public void onLoading(long total, long current) {
                }
            });
        }
        CutoutTests.await(() -> collected[0] == 2);
        CollectListActivity activity = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The wait needs a bound view holder at position 0, not just two items, so the click on
        // the next line can find the row.
        CutoutTests.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_collect_make).performClick();
        // Answers the picker that the make button opened with a generated photo.
        CutoutTests.pick(activity, CutoutTests.photo("collect"));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop intent carries the favourite's bean, so an id of 101 ties the crop to item 0.
        assertEquals(101, ((CreateDetailBean.DataBean) crop.getParcelableExtra("file_create_bg")).getId());

        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // The crop view must have a width before the crop button is pressed.
        CutoutTests.await(() -> cropActivity.findViewById(R.id.cropImg).getWidth() > 0);
        CutoutTests.click(cropActivity, R.id.layout_to_crop);
        // Once the activity is finishing, its result code and result intent are set and can be
        // read.
        CutoutTests.await(cropActivity::isFinishing);
        Intent result = shadowOf(cropActivity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        // The cropped file is written under FileUtil.basePath.
        assertTrue(result.getStringExtra("file_path").startsWith(FileUtil.basePath));

        View cancel = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_collect_cancel);
        // Both clicks land on the same view with no looper run between them, so both happen before
        // any answer comes back.
        cancel.performClick();
        cancel.performClick();
        CutoutTests.await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        // 102 being left shows the first removal took 101 and the repeated tap removed nothing
        // more.
        assertEquals(102, ((CollectAdapter) list.getAdapter()).getLibraryBeans().get(0).getId());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_collect_cancel).performClick();
        CutoutTests.await(() -> list.getAdapter().getItemCount() == 0);
        // With zero items left, the empty layout is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
    }
}
