package Servicios;

import Enumeradores.PorcentajeEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import javax.swing.JTextField;

/**
 * Clase que permite ciertas validaciones a las transacciones realizadas
 */
public class Validaciones {

    /**
     * Metodo que permite truncar el valor al número de decimales indicado
     *
     * @param num
     * @param decimalPlace
     * @return
     */
    public static Float calcula(Float num, int decimalPlace) {
        // Float.toString keeps the short decimal form, so 7.456f truncates to 7.45 rather than
        // being affected by the float's binary expansion. RoundingMode.DOWN truncates toward zero,
        // so -7.456 becomes -7.45. A null num throws.
        BigDecimal bd = new BigDecimal(Float.toString(num));
        bd = bd.setScale(decimalPlace, RoundingMode.DOWN);
        return bd.floatValue();
    }

    /**
     * Metodo que permite colocar dos decimales una vez realizado el calculo de las notas por componente y
     * se desea presentar en tabla de insumo solo como informacion
     *
     * @param value
     * @return
     */
    public static Object decimal(Object value) {
        // DecimalFormat rounds HALF_EVEN by default and uses the default locale's separator. For
        // example, 7.456 becomes "7.46" or "7,46". The value returned is a String.
        DecimalFormat df = new DecimalFormat("#0.00");
        value = df.format(value);
        return value;

    }

    /**
     * Metodo que permite validar que la nota ingresada sea decimal
     *
     * @param valorField
     * @return
     */
    public static Boolean esFloat(JTextField valorField) {
        Boolean valida = true;
        try {
            // parseFloat also accepts forms such as "NaN", "Infinity" and "8.5f". Empty text is
            // rejected.
            Float.parseFloat(valorField.getText());
        } catch (NumberFormatException e) {
            valida = false;
        }
        return valida;
    }

    /**
     * Metodo utilizado para calcular el promedio del primer parcial Logros de
     * aprendizaje, Destrezas con criterios de desempeño, Actitudes y
     * valores, Examen y de la suma total obtener el promedio de las tres
     * componentes
     *
     * @param notas
     * @return
     */
    public static BigDecimal calcularPromedio(BigDecimal... notas) {
        BigDecimal sumaNotas = new BigDecimal(0);
        for (BigDecimal n : notas) {
            if (n != null) {
                sumaNotas = sumaNotas.add(n);
            }
        }
        // The divisor counts null arguments as well, so they act as zero. For example, (8, null,
        // 6) gives 14/3, which is 4.66. Calling with no arguments divides by zero and throws.
        BigDecimal promedio = new BigDecimal(String.valueOf(sumaNotas)).divide(new BigDecimal(String.valueOf(notas.length)), 2, RoundingMode.DOWN).setScale(2, RoundingMode.DOWN);
        return promedio;
    }

    public static BigDecimal calcularPromedioInsumo(BigDecimal... notas) {
        BigDecimal sumaNotas = new BigDecimal(0);
        int numNotas = 0;
        for (BigDecimal n : notas) {
            if (n != null) {
                sumaNotas = sumaNotas.add(n);
                numNotas++;
            }
        }
        // Only non-null notes are counted, with a floor of 2. A single note of 9 gives 4.50, (8,
        // 7, null) gives 7.50, and no notes give 0.00.
        BigDecimal promedio = new BigDecimal(String.valueOf(sumaNotas)).divide(new BigDecimal(String.valueOf((numNotas >= 2) ? numNotas : 2)), 2, RoundingMode.DOWN).setScale(2, RoundingMode.DOWN);
        return promedio;
    }

    /**
     * Metodo utilizado para obtener la suma de las notas no nulas
     *
     * @param notas
     * @return
     */
    public static BigDecimal calculaSuma(BigDecimal... notas) {
        BigDecimal sumaNotas = new BigDecimal(0);
        for (BigDecimal n : notas) {
            if (n != null) {
                sumaNotas = sumaNotas.add(n);
            }
        }
        return sumaNotas;
    }

    /**
     * Metodo que permite obtenr el 80% de la nota
     *
     * @param valor
     * @return
     */
    public static BigDecimal calcularPorcentajeNota(BigDecimal valor) {
        // The result is valor times P80's value divided by 10, truncated to two decimals. Unlike
        // the exam variant, a null valor is not handled and makes the BigDecimal parse throw.
        BigDecimal porcentaje = new BigDecimal(String.valueOf(valor)).multiply(new BigDecimal(PorcentajeEnum.P80.getPorcentaje())).divide(new BigDecimal(10), 2, RoundingMode.DOWN);
        return porcentaje.setScale(2, RoundingMode.DOWN);

    }

    /**
     * Metodo que permite obtenr el 20% de la nota
     *
     * @param valor
     * @return
     */
    public static BigDecimal calcularPorcentajeExamen(BigDecimal valor) {
        BigDecimal resul;
        // A missing exam grade counts as zero.
        if (valor == null) {
            resul = BigDecimal.ZERO;
        } else {
            BigDecimal porcentaje = new BigDecimal(String.valueOf(valor)).multiply(new BigDecimal(PorcentajeEnum.P20.getPorcentaje())).divide(new BigDecimal(10), 2, RoundingMode.DOWN);
            resul = porcentaje.setScale(2, RoundingMode.DOWN);
        }
        return resul;
    }

    /**
     * Metodo que permite obtener la calificacion cualitativa en busqueda del
     * promedio.
     *
     * @param nota
     * @return
     */
    public static String calcularEscalaCualitativa(Float nota) {
        String notaCualitativa = "";

        // The bands leave gaps. Values such as 8.995, 6.995 or 4.005, and also NaN, match no
        // branch and leave the result empty. A null nota throws.
        if (nota >= 9) {
            notaCualitativa = "DA";
        } else if (nota >= 7 && nota <= 8.99F) {
            notaCualitativa = "AA";
        } else if (nota >= 4.01F && nota <= 6.99F) {
            notaCualitativa = "PA";
        } else if (nota <= 4) {
            notaCualitativa = "NA";
        }
        return notaCualitativa;
    }
}
