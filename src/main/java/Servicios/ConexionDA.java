/*
 * Sends a user's credentials as JSON to a remote web service and turns the JSON reply back into a
 * Usuario. Gson serializes the request and parses the reply, both as the Usuario type. The
 * submitted credentials are copied back onto the reply, and a reply that is not valid JSON is
 * logged and yields null.
 */
package Servicios;

import Json.ClienteServicioWeb;

import Modelos.Entidades.Usuario;

import Util.MsgLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Clase que permite el manejo de la conexion de datos que se va a hacer con un servicio WEB de MINEDU
 */
public class ConexionDA {

    public Usuario ValidarUsuarioWS(String username, String password) {

        Usuario usuario = new Usuario();
        Usuario recibidoObjeto = null;

        try {

            Gson gson = new Gson(); 
            Type type = new TypeToken<Usuario>() {
            }.getType();

            Type typeRecibido = new TypeToken<Usuario>() {
            }.getType();

            // The outgoing object carries only these two values; all its other fields are left as
            // a new Usuario has them.
            usuario.setResu(username);
            usuario.setSsap(password);

            String jsonEnvio = gson.toJson(usuario, type);
             String jsonRespuesta = ClienteServicioWeb.servicioWebPost("https://academico.educarecuador.gob.ec/serviciosEducacion-web/resources/ValidarUsuarioServicioJdc", jsonEnvio);
            recibidoObjeto = gson.fromJson(jsonRespuesta, typeRecibido);

            // Copying the submitted credentials onto the reply means the returned object holds
            // what the caller passed, whatever the service sent for those fields.
            if (recibidoObjeto != null) {
                recibidoObjeto.setResu(username);
                recibidoObjeto.setSsap(password);
            }

        } catch (JsonSyntaxException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }
        // Null when the reply could not be parsed as JSON.
        return recibidoObjeto;

    }

}
