/*
 * Runs a restore from CropPicActivity for a saved user so that an order exists on the test server.
 * It then opens OrderActivity, waits for that single order, clicks it, and follows the started
 * intent into OrderState2Activity. The detail screen is checked for the real name carried in the
 * OrderItemBean extra, the picture count, the order name and a zero price. RestoreFlowTest's
 * helpers do the clicking, the layout and the waiting for started activities.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.OrderItemBean;
import com.jess.baselibrary.http.ServerRule;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.restoration.controller.CropPicActivity;
import com.zw.fykt.restoration.controller.OrderState2Activity;
import com.zw.fykt.restoration.controller.RestoreFlowTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J36: the repair a signed-in user had made is listed as an order, and opens in its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theUsersRepairIsListedAndOpens() throws Exception {
        // The user is saved before the restore so that the order is recorded under this account
        // and its real name reaches the detail.
        FufeiCommonDataUtil.saveUser(app, "u7", "李四", "", false, "", "", false);
        Intent intent = new Intent(app, CropPicActivity.class)
                .putExtra("path", RestoreFlowTest.photo("DCIM/Camera/order.png", 1000)).putExtra("ActivityType", 0);
        CropPicActivity crop = Robolectric.buildActivity(CropPicActivity.class, intent).setup().get();
        RestoreFlowTest.click(crop.findViewById(R.id.tv_next));
        // Waits for the crop screen to start its next activity before the orders screen is built.
        RestoreFlowTest.awaitStarted(crop);

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 1);
        // findViewHolderForAdapterPosition returns null until the list has been laid out, so
        // layout must run first.
        RestoreFlowTest.layout(list);
        RestoreFlowTest.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderState2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("李四", ((OrderItemBean) detail.getSerializableExtra("data")).data.realname);

        // The captured intent is replayed into a real activity so that its extras drive the detail
        // screen.
        OrderState2Activity state = Robolectric.buildActivity(OrderState2Activity.class, detail).setup().get();
        // Idling the main looper lets posted work finish, so the text views hold their final
        // values.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("共2张", ((TextView) state.findViewById(R.id.pic_num)).getText().toString());
        assertEquals("照片修复", ((TextView) state.findViewById(R.id.order_name)).getText().toString());
        assertEquals("0.00", ((TextView) state.findViewById(R.id.jeji_price_tv)).getText().toString());
    }
}
