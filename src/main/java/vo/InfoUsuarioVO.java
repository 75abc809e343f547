package vo;

import Modelos.Entidades.Usuario;

/**
 * Datos de la sesion: usuario autenticado en la aplicacion (instancia unica).
 */
public class InfoUsuarioVO {

    private static InfoUsuarioVO instancia;

    /**
     * Stays null until setUsuario is called, so callers that read it before login get null.
     */
    private Usuario usuario;

    private InfoUsuarioVO() {
    }

    /**
     * @return la instancia unica de la sesion
     */
    public static synchronized InfoUsuarioVO obtenerInstancia() {
        if (instancia == null) {
            instancia = new InfoUsuarioVO();
        }
        return instancia;
    }

    /**
     * @return the usuario
     */
    public Usuario getUsuario() {
        return usuario;
    }

    /**
     * @param usuario the usuario to set
     */
    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }
}
