/*
 * Drives each search screen as a user would: it reads the default selections, ticks entries in the
 * multi-choice spinners through their dialogs, taps search and then builds the results activity
 * from the intent the search started. firstRow checks that intent's target and the row count,
 * choose works a spinner's dialog, and texts collects the strings a row shows. While a filter's
 * checkbox is ticked, its selection list holds every option; unticking it empties the list, and
 * choose then adds single entries.
 */
package pe.gob.sydemex.proyectatufuturo.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pe.gob.sydemex.proyectatufuturo.R;
import pe.gob.sydemex.proyectatufuturo.widgets.MultiSpinner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three searches, each from its screen, on the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
public class BusquedaTest {

    @Test
    public void cetproSearchListsMatchingRowsOrSaysThereAreNone() {
        BusquedaCetproActivity a = Robolectric.buildActivity(BusquedaCetproActivity.class).setup().get();
        assertTrue(a.cbRegiones.isChecked());
        assertEquals(asList("Arequipa", "Cusco", "Lima"), a.regionesSeleccionados);
        assertEquals(asList("Pública", "Privada"), a.gestionSeleccionados);

        a.btnBuscar.performClick();
        View row = firstRow(a, ResultadoCetproActivity.class, 4);
        assertEquals(asList("Cocina Peruana", "CETPRO O'Higgins", "Arequipa", "Gastronomía", "Privada", "Cocina regional."),
                texts(row, R.id.tvRptaCurso, R.id.tvRptaInstitucion, R.id.tvRptaRegion, R.id.tvRptaCategoria, R.id.tvRptaGestion, R.id.rptaOtros));

        // Unticking clears the region list, so the next choice leaves Cusco as the only region.
        a.cbRegiones.setChecked(false);
        assertEquals(Collections.emptyList(), a.regionesSeleccionados);
        // The dialog still lists all three regions while the selection is empty.
        assertEquals(asList("Arequipa", "Cusco", "Lima"), choose(a.spRegiones, "Cusco"));
        assertEquals(asList("Cusco"), a.regionesSeleccionados);
        a.cbCursos.setChecked(false);
        choose(a.spCursos, "Contabilidad");
        // Cusco together with Contabilidad matches no row, so the search starts nothing and shows
        // a toast instead.
        a.btnBuscar.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("No se encontraron resultados, por favor seleccione otro criterio de búsqueda.", ShadowToast.getTextOfLatestToast());

        // Ticking again restores every region, in the same order as the spinner lists them.
        a.cbRegiones.setChecked(true);
        assertEquals(asList("Arequipa", "Cusco", "Lima"), a.regionesSeleccionados);
    }

    @Test
    public void programSearchShowsTheLinkAsAUrl() {
        BusquedaProgramasActivity a = Robolectric.buildActivity(BusquedaProgramasActivity.class).setup().get();
        assertEquals(asList("Programa Capacita", "Programa Emprende"), a.programasSeleccionados);

        a.btnBuscar.performClick();
        // peek leaves the intent in place, so firstRow below still consumes it and builds a second
        // results screen from it.
        ListView before = Robolectric.buildActivity(ResultadoProgramasActivity.class, shadowOf(a).peekNextStartedActivity())
                .setup().get().findViewById(R.id.lvResultados);
        TextView link = firstRow(a, ResultadoProgramasActivity.class, 3).findViewById(R.id.rptaOtrosUrl);
        URLSpan[] urls = link.getUrls();
        // The row's link text carries the program URL as a span.
        assertEquals("http://example.org/atencion", urls[0].getURL());
        // a results screen opened before another one still makes its rows with its own context
        assertSame(before.getContext(), before.getAdapter().getView(1, null, before).getContext());
    }

    @Test
    public void shortCourseSearchFiltersByCost() {
        BusquedaCursosCortosActivity a = Robolectric.buildActivity(BusquedaCursosCortosActivity.class).setup().get();
        assertEquals(asList("Centro O'Higgins", "Escuela del Sur", "Instituto Los Andes"), a.institucioneSeleccionados);
        assertEquals(asList("Con costo", "No especifica"), a.costosSeleccionados);

        a.cbCostos.setChecked(false);
        // With only the unspecified-cost entry chosen, two courses remain.
        choose(a.spCostos, "No especifica");
        a.btnBuscar.performClick();
        View row = firstRow(a, ResultadoCursosCortosActivity.class, 2);
        assertEquals(asList("Primeros auxilios", "Escuela del Sur", "Cusco", "Salud", "20 horas", "20/02/2027", "No especifica",
                        "Av. El Sol 300", "084-556677", "http://example.org/auxilios"),
                texts(row, R.id.tvRptaCurso, R.id.tvRptaInstitucion, R.id.tvRptaRegion, R.id.tvRptaCategoria, R.id.tvRptaDuracion,
                        R.id.tvRptaInicio, R.id.tvRptaCosto, R.id.tvRptaDireccion, R.id.tvRptaTelefono, R.id.rptaOtrosUrl));
        // Exactly one span, so the URL is linked once.
        assertEquals(1, ((TextView) row.findViewById(R.id.rptaOtrosUrl)).getUrls().length);
    }

    /** Opens the spinner's multi-choice list, ticks item in it and closes it; returns the items it listed. */
    private static List<String> choose(MultiSpinner spinner, String item) {
        spinner.performClick();
        // The dialog opened by the click is the latest one Robolectric recorded.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            items.add(dialog.getListView().getItemAtPosition(i).toString());
        }
        // Clicks by position in the listed items, so item must be among them.
        shadowOf(dialog).clickOnItem(items.indexOf(item));
        dialog.dismiss();
        // Runs what the dismissal posted to the main looper before the caller reads the spinner's
        // selections.
        shadowOf(Looper.getMainLooper()).idle();
        return items;
    }

    /** Opens the results screen that the search started and returns its first row. */
    private static View firstRow(Activity search, Class<? extends Activity> results, int count) {
        // getNextStartedActivity removes the intent it returns, so each started screen is checked
        // only once.
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(results.getName(), started.getComponent().getClassName());
        ListView list = Robolectric.buildActivity(results, started).setup().get().findViewById(R.id.lvResultados);
        // count is checked against the adapter's row count, not just the rows laid out.
        assertEquals(count, list.getAdapter().getCount());
        // The first laid-out row; setup has already run layout.
        return list.getChildAt(0);
    }

    /**
     * Returns each id's text in the order given; every id must name a TextView inside row.
     */
    private static List<String> texts(View row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
