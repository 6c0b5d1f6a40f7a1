/*
 * Exercises ExclusiveMembershipActivity for an ordinary member (uid "2") and an agent (uid "1"),
 * and the gift order flow. In that flow an order opened from the VIP centre's tegong entry is
 * given an address in AddressManagementActivity, and the changed order is then read back by
 * entering again. Each test starts from a reset server, and UID is cleared afterwards because
 * CommonStatic outlives the test.
 */
package com.sq.sqb;

import static com.sq.sqb.Shop.popup;
import static com.sq.sqb.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sq.sqb.utilinterfaces.CommonStatic;

import shopserver.ShopServer;

/** The VIP centre and its entries, a gift order given its address. */
@RunWith(ShopTestRunner.class)
public class VipCentreTest {
    private ShopServer server;

    @Before
    public void fresh() throws Exception {
        server = Shop.fresh();
    }

    @After
    public void logout() {
        CommonStatic.UID = null;
    }

    @Test
    public void ordinaryMemberGetsTheActivationPromptAndTheQrCode() {
        CommonStatic.UID = "2";
        // A 500 ms latency keeps the member's data from arriving while the entries are tapped
        // below.
        server.latency = 500;
        Activity a = Robolectric.buildActivity(ExclusiveMembershipActivity.class).setup().get();
        // Before the member's data arrives the entries do nothing.
        for (int entry : new int[] { R.id.exclusive_tegong, R.id.exclusive_yuetixian, R.id.exclusive_erweima_ll }) {
            a.findViewById(entry).performClick();
        }
        // No screen was started: the entries are inert until the data is in.
        assertNull(shadowOf(a).getNextStartedActivity());
        // With latency 0 the remaining answers are not held back, so the waits below finish
        // quickly.
        server.latency = 0;
        // Waits for the member number, the rank label and exactly one countNotFilledAddress
        // request. These all come from separate answers.
        Shop.waitFor(() -> text(a, R.id.exclusive_cid_number).equals("880002")
                && text(a, R.id.exclusive_user_textview_ok).equals("普通会员")
                && server.requests("countNotFilledAddress").size() == 1);
        // For this ordinary member the badge ends up hidden. The agent test below expects it
        // visible with "1".
        Shop.waitFor(() -> a.findViewById(R.id.exclusive_nu_shuliang).getVisibility() == View.GONE);
        assertEquals("20.00", text(a, R.id.exclusive_membersip_money_textview));

        a.findViewById(R.id.exclusive_yuesend).performClick();
        // Sending from the balance is refused for an ordinary member with a popup asking them to
        // activate VIP. popup() returns the latest popup window shown.
        assertEquals("对不起，您还不是O粉，请先激活VIP！", text(popup().getContentView(), R.id.pop_nav_textview));
        // The popup is dismissed so the isShowing check further down refers to the QR code popup.
        popup().dismiss();

        a.findViewById(R.id.exclusive_erweima_ll).performClick();
        // After the data arrives the QR entry, inert before, opens a popup holding the QR image.
        assertTrue(popup().isShowing() && popup().getContentView().findViewById(R.id.erweima_img) != null);
    }

    @Test
    public void agentSeesItsBadgeAndEntries() {
        CommonStatic.UID = "1";
        Activity a = Robolectric.buildActivity(ExclusiveMembershipActivity.class).setup().get();
        TextView badge = (TextView) a.findViewById(R.id.exclusive_nu_shuliang);
        // The badge text and its visibility are both awaited, since the text can be set while the
        // view is still hidden.
        Shop.waitFor(() -> "1".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE
                && text(a, R.id.exclusive_user_textview_ok).equals("VIP会员"));

        a.findViewById(R.id.exclusive_cards).performClick();
        ShadowActivity.IntentForResult cards = shadowOf(a).getNextStartedActivityForResult();
        // The cards entry starts SelectCitiesDialogActivity for a result with request code 1001,
        // not as a plain start.
        assertEquals(1001, cards.requestCode);
        assertEquals(SelectCitiesDialogActivity.class.getName(), cards.intent.getComponent().getClassName());
        a.findViewById(R.id.exclusive_ljgoumai).performClick();
        // The agent is refused activation with a popup saying it is already an agent.
        assertEquals("对不起，您已经是O商，不用激活VIP！", text(popup().getContentView(), R.id.pop_nav_textview));
    }

    @Test
    public void giftOrderGetsTheChosenAddress() throws Exception {
        CommonStatic.UID = "1";
        Activity a = VipTest.enter(R.id.exclusive_tegong);
        ListView orders = (ListView) a.findViewById(R.id.specialorders_listview);
        // The agent has one gift order, still shown with its first status text.
        Shop.waitFor(() -> orders.getAdapter().getCount() == 1);
        assertEquals("未处理", text(orders.getAdapter().getView(0, null, orders), R.id.special_order_zt_textview));
        shadowOf(orders).performItemClick(0);
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The order's id travels to the address screen as the "orderid" extra.
        assertEquals("1", pick.getStringExtra("orderid"));

        Activity addresses = Robolectric.buildActivity(AddressManagementActivity.class, pick).setup().get();
        ListView list = (ListView) addresses.findViewById(R.id.address_management_listview);
        Shop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.default_img_press)).setChecked(true);
        Shop.waitFor(addresses::isFinishing);

        // Entering again reloads the orders from the server, so the new status and address show
        // what the server stored.
        Activity again = VipTest.enter(R.id.exclusive_tegong);
        ListView after = (ListView) again.findViewById(R.id.specialorders_listview);
        Shop.waitFor(() -> after.getAdapter().getCount() == 1
                && "处理中".equals(text(after.getAdapter().getView(0, null, after), R.id.special_order_zt_textview)));
        assertEquals("朝阳区望京街10号", text(after.getAdapter().getView(0, null, after), R.id.special_order_address));
    }
}
