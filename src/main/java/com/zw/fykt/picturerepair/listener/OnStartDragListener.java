/*
 * Callback that asks for a drag to start on the given RecyclerView row.
 */
package com.zw.fykt.picturerepair.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 *     desc : 启动拖动监听器
 * </pre>
 */

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
