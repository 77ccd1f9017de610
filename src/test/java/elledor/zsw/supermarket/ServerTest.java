package elledor.zsw.supermarket;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import elledor.zsw.supermarket.dto.LoginDto;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import market.server.MarketServer;

/** Starts the stand-in market server once and points the app's requests at it. */
public abstract class ServerTest {

    protected static MarketServer server;
    private static int users;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = MarketServer.start(0);
        }
        System.setProperty("market.server", server.url());
        // each test is a new start of the app: its request queue too
        Field queue = SingleRequestQueue.class.getDeclaredField("mQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).stop();
            queue.set(null, null);
        }
    }

    /** Idles the main looper until the condition holds, as the app's answers arrive on it. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** Points the app's requests at a port that takes them and answers nothing until failAll. */
    protected static ServerSocket silent() throws Exception {
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("market.server", "http://localhost:" + silent.getLocalPort());
        return silent;
    }

    /** Closes the silent port, so that each request waiting there fails, and idles until the app has had every failure. */
    protected static void failAll(ServerSocket silent) throws Exception {
        silent.close();
        final Set<?> pending = ReflectionHelpers.getField(SingleRequestQueue.getRequestQueue(RuntimeEnvironment.getApplication()), "mCurrentRequests");
        waitUntil("the failures", new Callable<Boolean>() {
            public Boolean call() {
                synchronized (pending) {
                    return pending.isEmpty();
                }
            }
        });
        System.setProperty("market.server", server.url());
    }

    /** The text of a view in the latest dialog (e.g. R.id.title_text, R.id.content_text), or null. */
    protected static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        View view = dialog.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    protected static void waitForDialog(final String content) throws Exception {
        waitUntil("dialog " + content, new Callable<Boolean>() {
            public Boolean call() {
                return content.equals(dialogText(R.id.content_text)) || content.equals(dialogText(R.id.title_text));
            }
        });
    }

    protected static void clickDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the last one asked for, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Measures and lays out the screen at 480 pixels wide and this high, so that list rows exist. */
    protected static void layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void waitForToast(final String text) throws Exception {
        waitUntil("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the activity that the last one asks for once the server has answered, and starts it. */
    protected static <T extends Activity> T waitForNext(final Activity from, Class<T> type) throws Exception {
        waitUntil(type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from, type);
    }

    /** Posts a form to the stand-in server, as a test's own set-up, and returns the answer. */
    protected static String post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "/market/mobile/" + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = conn.getInputStream();
        String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return answer;
    }

    /** Registers a new user with the server and stores it as the app's logged-in user. */
    protected static LoginDto loggedInUser() throws Exception {
        String tel = "139" + String.format("%08d", System.nanoTime() % 100000000L + (users++));
        post("send.do", "mobile", tel);
        post("register.do", "tel", tel, "passwd", "123456", "random", server.lastCode(tel));
        LoginDto user = new Gson().fromJson(post("login.do", "tel", tel, "password", "123456"), LoginDto.class);
        PerformanceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }
}
