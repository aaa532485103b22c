/*
 * Checks the navigation shared by the search screens and the sections: Capacitate's buttons, the
 * drawer entries, Back with the drawer open, the toolbar logo and the video buttons. Each case
 * builds a fresh activity through start, acts on a view and reads from the activity's shadow the
 * intent it passed to startActivity. The test therefore sees the target class, data and flags
 * without running the next screen.
 */
package pe.gob.sydemex.proyectatufuturo.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import pe.gob.sydemex.proyectatufuturo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Ordered like Capacitate's three buttons, which the first test pairs with these by index.
     */
    private static final Class<?>[] SEARCHES = {BusquedaCetproActivity.class, BusquedaProgramasActivity.class,
            BusquedaCursosCortosActivity.class};

    @Test
    public void capacitateOpensEachSearch() {
        CapacitateActivity a = Robolectric.buildActivity(CapacitateActivity.class).setup().get();
        int[] buttons = {R.id.btnCetpro, R.id.btnProgramas, R.id.btnCursosCortos};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(SEARCHES[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreenAndCloseTheSearch() {
        // entries and screens are parallel: entry i must open screens[i].
        int[] entries = {R.id.nav_paginaprincipal, R.id.nav_descubrete, R.id.nav_capacitate, R.id.nav_informate,
                R.id.nav_orientate, R.id.nav_nosotros, R.id.nav_terminos};
        Class<?>[] screens = {HomeActivity.class, DescubreteActivity.class, CapacitateActivity.class, InformateActivity.class,
                OrientateActivity.class, NosotrosActivity.class, TerminosActivity.class};
        for (Class<?> search : SEARCHES) {
            for (int i = 0; i < entries.length; i++) {
                // A fresh search screen for each entry, since picking an entry finishes the
                // screen.
                Activity a = start(search);
                NavigationView nav = a.findViewById(R.id.nav_view);
                // Runs the entry's action as a tap on it would, without the drawer being opened.
                nav.getMenu().performIdentifierAction(entries[i], 0);
                assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
                assertTrue(a.isFinishing());
            }
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        for (Class<?> search : SEARCHES) {
            Activity a = start(search);
            DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
            // Opens at once, with no animation, so the drawer counts as open before Back is
            // pressed.
            drawer.openDrawer(GravityCompat.START, false);
            a.onBackPressed();
            // The close runs as an animation: a second of looper time, then computeScroll
            // advancing the drawer's settling, then another idle let it reach the closed state.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            // The first Back only closes the drawer; the second finishes the activity.
            assertFalse(a.isFinishing());
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void logoOpensHomeAsANewTask() {
        for (Class<?> search : SEARCHES) {
            Activity a = start(search);
            a.findViewById(R.id.toolbar_logo).performClick();
            Intent home = shadowOf(a).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            // Equality means no flag other than these two is set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        }
    }

    @Test
    public void videoButtonsOpenTheYoutubeAppOrElseTheBrowser() {
        int[] buttons = {R.id.btn_video, R.id.ibVideoCapacitate};
        String[] videos = {"V3oI4EDzyV4", "ilKleyDpSRU"};
        for (Class<?> search : SEARCHES) {
            Activity a = start(search);
            for (int i = 0; i < buttons.length; i++) {
                a.findViewById(buttons[i]).performClick();
                // Without activity checks, the YouTube-scheme intent is recorded even though
                // nothing on the device handles it.
                assertEquals(Uri.parse("vnd.youtube:" + videos[i]), shadowOf(a).getNextStartedActivity().getData());
            }
            ShadowActivity shadow = shadowOf(a);
            // From here on, startActivity fails when no activity resolves an intent. The
            // vnd.youtube intent therefore fails, and the buttons fall back to the http URL, which
            // the browser registered below resolves.
            shadowOf(a.getApplication()).checkActivities(true);
            ComponentName browser = new ComponentName("org.example.browser", "Browser");
            shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
            IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
            http.addCategory(Intent.CATEGORY_DEFAULT);
            http.addDataScheme("http");
            shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, http);
            for (int i = 0; i < buttons.length; i++) {
                a.findViewById(buttons[i]).performClick();
                assertEquals(Uri.parse("http://www.youtube.com/watch?v=" + videos[i]), shadow.getNextStartedActivity().getData());
            }
            // Turns the checks off again so that the next search's first loop records the
            // vnd.youtube intents as before.
            shadowOf(a.getApplication()).checkActivities(false);
        }
    }

    @Test
    public void sectionsShowTheirName() {
        Class<?>[] sections = {DescubreteActivity.class, InformateActivity.class, OrientateActivity.class,
                NosotrosActivity.class, TerminosActivity.class};
        // Parallel to sections: the action-bar title each section must show.
        int[] names = {R.string.home_14, R.string.home_18, R.string.home_20, R.string.nosotros, R.string.terminos};
        for (int i = 0; i < sections.length; i++) {
            AppCompatActivity a = (AppCompatActivity) start(sections[i]);
            assertEquals(a.getString(names[i]), a.getSupportActionBar().getTitle().toString());
        }
    }

    /**
     * Builds the activity and runs it through setup; a class that is not an Activity fails with
     * ClassCastException.
     */
    private static Activity start(Class<?> activity) {
        return Robolectric.buildActivity(activity.asSubclass(Activity.class)).setup().get();
    }
}
