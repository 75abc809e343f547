/*
 * Defines a five-step behaviour scale, A through E, where each constant carries a one-letter code
 * and a readable label. The constants are declared from the highest rating to the lowest, so
 * ordinal order follows the scale.
 */
package Enumeradores;

public enum EscalaEvaluacionComportamiento {

    MUY_SATISFACTORIO("A", "Muy satisfactorio"),
    SATISFACTORIO("B", "Satisfactorio"),
    POCO_SATISFACTORIO("C", "Poco satisfactorio"),
    MEJORABLE("D", "Mejorable"),
    INSATISFACTORIO("E", "Insatisfactorio");

    private String nemonico;
    private String descripcion;

    private EscalaEvaluacionComportamiento(String nemonico, String descripcion) {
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
