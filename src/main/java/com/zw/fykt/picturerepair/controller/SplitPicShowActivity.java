/*
 * Shows the pieces made on the split screen and saves them to the camera album. The pieces arrive
 * in the intent under "photo_list" and feed both a four-column list and a square grid three fifths
 * of the screen wide. Saving first checks login and membership, then copies each piece on a
 * background thread. The new paths go to a handler on the main thread, which broadcasts each file
 * and shows a dialog offering share or opening the file library.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.baselibrary.adapter.SplitShowAdapter;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.SplitPicShowBean;
import com.jess.baselibrary.utils.ScreenUtils;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.utils.FufeiCommonShareUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MyGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片切割显示界面
 */
public class SplitPicShowActivity extends BaseActivity {
	@BindView(R.id.split_pic_show)
	RecyclerView splitPicShow;
	@BindView(R.id.split_pic_show_gird)
	RecyclerView splitPicShowGird;

	private SplitShowAdapter adapter;
	private SplitShowAdapter splitShowAdapter;
	private List<SplitPicShowBean> list;
	/**
	 * Column count of the preview grid; it stays 3 when the list is null or empty.
	 */
	private int girdNum = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setTranslucentStatus(this);
		UtilsStatusBarColor.setStatusTextColor(true, this);
		customeTitleBarResId = R.id.title_custome;
		setContentView(R.layout.activity_split_pic_show);
		ButterKnife.bind(this);

	}

	@Override
	public void initView() {
		setTitle(R.string.pic_split);

		getCustomeTitleBar().getRightImageButton().setVisibility(View.VISIBLE);
		getCustomeTitleBar().setRightText("保存");

		adapter = new SplitShowAdapter(this, true);
		splitShowAdapter = new SplitShowAdapter(this, false);
		MyGridLayoutManager manager = new MyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
		// Six pieces give 3 columns and four pieces give 2, since only multiples of three fill
		// rows of three.
		if (!Utils.isEmpty(list)) {
			if (list.size() % 3 != 0) {
				girdNum = 2;
			} else {
				girdNum = 3;
			}
		}
		MyGridLayoutManager managerGird = new MyGridLayoutManager(this, girdNum, RecyclerView.VERTICAL, false);

		splitPicShow.setLayoutManager(manager);
		splitPicShowGird.setLayoutManager(managerGird);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) splitPicShowGird.getLayoutParams();

		// On a 1080-pixel-wide screen both sides become 648, as the multiply runs before the
		// integer divide.
		layoutParams.width = ScreenUtils.getScreenWidth(this) * 3 / 5;
		layoutParams.height = ScreenUtils.getScreenWidth(this) * 3 / 5;

		splitPicShowGird.setLayoutParams(layoutParams);

		adapter.setList(list);
		splitShowAdapter.setList(list);
		splitPicShowGird.setAdapter(splitShowAdapter);
		splitPicShow.setAdapter(adapter);

		getCustomeTitleBar().getRightImageButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (Utils.isLogin()) {
					// A logged-in user without vip goes to payment only when the settings state
					// flag is on; everyone else logged in saves directly.
					if(!Utils.isVip()&&AppApplication.settingsBean.state) {
						ActivityUtil.toPay(SplitPicShowActivity.this);
					}else {
						toSave();
					}
				} else {
					ActivityUtil.toDialog(SplitPicShowActivity.this);
				}
			}
		});

		getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goBack();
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
		// Pieces come from SplitPicActivity.onSliceSuccess under the same key.
		list = getIntent().getExtras().getParcelableArrayList("photo_list");

	}

	/**
	 * 保存到相机
	 */
	private void toSave() {
		// With an empty list nothing happens, not even the progress dialog.
		if (!Utils.isEmpty(list)) {
			showDialog("保存中...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Reverses a copy, so the list the adapters show keeps its order and every
					// save writes the same order; paths follow the reversed order.
					List<SplitPicShowBean> pieces = new ArrayList<>(list);
					Collections.reverse(pieces);
					List<String> paths = new ArrayList<>();
					for (int i = 0; i < pieces.size(); i++) {
						paths.add(FileUtil.copyInCamera(SplitPicShowActivity.this, pieces.get(i).getPath()));
					}

					// The path list travels in the message to the main thread, where the
					// broadcasts and dialogs run.
					Message message = new Message();
					// 保存完成
					message.what = 291;
					message.obj = paths;
					if(mUiHandler!=null) {
						mUiHandler.sendMessage(message);
					}

				}
			}).start();
		}
	}


	private Handler mUiHandler = new MyHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Only messages with the code set in toSave are handled.
			if (msg.what == 291) {
				List<String> paths = (List<String>) msg.obj;
				if (!Utils.isEmpty(paths)) {
					for (int i = 0; i < paths.size(); i++) {
						// BoradCastUtils.sendBroadcast is called once per saved path.
						BoradCastUtils.sendBroadcast(SplitPicShowActivity.this, new File(paths.get(i)));
					}

					final SaveDialog saveDialog = new SaveDialog(SplitPicShowActivity.this, "图片已保存到相册", "", "", true);

					saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
						@Override
						public void onShare() {
							FufeiCommonShareUtils.shareMultipleFile(SplitPicShowActivity.this, paths);
						}

						@Override
						public void onFile() {
							AppManager.getAppManager().notFinishActivity(HomeActivity.class);
							ActivityUtil.intentActivity(SplitPicShowActivity.this, FileLibraryActivity.class);
						}
					});

					// The progress dialog closes only after the result dialog's listeners are set,
					// just before it shows.
					disDialog();
					saveDialog.show();

				}
			}
		}
	};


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
