/*
 * Robolectric tests that drive the supermarket app's cart, checkout, payment, recharge and
 * prepaid-card screens against the market server that ServerTest provides. Each test logs a user
 * in, seeds cart lines, addresses or orders through post(...), builds an activity, and then clicks
 * views, waiting on toasts, dialogs, list rows or view text until the screen reacts. Screens
 * reached by a click are taken from the intent the previous activity started, via next or
 * waitForNext. Two pieces of static state outlive a test, PayTask.answer and the server field, and
 * restore resets both after every test.
 */
package elledor.zsw.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import elledor.zsw.supermarket.activity.AddressActivity;
import elledor.zsw.supermarket.activity.CaptureActivity;
import elledor.zsw.supermarket.activity.CardRechargeActivity;
import elledor.zsw.supermarket.activity.GoodDetailActivity;
import elledor.zsw.supermarket.activity.MainActivity;
import elledor.zsw.supermarket.activity.MyOrderActivity;
import elledor.zsw.supermarket.activity.OrderConfirmActivity;
import elledor.zsw.supermarket.activity.OrderPreviewActivity;
import elledor.zsw.supermarket.activity.PayOrderActivity;
import elledor.zsw.supermarket.activity.PayResultActivity;
import elledor.zsw.supermarket.activity.RechargeActivity;
import elledor.zsw.supermarket.dto.AddressDto;
import elledor.zsw.supermarket.dto.CartListDto;
import elledor.zsw.supermarket.dto.LoginDto;
import elledor.zsw.supermarket.dto.MyInfoDto;
import elledor.zsw.supermarket.dto.OrderPreviewDto;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import market.server.MarketServer;

