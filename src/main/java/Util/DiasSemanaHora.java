/*
 * Uses the same weekday mapping as DiasSemana, extended with a calendar date and a list of
 * HoraAsistencia entries for that day. The constructor fills the mnemonic and weekend flag from
 * the day name. The date, day number and hour list are filled through setters, or by adding to the
 * list returned by getHoraAsistencia.
 */
package Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiasSemanaHora {

    private String nemonico;
    private String descripcion;
    private boolean finDeSemana;
    private int diaNumero;
    private Date dia;
    /**
     * Starts as an empty list so callers can add hours without a null check. setHoraAsistencia
     * replaces the reference with whatever list is passed in.
     */
    private List<HoraAsistencia> horaAsistencia = new ArrayList<>();

    public DiasSemanaHora(String descripcion) {
        this.descripcion = descripcion;
        // A null description throws NullPointerException from the switch. An unknown name leaves
        // nemonico null and finDeSemana false.
        getNemonicoDiaSemana(descripcion);
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Assigns fields rather than returning a value. Names are matched exactly, either lowercase
     * Spanish with accents or capitalized English. For example, "sábado" and "Saturday" both give
     * S with the weekend flag set.
     */
    public void getNemonicoDiaSemana(String descripcion) {
        switch (descripcion) {
            case "lunes":
                this.nemonico = "L";
                this.finDeSemana = false;
                break;
            case "martes":
                this.nemonico = "M";
                this.finDeSemana = false;
                break;
            case "miércoles":
                this.nemonico = "X";
                this.finDeSemana = false;
                break;
            case "jueves":
                this.nemonico = "J";
                this.finDeSemana = false;
                break;
            case "viernes":
                this.nemonico = "V";
                this.finDeSemana = false;
                break;
            case "sábado":
                this.nemonico = "S";
                this.finDeSemana = true;
                break;
            case "domingo":
                this.nemonico = "D";
                this.finDeSemana = true;
                break;
            case "Monday":
                this.nemonico = "L";
                this.finDeSemana = false;
                break;
            case "Tuesday":
                this.nemonico = "M";
                this.finDeSemana = false;
                break;
            case "Wednesday":
                this.nemonico = "X";
                this.finDeSemana = false;
                break;
            case "Thursday":
                this.nemonico = "J";
                this.finDeSemana = false;
                break;
            case "Friday":
                this.nemonico = "V";
                this.finDeSemana = false;
                break;
            case "Saturday":
                this.nemonico = "S";
                this.finDeSemana = true;
                break;
            case "Sunday":
                this.nemonico = "D";
                this.finDeSemana = true;
                break;
        }
    }

    public String getNemonico() {
        return nemonico;
    }

    public void setNemonico(String nemonico) {
        this.nemonico = nemonico;
    }

    public boolean isFinDeSemana() {
        return finDeSemana;
    }

    public void setFinDeSemana(boolean finDeSemana) {
        this.finDeSemana = finDeSemana;
    }

    public int getDiaNumero() {
        return diaNumero;
    }

    public void setDiaNumero(int diaNumero) {
        this.diaNumero = diaNumero;
    }

    public Date getDia() {
        return dia;
    }

    public void setDia(Date dia) {
        this.dia = dia;
    }

    /**
     * Returns the live list, so anything the caller adds stays in this object.
     */
    public List<HoraAsistencia> getHoraAsistencia() {
        return horaAsistencia;
    }

    public void setHoraAsistencia(List<HoraAsistencia> horaAsistencia) {
        this.horaAsistencia = horaAsistencia;
    }

}
