/*
 * Adds nothing to CreateItemAdapter: it binds, selects and reports backgrounds exactly as that
 * class does.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;

/**
 * The backgrounds of the ID-photo background screen: a category's, or the favourites with the
 * gallery entry first.
 */
public class CreateBgAdapter extends CreateItemAdapter {

    public CreateBgAdapter(Context context) {
        super(context);
    }
}
