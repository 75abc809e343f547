/*
 * Bundles twelve independent lists of Pca-related records into one mutable object, so they can be
 * passed or returned together. No constructor is declared, so every list starts as null and stays
 * null until its setter runs. Callers must therefore check for null rather than assume an empty
 * list. Each getter returns the very list object last stored, and each setter keeps the reference
 * it is given. Adding to a list after setting it, or to one obtained from a getter, changes what
 * this holder exposes. No method copies the lists, checks them or relates one list to another.
 */
package Modelos.Entidades;

import java.util.List;

public class EntidadesPcaDTO {

    /**
     * The five lists from listaPcaJefeArea to listaPcaIndicadores use the same element types as
     * the five listaPcaDocente lists below. The element type alone does not show which group a
     * list belongs to; only the field chosen does.
     */
    private List<Pca> listaPcaJefeArea;
    private List<DestrezaPca> listaPcaDestrezas;
    private List<CriterioPca> listaPcaCriterios;
    private List<ObjetivoPca> listaPcaObjetivos;
    private List<IndicadorPca> listaPcaIndicadores;
    private List<Pca> listaPcaDocente;
    private List<DestrezaPca> listaPcaDocenteDestreza;
    private List<CriterioPca> listaPcaDocenteCriterio;
    private List<ObjetivoPca> listaPcaDocenteObjetivo;
    private List<IndicadorPca> listaPcaDocenteIndicador;
    /**
     * Only these last two lists have no Docente counterpart.
     */
    private List<UnidadPca> listaPcaUnidades;
    private List<DetalleUnidadPca> listaPcaDetalleUnidad;
    
    /**
     * Getters and setters are ordered differently from the fields. Each pair still reads and
     * writes only the field its name matches.
     */
    public List<Pca> getListaPcaJefeArea() {
    	return listaPcaJefeArea;
    }
    public void setListaPcaJefeArea(List<Pca> listaPcaJefeArea) {
    	this.listaPcaJefeArea = listaPcaJefeArea;
    }
    public List<Pca> getListaPcaDocente() {
    	return listaPcaDocente;
    }
    public void setListaPcaDocente(List<Pca> listaPcaDocente) {
    	this.listaPcaDocente = listaPcaDocente;
    }
    public List<CriterioPca> getListaPcaCriterios() {
    	return listaPcaCriterios;
    }
    public void setListaPcaCriterios(List<CriterioPca> listaPcaCriterios) {
    	this.listaPcaCriterios = listaPcaCriterios;
    }
    public List<ObjetivoPca> getListaPcaObjetivos() {
    	return listaPcaObjetivos;
    }
    public void setListaPcaObjetivos(List<ObjetivoPca> listaPcaObjetivos) {
    	this.listaPcaObjetivos = listaPcaObjetivos;
    }
    public List<IndicadorPca> getListaPcaIndicadores() {
    	return listaPcaIndicadores;
    }
    public void setListaPcaIndicadores(List<IndicadorPca> listaPcaIndicadores) {
    	this.listaPcaIndicadores = listaPcaIndicadores;
    }
    public List<DestrezaPca> getListaPcaDocenteDestreza() {
    	return listaPcaDocenteDestreza;
    }
    public void setListaPcaDocenteDestreza(List<DestrezaPca> listaPcaDocenteDestreza) {
    	this.listaPcaDocenteDestreza = listaPcaDocenteDestreza;
    }
    public List<CriterioPca> getListaPcaDocenteCriterio() {
    	return listaPcaDocenteCriterio;
    }
    public void setListaPcaDocenteCriterio(List<CriterioPca> listaPcaDocenteCriterio) {
    	this.listaPcaDocenteCriterio = listaPcaDocenteCriterio;
    }
    public List<ObjetivoPca> getListaPcaDocenteObjetivo() {
    	return listaPcaDocenteObjetivo;
    }
    public void setListaPcaDocenteObjetivo(List<ObjetivoPca> listaPcaDocenteObjetivo) {
    	this.listaPcaDocenteObjetivo = listaPcaDocenteObjetivo;
    }
    public List<IndicadorPca> getListaPcaDocenteIndicador() {
    	return listaPcaDocenteIndicador;
    }
    public void setListaPcaDocenteIndicador(List<IndicadorPca> listaPcaDocenteIndicador) {
    	this.listaPcaDocenteIndicador = listaPcaDocenteIndicador;
    }
    public List<DestrezaPca> getListaPcaDestrezas() {
    	return listaPcaDestrezas;
    }
    public void setListaPcaDestrezas(List<DestrezaPca> listaPcaDestrezas) {
    	this.listaPcaDestrezas = listaPcaDestrezas;
    }
    public List<UnidadPca> getListaPcaUnidades() {
    	return listaPcaUnidades;
    }
    public void setListaPcaUnidades(List<UnidadPca> listaPcaUnidades) {
    	this.listaPcaUnidades = listaPcaUnidades;
    }
    public List<DetalleUnidadPca> getListaPcaDetalleUnidad() {
    	return listaPcaDetalleUnidad;
    }
    public void setListaPcaDetalleUnidad(List<DetalleUnidadPca> listaPcaDetalleUnidad) {
    	this.listaPcaDetalleUnidad = listaPcaDetalleUnidad;
    }
}
