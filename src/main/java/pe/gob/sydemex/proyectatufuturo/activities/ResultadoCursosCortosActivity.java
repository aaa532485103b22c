/*
 * Decodes the JSON list of CortaDuracion results from the intent and shows it in a ListView
 * through ResultadosCursosCortosAdapter.
 */
package pe.gob.sydemex.proyectatufuturo.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pe.gob.sydemex.proyectatufuturo.R;
import pe.gob.sydemex.proyectatufuturo.adapters.ResultadosCursosCortosAdapter;
import pe.gob.sydemex.proyectatufuturo.models.CortaDuracion;

/**
 * Lists the results that BusquedaCursosCortosActivity passes as one JSON string under "Resultado".
 */
public class ResultadoCursosCortosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado);
        // The TypeToken keeps the element type that erasure would lose, so Gson builds
        // CortaDuracion objects. Fields whose keys are absent from the JSON stay null, and a
        // missing extra makes fromJson return null.
        ArrayList<CortaDuracion> cursosCortos = new Gson().fromJson(getIntent().getStringExtra("Resultado"),
                new TypeToken<ArrayList<CortaDuracion>>() {}.getType());
        ListView lvResultados = (ListView) findViewById(R.id.lvResultados);
        lvResultados.setAdapter(new ResultadosCursosCortosAdapter(this, cursosCortos));
    }
}
