/*
 * Pages through a list of video templates in a ViewPager2 and plays the current page's video in
 * one shared VideoView, which is moved into the container of whichever page is selected. It also
 * lets the user pick a face photo and make a video from the template. The list, start position,
 * category id and page number come from the launch Intent, and later pages are fetched with
 * ApiService.getVideoList and appended through the refresh layout. Face photos are FaceModel rows
 * in the shared dao session: initDao drops rows whose files are gone and hands the rest to the
 * adapter, and updateCheck marks one row as selected. Picking a face goes through
 * PermissionSecondActivity, whose result comes back as a PermissionBean event that opens the
 * picker; the picker's result then opens SelectPreviewActivity, while making a video opens
 * ChangeFaceActivity.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.BaseBusBean;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.bean.dao.FaceModel;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.jess.player.cache.PreloadManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.PreviewVideoAdapter;
import com.zw.fykt.picturerepair.dialog.VideoPhotoDialog;
import com.zw.fykt.picturerepair.model.bean.PhotoSelectBean;
import com.zw.fykt.picturerepair.model.bean.VideoPhotoResponse;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.StorageUtils;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class PreviewVideoActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager2 viewPager2;
    @BindView(R.id.twinklingRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private PreviewVideoAdapter adapter;
    /**
     * Holds the templates shown by the adapter. initDataFromIntent replaces it with the Intent's
     * list, a refresh clears it and load more extends it.
     */
    private List<VideoPhotoResponse.DataBean> list = new ArrayList<>();
    /**
     * The one player shared by all pages; startPlay detaches it from the old page and adds it to
     * the selected page's container.
     */
    private VideoView mVideoView;
    private StandardVideoController controller;
    private PreloadManager mPreloadManager;
    /**
     * Read from the Intent; when false, selecting a page does not start playback.
     */
    private boolean isVideo;
    /**
     * Page to open first, read from the Intent. A value of 0 plays page 0 directly; any other
     * value jumps there without animation and lets onPageSelected start it.
     */
    private int currentposi;

    /**
     * Page whose video was started last. onPageSelected ignores a selection of this page, and the
     * preload manager pauses and resumes around it.
     */
    private int mCurPos;
    private String id;
    /**
     * True between onPause and onResume, so the player state callbacks pause again any video that
     * starts while the activity is in the background.
     */
    private boolean isPause;
    /**
     * Last page asked of the server. It is seeded from the Intent so that load more continues
     * after the pages already in the list.
     */
    private int page;
    private int pageSize=20;
    private int adapter_Potition;
    /**
     * Internal RecyclerView of the pager; startPlay searches its attached children for the page to
     * play.
     */
    private RecyclerView mRecyclerView;

    /**
     * Template last acted on. Its id is sent as photo_templateId to ChangeFaceActivity and
     * SelectPreviewActivity.
     */
    private VideoPhotoResponse.DataBean currentBean;
    private List<LocalMedia> selectList = new ArrayList<>();
    private LocalMedia media;

    private String path;
    /**
     * Face chosen through toMake; its path becomes photo_url for ChangeFaceActivity.
     */
    private FaceModel faceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_preview_video);
        ButterKnife.bind(this);
        // Needed for the PermissionBean and BaseBusBean handlers below; onDestroy unregisters.
        EventBusUtil.register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause=false;

        // Reloads saved faces each time the screen shows again, so faces added elsewhere appear
        // and faces whose files were removed drop out.
        initDao(true);

        if (null != mVideoView) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mVideoView) {
            mVideoView.release();
        }
        mPreloadManager.removeAllPreloadTask();
        EventBusUtil.unregister(this);
    }

    @Override
    public void initView() {

        // Must be set before initViewPager registers the scroll callback that calls it.
        mPreloadManager = PreloadManager.getInstance(this);

        // 全局播放器控件的初始化在这里写一次就可以的啦
        initVideo();
        // Created before initViewPager because that method sets it on the pager.
        adapter = new PreviewVideoAdapter(this, isVideo);

        initViewPager();


        // Posted so the pager has laid out its item views before startPlay searches them. Page 0
        // is started directly because onPageSelected returns early when the position equals
        // mCurPos, which starts at 0.
        viewPager2.post(new Runnable() {
            @Override
            public void run() {
                if (currentposi == 0) {
                    startPlay(0);
                } else {
                    viewPager2.setCurrentItem(currentposi, false);
                }
            }
        });
        smartRefreshLayout.setEnableScrollContentWhenLoaded(false);
        // Load more raises page before fetching, and getList lowers it again if the fetch fails; a
        // refresh restarts at page 1 and replaces the list.
        smartRefreshLayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList(false);
            }
        });

        adapter.setOnItemClick(new PreviewVideoAdapter.OnItemClick() {
            @Override
            public void onFaceSelect(VideoPhotoResponse.DataBean bean, int potition) {
                currentBean = bean;
                adapter_Potition=potition;
                // VIP users go straight to the permission screen; others pass through getFree,
                // which may ask for payment first.
                if (Utils.isVip()) {
                    toPermiss();

                } else {
                    getFree(false);
                }

            }

            @Override
            public void toMake(VideoPhotoResponse.DataBean dataBean, FaceModel faceModel) {

                currentBean = dataBean;
                PreviewVideoActivity.this.faceModel = faceModel;
                //更新选中的状态
                updateCheck(faceModel);

                // Non-VIP users are checked for payment only when the settings flag is on.
                // Otherwise fast repeated taps are dropped before the video is made.
                if (!Utils.isVip() && AppApplication.settingsBean.state) {
                    getFree(true);
                } else {

                    if (Utils.isFastClick()){
                        return;
                    }
                    toMakeVideo();
                }
            }
        });

    }

    /**
     * Receives the result of PermissionSecondActivity, which toPermiss opened with code 1998. Only
     * that code opens the picker, with request code 120, which onActivityResult checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionBean bean) {
        if (bean.getCode() == 1998) {

            if (Utils.isFastClick()){
                return;
            }
            FileUtil.selectVideoAndPhoto(PreviewVideoActivity.this, 120
                    , 2000, 2000, 128, 128);
        }
    }


    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    /**
     * @Describe 去制作视频
     */
    private void toMakeVideo() {
        PostEeventUtils.post(this, "event_24", "10015");

        Bundle bundle = new Bundle();
        bundle.putBoolean("photo_or_video", true);
        bundle.putString("photo_templateId", String.valueOf(currentBean.getId()));

        // When no face with a path has been chosen, the user is sent to pick one and the bundle
        // built above is dropped.
        if (Utils.isEmpty(faceModel) || Utils.isEmpty(faceModel.getPath())) {

            //选择图片
           toPermiss();
            return;
        }
        bundle.putString("photo_url", faceModel.getPath());
        ActivityUtil.intentActivity(PreviewVideoActivity.this, ChangeFaceActivity.class, bundle);
    }

    /**
     * b true means make a video and b false means open face picking. A pay dialog is built only
     * when the free video is used up and the settings flag is on; its OK button goes to payment,
     * and the requested action does not go ahead.
     */
    private void getFree(boolean b) {
        if (!StorageUtils.isVideoFree() && AppApplication.settingsBean.state) {
            //需要付费
            new VideoPhotoDialog(this).setPayListener(new VideoPhotoDialog.PayListener() {
                @Override
                public void onOk() {
                    ActivityUtil.toPay(PreviewVideoActivity.this);

                }

                @Override
                public void onClose() {

                }
            });


        } else {
            //不需要付费
            if (b) {
                toMakeVideo();

            } else {



                toPermiss();
            }
        }
    }

    /**
     * Opens the permission screen with code 1998; the reply returns through the PermissionBean
     * event and leads to the media picker.
     */
    private void toPermiss() {
        Bundle bundle = new Bundle();
        bundle.putInt("permission_code", 1998);
        ActivityUtil.intentActivity(PreviewVideoActivity.this, PermissionSecondActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // selectList is assigned inside the test, so the parse below always sees the newest
            // result, even an empty one. The first pick is kept in media.
            if (!Utils.isEmpty(selectList = PictureSelector.obtainMultipleResult(data))) {
                media = selectList.get(0);
            }
            path = PictureUtils.parsePath(selectList);
            // Only request code 120, used by the PermissionBean handler, leads on to
            // SelectPreviewActivity, and only when a path was parsed.
            if (requestCode == 120 && !Utils.isEmpty(path)) {

                //跳转到选择列表
                Bundle bundle = new Bundle();
                bundle.putString("photo_url", path);
                //选择好的图片传递到图片预览页面
                bundle.putBoolean("is_photo_or_video", true);
                if (null != currentBean) {
                    bundle.putString("photo_templateId", String.valueOf(currentBean.getId()));
                }

                ActivityUtil.intentActivity(PreviewVideoActivity.this, SelectPreviewActivity.class, bundle);
            }
        }
    }

    /**
     * flag true means load more and appends the page; flag false means refresh and replaces the
     * list. The request sends currentPage, pageSize and type, the category id from the Intent. For
     * example, if a load more for page 3 fails, page goes back from 3 to 2, so the next load asks
     * for page 3 again.
     */
    private void getList(boolean flag) {

        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "" + page);
        map.put("pageSize", "" + pageSize);
        map.put("type", id);

        ApiService.getVideoList(map, new ApiService.ApiListener() {

            @Override
            public void onSuccess(String result, int code) {

                // The spinner is finished before parsing, so it stops whatever the result.
                if (flag) {
                    if (null != smartRefreshLayout) {
                        smartRefreshLayout.finishLoadMore();
                    }

                } else {
                    if (null != smartRefreshLayout) {
                        smartRefreshLayout.finishRefresh();
                    }
                }

                VideoPhotoResponse bean = JsonUtil.parseJsonToBean(result, VideoPhotoResponse.class);
                // A null body, missing data or a code other than 200 counts as failure; the
                // server's msg is shown when present, otherwise a generic network message.
                if (null == bean || null == bean.getData() || bean.getCode() != 200) {
                    ToastUtils.showToast(bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "网络异常，请重试");
                    // The page that did not come is asked for again by the next load.
                    if (flag) page--;

                    return;
                }
                // An empty page marks the end: load more shows a toast and the list is left
                // unchanged, and an empty refresh also keeps the old list.
                if (Utils.isEmpty(bean.getData())) {
                    if (flag) ToastUtils.showToast("全部数据已加载!");

                } else {

                    if (!flag) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    // The whole list is handed back to the adapter after each change.
                    adapter.setList(list);

                }

            }

            @Override
            public void onFailure(String msg, int code) {

                // Both fail paths stop the spinner that matches the request type, as onSuccess
                // does.
                if (flag) smartRefreshLayout.finishLoadMore(); else smartRefreshLayout.finishRefresh();
                // The page that did not come is asked for again by the next load.
                if (flag) page--;
                dismissDialog();

                ToastUtils.showToast(Utils.isEmpty(msg) ? "网络异常，请重试！" : msg);


            }

            @Override
            public void onLoading(long total, long current) {
            }
        });
    }

    /**
     * Builds the single looping player and its standard controller once; startPlay later adds each
     * page's custom view to this controller.
     */
    private void initVideo() {
        mVideoView = new VideoView(this);
        mVideoView.setScreenScaleType(5);
        mVideoView.setLooping(true);

        // 设置控制器，布局自己写
        controller = new StandardVideoController(this);
        mVideoView.setVideoController(controller);
    }


    /**
     * Requires launch extras. The list read here replaces the empty list created with the field.
     */
    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        isVideo = getIntent().getExtras().getBoolean("is_photo_or_video");
        list = getIntent().getExtras().getParcelableArrayList("photo_video_bean_list");
        currentposi = getIntent().getExtras().getInt("current_position");
        id = getIntent().getExtras().getString("photo_cid");
        page = getIntent().getExtras().getInt("photo_video_page");


    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        if (null != mVideoView) {
            mVideoView.pause();
        }
    }

    private void initViewPager() {
        // Keeps four pages alive on each side, so more item views stay attached when startPlay
        // searches the RecyclerView's children.
        viewPager2.setOffscreenPageLimit(4);
        viewPager2.setAdapter(adapter);
        adapter.setList(list);

        //设置页面改变监听
        viewPager2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Page that was current when the drag began, used to tell a backward swipe from a
            // forward one.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                // A scrolled position below the start item means the user is moving back toward
                // earlier pages.
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Skips the page that is already playing, which also stops the first selection of
                // page 0 from starting it twice.
                if (position == mCurPos) return;
                // Posted so the newly selected page's views are attached before startPlay looks
                // for them.
                viewPager2.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isVideo) {
                            startPlay(position);
                        }

                    }
                });

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItem = viewPager2.getCurrentItem();
                }
                // Preloading pauses while the pager drags or settles and resumes once it stops,
                // centred on mCurPos in the last scroll direction.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
        // The pager's first child is its internal RecyclerView.
        mRecyclerView = (RecyclerView) viewPager2.getChildAt(0);
    }

    /**
     * Finds the attached item view whose holder position matches, then moves the shared player
     * into it and starts the template's video from the preload manager's URL. If that page's view
     * is not attached, nothing plays, and every item view must carry its ViewHodler as its tag.
     * For example, when going from page 2 to page 3, the player is paused, released and detached
     * from page 2, given page 3's URL and added to page 3's container.
     */
    private void startPlay(int position) {
        int count = mRecyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mRecyclerView.getChildAt(i);
            PreviewVideoAdapter.ViewHodler viewHodler = (PreviewVideoAdapter.ViewHodler) itemView.getTag();
            if (viewHodler.position == position) {

                mVideoView.pause();
                mVideoView.release();

                ViewUtils.removeViewFormParent(mVideoView);

                VideoPhotoResponse.DataBean bean = list.get(position);
                String playUrl = PreloadManager.getInstance(this).getPlayUrl(bean.getVideo());
                mVideoView.setUrl(playUrl);

                controller.addControlComponent(viewHodler.custom, true);

                // Index 0 puts the player beneath the page's other views in the container.
                viewHodler.re_container.addView(mVideoView, 0);

                mVideoView.start();
                mCurPos = position;


                // Any state change while the activity is paused pauses the player again.
                mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                    @Override
                    public void onPlayerStateChanged(int playerState) {

                        if (isPause) {
                            mVideoView.pause();
                        }
                    }

                    @Override
                    public void onPlayStateChanged(int playState) {

                        if (isPause) {
                            mVideoView.pause();
                        }
                    }
                });
            }
        }
    }


    @OnClick(R.id.back_btn)
    public void onViewClicked(View view) {

        if (view.getId() == R.id.back_btn) {
            finish();
            return;
        }

    }

    /**
     * A bus event of type 150 carries a picked photo as a PhotoSelectBean. It is stored as a new
     * FaceModel, marked as the only selected face, and the adapter is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseBusBean baseBusBean) {
        int type = baseBusBean.Type;
        if (type == 150) {
            PhotoSelectBean spBean = (PhotoSelectBean) baseBusBean;

            if (Utils.isEmpty(spBean) || Utils.isEmpty(spBean.getPath()) || Utils.isEmpty(spBean.getPath())) {
                return;
            }
            if (null == AppApplication.daoSession) return;


            //更新UI,找到本条数据
            FaceModel model = new FaceModel();
            model.setPath(spBean.getPath());
            model.setIsSelect(true);
            AppApplication.daoSession.insert(model);

           //更新选中的状态
            updateCheck(model);

            initDao(true);

        }
    }

    /**
     * Makes model the only selected face: every stored row is written back with isSelect true when
     * its id equals model's id, and false otherwise. For example, rows 1, 2 and 3 with model id 2
     * leave only row 2 selected. model's id must be non-null, since equals is called on it.
     */
    private void updateCheck(FaceModel model){

        if (null==AppApplication.daoSession)return;

        //更新之前取消所有的选择状态
        List<FaceModel> items = AppApplication.daoSession.loadAll(FaceModel.class);
        if (Utils.isEmpty(items)){
            return;
        }
        for (int i = 0; i < items.size(); i++) {

            FaceModel daoModel = items.get(i);

            if (!model.getId().equals(daoModel.getId())){
                daoModel.setIsSelect(false);
                AppApplication.daoSession.update(daoModel);
            }else {
                daoModel.setIsSelect(true);
                AppApplication.daoSession.update(daoModel);
            }
        }
    }



    /**
     * When the store is empty, setFaceModels is skipped and the adapter keeps its earlier faces;
     * isNotify redraws every page.
     */
    private void initDao(boolean isNotify) {
        if (null == AppApplication.daoSession) return;

        List<FaceModel> faceModels = new ArrayList<>();
        // Copied into a new list so the iterator below can remove entries from it.
        faceModels.addAll(AppApplication.daoSession.loadAll(FaceModel.class));
        if (!Utils.isEmpty(faceModels)) {

            // 删除本地文件已不存在的记录
            Iterator<FaceModel> iterator = faceModels.iterator();
            while (iterator.hasNext()){
                FaceModel next = iterator.next();
                boolean exists = FileUtils.fileIsExists(next.getPath());
                // A row whose file is missing is deleted both from the store and from the list
                // given to the adapter.
                if (!exists){
                    AppApplication.daoSession.delete(next);
                    iterator.remove();
                }
            }

            adapter.setFaceModels(faceModels);
        }
        if (isNotify) {

            adapter.notifyDataSetChanged();
        }
    }
}
