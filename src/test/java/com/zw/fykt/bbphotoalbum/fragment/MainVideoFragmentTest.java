/*
 * Tests that the home screen's video tab loads its templates from the rule's local server the
 * first time the tab is shown. The fragment is added to a bare FragmentActivity. The test waits
 * until the list's adapter holds the server's two templates, then checks the state view has
 * switched to content.
 */
package com.zw.fykt.bbphotoalbum.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MultiStateView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The home screen's video tab loads its templates from the server the first time it shows. */
@RunWith(RobolectricTestRunner.class)
public class MainVideoFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theTabShowsTheTemplatesOnceShown() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainVideoFragment fragment = new MainVideoFragment();
        // commitNow runs the fragment's view creation synchronously. getView is therefore not null
        // on the next lines, and the first load has been started.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
        MultiStateView state = fragment.getView().findViewById(R.id.multiStateView);

        // The server data holds two templates. await also idles the main looper, where the answer
        // fills the adapter.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        // The state view switches to content only after the items arrive, not on the way there.
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state.getViewState());
    }
}
