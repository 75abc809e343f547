/*
 * Holds two percentage constants whose stored numbers are one tenth of their names: P20 keeps 2
 * and P80 keeps 8, which sum to 10.
 */
package Enumeradores;

public enum PorcentajeEnum {

    P20(2),
    P80(8);

    private Integer porcentaje;

    private PorcentajeEnum() {
    }

    private PorcentajeEnum(Integer identificador) {
        this.porcentaje = identificador;
    }

    public Integer getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(Integer porcentaje) {
        this.porcentaje = porcentaje;
    }

}
