/*
 * Checks the home screen's expandable list: its three group headers, that at most one group is
 * open at a time, and where each child block leads. setUp builds a fresh HomeActivity for each
 * test. tapGroup clicks a header and lets the main looper run for a second so the animations end,
 * and childRow scrolls the first child of a group into view and returns its row. Both helpers turn
 * a flat list position into a child index by subtracting the first visible position.
 */
package pe.gob.sydemex.proyectatufuturo.activities;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pe.gob.sydemex.proyectatufuturo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;
    private ExpandableListView list;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = home.findViewById(R.id.expListHome);
    }

    @Test
    public void startShowsTheThreeGroups() {
        // One row per group: its title string, description string and header icon.
        int[][] groups = {{R.string.home_8, R.string.home_11, R.drawable.ic_estudio},
                {R.string.home_9, R.string.home_12, R.drawable.ic_estudio_trabajo},
                {R.string.home_10, R.string.home_13, R.drawable.ic_trabajo}};
        assertEquals(3, list.getChildCount());
        for (int g = 0; g < 3; g++) {
            View row = list.getChildAt(g);
            assertEquals(home.getString(groups[g][0]), ((TextView) row.findViewById(R.id.tvGroupTitle)).getText().toString());
            assertEquals(home.getString(groups[g][1]), ((TextView) row.findViewById(R.id.tvGroupDescription)).getText().toString());
            ImageView icon = row.findViewById(R.id.ivGroupImage);
            // Robolectric records the resource each drawable was made from, and that resource
            // identifies the icon.
            assertEquals(groups[g][2], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingAGroupOpensItAndClosesTheOneOpenBefore() {
        // Opening 2 closes 0, opening 1 closes 2, and tapping 1 again closes it, so after the
        // fourth tap no group is open.
        int[] taps = {0, 2, 1, 1};
        for (int t = 0; t < taps.length; t++) {
            tapGroup(taps[t]);
            // True for the first three taps only.
            boolean open = t < 3;
            for (int g = 0; g < 3; g++) {
                assertEquals(open && g == taps[t], list.isGroupExpanded(g));
            }
            assertRowsShow();
            if (open) {
                assertEquals(1f, childRow(taps[t]).getAlpha(), 0f);
                // childRow scrolled down to the child; going back to the top keeps the header
                // tapped next among the laid-out rows.
                list.setSelection(0);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    // After the fades end, every row on screen is opaque, and each group header keeps its title.
    private void assertRowsShow() {
        int[] titles = {R.string.home_8, R.string.home_9, R.string.home_10};
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(1f, row.getAlpha(), 0f);
            // Converts the child index to a flat position, then to a packed one that tells header
            // rows from child rows.
            long position = list.getExpandableListPosition(list.getFirstVisiblePosition() + i);
            if (ExpandableListView.getPackedPositionType(position) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                assertEquals(home.getString(titles[ExpandableListView.getPackedPositionGroup(position)]),
                        ((TextView) row.findViewById(R.id.tvGroupTitle)).getText().toString());
            }
        }
    }

    @Test
    public void eachBlockOpensItsScreen() {
        // Indexed by group, then by block; null marks a block that starts no screen.
        Class<?>[][] screens = {{DescubreteActivity.class, CapacitateActivity.class, InformateActivity.class},
                {CapacitateActivity.class, InformateActivity.class, OrientateActivity.class},
                {CapacitateActivity.class, OrientateActivity.class, null}};
        int[] blocks = {R.id.llChild1, R.id.llChild2, R.id.llChild3};
        for (int g = 0; g < 3; g++) {
            tapGroup(g);
            for (int b = 0; b < 3; b++) {
                childRow(g).findViewById(blocks[b]).performClick();
                if (screens[g][b] == null) {
                    assertNull(shadowOf(home).getNextStartedActivity());
                } else {
                    assertEquals(screens[g][b].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
                }
            }
        }
    }

    private void tapGroup(int group) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
        // Lets a second of main-looper time pass so the expand and collapse fades end before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View childRow(int group) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        // Selecting the flat position scrolls that child into view, and idling lets the list lay
        // it out.
        list.setSelection(flat);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }
}
