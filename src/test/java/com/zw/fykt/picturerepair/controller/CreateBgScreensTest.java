/*
 * Hosts CreateBgFragment in a bare FragmentActivity and waits for the templates of the first
 * category to load. Three preview screens are then opened with no extras, to check that their
 * layouts inflate.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.fragment.CreateBgFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: the create-background tab and the screens that only open with their layouts. */
@RunWith(RobolectricTestRunner.class)
public class CreateBgScreensTest {
    /**
     * The fragment's category and template lists are loaded from this rule's server.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void createBgTabListsTheTemplatesOfTheFirstCategory() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CreateBgFragment()).commitNow();
        RecyclerView titles = host.findViewById(R.id.create_bg_title);
        RecyclerView templates = host.findViewById(R.id.create_bg_list);
        // The template list fills only after the request answers; the counts of 2 templates and 2
        // categories come from the server's data.
        CutoutTests.await(() -> templates.getAdapter().getItemCount() == 2);
        assertEquals(2, titles.getAdapter().getItemCount());
    }

    @Test
    public void previewScreensOpenWithTheirLayouts() {
        // Each screen is built with no intent extras; finding one view of its layout shows that
        // onCreate got through to its content view.
        assertNotNull(Robolectric.buildActivity(ChangeCreateBgActivity.class).setup().get().findViewById(R.id.layout_empty));
        assertNotNull(Robolectric.buildActivity(CapacityPhotoActivity.class).setup().get().findViewById(R.id.img));
        assertNotNull(Robolectric.buildActivity(ImageLookActivity.class).setup().get().findViewById(R.id.view_mas));
    }
}
