/*
 * Robolectric tests for MainActivity's bottom tabs and back-key exit, the home banner and grids,
 * the flash-sale screen, points, daily specials and new goods. Most tests use the shared server.
 * The flash-sale edge cases instead copy the default data, change the sale's times and first
 * count, start their own MarketServer on that file, and point the app at it through the
 * market.server property before building FreshActivity. Those servers are kept in ownServers and
 * stopped after each test. Helpers idle the main looper, read the fragment shown in fragment_main,
 * wait for list counts, lay the screen out 1600 px tall, and check the extras of a started detail
 * screen before following it.
 */
package elledor.zsw.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import elledor.zsw.supermarket.activity.BargainActivity;
import elledor.zsw.supermarket.activity.ConvenienceActivity;
import elledor.zsw.supermarket.activity.FreshActivity;
import elledor.zsw.supermarket.activity.GoodDetailActivity;
import elledor.zsw.supermarket.activity.LoginActivity;
import elledor.zsw.supermarket.activity.MainActivity;
import elledor.zsw.supermarket.activity.NewGoodActivity;
import elledor.zsw.supermarket.activity.PointsAcitivity;
import elledor.zsw.supermarket.activity.WebActivity;
import elledor.zsw.supermarket.dto.LoginDto;
import elledor.zsw.supermarket.fragment.CartFragment;
import elledor.zsw.supermarket.fragment.ClassifyFragment;
import elledor.zsw.supermarket.fragment.FindFragment;
import elledor.zsw.supermarket.fragment.MainFragment;
import elledor.zsw.supermarket.fragment.PersonalFragment;
import market.server.MarketServer;

