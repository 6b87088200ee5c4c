/*
 * Builds an ID-photo preview. The picture named by the incoming intent is loaded and scaled onto a
 * solid background layout, and that layout is snapshotted to a base file. The user then edits it
 * through three tabbed panels: background colour, beauty sliders and clothes overlays. Whitening
 * and softening run as file-to-file steps, from the base to the whitened file to the softened
 * file, and each result is also shown in photoView; the other slider values are only recorded in
 * beautifulBean and in per-slider fields. Changing the background reloads the picture and redoes
 * the base snapshot, so stored whitening and softening are reapplied to the new base. Saving
 * captures the background layout without the watermark, scales it to the item's pixel size and
 * passes the file to the media scanner, subject to login and membership checks.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.BackGroundItemBean;
import com.jess.baselibrary.bean.BeautyBean;
import com.jess.baselibrary.bean.ClothesBean;
import com.jess.baselibrary.bean.dao.PhotoSizeModel;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.BackgroundAdapter;
import com.zw.fykt.picturerepair.adapter.BeautyAdapter;
import com.zw.fykt.picturerepair.adapter.ClothesAdapter;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.model.bean.BeautifulBean;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BlurUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.ToastCustom;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MyImageView;
import com.zw.fykt.picturerepair.view.OnRangeChangedListener;
import com.zw.fykt.picturerepair.view.RangeSeekBar;
import com.zw.fykt.picturerepair.view.WaterMarkBg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The view fields are filled by ButterKnife.bind in onCreate, so none of them may be touched
 * before that call.
 */
public class WorkPhotoActivity2 extends BaseActivity {
    @BindView(R.id.img)
    MyImageView photoView;
    /**
     * Last bitmap decoded in loadImg from imagePath; it is replaced on every reload.
     */
    private Bitmap source;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClothesAdapter adapter;
    private BackgroundAdapter backgroundAdapter;
    private BeautyAdapter beautyAdapter;
    @BindView(R.id.img_cloth)
    MyImageView clothes_View;
    @BindView(R.id.ll_paiban)
    LinearLayout ll_paiban;
    @BindView(R.id.layout_First)
    LinearLayout layout_First;
    @BindView(R.id.layout_Second)
    LinearLayout layout_Second;
    @BindView(R.id.ll_meiyaa)
    RelativeLayout ll_meiyaa;
    @BindView(R.id.chile_type)
    ImageView image_Child;
    @BindView(R.id.woman_type)
    ImageView image_Woman;
    @BindView(R.id.man_type)
    ImageView image_Man;
    @BindView(R.id.txt_chile)
    TextView txt_Child;
    @BindView(R.id.txt_content_type)
    TextView txt_Beauty_Type;
    @BindView(R.id.txt_second_content_type)
    TextView txt_Second_Type;
    @BindView(R.id.txt_woman)
    TextView txt_Woman;
    @BindView(R.id.txt_man)
    TextView txt_Man;
    @BindView(R.id.txt_bg)
    TextView txt_bg;
    @BindView(R.id.txt_beauty)
    TextView txt_beauty;
    @BindView(R.id.txt_change_clothes)
    TextView txt_change_clothes;
    @BindView(R.id.txt_content_beauty)
    TextView txt_Content_Beauty;
    @BindView(R.id.image_beauty)
    ImageView imageView_Beauty;
    @BindView(R.id.image_bg)
    ImageView imageView_Bg;
    @BindView(R.id.image_clothes)
    ImageView imageView_Clothes;
    @BindView(R.id.image_beauty_select)
    ImageView image_beauty_select;
    @BindView(R.id.image_clothes_select)
    ImageView image_clothes_select;
    @BindView(R.id.image_View)
    ImageView image_View;
    @BindView(R.id.image_bg_select)
    ImageView image_bg_select;
    @BindView(R.id.recyclerView_Beauty)
    RecyclerView recyclerView_Beauty;
    @BindView(R.id.recyclerView_Clothes)
    RecyclerView recyclerView_Clothes;
    @BindView(R.id.recyclerView_layout)
    ViewGroup recycle_layout;
    @BindView(R.id.layout_beauty_operation)
    ViewGroup layout_Operation;
    @BindView(R.id.layout_no_beauty)
    LinearLayout layout_No_Beauty;
    @BindView(R.id.layout_Clothes)
    ViewGroup layout_Clothes;
    @BindView(R.id.layout_Seek)
    ViewGroup layout_Seek;
    @BindView(R.id.seekBar)
    RangeSeekBar bubbleSeekBar;
    @BindView(R.id.seek_Size)
    TextView seek_Size;
    @BindView(R.id.layout_bg)
    RelativeLayout layout_Bg;
    @BindView(R.id.layout_beauty)
    ViewGroup layout_Beauty;
    @BindView(R.id.layout_change)
    RelativeLayout layout_Change;
    @BindView(R.id.layout_item)
    LinearLayout layout_item;
    /**
     * Clothes category last chosen through setClothesView (0, 1 or 2, as the woman, man and child
     * buttons pass them); the no-clothes item reuses it to reload the list.
     */
    private int clothes_type;
    private List<ClothesBean> clothesList = new ArrayList<>();
    private List<BeautyBean> beanList = new ArrayList<>();
    private List<BackGroundItemBean> list = new ArrayList<>();
    /**
     * Taken from the intent's file_path extra. Every reload decodes this path again rather than
     * using the bitmap Glide delivers.
     */
    private String imagePath;
    /**
     * Replaced by the intent's items_bean in initDataFromIntent; its pixel width sizes the
     * preview, and its pixel width and height size the saved file.
     */
    private PhotoSizeModel.ItemsBean itemsBean = new PhotoSizeModel.ItemsBean();

