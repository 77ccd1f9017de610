/*
 * Checks that each resource found in the packaged resource table has the name and type that R.java
 * gives its id. The test walks each nested class of R and looks up each field's value in the app's
 * resources.
 */
package elledor.zsw.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every resource that the packaged table holds sits at the id that the committed R.java gives its name. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinTest {

    @Test
    public void packagedResourcesKeepTheirRJavaIds() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int found = 0;
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable is skipped because its fields hold attribute arrays and indexes, not
            // resource ids.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name;
                try {
                    name = res.getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    continue;
                }
                found++;
                // Entry names may contain dots where the R field names use underscores, for
                // example a style named A.B whose field is A_B.
                assertEquals(type.getSimpleName() + " " + field.getName(), field.getName(), name.replace('.', '_'));
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
            }
        }
        // Requiring at least one match keeps the test from passing when no id is found at all.
        assertTrue(found > 0);
    }
}
