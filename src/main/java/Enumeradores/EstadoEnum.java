package Enumeradores;

/**
 * Estados de los registros (columna estado). El orden de declaracion importa:
 * ESTADO_ACTIVO tiene ordinal 1.
 */
public enum EstadoEnum {

    ESTADO_INACTIVO("0"),
    ESTADO_ACTIVO("1"),
    ESTADO_BORRADOR("2");

    private final String estado;

    private EstadoEnum(String estado) {
        this.estado = estado;
    }

    /**
     * The code stored in the estado column; ESTADO_ACTIVO returns "1".
     */
    public String getEstado() {
        return estado;
    }
}