    // 默认放大比例
    private float scaleFactor = 2.0f;
    /**
     * Set true when a slider value is committed and false when the no-beauty item is chosen.
     */
    private boolean isBeauty;
    private BeautifulBean beautifulBean;
    /**
     * Last committed value of each beauty slider, used to put the seek bar back where it was when
     * an item is reopened; initBeauty restores these same starting values.
     */
    private int left_Eye = 1;
    private int right_Eye = 1;
    private int mouth;
    private int face_White = 1;
    private int thin_Beauty;
    private int beauty_Eyes;
    private int thin_Face = 1;
    /**
     * Code of the beauty item last clicked; onStopTrackingTouch uses it to pick which value the
     * slider writes, matching the bean setters setLeyelarge, setMouthlarge, setSkinwhite,
     * setSkinsoft, setCoseye and setFacelift for codes 0 to 5.
     */
    private int choose_Code;
    private boolean firstWhitening = true;
    /**
     * Working files in the app's private files directory, built once per activity: basePath holds
     * the plain snapshot of photo on background, whitebasePic the whitened copy, and normalPic the
     * softened copy, which is the one left in view after a reload.
     */
    private String whitebasePic =
            ContextUtils.getContext().getFilesDir().getAbsolutePath() + "/white_normal.png";
    private String basePath =
            ContextUtils.getContext().getFilesDir().getAbsolutePath() + "/preview.png";
    private String normalPic = ContextUtils.getContext().getFilesDir().getAbsolutePath() + "/normal.png";
    private String skinbasePic =
            ContextUtils.getContext().getFilesDir().getAbsolutePath() + "/skin_normal.png";
    /**
     * Starts false and becomes true once loadImg's first deferred snapshot has run; after that
     * loadImg snapshots at once and reapplies beauty.
     */
    private boolean isFirstTime;
    public boolean isClothes;

