/*
 * View helpers for a FrameLayout editor container whose last child is an inflated operation layout
 * holding a StickerLayout. addOpertionView builds that layout. The getters find views inside it by
 * a depth-first search through parseChild, and removeView, removeForeground and isMove act on the
 * stickers of the StickerLayout found. The class also offers a timed click lock-out, fade in and
 * out, and removal from a FrameLayout parent.
 */
package com.zw.fykt.picturerepair.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.Sticker;
import com.zw.fykt.picturerepair.view.StickerLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description:一些关于View的方法
 */

public class ViewUtils {

    public static Class<?> mainClass;

    /**
     * 点击一个按钮，在指定时间内不可再点击
     *
     * @param view
     */
    public static void singleClick(final View view) {
        // Disables the view at once and re-enables it 300 ms later through the view's message
        // queue, so taps in between are ignored. A null view does nothing.
        if (view != null) {
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setEnabled(true);
                    }
                }
            }, 300);
        }
    }

    /**
     * 移除View在父容器中的内容
     *
     * @param view
     */
    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent viewParent = view.getParent();
        // Only a FrameLayout parent is handled; a view with no parent or inside any other
        // ViewGroup stays where it is.
        if (viewParent instanceof FrameLayout) {
            ((FrameLayout) viewParent).removeView(view);
        }
    }

    /**
     * @param context  上下文
     * @param view     view
     * @param duration 淡入动画持续的时间
     * 通过动画显示view
     */

    public static void viewFadeIn(Context context, View view, int duration) {
        // An already visible view is left alone so the fade does not restart. A duration of 0
        // skips the animation and just shows the view.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        if (duration != 0) {
            Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            fadeIn.setDuration(duration);
            view.startAnimation(fadeIn);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * @param context  上下文
     * @param view     view
     * @param duration 淡出动画持续的时间
     * 通过动画隐藏view
     */

    public static void viewFadeOut(Context context, View view, int duration) {
        // The fade runs only if the view is currently visible. Either way the view ends INVISIBLE,
        // which keeps its layout space, rather than GONE.
        if (duration != 0 && view.getVisibility() == View.VISIBLE) {
            Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            fadeOut.setDuration(duration);
            view.startAnimation(fadeOut);
        }
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * @param view 父容器
     * @return 父容器内包含的view集合
     * 解析一个ViewGroup类型的view中的全部子集View
     */
    public static List<View> parseChild(View view) {
        // Depth-first and pre-order: each child is added before its own descendants. For a group
        // holding A (which has child A1) and B, the result is A, A1, B. Anything that is not a
        // ViewGroup, including null, gives an empty list.
        List<View> list = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                list.add(childView);
                list.addAll(ViewUtils.parseChild(childView));
            }
        }
        return list;
    }

    public static FrameLayout getFrameLayout(FrameLayout frameLayout) {
        // Returns the last child cast to FrameLayout, or null for a null or empty container. The
        // cast throws ClassCastException if the last child is another type.
        return frameLayout != null && frameLayout.getChildCount() > 0 ? (FrameLayout) frameLayout.getChildAt(frameLayout.getChildCount() - 1) : null;
    }

    public static TextView getTextView(FrameLayout frameLayout) {
        if (frameLayout != null && frameLayout.getChildCount() > 0) {
            // Searches only the last child's subtree and returns the first AppCompatTextView in
            // pre-order. A TextView that is not an AppCompatTextView is passed over.
            List<View> list = parseChild(frameLayout.getChildAt(frameLayout.getChildCount() - 1));
            for (int i = 0; i < list.size(); i++) {
                View view = list.get(i);
                if (view instanceof AppCompatTextView) {
                    return (TextView) view;
                }
            }
        }
        return null;
    }

    public static StickerLayout getStickerLayout(FrameLayout frameLayout) {
        if (frameLayout != null && frameLayout.getChildCount() > 0) {
            // Uses the same search as getTextView, but for the first StickerLayout under the last
            // child, which is the operation view added by addOpertionView.
            List<View> list = parseChild(frameLayout.getChildAt(frameLayout.getChildCount() - 1));
            for (int i = 0; i < list.size(); i++) {
                View view = list.get(i);
                if (view instanceof StickerLayout) {
                    return (StickerLayout) view;
                }
            }
        }
        return null;
    }

    public static ImageView getImageView(FrameLayout frameLayout) {
        if (frameLayout != null && frameLayout.getChildCount() > 0) {
            // Takes the last entry of the StickerLayout's pre-order descendants and casts it to
            // ImageView. If no StickerLayout is found, parseChild(null) gives an empty list and
            // null is returned.
            List<View> list = parseChild(ViewUtils.getStickerLayout(frameLayout));
            if (list.size() > 0) {
                return (ImageView) list.get(list.size() - 1);
            }
        }
        return null;
    }

    public static boolean isMove(FrameLayout frameLayout) {
        // Returns true as soon as any sticker reports isMove. A list that Utils.isEmpty counts as
        // empty gives false.
        List<Sticker> list = ViewUtils.getStickerLayout(frameLayout).getStickers();
        if (!Utils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                Sticker sticker = list.get(i);
                if (sticker.isMove()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void removeForeground(FrameLayout frameLayout, List<Sticker> outsticker) {
        List<Sticker> list = ViewUtils.getStickerLayout(frameLayout).getStickers();
        if (!Utils.isEmpty(list)) {
            // Iterator.remove lets matching stickers be dropped from the list returned by
            // getStickers during the loop, where list.remove inside a for-each would throw
            // ConcurrentModificationException. Each removed sticker goes into outsticker, so the
            // caller gets back what was taken out.
            for (Iterator<Sticker> it = list.iterator(); it.hasNext(); ) {
                Sticker drawable = it.next();
                if (drawable.isForeBackground()) {
                    outsticker.add(drawable);
                    it.remove();
                }
            }
            // Called once after the loop, whether or not any sticker was removed.
            ViewUtils.getStickerLayout(frameLayout).initValidate();
        }
    }


    public static void removeView(FrameLayout frameLayout, List<Sticker> outsticker) {
        // removeForeground dereferences the StickerLayout directly, so nothing happens here when
        // there is no StickerLayout or it has no stickers.
        if (ViewUtils.getStickerLayout(frameLayout) != null && !Utils.isEmpty(ViewUtils.getStickerLayout(frameLayout).getStickers())) {
            ViewUtils.removeForeground(frameLayout, outsticker);
        }
    }

    public static void addOpertionView(Activity activity, FrameLayout frameLayout, StickerLayout.OnStickerOperationListener onStickerOperationListener) {
        // The first child is hidden, not removed, so getFirstStickerLayout can still reach it.
        // When there are two or more children, the last one (an earlier operation view) is removed
        // before the new one is added.
        if (frameLayout.getChildCount() > 0) {
            frameLayout.getChildAt(0).setVisibility(View.GONE);
        }
        if(frameLayout.getChildCount()>1) {
            frameLayout.removeViewAt(frameLayout.getChildCount() - 1);
        }
        // Inflated with the container as parent for its layout params but with attachToRoot false,
        // then added by hand so that it becomes the last child, which the getters search.
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_cut_opertion, frameLayout, false);
        StickerLayout sticker_panel = view.findViewById(R.id.sticker_panel);

        sticker_panel.setOnStickerOperationListener(onStickerOperationListener);

        frameLayout.addView(view);
    }

    public static StickerLayout getFirstStickerLayout(FrameLayout frameLayout) {
        if (frameLayout != null && frameLayout.getChildCount() > 0) {
            // Unlike getStickerLayout, this searches the first child, the one that addOpertionView
            // hides.
            List<View> list = parseChild(frameLayout.getChildAt(0));
            for (int i = 0; i < list.size(); i++) {
                View view = list.get(i);
                if (view instanceof StickerLayout) {
                    return (StickerLayout) view;
                }
            }
        }
        return null;
    }

    public static void addImageView(Context context, FrameLayout frameLayout){
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);
        //使图片居中
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        // Keeps only the StickerLayout's first child. An image added by an earlier call sits at
        // index 1 and is removed here, so repeated calls do not stack images.
        if (getStickerLayout(frameLayout).getChildCount()>1){
            getStickerLayout(frameLayout).removeViewAt(1);
        }
        // The current last-descendant image is hidden before the new ImageView is appended, so
        // afterwards getImageView returns the new one.
        getImageView(frameLayout).setVisibility(View.GONE);
        getStickerLayout(frameLayout).addView(imageView);
    }

}
