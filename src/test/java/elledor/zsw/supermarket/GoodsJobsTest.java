/*
 * Robolectric tests that drive the shop's goods screens against a running server: category tree
 * and category goods, sorting and paging, search and its history, a good's detail page and
 * pictures, comments, cart, favourite, share and the way back home. Each test builds an activity,
 * clicks, drags or picks menu rows, then polls with waitUntil-based helpers until loaded adapters
 * or texts reach the expected values. It then checks the intents started, the dialogs and toasts,
 * and, through post, what the server stored. The main looper is idled after input that posts work,
 * and views are laid out before rows are read with getChildAt, because unlaid lists have no child
 * views.
 */
package elledor.zsw.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import elledor.zsw.supermarket.activity.ClassifyDetailActivity;
import elledor.zsw.supermarket.activity.CommentListActivity;
import elledor.zsw.supermarket.activity.GoodDetailActivity;
import elledor.zsw.supermarket.activity.LoginActivity;
import elledor.zsw.supermarket.activity.MainActivity;
import elledor.zsw.supermarket.activity.SearchActivity;
import elledor.zsw.supermarket.activity.SearchResultActivity;
import elledor.zsw.supermarket.dto.GoodsListDto;
import elledor.zsw.supermarket.dto.LoginDto;
import elledor.zsw.supermarket.plugin.contextmenu.ContextMenuDialogFragment;
import elledor.zsw.supermarket.utils.PerformanceUtil;

