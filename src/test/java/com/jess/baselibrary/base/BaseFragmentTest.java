/*
 * Checks the order of BaseFragment's setup. ButterKnife binding comes first, then initParams, then
 * initViews, and Loading runs once even when onResume comes again. TestFragment_ViewBinding does
 * the binding and is found by name, as generated bindings are, so TestFragment.image is set before
 * initParams records it.
 */
package com.jess.baselibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.zw.fykt.picturerepair.R;

import butterknife.Unbinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** Binds item_split_show's image through TestFragment_ViewBinding, as the app's fragments do. */
    public static class TestFragment extends BaseFragment {
        final List<String> calls = new ArrayList<>();
        ImageView image;

        @Override
        protected int getLayout() {
            return R.layout.item_split_show;
        }

        @Override
        protected void initParams() {
            // Recording whether image is non-null shows that the binding ran before initParams.
            calls.add("initParams bound=" + (image != null));
        }

        @Override
        protected void initViews() {
            calls.add("initViews");
        }

        @Override
        protected void Loading() {
            calls.add("Loading");
        }
    }

    /**
     * ButterKnife finds a binding by appending "_ViewBinding" to the target's class name. Both
     * classes are nested in BaseFragmentTest, so BaseFragmentTest$TestFragment leads to this
     * class. The constructor takes the (target, View) form that ButterKnife calls.
     */
    public static class TestFragment_ViewBinding implements Unbinder {
        private TestFragment target;

        public TestFragment_ViewBinding(TestFragment target, View source) {
            this.target = target;
            target.image = source.findViewById(R.id.item_split_show_img);
        }

        @Override
        public void unbind() {
            target.image = null;
        }
    }

    @Test
    public void bindsThenInitParamsThenInitViews_andLoadsOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment is already resumed after commitNow, so this is a second resume. The single
        // "Loading" entry shows that loading happens only once.
        fragment.onResume();

        assertEquals(Arrays.asList("initParams bound=true", "initViews", "Loading"), fragment.calls);
        assertSame(activity, fragment.getLifecycleActivity());
    }
}
