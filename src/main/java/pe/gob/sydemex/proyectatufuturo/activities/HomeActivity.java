package pe.gob.sydemex.proyectatufuturo.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import pe.gob.sydemex.proyectatufuturo.fragments.FragHomeTwo;

/**
 * The launcher: shows only fragments.FragHomeTwo, the home list.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a re-creation the fragment manager restores the list it already holds.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragHomeTwo()).commit();
        }
    }
}
