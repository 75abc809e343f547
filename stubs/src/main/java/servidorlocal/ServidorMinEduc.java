package servidorlocal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Pequeño servidor local que reemplaza a los servicios web y al servidor de actualizaciones del Ministerio de
 * Educación, para ejecutar y probar el programa aquí (la clave "servidor" de config/ms.properties apunta a él).
 * Atiende por la ruta, sin importar el servidor de la dirección original:
 * <ul>
 * <li>.../resources/ValidarUsuarioServicioJdc: ingreso con los usuarios de usuarios.json;</li>
 * <li>.../resources/InformacionEntidadesDIM e InformacionPca: listados de dim/&lt;cedula&gt;.json y
 * pca/&lt;cedula&gt;.json (a los listados del docente se suma lo que envió);</li>
 * <li>.../resources/&lt;servicio de envío&gt;: guarda lo recibido en almacen/&lt;coleccion&gt;.json y responde cada
 * registro con su id del servidor y codigoError (1 si no conoce el registro al que pertenece);</li>
 * <li>.../resources/UltimaFechaActualizacionApp, .../resources/VersionadorDetalleObjetos, /app-escritorio/... y
 * /anexos/academico/app/update/...: la versión publicada en la carpeta app-escritorio.</li>
 * </ul>
 * Uso: java -cp "target/app/GestionEscolar.jar:target/app/lib/*" servidorlocal.ServidorMinEduc [carpetaDatos] [puerto]
 * (por defecto stubs/servidor y 8089). Solo escucha en 127.0.0.1.
 */
public class ServidorMinEduc {

    private static final String JSON = "application/json; charset=UTF-8";
    private static final int PRIMER_ID = 1000000;

    /**
     * Servicio de envío -> colección del almacén seguida de los campos de su clave natural (el mismo registro enviado
     * otra vez sin id conserva su id).
     */
    private static final Map<String, String[]> ENVIOS = new HashMap<>();

    static {
        ENVIOS.put("CalificacionServicioJdc", new String[]{"calificacion", "idAsignacion", "idEscenario", "idEscenarioDiscrecion", "tipoPromedio"});
        ENVIOS.put("NotaServicioJdc", new String[]{"nota", "idCalificacion", "idModelo"});
        ENVIOS.put("SupletorioServicioJdc", new String[]{"supletorio", "idCalificacion"});
        ENVIOS.put("NotaCualitativaServicioJdc", new String[]{"notaCualitativa", "idCalificacion", "idModelo"});
        ENVIOS.put("RecomendacionServicioJdc", new String[]{"recomendacion", "idCalificacion", "idModelo"});
        ENVIOS.put("NotaInicialServicioJdc", new String[]{"notaInicial", "idAsignacion", "idDestreza"});
        ENVIOS.put("AsistenciaBachilleratoServicioJdc", new String[]{"asistenciaBachillerato", "idAsignacion", "idHorario", "fecha"});
        ENVIOS.put("AsistenciaEducacionBasicaServicioJdc", new String[]{"asistenciaEducacionBasica", "idAsignacion", "idMes"});
        ENVIOS.put("JustificacionAsistenciaEducBasiServicioJdc", new String[]{"justificacionEducacionBasica", "idAsignacion", "fecha"});
        ENVIOS.put("PeridoInactividadServicioJdc", new String[]{"periodoInactividad", "idAsignacion", "idParaleloCenso"});
        ENVIOS.put("PcaServicioJdc/pca", new String[]{"pca"});
        ENVIOS.put("PcaServicioJdc/unidad", new String[]{"unidadPca"});
        ENVIOS.put("PcaServicioJdc/detalleUnidad", new String[]{"detalleUnidadPca"});
    }

