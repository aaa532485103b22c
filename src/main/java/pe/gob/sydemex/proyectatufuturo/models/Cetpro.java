/*
 * Holds six string values for a career and the institution that offers it: career, institution
 * name, region, category, management type and career description. Each field has a plain getter
 * and setter with no checks, so any value, null included, is accepted.
 */
package pe.gob.sydemex.proyectatufuturo.models;

public class Cetpro {
    /**
     * All six fields start as null and stay null until their setter is called.
     */
    private String carrera;
    private String nombreInstitucion;
    private String region;
    private String categoria;
    private String tipoGestion;
    private String descripcionCarrera;

    public String getCarrera() {
        return carrera;
    }

    public void setCarrera(String carrera) {
        this.carrera = carrera;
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

    public String getTipoGestion() {
        return tipoGestion;
    }

    public void setTipoGestion(String tipoGestion) {
        this.tipoGestion = tipoGestion;
    }

    public String getDescripcionCarrera() {
        return descripcionCarrera;
    }

    public void setDescripcionCarrera(String descripcionCarrera) {
        this.descripcionCarrera = descripcionCarrera;
    }
}
