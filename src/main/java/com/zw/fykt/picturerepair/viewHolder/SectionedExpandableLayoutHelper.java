/*
 * Flattens a list of FileModel sections into the rows of a RecyclerView grid and keeps them in
 * step with each section's fold state. addSection, addSections and clear change the sections, but
 * the rows the adapter reads change only when notifyDataSetChanged rebuilds them. Header taps go
 * through onSectionStateChanged, which sets the state and rebuilds. The span lookup and the
 * adapter both tell a header from a file by the row's class.
 */
package com.zw.fykt.picturerepair.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.FileItemBean;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.listener.SectionStateChangeListener;
import com.zw.fykt.picturerepair.model.bean.FileModel;
import com.zw.fykt.picturerepair.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows FileModel sections in a grid: each section is a full-width header (its name and count)
 * with its files under it. A tap on a header folds or unfolds the section; a tap on a file goes to
 * the ItemClickListener. A section added by addSections (FileModel.ITEMS) starts folded to one row,
 * with "更多" while it holds more.
 */
public class SectionedExpandableLayoutHelper implements SectionStateChangeListener {

    public interface ItemClickListener {
        void itemClicked(FileItemBean item);
    }

    private final List<FileModel> sections = new ArrayList<>();
    /** The rows shown: a FileModel for a header, a FileItemBean for a file. */
    private final List<Object> rows = new ArrayList<>();
    private final SectionAdapter adapter;
    private final int spanCount;

    public SectionedExpandableLayoutHelper(Context context, RecyclerView recyclerView, ItemClickListener itemClickListener, int spanCount) {
        this.spanCount = spanCount;
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        // Headers take the whole row and files one cell each, so each section's files start on a
        // fresh row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return rows.get(position) instanceof FileModel ? SectionedExpandableLayoutHelper.this.spanCount : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter = new SectionAdapter(context, itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    public void addSection(String section, List<FileItemBean> items) {
        sections.add(newSection(FileModel.SECTION, section, items));
    }

    public void addSections(String section, List<FileItemBean> items) {
        FileModel model = newSection(FileModel.ITEMS, section, items);
        model.setExpanded(false);
        // With spanCount 4, six items fold to four and the header offers 更多. Four items fold to
        // all four, and the header shows 展开.
        model.setHasNextMore(items.size() > spanCount);
        sections.add(model);
    }

    private FileModel newSection(int type, String section, List<FileItemBean> items) {
        FileModel model = new FileModel(type, section);
        model.setData(items);
        model.setSize(items.size());
        return model;
    }

    public void clear() {
        // Only the sections go; the list keeps showing the old rows until notifyDataSetChanged
        // runs.
        sections.clear();
    }

    /** Builds the rows from the sections and their state and redraws the list. */
    public void notifyDataSetChanged() {
        rows.clear();
        for (FileModel section : sections) {
            rows.add(section);
            List<FileItemBean> items = section.getData();
            // Expanded shows every file; folded ITEMS shows one row, min(spanCount, size); a
            // folded SECTION shows none. Example: with spanCount 3, five files folded give 3 rows
            // after the header.
            int shown = section.isExpanded() ? items.size()
                    : section.getType() == FileModel.ITEMS ? Math.min(spanCount, items.size()) : 0;
            // addAll copies the files into rows, so later changes to a section's list show only
            // after the next rebuild.
            rows.addAll(items.subList(0, shown));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSectionStateChanged(FileModel fileModel, boolean isOpen) {
        fileModel.setExpanded(isOpen);
        notifyDataSetChanged();
    }

    private class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final LayoutInflater inflater;
        private final ItemClickListener itemClickListener;

        SectionAdapter(Context context, ItemClickListener itemClickListener) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns FileModel.SECTION or FileModel.ITEM, the two values onCreateViewHolder tells
            // apart to pick the layout.
            return rows.get(position) instanceof FileModel ? FileModel.SECTION : FileModel.ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == FileModel.SECTION ? R.layout.file_section_item : R.layout.file_grid_item;
            // RecyclerView.ViewHolder is abstract, hence the empty subclass; views are looked up
            // on each bind instead of being held in the holder.
            return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            Object row = rows.get(position);
            if (row instanceof FileModel) {
                final FileModel section = (FileModel) row;
                ((TextView) view.findViewById(R.id.file_section_title)).setText(section.getMessage() + "（" + section.getSize() + "）");
                ((TextView) view.findViewById(R.id.file_section_state)).setText(section.isExpanded() ? "收起"
                        : section.isHasNextMore() ? "更多" : "展开");
                // Listeners are set on every bind because holders are reused for other rows; the
                // header flips its own fold state.
                view.setOnClickListener(v -> onSectionStateChanged(section, !section.isExpanded()));
            } else {
                final FileItemBean item = (FileItemBean) row;
                GlideUtil.loadImage(context, item.getPhoto_url(), (ImageView) view.findViewById(R.id.file_grid_image));
                // The video mark shows for MIME types ending in mp4 and is hidden otherwise, which
                // also resets a reused holder.
                view.findViewById(R.id.file_grid_video).setVisibility(item.getMimeType().endsWith("mp4") ? View.VISIBLE : View.GONE);
                view.setOnClickListener(v -> itemClickListener.itemClicked(item));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
