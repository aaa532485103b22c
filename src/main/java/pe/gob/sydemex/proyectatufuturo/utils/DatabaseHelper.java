/*
 * Opens a prepackaged SQLite database through SQLiteAssetHelper and answers lookups and searches
 * with raw SQL. The lookup methods return the distinct values of one column, mostly sorted
 * ascending, drawn from pctbx_buscador_cet, pctbx_busca_cap_pro, pctbx_buscador_cap or their
 * joined tables. The three buscar methods take lists of chosen values and turn each non-empty list
 * into an AND group of OR equality tests, with each value passed through escape. Every public
 * method opens the readable database, moves the cursor to its first row and hands the open cursor
 * to the caller.
 */
package pe.gob.sydemex.proyectatufuturo.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.List;

public class DatabaseHelper extends SQLiteAssetHelper {

    /**
     * File name that SQLiteAssetHelper looks for among the packaged assets and uses for the
     * installed copy.
     */
    private static final String DATABASE_NAME = "pft_db.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * The null factory makes every query here return the default cursor type.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal
    private static String escape(String value) {
        // Example: a'b becomes a''b, so the quote stays inside the literal; a null value is
        // returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Each lookup follows this shape: rawQuery, then moveToFirst. On an empty result, moveToFirst
     * returns false and that result is ignored, so callers must check getCount before reading. The
     * cursor stays open, and the caller owns it and must close it.
     */
    public Cursor getCursosCetpro() {
        SQLiteDatabase db = getReadableDatabase();

        String query = "select distinct v_carrera from pctbx_buscador_cet order by v_carrera asc";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getCursosProgramas() {
        SQLiteDatabase db = getReadableDatabase();

        String query = "select distinct v_curso from pctbx_busca_cap_pro order by v_curso asc";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getCursosCortos() {
        SQLiteDatabase db = getReadableDatabase();

        String query = "select distinct v_curso from pctbx_buscador_cap order by v_curso asc";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getInstitucionesCetpro() {
        SQLiteDatabase db = getReadableDatabase();

        String query = "select distinct v_nombreinstitucion from pctbx_buscador_cet order by v_nombreinstitucion asc;";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getInstitucionesProgramas() {
        SQLiteDatabase db = getReadableDatabase();

        String query = "select distinct v_ecap from pctbx_busca_cap_pro order by v_ecap asc;";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getInstitucionesCortos() {
        SQLiteDatabase db = getReadableDatabase();

        // The inner join keeps only institutions referenced by at least one row of
        // pctbx_buscador_cap, and it takes their names from pctbx_institucion.
        String query = "select distinct b.v_nombre from pctbx_buscador_cap as a inner join pctbx_institucion as b on a.PCTBX_INSTITUCION_I_COD = b.i_cod order by b.v_nombre asc";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getRegionesCetpro() {
        SQLiteDatabase db = getReadableDatabase();

        // This table stores its region in v_departamento, while the other two tables use v_region.
        String query = "select distinct v_departamento from pctbx_buscador_cet order by v_departamento asc;";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getRegionesProgramas() {
        SQLiteDatabase db = getReadableDatabase();

        String query = "select distinct v_region from pctbx_busca_cap_pro order by v_region asc;";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getRegionesCortos() {
        SQLiteDatabase db = getReadableDatabase();

        String query = "select distinct v_region from pctbx_buscador_cap order by v_region asc;";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getGestion() {
        SQLiteDatabase db = getReadableDatabase();

        // There is no distinct or order by here, so rows come back in the table's stored order and
        // duplicates are kept.
        String query = "select v_gestion from pctbx_tipo_entidad;";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getCategorias() {
        SQLiteDatabase db = getReadableDatabase();

        // Lists every category in pctbx_cate_cur whether or not any row uses it, unlike the two
        // joined variants that follow.
        String query = "select distinct v_nombre from pctbx_cate_cur order by v_nombre;";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getCategoriasProgramas() {
        SQLiteDatabase db = getReadableDatabase();

        String query = "select distinct b.v_nombre from pctbx_busca_cap_pro as a inner join pctbx_cate_cur as b ON a.PCTBX_CATEGORIA_CURSO_I_COD = b.I_COD order by b.v_nombre;";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getCategoriasCortos() {
        SQLiteDatabase db = getReadableDatabase();

        String query = "select distinct b.v_nombre from pctbx_buscador_cap as a inner join pctbx_cate_cur as b ON a.PCTBX_CATEGORIA_CURSO_I_COD = b.I_COD order by b.v_nombre;";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getProgramas() {
        SQLiteDatabase db = getReadableDatabase();

        // Like getGestion, this query is unfiltered and unsorted.
        String query = "select v_nombre from pctbx_programa;";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        return c;
    }

    /**
     * Filter lists are joined with AND, and the values within one list with OR. An empty list adds
     * no condition, so when all lists are empty every row with i_flag 1 is returned, sorted by
     * career. Each list must be non-null, since size is called on it. Result columns in order:
     * v_carrera, v_nombreinstitucion, v_departamento, v_nombre, v_gestion, t_descripcion, i_flag.
     */
    public Cursor buscarCetPro(List<String> cursos, List<String> instituciones, List<String> regiones, List<String> gestiones, List<String> categorias) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "select v_carrera, v_nombreinstitucion, v_departamento, v_nombre, v_gestion, t_descripcion, a.i_flag from pctbx_buscador_cet as a inner join pctbx_cate_cur as b ON a.PCTBX_CATEGORIA_CURSO_I_COD = b.I_COD inner join pctbx_tipo_entidad as c ON a.PCTBX_TIPO_ENTIDAD_I_COD = c.I_COD WHERE a.i_flag=1";

        // QUERY Si el arreglo de cursos tiene elementos
        if (cursos.size() != 0) {
            query = query.concat(" AND (");
            for (String curso : cursos) {
                query = query.concat(" v_carrera = '" + escape(curso) + "' OR");
            }
            // Drops the last two characters, the trailing OR, before closing the group. Example:
            // cursos [x, y] yields AND ( v_carrera = 'x' OR v_carrera = 'y' ).
            query = query.substring(0, query.length() - 2).concat(")");
        }

        // QUERY Si el arreglo de instituciones tiene elementos (máximo 150)
        if (instituciones.size() != 0) {
            int count = 0;
            query = query.concat(" AND (");
            for (String institucion : instituciones) {
                // count reaches 151 on the 151st entry, so only the first 150 institutions become
                // conditions and the rest are ignored.
                if (++count > 150)
                    break;
                query = query.concat(" v_nombreinstitucion = '" + escape(institucion) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }
        // QUERY Si el arreglo de regiones tiene elementos
        if (regiones.size() != 0) {
            query = query.concat(" AND (");
            for (String region : regiones) {
                query = query.concat(" v_departamento = '" + escape(region) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }
        // QUERY Si el arreglo de gestiones tiene elementos
        if (gestiones.size() != 0) {
            query = query.concat(" AND (");
            for (String gestion : gestiones) {
                query = query.concat(" v_gestion = '" + escape(gestion) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }
        // QUERY Si el arreglo de categorías tiene elementos
        if (categorias.size() != 0) {
            query = query.concat(" AND (");
            for (String categoria : categorias) {
                query = query.concat(" v_nombre = '" + escape(categoria) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }

        // The ordering is appended after every filter, since ORDER BY must follow the WHERE
        // clause.
        query = query.concat(" order by v_carrera asc");

        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();

        return c;
    }

    public Cursor buscarProgramas(List<String> cursos, List<String> instituciones, List<String> regiones, List<String> programas, List<String> categorias) {
        SQLiteDatabase db = getReadableDatabase();
        // Two joined tables both have v_nombre, so the names are qualified: b is pctbx_cate_cur
        // and c is pctbx_programa. This also decides which list filters which column below. Result
        // columns: course, institution, start date, region, b name, c name, observation, link,
        // flag.
        String query = "select v_curso, v_ecap, v_f_inicio, v_region, b.v_nombre, c.v_nombre, t_observacion, v_link, a.i_flag from pctbx_busca_cap_pro as a inner join pctbx_cate_cur as b ON a.PCTBX_CATEGORIA_CURSO_I_COD = b.I_COD inner join pctbx_programa as c ON a.PCTBX_PROGRAMA_I_COD = c.I_COD WHERE a.i_flag=1";

        // QUERY Si el arreglo de cursos tiene elementos
        if (cursos.size() != 0) {
            query = query.concat(" AND (");
            for (String curso : cursos) {
                query = query.concat(" v_curso = '" + escape(curso) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }

        // QUERY Si el arreglo de instituciones tiene elementos (máximo 150)
        if (instituciones.size() != 0) {
            int count = 0;
            query = query.concat(" AND (");
            for (String institucion : instituciones) {
                if (++count > 150)
                    break;
                query = query.concat(" v_ecap = '" + escape(institucion) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }
        // QUERY Si el arreglo de regiones tiene elementos
        if (regiones.size() != 0) {
            query = query.concat(" AND (");
            for (String region : regiones) {
                query = query.concat(" v_region = '" + escape(region) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }
        // QUERY Si el arreglo de programas tiene elementos
        if (programas.size() != 0) {
            query = query.concat(" AND (");
            for (String programa : programas) {
                query = query.concat(" c.v_nombre = '" + escape(programa) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }
        // QUERY Si el arreglo de categorías tiene elementos
        if (categorias.size() != 0) {
            query = query.concat(" AND (");
            for (String categoria : categorias) {
                query = query.concat(" b.v_nombre = '" + escape(categoria) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }

        query = query.concat(" order by v_curso asc");

        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();

        return c;
    }

    /**
     * The result has two v_nombre columns, the institution at index 1 and the category at index 5,
     * so they can be told apart only by position. The other columns are course, start date,
     * duration, region, cost, link, address and phone.
     */
    public Cursor buscarCursosCortos(List<String> cursos, List<String> instituciones, List<String> regiones, List<String> costos, List<String> categorias) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "select v_curso, b.v_nombre, v_f_inicio, v_duracion , v_region, c.v_nombre, v_costo, v_link, a.t_direccion, a.v_fono from pctbx_buscador_cap as a inner join pctbx_institucion as b on a.PCTBX_INSTITUCION_I_COD = b.i_cod inner join pctbx_cate_cur as c ON a.PCTBX_CATEGORIA_CURSO_I_COD = c.I_COD WHERE a.i_flag=1";

        // QUERY Si el arreglo de cursos tiene elementos
        if (cursos.size() != 0) {
            query = query.concat(" AND (");
            for (String curso : cursos) {
                query = query.concat(" v_curso = '" + escape(curso) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }

        // QUERY Si el arreglo de instituciones tiene elementos (máximo 150)
        if (instituciones.size() != 0) {
            int count = 0;
            query = query.concat(" AND (");
            for (String institucion : instituciones) {
                if (++count > 150)
                    break;
                query = query.concat(" b.v_nombre = '" + escape(institucion) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }
        // QUERY Si el arreglo de regiones tiene elementos
        if (regiones.size() != 0) {
            query = query.concat(" AND (");
            for (String region : regiones) {
                query = query.concat(" v_region = '" + escape(region) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }
        // QUERY Si el arreglo de costos tiene un solo elemento
        if (costos.size() != 0) {
            // The body acts only when the list has exactly one entry, so at most one cost
            // condition is ever added. With two or more entries, no cost condition is added at
            // all.
            for (String costo : costos) {
                if (costos.size() < 2) {
                    query = query.concat(" AND (");
                    // "No especifica" matches rows with that text or with 'Gratuito'; any other entry
                    // matches the rows with a price, neither of those two.
                    if (costo.equals("No especifica")) {
                        query = query.concat(" v_costo = '" + escape(costo) + "' OR v_costo = 'Gratuito'");
                    } else {
                        // This branch runs for any single entry other than exactly "No
                        // especifica", since equals is case-sensitive; the entry itself is not
                        // placed in the query.
                        query = query.concat(" v_costo != 'No especifica' AND v_costo != 'Gratuito'");
                    }
                    query = query.concat(")");
                }
            }
        }
        // QUERY Si el arreglo de categorías tiene elementos
        if (categorias.size() != 0) {
            query = query.concat(" AND (");
            for (String categoria : categorias) {
                query = query.concat(" c.v_nombre = '" + escape(categoria) + "' OR");
            }
            query = query.substring(0, query.length() - 2).concat(")");
        }

        query = query.concat(" order by v_curso asc");

        Cursor c;

        // On an invalid query, fall back to the unfiltered search
        try {
            c = db.rawQuery(query, null);
        } catch (SQLiteException e) {
            // This is the starting query with every filter removed and no order by, so the
            // fallback rows come in whatever order SQLite returns them.
            String queryInicial = "select v_curso, b.v_nombre, v_f_inicio, v_duracion , v_region, c.v_nombre, v_costo, v_link, a.t_direccion, a.v_fono from pctbx_buscador_cap as a inner join pctbx_institucion as b on a.PCTBX_INSTITUCION_I_COD = b.i_cod inner join pctbx_cate_cur as c ON a.PCTBX_CATEGORIA_CURSO_I_COD = c.I_COD WHERE a.i_flag=1";
            c = db.rawQuery(queryInicial, null);
        }
        // Runs on both paths; an SQLiteException thrown by the fallback query itself is not caught
        // and reaches the caller.
        c.moveToFirst();

        return c;
    }
}
