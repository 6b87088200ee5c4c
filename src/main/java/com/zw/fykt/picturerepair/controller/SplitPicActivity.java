/*
 * Lets the user choose how to cut a picture into pieces, then slices what is on screen. The image
 * at the intent's path is loaded as a bitmap and placed in a TouchImageView inside the crop
 * layout, whose height starts at the screen width. Tapping an item in the four-column list updates
 * the canvas overlay, the preview height and the slicer's counts. The vertical and horizontal
 * buttons choose a scale type based on whether the picture is taller than it is wide. Next draws
 * the crop layout into a bitmap and hands it to BitmapSlicer, whose success callback opens
 * SplitPicShowActivity with the pieces and closes this screen.
 */
package com.zw.fykt.picturerepair.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.adapter.SplitPicAdapter;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.SplitPicBean;
import com.jess.baselibrary.bean.SplitPicShowBean;
import com.jess.baselibrary.hook.MyCanvas;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.ScreenUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.baselibrary.view.TouchImageView;
import com.jess.baselibrary.view.slicer.BitmapSlicer;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 切割图片
 */
public class SplitPicActivity extends BaseActivity implements BitmapSlicer.BitmapSliceListener {
	@BindView(R.id.split_pic_crop_layout)
	RelativeLayout splitPicLayout;
	@BindView(R.id.split_pic_recyclerView)
	RecyclerView splitPicRecyclerView;
	@BindView(R.id.split_pic_canvas)
	MyCanvas split_pic_canvas;
	@BindView(R.id.split_pic_main_layout)
	RelativeLayout splitPicMainLayout;
	private TouchImageView touchImageView;
	private SplitPicAdapter adapter;
	private String imagePath;
	/**
	 * row and line hold the values last sent to the canvas, so an item tap redraws the canvas only
	 * when one of them changes.
	 */
	private int row = 2;
	private int line = 2;
	/**
	 * The selected item, first entry of the list until a tap; its width and height feed the
	 * orientation buttons.
	 */
	private SplitPicBean splitPicBean;
	/**
	 * Preview height in pixels, starting at the screen width for a square area; toSplit cuts a
	 * bitmap of exactly this height.
	 */
	private int mHeight;
	private Bitmap picBitmap;
	private BitmapSlicer bitmapSlicer;
	/**
	 * True when the loaded picture is taller than wide; it flips which scale type each orientation
	 * button uses.
	 */
	private boolean isFix;

	ImageView.ScaleType scaleType;

