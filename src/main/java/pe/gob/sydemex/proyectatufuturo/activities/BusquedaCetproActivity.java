/*
 * Builds a search screen with five multi-select filters: courses, institutions, regions,
 * management types and categories. Each filter is filled from its own local database query. Each
 * fill method loads one column into a list, hands it to a spinner, and links a checkbox that
 * selects all or none of its values. The spinner listener copies the chosen values into a shared
 * field list. The search button passes those five lists to one query, turns up to 200 rows into
 * JSON, and opens the results screen with it. A drawer, the toolbar logo and two video buttons
 * lead elsewhere.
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
import pe.gob.sydemex.proyectatufuturo.models.Cetpro;
import pe.gob.sydemex.proyectatufuturo.utils.DatabaseHelper;
import pe.gob.sydemex.proyectatufuturo.widgets.MultiSpinner;

public class BusquedaCetproActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * One multi-select spinner per filter. Each is filled by its own fill method and paired with
     * the checkbox of the same topic.
     */
    MultiSpinner spCursos;
    MultiSpinner spInstituciones;
    MultiSpinner spRegiones;
    MultiSpinner spGestion;
    MultiSpinner spCategorias;

    Button btnBuscar;

    CheckBox cbCursos;
    CheckBox cbInstituciones;
    CheckBox cbRegiones;
    CheckBox cbGestion;
    CheckBox cbCategorias;

    ImageButton btnVideo;
    ImageButton ibVideoCapacitate;

    /**
     * These lists are written only by the spinner listeners and read by the search click. The
     * references never change; their contents are cleared and refilled on each selection callback.
     */
    final List<String> cursosSeleccionados = new ArrayList<>();
    final List<String> institucioneSeleccionados = new ArrayList<>();
    final List<String> regionesSeleccionados = new ArrayList<>();
    final List<String> gestionSeleccionados = new ArrayList<>();
    final List<String> categoriasSeleccionados = new ArrayList<>();

    /**
     * The drawer and toolbar are set up first. The spinner and checkbox lookups must come before
     * the fill methods, because those methods use these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busqueda_cetpro);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer item for this section as the current one.
        navigationView.setCheckedItem(R.id.nav_capacitate);

        ImageView toolbar_logo = (ImageView)findViewById(R.id.toolbar_logo);
        toolbar_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.imagebutton_onclick));
                Intent i=new Intent(view.getContext(), HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so the home screen
                // becomes the only activity. The finish call then ends this one.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });

        initializeVideo();

        spCursos = (MultiSpinner) findViewById(R.id.spCursos);
        spInstituciones = (MultiSpinner) findViewById(R.id.spInstituciones);
        spRegiones = (MultiSpinner) findViewById(R.id.spRegiones);

        spGestion = (MultiSpinner) findViewById(R.id.spGestion);
        spCategorias = (MultiSpinner) findViewById(R.id.spCategorias);

        btnBuscar = (Button) findViewById(R.id.btnBuscar);

        cbCursos = (CheckBox) findViewById(R.id.cbCurso);
        cbInstituciones = (CheckBox) findViewById(R.id.cbInstitucion);
        cbRegiones = (CheckBox) findViewById(R.id.cbRegion);

        cbGestion = (CheckBox) findViewById(R.id.cbGestion);
        cbCategorias = (CheckBox) findViewById(R.id.cbCategoria);

        // A failure inside any fill method is caught and printed there. That filter stays empty
        // and its checkbox stays unwired, while the others still load.
        llenarCursos();
        llenarInstituciones();
        llenarRegiones();

        llenarGestiones();
        llenarCategorias();

        // Reads the five shared lists at click time, so the query uses whatever the listeners
        // stored last.
        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.imagebutton_onclick));

                // A new helper is opened on every click and closed, with its cursor, when the click
                // ends, whether rows were found or not.
                DatabaseHelper myDB = new DatabaseHelper(view.getContext());
                Cursor c = null;
                try {
                    Cetpro cetpro;
                    ArrayList<Cetpro> cetpros = new ArrayList<>();
                    // The loop reads the current row before moving, so the returned cursor must
                    // already sit on a row. On an empty or null cursor, the first read throws and
                    // control drops to the catch below.
                    c = myDB.buscarCetPro(cursosSeleccionados, institucioneSeleccionados, regionesSeleccionados, gestionSeleccionados, categoriasSeleccionados);

                    // at most 200 results are passed on
                    for (int i = 0; i <= 199; i++) {
                        cetpro = new Cetpro();
                        // The getString positions 0 to 5 must match the column order of the search
                        // query; reordering that query silently swaps fields.
                        cetpro.setCarrera(c.getString(0));
                        cetpro.setNombreInstitucion(c.getString(1));
                        cetpro.setRegion(c.getString(2));
                        cetpro.setCategoria(c.getString(3));
                        cetpro.setTipoGestion(c.getString(4));
                        cetpro.setDescripcionCarrera(c.getString(5));
                        cetpros.add(cetpro);
                        if( !c.moveToNext() ){
                            break;
                        }
                    }
                    Gson gs = new Gson();
                    // The whole list travels as one JSON string under the extra key "Resultado".
                    String resultado = gs.toJson(cetpros);
                    Intent i = new Intent(BusquedaCetproActivity.this, ResultadoCetproActivity.class);
                    i.putExtra("Resultado", resultado);
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BusquedaCetproActivity.this, "No se encontraron resultados, por favor seleccione otro criterio de búsqueda.", Toast.LENGTH_SHORT).show();
                } finally {
                    if (c != null) c.close();
                    myDB.close();
                }
            }
        });
    }

    /**
     * Wires the two video buttons with the same pattern and different video ids. The app scheme is
     * tried first, and the web address is used only when no activity handles it.
     */
    private void initializeVideo() {
        btnVideo = (ImageButton) findViewById(R.id.btn_video);
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.imagebutton_onclick));
                String id = "V3oI4EDzyV4";
                // this is for the youtube App intent
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
                // this is for the web intent
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v=" + id));
                try {
                    // here we try to start the youtube video, if the youtube app is installed we should get it launched with the video ready to start
                    view.getContext().startActivity(appIntent);
                } catch (ActivityNotFoundException ex) {
                    // if the youtube app is not installeed, this should start the web browser app with the video ready to start
                    view.getContext().startActivity(webIntent);
                }
            }
        });
        ibVideoCapacitate = (ImageButton) findViewById(R.id.ibVideoCapacitate);
        ibVideoCapacitate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.imagebutton_onclick));
                String id = "ilKleyDpSRU";
                // this is for the youtube App intent
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
                // this is for the web intent
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v=" + id));
                try {
                    // here we try to start the youtube video, if the youtube app is installed we should get it launched with the video ready to start
                    view.getContext().startActivity(appIntent);
                } catch (ActivityNotFoundException ex) {
                    // if the youtube app is not installeed, this should start the web browser app with the video ready to start
                    view.getContext().startActivity(webIntent);
                }
            }
        });
    }

    /**
     * A back press first closes an open drawer; only when it is already closed does the default
     * back behaviour run.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each matched item starts its screen with the shared transition and finishes this one, so the
     * search screen is not left on the back stack.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_paginaprincipal) {
            Intent i = new Intent(this, HomeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();

        } else if (id == R.id.nav_descubrete) {
            Intent i = new Intent(this, DescubreteActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        } else if (id == R.id.nav_capacitate) {
            Intent i = new Intent(this, CapacitateActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }  else if (id == R.id.nav_informate) {
            Intent i = new Intent(this, InformateActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        } else if (id == R.id.nav_orientate) {
            Intent i = new Intent(this, OrientateActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        } else if (id == R.id.nav_nosotros) {
            Intent i = new Intent(this, NosotrosActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        } else if (id == R.id.nav_terminos) {
            Intent i = new Intent(this, TerminosActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }

        // Runs for every id, including unmatched ones, so the drawer closes even when nothing is
        // started.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Loads course names, builds the listener that maps spinner flags back to names, fills the
     * spinner, then links the checkbox. The same steps repeat in each fill method below, each with
     * its own list and query.
     */
    void llenarCursos(){

        final List<String> cursos = new ArrayList<>();

        final MultiSpinner.MultiSpinnerListener listener = new MultiSpinner.MultiSpinnerListener() {
            // Index i of selected must match index i of cursos. For example, items [A, B, C] with
            // flags [true, false, true] give cursosSeleccionados = [A, C]. Clearing first makes
            // each callback replace the previous selection instead of appending to it.
            public void onItemsSelected(boolean[] selected) {
                cursosSeleccionados.clear();
                for (int i = 0; i < cursos.size(); i++){
                    if (selected[i]){
                        cursosSeleccionados.add(cursos.get(i));
                    }
                }
            }
        };

        try{
            DatabaseHelper myDB = new DatabaseHelper(this);
            Cursor c = myDB.getCursosCetpro();
            // A do-while reads before moving, so an empty cursor throws on the first read. That
            // skips the spinner and checkbox setup and leaves the helper open.
            do {
                cursos.add(c.getString(0));
            }while( c.moveToNext() );
            c.close();
            spCursos.setItems(cursos, cursos, getString(R.string.curso), getString(R.string.curso), listener);
            myDB.close();

            // Checking the box calls selectAll and unchecking calls selectNone. Both get the same
            // item list and listener given to setItems.
            cbCursos.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if( b ){
                        spCursos.selectAll(cursos, listener);
                    } else{
                        spCursos.selectNone(cursos, listener);
                    }
                }
            });

            // CompoundButton calls its change listener only when the state actually changes, so
            // this selects all only if the box starts unchecked.
            cbCursos.setChecked(true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same steps as llenarCursos, using the institutions query and institucioneSeleccionados.
     */
    void llenarInstituciones(){
        final List<String> instituciones = new ArrayList<>();

        final MultiSpinner.MultiSpinnerListener listener = new MultiSpinner.MultiSpinnerListener() {
            public void onItemsSelected(boolean[] selected) {
                institucioneSeleccionados.clear();
                for (int i = 0; i < instituciones.size(); i++){
                    if (selected[i]){
                        institucioneSeleccionados.add(instituciones.get(i));
                    }
                }
            }
        };

        try{
            DatabaseHelper myDB = new DatabaseHelper(this);
            Cursor c = myDB.getInstitucionesCetpro();
            do {
                instituciones.add(c.getString(0));
            }while( c.moveToNext() );
            c.close();
            spInstituciones.setItems(instituciones, instituciones, getString(R.string.institucion), getString(R.string.institucion), listener);
            myDB.close();

            cbInstituciones.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if( b ){
                        spInstituciones.selectAll(instituciones, listener);
                    } else{
                        spInstituciones.selectNone(instituciones, listener);
                    }
                }
            });

            cbInstituciones.setChecked(true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same steps as llenarCursos, using the regions query and regionesSeleccionados.
     */
    void llenarRegiones() {

        final List<String> regiones = new ArrayList<>();

        final MultiSpinner.MultiSpinnerListener listener = new MultiSpinner.MultiSpinnerListener() {
            public void onItemsSelected(boolean[] selected) {
                regionesSeleccionados.clear();
                for (int i = 0; i < regiones.size(); i++){
                    if (selected[i]){
                        regionesSeleccionados.add(regiones.get(i));
                    }
                }
            }
        };

        try{
            DatabaseHelper myDB = new DatabaseHelper(this);
            Cursor c = myDB.getRegionesCetpro();
            do {
                regiones.add(c.getString(0));
            }while( c.moveToNext() );
            c.close();
            spRegiones.setItems(regiones, regiones, getString(R.string.region), getString(R.string.region), listener);
            myDB.close();

            cbRegiones.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if( b ){
                        spRegiones.selectAll(regiones, listener);
                    } else{
                        spRegiones.selectNone(regiones, listener);
                    }
                }
            });

            cbRegiones.setChecked(true);
        }  catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same steps as llenarCursos, using getGestion and gestionSeleccionados.
     */
    void llenarGestiones() {

        final List<String> gestiones = new ArrayList<>();

        final MultiSpinner.MultiSpinnerListener listener = new MultiSpinner.MultiSpinnerListener() {
            public void onItemsSelected(boolean[] selected) {
                gestionSeleccionados.clear();
                for (int i = 0; i < gestiones.size(); i++){
                    if (selected[i]){
                        gestionSeleccionados.add(gestiones.get(i));
                    }
                }
            }
        };

        try{
            DatabaseHelper myDB = new DatabaseHelper(this);
            Cursor c = myDB.getGestion();
            do {
                gestiones.add(c.getString(0));
            }while( c.moveToNext() );
            c.close();
            spGestion.setItems(gestiones, gestiones, getString(R.string.gestion), getString(R.string.gestion), listener);
            myDB.close();

            cbGestion.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if( b ){
                        spGestion.selectAll(gestiones, listener);
                    } else{
                        spGestion.selectNone(gestiones, listener);
                    }
                }
            });

            cbGestion.setChecked(true);
        }  catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same steps as llenarCursos, using getCategorias and categoriasSeleccionados. It is the last
     * one called in onCreate.
     */
    void llenarCategorias() {

        final List<String> categorias = new ArrayList<>();

        final MultiSpinner.MultiSpinnerListener listener = new MultiSpinner.MultiSpinnerListener() {
            public void onItemsSelected(boolean[] selected) {
                categoriasSeleccionados.clear();
                for (int i = 0; i < categorias.size(); i++){
                    if (selected[i]){
                        categoriasSeleccionados.add(categorias.get(i));
                    }
                }
            }
        };

        try{
            DatabaseHelper myDB = new DatabaseHelper(this);
            Cursor c = myDB.getCategorias();
            do {
                categorias.add(c.getString(0));
            }while( c.moveToNext() );
            c.close();
            spCategorias.setItems(categorias, categorias, getString(R.string.categoria), getString(R.string.categoria), listener);
            myDB.close();

            cbCategorias.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if( b ){
                        spCategorias.selectAll(categorias, listener);
                    } else{
                        spCategorias.selectNone(categorias, listener);
                    }
                }
            });

            // Checking the box is the last step, so it runs only after the spinner holds its items
            // and the listener is attached.
            cbCategorias.setChecked(true);
        }  catch (Exception e){
            e.printStackTrace();
        }
    }
}
