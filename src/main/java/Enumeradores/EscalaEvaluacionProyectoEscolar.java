/*
 * Defines a four-grade project scale from highest to lowest, each constant pairing a code of one
 * or two letters with its upper-case label for display.
 */
package Enumeradores;

public enum EscalaEvaluacionProyectoEscolar {

    EXCELENTE("EX", "EXCELENTE"),
    MUY_BUENA("MB", "MUY BUENA"),
    BUENA("B", "BUENA"),
    REGULAR("R", "REGULAR");
    private String nemonico;
    private String descripcion;

    private EscalaEvaluacionProyectoEscolar(String nemonico, String descripcion) {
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