    /**
     * The title bar id is set before setContentView, and ButterKnife.bind comes after it because
     * binding needs the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_work_photo2);
        ButterKnife.bind(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        initOpenCV();
    }

    private void initOpenCV() {
    }

    /**
     * Wires the three horizontal lists, selects the woman clothes set and starts the first load
     * with the first colour of the parsed background data, so that data must hold at least one
     * colour.
     */
    @Override
    public void initView() {
        setTitle("证件照处理预览");
        beautifulBean = new BeautifulBean();
        // Leaving through the title bar's left text asks for confirmation; only the confirm button
        // closes the activity.
        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShowDialog(WorkPhotoActivity2.this, "提示", "确认放弃当前编辑吗?", "确认放弃", "继续操作").setItemClickListener(new ShowDialog.OnItemClickListener() {
                    @Override
                    public void onClick() {
                        backAnimActivity();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        adapter = new ClothesAdapter(this);
        backgroundAdapter = new BackgroundAdapter(this);
        beautyAdapter = new BeautyAdapter(this);
        // This empty list is replaced a few lines below by setClothesView(0).
        adapter.setList(clothesList);
        LinearLayoutManager manager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager manager1 =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager manager2 =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(backgroundAdapter);
        recyclerView_Beauty.setLayoutManager(manager1);
        recyclerView_Beauty.setAdapter(beautyAdapter);
        // The background items and the colour used for the first load come from the same parsed
        // colour data.
        list = Utils.getItemList(Utils.parseJson(Utils.getColor()), 0, this);
        backgroundAdapter.setList(list);
        recyclerView_Clothes.setLayoutManager(manager2);
        recyclerView_Clothes.setAdapter(adapter);
        beanList = Utils.getBeautyList();
        setClothesView(0);
        showImage(imagePath,
                Utils.parseJson(Utils.getColor()).getBackground_color().get(0).getStart_color());
        adapter.setOnItemClick(new ClothesAdapter.onItemClick() {
            @Override
            public void click(ClothesBean bean) {
                // Choosing a garment shows the overlay view on top of the photo and gives the
                // no-clothes item its unselected background.
                clothes_View.setVisibility(View.VISIBLE);
                Glide.with(WorkPhotoActivity2.this).load(bean.getDrawable()).into(clothes_View);
                layout_item.setBackground(getResources().getDrawable(R.drawable.clothes_bg_not_select));
            }
        });

        backgroundAdapter.setItemClickInterface(new BackgroundAdapter.itemClickInterface() {
            @Override
            public void select(BackGroundItemBean bean) {
                showImage(imagePath, bean.getStart_color());
            }
        });
        beautyAdapter.setOnItemClick(new BeautyAdapter.onItemClick() {
            @Override
            public void click(BeautyBean bean) {
                // Opening a beauty item swaps the item list for the slider panel and loads the
                // slider with that item's last committed value; code 0 also shows the second label
                // row. A code outside 0 to 5 still sets choose_Code but leaves the slider and its
                // number as they were.
                layout_Operation.setVisibility(View.GONE);
                recycle_layout.setVisibility(View.GONE);
                layout_Clothes.setVisibility(View.GONE);
                layout_Seek.setVisibility(View.VISIBLE);
                image_View.setBackgroundResource(R.mipmap.icon_no_beauty);
                txt_Content_Beauty.setTextColor(getResources().getColor(R.color.black));
                layout_No_Beauty.setBackground(getResources().getDrawable(R.drawable.beauty_bg_item));
                txt_Beauty_Type.setText(bean.getMsg());
                choose_Code = bean.getCode();
                if (bean.getCode() == 0) {
                    layout_Second.setVisibility(View.VISIBLE);
                    txt_Beauty_Type.setText("左眼");
                    txt_Second_Type.setText("右眼");
                    bubbleSeekBar.setProgress(left_Eye);
                    seek_Size.setText(String.valueOf(left_Eye));
                } else if (bean.getCode() == 1) {
                    layout_Second.setVisibility(View.GONE);
                    bubbleSeekBar.setProgress(mouth);
                    seek_Size.setText(String.valueOf(mouth));
                } else if (bean.getCode() == 2) {
                    layout_Second.setVisibility(View.GONE);
                    bubbleSeekBar.setProgress(face_White);
                    seek_Size.setText(String.valueOf(face_White));
                } else if (bean.getCode() == 3) {
                    layout_Second.setVisibility(View.GONE);
                    bubbleSeekBar.setProgress(thin_Beauty);
                    seek_Size.setText(String.valueOf(thin_Beauty));
                } else if (bean.getCode() == 4) {
                    layout_Second.setVisibility(View.GONE);
                    bubbleSeekBar.setProgress(beauty_Eyes);
                    seek_Size.setText(String.valueOf(beauty_Eyes));
                } else if (bean.getCode() == 5) {
                    layout_Second.setVisibility(View.GONE);
                    bubbleSeekBar.setProgress(thin_Face);
                    seek_Size.setText(String.valueOf(thin_Face));
                }
            }
        });

        bubbleSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            private float leftValues;

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the latest left value is remembered while dragging; the image is processed
                // once the finger lifts, not at every step.
                leftValues = leftValue;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                isBeauty = true;
                // Rounded to the nearest whole level, so 42.6 becomes 43, which is both shown and
                // stored.
                int value = Math.round(leftValues);
                seek_Size.setText(String.valueOf(value));
                // Each branch stores the level in beautifulBean and in its cached field; only
                // whitening (2) and softening (3) also redraw the picture here.
                if (choose_Code == 0) {
                    beautifulBean.setLeyelarge(value);
                    left_Eye = value;
                } else if (choose_Code == 1) {
                    beautifulBean.setMouthlarge(value);
                    mouth = value;
                } else if (choose_Code == 2) {
                    // Whitening always starts from the plain base file and writes the whitened
                    // file. If softening is already set, it is redone on the whitened file so both
                    // effects show, and the softened image ends in view.
                    beautifulBean.setSkinwhite(value);
                    face_White = value;
                    moreLight(value, basePath);
                    if (beautifulBean.getSkinsoft() != 0) {
                        setMat(beautifulBean.getSkinsoft(), whitebasePic);
                    }
                } else if (choose_Code == 3) {
                    // Softening blurs the plain base file, so the picture it shows carries no
                    // whitening until whitening is changed again or the image reloads.
                    beautifulBean.setSkinsoft(value);
                    thin_Beauty = value;
                    setMat(value, basePath);
                } else if (choose_Code == 4) {
                    beautifulBean.setCoseye(value);
                    beauty_Eyes = value;
                } else if (choose_Code == 5) {
                    beautifulBean.setFacelift(value);
                    thin_Face = value;
                }

            }
        });

        // The watermark layer water2 gets a drawable built from this caption list; it is hidden
        // during snapshots and shown again afterwards.
        ArrayList<String> list= new ArrayList<>();
        list.add("保存后无水印");
        findViewById(R.id.water2).setBackgroundDrawable(new WaterMarkBg(this,list,-30,13));
    }

