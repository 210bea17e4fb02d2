/*
 * Opens Learn from home and checks it against the seeded data. There must be two category tabs,
 * and the first category's grid must hold one cell per template plus a footer. A tap on the first
 * cell's mask must start PaintingActivity for that template with colorMode false.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.GroupsActivity;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.activity.PaintingActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ads.CategoryRepository;
import app.ads.Svg2;
import app.ads.SvgRepository;

/** Learn shows one tab per seeded category, the grid its templates; a fresh template opens painting. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    @Test
    public void learnShowsTabsAndGridAndOpensTemplate() throws Exception {
        MainActivity home = AppStart.launchTo(MainActivity.class, null);
        GroupsActivity groups = AppStart.openLearn(home);

        TabLayout tabs = groups.findViewById(R.id.tabs);
        // The count is fixed to the seeded categories, one tab each.
        assertEquals(2, tabs.getTabCount());

        RecyclerView grid = groups.currentFragment.recyclerView;
        assertNotNull(grid);
        long firstCategory = new CategoryRepository().loadCategories().get(0).getId();
        List<Svg2> templates = new SvgRepository().loadSvgs(firstCategory);
        assertTrue(templates.size() > 0);
        // One cell per template, then the footer AdvView.
        assertEquals(templates.size() + 1, grid.getAdapter().getItemCount());

        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
        cell.itemView.findViewById(R.id.mask).performClick();
        // A template with no saved work starts painting straight away, without the continue dialog
        // that ContinueTemplateTest taps through.
        Intent painting = shadowOf(groups).getNextStartedActivity();
        assertEquals(PaintingActivity.class.getName(), painting.getComponent().getClassName());
        assertEquals(templates.get(0).getId().longValue(), painting.getLongExtra("sId", -1));
        // The default passed is true, so a missing colorMode extra fails the check instead of
        // passing it.
        assertEquals(false, painting.getBooleanExtra("colorMode", true));
    }
}
