/*
 * Holds one program search result, which ResultadoProgramasActivity rebuilds from JSON with Gson
 * by field name and hands to ResultadosProgramasAdapter.
 */
package pe.gob.sydemex.proyectatufuturo.models;

/**
 * Plain holder for one program search result. Fields start as null, and setters store values as
 * given with no checks.
 */
public class Programa {
    /**
     * Each field name is also the JSON key that Gson reads, so renaming one leaves the old key
     * unmatched and the field null after decoding.
     */
    private String curso;
    private String nombreInstitucion;
    private String fechaInicio;
    private String region;
    private String categoria;
    private String programa;
    private String observacion;
    private String link;

    /**
     * Any getter can return null, both for a key missing from the JSON and for a value never set,
     * since nothing here supplies defaults.
     */
    public String getCurso() {
        return curso;
    }

    public void setCurso(String curso) {
        this.curso = curso;
    }

    public String getNombreInstitucion() {
        return nombreInstitucion;
    }

    public void setNombreInstitucion(String nombreInstitucion) {
        this.nombreInstitucion = nombreInstitucion;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getPrograma() {
        return programa;
    }

    public void setPrograma(String programa) {
        this.programa = programa;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