    /**
     * Colección del almacén -> listas de la descarga inicial donde se suma, campo que la une a las asignaciones o a
     * las calificaciones del docente, y campos que el programa exige al guardar la descarga.
     */
    private static final String[][] SUPERPOSICION = {
        {"calificacion", "calificaciones", "idAsignacion", "id,idAsignacion"},
        {"nota", "notas", "idCalificacion", "id,idCalificacion,idUsuarioCreacion"},
        {"supletorio", "supletorios", "idCalificacion", "id,idCalificacion,idUsuarioCreacion"},
        {"notaCualitativa", "notasCualitativas", "idCalificacion", "id,idCalificacion,idModelo,idUsuarioCreacion"},
        {"recomendacion", "recomendaciones", "idCalificacion", "id,idCalificacion"},
        {"notaInicial", "notasIniciales", "idAsignacion", "id,idDestreza,idAsignacion,idUsuarioCreacion"},
        {"asistenciaBachillerato", "asistencias,asistenciasTutor", "idAsignacion", "id,idAsignacion,idHorario,asistencia,idUsuarioCreacion"},
        {"asistenciaEducacionBasica", "asistenciaEducacionBasica", "idAsignacion", "id,idMes,idAsignacion,idUsuarioCreacion"},
        {"justificacionEducacionBasica", "justificacionesEducacionBasica", "idAsignacion", "id,idAsignacion,idMes"},
        {"periodoInactividad", "periodoInactividad", "idAsignacion", "idAsignacion,idParaleloCenso"}};

    private final Gson gson = new Gson();
    private final Path datos;
    private final Path almacen;
    /** Registros recibidos por colección, por id del servidor. */
    private final Map<String, Map<Integer, JsonObject>> guardados = new HashMap<>();

