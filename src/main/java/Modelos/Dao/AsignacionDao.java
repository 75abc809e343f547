/*
 * Defines saving Asignacion records singly or in a batch, and reading them by id or by paralelo
 * code.
 */
package Modelos.Dao;

import Modelos.Entidades.Asignacion;

import java.util.List;

public interface AsignacionDao {

    public List<Asignacion> buscarPorParalelo(Integer codigoParalelo);

    public Asignacion buscarPorId(Integer idAsignacion);

    public void guardarAsignacion(Asignacion asignacion);

    public void guardarListaAsignacion(List<Asignacion> listaAsignacion) throws Exception;

}// Asignacion
