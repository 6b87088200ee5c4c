/*
 * Binds template items into the base list, choosing by id between two fixed entries and a template
 * picture loaded with Glide. The choice is kept in each item's select flag, and taps reach the
 * listener once the flags have moved.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.zw.fykt.picturerepair.R;

import java.util.List;

/**
 * Templates by their pictures; id -999 is "no background" and -99 "pick a photo".
 */
public class CreateNewItemAdapter extends CutItemAdapter<CreateNewDetailBean.DataBeanX.DataBean> {
    private onItemClick onItemClick;

    public CreateNewItemAdapter(Context context) {
        super(context, R.layout.item_bg_image);
    }

    /** notify: whether the list is redrawn now. */
    public void setList(List<CreateNewDetailBean.DataBeanX.DataBean> list, boolean notify) {
        // Goes through the base setList, which takes the chosen index from the items' select flags
        // and redraws.
        setList(list);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected boolean isSelected(CreateNewDetailBean.DataBeanX.DataBean item) {
        return item.isSelect();
    }

    @Override
    protected void setSelected(CreateNewDetailBean.DataBeanX.DataBean item, boolean select) {
        item.setSelect(select);
    }

    @Override
    protected void bind(View view, CreateNewDetailBean.DataBeanX.DataBean item, boolean select) {
        view.setSelected(select);
        ImageView image = view.findViewById(R.id.item_bg_image);
        TextView name = view.findViewById(R.id.item_bg_name);
        // Example: id -999 gives the label 无, id -99 gives 相册, and any other id gives an empty
        // label, so a recycled row loses its old text.
        name.setText(item.getId() == -999 ? "无" : item.getId() == -99 ? "相册" : "");
        if (item.getId() == -999 || item.getId() == -99) {
            // Only the two special ids use local icons; they never reach Glide, so no template
            // picture is requested for them.
            image.setImageResource(item.getId() == -999 ? R.mipmap.icon_file_activity_bg : R.mipmap.default_null_icon);
        } else {
            // templatepic is the picture source for ordinary templates, with the default icon
            // shown while it loads.
            Glide.with(mContext).load(item.getTemplatepic()).placeholder(R.mipmap.default_null_icon).into(image);
        }
    }

    @Override
    protected void onClick(CreateNewDetailBean.DataBeanX.DataBean item, int position) {
        if (onItemClick != null) {
            onItemClick.onClick(item);
        }
    }

    public interface onItemClick {
        void onClick(CreateNewDetailBean.DataBeanX.DataBean imageChooseBgBean);
    }
}
