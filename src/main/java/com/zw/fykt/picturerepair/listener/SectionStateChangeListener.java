/*
 * Reports a FileModel section and whether it is now open, per isOpen.
 */
package com.zw.fykt.picturerepair.listener;

import com.zw.fykt.picturerepair.model.bean.FileModel;

public interface SectionStateChangeListener {
    void onSectionStateChanged(FileModel fileModel, boolean isOpen);
}
