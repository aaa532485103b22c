/*
 * Builds the short-course search screen and runs the search. onCreate fills five filters, four
 * from DatabaseHelper queries read through leer and the costs from a resource array. llenar ties
 * each filter's spinner and checkbox to one selection list, which the listeners clear and refill
 * in place. A tap on the search button hands the five lists to buscarCursosCortos, copies the rows
 * into CortaDuracion objects and passes them as JSON to ResultadoCursosCortosActivity. The toolbar
 * logo and the drawer open other screens and finish this one.
 */
package pe.gob.sydemex.proyectatufuturo.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pe.gob.sydemex.proyectatufuturo.R;
import pe.gob.sydemex.proyectatufuturo.models.CortaDuracion;
import pe.gob.sydemex.proyectatufuturo.utils.DatabaseHelper;
import pe.gob.sydemex.proyectatufuturo.widgets.MultiSpinner;

/**
 * Short-course search, in the pattern of BusquedaProgramasActivity: five multi-select filters with
 * select-all checkboxes, the costs from a fixed list, and the results shown by
 * ResultadoCursosCortosActivity.
 */
public class BusquedaCursosCortosActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    MultiSpinner spCursos,spInstituciones,spRegiones,spCostos,spCategorias;
    Button btnBuscar;
    CheckBox cbCursos,cbInstituciones,cbRegiones,cbCostos,cbCategorias;
    ImageButton btnVideo,ibVideoCapacitate;
    /**
     * Each list is shared by reference with the listeners built in llenar, which refill it in
     * place; being final, it stays the same object that those listeners write and the search
     * button reads.
     */
    final List<String> cursosSeleccionados= new ArrayList<>();
    final List<String> institucioneSeleccionados = new ArrayList<>();
    final List<String> regionesSeleccionados = new ArrayList<>();
    final List<String> costosSeleccionados = new ArrayList<>();
    final List<String> categoriasSeleccionados = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busqueda_cursos_cortos);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the training item as current in the drawer, the section whose screen opens this
        // search.
        navigationView.setCheckedItem(R.id.nav_capacitate);
        ImageView toolbar_logo = (ImageView) findViewById(R.id.toolbar_logo);
        toolbar_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.imagebutton_onclick));
                Intent i = new Intent(view.getContext(), HomeActivity.class);
                // The two flags clear the task, so the home screen starts as its only activity,
                // and finish ends this one as well.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        btnVideo = (ImageButton)findViewById(R.id.btn_video);
        btnVideo.setOnClickListener(new VideoListener("V3oI4EDzyV4"));
        ibVideoCapacitate = (ImageButton)findViewById(R.id.ibVideoCapacitate);
        ibVideoCapacitate.setOnClickListener(new VideoListener("ilKleyDpSRU"));

        spCursos= (MultiSpinner)findViewById(R.id.spCursos);
        spInstituciones = (MultiSpinner)findViewById(R.id.spInstituciones);
        spRegiones = (MultiSpinner)findViewById(R.id.spRegiones);
        spCostos = (MultiSpinner)findViewById(R.id.spCostos);
        spCategorias = (MultiSpinner)findViewById(R.id.spCategorias);
        btnBuscar = (Button)findViewById(R.id.btnBuscar);
        cbCursos = (CheckBox)findViewById(R.id.cbCurso);
        cbInstituciones = (CheckBox)findViewById(R.id.cbInstitucion);
        cbRegiones = (CheckBox)findViewById(R.id.cbRegion);
        cbCostos = (CheckBox)findViewById(R.id.cbCosto);
        cbCategorias = (CheckBox)findViewById(R.id.cbCategoria);

        // One helper serves all four queries; leer closes each cursor, and the helper is closed
        // only after every filter is filled.
        DatabaseHelper myDB= new DatabaseHelper(this);
        llenar(spCursos, cbCursos, leer(myDB.getCursosCortos()), R.string.curso, cursosSeleccionados);
        llenar(spInstituciones, cbInstituciones, leer(myDB.getInstitucionesCortos()), R.string.institucion, institucioneSeleccionados);
        llenar(spRegiones, cbRegiones, leer(myDB.getRegionesCortos()), R.string.region, regionesSeleccionados);
        // The costs come from a fixed string array rather than the database, so the values sent to
        // the search are the array's entries as written.
        llenar(spCostos, cbCostos, Arrays.asList(getResources().getStringArray(R.array.costos)), R.string.costo, costosSeleccionados);
        llenar(spCategorias, cbCategorias, leer(myDB.getCategoriasCortos()), R.string.categoria, categoriasSeleccionados);
        myDB.close();
        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.imagebutton_onclick));
                DatabaseHelper myDB = new DatabaseHelper(view.getContext());
                // Starts as null so that finally can tell whether the query returned a cursor
                // before something threw.
                Cursor c = null;
                try {
                    int count=0;
                    ArrayList<CortaDuracion> cursos = new ArrayList<>();
                    c = myDB.buscarCursosCortos(cursosSeleccionados, institucioneSeleccionados, regionesSeleccionados, costosSeleccionados, categoriasSeleccionados);
                    // Columns by index, in buscarCursosCortos's order; at most 200 rows are passed on,
                    // and an empty cursor throws into the no-results toast.
                    while (count<=199){
                        // Counting before the read makes the bound exact: with count at 199 the
                        // loop enters, count becomes 200 and the 200th row is read, after which
                        // 200<=199 ends it.
                        count++;
                        CortaDuracion curso = new CortaDuracion();
                        curso.setCurso(c.getString(0));
                        curso.setNombreInstitucion(c.getString(1));
                        curso.setFechaInicio(c.getString(2));
                        curso.setDuracion(c.getString(3));
                        curso.setRegion(c.getString(4));
                        curso.setCategoria(c.getString(5));
                        curso.setCosto(c.getString(6));
                        curso.setLink(c.getString(7));
                        curso.setDireccion(c.getString(8));
                        curso.setTelefono(c.getString(9));
                        cursos.add(curso);
                        // moveToNext returns false past the last row, so a cursor of 3 rows yields
                        // exactly 3 objects and leaves the loop here.
                        if (!c.moveToNext()){
                            break;
                        }
                    }
                    Intent i = new Intent(BusquedaCursosCortosActivity.this, ResultadoCursosCortosActivity.class);
                    // The key and the element type must match what ResultadoCursosCortosActivity
                    // decodes: "Resultado" and a list of CortaDuracion.
                    i.putExtra("Resultado", new Gson().toJson(cursos));
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(BusquedaCursosCortosActivity.this, "No se encontraron resultados, por favor seleccione otro criterio de búsqueda.",Toast.LENGTH_SHORT).show();
                }finally {
                    // The cursor exists only if the query returned one, while the helper is closed
                    // on every path.
                    if (c != null) c.close();
                    myDB.close();
                }
            }
        });
    }
    /**
     * Opens the video in the YouTube app, or through the web URL when no activity handles the app's
     * scheme.
     */
    private static class VideoListener implements View.OnClickListener {
        private final String id;

        VideoListener(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.imagebutton_onclick));
            try {
                // Only an installed app registered for the vnd.youtube scheme can take this
                // intent; without one, startActivity throws ActivityNotFoundException and the web
                // page opens instead.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id)));
            } catch (ActivityNotFoundException ex) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id)));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer shut does it leave the screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Maps each drawer item to its screen; an id not listed leaves destino null, so nothing
        // starts and only the drawer closes.
        int id = item.getItemId();
        Class<?> destino = null;
        if (id == R.id.nav_paginaprincipal) {
            destino = HomeActivity.class;
        } else if (id == R.id.nav_descubrete) {
            destino = DescubreteActivity.class;
        } else if (id == R.id.nav_capacitate) {
            destino = CapacitateActivity.class;
        } else if (id == R.id.nav_informate) {
            destino = InformateActivity.class;
        } else if (id == R.id.nav_orientate) {
            destino = OrientateActivity.class;
        } else if (id == R.id.nav_nosotros) {
            destino = NosotrosActivity.class;
        } else if (id == R.id.nav_terminos) {
            destino = TerminosActivity.class;
        }
        if (destino != null) {
            startActivity(new Intent(this, destino));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            // Finishing removes this search from the back stack, so Back from the chosen section
            // does not return here.
            finish();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Reads the first column of a cursor that its query left on the first row, and closes it.
     */
    private List<String> leer(Cursor c) {
        // Reads rows until isAfterLast; an empty cursor reports after-last at once and gives an
        // empty list.
        List<String> valores = new ArrayList<>();
        for (; !c.isAfterLast(); c.moveToNext()) {
            valores.add(c.getString(0));
        }
        c.close();
        return valores;
    }
    /**
     * Fills one filter: its spinner lists valores, its listener keeps seleccionados in step with the
     * spinner's choices, and its checkbox, checked at the end, chooses all or none.
     */
    private void llenar(final MultiSpinner sp, CheckBox cb, final List<String> valores, int etiqueta, final List<String> seleccionados) {
        // Rebuilds seleccionados from flags indexed like valores: with valores A, B, C and flags
        // true, false, true, the list becomes A, C.
        final MultiSpinner.MultiSpinnerListener listener = new MultiSpinner.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(boolean[] selected) {
                // Clearing first makes the list hold only the current choices, not those from an
                // earlier dialog.
                seleccionados.clear();
                for (int i = 0; i < valores.size(); i++) {
                    if (selected[i]) {
                        seleccionados.add(valores.get(i));
                    }
                }
            }
        };
        // valores serves both as the dialog's entries and as the texts shown, and the label serves
        // both as the dialog title and as the spinner text when every value is chosen.
        sp.setItems(valores,valores,getString(etiqueta),getString(etiqueta),listener);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // selectAll and selectNone call the same listener as the dialog, so the
                    // checkbox and the dialog keep one list.
                    sp.selectAll(valores,listener);
                }else {
                    sp.selectNone(valores,listener);
                }
            }
        });
        // The checkbox listener is set before this call, so checking a box that was unchecked
        // selects every value, and a search with untouched filters then sends all values.
        cb.setChecked(true);
    }
}
