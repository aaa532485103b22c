/*
 * Opens one of three search screens, chosen by the button that was tapped.
 */
package pe.gob.sydemex.proyectatufuturo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;

import pe.gob.sydemex.proyectatufuturo.R;

/**
 * The training section: each of its buttons opens one of the searches.
 */
public class CapacitateActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capacitate);
        // The three buttons share this activity as their click listener, so onClick tells them
        // apart by view id.
        findViewById(R.id.btnCetpro).setOnClickListener(this);
        findViewById(R.id.btnProgramas).setOnClickListener(this);
        findViewById(R.id.btnCursosCortos).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.imagebutton_onclick));
        Intent i;
        // Only the first two ids are tested; any other view that reaches this listener opens the
        // short-course search, so a new button needs its own branch.
        if (view.getId() == R.id.btnCetpro) {
            i = new Intent(this, BusquedaCetproActivity.class);
        } else if (view.getId() == R.id.btnProgramas) {
            i = new Intent(this, BusquedaProgramasActivity.class);
        } else {
            i = new Intent(this, BusquedaCursosCortosActivity.class);
        }
        startActivity(i);
        // The search screen opens over this one, which stays in the back stack, so Back returns
        // here.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
