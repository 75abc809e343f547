package Util;

import java.util.Date;

/**
 * A data holder for one schedule slot. horaInicio and horaFin are plain strings, so no format or
 * order between them is checked here. setDia and getDia keep and return the same Date object.
 */
public class HoraAsistencia {

    private Integer idHorario;
    private String nemonicoDia;
    private String horaInicio;
    private String horaFin;
    private Date dia;

    /**
     * @return the idHorario
     */
    public Integer getIdHorario() {
        return idHorario;
    }

    /**
     * @param idHorario the idHorario to set
     */
    public void setIdHorario(Integer idHorario) {
        this.idHorario = idHorario;
    }

    /**
     * @return the nemonicoDia
     */
    public String getNemonicoDia() {
        return nemonicoDia;
    }

    /**
     * @param nemonicoDia the nemonicoDia to set
     */
    public void setNemonicoDia(String nemonicoDia) {
        this.nemonicoDia = nemonicoDia;
    }

    /**
     * @return the horaInicio
     */
    public String getHoraInicio() {
        return horaInicio;
    }

    /**
     * @param horaInicio the horaInicio to set
     */
    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }

    /**
     * @return the horaFin
     */
    public String getHoraFin() {
        return horaFin;
    }

    /**
     * @param horaFin the horaFin to set
     */
    public void setHoraFin(String horaFin) {
        this.horaFin = horaFin;
    }

    /**
     * @return the dia
     */
    public Date getDia() {
        return dia;
    }

    /**
     * @param dia the dia to set
     */
    public void setDia(Date dia) {
        this.dia = dia;
    }
}
