/*
 * Decodes each picked photo once into the shared bitmaps list, which every rendering path reads by
 * index: drawTemplate for the full-size collage and the 160-pixel thumbnails, LongAdapter for the
 * on-screen strip, and drawLong for the saved strip. initDataFromIntent must fill mediaList before
 * initView decodes it. The entity field selects the mode: showTemplate sets it and createRecycler
 * clears it. toSave renders whichever mode entity names on a worker thread, then sends the saved
 * path to the handler as message 292. The handler broadcasts the file and opens the save dialog on
 * the main thread.
 */
package com.zw.fykt.picturerepair.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.fragment.JigSawLongFragment;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.model.bean.JigsawType;
import com.zw.fykt.picturerepair.model.bean.TemplateEntity;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.TemplateUtils;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.jigsaw.ParserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拼图: the photos picked ("file_path", a LocalMedia list) put together either by a template for
 * their number (TemplateUtils) or in one long strip across or down (JigSawLongFragment calls
 * createRecycler). Saving writes the collage as it is shown.
 */
public class JigsawActivity extends BaseActivity {
    /**
     * The side of a template collage, and the width (down) or height (across) of a long one.
     */
    private static final int SIZE = 1080;

    /**
     * Filled by JigsawActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set back to
     * null by its unbind.
     */
    @BindView(R.id.jigsaw_template_img)
    ImageView templateImage;
    @BindView(R.id.jigsaw_long_recycler)
    RecyclerView longRecycler;
    @BindView(R.id.jigsaw_template_list)
    RecyclerView templateList;
    @BindView(R.id.jigsaw_long_layout)
    FrameLayout longLayout;
    @BindView(R.id.jigsaw_tab_template)
    TextView tabTemplate;

    /**
     * Set by initDataFromIntent from the "file_path" extra and read only once, by the decoding
     * loop in initView.
     */
    private List<LocalMedia> mediaList;
    /**
     * Holds one decoded bitmap per picked photo, in pick order. Index i is drawn into template
     * cell i and at strip position i. The list is filled once in initView and never changed
     * afterwards.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * The template group for the photo count. It is null when TemplateUtils has none, which hides
     * the template tab.
     */
    private JigsawType jigsawType;
    /**
     * The template shown, or null while the long strip is shown.
     */
    private TemplateEntity entity;
    /**
     * The strip settings panel, added into longLayout. Its isVer and isBor are read when the long
     * tab is tapped.
     */
    private JigSawLongFragment longFragment;
    /**
     * The LinearLayoutManager orientation last passed to createRecycler. LongAdapter and drawLong
     * both read it, so the on-screen strip and the saved strip agree.
     */
    private int linear;
    /**
     * Whether the strip has white borders. LongAdapter pads each item by 4dp, and drawLong uses
     * SIZE / 50 = 21 pixels.
     */
    private boolean isBor;