	float scaleWidth = 0, scaleHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setTranslucentStatus(this);
		UtilsStatusBarColor.setStatusTextColor(true, this);
		customeTitleBarResId = R.id.title_custome;
		setContentView(R.layout.activity_split_pic);
		ButterKnife.bind(this);

	}

	@Override
	public void initView() {
		bitmapSlicer = new BitmapSlicer();
		setTitle(R.string.pic_split);
		MyGridLayoutManager manager = new MyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false);

		splitPicRecyclerView.setLayoutManager(manager);
		adapter = new SplitPicAdapter(this);
		List<SplitPicBean> splitList = AdapterUtil.getSplitList();
		adapter.setList(splitList);
		// Preselecting the first entry gives the orientation buttons sizes before any tap; an
		// empty list would throw here.
		splitPicBean = splitList.get(0);
		splitPicRecyclerView.setAdapter(adapter);

		touchImageView = new TouchImageView(this);
		touchImageView.setDesignWidth(ScreenUtils.getScreenWidth(this));
		touchImageView.setDesignHeight(ScreenUtils.getScreenWidth(this));
		mHeight = ScreenUtils.getScreenWidth(this);

		// The load is asynchronous, so picBitmap stays null and the preview is not sized to the
		// picture until this callback runs.
		Glide.with(this).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
				if (resource != null) {
					picBitmap = resource;
					// A 1080 by 1920 picture gives isFix true; a square picture counts as wide and
					// gives false.
					if (picBitmap.getHeight() > picBitmap.getWidth()) {
						//高图
						isFix = true;
					} else {
						//宽图
						isFix = false;
					}
					initLayoutParams(ScreenUtils.getScreenWidth(SplitPicActivity.this), picBitmap);
				}

			}
		});
		getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goBack();
			}
		});
		getCustomeTitleBar().getRightImageButton().setVisibility(View.VISIBLE);
		getCustomeTitleBar().setRightText(getString(R.string.next));
		getCustomeTitleBar().getRightImageButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PostEeventUtils.post(SplitPicActivity.this, "", "10077");

				toSplit();
			}
		});

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		touchImageView.setLayoutParams(params);
		splitPicLayout.addView(touchImageView);

		adapter.setOnItemClick(new SplitPicAdapter.OnItemClick() {
			@Override
			public void onClick(SplitPicBean splitPicBean) {
				SplitPicActivity.this.splitPicBean = splitPicBean;
				// Tapping an item with the same row and line as the current one leaves the canvas
				// untouched.
				if (row != splitPicBean.getRow() || line != splitPicBean.getLine()) {
					split_pic_canvas.setValue(splitPicBean.getRow(), splitPicBean.getLine(), splitPicBean.getInterval());
					row = splitPicBean.getRow();
					line = splitPicBean.getLine();
				}

				// mHeight is updated only after resizing, so toSplit captures the newly chosen
				// height.
				if (mHeight != splitPicBean.getHeight()) {
					initLayoutParams(splitPicBean.getHeight(), picBitmap);

					mHeight = splitPicBean.getHeight();
				}
				bitmapSlicer.setPicNumber(splitPicBean.getLine() + 1, splitPicBean.getRow() + 1);
			}
		});
	}

	/**
	 * 返回监听
	 */
	@Override
	public void onKeyDown() {
		goBack();
	}

	@Override
	protected void initDataFromIntent() {
		super.initDataFromIntent();
		// getExtras returns null when the intent carries no extras, so the caller must put the
		// path under "file_path".
		imagePath = getIntent().getExtras().getString("file_path");
	}

	/**
	 * 裁剪图片
	 */
	private void toSplit() {
		// The slice source is the rendered crop layout at screen width by mHeight, not picBitmap,
		// so pan and zoom in the image view carry into the pieces.
		Bitmap bitmap = BitmapUtils.createViewBitmap(splitPicLayout, ScreenUtils.getScreenWidth(this), mHeight);

		// Registering this activity routes the result to onSliceSuccess or onSliceFailed.
		bitmapSlicer.setSrcBitmap(bitmap).registerListener(this).slice();

	}

	/**
	 * 设置画布高度
	 */
	private void initLayoutParams(int height, Bitmap bitmap) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) splitPicMainLayout.getLayoutParams();

		// The outer layout and the image view get the same height so the image fills the resized
		// area.
		layoutParams.height = height;
		splitPicMainLayout.setLayoutParams(layoutParams);

		touchImageView.setBitmap(bitmap, height);
	}


	/**
	 * 切图成功监听
	 */
	@Override
	public void onSliceSuccess(Bitmap rectBitmap, List<SplitPicShowBean> subBitmapList) {
		Bundle bundle = new Bundle();
		// The cast needs the slicer's list to be an ArrayList; SplitPicShowActivity reads it back
		// under "photo_list".
		bundle.putParcelableArrayList("photo_list", (ArrayList<? extends Parcelable>) subBitmapList);
		ActivityUtil.intentActivity(this, SplitPicShowActivity.class, bundle);
		finish();

	}

	/**
	 * 切图失败监听
	 */
	@Override
	public void onSliceFailed() {
		ToastUtils.showToast("切图失败,请重试！");
	}

	@OnClick({R.id.split_pic_image_vertical, R.id.split_pic_image_horizontal})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.split_pic_image_horizontal:
				// Horizontal uses CENTER_CROP for tall pictures and CENTER_INSIDE for wide ones;
				// the vertical case below uses the reverse.
				if (isFix) {
					scaleType = ImageView.ScaleType.CENTER_CROP;
				} else {
					scaleType = ImageView.ScaleType.CENTER_INSIDE;
				}

				// setHorizontal takes width then height, while setVertical below takes them
				// swapped.
				touchImageView.setHorizontal(splitPicBean.getWidth(), splitPicBean.getHeight(),scaleType);

				break;
			case R.id.split_pic_image_vertical:

				if (isFix) {
					scaleType = ImageView.ScaleType.CENTER_INSIDE;
				} else {
					scaleType = ImageView.ScaleType.CENTER_CROP;
				}

				touchImageView.setVertical(splitPicBean.getHeight(), splitPicBean.getWidth(),scaleType);

				break;
		}
	}

	private void goBack() {
		final ShowDialog showDialog = new ShowDialog(this, "提示", "确认放弃当前编辑吗?", "确认", "取消");
		showDialog.setItemClickListener(new ShowDialog.OnItemClickListener() {
			@Override
			public void onClick() {
				backAnimActivity();
			}

			@Override
			public void onCancel() {
			}
		});
	}
}