/** Categories, a category's goods, search and its results, a good's detail and comments, cart, favourite, share, home. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest extends ServerTest {

    /**
     * Opens the classify tab, waits for the tree's groups, opens the first child of group 0,
     * checks the category id and its goods, then checks that the separate all link passes id "0".
     */
    @Test
    public void categoryTreeOpensAChildAndAll() throws Exception {
        MainActivity main = classifyTab();
        AdapterView<?> tree = (AdapterView<?>) main.findViewById(R.id.expandableListView);
        waitForCount(tree, 4); // the four groups; the leading "全部" went to tv_all
        ((android.widget.ExpandableListView) tree).expandGroup(0);
        // After expandGroup(0), flat position 0 is the expanded group's header and position 1 is
        // its first child; without the expansion, position 1 would be the second group.
        tree.performItemClick(null, 1, 0);
        ClassifyDetailActivity fruit = next(main, ClassifyDetailActivity.class);
        assertEquals("c11", fruit.getIntent().getStringExtra("id"));
        waitForCount(grid(fruit), 3); // the goods of 新鲜水果
        // The same MainActivity is reused, and openAll only clicks once tv_all has a listener, so
        // the two paths do not interfere.
        assertEquals("0", openAll(main).getIntent().getStringExtra("id"));
    }

    /**
     * Checks paging by the more link and by over-scrolling, and checks that each sort choice
     * reloads from page 1 and is ticked in the popup.
     */
    @Test
    public void categoryGoodsSortAndPage() throws Exception {
        final ClassifyDetailActivity all = openAll(classifyTab());
        waitForCount(grid(all), 20);
        TextView more = (TextView) all.findViewById(R.id.mTvMore);
        more.performClick();
        // 20 on page 1 plus 1 on page 2 gives 21, and a page shorter than 20 hides the link.
        waitForCount(grid(all), 21); // page 2 is appended; it is short, so "more" goes
        assertEquals(View.GONE, more.getVisibility());

        ListView rows = sortPopup(all);
        assertEquals("综合排序|价格从低到高|价格从高到低", rowText(rows, 0) + "|" + rowText(rows, 1) + "|" + rowText(rows, 2));
        // The row view is passed so the popup's listener gets a real row; position 1 is the
        // ascending-price choice.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Only the first two names are compared, so the test does not depend on the order of the
        // remaining goods.
        waitForFirst(all, "黄心土豆", "本地小青菜");
        assertEquals(20, names(all).size()); // a new sort starts again at page 1
        assertEquals("价格从低到高", ((TextView) all.findViewById(R.id.tv_item1)).getText().toString());
        // Reopening the popup builds its rows again, so they must be measured and laid out again
        // before their tick images are read.
        rows = sortPopup(all); // the popup ticks the chosen row
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.image).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.image).getVisibility());
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        waitForFirst(all, "金龙鱼花生油", "五常稻花香大米");
        assertEquals(20, names(all).size());
        // The scroll view needs a real size before drag, which starts 10 px above the bottom edge;
        // with a height of zero it would start at -10.
        layout(all);
        drag(all.findViewById(R.id.OverScrollView), -3000); // over the end: page 2 is appended
        waitForCount(grid(all), 21);
        // Index 20 is the 21st good, the first one of page 2 under the descending-price sort.
        assertEquals("黄心土豆", names(all).get(20));

        all.findViewById(R.id.tv_item2).performClick(); // best sellers first
        waitForFirst(all, "本地小青菜", "农家散养土鸡蛋");
        all.findViewById(R.id.tv_item3).performClick(); // newest first
        waitForFirst(all, "本地小青菜", "光明原味酸奶");
    }

    /**
     * A blank search only shakes the field and stores nothing; a word without hits shows the
     * no-result dialog but is still kept; a hot keyword opens its results page.
     */
    @Test
    public void searchFromHotKeywordsAndTypedWords() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_right).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        AdapterView<?> hot = (AdapterView<?>) search.findViewById(R.id.gridView);
        waitForCount(hot, 8);
        TextView word = (TextView) search.findViewById(R.id.et_search);
        search.findViewById(R.id.tv_search).performClick(); // blank: only a shake
        // The shake shows up as an animation set on the field.
        assertNotNull(word.getAnimation());
        assertEquals("", PerformanceUtil.getSearchHistory(search));

        word.setText("海鲜");
        search.findViewById(R.id.tv_search).performClick();
        // The typed word has no hits, so the dialog must be confirmed before the hot grid can be
        // used.
        waitForDialog("未找到相关商品");
        clickDialog(R.id.confirm_button);

        hot.performItemClick(null, 0, 0); // 苹果
        SearchResultActivity result = waitForNext(search, SearchResultActivity.class);
        assertEquals("苹果", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        // History is one comma-separated string, newest first: the hot keyword comes before the
        // failed typed word.
        assertEquals("苹果,海鲜", PerformanceUtil.getSearchHistory(search));
    }

    /**
     * Ten seeded words: a reused word moves to the front without a duplicate, and a new word goes
     * first and pushes the last one out, so the count stays at ten.
     */
    @Test
    public void searchHistoryNewestFirstNoRepeatsAtMostTenAndClear() throws Exception {
        // The history is stored before the activity is built, so the list reads it while the
        // screen is created.
        PerformanceUtil.saveSearchHistory(RuntimeEnvironment.getApplication(), "a1,a2,a3,a4,牛奶,a6,a7,a8,a9,a10");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = (ListView) search.findViewById(R.id.listView);
        // Position 4 is the fifth stored word, because the list shows the stored order.
        history.performItemClick(null, 4, 4); // a repeat moves to the top
        waitForNext(search, SearchResultActivity.class);
        assertEquals("牛奶,a1,a2,a3,a4,a6,a7,a8,a9,a10", PerformanceUtil.getSearchHistory(search));
        ((TextView) search.findViewById(R.id.et_search)).setText("酸奶");
        search.findViewById(R.id.tv_search).performClick(); // an eleventh word drops the oldest
        waitForNext(search, SearchResultActivity.class);
        // Trace: after the repeat the history still holds 10 words; adding one more makes 11, so
        // the last word, a10, is dropped.
        assertEquals("酸奶,牛奶,a1,a2,a3,a4,a6,a7,a8,a9", PerformanceUtil.getSearchHistory(search));
        assertEquals(10, history.getAdapter().getCount());

        // Clearing empties both the stored string and the list's adapter, and hides the clean link
        // itself.
        search.findViewById(R.id.tv_clean).performClick();
        assertEquals("", PerformanceUtil.getSearchHistory(search));
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.tv_clean).getVisibility());
    }

    /**
     * A search with exactly one hit, whose single row opens that good's detail page.
     */
    @Test
    public void searchResultOpensTheGood() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("苹果");
        search.findViewById(R.id.tv_search).performClick();
        SearchResultActivity result = waitForNext(search, SearchResultActivity.class);
        ListView list = (ListView) result.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("烟台红富士苹果", text(loaded(next(result, GoodDetailActivity.class)), R.id.tv_name));
    }

    /**
     * Opens a good from the home specials grid and checks its fields, its first comment's stars
     * and its one package good, then pulls up to the picture page and back.
     */
    @Test
    public void goodDetailFromHomeSpecialsAndItsPictures() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> specials = (AdapterView<?>) main.findViewById(R.id.gv_bargain);
        waitForCount(specials, 6);
        specials.performItemClick(null, 1, 1); // g07, with its old price
        final GoodDetailActivity good = loaded(next(main, GoodDetailActivity.class));
        // Joining the six fields with "|" lets one failing assertion report all of them at once.
        assertEquals("冷鲜猪五花肉|规格:500g|可选服务:切片  切块  绞肉  |￥18.8|原价:￥22.0|159****7310", text(good, R.id.tv_name)
                + "|" + text(good, R.id.tv_unit) + "|" + text(good, R.id.tv_service) + "|" + text(good, R.id.tv_price)
                + "|" + text(good, R.id.tv_oleprice) + "|" + text(good, R.id.tv_cname));
        assertTrue(good.findViewById(R.id.tv_oleprice).isShown());
        assertEquals("[p, p, p, p, p]", stars(good));
        assertEquals(1, grid(good).getAdapter().getCount()); // the package good 海天生抽

        // The first upward drag only scrolls the good's own scroll view to its end; the second
        // drag goes past that end, so pullToNextLayout switches to the next page.
        drag(good.pullToNextLayout, -400); // to the end of the good's page
        assertTrue(good.findViewById(R.id.scrollView).getScrollY() > 0);
        drag(good.pullToNextLayout, -400); // and on, up to the pictures
        // The null check covers the time before the picture page's views can be found.
        waitUntil("the pictures", new Callable<Boolean>() {
            public Boolean call() {
                View none = good.findViewById(R.id.tv_nodata);
                return none != null && none.getVisibility() == View.GONE;
            }
        });
        // The parent of tv_nodata holds that view at index 0 and the two pictures at indexes 1 and
        // 2.
        final ViewGroup page = (ViewGroup) good.findViewById(R.id.tv_nodata).getParent();
        assertEquals(3, page.getChildCount()); // and two pictures, each shown once the server has sent it
        // The pictures are filled in after the server answers, so their drawables are polled
        // rather than read once.
        waitUntil("the two pictures shown", new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) page.getChildAt(1)).getDrawable() != null && ((ImageView) page.getChildAt(2)).getDrawable() != null;
            }
        });
        assertFalse(good.findViewById(R.id.scrollView).isShown());
        // A positive dy drags downward, from 10 px below the top edge.
        drag(good.pullToNextLayout, 400); // back down to the good
        assertTrue(good.findViewById(R.id.scrollView).isShown());
    }

    /**
     * A good with no old price, comments, package goods or services hides those parts; an unknown
     * id shows an error dialog and closes the screen once it is confirmed.
     */
    @Test
    public void goodDetailWithoutOldPriceCommentsPackageOrServicesAndAnUnknownGood() throws Exception {
        GoodDetailActivity good = loaded(openGood("g11"));
        assertEquals(View.GONE, good.findViewById(R.id.tv_oleprice).getVisibility());
        assertEquals("暂时没有评论信息!", text(good, R.id.tv_cname));
        assertEquals(View.GONE, good.findViewById(R.id.tv_more).getVisibility());
        assertEquals(View.GONE, grid(good).getVisibility());
        assertEquals("", text(good, R.id.tv_service));

        // loaded is not used here, because the name never fills in for an unknown good and the
        // wait would never end.
        GoodDetailActivity unknown = openGood("g99");
        waitForDialog("获取商品详情失败!");
        clickDialog(R.id.confirm_button);
        assertTrue(unknown.isFinishing());
    }

    /**
     * The detail shows the newest comment; the comment list pages, and asking past the end gives a
     * toast, hides the footer and adds no rows.
     */
    @Test
    public void commentsPageToTheEnd() throws Exception {
        GoodDetailActivity good = loaded(openGood("g01"));
        assertEquals("小鱼儿", text(good, R.id.tv_cname)); // the newest comment, 4 stars of 5
        assertEquals("[p, p, p, p, n]", stars(good));
        good.findViewById(R.id.tv_more).performClick();
        CommentListActivity comments = next(good, CommentListActivity.class);
        ListView list = (ListView) comments.findViewById(R.id.listView);
        // The count of 3 includes the footer row the list adds after the two comments.
        waitForCount(list, 3); // two comments and the footer
        View footer = comments.findViewById(R.id.xlistview_footer_content);
        footer.performClick();
        waitForToast("没有更多评论数据!");
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
    }

    /**
     * A logged-in user ticks the first package good and adds the good; the server's cart must then
     * hold the good with its services and the package good. Confirming the dialog opens the cart
     * tab.
     */
    @Test
    public void addGoodWithCheckedPackageGoodToCart() throws Exception {
        LoginDto user = loggedInUser();
        GoodDetailActivity good = loaded(openGood("g07"));
        // Laying out the screen creates the package grid's child rows, so getChildAt(0) is not
        // null.
        layout(good);
        grid(good).getChildAt(0).findViewById(R.id.press).performClick();
        good.findViewById(R.id.tv_add).performClick();
        waitForDialog("是否立即查看?");
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The cart is read straight from the server, so the test checks what was stored and not
        // only what the screen shows.
        String cart = post("cartList.do", "userId", user.getUserId());
        // The services are stored joined by commas, as shown on the detail page but without the
        // spaces.
        assertTrue(cart, cart.contains("\"goodId\":\"g07\"") && cart.contains("\"serviceStr\":\"切片,切块,绞肉\""));
        assertTrue(cart, cart.contains("\"goodId\":\"g13\""));
        clickDialog(R.id.confirm_button);
        MainActivity main = next(good, MainActivity.class);
        // Idling lets MainActivity apply the posted tab switch before the cart button is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CompoundButton) main.findViewById(R.id.main_cart)).isChecked());
        assertEquals(0, PerformanceUtil.getCount(main));
        assertNotNull("the cart page shows", main.findViewById(R.id.tv_pay));
    }

    /**
     * When logged out, both the add button and the favourite menu row start the login screen
     * instead of sending a request.
     */
    @Test
    public void loggedOutAddAndFavouriteAskForLogin() throws Exception {
        GoodDetailActivity good = loaded(openGood("g01"));
        good.findViewById(R.id.tv_add).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // one started by the menu.
        assertEquals(LoginActivity.class.getName(), shadowOf(good).getNextStartedActivity().getComponent().getClassName());
        menu(good, 2);
        assertEquals(LoginActivity.class.getName(), shadowOf(good).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Favouriting through menu row 2 shows a toast, and the server's list of favourites then holds
     * the good.
     */
    @Test
    public void favouriteFromTheMenu() throws Exception {
        LoginDto user = loggedInUser();
        menu(loaded(openGood("g01")), 2);
        waitForToast("收藏商品成功");
        assertTrue(post("collectionList.do", "userId", user.getUserId()).contains("\"id\":\"g01\""));
    }

    /**
     * Each round opens the socket from silent() before the requests go out, tears the activity
     * down, and only then calls failAll on that socket, so the failures arrive after destroy. The
     * test has no assertions: it passes as long as those late failures throw nothing.
     */
    @Test
    public void aGoodLeftBeforeItsAnswersStaysQuiet() throws Exception {
        loggedInUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("id", "g01");
        ServerSocket silent = silent();
        Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().pause().stop().destroy();
        failAll(silent);
        // This second activity loads normally, because the first socket was already failed; a new
        // one is opened only once the page has loaded, so only the favourite request is held back.
        ActivityController<GoodDetailActivity> good = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup();
        loaded(good.get());
        silent = silent();
        menu(good.get(), 2); // favourite
        good.pause().stop().destroy();
        failAll(silent);
    }

    /**
     * The share row starts a chooser that wraps a send intent whose text is the good's name
     * followed by its page link.
     */
    @Test
    public void shareFromTheMenu() throws Exception {
        GoodDetailActivity good = loaded(openGood("g01"));
        menu(good, 3);
        Intent chooser = shadowOf(good).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("烟台红富士苹果http://www.shop.example/market/goods/detail.html?id=g01", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Menu row 1 finishes the detail page and starts MainActivity on the home tab, even though the
     * stack below holds a MainActivity on the classify tab.
     */
    @Test
    public void homeFromTheMenuShowsTheHomeTab() throws Exception {
        ClassifyDetailActivity all = openAll(classifyTab());
        waitForCount(grid(all), 20);
        grid(all).performItemClick(null, 0, 0);
        GoodDetailActivity good = loaded(next(all, GoodDetailActivity.class));
        menu(good, 1);
        assertTrue(good.isFinishing());
        // Comparing the whole flag set means CLEAR_TOP must be the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(good).peekNextStartedActivity().getFlags());
        // CLEAR_TOP on a standard activity finishes the MainActivity left on the classify tab and makes a new one
        MainActivity home = next(good, MainActivity.class);
        // Idling lets the new MainActivity select its tab before the radio button is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CompoundButton) home.findViewById(R.id.mian_home)).isChecked());
        assertTrue(home.findViewById(R.id.gv_bargain).isShown());
        assertEquals(0, PerformanceUtil.getCount(home));
    }

    // ---- helpers ----

    private static MainActivity classifyTab() {
        // Idling commits the fragment switch posted by the tab click, so the caller sees the
        // classify page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_classify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * tv_all gets its listener only after the categories have loaded, and a click before then
     * would do nothing, so the wait must come first.
     */
    private static ClassifyDetailActivity openAll(final MainActivity main) throws Exception {
        waitUntil("tv_all", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.tv_all).hasOnClickListeners();
            }
        });
        main.findViewById(R.id.tv_all).performClick();
        return next(main, ClassifyDetailActivity.class);
    }

    private static GoodDetailActivity openGood(String id) {
        // Builds the detail screen directly from the id extra, without going through the home or
        // category screens; setup runs it up to resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
    }

    private static GoodDetailActivity loaded(final GoodDetailActivity good) throws Exception {
        // tv_name stays empty until the detail answer arrives; the same activity is returned so
        // calls can be chained.
        waitUntil("the good", new Callable<Boolean>() {
            public Boolean call() {
                return text(good, R.id.tv_name).length() > 0;
            }
        });
        return good;
    }

    private static AdapterView<?> grid(Activity activity) {
        // Several screens use the gridView id: the category goods, the detail's package goods and
        // the specials lists.
        return (AdapterView<?>) activity.findViewById(R.id.gridView);
    }

    private static List<String> names(Activity activity) {
        List<String> list = new ArrayList<String>();
        // The adapter's items are cast to GoodsListEntity, so this works only for grids whose
        // adapter holds that type.
        for (int i = 0; i < grid(activity).getAdapter().getCount(); i++)
            list.add(((GoodsListDto.GoodsListEntity) grid(activity).getAdapter().getItem(i)).getName());
        return list;
    }

    private static String rowText(ListView rows, int i) {
        // This needs a laid-out list; otherwise getChildAt returns null.
        return ((TextView) rows.getChildAt(i).findViewById(R.id.item)).getText().toString();
    }

    /** The first comment's stars: p filled, n empty. */
    private static String stars(Activity activity) {
        // Only the direct ImageView children of the layout count; each one is p when its drawable
        // was created from the filled-star resource and n otherwise.
        List<String> list = new ArrayList<String>();
        // The layout is searched inside the scroll view, so the lookup is limited to the good's
        // own page.
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.scrollView).findViewById(R.id.layout);
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof ImageView)
                list.add(shadowOf(((ImageView) layout.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.mipmap.sstar_p ? "p" : "n");
        return list.toString();
    }

    /** Opens the sort popup and lays out its rows. */
    private static ListView sortPopup(Activity activity) {
        // The popup is taken from Robolectric's most recent popup window, so it must be the one
        // opened by this click.
        activity.findViewById(R.id.tv_item1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.listView);
        // The list is given exactly 480 px of width and at most 800 px of height, then laid out,
        // so that its rows exist as child views.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 480, rows.getMeasuredHeight());
        return rows;
    }

    /** Opens the good's context menu and clicks its row. */
    private static void menu(GoodDetailActivity good, int row) {
        // The first idle lets the dialog fragment be added so it can be found by its tag; the
        // second runs the clicked row's action. Across these tests, row 1 goes home, row 2
        // favourites and row 3 shares.
        good.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) good.getSupportFragmentManager().findFragmentByTag(ContextMenuDialogFragment.TAG);
        ((ViewGroup) menu.getView().findViewById(R.id.wrapper_buttons)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(Activity activity) {
        // Pending work is run first so the layout includes views that were just filled, then the
        // activity is laid out 800 px tall.
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity, 800);
    }

    /** A finger drag over the view by dy pixels (negative: upwards), in small steps. */
    private static void drag(View view, int dy) {
        // The touch starts 10 px inside the edge it moves away from and takes 20 moves 10 ms
        // apart. For dy = -400 on an 800-tall view it runs from y 790 to 390 in steps of 20 px,
        // and lifts at 220 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy < 0 ? view.getHeight() - 10 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForCount(final AdapterView<?> view, final int count) throws Exception {
        // The adapter can still be null before the data arrives; the count must match exactly, so
        // a list that already holds too many rows keeps waiting.
        waitUntil(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return view.getAdapter() != null && view.getAdapter().getCount() == count;
            }
        });
    }

    /** Waits until the grid starts with these two goods. */
    private static void waitForFirst(final Activity activity, final String first, final String second) throws Exception {
        waitUntil(first + ", " + second, new Callable<Boolean>() {
            public Boolean call() {
                // The two given names are compared as a list with the first two entries of the
                // grid.
                return Arrays.asList(first, second).equals(names(activity).subList(0, 2));
            }
        });
    }

}
