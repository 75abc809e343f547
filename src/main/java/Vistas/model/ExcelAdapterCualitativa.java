package Vistas.model;

import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.view.JBroTable;

/**
 * Copiar (Ctrl+C) y pegar (Ctrl+V) celdas de las tablas de notas cualitativas (comportamiento, proyectos escolares,
 * destrezas de inicial y preparatoria). Los valores se pegan como letras en mayusculas; la escala la valida la tabla.
 */
public class ExcelAdapterCualitativa extends ExcelAdapter {

    public ExcelAdapterCualitativa(JBroTable tabla, ModelField[] fields) {
        super(tabla, fields);
    }

    @Override
    protected Object convertirValor(String texto) {
        // No number parsing takes place, so no cell is skipped for bad text. An empty cell pastes
        // "" rather than null, and "ab " gives "AB".
        return texto.trim().toUpperCase();
    }

}
