/*
 * Queries DatabaseHelper's three search methods directly against the bundled data and compares the
 * first column of each resulting cursor. Each query takes five selection lists, and an empty list
 * means no filter on that argument. A fresh helper is made for every test and closed after it.
 */
package pe.gob.sydemex.proyectatufuturo.utils;

import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * The rules the searches rest on, on the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static final List<String> ALL = Collections.emptyList();

    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        db.close();
    }

    @Test
    public void listsAreAndedEntriesOredAndOnlyFlagOneRowsCount() {
        // Empty lists everywhere return all four CETPRO courses.
        assertEquals(asList("Cocina Peruana", "Computación e Informática", "Contabilidad", "Enfermería Técnica"),
                firstColumn(db.buscarCetPro(ALL, ALL, ALL, ALL, ALL)));
        // Two regions widen the match and adding a management type then narrows it, so entries
        // within a list are ORed and the lists are ANDed.
        assertEquals(asList("Cocina Peruana", "Computación e Informática", "Contabilidad"),
                firstColumn(db.buscarCetPro(ALL, ALL, asList("Lima", "Arequipa"), ALL, ALL)));
        assertEquals(asList("Computación e Informática"),
                firstColumn(db.buscarCetPro(ALL, ALL, asList("Lima", "Arequipa"), asList("Pública"), ALL)));
        assertEquals(asList("Atención al cliente", "Soporte de computadoras"),
                firstColumn(db.buscarProgramas(ALL, ALL, ALL, asList("Programa Capacita"), ALL)));
        assertEquals(asList("Soporte de computadoras"),
                firstColumn(db.buscarProgramas(ALL, ALL, ALL, asList("Programa Capacita"), asList("Tecnología", "Salud"))));
        assertEquals(asList("Excel intermedio"),
                firstColumn(db.buscarCursosCortos(ALL, ALL, asList("Lima"), ALL, ALL)));
    }

    @Test
    public void onlyTheFirst150InstitutionsFilter() {
        // Institutions 1 to 149 give 149 names, so CETPRO Santa Rosa is the 150th and still
        // filters.
        List<String> instituciones = new ArrayList<>();
        for (int i = 1; i < 150; i++) {
            instituciones.add("Institución " + i);
        }
        instituciones.add("CETPRO Santa Rosa");
        assertEquals(asList("Computación e Informática", "Contabilidad"),
                firstColumn(db.buscarCetPro(ALL, instituciones, ALL, ALL, ALL)));
        // Inserting at the front pushes Santa Rosa to 151st; the 150 names that are kept match no
        // row, so nothing is returned.
        instituciones.add(0, "Institución 0");
        assertEquals(Collections.emptyList(), firstColumn(db.buscarCetPro(ALL, instituciones, ALL, ALL, ALL)));
    }

    @Test
    public void costFilterAppliesToASingleEntry() {
        assertEquals(asList("Primeros auxilios", "Repostería"),
                firstColumn(db.buscarCursosCortos(ALL, ALL, ALL, asList("No especifica"), ALL)));
        assertEquals(asList("Excel intermedio"),
                firstColumn(db.buscarCursosCortos(ALL, ALL, ALL, asList("Con costo"), ALL)));
        // Both cost entries together return the union of the two single-entry results.
        assertEquals(asList("Excel intermedio", "Primeros auxilios", "Repostería"),
                firstColumn(db.buscarCursosCortos(ALL, ALL, ALL, asList("Con costo", "No especifica"), ALL)));
    }

    @Test
    public void valuesWithAnApostropheMatch() {
        // Names containing an apostrophe still match exactly.
        assertEquals(asList("Repostería"), firstColumn(db.buscarCursosCortos(ALL, asList("Centro O'Higgins"), ALL, ALL, ALL)));
        assertEquals(asList("Cocina Peruana"), firstColumn(db.buscarCetPro(ALL, asList("CETPRO O'Higgins"), ALL, ALL, ALL)));
    }

    private static List<String> firstColumn(Cursor c) {
        List<String> values = new ArrayList<>();
        // Reads from where the cursor already stands, so it expects the cursor on its first row;
        // an empty cursor counts as after last, which gives an empty list.
        for (; !c.isAfterLast(); c.moveToNext()) {
            values.add(c.getString(0));
        }
        // Closes each cursor after reading so that no test leaves one open.
        c.close();
        return values;
    }
}
