/*
 * Checks the grade arithmetic in Validaciones: truncation to two decimals, the weights of
 * parciales and examen, the insumo divisor and the bounds of the qualitative scale.
 */
package Servicios;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import org.junit.Test;

/**
 * Reglas de calculo de las notas quimestrales.
 */
public class ValidacionesTest {

    @Test
    public void promedioQuimestralTruncaADosDecimales() {
        // promedio de parciales: (7 + 8 + 8) / 3 = 7.666.. -> 7.66 (se trunca, no se redondea)
        BigDecimal promedioParciales = Validaciones.calcularPromedio(new BigDecimal("7"), new BigDecimal("8"), new BigDecimal("8"));
        // BigDecimal equals compares scale too, so the result must be exactly 7.66 with two
        // decimals.
        assertEquals(new BigDecimal("7.66"), promedioParciales);
        // un parcial sin nota cuenta como cero en el promedio
        assertEquals(new BigDecimal("5.00"), Validaciones.calcularPromedio(new BigDecimal("7"), new BigDecimal("8"), null));
        // 80% de los parciales y 20% del examen
        assertEquals(new BigDecimal("6.12"), Validaciones.calcularPorcentajeNota(promedioParciales));
        // 9 × 0.2 = 1.80; a missing exam yields ZERO, with no decimals.
        assertEquals(new BigDecimal("1.80"), Validaciones.calcularPorcentajeExamen(new BigDecimal("9")));
        assertEquals(BigDecimal.ZERO, Validaciones.calcularPorcentajeExamen(null));
    }

    @Test
    public void promedioInsumoDivideAlMenosEntreDos() {
        // 9 / 2 = 4.50 although only one value is given; with three values, (9 + 7 + 8) / 3 =
        // 8.00.
        assertEquals(new BigDecimal("4.50"), Validaciones.calcularPromedioInsumo(new BigDecimal("9"), null, null));
        assertEquals(new BigDecimal("8.00"), Validaciones.calcularPromedioInsumo(new BigDecimal("9"), new BigDecimal("7"), new BigDecimal("8")));
    }

    @Test
    public void escalaCualitativaEnSusLimites() {
        // Bounds: 9 gives DA, 7 to 8.99 AA, 4.01 PA and 4 NA.
        assertEquals("DA", Validaciones.calcularEscalaCualitativa(9f));
        assertEquals("AA", Validaciones.calcularEscalaCualitativa(7f));
        assertEquals("AA", Validaciones.calcularEscalaCualitativa(8.99f));
        assertEquals("PA", Validaciones.calcularEscalaCualitativa(4.01f));
        assertEquals("NA", Validaciones.calcularEscalaCualitativa(4f));
        // calcula cuts 9.59 to one decimal, 9.5, instead of rounding to 9.6.
        assertEquals("9.5", String.valueOf(Validaciones.calcula(9.59f, 1)));
    }
}
