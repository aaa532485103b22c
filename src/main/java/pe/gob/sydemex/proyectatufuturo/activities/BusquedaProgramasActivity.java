/*
 * Lets the user pick any mix of courses, institutions, regions, programs and categories from five
 * multi-select spinners filled from the local database, then runs one search and hands the matches
 * to ResultadoProgramasActivity as a JSON string. onCreate sets up the toolbar, drawer and video
 * buttons, then fills each spinner. Each fill method registers a listener that rewrites one of the
 * five shared selection lists whenever that spinner's choices change. The search button reads
 * those five lists at click time, so the last selection in each spinner is what gets queried. The
 * navigation drawer and the toolbar logo leave this screen for the app's other activities.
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
import java.util.List;

import pe.gob.sydemex.proyectatufuturo.R;
import pe.gob.sydemex.proyectatufuturo.models.Programa;
import pe.gob.sydemex.proyectatufuturo.utils.DatabaseHelper;
import pe.gob.sydemex.proyectatufuturo.widgets.MultiSpinner;

public class BusquedaProgramasActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    MultiSpinner spCursos,spInstituciones,spRegiones,spProgramas,spCategorias;
    Button btnBuscar;
    CheckBox cbCursos,cbInstituciones,cbRegiones,cbProgramas,cbCategorias;
    ImageButton btnVideo,ibVideoCapacitate;
    /**
     * These five lists are the only state shared between the spinner listeners, which clear and
     * refill them, and the search click, which passes them to buscarProgramas. Being final, the
     * same instances serve both sides for the activity's whole life.
     */
    final List<String> cursosSeleccionados= new ArrayList<>();
    final List<String> institucioneSeleccionados = new ArrayList<>();
    final List<String> regionesSeleccionados = new ArrayList<>();
    final List<String> programasSeleccionados = new ArrayList<>();
    final List<String> categoriasSeleccionados = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busqueda_programas);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.nav_capacitate);
        ImageView toolbar_logo = (ImageView) findViewById(R.id.toolbar_logo);
        toolbar_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.imagebutton_onclick));
                Intent i = new Intent(view.getContext(), HomeActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the current task, so
                // HomeActivity starts as the only one and Back from it does not return here;
                // finish() ends this screen as well.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        // Must run after setContentView, because it looks up the two video buttons in the inflated
        // layout.
        initializeVideo();

        // The views are looked up before the llenar calls below, because each of those methods
        // uses its spinner and checkbox fields. Note that spProgramas is bound to the spGestion
        // view.
        spCursos= (MultiSpinner)findViewById(R.id.spCursos);
        spInstituciones = (MultiSpinner)findViewById(R.id.spInstituciones);
        spRegiones = (MultiSpinner)findViewById(R.id.spRegiones);
        spProgramas = (MultiSpinner)findViewById(R.id.spGestion);
        spCategorias = (MultiSpinner)findViewById(R.id.spCategorias);
        btnBuscar = (Button)findViewById(R.id.btnBuscar);
        cbCursos = (CheckBox)findViewById(R.id.cbCurso);
        cbInstituciones = (CheckBox)findViewById(R.id.cbInstitucion);
        cbRegiones = (CheckBox)findViewById(R.id.cbRegion);
        cbProgramas = (CheckBox)findViewById(R.id.cbPrograma);
        cbCategorias = (CheckBox)findViewById(R.id.cbCategoria);

        // Each call queries its own column, fills one spinner and checks its checkbox. A failure
        // in one is only logged, so the remaining spinners are still filled.
        llenarCursos();
        llenarInstituciones();
        llenarRegiones();
        llenarProgramas();
        llenarCategorias();
        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.imagebutton_onclick));
                // A new helper is opened on every click and closed, with its cursor, when the click
                // ends, whether rows were found or not.
                DatabaseHelper myDB = new DatabaseHelper(view.getContext());
                Cursor c = null;
                try {
                    int count=0;
                    ArrayList<Programa> programas = new ArrayList<>();
                    // The lists are passed as they stand at this moment; a checkbox that was
                    // unticked can leave its list empty, and what an empty list means for the
                    // query is decided inside buscarProgramas.
                    c = myDB.buscarProgramas(cursosSeleccionados, institucioneSeleccionados, regionesSeleccionados, programasSeleccionados,categoriasSeleccionados);
                    // count is increased before a row is read, so passes run with count 1 through
                    // 200 and at most 200 rows are copied. With 350 matches the loop stops after
                    // the 200th row; with 3 matches, moveToNext fails after the third row and the
                    // break ends it.
                    while (count<=199){
                        count++;
                        // Each pass reads the row under the cursor before advancing, so the cursor
                        // must already be on its first row when the loop starts.
                        Programa programa = new Programa();
                        // Fields are read by column position 0 to 7, so this mapping depends on
                        // the column order of the cursor returned by buscarProgramas.
                        programa.setCurso(c.getString(0));
                        programa.setNombreInstitucion(c.getString(1));
                        programa.setFechaInicio(c.getString(2));
                        programa.setRegion(c.getString(3));
                        programa.setCategoria(c.getString(4));
                        programa.setPrograma(c.getString(5));
                        programa.setObservacion(c.getString(6));
                        programa.setLink(c.getString(7));
                        programas.add(programa);
                        if (!c.moveToNext()){
                            break;
                        }
                    }
                    Gson gs = new Gson();
                    // The whole list is serialized to one JSON array string and sent under the
                    // "Resultado" extra, so the result screen receives the rows as text rather
                    // than as Programa objects.
                    String resultado = gs.toJson(programas);
                    Intent i = new Intent(BusquedaProgramasActivity.this, ResultadoProgramasActivity.class);
                    i.putExtra("Resultado", resultado);
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(BusquedaProgramasActivity.this, "No se encontraron resultados, por favor seleccione otro criterio de búsqueda.",Toast.LENGTH_SHORT).show();

                } finally {
                    if (c != null) c.close();
                    myDB.close();
                }
            }
        });
    }
    private void initializeVideo() {
        btnVideo = (ImageButton)findViewById(R.id.btn_video);
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.imagebutton_onclick));
                String id = "V3oI4EDzyV4";
                // The YouTube app's scheme is tried first. If no activity handles it,
                // startActivity throws ActivityNotFoundException and the same video opens through
                // the web watch page instead.
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id));
                try {
                    view.getContext().startActivity(appIntent);
                } catch (ActivityNotFoundException ex) {
                    view.getContext().startActivity(webIntent);
                }
            }
        });
        ibVideoCapacitate = (ImageButton)findViewById(R.id.ibVideoCapacitate);
        ibVideoCapacitate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.imagebutton_onclick));
                // Same app-then-browser fallback as the button above, for a different video.
                String id = "ilKleyDpSRU";
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v=" + id));
                try {
                    view.getContext().startActivity(appIntent);
                } catch (ActivityNotFoundException ex) {
                    view.getContext().startActivity(webIntent);
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is already shut does it leave the
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each recognised item opens its activity and finishes this one, so drawer screens replace
        // each other instead of stacking. An id that matches none of the branches only closes the
        // drawer.
        if (id == R.id.nav_paginaprincipal) {
            Intent i = new Intent(BusquedaProgramasActivity.this, HomeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
        else if (id == R.id.nav_descubrete) {
            Intent i = new Intent(BusquedaProgramasActivity.this, DescubreteActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
        else if (id == R.id.nav_capacitate) {
            // This screen's own drawer entry, checked in onCreate, still leaves for
            // CapacitateActivity rather than staying here.
            Intent i = new Intent(BusquedaProgramasActivity.this, CapacitateActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
        else if (id == R.id.nav_informate) {
            Intent i = new Intent(BusquedaProgramasActivity.this, InformateActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
        else if (id == R.id.nav_orientate) {
            Intent i = new Intent(BusquedaProgramasActivity.this, OrientateActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
        else if (id == R.id.nav_nosotros) {
            Intent i = new Intent(BusquedaProgramasActivity.this, NosotrosActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
        else if (id == R.id.nav_terminos) {
            Intent i = new Intent(BusquedaProgramasActivity.this, TerminosActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as the selected one.
        return true;
    }
    /**
     * Fills the course spinner and ties its checkbox to select-all and select-none. The other four
     * llenar methods repeat this pattern, each with its own query, spinner, checkbox and selection
     * list.
     */
    void llenarCursos(){
        final List<String> cursos = new ArrayList<>();
        final MultiSpinner.MultiSpinnerListener listener = new MultiSpinner.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(boolean[] selected) {
                // selected is indexed like cursos, so entry i says whether cursos.get(i) is
                // chosen, and it must be at least cursos.size() long. Clearing first makes each
                // callback replace the list rather than append to it.
                cursosSeleccionados.clear();
                for (int i = 0; i < cursos.size(); i++) {
                    if (selected[i]) {
                        cursosSeleccionados.add(cursos.get(i));
                    }
                }
            }
        };
        try {
            DatabaseHelper myDB= new DatabaseHelper(this);
            Cursor c = myDB.getCursosProgramas();
            // A do-while reads the current row before the first moveToNext, so it expects
            // getCursosProgramas to return a cursor already on its first row. An empty or
            // unpositioned cursor throws, and that lands in the catch.
            do{
                cursos.add(c.getString(0));
            }while (c.moveToNext());
            c.close();
            // The same list is passed as both item arguments and the same label twice. The
            // listener is what carries selection changes made in the spinner back into
            // cursosSeleccionados.
            spCursos.setItems(cursos,cursos,getString(R.string.curso),getString(R.string.curso),listener);
            // Closing here is fine because the spinner now holds plain strings copied from the
            // cursor.
            myDB.close();
            cbCursos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        // The listener is handed over as well, so selecting through the checkbox
                        // goes through the same path that refills cursosSeleccionados.
                        spCursos.selectAll(cursos,listener);
                    }else {
                        spCursos.selectNone(cursos,listener);
                    }
                }
            });
            // This call comes after the listener is registered, so if the box was unchecked,
            // ticking it reaches selectAll. CompoundButton reports only a real change of state, so
            // a box the layout already checked would not fire here.
            cbCursos.setChecked(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same pattern as llenarCursos, for institutions; the selections feed
     * institucioneSeleccionados.
     */
    void llenarInstituciones(){
        final List<String> instituciones = new ArrayList<>();
        final MultiSpinner.MultiSpinnerListener listener = new MultiSpinner.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(boolean[] selected) {
                institucioneSeleccionados.clear();
                for (int i = 0; i < instituciones.size(); i++) {
                    if (selected[i]) {
                        institucioneSeleccionados.add(instituciones.get(i));
                    }
                }
            }
        };
        try {
            DatabaseHelper myDB= new DatabaseHelper(this);
            Cursor c = myDB.getInstitucionesProgramas();
            // As with the courses, the first row is read before moveToNext, so a cursor that is
            // not on a row throws into the catch below.
            do{
                instituciones.add(c.getString(0));
            }while (c.moveToNext());
            c.close();
            spInstituciones.setItems(instituciones,instituciones,getString(R.string.institucion),getString(R.string.institucion),listener);
            myDB.close();
            cbInstituciones.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        spInstituciones.selectAll(instituciones,listener);
                    }else {
                        spInstituciones.selectNone(instituciones,listener);
                    }
                }
            });
            // Ticked after wiring so that an unchecked box hands every institution to selectAll.
            cbInstituciones.setChecked(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same pattern as llenarCursos, for regions; the selections feed regionesSeleccionados.
     */
    void llenarRegiones(){
        final List<String> regiones = new ArrayList<>();
        final MultiSpinner.MultiSpinnerListener listener = new MultiSpinner.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(boolean[] selected) {
                regionesSeleccionados.clear();
                for (int i = 0; i < regiones.size(); i++) {
                    if (selected[i]) {
                        regionesSeleccionados.add(regiones.get(i));
                    }
                }
            }
        };
        try {
            DatabaseHelper myDB= new DatabaseHelper(this);
            Cursor c = myDB.getRegionesProgramas();
            // The first row is read before moveToNext, so getRegionesProgramas must return a
            // cursor already on a row.
            do{
                regiones.add(c.getString(0));
            }while (c.moveToNext());
            c.close();
            spRegiones.setItems(regiones,regiones,getString(R.string.region),getString(R.string.region),listener);
            myDB.close();
            cbRegiones.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        spRegiones.selectAll(regiones,listener);
                    }else {
                        spRegiones.selectNone(regiones,listener);
                    }
                }
            });
            // Ticked after wiring, as in the other fill methods, so an unchecked box triggers
            // selectAll.
            cbRegiones.setChecked(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same pattern as llenarCursos for programs, shown in the spGestion view under the gestion
     * label; the selections feed programasSeleccionados.
     */
    void llenarProgramas(){
        final List<String> programas = new ArrayList<>();
        final MultiSpinner.MultiSpinnerListener listener = new MultiSpinner.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(boolean[] selected) {
                programasSeleccionados.clear();
                for (int i = 0; i < programas.size(); i++) {
                    if (selected[i]) {
                        programasSeleccionados.add(programas.get(i));
                    }
                }
            }
        };
        try {
            DatabaseHelper myDB= new DatabaseHelper(this);
            Cursor c = myDB.getProgramas();
            // The first row is read before moveToNext, so getProgramas must return a cursor
            // already on a row.
            do{
                programas.add(c.getString(0));
            }while (c.moveToNext());
            c.close();
            spProgramas.setItems(programas,programas,getString(R.string.gestion),getString(R.string.gestion),listener);
            myDB.close();
            cbProgramas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        spProgramas.selectAll(programas,listener);
                    }else {
                        spProgramas.selectNone(programas,listener);
                    }
                }
            });
            // Ticked after wiring so an unchecked box triggers selectAll for every program.
            cbProgramas.setChecked(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same pattern as llenarCursos, for categories; the selections feed categoriasSeleccionados.
     * It is the last fill called in onCreate, after the search button's views are already looked
     * up.
     */
    void llenarCategorias(){
        final List<String> categorias = new ArrayList<>();
        final MultiSpinner.MultiSpinnerListener listener = new MultiSpinner.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(boolean[] selected) {
                categoriasSeleccionados.clear();
                for (int i = 0; i < categorias.size(); i++) {
                    if (selected[i]) {
                        categoriasSeleccionados.add(categorias.get(i));
                    }
                }
            }
        };
        try {
            DatabaseHelper myDB= new DatabaseHelper(this);
            Cursor c = myDB.getCategoriasProgramas();
            // The first row is read before moveToNext, so getCategoriasProgramas must return a
            // cursor already on a row.
            do{
                categorias.add(c.getString(0));
            }while (c.moveToNext());
            c.close();
            spCategorias.setItems(categorias,categorias,getString(R.string.categoria),getString(R.string.categoria),listener);
            myDB.close();
            cbCategorias.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        spCategorias.selectAll(categorias,listener);
                    }else {
                        spCategorias.selectNone(categorias,listener);
                    }
                }
            });
            // Ticked after wiring, as in the other four fill methods, so an unchecked box triggers
            // selectAll.
            cbCategorias.setChecked(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
