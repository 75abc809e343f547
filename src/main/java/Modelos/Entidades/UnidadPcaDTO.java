/*
 * Groups seven String values that describe one unit, such as its name, number, duration, skills,
 * evaluation and method notes. Each getter returns exactly what its setter stored, with no
 * parsing, trimming or checks. A field stays null until it is set.
 */
package Modelos.Entidades;

public class UnidadPcaDTO {

    /**
     * The skills are held as a single String rather than a list, so a caller with several entries
     * has to join them into one text before calling setDestrezas.
     */
    private String destrezas;
    private String  evaluacion;
    private String  orientacionMetodologica;
    /**
     * The duration and the number are stored as Strings, so nothing here does numeric work; if
     * they are compared as text, "10" sorts before "9".
     */
    private String duracion;
    private String numeroString;
    private String nombre;
    private String objetivosEspecificos;

    public String getOrientacionMetodologica() {
        return orientacionMetodologica;
    }

    public void  setOrientacionMetodologica(String  orientacionMetodologica) {
        this.orientacionMetodologica = orientacionMetodologica;
    }

    public String getDestrezas() {
        return destrezas;
    }

    public void setDestrezas(String destrezas) {
        this.destrezas = destrezas;
    }

    public String getEvaluacion() {
        return evaluacion;
    }

    public void setEvaluacion(String evaluacion) {
        this.evaluacion = evaluacion;
    }





    /**
     * @return the duracion
     */
    public String getDuracion() {
        return duracion;
    }

    /**
     * @param duracion the duracion to set
     */
    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    /**
     * @return the numeroString
     */
    public String getNumeroString() {
        return numeroString;
    }

    /**
     * @param numeroString the numeroString to set
     */
    public void setNumeroString(String numeroString) {
        this.numeroString = numeroString;
    }

    /**
     * @return the nombre
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * @param nombre the nombre to set
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * @return the objetivosEspecificos
     */
    public String getObjetivosEspecificos() {
        return objetivosEspecificos;
    }

    /**
     * @param objetivosEspecificos the objetivosEspecificos to set
     */
    public void setObjetivosEspecificos(String objetivosEspecificos) {
        this.objetivosEspecificos = objetivosEspecificos;
    }
    
}
