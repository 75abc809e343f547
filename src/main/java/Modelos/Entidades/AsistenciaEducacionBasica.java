package Modelos.Entidades;

/**
 * One record per student, assignment and month, with one attendance flag per calendar day. idMes
 * selects the month and dia1 through dia31 hold its days.
 */
public class AsistenciaEducacionBasica {

    private Integer id;
    private Integer idAplicacion;
    /**
     * No range check. Any Integer, including null, is stored as given.
     */
    private Integer idMes;
    private Integer idAsignacion;
    private Integer idEstudiante;
    /**
     * The field number is the day of the month: dia1 is day 1 and dia31 is day 31. Thirty-one
     * slots cover the longest month. The class does not check a day against its month, so a value
     * set in dia31 for a 30-day month is stored unchanged.
     */
    private Boolean dia1;
    /**
     * Each day flag is a Boolean, so there are three states: true, false and null. Code that
     * totals days must decide how null counts. Unboxing null to boolean throws
     * NullPointerException.
     */
    private Boolean dia2;
    private Boolean dia3;
    private Boolean dia4;
    private Boolean dia5;
    private Boolean dia6;
    private Boolean dia7;
    private Boolean dia8;
    private Boolean dia9;
    private Boolean dia10;
    private Boolean dia11;
    private Boolean dia12;
    private Boolean dia13;
    private Boolean dia14;
    private Boolean dia15;
    private Boolean dia16;
    private Boolean dia17;
    private Boolean dia18;
    private Boolean dia19;
    private Boolean dia20;
    private Boolean dia21;
    private Boolean dia22;
    private Boolean dia23;
    private Boolean dia24;
    private Boolean dia25;
    private Boolean dia26;
    private Boolean dia27;
    private Boolean dia28;
    private Boolean dia29;
    private Boolean dia30;
    private Boolean dia31;
    /**
     * Stored separately from the day flags. It is not computed from them here, so it can disagree
     * with them.
     */
    private Boolean asisteClases;
    /**
     * Held as a String and not parsed or checked in this class.
     */
    private String regAnioInicio;
    private Integer idUsuarioCreacion;
    /**
     * Only stored and returned by its accessors.
     */
    private Integer codigoError;
    /**
     * Copied in with the record. Nothing here keeps it in step with idEstudiante.
     */
    private String nombresApellidosEstudiante;

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the idAplicacion
     */
    public Integer getIdAplicacion() {
        return idAplicacion;
    }

    /**
     * @param idAplicacion the idAplicacion to set
     */
    public void setIdAplicacion(Integer idAplicacion) {
        this.idAplicacion = idAplicacion;
    }

    /**
     * @return the idMes
     */
    public Integer getIdMes() {
        return idMes;
    }

    /**
     * @param idMes the idMes to set
     */
    public void setIdMes(Integer idMes) {
        this.idMes = idMes;
    }

    /**
     * @return the idAsignacion
     */
    public Integer getIdAsignacion() {
        return idAsignacion;
    }

    /**
     * @param idAsignacion the idAsignacion to set
     */
    public void setIdAsignacion(Integer idAsignacion) {
        this.idAsignacion = idAsignacion;
    }

    /**
     * @return the idEstudiante
     */
    public Integer getIdEstudiante() {
        return idEstudiante;
    }

    /**
     * @param idEstudiante the idEstudiante to set
     */
    public void setIdEstudiante(Integer idEstudiante) {
        this.idEstudiante = idEstudiante;
    }

    /**
     * @return the dia1
     */
    public Boolean getDia1() {
        return dia1;
    }

    /**
     * @param dia1 the dia1 to set
     */
    public void setDia1(Boolean dia1) {
        this.dia1 = dia1;
    }

    /**
     * @return the dia2
     */
    public Boolean getDia2() {
        return dia2;
    }

    /**
     * @param dia2 the dia2 to set
     */
    public void setDia2(Boolean dia2) {
        this.dia2 = dia2;
    }

    /**
     * @return the dia3
     */
    public Boolean getDia3() {
        return dia3;
    }

    /**
     * @param dia3 the dia3 to set
     */
    public void setDia3(Boolean dia3) {
        this.dia3 = dia3;
    }

    /**
     * @return the dia4
     */
    public Boolean getDia4() {
        return dia4;
    }