/** The bottom tabs and exit, the home page and its promotions, flash sale, points. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ServerTest {

    /**
     * Filled by flashServer; JUnit makes a new test instance for each test, so the list only holds
     * that test's servers.
     */
    private final List<MarketServer> ownServers = new ArrayList<MarketServer>();

    /**
     * Stops every server started in the test, so none of them outlives it.
     */
    @After
    public void stopOwnServers() {
        for (MarketServer own : ownServers) {
            own.stop();
        }
    }

    /**
     * When logged out, classify and find show their pages, while cart and personal show their
     * fragment, start login and, on returning, fall back to home. After login, cart stays shown
     * across pause and resume, and personal shows the account's phone number.
     */
    @Test
    public void tabsSwitchAndLoggedOutCartAndPersonalFallBackHome() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(tab(main, R.id.main_classify) instanceof ClassifyFragment);
        assertTrue(tab(main, R.id.main_find) instanceof FindFragment);
        // gated[i] is the fragment expected for the tab id at ids[i].
        Class<?>[] gated = {CartFragment.class, PersonalFragment.class};
        int[] ids = {R.id.main_cart, R.id.main_personal};
        for (int i = 0; i < ids.length; i++) {
            assertTrue(gated[i].isInstance(tab(main, ids[i])));
            next(main, LoginActivity.class);
            // The return from login is simulated with pause and resume; this is when the fall back
            // to the home tab is expected.
            controller.pause().resume(); // back from login, still logged out
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((RadioButton) main.findViewById(R.id.mian_home)).isChecked());
            assertTrue(shown(main) instanceof MainFragment);
        }
        final LoginDto user = loggedInUser();
        assertTrue(tab(main, R.id.main_cart) instanceof CartFragment);
        // Logged in, the cart tab starts no login screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        controller.pause().resume();
        assertTrue(shown(main) instanceof CartFragment);
        tab(main, R.id.main_personal);
        waitUntil("the account", new Callable<Boolean>() {
            public Boolean call() {
                return user.getTel().equals(text(main, R.id.tv_account));
            }
        });
        // the logged-out visits asked nothing, so no error of theirs is left on screen
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts as an error only if it is still showing and has a title_text view.
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.title_text) != null);
        }
    }

    /**
     * The first back press is cancelled and the screen stays; the second is confirmed, which
     * finishes MainActivity and kills the process.
     */
    @Test
    public void backKeyAsksBeforeTheAppEnds() throws Exception {
        MainActivity main = main();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForDialog("是否退出程序？");
        clickDialog(R.id.cancel_button);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForDialog("是否退出程序？");
        clickDialog(R.id.confirm_button);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * The banner has three pages and turns by itself; after it is set back to page 0, the next
     * turn lands on page 1. The specials click carries id, type "1" and a true flag, while the
     * new-goods click carries no flag.
     */
    @Test
    public void homePageFillsBannerAndGridsThatOpenGoods() throws Exception {
        MainActivity main = home();
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.view_pager);
        assertEquals(3, ((ViewPager) pager).getAdapter().getCount());
        assertEquals("夏日鲜果节 全场满38包邮", text(main, R.id.gallery_text));
        waitUntil("the banner to turn by itself", new Callable<Boolean>() {
            public Boolean call() {
                return !"夏日鲜果节 全场满38包邮".equals(text(main, R.id.gallery_text));
            }
        });
        ((ViewPager) pager).setCurrentItem(0); // swiped back by hand: the next turn goes on from there
        waitUntil("the banner to turn from the first picture", new Callable<Boolean>() {
            public Boolean call() {
                return !"夏日鲜果节 全场满38包邮".equals(text(main, R.id.gallery_text));
            }
        });
        // Because the pager was set back to 0, the next turn shows page 1's caption and not page
        // 2's.
        assertEquals("新用户注册 扫卡充值有礼", text(main, R.id.gallery_text));
        AdapterView<?> specials = (AdapterView<?>) main.findViewById(R.id.gv_bargain);
        AdapterView<?> goods = (AdapterView<?>) main.findViewById(R.id.gv_new);
        assertEquals(6, specials.getAdapter().getCount());
        assertEquals(4, goods.getAdapter().getCount());

        click(specials, 0);
        Intent special = shadowOf(main).getNextStartedActivity();
        assertEquals("g01", special.getStringExtra("id"));
        assertEquals("1", special.getStringExtra("type"));
        assertTrue(special.getBooleanExtra("flag", false));
        click(goods, 0);
        // peek leaves the intent queued, so openedGood can read it again and follow it.
        assertFalse(shadowOf(main).peekNextStartedActivity().hasExtra("flag"));
        assertEquals("光明原味酸奶", text(openedGood(main, "g15", "1"), R.id.tv_name));
    }

    /**
     * The user logs in first so that cart and personal send requests instead of starting login;
     * all three tabs are left, and the activity destroyed, while the socket from silent() still
     * holds their answers back.
     */
    @Test
    public void tabsLeftBeforeTheirAnswersStayQuiet() throws Exception {
        loggedInUser();
        ServerSocket silent = silent();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int tab : new int[] {R.id.main_classify, R.id.main_cart, R.id.main_personal}) {
            controller.get().findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
        failAll(silent);
    }

    @Test
    public void bannerTapOpensItsPageTitled() throws Exception {
        MainActivity main = home();
        layout(main);
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // After layout, the page now on screen is the pager child whose left edge is at 0; the
            // neighbouring pages kept by the pager sit at other offsets.
            if (pager.getChildAt(i).getLeft() == 0) {
                pager.getChildAt(i).performClick();
            }
        }
        WebActivity web = next(main, WebActivity.class);
        assertEquals("夏日鲜果节 全场满38包邮", text(web, R.id.tv_title));
        // The web page gets the banner's caption as its title and loads that banner's link.
        assertEquals("http://www.shop.example/market/activity/summer-fruit.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void phoneIconDialsCustomerService() throws Exception {
        // The phone icon starts a dial intent with a tel: number rather than calling directly.
        MainActivity main = main();
        main.findViewById(R.id.iv_back).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void pointsFromHomeTileAndPersonalRow() throws Exception {
        // The home tile opens the points mall page; the personal tab's points row, which needs a
        // login, opens the points screen.
        MainActivity main = main();
        main.findViewById(R.id.textView2).performClick();
        assertEquals("积分商城", text(next(main, ConvenienceActivity.class), R.id.tv_title));

        loggedInUser();
        tab(main, R.id.main_personal);
        main.findViewById(R.id.ll_points).performClick();
        next(main, PointsAcitivity.class);
    }

    /**
     * Today's list has 3 rows and a countdown that drops once a second; the first row opens its
     * good with type "3". The next period's list has 2 rows, shows tomorrow's 10:00 start time,
     * and refuses taps.
     */
    @Test
    public void flashSaleTodayCountsDownAndNextPeriodWaits() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.imageView1).performClick();
        FreshActivity fresh = next(main, FreshActivity.class);
        AdapterView<?> today = list(fresh, R.id.lv_today, 3);
        int left = secondsLeft(fresh, "距离结束 ");
        // idleFor moves Robolectric's clock forward by ten seconds and runs the ticks posted in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int passed = left - secondsLeft(fresh, "距离结束 ");
        // For example, 3600 shown before and 3591 after gives 9, because a tick can fall just
        // outside the ten seconds.
        assertTrue("" + passed, passed == 9 || passed == 10); // one a second, the ticks drift a little
        assertEquals("立即抢购", text(today.getChildAt(0), R.id.status));
        click(today, 0);
        assertEquals("麒麟西瓜", text(openedGood(fresh, "f1", "3"), R.id.tv_name));

        fresh.findViewById(R.id.rb_next).performClick();
        AdapterView<?> next = list(fresh, R.id.lv_next, 2);
        // The pattern is two digits, a dash, two digits, then the fixed 10:00 start.
        assertTrue(text(fresh, R.id.mTvTime).matches("\\d\\d-\\d\\d 10:00开抢")); // tomorrow's period
        assertEquals("即将开抢", text(next.getChildAt(0), R.id.status));
        tapIsRefused(fresh, next, "该抢购尚未开始,敬请期待!");
    }

    @Test
    public void flashSaleNotYetStartedEndedAndSoldOut() throws Exception {
        // Starts at +30 and ends at +90 minutes, so the countdown is to the start; the bound is
        // 29*60 = 1740 s, not 1800 s, because some seconds pass between starting the server and
        // reading the countdown.
        FreshActivity fresh = freshFrom(flashServer(30, 90, 20));
        assertTrue(secondsLeft(fresh, "距离开始 ") > 29 * 60);
        tapIsRefused(fresh, list(fresh, R.id.lv_today, 3), "该抢购尚未开始,敬请期待!");

        // Each call to freshFrom points market.server at the newer server, so each new screen
        // reads only its own edited sale; the older servers run on until @After.
        fresh = freshFrom(flashServer(-120, -60, 20));
        AdapterView<?> ended = list(fresh, R.id.lv_today, 3);
        assertEquals(View.GONE, fresh.findViewById(R.id.tv_time).getVisibility());
        assertEquals("本期已结束!", text(fresh, R.id.mTvTime));
        assertEquals("已结束", text(ended.getChildAt(0), R.id.status));
        tapIsRefused(fresh, ended, "该抢购已经过期,下次早点来吧~");

        // The sale runs from -60 to +240 minutes, but the first item's count is 0, so that row is
        // sold out rather than open.
        fresh = freshFrom(flashServer(-60, 240, 0));
        AdapterView<?> soldOut = list(fresh, R.id.lv_today, 3);
        assertEquals("已抢光", text(soldOut.getChildAt(0), R.id.status));
        tapIsRefused(fresh, soldOut, "哎呀!一不小心抢光了~");
    }

    @Test
    public void dailySpecialsOpenAGood() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.ll_bargain).performClick();
        BargainActivity bargain = next(main, BargainActivity.class);
        assertEquals("每日特价", text(bargain, R.id.tv_title));
        click(list(bargain, R.id.gridView, 6), 1);
        assertFalse(shadowOf(bargain).peekNextStartedActivity().hasExtra("flag")); // unlike the home grid
        assertEquals("冷鲜猪五花肉", text(openedGood(bargain, "g07", "1"), R.id.tv_name));
    }

    @Test
    public void newGoodsOpenAGood() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.ll_new).performClick();
        NewGoodActivity goods = next(main, NewGoodActivity.class);
        assertEquals("时令推荐", text(goods, R.id.tv_title));
        click(list(goods, R.id.gridView, 4), 1);
        assertTrue(shadowOf(goods).peekNextStartedActivity().getBooleanExtra("flag", false));
        assertEquals("麒麟西瓜", text(openedGood(goods, "g03", "1"), R.id.tv_name));
    }

    // ---- helpers ----

    /** Clicks a bottom tab and returns the fragment then shown. */
    private static Fragment tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shown(main);
    }

    private static Fragment shown(MainActivity main) {
        // Idling commits the fragment switch from the click, so findFragmentById sees the new
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    private static MainActivity main() {
        // setup runs the activity up to resumed, so the home fragment starts loading.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The home tab once index.do has filled it. */
    private static MainActivity home() throws Exception {
        MainActivity main = main();
        list(main, R.id.gv_new, 4);
        return main;
    }

    /** Waits until the list or grid holds the count of items; lays it out so its rows exist. */
    private static AdapterView<?> list(Activity activity, int id, final int count) throws Exception {
        final AdapterView<?> view = (AdapterView<?>) activity.findViewById(id);
        // getResourceEntryName turns the id into its name for the timeout message.
        waitUntil("the list " + activity.getResources().getResourceEntryName(id), new Callable<Boolean>() {
            public Boolean call() {
                return view.getAdapter() != null && view.getAdapter().getCount() == count;
            }
        });
        // Laying the screen out 1600 px tall creates the rows that getChildAt returns.
        layout(activity);
        return view;
    }

    private static void layout(Activity activity) {
        layout(activity, 1600);
    }

    private static void click(AdapterView<?> view, int position) {
        // The row view is passed as the clicked view, with the position also used as its id; the
        // idle runs the activity start posted by the click.
        view.performItemClick(view.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the started good detail, checks the extras the screen put, and waits for its name. */
    private static GoodDetailActivity openedGood(Activity from, String id, String type) throws Exception {
        // Only peeked, so next can still take the same intent and build the detail screen from it.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals(type, intent.getStringExtra("type"));
        final GoodDetailActivity good = next(from, GoodDetailActivity.class);
        waitUntil("the good", new Callable<Boolean>() {
            public Boolean call() {
                return text(good, R.id.tv_name).length() > 0;
            }
        });
        return good;
    }

    /** Taps the first row of the flash-sale list: the dialog says why, and no good opens. */
    private static void tapIsRefused(FreshActivity fresh, AdapterView<?> rows, String dialog) throws Exception {
        click(rows, 0);
        waitForDialog(dialog);
        // getNextStartedActivity returns null only if the refused tap started nothing.
        assertNull(shadowOf(fresh).getNextStartedActivity());
    }

    /** The seconds the countdown shows after its prefix (h:mm:ss). */
    private static int secondsLeft(Activity fresh, String prefix) {
        String shown = text(fresh, R.id.tv_time);
        // The format is checked first, so a wrong text fails with the shown text as the message.
        // Example: "…00:29:45" gives 0*3600 + 29*60 + 45 = 1785.
        assertTrue(shown, shown.matches(prefix + "\\d\\d:\\d\\d:\\d\\d"));
        String[] hms = shown.substring(prefix.length()).split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    /** A stand-in server of its own whose flash sale runs from and to these minutes from now, its first item with this count left. */
    private MarketServer flashServer(int beginMinutes, int endMinutes, int firstCount) throws Exception {
        // The default data is read as UTF-8 JSON and only flashToday is edited; the rest of the
        // data stays as it is.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(MarketServer.DEFAULT_DATA)), "UTF-8")).getAsJsonObject();
        JsonObject flash = data.getAsJsonObject("flashToday");
        flash.addProperty("beginMinutes", beginMinutes);
        flash.addProperty("endMinutes", endMinutes);
        ((JsonArray) flash.get("items")).get(0).getAsJsonObject().addProperty("count", firstCount);
        // deleteOnExit removes the temporary file when the JVM ends; the server is stopped sooner
        // by stopOwnServers.
        File file = File.createTempFile("market-flash", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        MarketServer own = MarketServer.start(0, file.getPath());
        ownServers.add(own);
        return own;
    }

    private static FreshActivity freshFrom(MarketServer own) throws Exception {
        // The property is set before the activity is built, so its requests go to this server.
        System.setProperty("market.server", own.url());
        FreshActivity fresh = Robolectric.buildActivity(FreshActivity.class).setup().get();
        list(fresh, R.id.lv_today, 3);
        return fresh;
    }
}
