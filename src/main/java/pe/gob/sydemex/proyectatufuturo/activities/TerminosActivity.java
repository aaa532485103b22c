package pe.gob.sydemex.proyectatufuturo.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The Terminos section. Its content is not part of this code: the screen shows only the section's
 * name, its label in the manifest, in the action bar.
 */
public class TerminosActivity extends AppCompatActivity {
}