    /**
     * @param dia4 the dia4 to set
     */
    public void setDia4(Boolean dia4) {
        this.dia4 = dia4;
    }

    /**
     * @return the dia5
     */
    public Boolean getDia5() {
        return dia5;
    }

    /**
     * @param dia5 the dia5 to set
     */
    public void setDia5(Boolean dia5) {
        this.dia5 = dia5;
    }

    /**
     * @return the dia6
     */
    public Boolean getDia6() {
        return dia6;
    }

    /**
     * @param dia6 the dia6 to set
     */
    public void setDia6(Boolean dia6) {
        this.dia6 = dia6;
    }

    /**
     * @return the dia7
     */
    public Boolean getDia7() {
        return dia7;
    }

    /**
     * @param dia7 the dia7 to set
     */
    public void setDia7(Boolean dia7) {
        this.dia7 = dia7;
    }

    /**
     * @return the dia8
     */
    public Boolean getDia8() {
        return dia8;
    }

    /**
     * @param dia8 the dia8 to set
     */
    public void setDia8(Boolean dia8) {
        this.dia8 = dia8;
    }

    /**
     * @return the dia9
     */
    public Boolean getDia9() {
        return dia9;
    }

    /**
     * @param dia9 the dia9 to set
     */
    public void setDia9(Boolean dia9) {
        this.dia9 = dia9;
    }

    /**
     * @return the dia10
     */
    public Boolean getDia10() {
        return dia10;
    }

    /**
     * @param dia10 the dia10 to set
     */
    public void setDia10(Boolean dia10) {
        this.dia10 = dia10;
    }

    /**
     * @return the dia11
     */
    public Boolean getDia11() {
        return dia11;
    }

    /**
     * @param dia11 the dia11 to set
     */
    public void setDia11(Boolean dia11) {
        this.dia11 = dia11;
    }

    /**
     * @return the dia12
     */
    public Boolean getDia12() {
        return dia12;
    }

    /**
     * @param dia12 the dia12 to set
     */
    public void setDia12(Boolean dia12) {
        this.dia12 = dia12;
    }

    /**
     * @return the dia13
     */
    public Boolean getDia13() {
        return dia13;
    }

    /**
     * @param dia13 the dia13 to set
     */
    public void setDia13(Boolean dia13) {
        this.dia13 = dia13;
    }

    /**
     * @return the dia14
     */
    public Boolean getDia14() {
        return dia14;
    }

    /**
     * @param dia14 the dia14 to set
     */
    public void setDia14(Boolean dia14) {
        this.dia14 = dia14;
    }

    /**
     * @return the dia15
     */
    public Boolean getDia15() {
        return dia15;
    }

    /**
     * @param dia15 the dia15 to set
     */
    public void setDia15(Boolean dia15) {
        this.dia15 = dia15;
    }

    /**
     * @return the dia16
     */
    public Boolean getDia16() {
        return dia16;
    }

    /**
     * @param dia16 the dia16 to set
     */
    public void setDia16(Boolean dia16) {
        this.dia16 = dia16;
    }

    /**
     * @return the dia17
     */
    public Boolean getDia17() {
        return dia17;
    }

    /**
     * @param dia17 the dia17 to set
     */
    public void setDia17(Boolean dia17) {
        this.dia17 = dia17;
    }

    /**
     * @return the dia18
     */
    public Boolean getDia18() {
        return dia18;
    }

    /**
     * @param dia18 the dia18 to set
     */
    public void setDia18(Boolean dia18) {
        this.dia18 = dia18;
    }

    /**
     * @return the dia19
     */
    public Boolean getDia19() {
        return dia19;
    }

    /**
     * @param dia19 the dia19 to set
     */
    public void setDia19(Boolean dia19) {
        this.dia19 = dia19;
    }

    /**
     * @return the dia20
     */
    public Boolean getDia20() {
        return dia20;
    }

    /**
     * @param dia20 the dia20 to set
     */
    public void setDia20(Boolean dia20) {
        this.dia20 = dia20;
    }

    /**
     * @return the dia21
     */
    public Boolean getDia21() {
        return dia21;
    }

    /**
     * @param dia21 the dia21 to set
     */
    public void setDia21(Boolean dia21) {
        this.dia21 = dia21;
    }

