/*
 * Checks that greenDAO changes made through AppApplication.daoSession reach the database. It
 * inserts two faces, updates one, deletes the other, and then reads back through a separate
 * session.
 */
package com.jess.baselibrary.bean.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jess.baselibrary.base.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceModelDaoTest {

    @Test
    public void daoSessionKeepsFacesInTheDatabase() {
        // As PreviewVideoActivity does: insert a picked face, then keep only one selected.
        FaceModel first = new FaceModel();
        first.setPath("/faces/a.jpg");
        first.setIsSelect(true);
        // insert gives the entity its id, which the later assertion compares with.
        AppApplication.daoSession.insert(first);
        FaceModel second = new FaceModel();
        second.setPath("/faces/b.jpg");
        second.setIsSelect(true);
        AppApplication.daoSession.insert(second);
        first.setIsSelect(false);
        AppApplication.daoSession.update(first);
        AppApplication.daoSession.delete(second);

        // A new session on the same file reads from SQLite, not from the first session's cache.
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(AppApplication.mContext, "face.db").getWritableDb()).newSession();
        List<FaceModel> faces = session.loadAll(FaceModel.class);

        assertEquals(1, faces.size());
        // One row remains: the first face, carrying its updated selection flag. This shows that
        // both the update and the delete were persisted.
        assertEquals(first.getId(), faces.get(0).getId());
        assertEquals("/faces/a.jpg", faces.get(0).getPath());
        assertFalse(faces.get(0).getIsSelect());
    }
}
