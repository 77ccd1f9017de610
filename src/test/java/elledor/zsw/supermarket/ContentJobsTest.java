/*
 * Robolectric tests that drive delivery addresses, the delivery map, favourites, news and recipes
 * against the market server that ServerTest provides. Each test seeds data through post(...),
 * opens screens by clicking the view that starts them and then building the started intent, and
 * checks both the views and the server's stored lists. Lists in these tests are not laid out by
 * themselves, so rows(...) and lay(...) measure them at a fixed size before their children are
 * read. openController keeps the activity's controller so that pause().resume() can make a list
 * reload after a child screen has changed its data.
 */
package elledor.zsw.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import elledor.zsw.supermarket.activity.AddressActivity;
import elledor.zsw.supermarket.activity.AddressDetailActivity;
import elledor.zsw.supermarket.activity.AddressInfoActivity;
import elledor.zsw.supermarket.activity.CollectActivity;
import elledor.zsw.supermarket.activity.GoodDetailActivity;
import elledor.zsw.supermarket.activity.MainActivity;
import elledor.zsw.supermarket.activity.MenuDetailActivity;
import elledor.zsw.supermarket.activity.MenuListAcitivity;
import elledor.zsw.supermarket.activity.NewsDetailActivity;
import elledor.zsw.supermarket.activity.NewsListActivity;
import elledor.zsw.supermarket.activity.SettingActivity;
import elledor.zsw.supermarket.dto.AddressDto;
import elledor.zsw.supermarket.dto.CollectListDto;
import elledor.zsw.supermarket.dto.LoginDto;

