/*
 * Drives the my-orders screen against the test server: each test creates a user and orders by
 * posting forms straight to the server, moves them between statuses with defray.do, updataPay.do
 * and evaluation.do, then opens the screen through MainActivity and taps a row's buttons. Pages 0
 * to 3 of the pager hold the orders of one status each. row() taps a page's tab and idles the main
 * looper until that page's list shows a row. Some tests change an order on the server after its
 * row is on screen, so the app acts on a stale list and must show the server's refusal.
 */
package elledor.zsw.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;


import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import elledor.zsw.supermarket.activity.CommentActivity;
import elledor.zsw.supermarket.activity.LogisticsActivity;
import elledor.zsw.supermarket.activity.MainActivity;
import elledor.zsw.supermarket.activity.MyOrderActivity;
import elledor.zsw.supermarket.activity.PayOrderActivity;
import elledor.zsw.supermarket.adapter.ViewPagerAdapter;
import elledor.zsw.supermarket.dto.LoginDto;
import elledor.zsw.supermarket.dto.OrderItemDto;
import elledor.zsw.supermarket.utils.PerformanceUtil;

/** My orders by status, and the actions on an order's row (pay, delete, confirm, logistics, comment). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends ServerTest {

    /**
     * The order of these ids fixes the order of words that buttons() joins, so the expected
     * strings list delete before pay.
     */
    private static final int[] BUTTONS = {R.id.tv_logistics, R.id.tv_comment, R.id.tv_delete, R.id.tv_again, R.id.tv_pay, R.id.tv_confirm};

    @Test
    public void myOrdersShowsEachStatusOnItsPage() throws Exception {
        LoginDto u = user();
        // This first order stays unpaid, so it becomes the first row of page 0 with its three
        // goods.
        order(u, "g04", "g05", "g06");
        String paid = order(u, "g05"), received = order(u, "g06"), done = order(u, "g01");
        pay(u, "MKTCARD-0100-D4A601", paid, received, done);
        // Status 2 puts the order on page 2, and evaluation.do then moves the order named done on
        // to page 3.
        post("updataPay.do", "orderId", received, "status", "2");
        post("updataPay.do", "orderId", done, "status", "2");
        post("evaluation.do", "id", done, "json", "[{\"goodId\":\"g01\",\"userId\":\"" + u.getUserId() + "\",\"evaluation\":\"5\",\"content\":\"好\"}]");

        MyOrderActivity orders = myOrders();
        View row = row(orders, 0);
        assertEquals("待付款", text(row, R.id.tv_status));
        assertEquals("共3件商品", text(row, R.id.tv_count));
        // The amount is the summed price of g04, g05 and g06, one of each.
        assertEquals("实付:￥12.2", text(row, R.id.tv_price));
        assertEquals("删除订单 付款", buttons(row));
        View content = row.findViewById(R.id.view_expandable_contentLayout);
        // The goods part of a row starts collapsed and opens only on a tap of the row's header.
        assertEquals(View.GONE, content.getVisibility());
        row.findViewById(R.id.view_expandable_headerlayout).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("配送时间: 明日  09:00-11:00", text(row, R.id.tv_deliverytime));
        ListView goods = (ListView) row.findViewById(R.id.listView);
        // getView(0, null, goods) builds the first goods row directly, so the test needs no layout
        // of the inner list.
        assertEquals("本地小青菜", text(goods.getAdapter().getView(0, null, goods), R.id.title));

        String[] status = {"待收货", "待评价", "已完成"};
        String[] buttons = {"查看物流 确认收货", "查看物流 评价 删除订单", ""};
        // Page i is checked against entry i - 1 of both arrays: page 1 expects the first status,
        // and page 3 expects no visible button, so "".
        for (int i = 1; i < 4; i++) {
            row = row(orders, i);
            assertEquals(status[i - 1], text(row, R.id.tv_status));
            assertEquals(buttons[i - 1], buttons(row));
        }
    }

    @Test
    public void payFromTheRowOpensPaymentOfThatOrder() throws Exception {
        LoginDto u = user();
        String id = order(u, "g05");
        MyOrderActivity orders = myOrders();
        row(orders, 0).findViewById(R.id.tv_pay).performClick();
        PayOrderActivity pay = next(orders, PayOrderActivity.class);
        assertEquals(id, ((OrderItemDto.DataEntity) pay.getIntent().getSerializableExtra("data")).getId());
        // 10.80 is the price of the single g05 in the order.
        assertEquals("10.80元", ((TextView) pay.findViewById(R.id.tv_sum)).getText().toString());
    }

    @Test
    public void deleteRemovesTheRowAndTheOrder() throws Exception {
        LoginDto u = user();
        String id = order(u, "g04");
        MyOrderActivity orders = myOrders();
        row(orders, 0).findViewById(R.id.tv_delete).performClick();
        waitForDialog("删除订单成功");
        // The page held only this order, so a successful delete leaves its adapter empty.
        assertEquals(0, list(orders, 0).getAdapter().getCount());
        assertFalse(post("getOrders.do", "userId", u.getUserId(), "status", "0").contains(id));
    }

    @Test
    public void confirmReceiptMovesTheOrderToBeCommented() throws Exception {
        LoginDto u = user();
        String id = order(u, "g04");
        pay(u, "MKTCARD-0100-D4A602", id);
        MyOrderActivity orders = myOrders();
        // A paid order sits on page 1, the only page whose rows show the confirm button.
        row(orders, 1).findViewById(R.id.tv_confirm).performClick();
        waitForDialog("是否确认收货?");
        clickDialog(R.id.confirm_button);
        waitForDialog("确认收货成功");
        // A confirmed order leaves page 1 and shows up first on page 2, on the app and on the
        // server alike.
        assertEquals(0, list(orders, 1).getAdapter().getCount());
        assertEquals("待评价", text(row(orders, 2), R.id.tv_status));
        assertTrue(post("getOrders.do", "userId", u.getUserId(), "status", "2").contains(id));
    }

    @Test
    public void logisticsShowsTwoGoodsThenAllAndTheSteps() throws Exception {
        LoginDto u = user();
        String id = order(u, "g04", "g05", "g06");
        pay(u, "MKTCARD-0100-D4A603", id);
        post("updataPay.do", "orderId", id, "status", "2");
        MyOrderActivity orders = myOrders();
        row(orders, 2).findViewById(R.id.tv_logistics).performClick();
        final LogisticsActivity logistics = next(orders, LogisticsActivity.class);
        final ListView steps = (ListView) logistics.findViewById(R.id.lv_logistics);
        // The steps load after the screen opens, so the test idles until the list has a row.
        waitUntil("the steps", new Callable<Boolean>() {
            public Boolean call() {
                return steps.getChildCount() > 0;
            }
        });
        assertEquals("订单已签收，感谢您的惠顾", text(steps.getChildAt(0), R.id.itv_content));
        ListView goods = (ListView) logistics.findViewById(R.id.lv_goods);
        // With three goods the list starts with two of them; ll_showall expands it to all three
        // and then hides itself.
        assertEquals(2, goods.getAdapter().getCount());
        logistics.findViewById(R.id.ll_showall).performClick();
        assertEquals(3, goods.getAdapter().getCount());
        assertEquals(View.GONE, logistics.findViewById(R.id.ll_showall).getVisibility());
    }

    @Test
    public void commentSendsStarsAndTextOfEachGood() throws Exception {
        LoginDto u = user();
        String id = order(u, "g04", "g05");
        pay(u, "MKTCARD-0100-D4A604", id);
        post("updataPay.do", "orderId", id, "status", "2");
        MyOrderActivity orders = myOrders();
        row(orders, 2).findViewById(R.id.tv_comment).performClick();
        CommentActivity comment = next(orders, CommentActivity.class);
        // Idling lets the goods list fill, so its first row exists before it is edited.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first good is rated and described; the second is sent untouched, and the server
        // stores 0 stars and its default text for it.
        View first = ((ListView) comment.findViewById(R.id.listView)).getChildAt(0);
        ((RatingBar) first.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) first.findViewById(R.id.iet_comment)).setText("很新鲜");
        comment.findViewById(R.id.tv_confirm).performClick();
        waitForDialog("评论订单成功!");
        clickDialog(R.id.confirm_button);
        assertTrue(comment.isFinishing());
        assertTrue(post("getOrders.do", "userId", u.getUserId(), "status", "3").contains(id));
        assertTrue(post("evaluations.do", "id", "g04").contains("\"content\":\"很新鲜\",\"evaluation\":4"));
        assertTrue(post("evaluations.do", "id", "g05").contains("\"content\":\"用户未填写评价内容\",\"evaluation\":0"));
    }

    @Test
    public void logisticsBeforeTheGoodsLeaveOrOfAGoneOrderCloseTheScreen() throws Exception {
        LoginDto u = user();
        String paid = order(u, "g04"), received = order(u, "g05");
        pay(u, "MKTCARD-0100-D4A605", paid, received);
        post("updataPay.do", "orderId", received, "status", "2");
        MyOrderActivity orders = myOrders();
        // This order is paid but not received, so the screen finds no logistics, shows a dialog
        // and closes once it is confirmed.
        row(orders, 1).findViewById(R.id.tv_logistics).performClick();
        LogisticsActivity logistics = next(orders, LogisticsActivity.class);
        waitForDialog("暂时没有物流信息!");
        clickDialog(R.id.confirm_button);
        assertTrue(logistics.isFinishing());

        // The row is taken before the server sets the order to -1, so the tap below acts on an
        // order the server no longer accepts.
        View row = row(orders, 2);
        post("updataPay.do", "orderId", received, "status", "-1");
        row.findViewById(R.id.tv_logistics).performClick();
        logistics = next(orders, LogisticsActivity.class);
        waitForDialog("查看物流失败");
        clickDialog(R.id.confirm_button);
        assertTrue(logistics.isFinishing());
    }

    @Test
    public void actionsOnAStaleListTheServerRefusesSayFailed() throws Exception {
        LoginDto u = user();
        String unpaid = order(u, "g04"), paid = order(u, "g05"), received = order(u, "g06");
        pay(u, "MKTCARD-0100-D4A606", paid, received);
        post("updataPay.do", "orderId", received, "status", "2");
        MyOrderActivity orders = myOrders();
        View row = row(orders, 0);
        // The server drops the order after its row is shown, so the delete fails and the row stays
        // in the list.
        post("updataPay.do", "orderId", unpaid, "status", "-1");
        row.findViewById(R.id.tv_delete).performClick();
        waitForDialog("删除订单失败");
        assertEquals(1, list(orders, 0).getAdapter().getCount());

        row = row(orders, 1);
        row.findViewById(R.id.tv_confirm).performClick();
        // Cancelling the confirm dialog must close it without changing the order, which the server
        // still lists with status 1.
        clickDialog(R.id.cancel_button);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(post("getOrders.do", "userId", u.getUserId(), "status", "1").contains(paid));
        // The server already holds the order at status 2, so the app's confirm is refused and page
        // 1 keeps its row.
        post("updataPay.do", "orderId", paid, "status", "2");
        row.findViewById(R.id.tv_confirm).performClick();
        clickDialog(R.id.confirm_button);
        waitForDialog("确认收货失败");
        assertEquals(1, list(orders, 1).getAdapter().getCount());

        row(orders, 2).findViewById(R.id.tv_comment).performClick();
        CommentActivity comment = next(orders, CommentActivity.class);
        // An empty evaluation list, posted before the app sends its own, makes the server refuse
        // the app's comment, and the screen stays open.
        post("evaluation.do", "id", received, "json", "[]");
        comment.findViewById(R.id.tv_confirm).performClick();
        waitForDialog("评论订单失败");
        assertFalse(comment.isFinishing());
    }

    @Test
    public void myOrdersComesBackAfterRotationAndLeavesQuietly() throws Exception {
        order(user(), "g04");
        // recreate() rebuilds the activity as a rotation would, and the page fragment is then
        // found by the tag that a FragmentPagerAdapter gives page 0.
        ActivityController<MyOrderActivity> orders = Robolectric.buildActivity(MyOrderActivity.class).setup().recreate();
        final ListView list = (ListView) orders.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView().findViewById(R.id.listView);
        waitUntil("the unpaid order", new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0 && "待付款".equals(text(list.getChildAt(0), R.id.tv_status));
            }
        });
        // A second screen is started and destroyed while its requests hang on the silent port;
        // failAll then delivers their failures to the destroyed screen, and the test passes if
        // none of them throws.
        ServerSocket silent = silent();
        Robolectric.buildActivity(MyOrderActivity.class).setup().pause().stop().destroy();
        failAll(silent);
    }

    @Test
    public void orderListRefusedClosesTheScreen() throws Exception {
        LoginDto nobody = new LoginDto();
        // An id unknown to the server makes it refuse the order list, so the screen shows a
        // failure dialog and finishes on confirm.
        nobody.setUserId("u-unknown");
        PerformanceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), nobody);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitForDialog("获取订单列表失败");
        clickDialog(R.id.confirm_button);
        assertTrue(orders.isFinishing());
    }

    // ---- helpers ----

    /** A new user with a default address, stored as the app's logged-in user. */
    private static LoginDto user() throws Exception {
        LoginDto user = loggedInUser();
        // Type "1" makes this the user's default address.
        post("addAddr.do", "userId", user.getUserId(), "recipients", "王芳", "mobilePhone", user.getTel(), "area", "雁塔区",
                "community", "小寨", "address", "1号楼", "type", "1");
        return user;
    }

    /** Places an unpaid order of one of each good, to be delivered tomorrow morning; returns its id. */
    private static String order(LoginDto u, String... goodIds) throws Exception {
        // With (?s) the dot also matches line breaks, and the lazy prefix keeps the first "id"
        // value in the answer; if nothing matches, replaceAll returns the whole answer unchanged.
        String address = post("addrList.do", "userId", u.getUserId()).replaceAll("(?s).*?\"id\":\"([^\"]+)\".*", "$1");
        StringBuilder list = new StringBuilder();
        for (String g : goodIds) {
            // For "g04", "g05" this builds {"goodId":"g04","num":1},{"goodId":"g05","num":1}, one
            // of each good.
            list.append(list.length() > 0 ? "," : "").append("{\"goodId\":\"").append(g).append("\",\"num\":1}");
        }
        String answer = post("payment.do", "order", "{\"userId\":\"" + u.getUserId() + "\",\"list\":[" + list
                + "],\"address\":{\"id\":\"" + address + "\"},\"deliveryDay\":\"明日\",\"deliverytime\":\"09:00-11:00\"}");
        // The first "id" in the payment answer is taken as the new order's id.
        return answer.replaceAll("(?s).*?\"id\":\"([^\"]+)\".*", "$1");
    }

    /** Puts a prepaid card on the user's balance and pays the orders from it. */
    private static void pay(LoginDto u, String card, String... orderIds) throws Exception {
        // The card tops up the user's balance, and each order is then paid from that balance.
        post("qr.do", "content", card, "userId", u.getUserId());
        for (String id : orderIds) {
            post("defray.do", "orderId", id, "boolBalance", "1", "payType", "1");
        }
    }

    /** MainActivity → the personal tab → its my-orders row. */
    private static MyOrderActivity myOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_personal).performClick();
        // Idling lets the personal tab build its view, so ll_orders exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_orders).performClick();
        return next(main, MyOrderActivity.class);
    }

    private static ListView list(MyOrderActivity orders, int page) {
        ViewPager pager = (ViewPager) orders.findViewById(R.id.pager);
        // The adapter item for the page is its fragment, and the fragment's own view holds the
        // list.
        return (ListView) ((ViewPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.listView);
    }

    /** Taps the tab of the page and waits for its first row, as the list shows it. */
    private static View row(MyOrderActivity orders, int page) throws Exception {
        ((LinearLayout) orders.findViewById(R.id.hsv_content)).getChildAt(page).performClick();
        final ListView list = list(orders, page);
        waitUntil("orders of page " + page, new Callable<Boolean>() {
            public Boolean call() {
                // Both checks are needed: the adapter may hold orders before the list has laid out
                // any child rows.
                return list.getAdapter().getCount() > 0 && list.getChildCount() > 0;
            }
        });
        return list.getChildAt(0);
    }

    /** The words of the row's buttons that are shown. */
    private static String buttons(View row) {
        StringBuilder b = new StringBuilder();
        for (int id : BUTTONS) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                // The words are joined by single spaces, so a row with no visible button gives "".
                b.append(b.length() > 0 ? " " : "").append(text(row, id));
            }
        }
        return b.toString();
    }
}