    /**
     * Hook from BaseActivity that closes at once, without the confirmation used for the back key.
     */
    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    /**
     * The back key is consumed by returning true and routed to the same confirmation as the title
     * bar; any other key returns false, so it is reported as not handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new ShowDialog(WorkPhotoActivity2.this, "提示", "确认放弃当前编辑吗?", "确认放弃", "继续操作").setItemClickListener(new ShowDialog.OnItemClickListener() {
                @Override
                public void onClick() {
                    backAnimActivity();
                }

                @Override
                public void onCancel() {

                }
            });
            return true;
        }
        return false;
    }


    /**
     * Shows the chosen category label in black and the others in grey, then reloads the clothes
     * list for that category; 0, 1 and 2 match the woman, man and child buttons.
     */
    private void setClothesView(int clothes_type) {
        this.clothes_type = clothes_type;
        txt_Woman.setTextColor(clothes_type == 0 ? getResources().getColor(R.color.black) :
                getResources().getColor(R.color.grey_999));
        txt_Man.setTextColor(clothes_type == 1 ? getResources().getColor(R.color.black) :
                getResources().getColor(R.color.grey_999));
        txt_Child.setTextColor(clothes_type == 2 ? getResources().getColor(R.color.black) :
                getResources().getColor(R.color.grey_999));
        clothesList = Utils.getClothesList(clothes_type);
        adapter.setList(clothesList);
    }

