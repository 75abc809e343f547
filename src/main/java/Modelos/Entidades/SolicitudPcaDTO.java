/*
 * Bundles two values for a request: an identification kept as one JSON-formatted String and a list
 * of existing ids kept as Strings. The accessors only read and store them, with no checks, so each
 * getter returns null until its setter has been called.
 */
package Modelos.Entidades;

import java.util.List;

public class SolicitudPcaDTO {
    /**
     * Neither field has an access modifier, so any class in Modelos.Entidades can read or change
     * them directly without going through the accessors.
     */
    String identificacionDocenteJson;
    List<String> listIdsPcaExistentes;

    public String getIdentificacionDocenteJson() {
        return identificacionDocenteJson;
    }

    /**
     * @param identificacionDocenteJson the identificacionDocenteJson to set
     */
    public void setIdentificacionDocenteJson(String identificacionDocenteJson) {
        this.identificacionDocenteJson = identificacionDocenteJson;
    }

    /**
     * @return the listIdsPcaExistentes
     */
    public List<String> getListIdsPcaExistentes() {
        return listIdsPcaExistentes;
    }

    /**
     * @param listIdsPcaExistentes the listIdsPcaExistentes to set
     */
    public void setListIdsPcaExistentes(List<String> listIdsPcaExistentes) {
        // Only the reference is stored, so later changes the caller makes to the same list also
        // show up through getListIdsPcaExistentes.
        this.listIdsPcaExistentes = listIdsPcaExistentes;
    }
   
    
    
}
