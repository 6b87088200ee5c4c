/*
 * A preview screen on top of GPreviewActivity. It supplies its own layout, lays a WaterMarkBg
 * watermark over the view_mas view, and finishes when back is pressed.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;

import com.previewlibrary.GPreviewActivity;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.WaterMarkBg;

import java.util.ArrayList;

public class ImageLookActivity extends GPreviewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> list=new ArrayList<>();
        list.add("智能扣图");
        // Runs after super.onCreate, so view_mas can be found in the layout.
        findViewById(R.id.view_mas).setBackgroundDrawable(new WaterMarkBg(this,list,-30,13));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_image_look;
    }

    @Override
    public void onBackPressed() {

        // Calls finish directly, skipping any back handling in the parent class.
        finish();
    }
}
