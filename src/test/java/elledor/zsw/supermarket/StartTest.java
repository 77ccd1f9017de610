/*
 * Starts the app from its manifest launcher entry under Robolectric, with native graphics so real
 * pixels are drawn, and follows it to MainActivity through the inherited next helper. It polls
 * with waitUntil until the home grids have items and every picture in the banner and both grids is
 * loaded, then lets the main looper run for two seconds before checking the title and saving the
 * screen as a PNG.
 */
package elledor.zsw.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import elledor.zsw.supermarket.activity.MainActivity;

/**
 * The start: the launcher entry opens WelcomActivity, which leads to MainActivity, whose home tab
 * is filled from the server's index.do. Writes a picture of the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ServerTest {

    @Test
    public void launcherLeadsToHomeTabFilledFromServer() throws Exception {
        // Resolving the launcher intent within the app's own package finds whichever activity the
        // manifest marks as the entry, so the test follows the manifest instead of naming a class.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> welcome = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup drives the activity through create, start and resume, so by the time it returns
        // the welcome screen must already have called finish, which the next line checks.
        Activity first = Robolectric.buildActivity(welcome, launcher).setup().get();
        assertTrue(first.isFinishing());

        final MainActivity main = next(first, MainActivity.class);
        // A null adapter or a zero count means the server's answer has not been bound yet, so this
        // is polled instead of checked once.
        waitUntil("the home grids", new Callable<Boolean>() {
            public Boolean call() {
                GridView bargain = (GridView) main.findViewById(R.id.gv_bargain);
                GridView goods = (GridView) main.findViewById(R.id.gv_new);
                return bargain.getAdapter() != null && bargain.getAdapter().getCount() > 0
                        && goods.getAdapter() != null && goods.getAdapter().getCount() > 0;
            }
        });
        // The layout is repeated on each poll because a GridView only makes its item views during
        // layout, and images bound after the last pass would otherwise not be counted.
        waitUntil("the stand-in's pictures in the banner and both grids", new Callable<Boolean>() {
            public Boolean call() {
                layout(main, 1600);
                return pictured(main.findViewById(R.id.view_pager)) && pictured(main.findViewById(R.id.gv_bargain))
                        && pictured(main.findViewById(R.id.gv_new));
            }
        });
        // the entry animations of the home sections end within two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("首页", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());

        layout(main, 1600);
        View root = main.getWindow().getDecorView();
        // The 480 by 1600 size matches the height given to layout just above, so the whole decor
        // view fits in the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(480, 1600, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        FileOutputStream out = new FileOutputStream("target/start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Whether the view holds image views and each of them shows a picture. */
    private static boolean pictured(View view) {
        int[] count = pictures(view, new int[2]);
        // The check needs at least one image view and no empty one, so {3, 1} gives false, and so
        // does {0, 0} for a view whose items are not laid out yet.
        return count[0] > 0 && count[1] == 0;
    }

    /** Counts the image views in and below the view, and those of them without a picture: {all, empty}. */
    private static int[] pictures(View view, int[] count) {
        // The same count array is passed down the recursion and added to in place; {all, empty} is
        // also what gets returned.
        if (view instanceof ImageView) {
            count[0]++;
            count[1] += ((ImageView) view).getDrawable() == null ? 1 : 0;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pictures(((ViewGroup) view).getChildAt(i), count);
            }
        }
        return count;
    }
}
