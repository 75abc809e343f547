package Modelos.Dao;

import Modelos.Entidades.DestrezaPca;
import Modelos.Entidades.UnidadPca;

import Util.DestrezaPcaUtil;
import Util.EntornoPrueba;

import Vistas.GestionArchivo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static Util.EntornoPrueba.ids;
import static org.junit.Assert.assertEquals;

/**
 * Unidad del PCA guardada con sus destrezas, leída de nuevo y actualizada.
 */
public class UnidadPcaDaoTest {

    @Test
    public void unidadConSusDestrezasSeGuardaSeLeeYSeActualiza() throws Exception {
        EntornoPrueba.crearPlantilla();
        new GestionArchivo().crearBDD("unidadpcaprueba", "", true);
        EntornoPrueba.ejecutar("insert into pca(id_aplicacion, id) values(1, 9102)",
                "insert into destreza_pca(id, nombre, descripcion, tipo_destreza, color) values"
                + "(9211, 'M.3.1.1.', 'Leer y escribir números naturales.', 'I', '9467BD'), (9212, 'M.3.1.2.', 'Resolver operaciones.', 'D', '8C564B')");
        UnidadPcaDao unidadDao = new UnidadPcaDaoImpl();
        DetalleUnidadPcaDao detalleDao = new DetalleUnidadPcaDaoImpl();

        UnidadPca unidad = new UnidadPca(2);
        unidad.setIdPca(1);
        unidad.setNombre("Unidad 2: Fracciones");
        unidad.setDuracionSemana(8);
        unidad.setObjetivosEspecificos("Operar con fracciones.");
        unidad.setOrientacionMetodologica("Material concreto.");
        unidad.setIdUsuarioCreacion(501);
        unidad.setEstado("1");
        unidad.setListaDestrezas(destrezas(9211, 9212));
        unidadDao.guardarListaUnidadPca(Arrays.asList(unidad));

        List<UnidadPca> leidas = unidadDao.obtenerListaUnidadesPca(1);
        assertEquals(1, leidas.size());
        UnidadPca leida = leidas.get(0);
        assertEquals(unidad.getIdAplicacion(), leida.getIdAplicacion());
        assertEquals(Arrays.asList("Unidad 2: Fracciones", 2, 8, "Operar con fracciones.", "Material concreto.", 501),
                Arrays.asList(leida.getNombre(), leida.getOrden(), leida.getDuracionSemana(), leida.getObjetivosEspecificos(),
                        leida.getOrientacionMetodologica(), leida.getIdUsuarioCreacion()));
        assertEquals(Arrays.asList(9211, 9212), ids(detalleDao.obtenerListaDestrezasDetalleUnidadPorIdUnidad(leida.getIdAplicacion()), DestrezaPca::getId));

        unidad.setNombre("Unidad 2: Fracciones y decimales");
        unidad.setListaDestrezas(destrezas(9212));
        unidadDao.guardarListaUnidadPca(Arrays.asList(unidad));
        leidas = unidadDao.obtenerListaUnidadesPca(1);
        assertEquals(1, leidas.size());
        assertEquals("Unidad 2: Fracciones y decimales", leidas.get(0).getNombre());
        assertEquals(Arrays.asList(9212), ids(detalleDao.obtenerListaDestrezasDetalleUnidadPorIdUnidad(unidad.getIdAplicacion()), DestrezaPca::getId));
    }

    private static List<DestrezaPcaUtil> destrezas(Integer... ids) {
        List<DestrezaPcaUtil> lista = new ArrayList<>();
        for (Integer id : ids) {
            lista.add(new DestrezaPcaUtil(id, "000000", "D" + id, "Destreza " + id, "I"));
        }
        return lista;
    }
}
