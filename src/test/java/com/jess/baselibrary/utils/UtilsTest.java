/*
 * Checks the colour and size helpers in Utils under Robolectric. It parses the background,
 * highlight and cut-out colour JSON into item lists and checks their codes, check marks and
 * colours. It splits the photoId_size asset's items by category and checks that every item lands
 * in some category. It passes one item through a Bundle and Parcel round trip and checks its
 * fields survive. It also checks that a posted PermissionBean reaches a BaseBusBean subscriber
 * with its code as the Type.
 */
package com.jess.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;

import com.jess.baselibrary.bean.BackGroundItemBean;
import com.jess.baselibrary.bean.BaseBusBean;
import com.jess.baselibrary.bean.CutBGItemBean;
import com.jess.baselibrary.bean.MulColorBean;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.bean.dao.PhotoSizeModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void backgroundColoursReadAsAListAndAsColourBeans() {
        // ChangePhotoBgActivity reads the parsed colours as a List, the other screens as MulColorBean.
        List<BackGroundItemBean> asList = Utils.parseJson(Utils.getColor());
        // getItemList builds six items from the parsed colours. With 1 as its second argument, the
        // item at index 1 is the one marked checked and index 0 is not. Index 2 carries code 2.
        List<BackGroundItemBean> items = Utils.getItemList(asList, 1, context);
        assertEquals(6, items.size());
        assertEquals(2, items.get(2).getCode());
        assertTrue(items.get(1).isCheck());
        assertFalse(items.get(0).isCheck());

        // The same parseJson call is assigned here as MulColorBean and above as
        // List<BackGroundItemBean>. Its result type comes from the assignment target, so both
        // shapes of the parsed colours are exercised.
        MulColorBean bean = Utils.parseJson(Utils.getColor());
        MulColorBean.BackgroundColorBean white = bean.getBackground_color().get(0);
        assertEquals(Color.WHITE, white.getStart_color());
        // screens turn a colour into "#" + hex for Color.parseColor
        assertEquals(bean.get(1).getStart_color(), Color.parseColor("#" + Integer.toHexString(bean.get(1).getStart_color())));
        assertEquals(6, Utils.parseJson(Utils.getHighColor()).size());

        List<MulColorBean.BackgroundColorBean> one = new ArrayList<>();
        one.add(bean.getBackground_color().get(3));
        MulColorBean single = new MulColorBean();
        single.setBackground_color(one);
        // A bean holding only the fourth colour still yields exactly one button, so getButton does
        // not pad a short list.
        assertEquals(1, Utils.getButton(single, context).size());

        // With 0 selected, the cut-out items start with codes 135 then 134.
        List<CutBGItemBean> cut = Utils.getCutItemList(Utils.parseCutJson(Utils.getCutColor()), 0, context);
        assertEquals(135, cut.get(0).getCode());
        assertEquals(134, cut.get(1).getCode());
        // parseColor throws IllegalArgumentException on a malformed string, so this line fails the
        // test if the third item's start colour is not a valid colour string.
        Color.parseColor(cut.get(2).getStart_color());
    }

    @Test
    public void photoSizesByCategoryKeepTheirColoursThroughAParcel() throws Exception {
        InputStream in = context.getAssets().open("photoId_size");
        // The \A delimiter matches only at the start of input, so next() returns the whole asset
        // as one token.
        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        PhotoSizeModel model = JsonUtil.parseJsonToBean(json, PhotoSizeModel.class);
        int categories = Utils.getPhotoSizeType(context).size();
        int listed = 0;
        // Every category index, from 0 up to the number of size types, must give a non-empty list.
        // The list sizes must then add up to the total item count.
        for (int category = 0; category < categories; category++) {
            List<PhotoSizeModel.ItemsBean> list = Utils.parseList(model.getItems(), category);
            assertFalse(list.isEmpty());
            listed += list.size();
        }
        assertEquals(model.getItems().size(), listed);

        PhotoSizeModel.ItemsBean oneInch = Utils.parseList(model.getItems(), 0).get(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("items_bean", oneInch);
        // Writing the Bundle to a Parcel and rewinding to position 0 before reading forces a real
        // marshal and unmarshal. The fields asserted below must survive ItemsBean's Parcelable
        // code. The class loader lets readBundle rebuild ItemsBean.
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(PhotoSizeModel.ItemsBean.class.getClassLoader());
        PhotoSizeModel.ItemsBean copy = read.getParcelable("items_bean");
        assertEquals("一寸", copy.getSpec_name());
        assertEquals(295, copy.getWidth_px());
        assertTrue(copy.getBackground_color().getBackground_color().size() >= 6);
        assertEquals(Color.WHITE, copy.getBackground_color().getBackground_color().get(0).getStart_color());
    }

    public static class Listener {
        /**
         * Records the Type of every BaseBusBean event, in delivery order.
         */
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onEvent(BaseBusBean event) {
            types.add(event.Type);
        }
    }

    @Test
    public void permissionCodeReachesBaseBusBeanSubscribersAsItsType() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        // The listener subscribes to BaseBusBean, not PermissionBean. EventBus delivers to
        // supertype subscribers by default, so receiving 180 shows that the second constructor
        // argument becomes the Type.
        EventBus.getDefault().post(new PermissionBean(167, 180));
        // Unregistering before the assertions keeps the shared default bus free of this listener,
        // even when an assertion fails.
        EventBus.getDefault().unregister(listener);
        assertEquals(180, (int) listener.types.get(0));
        assertEquals(180, new PermissionBean(167, 180).getCode());
    }
}
