/*
 * Lists the kinds of education level, each with a short code of two or three letters and an
 * accented display label. The short codes are all distinct, so any one of them can identify a
 * constant when matched against getNemonico.
 */
package Enumeradores;

public enum TipoNivelEnum {
    MIESS("MIE", "MIESS"),
    EDUCACION_INICIAL("EI", "Educación Inicial"),
    EDUCACION_GENERAL_BASICA("EGB", "Educación General Básica"),
    BACHILLERATO("BCH", "Bachillerato"),
    BACHILLERATO_COMPLEMENTARIO("BC", "Bachillerato Complementario");

    private String nemonico;
    private String descripcion;

    private TipoNivelEnum(String nemonico, String descripcion) {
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
