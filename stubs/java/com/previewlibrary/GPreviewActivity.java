/*
 * Stand-in for the preview screen of ZoomPreviewPicture (com.previewlibrary), which no registry
 * here serves; written from ImageLookActivity, its one subclass: a screen that pages through
 * pictures. It shows the string list extra "imagePaths" (files or urls) from the int extra
 * "position", in the first ViewPager of the layout that setContentLayout() names, or for 0 in a
 * ViewPager of its own.
 */
package com.previewlibrary;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager;
        if (setContentLayout() != 0) {
            setContentView(setContentLayout());
            pager = findPager(getWindow().getDecorView());
        } else {
            pager = new ViewPager(this);
            setContentView(pager);
        }
        final ArrayList<String> paths = getIntent().getStringArrayListExtra("imagePaths");
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths == null ? 0 : paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a plain ImageView with no pinch zoom or drag, unlike the library's
                // preview, whose pages are zoomable photo fragments.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(GPreviewActivity.this).load(paths.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    /**
     * The layout to show, holding a ViewPager; 0 for the screen's own.
     */
    public int setContentLayout() {
        return 0;
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
