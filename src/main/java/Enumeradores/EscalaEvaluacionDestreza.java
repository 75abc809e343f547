/*
 * Defines a four-value skill scale, each constant pairing a code of one or two letters with an
 * upper-case label. The last constant stands for a skill that was not assessed.
 */
package Enumeradores;

public enum EscalaEvaluacionDestreza {

    INICIA("I", "INICIA"),
    EN_PROCESO("EP", "EN PORCESO"),
    ADQUIRIDA("A", "ADQUIRIDA"),
    NO_EVUALUADO("NE", "NO EVUALUADO");

    private String nemonico;
    private String descripcion;

    private EscalaEvaluacionDestreza(String nemonico, String descripcion) {
        this.nemonico = nemonico;
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getNemonico() {
        return nemonico;
    }

    public void setNemonico(String nemonico) {
        this.nemonico = nemonico;
    }

}
