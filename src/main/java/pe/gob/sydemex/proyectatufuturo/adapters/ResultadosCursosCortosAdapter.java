/*
 * Lists short-course results. Each row shows course, institution, region, category, duration,
 * start date, cost, link, address and phone. The results list is given to the base ArrayAdapter
 * and kept here, so both read the same entries. Rows are recycled through a ViewHolder in the
 * view's tag. After each bind, web addresses in the link field are made clickable.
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
import pe.gob.sydemex.proyectatufuturo.models.CortaDuracion;

public class ResultadosCursosCortosAdapter extends ArrayAdapter{

   private ArrayList<CortaDuracion> cursosCortos;
   private LayoutInflater inflater = null;

    public ResultadosCursosCortosAdapter(Context context, ArrayList<CortaDuracion> result) {      //call the base constructor
        // The 0 resource id is never used for inflation, since getView supplies its own layout.
        super(context, 0, result);
        cursosCortos = result;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    //instantiate the inflater
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {            //Supply a view for each object to be displayed
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.resultados_cortos, null);
                holder = new ViewHolder();
                holder.tvRptaCurso = (TextView) vi.findViewById(R.id.tvRptaCurso);
                holder.tvRptaInstitucion = (TextView) vi.findViewById(R.id.tvRptaInstitucion);
                holder.tvRptaRegion = (TextView) vi.findViewById(R.id.tvRptaRegion);
                holder.tvRptaCategoria = (TextView) vi.findViewById(R.id.tvRptaCategoria);
                holder.tvRptaDuracion = (TextView) vi.findViewById(R.id.tvRptaDuracion);
                holder.tvRptaInicio = (TextView) vi.findViewById(R.id.tvRptaInicio);
                holder.rptaOtrosUrl = (TextView) vi.findViewById(R.id.rptaOtrosUrl);
                holder.tvRptaCosto = (TextView) vi.findViewById(R.id.tvRptaCosto);
                holder.tvRptaDireccion = (TextView) vi.findViewById(R.id.tvRptaDireccion);
                holder.tvRptaTelefono = (TextView) vi.findViewById(R.id.tvRptaTelefono);

                // The holder is stored in the tag so the next reuse of this row skips all ten
                // findViewById lookups.
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            // Every field is rewritten on each bind, so recycled rows do not keep an earlier
            // course's data.
            holder.tvRptaCurso.setText(cursosCortos.get(position).getCurso());
            holder.tvRptaInstitucion.setText(cursosCortos.get(position).getNombreInstitucion());
            holder.tvRptaRegion.setText(cursosCortos.get(position).getRegion());
            holder.tvRptaCategoria.setText(cursosCortos.get(position).getCategoria());
            holder.tvRptaDuracion.setText(cursosCortos.get(position).getDuracion());
            holder.tvRptaInicio.setText(cursosCortos.get(position).getFechaInicio());
            holder.tvRptaCosto.setText(cursosCortos.get(position).getCosto());
            holder.rptaOtrosUrl.setText(cursosCortos.get(position).getLink());
            holder.tvRptaDireccion.setText(cursosCortos.get(position).getDireccion());
            holder.tvRptaTelefono.setText(cursosCortos.get(position).getTelefono());
            // Must run after setText, since setText replaces the text and any link spans on it.
            // Only web addresses are turned into links; plain text with no URL stays unlinked.
            Linkify.addLinks(holder.rptaOtrosUrl, Linkify.WEB_URLS);

        } catch (Exception e) {

            e.printStackTrace();
        }
        return vi;
    }

    @Override
    public int getCount() {
        // Counts the list kept here, which is the same list object the base adapter was given.
        return cursosCortos.size();         //adapter.getCount() will return the number of elements in the ArrayList
    }

    /**
     * Holds one reference per bound text view of an inflated row, including the link field that
     * gets URL spans.
     */
    static class ViewHolder {
        TextView tvRptaCurso, tvRptaInstitucion, tvRptaRegion, tvRptaCategoria, tvRptaDuracion, tvRptaInicio, rptaOtrosUrl, tvRptaCosto, tvRptaDireccion, tvRptaTelefono;
    }
}
