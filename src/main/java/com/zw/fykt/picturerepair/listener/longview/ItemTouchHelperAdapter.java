package com.zw.fykt.picturerepair.listener.longview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 *     desc : RecyclerView的Item拖动接口
 * </pre>
 */

public interface ItemTouchHelperAdapter {

    // 交换位置
    void onItemMove(RecyclerView.ViewHolder holder1, RecyclerView.ViewHolder holder2);

    // item被选中时的操作
    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    // item清除的时候
    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