    public ServidorMinEduc(Path datos) throws IOException {
        this.datos = datos;
        this.almacen = datos.resolve("almacen");
        Files.createDirectories(almacen);
        try (DirectoryStream<Path> archivos = Files.newDirectoryStream(almacen, "*.json")) {
            for (Path archivo : archivos) {
                String coleccion = archivo.getFileName().toString().replaceFirst("\\.json$", "");
                for (JsonElement e : leer(archivo).getAsJsonArray()) {
                    coleccion(coleccion).put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        Path datos = Paths.get(args.length > 0 ? args[0] : "stubs/servidor");
        int puerto = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        iniciar(datos, puerto);
        System.out.println("Servidor local del MinEduc en http://127.0.0.1:" + puerto + " con los datos de " + datos.toAbsolutePath());
    }

    /**
     * Inicia el servidor en 127.0.0.1 con los datos de la carpeta indicada (puerto 0: uno libre).
     */
    public static HttpServer iniciar(Path datos, int puerto) throws IOException {
        ServidorMinEduc servidor = new ServidorMinEduc(datos);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        http.createContext("/", servidor::atender);
        http.start();
        return http;
    }

    /**
     * Atiende una petición según su ruta (las peticiones se atienden de una en una).
     */
    private void atender(HttpExchange ex) throws IOException {
        String ruta = ex.getRequestURI().getPath();
        int estado;
        try {
            estado = enrutar(ex, ruta);
        } catch (RuntimeException e) {
            estado = responder(ex, 400, "text/plain; charset=UTF-8", ("Solicitud incorrecta: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(ex.getRequestMethod() + " " + ruta + " -> " + estado);
        ex.close();
    }

    private int enrutar(HttpExchange ex, String ruta) throws IOException {
        if (ruta.equals("/") || ruta.equals("/ping")) {
            return responder(ex, 200, "text/plain; charset=UTF-8", "OK".getBytes(StandardCharsets.UTF_8));
        }
        for (String carpeta : new String[]{"/app-escritorio/", "/anexos/academico/app/update/"}) {
            if (ruta.startsWith(carpeta)) {
                return archivoPublicado(ex, ruta.substring(carpeta.length()));
            }
        }
        int i = ruta.indexOf("/resources/");
        String servicio = i < 0 ? "" : ruta.substring(i + "/resources/".length());
        switch (servicio) {
            case "ValidarUsuarioServicioJdc":
                return validarUsuario(ex, JsonParser.parseString(cuerpo(ex)).getAsJsonObject());
            case "InformacionEntidadesDIM":
                return responderJson(ex, informacionDim(texto(JsonParser.parseString(cuerpo(ex)))));
            case "InformacionPca":
                return responderJson(ex, informacionPca(JsonParser.parseString(cuerpo(ex)).getAsJsonObject()));
            case "UltimaFechaActualizacionApp":
                String fecha = new String(Files.readAllBytes(datos.resolve("app-escritorio/ultimaFechaActualizacionApp.txt")), StandardCharsets.UTF_8);
                return responder(ex, 200, "text/plain; charset=UTF-8", fecha.trim().getBytes(StandardCharsets.UTF_8));
            case "VersionadorDetalleObjetos":
                JsonArray componentes = componentes("lib", "L");
                componentes.addAll(componentes("bd", "B"));
                return responderJson(ex, componentes);
            default:
                if (ENVIOS.containsKey(servicio)) {
                    return responderJson(ex, recibir(ENVIOS.get(servicio), JsonParser.parseString(cuerpo(ex))));
                }
                return responder(ex, 404, null, null);
        }
    }

    /**
     * Ingreso: 404 si el usuario o la clave no coinciden, 200 solo con el estado si debe cambiar la clave, 204 si no
     * es docente ni rector, 400 si le falta la identificación y 200 con sus datos en otro caso.
     */
    private int validarUsuario(HttpExchange ex, JsonObject credenciales) throws IOException {
        for (JsonElement e : leer(datos.resolve("usuarios.json")).getAsJsonArray()) {
            JsonObject usuario = e.getAsJsonObject();
            if (texto(usuario, "resu").equalsIgnoreCase(texto(credenciales, "resu"))
                    && texto(usuario, "ssap").equals(texto(credenciales, "ssap"))) {
                JsonObject respuesta = new JsonObject();
                respuesta.addProperty("estado", texto(usuario, "estado"));
                if ("cambiarclave".equals(texto(usuario, "estado"))) {
                    return responderJson(ex, respuesta);
                }
                if (!Arrays.asList("Docente", "Rector").contains(texto(usuario, "tipo"))) {
                    return responder(ex, 204, null, null);
                }
                if (texto(usuario, "identificacion").isEmpty()) {
                    return responder(ex, 400, null, null);
                }
                for (String campo : new String[]{"identificacion", "nombre", "tipo"}) {
                    respuesta.addProperty(campo, texto(usuario, campo));
                }
                return responderJson(ex, respuesta);
            }
        }
        return responder(ex, 404, null, null);
    }

    /**
     * Listados del docente (dim/&lt;cedula&gt;.json) con los registros que envió sumados o reemplazados por id.
     */
    private JsonObject informacionDim(String cedula) throws IOException {
        Path archivo = datos.resolve("dim").resolve(cedula + ".json");
        if (!cedula.matches("[0-9A-Za-z]+") || !Files.isRegularFile(archivo)) {
            JsonObject vacio = new JsonObject();
            vacio.add("instructores", new JsonArray());
            return vacio;
        }
        JsonObject dim = leer(archivo).getAsJsonObject();
        Set<String> asignaciones = valores(dim, "id", "asignaciones");
        for (String[] s : SUPERPOSICION) {
            Set<String> padres = "idAsignacion".equals(s[2]) ? asignaciones : valores(dim, "id", "calificaciones");
            List<String> listas = Arrays.asList(s[1].split(","));
            for (JsonObject guardado : coleccion(s[0]).values()) {
                JsonObject r = guardado.deepCopy();
                r.remove("idAplicacion");
                r.remove("codigoError");
                if (clave(r, "idEscenarioDiscrecion").isEmpty()) {
                    r.remove("idEscenarioDiscrecion");
                }
                boolean completo = true;
                for (String campo : s[3].split(",")) {
                    completo &= !texto(r, campo).isEmpty();
                }
                if (completo && padres.contains(texto(r, s[2]))) {
                    reemplazarOAgregar(dim, listas, r);
                }
            }
        }
        return dim;
    }

    private static void reemplazarOAgregar(JsonObject destino, List<String> listas, JsonObject registro) {
        for (String lista : listas) {
            JsonArray arreglo = destino.has(lista) ? destino.getAsJsonArray(lista) : new JsonArray();
            for (int i = 0; i < arreglo.size(); i++) {
                if (texto(arreglo.get(i).getAsJsonObject(), "id").equals(texto(registro, "id"))) {
                    arreglo.set(i, registro);
                    return;
                }
            }
        }
        if (!destino.has(listas.get(0))) {
            destino.add(listas.get(0), new JsonArray());
        }
        destino.getAsJsonArray(listas.get(0)).add(registro);
    }

    /**
     * PCA del docente (pca/&lt;cedula&gt;.json) sin los que el programa ya tiene (idMateria + idCurso en
     * listIdsPcaExistentes) ni sus unidades y detalles.
     */
    private JsonObject informacionPca(JsonObject solicitud) throws IOException {
        String cedula = texto(solicitud, "identificacionDocenteJson");
        Path archivo = datos.resolve("pca").resolve(cedula + ".json");
        if (!cedula.matches("[0-9A-Za-z]+") || !Files.isRegularFile(archivo)) {
            return new JsonObject();
        }
        JsonObject pca = leer(archivo).getAsJsonObject();
        sumarPcaEnviados(pca);
        Set<String> existentes = new HashSet<>();
        if (solicitud.has("listIdsPcaExistentes") && solicitud.get("listIdsPcaExistentes").isJsonArray()) {
            for (JsonElement e : solicitud.getAsJsonArray("listIdsPcaExistentes")) {
                existentes.add(e.getAsString());
            }
        }
        Set<String> quitados = new HashSet<>();
        for (String lista : new String[]{"listaPcaJefeArea", "listaPcaDocente"}) {
            if (pca.has(lista)) {
                for (Iterator<JsonElement> it = pca.getAsJsonArray(lista).iterator(); it.hasNext();) {
                    JsonObject p = it.next().getAsJsonObject();
                    if (existentes.contains(texto(p, "idMateria") + texto(p, "idCurso"))) {
                        quitados.add(texto(p, "id"));
                        it.remove();
                    }
                }
            }
        }
        quitados = quitar(pca, "listaPcaUnidades", "idPca", quitados);
        quitar(pca, "listaPcaDetalleUnidad", "idUnidadPca", quitados);
        return pca;
    }

    /**
     * Los PCA enviados reemplazan en listaPcaDocente a los de la misma materia y curso; sus unidades y detalles
     * reemplazan a los de esos PCA.
     */
    private void sumarPcaEnviados(JsonObject pca) {
        Set<String> enviados = new HashSet<>();
        for (JsonObject p : coleccion("pca").values()) {
            enviados.add(texto(p, "idMateria") + "-" + texto(p, "idCurso"));
        }
        Set<String> reemplazados = new HashSet<>();
        if (pca.has("listaPcaDocente")) {
            for (Iterator<JsonElement> it = pca.getAsJsonArray("listaPcaDocente").iterator(); it.hasNext();) {
                JsonObject p = it.next().getAsJsonObject();
                if (enviados.contains(texto(p, "idMateria") + "-" + texto(p, "idCurso"))) {
                    reemplazados.add(texto(p, "id"));
                    it.remove();
                }
            }
        }
        quitar(pca, "listaPcaDetalleUnidad", "idUnidadPca", quitar(pca, "listaPcaUnidades", "idPca", reemplazados));
        String[][] listas = {{"pca", "listaPcaDocente"}, {"unidadPca", "listaPcaUnidades"}, {"detalleUnidadPca", "listaPcaDetalleUnidad"}};
        for (String[] l : listas) {
            for (JsonObject guardado : coleccion(l[0]).values()) {
                JsonObject r = guardado.deepCopy();
                r.remove("idAplicacion");
                r.remove("codigoError");
                reemplazarOAgregar(pca, Arrays.asList(l[1]), r);
            }
        }
    }

    /**
     * Quita de la lista los registros cuyo campo está entre los valores y devuelve sus ids.
     */
    private static Set<String> quitar(JsonObject objeto, String lista, String campo, Set<String> valores) {
        Set<String> ids = new HashSet<>();
        if (objeto.has(lista)) {
            for (Iterator<JsonElement> it = objeto.getAsJsonArray(lista).iterator(); it.hasNext();) {
                JsonObject r = it.next().getAsJsonObject();
                if (valores.contains(texto(r, campo))) {
                    ids.add(texto(r, "id"));
                    it.remove();
                }
            }
        }
        return ids;
    }

    /**
     * Envío de una lista: responde cada registro en el mismo orden con el mismo idAplicacion, su id del servidor y
     * codigoError 0, o codigoError 1 y el id tal como llegó si no lo acepta.
     */
    private JsonArray recibir(String[] envio, JsonElement cuerpo) throws IOException {
        String coleccion = envio[0];
        JsonArray respuesta = new JsonArray();
        JsonArray registros = cuerpo.isJsonNull() ? new JsonArray() : cuerpo.getAsJsonArray();
        for (JsonElement e : registros) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            if (!aceptado(coleccion, r)) {
                r.addProperty("codigoError", 1);
            } else {
                Integer id = idPorClaveNatural(coleccion, r, Arrays.copyOfRange(envio, 1, envio.length));
                r.addProperty("id", id);
                r.addProperty("codigoError", 0);
                coleccion(coleccion).put(id, r.deepCopy());
            }
            respuesta.add(r);
        }
        guardar(coleccion);
        return respuesta;
    }

    private Integer idPorClaveNatural(String coleccion, JsonObject r, String[] clave) {
        if (!clave(r, "id").isEmpty()) {
            return r.get("id").getAsInt();
        }
        Map<Integer, JsonObject> registros = coleccion(coleccion);
        if (clave.length > 0) {
            for (Map.Entry<Integer, JsonObject> guardado : registros.entrySet()) {
                boolean igual = true;
                for (String campo : clave) {
                    igual &= clave(guardado.getValue(), campo).equals(clave(r, campo));
                }
                if (igual) {
                    return guardado.getKey();
                }
            }
        }
        int maximo = PRIMER_ID - 1;
        for (Integer id : registros.keySet()) {
            maximo = Math.max(maximo, id);
        }
        return maximo + 1;
    }

    /**
     * Revisiones del servidor: el registro debe pertenecer a una asignación, horario, calificación, destreza, PCA o
     * unidad que conoce (de los archivos de datos o de lo recibido).
     */
    private boolean aceptado(String coleccion, JsonObject r) throws IOException {
        Set<String> asignaciones = conocidos("dim", "id", "asignaciones");
        switch (coleccion) {
            case "calificacion":
                return asignaciones.contains(clave(r, "idAsignacion"));
            case "nota":
            case "supletorio":
            case "notaCualitativa":
            case "recomendacion":
                Set<String> calificaciones = conocidos("dim", "id", "calificaciones");
                calificaciones.addAll(idsGuardados("calificacion"));
                return calificaciones.contains(clave(r, "idCalificacion"));
            case "notaInicial":
                return asignaciones.contains(clave(r, "idAsignacion"))
                        && conocidos("dim", "idAplicacion", "ambitosDestrezas").contains(clave(r, "idDestreza"));
            case "asistenciaBachillerato":
                return asignaciones.contains(clave(r, "idAsignacion"))
                        && conocidos("dim", "id", "horarios", "horariosTutor").contains(clave(r, "idHorario"))
                        && !texto(r, "fecha").isEmpty();
            case "asistenciaEducacionBasica":
                return asignaciones.contains(clave(r, "idAsignacion"))
                        && texto(r, "idMes").matches("[1-9]|1[0-2]");
            case "pca":
                return !clave(r, "idMateria").isEmpty() && !clave(r, "idCurso").isEmpty();
            case "unidadPca":
                Set<String> pcas = conocidos("pca", "id", "listaPcaJefeArea", "listaPcaDocente");
                pcas.addAll(idsGuardados("pca"));
                return pcas.contains(clave(r, "idPca"));
            case "detalleUnidadPca":
                Set<String> unidades = conocidos("pca", "id", "listaPcaUnidades");
                unidades.addAll(idsGuardados("unidadPca"));
                return unidades.contains(clave(r, "idUnidadPca"));
            case "justificacionEducacionBasica":
            case "periodoInactividad":
            default:
                return asignaciones.contains(clave(r, "idAsignacion"));
        }
    }

    /**
     * Valores del campo en las listas indicadas de todos los archivos de la carpeta (dim o pca).
     */
    private Set<String> conocidos(String carpeta, String campo, String... listas) throws IOException {
        Set<String> valores = new HashSet<>();
        try (DirectoryStream<Path> archivos = Files.newDirectoryStream(datos.resolve(carpeta), "*.json")) {
            for (Path archivo : archivos) {
                valores.addAll(valores(leer(archivo).getAsJsonObject(), campo, listas));
            }
        }
        return valores;
    }

    private static Set<String> valores(JsonObject objeto, String campo, String... listas) {
        Set<String> valores = new HashSet<>();
        for (String lista : listas) {
            if (objeto.has(lista) && objeto.get(lista).isJsonArray()) {
                for (JsonElement e : objeto.getAsJsonArray(lista)) {
                    valores.add(texto(e.getAsJsonObject(), campo));
                }
            }
        }
        return valores;
    }

    private Set<String> idsGuardados(String coleccion) {
        Set<String> ids = new HashSet<>();
        for (Integer id : coleccion(coleccion).keySet()) {
            ids.add(id.toString());
        }
        return ids;
    }

    private Map<Integer, JsonObject> coleccion(String nombre) {
        Map<Integer, JsonObject> registros = guardados.get(nombre);
        if (registros == null) {
            registros = new LinkedHashMap<>();
            guardados.put(nombre, registros);
        }
        return registros;
    }

    /**
     * Escribe la colección en almacen/&lt;coleccion&gt;.json (primero en un archivo temporal).
     */
    private void guardar(String coleccion) throws IOException {
        JsonArray arreglo = new JsonArray();
        for (JsonObject r : coleccion(coleccion).values()) {
            arreglo.add(r);
        }
        Path temporal = almacen.resolve(coleccion + ".json.tmp");
        Files.write(temporal, gson.toJson(arreglo).getBytes(StandardCharsets.UTF_8));
        Files.move(temporal, almacen.resolve(coleccion + ".json"), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Componentes publicados en app-escritorio/&lt;carpeta&gt; (sin los archivos ocultos).
     */
    private JsonArray componentes(String carpeta, String tipo) throws IOException {
        Set<String> nombres = new TreeSet<>();
        Path directorio = datos.resolve("app-escritorio").resolve(carpeta);
        if (Files.isDirectory(directorio)) {
            try (DirectoryStream<Path> archivos = Files.newDirectoryStream(directorio)) {
                for (Path archivo : archivos) {
                    if (Files.isRegularFile(archivo) && !archivo.getFileName().toString().startsWith(".")) {
                        nombres.add(archivo.getFileName().toString());
                    }
                }
            }
        }
        JsonArray lista = new JsonArray();
        for (String nombre : nombres) {
            JsonObject componente = new JsonObject();
            componente.addProperty("nombre", nombre);
            componente.addProperty("tipoComponente", tipo);
            lista.add(componente);
        }
        return lista;
    }

    /**
     * Entrega un archivo de app-escritorio con su fecha de modificación y su nombre entre comillas.
     */
    private int archivoPublicado(HttpExchange ex, String relativa) throws IOException {
        Path base = datos.resolve("app-escritorio").toAbsolutePath().normalize();
        Path archivo = base.resolve(relativa).normalize();
        if (relativa.isEmpty() || !archivo.startsWith(base) || !Files.isRegularFile(archivo)) {
            return responder(ex, 404, null, null);
        }
        String nombre = archivo.getFileName().toString();
        ZonedDateTime modificado = ZonedDateTime.ofInstant(Files.getLastModifiedTime(archivo).toInstant(), ZoneOffset.UTC);
        ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(modificado));
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + nombre + "\"");
        String tipo = nombre.endsWith(".html") ? "text/html; charset=UTF-8"
                : nombre.endsWith(".txt") ? "text/plain; charset=UTF-8" : "application/octet-stream";
        return responder(ex, 200, tipo, Files.readAllBytes(archivo));
    }

    private int responderJson(HttpExchange ex, JsonElement json) throws IOException {
        return responder(ex, 200, JSON, gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static int responder(HttpExchange ex, int estado, String tipo, byte[] cuerpo) throws IOException {
        if (tipo != null) {
            ex.getResponseHeaders().set("Content-Type", tipo);
        }
        boolean sinCuerpo = cuerpo == null || estado == 204;
        ex.sendResponseHeaders(estado, sinCuerpo ? -1 : cuerpo.length);
        if (!sinCuerpo) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(cuerpo);
            }
        }
        return estado;
    }

    private static String cuerpo(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream is = ex.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int leidos;
            while ((leidos = is.read(buffer)) != -1) {
                bytes.write(buffer, 0, leidos);
            }
        }
        String texto = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        return texto.trim().isEmpty() ? "null" : texto;
    }

    private static JsonElement leer(Path archivo) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(archivo), StandardCharsets.UTF_8));
    }

    /**
     * Valor del campo como texto ("" si falta o es null).
     */
    private static String texto(JsonObject objeto, String campo) {
        return objeto.has(campo) ? texto(objeto.get(campo)) : "";
    }

    private static String texto(JsonElement valor) {
        return valor == null || valor.isJsonNull() ? "" : valor.getAsString();
    }

    /**
     * Valor de un campo de id o de clave: 0 cuenta como vacío (el programa envía 0 cuando no tiene el id).
     */
    private static String clave(JsonObject objeto, String campo) {
        String valor = texto(objeto, campo);
        return "0".equals(valor) ? "" : valor;
    }
}
