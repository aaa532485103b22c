/*
 * Lists program results. Each row shows course, institution, region, category, program,
 * observation, start date and link. The results list is handed to the base ArrayAdapter and also
 * kept here, so getView and getCount use the same entries. Rows reuse their text views through a
 * ViewHolder stored as the tag. Web addresses in the link field become clickable after each bind.
 */
package pe.gob.sydemex.proyectatufuturo.adapters;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pe.gob.sydemex.proyectatufuturo.R;
import pe.gob.sydemex.proyectatufuturo.models.Programa;

public class ResultadosProgramasAdapter extends ArrayAdapter {

    private ArrayList<Programa> programas;
    private LayoutInflater inflater = null;

    public ResultadosProgramasAdapter(Context context, ArrayList<Programa> result) {      //call the base constructor
        // The 0 layout id given to the base is never inflated, because getView builds rows from
        // resultados_programa itself.
        super(context, 0, result);
        this.programas = result;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    //instantiate the inflater
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {            //Supply a view for each object to be displayed
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.resultados_programa, null);
                holder = new ViewHolder();
                holder.tvRptaCurso = (TextView) vi.findViewById(R.id.tvRptaCurso);
                holder.tvRptaInstitucion = (TextView) vi.findViewById(R.id.tvRptaInstitucion);
                holder.tvRptaRegion = (TextView) vi.findViewById(R.id.tvRptaRegion);
                holder.tvRptaCategoria = (TextView) vi.findViewById(R.id.tvRptaCategoria);
                holder.tvRptaPrograma = (TextView) vi.findViewById(R.id.tvRptaPrograma);
                holder.rptaOtros = (TextView) vi.findViewById(R.id.rptaOtros);
                holder.tvRptaInicio = (TextView) vi.findViewById(R.id.tvRptaInicio);
                holder.rptaOtrosUrl = (TextView) vi.findViewById(R.id.rptaOtrosUrl);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            // The observation goes into the rptaOtros view, and the link into rptaOtrosUrl.
            holder.tvRptaCurso.setText(programas.get(position).getCurso());
            holder.tvRptaInstitucion.setText(programas.get(position).getNombreInstitucion());
            holder.tvRptaRegion.setText(programas.get(position).getRegion());
            holder.tvRptaCategoria.setText(programas.get(position).getCategoria());
            holder.tvRptaPrograma.setText(programas.get(position).getPrograma());
            holder.rptaOtros.setText(programas.get(position).getObservacion());
            holder.tvRptaInicio.setText(programas.get(position).getFechaInicio());
            holder.rptaOtrosUrl.setText(programas.get(position).getLink());
            // Runs after setText, because setting the text clears earlier spans. Only web URLs are
            // linked, so a recycled row gets links for its current text alone.
            Linkify.addLinks(holder.rptaOtrosUrl, Linkify.WEB_URLS);

        } catch (Exception e) {

            e.printStackTrace();
        }
        return vi;
    }

    @Override
    public int getCount() {
        // Size of the list kept here, which is the same list object passed to the base adapter.
        return programas.size();         //adapter.getCount() will return the number of elements in the ArrayList
    }

    /**
     * Static holder of a row's eight text views, attached through setTag when the row is first
     * inflated.
     */
    static class ViewHolder {
        TextView tvRptaCurso, tvRptaInstitucion, tvRptaRegion, tvRptaCategoria, tvRptaPrograma, rptaOtros, tvRptaInicio, rptaOtrosUrl;
    }
}
