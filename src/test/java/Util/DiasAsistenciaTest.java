/*
 * Checks the day and month lists from UtilAplicacion that feed the attendance tables, using a
 * working database set to the template before each test. The assertions expect day lists clipped
 * to the school year, date ranges that include both ends, month lists that roll over into the next
 * year, and initial monthly values set only on weekdays.
 */
package Util;

import Modelos.Entidades.AsistenciaEducacionBasica;
import Modelos.Entidades.Mes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Días de clase que usan las tablas de asistencia: días del mes dentro del año lectivo, días de un rango de fechas,
 * meses entre dos fechas y valores iniciales del mes.
 */
public class DiasAsistenciaTest {

    @Before
    public void preparar() throws Exception {
        EntornoPrueba.crearPlantilla();
        // The template has to exist before it is made the working base, so this call comes after
        // crearPlantilla.
        EntornoPrueba.usarPlantillaComoBaseDeTrabajo();
    }

    @Test
    public void diasDelMesQuedanDentroDelAnioLectivo() {
        // 2024 is a leap year and all of February lies inside the school year, so 29 days are
        // expected.
        List<DiasSemana> febrero = UtilAplicacion.getDiasMesConAnio(2, 2024, "2023-09-01", "2024-07-01");
        assertEquals(29, febrero.size());
        // Clipping to 5–20 February leaves 20 − 5 + 1 = 16 days, and 5 February 2024 is a Monday,
        // hence "L".
        List<DiasSemana> recortado = UtilAplicacion.getDiasMesConAnio(2, 2024, "2024-02-05", "2024-02-20");
        assertEquals(16, recortado.size());
        assertEquals(5, recortado.get(0).getDiaNumero());
        assertEquals("L", recortado.get(0).getNemonico());
        assertEquals(20, recortado.get(15).getDiaNumero());
        // Index 5 is 10 February, a Saturday; index 7 is 12 February, a Monday.
        assertTrue(recortado.get(5).isFinDeSemana());
        assertFalse(recortado.get(7).isFinDeSemana());
        // August 2024 is wholly before a year that starts on 2 September, so no days come back.
        assertTrue(UtilAplicacion.getDiasMesConAnio(8, 2024, "2024-09-02", "2025-07-01").isEmpty());
    }

    @Test
    public void rangoDeFechasIncluyeAmbosExtremos() {
        List<DiasSemanaHora> dias = UtilAplicacion.getDiasRangoFechas("28/02/2024", "02/03/2024");
        List<Integer> numeros = new ArrayList<>();
        for (DiasSemanaHora dia : dias) {
            numeros.add(dia.getDiaNumero());
        }
        // The range crosses the leap day and the month end, so day numbers restart at 1 after 29.
        assertEquals(java.util.Arrays.asList(28, 29, 1, 2), numeros);
        assertEquals("01/03/2024", new SimpleDateFormat("dd/MM/yyyy").format(dias.get(2).getDia()));
        assertEquals("S", dias.get(3).getNemonico());
        assertTrue(dias.get(3).isFinDeSemana());
        assertEquals(1, UtilAplicacion.getDiasRangoFechas("04/12/2026", "04/12/2026").size());
    }

    @Test
    public void mesesEntreDosFechasCruzanElAnio() {
        List<Mes> meses = new UtilAplicacion().listaMesesAnioEntreDosFechas("2026-09-15", "2027-01-10");
        List<String> nombres = new ArrayList<>();
        for (Mes mes : meses) {
            nombres.add(mes.getId() + "/" + mes.getAnio());
        }
        // The first month is kept although the range starts mid-month, and the last is January of
        // the following year.
        assertEquals(java.util.Arrays.asList("9/2026", "10/2026", "11/2026", "12/2026", "1/2027"), nombres);
        assertEquals("Septiembre", meses.get(0).getNombre());
    }

    @Test
    public void valoresInicialesMarcanSoloLosDiasLaborables() {
        // December 2025 starts on a Monday: 1, 5 and 31 are weekdays, while 6, 7 and 13 fall on
        // weekends.
        List<DiasSemana> diciembre = UtilAplicacion.getDiasMesConAnio(12, 2025, "2025-09-01", "2026-07-01");
        AsistenciaEducacionBasica asiste = new AsistenciaEducacionBasica();
        UtilAplicacion.setearValoresInicialesAsistenciaEGB(asiste, diciembre);
        assertEquals(Boolean.TRUE, asiste.getDia5());
        assertNull(asiste.getDia6());
        assertNull(asiste.getDia7());
        assertEquals(Boolean.TRUE, asiste.getDia31());
        AsistenciaEducacionBasica retirado = new AsistenciaEducacionBasica();
        UtilAplicacion.setearValoresInicialesRetiroEGB(retirado, diciembre);
        // For a withdrawn student weekdays start as FALSE rather than TRUE, and weekend days stay
        // null.
        assertEquals(Boolean.FALSE, retirado.getDia1());
        assertNull(retirado.getDia13());
    }
}
