/*
 * Pairs each link constant with a bare host string, readable through the public field or getUrl.
 */
package Enumeradores;

public enum EnlacesEnum {

    GOOGLE("www.google.com"),
    EDUCAR_ECUADOR("www.educarecuador.gob.ec");

    public final String url;

    private EnlacesEnum(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
