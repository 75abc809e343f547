/*
 * Fixes three character limits, 1000, 2000 and 5000, each read through getValor.
 */
package Enumeradores;

public enum MaximoCaracteres {

    MAX_1000(1000),
    MAX_2000(2000),
    MAX_5000(5000);

    private final int valor;

    private MaximoCaracteres(int valor) {
        this.valor = valor;
    }

    public int getValor() {
        return valor;
    }

}
