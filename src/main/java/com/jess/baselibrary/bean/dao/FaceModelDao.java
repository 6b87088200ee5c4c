/*
 * Maps FaceModel objects to rows of the FACE_MODEL SQLite table for greenDAO's AbstractDao, which
 * calls these overrides while inserting, updating, loading and refreshing. Every method relies on
 * one column order: 0 _id, 1 PATH, 2 IS_SELECT, the same as the Properties ordinals and the CREATE
 * TABLE statement. bindValues fills statement parameters 1 to 3, readKey and readEntity read a
 * cursor row from offset, and updateKeyAfterInsert copies the new row id into the entity.
 */
package com.jess.baselibrary.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FACE_MODEL".
 */
public class FaceModelDao extends AbstractDao<FaceModel, Long> {

    public static final String TABLENAME = "FACE_MODEL";

    /**
     * Properties of entity FaceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: parameter ordinal+1 in bindValues and cursor column
         * offset+ordinal in readEntity, so adding or reordering a property means changing all
         * three places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property IsSelect = new Property(2, boolean.class, "isSelect", false, "IS_SELECT");
    }

    public FaceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FACE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"IS_SELECT\" INTEGER NOT NULL );"); // 2: isSelect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FaceModel entity) {
        // Null fields are skipped below, so without clearing, a reused statement would keep the
        // previous entity's id or path; a cleared parameter goes in as NULL, which lets
        // AUTOINCREMENT pick a new _id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        // Always bound, as 1 or 0, because IS_SELECT is NOT NULL.
        stmt.bindLong(3, entity.getIsSelect() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FaceModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        stmt.bindLong(3, entity.getIsSelect() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FaceModel readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the property ordinal, so the entity may start at any
        // column of a wider row; a NULL PATH becomes a null path.
        FaceModel entity = new FaceModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.getShort(offset + 2) != 0 // isSelect
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FaceModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any non-zero value reads as true, matching the 1 or 0 that bindValues writes.
        entity.setIsSelect(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(FaceModel entity, long rowId) {
        // For example, inserting an entity whose id is null binds NULL, SQLite assigns row id 7,
        // and the entity then reports getId() as 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FaceModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FaceModel entity) {
        // Unlike getKey, this does not check for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
