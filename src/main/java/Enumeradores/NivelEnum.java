/*
 * Lists education levels, each with a numeric code, a label, a short code and a flag for whether
 * the level takes part in the tutor process. Declaration order does not follow the codes: TECNICO
 * (8) and CIENCIAS (7) come first and INTERNACIONAL carries 198. So ordinal() and values() order
 * differ from codigo order, and code that needs codigo order must sort by getCodigo.
 */
package Enumeradores;

public enum NivelEnum {

    TECNICO(8, "Tecnico", "TEC", false),
    CIENCIAS(7, "Ciencias", "CIE", false),
    INICIAL1(1, "Inicial 1", "INI1", true),
    INICIAL2(2, "Inicial 2", "INI2", true),
    BASICA_PREPARATORIA(3, "Preparatoria", "PRE", true),
    BASICA_ELEMENTAL(4, "Elemental", "BEL", true),
    BASICA_MEDIA(5, "Media", "BME", true),
    BASICA_SUPERIOR(6, "Superior", "BSU", true),
    INTERNACIONAL(198, "Internacional", "INT", true);

    private int codigo;
    private String descripcion;
    private String nemonico;
    /**
     * False only for TECNICO and CIENCIAS; every other level is flagged as entering the tutor
     * process.
     */
    private boolean entraProcesoTutor;

    private NivelEnum(int codigo, String descripcion, String nemonico, boolean entraProcesoTutor) {
        this.codigo = codigo;
        this.descripcion = descripcion;
        this.nemonico = nemonico;
        this.entraProcesoTutor = entraProcesoTutor;
    }

    public int getCodigo() {
        return codigo;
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

    public boolean isEntraProcesoTutor() {
        return entraProcesoTutor;
    }

    public void setEntraProcesoTutor(boolean entraProcesoTutor) {
        this.entraProcesoTutor = entraProcesoTutor;
    }

}
