/*
 * A database entity for one picked face: an id, the picture path and a selected flag.
 */
package com.jess.baselibrary.bean.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A face picture the user picked for face swapping, kept in the database; one of them is the
 * selected one.
 */
@Entity
public class FaceModel {

    /**
     * The id is a Long rather than a long, so null can mean a row that is not stored yet. A null
     * id on insert lets the database assign the next one.
     */
    @Id(autoincrement = true)
    private Long id;
    private String path;
    private boolean isSelect;

    public FaceModel(Long id, String path, boolean isSelect) {
        this.id = id;
        this.path = path;
        this.isSelect = isSelect;
    }

    /**
     * Creates an empty row with a null id, a null path and isSelect set to false.
     */
    public FaceModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
