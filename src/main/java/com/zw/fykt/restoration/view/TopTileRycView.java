/*
 * Lists folder names in a horizontal row of text items. setList stores the names and the current
 * name and then rebinds every row. Each bound row colours itself by comparing its name with
 * current. A tap calls setList with the tapped name, so the highlight moves before the optional
 * listener hears of it.
 */
package com.zw.fykt.restoration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.mskt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder names across the top of SelectedPictureActivity, the current one in the app's colour.
 * A tap makes a folder current and tells the listener.
 */
public class TopTileRycView extends RecyclerView {

    public interface Listener {
        void onClick(String name);
    }

    /**
     * Holds the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up at the next bind.
     */
    private List<String> names = new ArrayList<>();
    /**
     * Starts empty, so no name is highlighted until setList gives a current name.
     */
    private String current = "";
    private Listener listener;

    public TopTileRycView(Context context) {
        this(context, null);
    }

    public TopTileRycView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView textView = new TextView(parent.getContext());
                // Converts 12 dp to pixels. For example, a density of 2.0 gives 24 px of padding
                // on each side.
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                final String name = names.get(position);
                TextView textView = (TextView) holder.itemView;
                textView.setText(name);
                // Calls equals on the list entry, so a null name in the list would throw here. A
                // null current only means nothing is highlighted.
                textView.setTextColor(getResources().getColor(name.equals(current) ? R.color.colorPrimary : R.color.color_666));
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the same list back in with the tapped name as current. This
                        // rebinds every row, so the old highlight clears before the listener runs.
                        setList(names, name);
                        if (listener != null) {
                            listener.onClick(name);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return names.size();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setList(List<String> names, String current) {
        this.names = names;
        this.current = current;
        // Rebinds all rows rather than the changed ones, because any row's colour may change when
        // current changes.
        getAdapter().notifyDataSetChanged();
    }
}
