/*
 * Loads the raw seed resource as a list of Group and checks it against the list_name title array.
 * It then parses every drawing's SVG resource with SvgPathData to check that each has at least
 * four steps. A second test checks that both colour palettes hold at least eight fully opaque
 * colours. Native graphics mode lets the path parsing run on real Path code.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;

import org.robolectric.RuntimeEnvironment;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.bean.Group;
import com.fennolor.learn_to_draw.bean.Svg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeedDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theSeedFileHoldsCategoriesWhoseDrawingsHaveSeveralSteps() {
        List<Group> groups = JsonResourceLoader.loadList(context, R.raw.resourse, Group.class);
        assertEquals(2, groups.size());
        // The first category's default name is "Animals", so the JSON order decides which group
        // comes first.
        assertEquals("Animals", groups.get(0).getCategory().getDefaultName());
        String[] titles = context.getResources().getStringArray(R.array.list_name);
        // Each category needs exactly one title in list_name, so both arrays must grow together.
        assertEquals(groups.size(), titles.length);
        for (Group group : groups) {
            assertTrue(group.getSvgs().size() >= 3);
            for (Svg svg : group.getSvgs()) {
                SvgPathData data = new SvgPathData();
                data.load(context, svg.getSvg().getSvgResId());
                // prepare must run after load and before the group count is read.
                data.prepare();
                // The SVG resource id is the failure message, so a failing drawing is named in the
                // output.
                assertTrue(svg.getSvg().getSvgResId(), data.getPathGroupCount() >= 4);
            }
        }
    }

    @Test
    public void thePalettesAreColours() {
        for (int res : new int[]{R.array.colors1, R.array.colors2}) {
            TypedArray array = context.getResources().obtainTypedArray(res);
            assertTrue(array.length() >= 8);
            for (int i = 0; i < array.length(); i++) {
                // An unsigned shift by 24 leaves only the alpha byte, which must be 0xFF. A
                // missing entry falls back to 0 and fails.
                assertEquals(0xFF, array.getColor(i, 0) >>> 24);
            }
            // Each palette's TypedArray is recycled once, after its loop ends.
            array.recycle();
        }
    }
}
