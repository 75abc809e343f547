/*
 * Checks the PCA unit DAOs on SQLite: a unit saved with its destrezas, read back, saved again with
 * another set, and saved once more while a trigger makes detail inserts fail. A second test feeds
 * server lists of units, details and orientations, each with one record whose parent is absent,
 * and checks that only records with a local parent are kept, linked by local ids. Results are read
 * back through the helpers columna and EntornoPrueba.ids.
 */
package Modelos.Dao;

import Modelos.Entidades.DestrezaPca;
import Modelos.Entidades.DetalleUnidadPca;
import Modelos.Entidades.OrientacionPca;
import Modelos.Entidades.Pca;
import Modelos.Entidades.UnidadPca;

import Util.DestrezaPcaUtil;
import Util.EntornoPrueba;

import Vistas.GestionArchivo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static Util.EntornoPrueba.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Unidad del PCA guardada con sus destrezas, leída de nuevo y actualizada; unidades, detalles y orientaciones recibidos
 * del servidor.
 */
public class UnidadPcaDaoTest {

    @Test
    public void unidadConSusDestrezasSeGuardaSeLeeYSeActualiza() throws Exception {
        EntornoPrueba.crearPlantilla();
        new GestionArchivo().crearBDD("unidadpcaprueba", "", true);
        // Local PCA 1 with server id 9102, plus the two destrezas the unit will reference.
        EntornoPrueba.ejecutar("insert into pca(id_aplicacion, id) values(1, 9102)",
                "insert into destreza_pca(id, nombre, descripcion, tipo_destreza, color) values"
                + "(9211, 'M.3.1.1.', 'Leer y escribir números naturales.', 'I', '9467BD'), (9212, 'M.3.1.2.', 'Resolver operaciones.', 'D', '8C564B')");
        UnidadPcaDao unidadDao = new UnidadPcaDaoImpl();
        DetalleUnidadPcaDao detalleDao = new DetalleUnidadPcaDaoImpl();

        // The constructor value comes back as orden, 2 in the assertion below.
        UnidadPca unidad = new UnidadPca(2);
        unidad.setIdPca(1);
        unidad.setNombre("Unidad 2: Fracciones");
        unidad.setDuracionSemana(8);
        unidad.setObjetivosEspecificos("Operar con fracciones.");
        unidad.setOrientacionMetodologica("Material concreto.");
        unidad.setIdUsuarioCreacion(501);
        unidad.setEstado("1");
        unidad.setListaDestrezas(destrezas(9211, 9212));
        // Saving fills idAplicacion on the object itself; the next assertion and the later
        // re-saves rely on it.
        unidadDao.guardarListaUnidadPca(Arrays.asList(unidad));

        List<UnidadPca> leidas = unidadDao.obtenerListaUnidadesPca(1);
        assertEquals(1, leidas.size());
        UnidadPca leida = leidas.get(0);
        assertEquals(unidad.getIdAplicacion(), leida.getIdAplicacion());
        assertEquals(Arrays.asList("Unidad 2: Fracciones", 2, 8, "Operar con fracciones.", "Material concreto.", 501),
                Arrays.asList(leida.getNombre(), leida.getOrden(), leida.getDuracionSemana(), leida.getObjetivosEspecificos(),
                        leida.getOrientacionMetodologica(), leida.getIdUsuarioCreacion()));
        // Detail rows are read by the unit's local id and come back in the order given, 9211 then
        // 9212.
        assertEquals(Arrays.asList(9211, 9212), ids(detalleDao.obtenerListaDestrezasDetalleUnidadPorIdUnidad(leida.getIdAplicacion()), DestrezaPca::getId));

        unidad.setNombre("Unidad 2: Fracciones y decimales");
        unidad.setListaDestrezas(destrezas(9212));
        // Because unidad now has an idAplicacion, this save updates the same row (still one unit)
        // and replaces the destreza set, dropping 9211.
        unidadDao.guardarListaUnidadPca(Arrays.asList(unidad));
        leidas = unidadDao.obtenerListaUnidadesPca(1);
        assertEquals(1, leidas.size());
        assertEquals("Unidad 2: Fracciones y decimales", leidas.get(0).getNombre());
        assertEquals(Arrays.asList(9212), ids(detalleDao.obtenerListaDestrezasDetalleUnidadPorIdUnidad(unidad.getIdAplicacion()), DestrezaPca::getId));

        // Makes every insert into detalle_unidad abort, as a full disk would.
        EntornoPrueba.ejecutar("create trigger disco_lleno before insert on detalle_unidad begin select raise(abort, 'disco lleno'); end");
        unidad.setListaDestrezas(destrezas(9211));
        // fail throws an AssertionError, which the SQLException catch does not intercept, so a
        // swallowed error still fails the test.
        try {
            unidadDao.guardarListaUnidadPca(Arrays.asList(unidad));
            fail("La falla al guardar las destrezas de la unidad debe llegar a la pantalla");
        } catch (SQLException e) {
            // The set from the previous save, 9212, is still there: the failed replacement did not
            // leave the unit without destrezas.
            assertEquals(Arrays.asList(9212), ids(detalleDao.obtenerListaDestrezasDetalleUnidadPorIdUnidad(unidad.getIdAplicacion()), DestrezaPca::getId));
        }
    }