/** Delivery addresses, the delivery map, favourites, news and recipes. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends ServerTest {


    /** Adding an address, and the delivery map from the list: "+" → map → back → form; blank name, blank phone, then a default address. */
    @Test
    public void addressAddedThroughMapAndForm() throws Exception {
        // loggedInUser registers a new user, so the address list starts empty.
        LoginDto user = loggedInUser();
        // The address list is opened from the personal tab's address entry and kept as a
        // controller for the later reload.
        ActivityController<AddressActivity> listed = openController(tab(R.id.main_personal), R.id.ll_address, AddressActivity.class);
        AddressActivity list = listed.get();
        // "+" on the list opens the delivery map before the form.
        list.findViewById(R.id.iv_right).performClick();
        AddressInfoActivity map = next(list, AddressInfoActivity.class);
        // Back from the map opened by "+" finishes it and moves on to the add form, unlike the map
        // opened from settings.
        map.findViewById(R.id.iv_back).performClick();
        assertTrue(map.isFinishing());
        AddressDetailActivity form = next(map, AddressDetailActivity.class);
        // The form's label reads 确认添加 when adding and 确认修改 when editing.
        assertEquals("确认添加", text(form, R.id.tv_default));

        // The name is checked before the phone, so the first refusal names the recipient.
        form.findViewById(R.id.tv_default).performClick();
        assertEquals("收货人姓名为必填项目", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "张三");
        form.findViewById(R.id.tv_default).performClick();
        assertEquals("手机号码为必填项目", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone, "13900000001");
        // Area index 0 gives 滨江区 and community index 1 gives 办公场所, as the stored address shows.
        pick(form, R.id.et_area, 0);
        pick(form, R.id.et_community, 1);
        type(form, R.id.et_detail, "江南大道1号");
        // Switching on makes the new address the default, stored as type 1.
        form.findViewById(R.id.switchButton).performClick();
        form.findViewById(R.id.tv_default).performClick();
        waitForDialog("添加收货地址成功");
        clickDialog(R.id.confirm_button);
        assertTrue(form.isFinishing());

        // Pausing and resuming the list makes it fetch the addresses again.
        listed.pause().resume();
        ListView rows = rows(list, R.id.listView, 1);
        assertEquals("张三", text(rows.getChildAt(0), R.id.name));
        // A default address shows the tv_default mark in its row.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_default).getVisibility());
        List<AddressDto.DataEntity> saved = addresses(user);
        assertEquals(1, saved.size());
        AddressDto.DataEntity a = saved.get(0);
        // The area, community and detail parts are stored separately; the default switch is stored
        // as type 1.
        assertEquals("张三 13900000001 滨江区办公场所江南大道1号 1", a.getRecipients() + " " + a.getMobilePhone() + " "
                + a.getArea() + a.getCommunity() + a.getAddress() + " " + a.getType());
    }

    /** Editing, making default and deleting an address: a row opens the form filled; making it default moves the mark; 删除 removes it. */
    @Test
    public void addressEditedMadeDefaultThenDeleted() throws Exception {
        LoginDto user = loggedInUser();
        // 李四 is seeded as the default (type 1) and 王五 (type 0) as not default.
        post("addAddr.do", "userId", user.getUserId(), "recipients", "李四", "mobilePhone", "13900000002", "area", "滨江区",
                "community", "生活社区", "address", "长河路2号", "type", "1");
        post("addAddr.do", "userId", user.getUserId(), "recipients", "王五", "mobilePhone", "13900000003", "area", "滨江区",
                "community", "办公场所", "address", "网商路3号", "type", "0");
        ActivityController<AddressActivity> listed = openController(tab(R.id.main_personal), R.id.ll_address, AddressActivity.class);
        final AddressActivity list = listed.get();
        ListView rows = rows(list, R.id.listView, 2);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_default).getVisibility());

        // Opening row 1 fills the form with 王五's stored details and switches it to edit mode.
        AddressDetailActivity form = openRow(list, rows, 1, AddressDetailActivity.class);
        assertEquals("确认修改", text(form, R.id.tv_default));
        assertEquals("王五", text(form, R.id.et_name));
        assertEquals("网商路3号", text(form, R.id.et_detail));
        type(form, R.id.et_detail, "网商路5号");
        // Switching 王五 on makes it the default.
        form.findViewById(R.id.switchButton).performClick();
        form.findViewById(R.id.tv_default).performClick();
        waitForDialog("修改收货地址成功!");
        clickDialog(R.id.confirm_button);
        assertTrue(form.isFinishing());
        List<AddressDto.DataEntity> saved = addresses(user);
        // Making 王五 the default clears 李四's default on the server, so there is only ever one type
        // 1 address.
        assertEquals(0, saved.get(0).getType());
        assertEquals("网商路5号 1", saved.get(1).getAddress() + " " + saved.get(1).getType());

        listed.pause().resume();
        final ListView shown = rows;
        waitUntil("the default mark moved", new Callable<Boolean>() {
            public Boolean call() {
                // The reloaded rows are only rebound by a new layout, so each poll lays the list
                // out again.
                lay(shown);
                return shown.getChildAt(0).findViewById(R.id.tv_default).getVisibility() == View.GONE
                        && shown.getChildAt(1).findViewById(R.id.tv_default).getVisibility() == View.VISIBLE;
            }
        });
        form = openRow(list, rows, 0, AddressDetailActivity.class);
        // 李四 is no longer the default, so its form opens with the switch off.
        assertFalse(((Switch) form.findViewById(R.id.switchButton)).isChecked());
        // tv_right on the edit form deletes the address being edited.
        form.findViewById(R.id.tv_right).performClick();
        waitForDialog("删除收货地址成功!");
        clickDialog(R.id.confirm_button);
        assertTrue(form.isFinishing());
        saved = addresses(user);
        assertEquals(1, saved.size());
        assertEquals("王五", saved.get(0).getRecipients());
    }

    /** The delivery map from settings: the map screen with its picture and hint; back only closes it. */
    @Test
    public void deliveryMapFromSettingsJustCloses() throws Exception {
        loggedInUser();
        SettingActivity settings = open(tab(R.id.main_personal), R.id.tv_right, SettingActivity.class);
        AddressInfoActivity map = open(settings, R.id.ll_explain, AddressInfoActivity.class);
        assertEquals("配送说明", text(map, R.id.tv_title));
        assertNotNull(((ImageView) map.findViewById(R.id.image)).getDrawable());
        // The map screen greets with a toast pointing to pinch zoom.
        assertEquals("请先查看配送说明~PS:地图支持双指放大缩小哦~", ShadowToast.getTextOfLatestToast());
        map.findViewById(R.id.iv_back).performClick();
        assertTrue(map.isFinishing());
        // Back from the map opened in settings only finishes it and starts nothing.
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    /** The favourites list opens a good; 取消收藏 removes one and the list reloads without it. */
    @Test
    public void favouriteOpenedThenRemoved() throws Exception {
        LoginDto user = loggedInUser();
        post("addCollection.do", "userId", user.getUserId(), "goodsId", "g01");
        post("addCollection.do", "userId", user.getUserId(), "goodsId", "g02");
        final CollectActivity collect = open(tab(R.id.main_personal), R.id.ll_collection, CollectActivity.class);
        ListView rows = rows(collect, R.id.listView, 2);
        // Favourites are listed in the order they were added.
        assertEquals("烟台红富士苹果", text(rows.getChildAt(0), R.id.title));

        final GoodDetailActivity good = openRow(collect, rows, 0, GoodDetailActivity.class);
        assertEquals("g01", good.getIntent().getStringExtra("id"));
        // A good opened from favourites gets "type" 1 as well as its id.
        assertEquals("1", good.getIntent().getStringExtra("type"));
        waitUntil("the good's name", new Callable<Boolean>() {
            public Boolean call() {
                return "烟台红富士苹果".equals(text(good, R.id.tv_name));
            }
        });

        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        // The remove button has no id of its own, so it is taken as the row's last child.
        TextView remove = (TextView) row.getChildAt(row.getChildCount() - 1);
        assertEquals("取消收藏", remove.getText().toString());
        remove.performClick();
        waitForDialog("删除商品收藏成功!");
        clickDialog(R.id.confirm_button);
        // After removal the list fetches again and holds only g02.
        rows = rows(collect, R.id.listView, 1);
        assertEquals("海南金钻凤梨", text(rows.getChildAt(0), R.id.title));
        CollectListDto left = new Gson().fromJson(post("collectionList.do", "userId", user.getUserId()), CollectListDto.class);
        assertEquals(1, left.getData().size());
        assertEquals("g02", left.getData().get(0).getId());
    }

    /** News: 发现 → 新闻 list → a news item titled with its name, its page asked from getNews.do. */
    @Test
    public void newsOpensItsPage() throws Exception {
        NewsListActivity list = open(tab(R.id.main_find), R.id.ll_news, NewsListActivity.class);
        ListView rows = rows(list, R.id.listView, 3);
        // News rows come in the order the server lists them.
        assertEquals("滨江店端午节营业时间调整通知", text(rows.getChildAt(0), R.id.itv_title));
        NewsDetailActivity detail = openRow(list, rows, 1, NewsDetailActivity.class);
        assertEquals("扫码充值卡上线，充值更便捷", text(detail, R.id.tv_title));
        // The detail page loads getNews.do with the item's id, n2 for the second row.
        assertEquals("http://www.supermarket.example/market/mobile/getNews.do?id=n2",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Recipes: 发现 → 菜谱 list → a recipe titled with its name, its page asked for by the recipe's id. */
    @Test
    public void recipeOpensItsPage() throws Exception {
        MenuListAcitivity list = open(tab(R.id.main_find), R.id.ll_menu, MenuListAcitivity.class);
        ListView rows = rows(list, R.id.listView, 3);
        assertEquals("红烧肉", text(rows.getChildAt(0), R.id.itv_title));
        MenuDetailActivity detail = openRow(list, rows, 2, MenuDetailActivity.class);
        assertEquals("土豆炖鸡", text(detail, R.id.tv_title));
        // Recipes also load through getNews.do, with the recipe id m3.
        assertEquals("http://www.supermarket.example/market/mobile/getNews.do?id=m3",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Without a stored user the lists fail: the address list says so, and the favourites' failure closes the screen. */
    @Test
    public void listsFailWithoutUser() throws Exception {
        // No user is stored, so both lists fail to load.
        Activity address = Robolectric.buildActivity(AddressActivity.class).setup().get();
        waitForDialog("获取地址列表失败");
        // The address list stays open after its failure.
        assertFalse(address.isFinishing());
        Activity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        waitForDialog("获取收藏列表失败");
        clickDialog(R.id.confirm_button);
        // The favourites failure dialog finishes the screen once confirmed.
        assertTrue(collect.isFinishing());
    }

    private static MainActivity tab(int radioId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(radioId).performClick();
        // Idling lets the tab's content finish loading before a click is made on it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static <T extends Activity> ActivityController<T> openController(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        // Robolectric records but does not launch started activities, so the recorded intent is
        // built into a controller that is set up and returned.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }

    private static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return next(from, type);
    }

    /** Waits until the list holds count rows, then lays them out. */
    private static ListView rows(Activity activity, int listId, final int count) throws Exception {
        // The list is looked up once and polled until the adapter reports count items.
        final ListView list = (ListView) activity.findViewById(listId);
        waitUntil(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                // The adapter may still be unset while the first fetch is in flight, so a missing
                // adapter counts as not ready.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        // Layout is done after the wait, so getChildAt returns the rows that were loaded.
        lay(list);
        return list;
    }

    private static void lay(View view) {
        // An exact 480 × 1600 size is tall enough for the rows these tests show.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    private static <T extends Activity> T openRow(Activity from, ListView rows, int position, Class<T> type) {
        // The item click passes the row's view, position and item id, as a real tap on that row
        // would.
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        return next(from, type);
    }

    /** Taps the view that opens a popup list, then the popup's row at position. */
    private static void pick(Activity activity, int anchorId, int position) {
        activity.findViewById(anchorId).performClick();
        // The popup is the newest view added to the activity's window manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView popup = (ListView) windows.get(windows.size() - 1).findViewById(R.id.listView);
        // A null view is enough for the popup's item click; its listener works from the position.
        popup.performItemClick(null, position, position);
        // Idling runs what the selection posted, so the anchor's text is set before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A newly registered user stored as logged in (ServerTest.loggedInUser posts send.do's number as "tel", not "mobile"). */

    private static List<AddressDto.DataEntity> addresses(LoginDto user) throws Exception {
        // addrList.do's data list is returned in the server's order, which these tests rely on by
        // index.
        return new Gson().fromJson(post("addrList.do", "userId", user.getUserId()), AddressDto.class).getData();
    }
}
