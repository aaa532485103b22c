/*
 * Carries one short-course row from the search screen to the results screen; Gson writes and reads
 * it by field name, so each field's name is its JSON key.
 */
package pe.gob.sydemex.proyectatufuturo.models;

/**
 * Plain holder for one short-course search result. Fields start as null, and setters store
 * values as given with no checks.
 */
public class CortaDuracion {
    /**
     * BusquedaCursosCortosActivity fills these from cursor columns 0 to 9 in the order curso,
     * nombreInstitucion, fechaInicio, duracion, region, categoria, costo, link, direccion,
     * telefono, which differs from the order declared here.
     */
    private String curso;
    private String nombreInstitucion;
    private String region;
    private String categoria;
    private String duracion;
    private String fechaInicio;
    private String costo;
    private String link;
    private String direccion;
    private String telefono;

    /**
     * By default Gson leaves null fields out when writing, so a column that was SQL NULL is absent
     * from the JSON and reads back as null; any getter here can return null.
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

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getCosto() {
        return costo;
    }

    public void setCosto(String costo) {
        this.costo = costo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }
}
