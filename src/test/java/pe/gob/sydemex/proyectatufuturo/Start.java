/*
 * Starts the app the way a launcher would: it asks the package manager which activity answers a
 * MAIN/LAUNCHER intent for this package, builds that class under Robolectric with the same intent
 * and runs it through setup. It then prints the activity's title and one line per home-list row
 * with that row's group title and description.
 */
package pe.gob.sydemex.proyectatufuturo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app here (see README): launches, under Robolectric, the activity that the manifest
 * names as launcher and prints the home list that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Null if the manifest declares no launcher activity for the package, which makes the next
        // line fail.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        System.out.println(activity.getTitle());
        ViewGroup list = activity.findViewById(R.id.expListHome);
        // The child count is the number of rows that setup laid out, not the adapter's size.
        for (int i = 0; i < list.getChildCount(); i++) {
            View group = list.getChildAt(i);
            System.out.println("- " + ((TextView) group.findViewById(R.id.tvGroupTitle)).getText()
                    + ": " + ((TextView) group.findViewById(R.id.tvGroupDescription)).getText());
        }
    }

}
