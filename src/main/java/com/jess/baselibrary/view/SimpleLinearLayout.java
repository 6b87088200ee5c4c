/*
 * Base layout whose subclasses build their views by overriding initViews. Both constructors store
 * the context in mContext before calling initViews, so an override can inflate with it and keep
 * the result in contentView.
 */
package com.jess.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that builds its content in initViews(), called from the constructor once mContext
 * is set. Subclasses inflate their layout into contentView there.
 */
public class SimpleLinearLayout extends LinearLayout {

    protected Context mContext;
    protected View contentView;

    public SimpleLinearLayout(Context context) {
        super(context);
        mContext = context;
        // initViews runs inside this constructor, before any field initialisers of a subclass have
        // run, so an override must not rely on them.
        initViews();
    }

    public SimpleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Does nothing here.
     */
    protected void initViews() {
    }
}