    /**
     * @return the dia22
     */
    public Boolean getDia22() {
        return dia22;
    }

    /**
     * @param dia22 the dia22 to set
     */
    public void setDia22(Boolean dia22) {
        this.dia22 = dia22;
    }

    /**
     * @return the dia23
     */
    public Boolean getDia23() {
        return dia23;
    }

    /**
     * @param dia23 the dia23 to set
     */
    public void setDia23(Boolean dia23) {
        this.dia23 = dia23;
    }

    /**
     * @return the dia24
     */
    public Boolean getDia24() {
        return dia24;
    }

    /**
     * @param dia24 the dia24 to set
     */
    public void setDia24(Boolean dia24) {
        this.dia24 = dia24;
    }

    /**
     * @return the dia25
     */
    public Boolean getDia25() {
        return dia25;
    }

    /**
     * @param dia25 the dia25 to set
     */
    public void setDia25(Boolean dia25) {
        this.dia25 = dia25;
    }

    /**
     * @return the dia26
     */
    public Boolean getDia26() {
        return dia26;
    }

    /**
     * @param dia26 the dia26 to set
     */
    public void setDia26(Boolean dia26) {
        this.dia26 = dia26;
    }

    /**
     * @return the dia27
     */
    public Boolean getDia27() {
        return dia27;
    }

    /**
     * @param dia27 the dia27 to set
     */
    public void setDia27(Boolean dia27) {
        this.dia27 = dia27;
    }

    /**
     * @return the dia28
     */
    public Boolean getDia28() {
        return dia28;
    }

    /**
     * @param dia28 the dia28 to set
     */
    public void setDia28(Boolean dia28) {
        this.dia28 = dia28;
    }

    /**
     * @return the dia29
     */
    public Boolean getDia29() {
        return dia29;
    }

    /**
     * @param dia29 the dia29 to set
     */
    public void setDia29(Boolean dia29) {
        this.dia29 = dia29;
    }

    /**
     * @return the dia30
     */
    public Boolean getDia30() {
        return dia30;
    }

    /**
     * @param dia30 the dia30 to set
     */
    public void setDia30(Boolean dia30) {
        this.dia30 = dia30;
    }

    /**
     * @return the dia31
     */
    public Boolean getDia31() {
        // Day 31 exists only in some months. For the others this stays as last set, null by
        // default.
        return dia31;
    }

    /**
     * @param dia31 the dia31 to set
     */
    public void setDia31(Boolean dia31) {
        this.dia31 = dia31;
    }

    /**
     * @return the asisteClases
     */
    public Boolean getAsisteClases() {
        // Independent of the day flags. The two can differ.
        return asisteClases;
    }

    /**
     * @param asisteClases the asisteClases to set
     */
    public void setAsisteClases(Boolean asisteClases) {
        this.asisteClases = asisteClases;
    }

    /**
     * @return the regAnioInicio
     */
    public String getRegAnioInicio() {
        return regAnioInicio;
    }

    /**
     * @param regAnioInicio the regAnioInicio to set
     */
    public void setRegAnioInicio(String regAnioInicio) {
        this.regAnioInicio = regAnioInicio;
    }

    /**
     * @return the idUsuarioCreacion
     */
    public Integer getIdUsuarioCreacion() {
        return idUsuarioCreacion;
    }

    /**
     * @param idUsuarioCreacion the idUsuarioCreacion to set
     */
    public void setIdUsuarioCreacion(Integer idUsuarioCreacion) {
        this.idUsuarioCreacion = idUsuarioCreacion;
    }

    /**
     * @return the codigoError
     */
    public Integer getCodigoError() {
        return codigoError;
    }

    /**
     * @param codigoError the codigoError to set
     */
    public void setCodigoError(Integer codigoError) {
        this.codigoError = codigoError;
    }

    /**
     * @return the nombresApellidosEstudiante
     */
    public String getNombresApellidosEstudiante() {
        return nombresApellidosEstudiante;
    }

    /**
     * @param nombresApellidosEstudiante the nombresApellidosEstudiante to set
     */
    public void setNombresApellidosEstudiante(String nombresApellidosEstudiante) {
        this.nombresApellidosEstudiante = nombresApellidosEstudiante;
    }
}
