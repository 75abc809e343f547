/*
 * Marks a skill as either essential or optional; the constants carry no data.
 */
package Enumeradores;

public enum TipoDestrezaPca {
    IMPRESCINDIBLE,
    OPCIONAL;

}