    /**
     * start_color becomes a hex string for Color.parseColor, which accepts only six or eight hex
     * digits; for example 0xFF3F8CE6, a negative int, gives "#ff3f8ce6". The Glide load serves
     * only as a readiness step: its bitmap is dropped and loadImg decodes imagePath itself. On
     * failure disDialog is called and the background stays unchanged.
     */
    private void showImage(String imageUrl, int start_color) {
        String backgroundColor =
                "#" + Integer.toHexString(start_color);
        Glide.with(ContextUtils.getContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource,
                                        Transition<? super Bitmap> transition) {
                ll_paiban.setBackgroundColor(Color.parseColor(backgroundColor));
                // Hiding the watermark before loadImg keeps it out of the base snapshot taken
                // there.
                findViewById(R.id.water2).setVisibility(View.GONE);
                loadImg(imagePath);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                disDialog();
            }
        });
    }

    /**
     * Switches the bottom panel between tab 0 background, 1 beauty and 2 clothes: the chosen tab's
     * icon, label and marker are highlighted, only its panel is shown, and the slider panel is
     * always hidden. Any other value highlights no tab but still shows the clothes panel.
     */
    private void setView(int type) {
        imageView_Bg.setImageResource(type == 0 ? R.mipmap.icon_bg_select :
                R.mipmap.icon_bg_not_select);
        imageView_Beauty.setImageResource(type == 1 ? R.mipmap.icon_beatiful_select :
                R.mipmap.icon_beatiful_not_select);
        imageView_Clothes.setImageResource(type == 2 ? R.mipmap.icon_clothes_select :
                R.mipmap.icon_clothes_not_select);
        txt_bg.setTextColor(type == 0 ? getResources().getColor(R.color.black) :
                getResources().getColor(R.color.grey_999));
        txt_beauty.setTextColor(type == 1 ? getResources().getColor(R.color.black) :
                getResources().getColor(R.color.grey_999));
        txt_change_clothes.setTextColor(type == 2 ? getResources().getColor(R.color.black) :
                getResources().getColor(R.color.grey_999));
        image_bg_select.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        image_beauty_select.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        image_clothes_select.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        if (type == 0) {
            recycle_layout.setVisibility(View.VISIBLE);
            layout_Operation.setVisibility(View.GONE);
            layout_Clothes.setVisibility(View.GONE);
            layout_Seek.setVisibility(View.GONE);
        } else if (type == 1) {
            // The beauty list is handed to its adapter only when this tab opens.
            beautyAdapter.setList(beanList);
            layout_Operation.setVisibility(View.VISIBLE);
            recycle_layout.setVisibility(View.GONE);
            layout_Clothes.setVisibility(View.GONE);
            layout_Seek.setVisibility(View.GONE);
        } else {
            layout_Clothes.setVisibility(View.VISIBLE);
            recycle_layout.setVisibility(View.GONE);
            layout_Operation.setVisibility(View.GONE);
            layout_Seek.setVisibility(View.GONE);
        }
    }


    private void moreLight(int brightness, String path) {
        // Levels are multiplied by four before Utils.doBrightness, with 0 treated as 1, so slider
        // value 0 or 1 gives 4 and 25 gives 100. The result overwrites whitebasePic and replaces
        // the shown image.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (brightness == 0) {
            brightness = 1;
        }
        bitmap = Utils.doBrightness(bitmap, brightness * 4, firstWhitening);
        // firstWhitening is true only for the first whitening call in this activity's lifetime.
        firstWhitening = false;
        FileUtil.SavaImage(bitmap, new File(whitebasePic));
        photoView.setImageBitmap(bitmap);
    }

    /**
     * Softening blurs the picture at path, one pixel of radius for every ten levels (0 to 100). As
     * in moreLight, the result is kept, in normalPic, and shown.
     */
    private void setMat(int softLevel, String path) {
        // softLevel / 10 is integer division, so levels 0 to 9 give radius 0 and 37 gives 3.
        Bitmap bitmap = BlurUtil.doBlur(BitmapFactory.decodeFile(path), softLevel / 10, true);
        FileUtil.SavaImage(bitmap, new File(normalPic));
        photoView.setImageBitmap(bitmap);
    }

    @Override
    protected void initDataFromIntent() {
        // Both extras must be present: getExtras() returns null when the intent has no extras, and
        // a missing items_bean leaves itemsBean null for the later size reads.
        super.initDataFromIntent();
        imagePath = getIntent().getExtras().getString("file_path");
        itemsBean = getIntent().getExtras().getParcelable("items_bean");
    }

    @OnClick({R.id.layout_bg, R.id.layout_beauty, R.id.layout_change, R.id.txt_cancle,
            R.id.layout_woman, R.id.layout_child, R.id.layout_item, R.id.layout_man,
            R.id.layout_no_beauty, R.id.layout_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                // Goes back from the slider panel to the list of beauty items.
                recycle_layout.setVisibility(View.GONE);
                layout_Operation.setVisibility(View.VISIBLE);
                layout_Clothes.setVisibility(View.GONE);
                layout_Seek.setVisibility(View.GONE);
                break;
            case R.id.layout_item:
                // The no-clothes item hides the overlay, marks itself selected and reloads the
                // current category's list.
                clothes_View.setVisibility(View.GONE);
                layout_item.setBackground(getResources().getDrawable(R.drawable.clothes_bg_select_item));
                clothesList = Utils.getClothesList(clothes_type);
                adapter.setList(clothesList);
                break;
            case R.id.layout_no_beauty:
                // Resets whitening to 1 and softening to 0 on the bean and rebuilds both working
                // files from the base (brightness 4, blur radius 0), leaving the unblurred base in
                // view; initBeauty then resets the cached slider values.
                isBeauty = false;
                beautifulBean.setSkinsoft(0);
                beautifulBean.setSkinwhite(1);
                image_View.setBackgroundResource(R.mipmap.icon_is_beauty);
                txt_Content_Beauty.setTextColor(getResources().getColor(R.color.blue_CE8));
                moreLight(beautifulBean.getSkinwhite(), basePath);
                setMat(beautifulBean.getSkinsoft(), basePath);
                layout_No_Beauty.setBackground(getResources().getDrawable(R.drawable.beauty_select_bg_item));
                initBeauty();
                break;
            case R.id.layout_child:
                setClothesView(2);
                break;
            case R.id.layout_man:
                setClothesView(1);
                break;
            case R.id.layout_woman:
                setClothesView(0);
                break;
            case R.id.layout_bg:
                setView(0);
                break;
            case R.id.layout_beauty:
                setView(1);
                break;
            case R.id.layout_change:
                setView(2);
                break;
            case R.id.txt_cancle:
                // Saving needs a login; a non-member is sent to payment while
                // AppApplication.settingsBean.state is true, and otherwise the layout is captured
                // and saved.
                if (Utils.isLogin()) {
                    if (!Utils.isVip() && AppApplication.settingsBean.state) {
                        ActivityUtil.toPay(this);
                    } else {
                        // The watermark is hidden before the capture so it is not in the saved
                        // file. The capture, taken at preview size, is scaled to exactly the
                        // item's pixel width and height, and the media scanner broadcast lets
                        // galleries list the new file.
                        findViewById(R.id.water2).setVisibility(View.GONE);
                        final String path = FileUtils.saveImage(big(BitmapUtils.createViewBitmap(ll_paiban, this), itemsBean.getWidth_px(), itemsBean.getHeight_px()));
                        sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(path))));
                        ToastCustom.showToast(this, "保存成功，请到相册查看！");
                    }
                } else {
                    ActivityUtil.toLogin(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the cached slider values to their field defaults; beautifulBean is not touched here,
     * and onViewClicked resets its whitening and softening before calling this.
     */
    private void initBeauty() {
        left_Eye = 1;
        right_Eye = 1;
        mouth = 0;
        face_White = 1;
        thin_Beauty = 0;
        beauty_Eyes = 0;
        thin_Face = 1;
    }

    /**
     * Decodes the picture at path and scales it to scaleFactor times the item's pixel width while
     * keeping the source's aspect ratio; both the background layout and the beauty layout take
     * that size. With width_px 295 and a 1000 by 1500 source, the result is 590 by 885.
     */
    public void loadImg(final String path) {
        source = BitmapUtils.getBitmap(path);
        //过滤 无效值
        if (Utils.isEmpty(source)) {
            // A picture that cannot be decoded only raises the toast; nothing is resized or saved.
            ToastUtils.showToast("图片加载失败，请重试！");
            return;
        }
        // The height is computed in floating point and truncated by the cast, so 885.6 becomes
        // 885.
        final Bitmap big = big(source, (int) (itemsBean.getWidth_px() * scaleFactor),
                (int)
                        (itemsBean.getWidth_px() * scaleFactor * source.getHeight() / source.getWidth()));
        if (!Utils.isEmpty(big)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(big.getWidth(),
                    big.getHeight());
            ll_paiban.setLayoutParams(params);
            ll_meiyaa.setLayoutParams(params);
        }
        // On the first load the new layout params have not been laid out yet, so the snapshot
        // waits for the next global layout, and the listener removes itself so that it runs only
        // once. Later loads snapshot at once.
        if (!isFirstTime) {
            ll_meiyaa.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ll_meiyaa.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    photoView.setImageBitmap(big);
                    // The snapshot is the photo on its background colour, with the watermark still
                    // hidden from showImage, and it becomes the base for every beauty step.
                    Bitmap bitmap = BitmapUtils.createViewBitmap(ll_paiban);
                    findViewById(R.id.water2).setVisibility(View.VISIBLE);
                    FileUtil.SavaImage(bitmap, new File(basePath));
                    isFirstTime = true;
                }
            });
        } else {
            photoView.setImageBitmap(big);
            Bitmap bitmap = BitmapUtils.createViewBitmap(ll_paiban);
            findViewById(R.id.water2).setVisibility(View.VISIBLE);
            FileUtil.SavaImage(bitmap, new File(basePath));
            // Whitening and softening are applied again on top of the freshly saved base, softening
            // on the whitened file. The view then ends on the image decoded from normalPic.
            moreLight(beautifulBean.getSkinwhite(), basePath);
            setMat(beautifulBean.getSkinsoft(), whitebasePic);
            photoView.setImageBitmap(BitmapFactory.decodeFile(normalPic));
        }
    }

    //放大缩小图片
    public static Bitmap big(Bitmap bitmap, float sx, float sy) {
        // sx and sy are target width and height in pixels, not factors; each is divided by the
        // current size to get the matrix scale. A 600 by 800 bitmap with sx 826 and sy 1101 is
        // scaled by about 1.377 and 1.376. A null bitmap returns null.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();    //获取位图的宽
        int height = bitmap.getHeight();   //获取位图的高
        Matrix matrix = new Matrix();
        matrix.postScale(sx / width, sy / height); //长和宽放大缩小的比例
        // With the filter flag set, the bitmap is smoothed while it is scaled.
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return resizeBmp;
    }


}