    @Test
    public void sincronizacionOmiteLoQueNoTieneRegistroLocal() throws Exception {
        EntornoPrueba.crearPlantilla();
        new GestionArchivo().crearBDD("unidadpcasinc", "", true);
        // Only pca 9102 exists locally, as local id 1; the parents 9109, 9499 and 9599 used below
        // do not.
        EntornoPrueba.ejecutar("insert into pca(id_aplicacion, id, estado) values(1, 9102, '1')");
        // Shared tail of every JSON record; Gson skips fields a class does not have.
        String datos = ", 'orden': 1, 'duracionSemana': 6, 'idUsuarioCreacion': 9001, 'idDestrezaPca': 9211, 'idOrientacionDestrezaPca': 1, 'estado': '1'}";
        new UnidadPcaDaoImpl().guardarListaUnidadPcaSinc(desdeJson("[{'id': 9402, 'idPca': 9102" + datos + ", {'id': 9409, 'idPca': 9109" + datos + "]",
                new TypeToken<List<UnidadPca>>() {}));
        new DetalleUnidadPcaDaoImpl().guardarListaSincDetalleUnidadPca(desdeJson("[{'id': 9503, 'idUnidadPca': 9402" + datos
                + ", {'id': 9509, 'idUnidadPca': 9499" + datos + "]", new TypeToken<List<DetalleUnidadPca>>() {}));
        new OrientacionPcaDaoImpl().guardarListaOrienacionPcaSinc(desdeJson("[{'id': 9601, 'idDetalleUnidadPca': 9503" + datos
                + ", {'id': 9609, 'idDetalleUnidadPca': 9599" + datos + "]", new TypeToken<List<OrientacionPca>>() {}));
        // The update carries no idDocente, and the last assertion expects that column empty.
        new PcaDaoImpl().actualizarPcaDocente(desdeJson("{'id': 9102, 'estado': '1'}", new TypeToken<Pca>() {}));

        // Only unit 9402 is stored, and its id_pca is local 1 rather than 9102.
        assertEquals(Arrays.asList("9402|1"), columna("select id || '|' || id_pca from unidad_pca"));
        // The join on id_aplicacion shows the detail points at the local id of unit 9402; detail
        // 9509, whose parent 9499 is unknown, is absent.
        assertEquals(Arrays.asList("9503|9402"), columna("select d.id || '|' || u.id from detalle_unidad d left join unidad_pca u on u.id_aplicacion = d.id_unidad_pca"));
        assertEquals(Arrays.asList("9601|9503"), columna("select o.id || '|' || d.id from orientacion_pca o left join detalle_unidad d on d.id_aplicacion = o.id_detalle_unidad"));
        assertEquals(Arrays.asList("9102|sin docente"), columna("select id || '|' || ifnull(id_docente, 'sin docente') from pca"));
    }

    /**
     * The TypeToken keeps the generic type, so List<UnidadPca> yields UnidadPca elements.
     */
    private static <T> T desdeJson(String json, TypeToken<T> tipo) {
        return new Gson().fromJson(json, tipo.getType());
    }

    /**
     * First column of each row, in query order.
     */
    private static List<Object> columna(String sql) throws SQLException {
        List<Object> valores = new ArrayList<>();
        for (Object[] fila : EntornoPrueba.consultarFilas(sql)) {
            valores.add(fila[0]);
        }
        return valores;
    }

    /**
     * Only the id matters to the assertions; the other constructor values are fixed or built from
     * it.
     */
    private static List<DestrezaPcaUtil> destrezas(Integer... ids) {
        List<DestrezaPcaUtil> lista = new ArrayList<>();
        for (Integer id : ids) {
            lista.add(new DestrezaPcaUtil(id, "000000", "D" + id, "Destreza " + id, "I"));
        }
        return lista;
    }
}
