/*
 * Checks the notice list and the single-notice screen as the home tab's notice button opens them
 * for circle 3. The first test adds one notice to the server, waits for the list to show it,
 * clicks it, and builds NoticeMsgActivity from the started intent to check its title, type and
 * body. The second test checks the toast and the empty list when there is no notice.
 */
package com.sq.sqb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The home tab's notice button -> the circle's notices -> one notice. */
@RunWith(ShopTestRunner.class)
public class NoticeTest {

    /** What the home tab's notice button opens, in the circle of id circleId. */
    private static Intent fromHome(String circleId) {
        // Tabs.open builds the tabs for the circle, and Tabs.opens returns the intent that the
        // notice view starts.
        return Tabs.opens(Tabs.open(circleId), R.id.notice_ll);
    }

    @Test
    public void listsTheCirclesNoticesAndOpensOne() throws Exception {
        ShopServer server = Shop.fresh();
        // Every property is stored as a string, including the adddate and senddate timestamps.
        JsonObject n = new JsonObject();
        n.addProperty("id", "70");
        n.addProperty("admin_id", "13");
        n.addProperty("typename", "停水通知");
        n.addProperty("title", "周六上午停水");
        n.addProperty("adddate", "1735689600");
        n.addProperty("senddate", "1735700000");
        n.addProperty("description", "因管道检修，周六八点至十二点停水。");
        n.addProperty("pic", "banner.png");
        server.list("notices").add(n);

        NoticeActivity list = Robolectric.buildActivity(NoticeActivity.class, fromHome("3")).setup().get();
        ListView rows = list.findViewById(R.id.notice_listview);
        Shop.waitFor(() -> rows.getAdapter().getCount() == 1);
        TextView title = rows.getAdapter().getView(0, null, rows).findViewById(R.id.notices_item_titles);
        assertEquals("周六上午停水", title.getText().toString());

        // Clicking row 0 passes the notice's typename as the MSG extra.
        rows.performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NoticeMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("停水通知", next.getStringExtra("MSG"));

        NoticeMsgActivity msg = Robolectric.buildActivity(NoticeMsgActivity.class, next).setup().get();
        TextView titles = msg.findViewById(R.id.notice_titles);
        // The detail screen fills its title after start, so the title is waited on.
        Shop.waitFor(() -> titles.getText().length() > 0);
        assertEquals("周六上午停水", titles.getText().toString());
        assertEquals("停水通知", ((TextView) msg.findViewById(R.id.notice_msg_title_tel_t)).getText().toString());
        ListView body = msg.findViewById(R.id.notice_msg_listview);
        // The description is shown in the first row of the body list.
        TextView text = body.getAdapter().getView(0, null, body).findViewById(R.id.notice_item_msg_text);
        assertEquals("因管道检修，周六八点至十二点停水。", text.getText().toString());
    }

    @Test
    public void aCircleWithoutNoticesSaysSo() throws Exception {
        Shop.fresh();
        NoticeActivity list = Robolectric.buildActivity(NoticeActivity.class, fromHome("3")).setup().get();
        // The toast is waited on rather than read at once, because it follows the server reply.
        Shop.waitFor(() -> "当前没有公告".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter exists but holds no rows.
        assertEquals(0, ((ListView) list.findViewById(R.id.notice_listview)).getAdapter().getCount());
    }
}
