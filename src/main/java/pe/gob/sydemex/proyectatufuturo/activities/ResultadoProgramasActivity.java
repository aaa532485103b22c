/*
 * Decodes the JSON list of Programa results from the intent and shows it in a ListView through
 * ResultadosProgramasAdapter.
 */
package pe.gob.sydemex.proyectatufuturo.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pe.gob.sydemex.proyectatufuturo.R;
import pe.gob.sydemex.proyectatufuturo.adapters.ResultadosProgramasAdapter;
import pe.gob.sydemex.proyectatufuturo.models.Programa;

/**
 * Lists the results that BusquedaProgramasActivity passes as one JSON string under "Resultado".
 */
public class ResultadoProgramasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado);
        // The TypeToken supplies the parameterized type that erasure removes, so Gson builds
        // Programa elements rather than generic maps. A missing extra makes fromJson return null
        // instead of a list.
        ArrayList<Programa> programas = new Gson().fromJson(getIntent().getStringExtra("Resultado"),
                new TypeToken<ArrayList<Programa>>() {}.getType());
        ListView lvResultados = (ListView) findViewById(R.id.lvResultados);
        lvResultados.setAdapter(new ResultadosProgramasAdapter(this, programas));
    }
}