/** Cart, checkout, address pick, payment, delivery time, pay result, recharge and prepaid cards. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest extends ServerTest {

    /**
     * A PayTask answer that the app treats as paid: with it set, paying or recharging reaches the
     * success screen, while the UNPAID default gives 支付失败 or 充值失败.
     */
    private static final String PAID = "resultStatus={9000};memo={};result={}";
    /**
     * Holds the suite's server while slots() swaps in a server of the test's own; it stays null in
     * tests that never call slots().
     */
    private MarketServer shared;

    @After
    public void restore() {
        // PayTask.answer is static, so a test that set PAID would otherwise leave later tests
        // paying successfully.
        PayTask.answer = PayTask.UNPAID;
        // Only a test that called slots() has a private server, so only that server is stopped and
        // the shared one put back.
        if (shared != null) {
            server.stop();
            server = shared;
        }
    }

    @Test
    public void cartSelectsDeletesAndOpensGood() throws Exception {
        String id = user();
        // Adding the same good with the same service twice gives one cart row with a count of 2,
        // not two rows.
        for (int i = 0; i < 2; i++) {
            post("addCart.do", "userId", id, "goodsId", "g07", "serviceStr", "切片");
        }
        cart(id, "g01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_cart).performClick();
        // Two rows: g07 with 切片 and g01 with no service.
        ListView list = rows(main, 2);
        assertEquals("可选服务:切片", text(list.getChildAt(0), R.id.service));
        // Pressing delete with nothing ticked is refused with a toast.
        main.findViewById(R.id.tv_right).performClick();
        waitForToast("请选择要删除的项目!");
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        // Ticking the g07 row sums its price times its count.
        assertEquals("共37.6元", text(main, R.id.tv_sum)); // 2 × 18.8
        main.findViewById(R.id.tv_pay).performClick();
        // The preview opened from the cart carries each ticked row's count.
        assertEquals("2", text(rows(next(main, OrderPreviewActivity.class), 1).getChildAt(0), R.id.et_num)); // the cart's count
        list.getChildAt(1).findViewById(R.id.checkBox).performClick();
        // Adding g01 brings the sum to 50.4, so g01 costs 12.8.
        assertEquals("共50.4元", text(main, R.id.tv_sum));
        // Unticking g01 takes it back out, leaving only g07 ticked for the delete.
        list.getChildAt(1).findViewById(R.id.checkBox).performClick();
        assertEquals("共37.6元", text(main, R.id.tv_sum));
        // With g07 ticked, delete removes that row on the server and in the list.
        main.findViewById(R.id.tv_right).performClick();
        waitForDialog("删除商品成功!");
        clickDialog(R.id.confirm_button);
        rows(main, 1);
        assertEquals("", text(list.getChildAt(0), R.id.service));
        // The remaining g01 row is not ticked, so the sum drops to zero.
        assertEquals("共0.0元", text(main, R.id.tv_sum));
        String cart = post("cartList.do", "userId", id);
        assertTrue(cart.contains("g01") && !cart.contains("g07"));
        // A row's layout opens the good's detail, passing the good id as the "id" extra.
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        assertEquals("g01", next(main, GoodDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void cartActsOnlyOnTheRowsStillSelected() throws Exception {
        String id = user();
        cart(id, "g01", "g02");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.main_cart).performClick();
        ListView list = rows(main, 2);
        // The select-all box shares the id checkBox with the rows' boxes, so it is found through
        // the pay button's parent, not the activity root.
        View all = ((View) main.findViewById(R.id.tv_pay).getParent()).findViewById(R.id.checkBox);
        all.performClick();
        // Select-all ticks both rows: 12.8 for g01 plus 19.9 for g02.
        assertEquals("共32.7元", text(main, R.id.tv_sum));
        all.performClick();
        assertEquals("共0.0元", text(main, R.id.tv_sum));
        main.findViewById(R.id.tv_right).performClick();
        waitForToast("请选择要删除的项目!");
        // With nothing ticked, both delete and pay are refused.
        main.findViewById(R.id.tv_pay).performClick();
        waitForToast("请至少选择一件商品");
        // Only g02 is ticked and then ordered.
        list.getChildAt(1).findViewById(R.id.checkBox).performClick();
        main.findViewById(R.id.tv_pay).performClick();
        OrderPreviewActivity preview = next(main, OrderPreviewActivity.class);
        rows(preview, 1);
        preview.findViewById(R.id.tv_confirm).performClick();
        waitForNext(preview, OrderConfirmActivity.class);
        String cart = post("cartList.do", "userId", id);
        // Confirming the preview removes the ordered row from the server's cart and leaves the
        // unticked one.
        assertTrue(cart.contains("g01") && !cart.contains("g02"));

        controller.pause().resume(); // back on the cart: it reloads, and a row ticked meanwhile
        // This tick lands on the old row view while the reload is still pending.
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        View reloaded = rows(main, 1).getChildAt(0);
        // The reloaded row's box must match the select flag of the adapter's item, so a tick made
        // before the reload cannot leave the box and the data disagreeing.
        assertEquals(((CartListDto.DataEntity) list.getAdapter().getItem(0)).isSelect(),
                ((CompoundButton) reloaded.findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void aCartTheServerRefusesLeadsHome() throws Exception {
        // A user id the server does not know makes cartList.do fail.
        LoginDto nobody = new LoginDto();
        nobody.setUserId("nobody");
        PerformanceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), nobody);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_cart).performClick();
        waitForDialog("获取购物车列表失败");
        clickDialog(R.id.confirm_button);
        // Confirming the failure dialog closes it and switches the main screen back to the home
        // tab.
        assertNull(dialogText(R.id.title_text));
        assertTrue(((RadioButton) main.findViewById(R.id.mian_home)).isChecked());
    }

    @Test
    public void buyingAGoodPreviewsItsOrder() throws Exception {
        user();
        GoodDetailActivity good = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent().putExtra("id", "g07")).setup().get();
        // Waits for the loaded name so that 立即购买 acts on the fetched good.
        shows(good, R.id.tv_name, "冷鲜猪五花肉");
        good.findViewById(R.id.tv_buy).performClick();
        OrderPreviewActivity preview = next(good, OrderPreviewActivity.class);
        View row = rows(preview, 1).getChildAt(0);
        // Lowering the count leaves nothing to order, so confirming is refused; two adds then
        // bring the line to the count of 2 that the confirm screen shows.
        row.findViewById(R.id.tvreduce).performClick();
        preview.findViewById(R.id.tv_confirm).performClick();
        waitForToast("请至少选择一件商品");
        row.findViewById(R.id.tvadd).performClick();
        row.findViewById(R.id.tvadd).performClick();
        ((ListView) row.findViewById(R.id.mListView)).getChildAt(0).findViewById(R.id.checkBox).performClick();
        preview.findViewById(R.id.tv_confirm).performClick();
        OrderConfirmActivity confirm = waitForNext(preview, OrderConfirmActivity.class);
        assertEquals("共1件商品", text(confirm, R.id.tv_count));
        // 2 × 18.80 gives 37.60, with no delivery fee added before a time is chosen.
        assertEquals("合计:￥37.60", text(confirm, R.id.tv_sum));
        // The confirm screen receives the preview answer as the serializable "data" extra, with
        // each line's count and service.
        OrderPreviewDto.DataEntity.ListEntity line = ((OrderPreviewDto) confirm.getIntent().getSerializableExtra("data")).getData().getList().get(0);
        assertEquals("2 切片", line.getNum() + " " + line.getServiceStr());
    }

    @Test
    public void confirmingAnOrderTakesTimeThenOffersPayment() throws Exception {
        String id = user();
        // Type "1" makes this the default address, so the confirm screen fills in 张三 without a
        // pick.
        address(id, "张三", "1");
        OrderConfirmActivity confirm = confirm(id, "g01", 4);
        assertEquals("张三", text(confirm, R.id.tv_name));
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Confirming without a delivery time shakes the time view and shows a toast.
        assertNotNull(confirm.findViewById(R.id.tv_time).getAnimation());
        waitForToast("请选择配送时间");
        confirm.findViewById(R.id.tv_time).performClick();
        pick(wheel(), 1);
        // The day the wheel offers at index 1 is shown as 明日 with that day's first slot.
        assertEquals("明日  09:00-11:00", text(confirm, R.id.tv_time));
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitForDialog("提交订单成功");
        clickDialog(R.id.confirm_button);
        assertNotNull(next(confirm, PayOrderActivity.class));
        // The new order is stored with status "0" and keeps the chosen day.
        assertTrue(post("getOrders.do", "userId", id, "status", "0").contains("\"deliveryDay\":\"明日\""));
    }

    @Test
    public void pickingAnAddressFillsTheOrder() throws Exception {
        String id = user();
        // Type "0" is not a default address, so the confirm screen starts with no recipient.
        address(id, "李四", "0");
        OrderConfirmActivity confirm = confirm(id, "g01", 1);
        confirm.findViewById(R.id.tv_time).performClick();
        pick(wheel(), 1);
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertNotNull(confirm.findViewById(R.id.ll_address).getAnimation());
        waitForToast("请选择收货地址");
        confirm.findViewById(R.id.ll_address).performClick();
        // The request is peeked, not taken, so its intent is still at hand when the result is
        // delivered back.
        Intent asked = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        AddressActivity address = next(confirm, AddressActivity.class);
        ListView list = rows(address, 1);
        // Tapping a row returns that address as the activity result and finishes the list.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowActivity picked = shadowOf(address);
        assertTrue(address.isFinishing());
        // Robolectric does not send the result back on its own, so it is handed to the confirm
        // screen here.
        shadowOf(confirm).receiveResult(asked, picked.getResultCode(), picked.getResultIntent());
        assertEquals("李四", text(confirm, R.id.tv_name));
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitForDialog("提交订单成功");
        // The order submitted after the pick is stored with the picked recipient.
        assertTrue(post("getOrders.do", "userId", id).contains("李四"));
    }

    @Test
    public void deliveryFeeFollowsDayAndPrice() throws Exception {
        slots("24:00-24:30"); // a slot at midnight tonight, so today always has one
        String id = user();
        OrderConfirmActivity small = confirm(id, "g01", 1);
        small.findViewById(R.id.tv_time).performClick();
        pick(wheel(), 0);
        // One g01 at 12.80, plus the 5 yuan same-day charge and the 5 yuan delivery fee, makes
        // 22.80.
        assertEquals("今日速达 5 元\n配送费 5 元", text(small, R.id.tv_deliveryfee));
        assertEquals("合计:￥22.80", text(small, R.id.tv_sum));
        OrderConfirmActivity big = confirm(id, "g02", 2);
        big.findViewById(R.id.tv_time).performClick();
        pick(wheel(), 1);
        // Two g02 come to 39.80, and at that price both charges drop to 0.
        assertEquals("今日速达 0 元\n配送费 0 元", text(big, R.id.tv_deliveryfee));
        assertEquals("合计:￥39.80", text(big, R.id.tv_sum));
    }

    @Test
    public void payingFromTheBalanceOrThroughAlipay() throws Exception {
        String id = user();
        ActivityController<PayOrderActivity> payment = Robolectric.buildActivity(PayOrderActivity.class,
                new Intent().putExtra("pay", order(id, "明日", "09:00-11:00"))).setup();
        PayOrderActivity pay = payment.get();
        shows(pay, R.id.tv_other, "30.60元"); // the layout's own text is 0.00元, so wait for the answer's
        // A new user has no balance, so the whole 30.60 falls to the other payment channel.
        assertEquals("0.00元", text(pay, R.id.tv_balance));
        pay.findViewById(R.id.tv_confirm).performClick();
        // With a zero balance the app goes to PayTask, whose default answer is unpaid.
        waitForDialog("支付失败");
        clickDialog(R.id.confirm_button);
        // Redeeming the card through qr.do credits the user's balance directly on the server.
        post("qr.do", "userId", id, "content", "MKTCARD-0100-C0E1A2");
        payment.pause().resume(); // back on the screen with the card's 100.00 in the balance
        shows(pay, R.id.tv_balance, "100.00元");
        // The 100.00 balance covers the 30.60 order, so nothing is left to pay by other means.
        assertEquals("0.00元", text(pay, R.id.tv_other));
        pay.findViewById(R.id.tv_confirm).performClick();
        waitForNext(pay, PayResultActivity.class);
        // 100.00 − 30.60 = 69.40 is taken from the balance.
        assertEquals(69.4, balance(id), 0.001);
        // The same order cannot be paid twice; the server refuses and the app shows its message.
        pay.findViewById(R.id.tv_confirm).performClick();
        waitForDialog("该订单已经支付成功,无需再次支付");
    }

    @Test
    public void anExpiredOrderTakesANewTimeBeforePaying() throws Exception {
        slots("00:00-08:00"); // today's one slot has begun: an order for it has expired, and today has none left
        String id = user();
        // The order is made for 今日 in the slot that has already begun.
        final PayOrderActivity pay = pay(order(id, "今日", "00:00-08:00"));
        waitUntil("the balance", new Callable<Boolean>() {
            public Boolean call() {
                // Paying before the screen has fetched the balance would test the wrong path, so
                // the test waits for the amount text.
                return text(pay, R.id.tv_other).length() > 0;
            }
        });
        pay.findViewById(R.id.tv_confirm).performClick();
        waitForDialog("订单已过期,请重新选择配送时间!");
        clickDialog(R.id.confirm_button);
        Dialog wheel = wheel();
        // Index 0 is today, which has no slot left after 00:00-08:00 has begun, so the choice is
        // refused and the wheel stays.
        pick(wheel, 0);
        waitForToast("选择的时间不合法!请重新选择");
        pick(wheel, 1);
        // 明日 is accepted, so the app pays again at once, and that payment fails under the unpaid
        // PayTask answer.
        waitForDialog("支付失败");
        waitForToast("重新选择配送时间成功,现在进行支付");
        // The re-pick is saved on the server even though the payment failed.
        assertTrue(post("getOrders.do", "userId", id).contains("\"deliveryDay\":\"明日\""));
    }

    @Test
    public void payResultLeadsToOrdersOrHome() throws Exception {
        PayTask.answer = PAID;
        PayOrderActivity pay = pay(order(user(), "明日", "09:00-11:00"));
        pay.findViewById(R.id.tv_confirm).performClick();
        PayResultActivity result = waitForNext(pay, PayResultActivity.class);
        waitForToast("支付成功");
        // 查看订单 finishes the result screen and opens the order list.
        result.findViewById(R.id.mTvOrder).performClick();
        assertTrue(result.isFinishing());
        assertNotNull(next(result, MyOrderActivity.class));
        // A result screen built without extras still offers the way home.
        result = Robolectric.buildActivity(PayResultActivity.class).setup().get();
        result.findViewById(R.id.mTvMain).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home is started with CLEAR_TOP, so the screens above MainActivity are cleared, and the
        // result screen finishes.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && result.isFinishing());
    }

    @Test
    public void rechargeAsksAlipayForTheAmount() throws Exception {
        user();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's imageView3 opens the recharge screen.
        main.findViewById(R.id.imageView3).performClick();
        RechargeActivity recharge = next(main, RechargeActivity.class);
        EditText money = (EditText) recharge.findViewById(R.id.et_money);
        // An empty amount, zero and a non-integer amount are each refused with a shake and the
        // same toast.
        for (String amount : Arrays.asList("", "0", "12.5")) {
            money.setText(amount);
            // Clearing the previous shake makes each assertNotNull see a new animation from this
            // click.
            money.clearAnimation();
            recharge.findViewById(R.id.tv_confirm).performClick();
            assertNotNull(money.getAnimation());
            waitForToast("请输入任意金额进行充值");
        }
        money.setText("50");
        recharge.findViewById(R.id.tv_confirm).performClick();
        // The amount 50 is accepted, but the default PayTask answer makes the recharge fail.
        waitForToast("充值失败");
        PayTask.answer = PAID;
        recharge.findViewById(R.id.tv_confirm).performClick();
        // With PAID, the same click reaches the result screen showing 充值成功.
        assertEquals("充值成功", text(waitForNext(recharge, PayResultActivity.class), R.id.tv_result));
    }

    @Test
    public void scanningAPrepaidCardAddsItsValue() throws Exception {
        String id = user();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.tv_scan).performClick();
        CaptureActivity capture = next(recharge, CaptureActivity.class);
        // Reads the capture screen's private camera so the preview size and callback are those the
        // screen uses.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is drawn to fill the whole preview frame.
        BitMatrix qr = new QRCodeWriter().encode("MKTCARD-0100-C0E1A3", BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 preview frame: width × height luma bytes followed by half as many chroma
        // bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 leaves the chroma bytes neutral; the loop below overwrites the luma plane.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luma 0 and light ones 255, the row-major plane a decoder
                // reads.
                frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        ((ShadowCamera) Shadow.extract(camera)).invokePreviewCallback(frame);
        // Decoding the frame opens the card screen with the scanned text.
        CardRechargeActivity card = next(capture, CardRechargeActivity.class);
        // This card shows 100.0, and confirming credits exactly that amount.
        shows(card, R.id.mTvMoney, "100.0");
        card.findViewById(R.id.mTvConfirm).performClick();
        waitForDialog("消费卡充值成功!");
        assertEquals(100.0, balance(id), 0.001);
    }

    @Test
    public void usedCardsAndSecondCardsAreRefused() throws Exception {
        String id = user();
        // The server already holds this card as used.
        card("MKTCARD-0050-55E0C9");
        waitForDialog("该充值卡已使用!");
        post("qr.do", "userId", id, "content", "MKTCARD-0100-C0E1A4");
        // After one card has been redeemed, a second different card is refused for the same user.
        card("MKTCARD-0100-C0E1A5");
        waitForDialog("每个用户只能充值一次!");
        // Only the card redeemed through qr.do counted.
        assertEquals(100.0, balance(id), 0.001);
    }

    private static String user() throws Exception {
        // Registers a user, stores them as logged in and returns the id.
        return loggedInUser().getUserId();
    }

    /** From here on a server of the test's own whose delivery slots are these. */
    private void slots(String... times) throws Exception {
        // Starts from the default data file and replaces only deliveryTimes, keeping goods, users
        // and everything else.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(MarketServer.DEFAULT_DATA).toPath()), "UTF-8")).getAsJsonObject();
        data.add("deliveryTimes", new Gson().toJsonTree(times));
        File file = File.createTempFile("market-data", ".json");
        // The temporary file is removed when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        // The suite's server is set aside before the field is replaced, so restore can stop this
        // one and put it back.
        shared = server;
        server = MarketServer.start(0, file.getPath());
        // The new server's url is published in the market.server system property.
        System.setProperty("market.server", server.url());
    }

    private static void cart(String userId, String... goods) throws Exception {
        for (String good : goods) {
            // Each good is added once with an empty service, giving rows with a count of 1.
            post("addCart.do", "userId", userId, "goodsId", good, "serviceStr", "");
        }
    }

    private static String address(String userId, String name, String type) throws Exception {
        post("addAddr.do", "userId", userId, "recipients", name, "mobilePhone", "13800000000", "area", "雁塔区",
                "community", "幸福小区", "address", "1号楼", "type", type);
        // Returns the id of the first address in addrList.do's answer, the only one when the user
        // had none before.
        return new Gson().fromJson(post("addrList.do", "userId", userId), AddressDto.class).getData().get(0).getId();
    }

    /** The confirm screen of an order of num of the good, as the preview hands it on. */
    private static OrderConfirmActivity confirm(String userId, String good, int num) throws Exception {
        // The order JSON is built by string concatenation, so the ids and counts are used exactly
        // as given.
        String order = "{\"userId\":\"" + userId + "\",\"list\":[{\"goodId\":\"" + good + "\",\"num\":\"" + num + "\"}]}";
        // pay.do answers with the preview that OrderConfirmActivity expects as its "data" extra.
        OrderPreviewDto preview = new Gson().fromJson(post("pay.do", "order", order), OrderPreviewDto.class);
        return Robolectric.buildActivity(OrderConfirmActivity.class, new Intent().putExtra("data", preview)).setup().get();
    }

    /** A new order of two g01 (25.60 + 5.00 delivery), as payment.do answers the confirm screen. */
    private static OrderPreviewDto order(String userId, String day, String time) throws Exception {
        // Each call adds a default 王五 address and uses the first id the server lists.
        String order = "{\"userId\":\"" + userId + "\",\"deliveryDay\":\"" + day + "\",\"deliverytime\":\"" + time
                + "\",\"address\":{\"id\":\"" + address(userId, "王五", "1") + "\"},\"list\":[{\"goodId\":\"g01\",\"num\":\"2\"}]}";
        // payment.do stores the order and answers with the DTO that PayOrderActivity reads from
        // its "pay" extra.
        return new Gson().fromJson(post("payment.do", "order", order), OrderPreviewDto.class);
    }

    private static PayOrderActivity pay(OrderPreviewDto order) {
        return Robolectric.buildActivity(PayOrderActivity.class, new Intent().putExtra("pay", order)).setup().get();
    }

    private static void card(String qr) {
        // Only setup is needed: the card screen sends the "data" text on start, so each call
        // redeems that card.
        Robolectric.buildActivity(CardRechargeActivity.class, new Intent().putExtra("data", qr)).setup();
    }

    private static double balance(String userId) throws Exception {
        // myInfo.do takes the user id as "id", not "userId".
        return new Gson().fromJson(post("myInfo.do", "id", userId), MyInfoDto.class).getData().getBalance();
    }

    /** Idles until the view shows the text. */
    private static void shows(final Activity activity, final int id, final String text) throws Exception {
        waitUntil(text, new Callable<Boolean>() {
            public Boolean call() {
                View view = activity.findViewById(id);
                // The view may not be inflated yet, so a null view counts as not shown.
                return view != null && text.equals(((TextView) view).getText().toString());
            }
        });
    }

    /** The wheel of delivery times, once the server's slots are in. */
    private static Dialog wheel() throws Exception {
        waitUntil("the time wheel", new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only a showing dialog containing the day picker counts as the wheel; dialogs
                // from earlier in the test are skipped.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dDayPicker) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the day (0 今日, 1 明日) on the wheel, keeps its first slot and confirms. */
    private static void pick(Dialog wheel, int day) {
        View picker = wheel.findViewById(R.id.dDayPicker);
        // The touch sits day × 40 dp below the picker's centre, so day 0 hits the centre item and
        // day 1 the one below; at density 2, day 1 is 80 px down.
        float y = picker.getHeight() / 2f + day * 40 * picker.getResources().getDisplayMetrics().density;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // A down and up at the same point make a tap, not a scroll.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        wheel.findViewById(R.id.dTvConfirm).performClick();
        // Idling the main looper runs what the confirm click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the list of the shown screen holds n laid-out rows. */
    private static ListView rows(final Activity activity, final int n) throws Exception {
        waitUntil(n + " rows", new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) activity.findViewById(R.id.listView);
                // Both the adapter count and the child count must equal n, so getChildAt works on
                // rows that have been laid out.
                return list != null && list.getAdapter().getCount() == n && list.getChildCount() == n;
            }
        });
        return (ListView) activity.findViewById(R.id.listView);
    }

}
