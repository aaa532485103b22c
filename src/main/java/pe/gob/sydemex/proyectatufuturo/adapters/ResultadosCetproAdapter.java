/*
 * Shows one row per Cetpro result, with course, institution, region, category, management type and
 * course description. The list given to the constructor goes to the base ArrayAdapter and is also
 * kept here, so getView and getCount read the same objects. Each row caches its text views in a
 * ViewHolder stored as the row's tag.
 */
package pe.gob.sydemex.proyectatufuturo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pe.gob.sydemex.proyectatufuturo.R;
import pe.gob.sydemex.proyectatufuturo.models.Cetpro;

public class ResultadosCetproAdapter extends ArrayAdapter {

    private ArrayList<Cetpro> cetpros;
    private LayoutInflater inflater = null;

    public ResultadosCetproAdapter(Context context, ArrayList<Cetpro> result) {      //call the base constructor
        // Layout id 0 goes to the base class, which is unused because getView is overridden and
        // inflates its own layout.
        super(context, 0, result);
        cetpros = result;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    //instantiate the inflater
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {            //Supply a view for each object to be displayed
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.resultados_cetpro, null);
                holder = new ViewHolder();
                holder.tvRptaCurso = (TextView) vi.findViewById(R.id.tvRptaCurso);
                holder.tvRptaInstitucion = (TextView) vi.findViewById(R.id.tvRptaInstitucion);
                holder.tvRptaRegion = (TextView) vi.findViewById(R.id.tvRptaRegion);
                holder.tvRptaCategoria = (TextView) vi.findViewById(R.id.tvRptaCategoria);
                holder.tvRptaGestion = (TextView) vi.findViewById(R.id.tvRptaGestion);
                holder.rptaOtros = (TextView) vi.findViewById(R.id.rptaOtros);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            // All six fields are set on every bind, so a recycled row never shows text left from
            // an earlier item.
            holder.tvRptaCurso.setText(cetpros.get(position).getCarrera());
            holder.tvRptaInstitucion.setText(cetpros.get(position).getNombreInstitucion());
            holder.tvRptaRegion.setText(cetpros.get(position).getRegion());
            holder.tvRptaCategoria.setText(cetpros.get(position).getCategoria());
            holder.tvRptaGestion.setText(cetpros.get(position).getTipoGestion());
            holder.rptaOtros.setText(cetpros.get(position).getDescripcionCarrera());
        } catch (Exception e) {

            e.printStackTrace();
        }
        return vi;
    }

    @Override
    public int getCount() {
        // Counts the list kept here, which is the same list object the base adapter holds.
        return cetpros.size();         //adapter.getCount() will return the number of elements in the ArrayList
    }

    /**
     * Static so holders keep no reference to the adapter; one instance lives in each inflated
     * row's tag.
     */
    static class ViewHolder {
        TextView tvRptaCurso, tvRptaInstitucion, tvRptaRegion, tvRptaCategoria, tvRptaGestion, rptaOtros;
    }
}
