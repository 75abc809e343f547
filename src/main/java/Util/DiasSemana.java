/*
 * Describes a weekday from its name. The constructor maps a Spanish or English day name to a
 * one-letter mnemonic and a weekend flag, which callers then read back. The day number is not
 * derived from the name and stays 0 until setDiaNumero is called.
 */
package Util;

public class DiasSemana {

    private String nemonico;
    private String descripcion;
    private boolean finDeSemana;
    private int diaNumero;
    
    /**
     * The fields are set through getNemonicoDiaSemana. A null description makes that switch throw
     * NullPointerException.
     */
    public DiasSemana(String descripcion) {
        this.descripcion = descripcion;
        getNemonicoDiaSemana(descripcion);
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Despite the get prefix, it returns nothing and instead assigns nemonico and finDeSemana.
     * Matching is exact: Spanish names must be lowercase with accents and English names
     * capitalized. So "Lunes" or "MONDAY" match no case, which leaves nemonico null and
     * finDeSemana false.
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
            // Wednesday uses X because Tuesday already uses M.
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
            // Only Saturday and Sunday, in either language, set the weekend flag to true.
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
}