    /**
     * Receives toSave's result from the worker thread and handles it on the main thread, where
     * dialogs may be shown.
     */
    MyHandler handler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            // 292 is the what of the message toSave sends; its obj is the saved file's path.
            if (msg.what == 292) {
                disDialog();
                final String path = (String) msg.obj;
                // Broadcasts the new file right after saving, before the dialog opens.
                BoradCastUtils.sendBroadcast(JigsawActivity.this, new File(path));
                SaveDialog dialog = new SaveDialog(JigsawActivity.this, "图片已保存到相册", "或点击文件库", "查看", true);
                dialog.setOnItemClick(new SaveDialog.OnItemClick() {
                    @Override
                    public void onShare() {
                        FileUtil.sharePic(JigsawActivity.this, path);
                    }

                    @Override
                    public void onFile() {
                        AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                        ActivityUtil.intentActivity(JigsawActivity.this, FileLibraryActivity.class);
                    }
                });
                dialog.show();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because the bound views are looked up in
        // that layout.
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_jigsaw);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(R.string.tools_jigsaw);
        setRightTitle(getString(R.string.base_save));
        // The title bar's right button saves. A signed-out user gets the login dialog. A signed-in
        // non-VIP user gets the pay screen while settingsBean.state is on. Everyone else goes to
        // toSave.
        getCustomeTitleBar().getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isLogin()) {
                    if (!Utils.isVip() && AppApplication.settingsBean.state) {
                        ActivityUtil.toPay(JigsawActivity.this);
                    } else {
                        toSave();
                    }
                } else {
                    ActivityUtil.toDialog(JigsawActivity.this);
                }
            }
        });
        // Decodes every photo up front on the main thread. decode reduces each one so its long
        // side stays under 2160 pixels.
        for (LocalMedia media : mediaList) {
            bitmaps.add(decode(PictureUtils.parsePath(Collections.singletonList(media))));
        }

        longFragment = JigSawLongFragment.newInstance();
        // commitNow attaches the fragment at once, so longFragment is in place before the user can
        // tap the long tab, which reads its isVer and isBor.
        getSupportFragmentManager().beginTransaction().add(R.id.jigsaw_long_layout, longFragment).commitNow();

        jigsawType = TemplateUtils.getJigsawType(bitmaps.size());
        if (jigsawType == null) {
            // One photo, or more than nine: no template, only the long strip.
            tabTemplate.setVisibility(View.GONE);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so this strip starts across and
            // without borders.
            createRecycler(0, false, false);
        } else {
            templateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            templateList.setAdapter(new TemplateAdapter());
            // Starts on the first template of the group.
            showTemplate(0);
        }
    }

    @Override
    public void onKeyDown() {
        // Back asks for confirmation before leaving. Only the confirm button ends the screen;
        // cancel keeps the edit.
        new ShowDialog(this, "提示", "确认放弃当前编辑吗?", "确认", "取消")
                .setItemClickListener(new ShowDialog.OnItemClickListener() {
                    @Override
                    public void onClick() {
                        backAnimActivity();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // getExtras is dereferenced directly, so this screen must be started with extras.
        mediaList = getIntent().getExtras().getParcelableArrayList("file_path");
    }

    @OnClick({R.id.jigsaw_tab_template, R.id.jigsaw_tab_long})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.jigsaw_tab_template) {
            // The template tab always returns to the first template, whichever one was shown
            // before.
            showTemplate(0);
        } else {
            // Rebuilds the strip from the fragment's current choices. isVer true maps to
            // orientation 1, which is VERTICAL.
            createRecycler(longFragment.isVer ? 1 : 0, longFragment.isVer, longFragment.isBor);
        }
    }

    /**
     * Shows the photos as one strip: linear is the LinearLayoutManager orientation (0 across, 1
     * down, as isVer says), isBor puts a white border around each photo.
     */
    public void createRecycler(int linear, boolean isVer, boolean isBor) {
        // These are stored before the new LongAdapter is set, because its onCreateViewHolder reads
        // linear and isBor to size and pad each item.
        this.linear = linear;
        this.isBor = isBor;
        // Clearing entity makes toSave render with drawLong.
        entity = null;
        // A new layout manager and adapter on every call rebuild all items, so a changed
        // orientation or border also applies to items already on screen.
        longRecycler.setLayoutManager(new LinearLayoutManager(this, linear, false));
        longRecycler.setAdapter(new LongAdapter());
        templateImage.setVisibility(View.GONE);
        templateList.setVisibility(View.GONE);
        longRecycler.setVisibility(View.VISIBLE);
        longLayout.setVisibility(View.VISIBLE);
    }

    private void showTemplate(int pos) {
        // pos indexes the group's templates. initView, the template tab and thumbnail taps supply
        // it.
        entity = TemplateUtils.getEntity(this, jigsawType, pos);
        // The preview is the same 1080-pixel render that toSave repeats when saving.
        templateImage.setImageBitmap(drawTemplate(entity, SIZE));
        templateImage.setVisibility(View.VISIBLE);
        templateList.setVisibility(View.VISIBLE);
        longRecycler.setVisibility(View.GONE);
        longLayout.setVisibility(View.GONE);
    }

    private void toSave() {
        // The handler closes this dialog once message 292 arrives.
        showDialog("保存中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads entity, linear and isBor as they are when the thread runs; the main thread
                // sets them.
                Bitmap bitmap = entity != null ? drawTemplate(entity, SIZE) : drawLong();
                String path = FileUtils.savePhoto(JigsawActivity.this, FufeiCommonDataUtil.getUserId(ContextUtils.getContext()), bitmap);
                // Rendering and writing run off the main thread. The path returns through the
                // handler so the UI work happens on the main thread.
                handler.sendMessage(handler.obtainMessage(292, path));
            }
        }).start();
    }

    /**
     * A size x size white square with photo i filling cell i of the template (cropped to the
     * cell's shape, a small gap around it).
     */
    private Bitmap drawTemplate(TemplateEntity template, int size) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The gap is 1% of the side: 10 pixels at 1080 and 1 pixel for the 160-pixel thumbnails.
        // Each cell shrinks by the gap on every side, so neighbouring photos sit two gaps apart.
        int gap = size / 100;
        // The cell count comes from the template, and photo i fills cell i, so the template may
        // have at most as many cells as there are bitmaps.
        for (int i = 0; i < template.getRects().size(); i++) {
            RectF cell = template.getRects().get(i);
            // Cell edges are fractions of the square from 0 to 1. For a cell from 0 to 0.5 across
            // at size 1080, dst spans pixels 10 to 530.
            Rect dst = new Rect((int) (cell.left * size) + gap, (int) (cell.top * size) + gap,
                    (int) (cell.right * size) - gap, (int) (cell.bottom * size) - gap);
            Bitmap photo = bitmaps.get(i);
            // Taking the larger ratio makes the photo cover the cell on both axes; the excess is
            // cropped evenly from both sides. Example: a 2000 x 1000 photo into a 520 x 1060 cell
            // gives scale max(0.26, 1.06) = 1.06. src is then 490 x 1000 from the middle, x 755 to
            // 1245.
            float scale = Math.max((float) dst.width() / photo.getWidth(), (float) dst.height() / photo.getHeight());
            int width = (int) (dst.width() / scale);
            int height = (int) (dst.height() / scale);
            Rect src = new Rect((photo.getWidth() - width) / 2, (photo.getHeight() - height) / 2,
                    (photo.getWidth() + width) / 2, (photo.getHeight() + height) / 2);
            canvas.drawBitmap(photo, src, dst, paint);
        }
        return result;
    }

    /**
     * The strip as createRecycler last set it: the photos scaled to one width (down) or height
     * (across) and laid end to end, with a white border when isBor.
     */
    private Bitmap drawLong() {
        // Reads the mode createRecycler last stored, so the saved strip matches what is shown.
        boolean vertical = linear == LinearLayoutManager.VERTICAL;
        // The border is SIZE / 50 = 21 pixels around and between the photos, or none without
        // isBor.
        int gap = isBor ? SIZE / 50 : 0;
        // Every photo is scaled to this cross size: 1080 - 42 = 1038 with borders, 1080 without.
        int side = SIZE - 2 * gap;
        int length = gap;
        for (Bitmap photo : bitmaps) {
            // The strip's length is a leading gap plus, for each photo, its scaled extent and one
            // gap. Example, down with borders: a 3000 x 4000 photo takes 4000 * 1038 / 3000 = 1384
            // pixels. Two such photos give 21 + 2 * (1384 + 21) = 2831.
            length += (vertical ? photo.getHeight() * side / photo.getWidth() : photo.getWidth() * side / photo.getHeight()) + gap;
        }
        Bitmap result = vertical ? Bitmap.createBitmap(SIZE, length, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(length, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        int position = gap;
        for (Bitmap photo : bitmaps) {
            // Uses the same integer formula as the sizing loop, so the last photo ends exactly one
            // gap before the bitmap's far edge.
            int extent = vertical ? photo.getHeight() * side / photo.getWidth() : photo.getWidth() * side / photo.getHeight();
            Rect dst = vertical ? new Rect(gap, position, gap + side, position + extent)
                    : new Rect(position, gap, position + extent, gap + side);
            // A null source rectangle draws the whole photo into dst, whose aspect matches the
            // photo's up to integer rounding.
            canvas.drawBitmap(photo, null, dst, paint);
            position += extent + gap;
        }
        return result;
    }

    /**
     * The picture at path, scaled down by powers of two until its long side is under 2 x SIZE.
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the long side divided by it drops below 2160. A 5000-pixel
        // side goes 1, 2, 4: 5000 / 2 = 2500 is still too long, and 5000 / 4 = 1250 is not.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize >= 2 * SIZE) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the pixels with the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The templates for the photos' number, each shown as a small collage; a tap shows it.
     */
    private class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Thumbnails are 64dp squares with an eighth of that as margin on each side.
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            ImageView imageView = new ImageView(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            imageView.setLayoutParams(params);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        /**
         * Each bind renders the template with drawTemplate at 160 pixels from the shared bitmaps,
         * on the main thread.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(drawTemplate(TemplateUtils.getEntity(JigsawActivity.this, jigsawType, position), 160));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the tap shows the template at
                    // the item's current position.
                    showTemplate(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The item count is the size of ParserHelper's entity list for the group. Each
            // position is then fetched through TemplateUtils.getEntity.
            return ParserHelper.getInstance(JigsawActivity.this).getEntityList(jigsawType).size();
        }
    }

    /**
     * The photos of the long strip, each filling the strip's width (down) or height (across).
     */
    private class LongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Items fill the strip's cross axis and wrap along it. adjustViewBounds lets the other
            // side follow the photo's aspect ratio.
            boolean vertical = linear == LinearLayoutManager.VERTICAL;
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(
                    vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setAdjustViewBounds(true);
            // The 4dp white padding depends on isBor as it is when the holder is created.
            // createRecycler sets a new adapter, so new holders see a changed isBor.
            int gap = isBor ? (int) (4 * getResources().getDisplayMetrics().density) : 0;
            imageView.setPadding(gap, gap, gap, gap);
            imageView.setBackgroundColor(Color.WHITE);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(bitmaps.get(position));
        }

        @Override
        public int getItemCount() {
            return bitmaps.size();
        }
    }
}
