/*
 * Builds and runs the main window of a desktop grades-and-attendance register. The window has a
 * left menu, a top header and a central work area, and the work area's content depends on the
 * integer state indiceVentana: 0 start menu, 1 list-options menu, 2 subject list, 3 grades, 4
 * attendance, 5 PCA list, 6 PCA template. Button clicks go to actionPerformed, which logs the user
 * in on first need through autorizarIngreso, sets the state and calls formarTrabajo; formarTrabajo
 * then calls formarTituloTrabajo to swap panels into BorderLayout slots. Controllers and sync
 * services get this frame and read institucion, materia and paralelo to pick the view and the
 * server call. A timer task checks connectivity every second, and the visibility it gives the
 * connected panel is later read as the online flag by aplicacionActualizada.
 */
package Vistas;

import Controladores.ControladorLogin;
import Controladores.ControladorMateria;
import Controladores.ControladorPCA;

import Enumeradores.EnlacesEnum;
import Enumeradores.EstadoEnum;

import Json.ClienteServicioWeb;

import Modelos.Dao.AsistenciaEducacionBasicaDao;
import Modelos.Dao.AsistenciaEducacionBasicaDaoImpl;
import Modelos.Dao.InstructorDao;
import Modelos.Dao.InstructorDaoImpl;
import Modelos.Dao.UsuarioDao;
import Modelos.Dao.UsuarioDaoImpl;
import Modelos.Entidades.Usuario;

import Servicios.Sincronizacion.SincronizarNotas;
import Servicios.Sincronizacion.SincronizarPca;
import Servicios.Sincronizacion.SincronizarServidoresMinEduc;

import Util.FileUtil;
import Util.MsgLog;
import Util.ObtenerPropiedad;
import Util.Util;
import Util.UtilAplicacion;

import Util.MigrateDatabase;
import Versionador.UpdateInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import vo.InfoUsuarioVO;

/**
 * The frame is the single ActionListener for every menu button it creates, so actionPerformed
 * tells them apart by comparing the event source with each button field. The frame also holds the
 * session state (login flag, credentials, current state index) that the other methods share.
 */
public class VistaPrincipal extends JFrame implements ActionListener {

    /**
     * Both switches in formarTrabajo and the one in formarTituloTrabajo branch on this value.
     * actionPerformed, regresarPCA and cargarMateriasPCA also read it to decide where a Regresar
     * or Enviar click leads.
     */
    public int getIndiceVentana() {
        return indiceVentana;
    }

    /**
     * Only stores the index and repaints nothing. Every caller here follows it with formarTrabajo,
     * which turns the new index into visible panels; a caller that skips that step leaves the old
     * screen on display.
     */
    public void setIndiceVentana(int indiceVentana) {
        this.indiceVentana = indiceVentana;
    }

    public String getInstitucion() {
        return institucion;
    }

    /**
     * The value is copied into a JLabel only when formarTituloTrabajo builds the header for states
     * 3, 4 or 6, so it must be set before the state changes. Setting it later does not update a
     * header that is already shown.
     */
    public void setInstitucion(String institucion) {
        this.institucion = institucion;
    }

    public String getMateria() {
        return materia;
    }

    /**
     * Besides showing in the header, materia chooses the view and the server call. Under state 4,
     * null selects general attendance, "FALTA" selects justification and any other value selects
     * the bachillerato view. Under state 3, substrings such as "PROYECTOS ESCOLARES",
     * "RECOMENDACIONES" or "COMPORTAMIENTO" choose which grade upload runs.
     */
    public void setMateria(String materia) {
        this.materia = materia;
    }

    public String getParalelo() {
        return paralelo;
    }

    /**
     * paralelo containing "Grupo" or "1er año Básica" sends state 3 to vistaNotaInicial and its
     * upload, unless materia is a school-projects subject. State 3 calls contains on paralelo, so
     * it must not be null there.
     */
    public void setParalelo(String paralelo) {
        this.paralelo = paralelo;
    }
    /**
     * The content pane is captured when the field is initialised; the constructor later gives it a
     * BorderLayout with the menu at WEST, the header at NORTH and the work area at CENTER.
     */
    Container cp = getContentPane();
    JPanel jpnPie = new JPanel();
    JPanel jpnCabecera = new JPanel();
    JPanel jpnMenu = new JPanel();
    /**
     * Public work area. Its BorderLayout CENTER slot is swapped between the logo button, the
     * subject list scroll pane and the various note, attendance and PCA views. Adding a component
     * to a BorderLayout region makes it the one laid out there, which is how each state replaces
     * the previous view.
     */
    public JPanel jpnTrabajo = new JPanel();
    /**
     * Body of the left menu. The welcome panel sits in NORTH, and whichever option panel was added
     * to CENTER last is the one laid out. The code switches menus both by re-adding to CENTER and
     * by toggling visibility.
     */
    JPanel jpnCuerpoMenu;
    JPanel jpnUsuario;
    /**
     * Start menu options (load, open, import, PCA, exit), shown in state 0.
     */
    JPanel jpnOpciones1;
    /**
     * Work menu options (grades, attendance, export, send, back), shown in states 1 to 4.
     */
    JPanel jpnOpciones2;
    JPanel jpnCabeceraTrabajo = new JPanel();
    /**
     * Status images swapped by the timer task. pnlConexion.isVisible() also serves as the current
     * online flag in aplicacionActualizada.
     */
    PanelFondo pnlConexion;
    PanelFondo pnlSinConexion;
    PanelFondo pnlCabecera;
    /**
     * Public list panel inside scrollListaMateria. It is cleared here before ControladorMateria or
     * ControladorPCA is created, so only entries added for the current request are shown.
     */
    public PanelListaMateria pnlListaMateria = new PanelListaMateria();
    JPanel jpnTituloLista = new JPanel();

    public VistaNota vistaNota = new VistaNota();
    public VistaNotaInicial vistaNotaInicial = new VistaNotaInicial();
    public VistaJustificarAsistencia vistaJustificarAsistencia = new VistaJustificarAsistencia();
    /**
     * PCA options (load, send, back), shown in states 5 and 6.
     */
    JPanel jpnOpcionesPCA;
    /**
     * Template view for state 6. It is only assigned through setVistaPcaPlantilla, and
     * formarTituloTrabajo case 6 and the Enviar PCA branch dereference it without a null check, so
     * it must be set before state 6 is entered.
     */
    public VistaPcaPlantilla vistaPcaPlantilla;
    /**
     * Kept while the PCA screens are active; regresarPCA drops it when leaving state 5 for the
     * start menu.
     */
    private ControladorPCA controladorPCA;

    JButton jbtPCA;
    JButton jbtRegresarPCA;
    JButton jbtCargarPCA;
    JButton jbtEnviarPCA;
    /**
     * Central logo button shown in states 0 and 1. The timer task cycles its icon through three
     * images.
     */
    JButton jbtLogos;
    JButton jbtConexion;
    JButton jbtIngresarNotas;
    JButton jbtIngresarAsistencia;
    JButton jbtSalir;
    JButton jbtNuevo;
    JButton jbtAbrir;
    JButton jbtExportar;
    JButton jbtImportar;
    JButton jbtRegresarM;
    JButton jbtEnviar;
    Image imgPie;
    URL urlImage;
    JLabel jlbConexion = new JLabel();
    JLabel jlbUsuario;
    /**
     * java.util.Timer whose thread runs VerificarConexion; it is started in the constructor and
     * never cancelled here, so it runs until System.exit.
     */
    Timer t = new Timer();
    /**
     * Becomes true only at the end of a successful autorizarIngreso and is never reset. Every menu
     * action checks it, and cerrarAplicacion uses it to decide whether the user database file is
     * processed before exit.
     */
    boolean blnAutorizado = false;
    /**
     * Current screen state, 0 to 6. formarTrabajo treats any value not listed in its cases
     * (including 1) as the list-options menu with the logo in the centre.
     */
    private int indiceVentana = 0;
    private String institucion;
    private String materia;
    private String paralelo;
    private String regimenAnioLectivo;
    /**
     * Tick counter for the logo rotation, kept between 0 and 3 by the timer task.
     */
    int contadorImg = 0;
    Border empty = BorderFactory.createEmptyBorder();
    /**
     * Holds the connected or disconnected status panel. It is placed in the footer by
     * formarExtremosMenu and refilled on every timer tick.
     */
    JPanel panelConexion = new JPanel();
    public JScrollPane scrollListaMateria;
    public VistaAsistencia vistaAsistencia = new VistaAsistencia();
    public VistaAsistenciaBachillerato vistaAsistenciaBach = new VistaAsistenciaBachillerato();
    /**
     * usuario and contrasenia are copied from the login dialog after a successful login. usuario
     * is split on its first dot to name the local database. opcionMenu records which menu action
     * triggered the login; it is handed to ControladorLogin and checked by copiarBase.
     */
    String usuario, contrasenia, opcionMenu;
    /**
     * Name of the last imported file. It stays set after an import, and autorizarIngreso passes it
     * to the login controller whenever it is not the initial empty value.
     */
    String nombreArchivo;
    /**
     * Error code from the last failed import check. It comes either from the SQLException in
     * validarBaseUsuario or from ControladorLogin.getErrorArchivo, and the import branch shows a
     * dedicated message when it equals 26.
     */
    int errorArchivoImportar;
    /**
     * Used by the PCA branches: a null result from obtenerIdUsuario is read as "no student lists
     * loaded".
     */
    InstructorDao instructorDao = new InstructorDaoImpl();

    /**
     * Construction order matters. jbtLogos, panelConexion and both status panels must exist before
     * the timer starts, because its first tick runs immediately on another thread. formarMenu must
     * run before formarTrabajo, which toggles the option panels formarMenu creates.
     */
    public VistaPrincipal() {
        jbtLogos = new JButton();
        jpnPie = new JPanel();
        nombreArchivo = "";
        opcionMenu = "";
        pnlConexion = new PanelFondo("conectado_nueva.png");
        pnlSinConexion = new PanelFondo("sin_conexion_nueva.png");
        pnlConexion.setPreferredSize(new Dimension(200, 43));
        pnlSinConexion.setPreferredSize(new Dimension(200, 43));
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Imagenes/iconolibro.png")));
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        VerificarConexion verificarConexion = new VerificarConexion();
        // First run has no delay, then the task repeats every 1000 ms at a fixed rate.
        t.scheduleAtFixedRate(verificarConexion, 0, 1000);
        setExtendedState(MAXIMIZED_BOTH);
        // The frame opens maximised but can never shrink below 1200 by 700 pixels.
        setMinimumSize(new Dimension(1200, 700));
        setLocationRelativeTo(null);
        setTitle("REGISTRO DE NOTAS Y ASISTENCIA");
        panelConexion.setBackground(Color.white);
        jpnCabecera.setBackground(Color.WHITE);
        jpnTrabajo.setBackground(Color.white);
        jpnMenu.setBackground(Color.WHITE);
        // getWidth() is still small at this point because the frame is not yet shown; the width
        // hint matters little under BorderLayout NORTH, while the 105 pixel height sets the header
        // band.
        jpnCabecera.setPreferredSize(new Dimension(getWidth(), 105));
        cp.setLayout(new BorderLayout());

        cp.add(jpnMenu, BorderLayout.WEST);
        cp.add(jpnCabecera, BorderLayout.NORTH);
        cp.add(jpnTrabajo, BorderLayout.CENTER);
        jpnTrabajo.setLayout(new BorderLayout());
        jpnCabeceraTrabajo.setBackground(new Color(0, 140, 205));
        pnlListaMateria.setLayout(new FlowLayout());
        pnlListaMateria.setBorder(new EmptyBorder(5, 5, 5, 5));
        pnlListaMateria.setOpaque(false);
        pnlListaMateria.setBackground(new Color(0, 0, 0, 55));

        scrollListaMateria = new JScrollPane(pnlListaMateria);
        scrollListaMateria.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollListaMateria.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Header, then menu, then work area. formarTrabajo runs with indiceVentana 0, so the start
        // screen shows the logo and the start options.
        formarCabecera();
        formarMenu();
        formarTrabajo();
        // Replaces the EXIT_ON_CLOSE set earlier, so closing the window no longer ends the process
        // directly but goes through cerrarAplicacion and its confirmation. Choosing No there
        // leaves the window open.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent windowEvent) {
                cerrarAplicacion();
            }
        });

    }

    /**
     * Asks for confirmation, processes the user database file if needed and ends the JVM. Any
     * exception along the way is logged and the application stays open, because System.exit is
     * never reached.
     */
    private void cerrarAplicacion() {
        try {
            int confirm = JOptionPane.showOptionDialog(null, "<html>¿Desea realmente salir del sistema?</html>", "Confirmación", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
            if (confirm == JOptionPane.YES_OPTION) {
                // "bdd" names the database currently in use and "plantilla" names the template.
                // The user file is passed to Util.encriptaArchivoBB only when the two differ and a
                // login has happened in this session, so the template itself is never processed
                // here.
                String url = ObtenerPropiedad.obtenerPropiedad("bdd");
                String urlPlantilla = ObtenerPropiedad.obtenerPropiedadFile("plantilla");
                if (!urlPlantilla.equals(url) && blnAutorizado) {
                    Util.encriptaArchivoBB(FileUtil.rutaApp() + "/config/" + url);
                }
                // System.exit ends the JVM, which also stops the non-daemon connectivity timer
                // thread that would otherwise keep the process alive.
                System.exit(0);
            }
        } catch (Exception ex) {
            // MsgLog receives the full stack trace as text through commons-lang ExceptionUtils.
            MsgLog.write(org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex));
        }
    }

    /**
     * Timer task that runs once per second: it opens a plain TCP socket to a fixed external host
     * to judge connectivity, shows the matching status image, and advances the logo rotation. It
     * runs on the Timer thread, not on the Swing event thread.
     */
    class VerificarConexion extends TimerTask {

        @Override
        public void run() {
            int puerto = 80;
            Socket s = null;

            try {

                // The host comes from EnlacesEnum and is passed through
                // ClienteServicioWeb.direccionServidor; only the host and port of the resulting
                // URL are used, and no HTTP request is sent.
                URL destino = new URL(ClienteServicioWeb.direccionServidor("http://" + EnlacesEnum.GOOGLE.getUrl() + ":" + puerto));
                // The explicit port is used if the URL has one, otherwise the scheme default; for
                // a plain http URL without a port that is 80. A failed connect throws, which lands
                // in the catch below.
                s = new Socket(destino.getHost(), destino.getPort() != -1 ? destino.getPort() : destino.getDefaultPort());
                // On success the connected image is added and shown and the offline one hidden;
                // aplicacionActualizada later reads pnlConexion.isVisible() as the online flag.
                if (s.isConnected()) {
                    //Promover el cambio de estado sin conexion a conexion
                    panelConexion.add(pnlConexion, BorderLayout.AFTER_LINE_ENDS);
                    pnlConexion.setVisible(true);
                    pnlSinConexion.setVisible(false);

                } else {
                    //Promover el cambio de estado conexion a sin conexion
                    panelConexion.add(pnlSinConexion, BorderLayout.AFTER_LINE_ENDS);
                    pnlConexion.setVisible(false);
                    pnlSinConexion.setVisible(true);

                }
                // Rotation trace: counter 0 sets imagen1 and moves to 1, 1 sets imagen2, 2 sets
                // imagen3 and moves to 3, and at 3 the counter drops back to 0 without changing
                // the icon. Over four ticks imagen3 therefore stays up for two seconds and the
                // others for one. An exception in the socket step skips this block, so the logo
                // does not rotate while offline.
                if (contadorImg == 3) {
                    contadorImg -= 3;
                } else {
                    if (contadorImg == 0) {
                        jbtLogos.setIcon(new ImageIcon(getClass().getResource("/Imagenes/imagen1.png")));
                    } else {
                        if (contadorImg == 1) {
                            jbtLogos.setIcon(new ImageIcon(getClass().getResource("/Imagenes/imagen2.png")));
                        } else {
                            if (contadorImg == 2) {
                                jbtLogos.setIcon(new ImageIcon(getClass().getResource("/Imagenes/imagen3.png")));
                            }
                        }
                    }
                    contadorImg++;
                }
            } catch (Exception e) {
                // Any failure (unknown host, refused connection, timeout) marks the application as
                // offline until a later tick succeeds.
                panelConexion.add(pnlSinConexion, BorderLayout.AFTER_LINE_ENDS);
                pnlSinConexion.setVisible(true);
                pnlConexion.setVisible(false);
            } finally {
                // The socket is only a probe, so it is closed on every path; a close failure is
                // logged and does not affect the status shown.
                if (null != s) {
                    try {
                        s.close();
                    } catch (IOException ex) {
                        Logger.getLogger(VistaPrincipal.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

    /**
     * Puts the footer image on a button filling jpnPie through a one-cell GridLayout.
     */
    public void formarPie() {
        JButton jbtLogo = new JButton();
        jbtLogo.setIcon(new ImageIcon(getClass().getResource("/Imagenes/footer.png")));
        jpnPie.setLayout(new GridLayout());
        jpnPie.add(jbtLogo);
    }

    /**
     * Builds the top and bottom ends of the left menu: the system image panel at NORTH and a
     * footer with the connection status above a link label. jpnMenu needs a BorderLayout for these
     * regions, and formarMenu sets that layout before calling this method.
     */
    public void formarExtremosMenu() {
        pnlCabecera = new PanelFondo("imagenSistema_nueva.png");
        pnlCabecera.setBackground(Color.white);
        pnlCabecera.setPreferredSize(new Dimension(200, 100));
        JPanel panelLink = new JPanel();
        panelLink.setBackground(Color.white);
        panelLink.setForeground(new Color(9, 113, 206));
        LabelLink lblEducar = new LabelLink();
        lblEducar.setText(EnlacesEnum.EDUCAR_ECUADOR.getUrl());
        lblEducar.setTextLink(EnlacesEnum.EDUCAR_ECUADOR.getUrl());
        lblEducar.setLink("http://www.educarecuador.gob.ec");
        lblEducar.setForeground(new Color(9, 113, 206));
        lblEducar.setFont(new FuncionesAuxiliar().establecerFont(5));
        panelLink.add(lblEducar);
        jpnPie.setPreferredSize(new Dimension(200, 100));
        jpnPie.setBackground(Color.white);
        // Until the first timer tick finishes, the footer starts in the offline state.
        pnlConexion.setVisible(false);
        pnlSinConexion.setVisible(true);
        jpnPie.add(panelConexion, BorderLayout.NORTH);
        jpnPie.add(panelLink, BorderLayout.SOUTH);
        jpnMenu.add(pnlCabecera, BorderLayout.NORTH);
        jpnMenu.add(jpnPie, BorderLayout.SOUTH);
    }

    /**
     * Creates all menu buttons with the same flat, borderless left-aligned style and registers
     * this frame as their listener. It then groups them into three option panels: start menu, work
     * menu and PCA menu. Only the start panel is visible at the end.
     */
    public void formarMenu() {
        ImageIcon imiIngresoNota = new ImageIcon(getClass().getResource("/Imagenes/imagenNotas_nueva.png"));
        ImageIcon imiIngresoAsistencia = new ImageIcon(getClass().getResource("/Imagenes/imagenAsistencias_nueva.png"));
        ImageIcon imiNuevo = new ImageIcon(getClass().getResource("/Imagenes/imagenNuevo_nueva.png"));
        ImageIcon imiAbrir = new ImageIcon(getClass().getResource("/Imagenes/imagenAbrir_nueva.png"));
        ImageIcon imiExportar = new ImageIcon(getClass().getResource("/Imagenes/imagenExportar_nueva.png"));
        ImageIcon imiImportar = new ImageIcon(getClass().getResource("/Imagenes/imagenImportar_nueva.png"));
        ImageIcon imiSalir = new ImageIcon(getClass().getResource("/Imagenes/imagenSalir_nueva.png"));
        ImageIcon imiRegresar = new ImageIcon(getClass().getResource("/Imagenes/imagenSalir_nueva.png"));
        ImageIcon imiEnviar = new ImageIcon(getClass().getResource("/Imagenes/imagenEnviar.png"));
        Font fuente3 = new FuncionesAuxiliar().establecerFont(3);

        jpnOpciones1 = new JPanel();
        jpnOpciones2 = new JPanel();
        jpnCuerpoMenu = new JPanel();
        jpnCuerpoMenu.setPreferredSize(new Dimension(200, 212));
        jpnUsuario = new JPanel();
        jpnUsuario.setBackground(Color.WHITE);
        jbtIngresarNotas = new JButton();
        jbtIngresarAsistencia = new JButton();
        jbtSalir = new JButton();
        jbtNuevo = new JButton();
        jbtAbrir = new JButton();
        jbtExportar = new JButton();
        jbtImportar = new JButton();
        jbtRegresarM = new JButton();
        jbtEnviar = new JButton();
        jpnCuerpoMenu.setBackground(Color.white);
        jpnOpciones2.setBackground(Color.white);
        jpnOpciones1.setBackground(Color.white);
        jbtIngresarNotas.setIcon(imiIngresoNota);
        jbtIngresarNotas.setIconTextGap(10);
        jbtIngresarNotas.setHorizontalAlignment(SwingConstants.LEFT);
        jbtIngresarNotas.setVerticalAlignment(SwingConstants.CENTER);
        jbtIngresarNotas.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtIngresarNotas.setVerticalTextPosition(SwingConstants.CENTER);
        jbtIngresarNotas.setBorderPainted(false);
        jbtIngresarNotas.setContentAreaFilled(false);
        jbtIngresarNotas.setOpaque(false);
        jbtIngresarNotas.setForeground(new Color(9, 113, 206));

        jbtIngresarAsistencia.setIcon(imiIngresoAsistencia);
        jbtIngresarAsistencia.setIconTextGap(10);
        jbtIngresarAsistencia.setHorizontalAlignment(SwingConstants.LEFT);
        jbtIngresarAsistencia.setVerticalAlignment(SwingConstants.CENTER);
        jbtIngresarAsistencia.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtIngresarAsistencia.setVerticalTextPosition(SwingConstants.CENTER);
        jbtIngresarAsistencia.setBorderPainted(false);
        jbtIngresarAsistencia.setContentAreaFilled(false);
        jbtIngresarAsistencia.setOpaque(false);
        jbtIngresarAsistencia.setForeground(new Color(9, 113, 206));

        jbtSalir.setIcon(imiSalir);
        jbtSalir.setIconTextGap(10);
        jbtSalir.setHorizontalAlignment(SwingConstants.LEFT);
        jbtSalir.setVerticalAlignment(SwingConstants.CENTER);
        jbtSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtSalir.setVerticalTextPosition(SwingConstants.CENTER);
        jbtSalir.setBorderPainted(false);
        jbtSalir.setContentAreaFilled(false);
        jbtSalir.setOpaque(false);
        jbtSalir.setForeground(new Color(9, 113, 206));

        jbtNuevo.setIcon(imiNuevo);
        jbtNuevo.setIconTextGap(5);
        jbtNuevo.setHorizontalAlignment(SwingConstants.LEFT);
        jbtNuevo.setVerticalAlignment(SwingConstants.CENTER);
        jbtNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtNuevo.setVerticalTextPosition(SwingConstants.CENTER);
        jbtNuevo.setBorderPainted(false);
        jbtNuevo.setContentAreaFilled(false);
        jbtNuevo.setOpaque(false);
        jbtNuevo.setForeground(new Color(9, 113, 206));

        jbtAbrir.setIcon(imiAbrir);
        jbtAbrir.setIconTextGap(5);
        jbtAbrir.setHorizontalAlignment(SwingConstants.LEFT);
        jbtAbrir.setVerticalAlignment(SwingConstants.CENTER);
        jbtAbrir.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtAbrir.setVerticalTextPosition(SwingConstants.CENTER);
        jbtAbrir.setBorderPainted(false);
        jbtAbrir.setContentAreaFilled(false);
        jbtAbrir.setOpaque(false);
        jbtAbrir.setForeground(new Color(9, 113, 206));

        jbtExportar.setIcon(imiExportar);
        jbtExportar.setIconTextGap(5);
        jbtExportar.setHorizontalAlignment(SwingConstants.LEFT);
        jbtExportar.setVerticalAlignment(SwingConstants.CENTER);
        jbtExportar.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtExportar.setVerticalTextPosition(SwingConstants.CENTER);
        jbtExportar.setBorderPainted(false);
        jbtExportar.setContentAreaFilled(false);
        jbtExportar.setOpaque(false);
        jbtExportar.setForeground(new Color(9, 113, 206));

        jbtImportar.setIcon(imiImportar);
        jbtImportar.setIconTextGap(5);
        jbtImportar.setHorizontalAlignment(SwingConstants.LEFT);
        jbtImportar.setVerticalAlignment(SwingConstants.CENTER);
        jbtImportar.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtImportar.setVerticalTextPosition(SwingConstants.CENTER);
        jbtImportar.setBorderPainted(false);
        jbtImportar.setContentAreaFilled(false);
        jbtImportar.setOpaque(false);
        jbtImportar.setForeground(new Color(9, 113, 206));

        jbtRegresarM.setIcon(imiRegresar);
        jbtRegresarM.setIconTextGap(5);
        jbtRegresarM.setHorizontalAlignment(SwingConstants.LEFT);
        jbtRegresarM.setVerticalAlignment(SwingConstants.CENTER);
        jbtRegresarM.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtRegresarM.setVerticalTextPosition(SwingConstants.CENTER);
        jbtRegresarM.setBorderPainted(false);
        jbtRegresarM.setContentAreaFilled(false);
        jbtRegresarM.setOpaque(false);
        jbtRegresarM.setForeground(new Color(9, 113, 206));

        jbtEnviar.setIcon(imiEnviar);
        jbtEnviar.setIconTextGap(5);
        jbtEnviar.setHorizontalAlignment(SwingConstants.LEFT);
        jbtEnviar.setVerticalAlignment(SwingConstants.CENTER);
        jbtEnviar.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtEnviar.setVerticalTextPosition(SwingConstants.CENTER);
        jbtEnviar.setBorderPainted(false);
        jbtEnviar.setContentAreaFilled(false);
        jbtEnviar.setOpaque(false);
        jbtEnviar.setForeground(new Color(9, 113, 206));

        //iniciar el texto de jBount y añadir la configuracion de letra
        jbtIngresarNotas.setText("<html>Ingresar notas</html>");
        jbtIngresarAsistencia.setText("<html>Ingresar<br/>asistencia</html>");
        jbtSalir.setText("Salir");

        jbtIngresarNotas.setFont(fuente3);
        jbtIngresarAsistencia.setFont(fuente3);
        jbtSalir.setFont(fuente3);

        jbtNuevo.setText("<html>Cargar listas<br/>de estudiantes</html>");
        jbtAbrir.setText("<html>Abrir listas<br/>de estudiantes</html>");
        jbtExportar.setText("<html>Exportar listas<br/>de estudiantes</html>");
        jbtImportar.setText("<html>Importar listas<br/>de estudiantes</html>");
        jbtRegresarM.setText("Regresar");
        jbtEnviar.setText("Enviar");

        jbtNuevo.setFont(fuente3);
        jbtAbrir.setFont(fuente3);
        jbtExportar.setFont(fuente3);
        jbtImportar.setFont(fuente3);
        jbtRegresarM.setFont(fuente3);
        jbtEnviar.setFont(fuente3);

        jbtIngresarNotas.addActionListener(this);
        jbtIngresarAsistencia.addActionListener(this);
        jbtSalir.addActionListener(this);
        jbtNuevo.addActionListener(this);
        jbtAbrir.addActionListener(this);
        jbtExportar.addActionListener(this);
        jbtImportar.addActionListener(this);
        jbtRegresarM.addActionListener(this);
        jbtEnviar.addActionListener(this);

        // Send stays disabled until formarTituloTrabajo opens a grades or attendance view (states
        // 3 and 4); moving back to the subject list disables it again.
        jbtEnviar.setEnabled(false);

        // Five rows for the five work-menu buttons added below; the one-pixel gaps keep them
        // tightly stacked.
        jpnOpciones2.setLayout(new GridLayout(5, 1, 1, 1));
        jpnOpciones2.setBorder(new EmptyBorder(10, 10, 10, 10));
        jpnOpciones2.add(jbtIngresarNotas);
        jpnOpciones2.add(jbtIngresarAsistencia);
        jpnOpciones2.add(jbtExportar);
        jpnOpciones2.add(jbtEnviar);
        jpnOpciones2.add(jbtRegresarM);

        jbtRegresarPCA = new JButton();
        jbtRegresarPCA.setIcon(imiRegresar);
        jbtRegresarPCA.setIconTextGap(5);
        jbtRegresarPCA.setHorizontalAlignment(SwingConstants.LEFT);
        jbtRegresarPCA.setVerticalAlignment(SwingConstants.CENTER);
        jbtRegresarPCA.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtRegresarPCA.setVerticalTextPosition(SwingConstants.CENTER);
        jbtRegresarPCA.setBorderPainted(false);
        jbtRegresarPCA.setContentAreaFilled(false);
        jbtRegresarPCA.setOpaque(false);
        jbtRegresarPCA.setForeground(new Color(9, 113, 206));
        jbtRegresarPCA.setText("<html>Regresar</html>");
        jbtRegresarPCA.setFont(fuente3);
        jbtRegresarPCA.addActionListener(this);

        jbtCargarPCA = new JButton();
        jbtCargarPCA.setIcon(imiNuevo);
        jbtCargarPCA.setIconTextGap(5);
        jbtCargarPCA.setHorizontalAlignment(SwingConstants.LEFT);
        jbtCargarPCA.setVerticalAlignment(SwingConstants.CENTER);
        jbtCargarPCA.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtCargarPCA.setVerticalTextPosition(SwingConstants.CENTER);
        jbtCargarPCA.setBorderPainted(false);
        jbtCargarPCA.setContentAreaFilled(false);
        jbtCargarPCA.setOpaque(false);
        jbtCargarPCA.setForeground(new Color(9, 113, 206));
        jbtCargarPCA.setText("<html>Cargar PCA</html>");
        jbtCargarPCA.setFont(fuente3);
        jbtCargarPCA.addActionListener(this);

        jbtEnviarPCA = new JButton();
        jbtEnviarPCA.setIcon(imiEnviar);
        jbtEnviarPCA.setIconTextGap(5);
        jbtEnviarPCA.setHorizontalAlignment(SwingConstants.LEFT);
        jbtEnviarPCA.setVerticalAlignment(SwingConstants.CENTER);
        jbtEnviarPCA.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtEnviarPCA.setVerticalTextPosition(SwingConstants.CENTER);
        jbtEnviarPCA.setBorderPainted(false);
        jbtEnviarPCA.setContentAreaFilled(false);
        jbtEnviarPCA.setOpaque(false);
        jbtEnviarPCA.setForeground(new Color(9, 113, 206));
        jbtEnviarPCA.setText("<html>Enviar PCA</html>");
        jbtEnviarPCA.setFont(fuente3);
        jbtEnviarPCA.addActionListener(this);

        jbtPCA = new JButton();
        jbtPCA.setIcon(imiImportar);
        jbtPCA.setIconTextGap(5);
        jbtPCA.setHorizontalAlignment(SwingConstants.LEFT);
        jbtPCA.setVerticalAlignment(SwingConstants.CENTER);
        jbtPCA.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtPCA.setVerticalTextPosition(SwingConstants.CENTER);
        jbtPCA.setBorderPainted(false);
        jbtPCA.setContentAreaFilled(false);
        jbtPCA.setOpaque(false);
        jbtPCA.setForeground(new Color(9, 113, 206));
        jbtPCA.setText("<html>Administrar PCA</html>");
        jbtPCA.setFont(fuente3);
        jbtPCA.addActionListener(this);

        // Five rows for load, open, import, PCA and exit.
        jpnOpciones1.setLayout(new GridLayout(5, 1, 1, 1));
        jpnOpciones1.setBorder(new EmptyBorder(10, 10, 10, 10));
        jpnOpciones1.add(jbtNuevo);
        jpnOpciones1.add(jbtAbrir);
        jpnOpciones1.add(jbtImportar);
        jpnOpciones1.add(jbtPCA);
        jpnOpciones1.add(jbtSalir);

        jpnOpcionesPCA = new JPanel();
        jpnOpcionesPCA.setBackground(Color.white);
        // Three rows for the PCA load, send and back buttons.
        jpnOpcionesPCA.setLayout(new GridLayout(3, 1, 1, 1));
        jpnOpcionesPCA.setBorder(new EmptyBorder(10, 10, 10, 10));
        jpnOpcionesPCA.add(jbtCargarPCA);
        jpnOpcionesPCA.add(jbtEnviarPCA);
        jpnOpcionesPCA.add(jbtRegresarPCA);

        // Three panels are added to the same CENTER region. Under BorderLayout only the last one
        // added, jpnOpciones1, is laid out, and the later switches re-add the wanted panel to
        // CENTER to change the menu.
        jpnCuerpoMenu.setLayout(new BorderLayout());
        jpnCuerpoMenu.add(jpnUsuario, BorderLayout.NORTH);
        jpnCuerpoMenu.add(jpnOpcionesPCA, BorderLayout.CENTER);
        jpnCuerpoMenu.add(jpnOpciones2, BorderLayout.CENTER);
        jpnCuerpoMenu.add(jpnOpciones1, BorderLayout.CENTER);
        jpnOpcionesPCA.setVisible(false);
        jpnOpciones2.setVisible(false);
        jpnOpciones1.setVisible(true);
        jpnMenu.setLayout(new BorderLayout());
        formarExtremosMenu();
        jpnMenu.add(jpnCuerpoMenu, BorderLayout.CENTER);

    }

    /**
     * Builds the top banner out of image panels: one image on the west and one on the east of an
     * inner panel, with a white filler in between, plus a third image at the far east of the
     * header. Each piece gets the shared empty border so the images sit flush.
     */
    public void formarCabecera() {
        JPanel jpnTituloCabecera = new JPanel();
        PanelFondo pnlMinisterio = new PanelFondo("ministerio_nuevo1.png");
        PanelFondo pnlEscudo = new PanelFondo("escudo.png");
        PanelFondo pnlEducar = new PanelFondo("educar_nuevo.png");

        JPanel jpnVacio = new JPanel();
        pnlMinisterio.setPreferredSize(new Dimension(266, 103));
        pnlEscudo.setPreferredSize(new Dimension(165, 100));
        pnlEducar.setPreferredSize(new Dimension(101, 100));
        jpnTituloCabecera.setBackground(Color.WHITE);
        jpnVacio.setBackground(Color.WHITE);
        jpnCabecera.setLayout(new BorderLayout());
        jpnTituloCabecera.setLayout(new BorderLayout());
        pnlEscudo.setBorder(empty);
        pnlMinisterio.setBorder(empty);
        pnlEducar.setBorder(empty);
        jpnVacio.setBorder(empty);
        jpnTituloCabecera.add(pnlMinisterio, BorderLayout.WEST);
        jpnTituloCabecera.add(pnlEscudo, BorderLayout.EAST);
        jpnTituloCabecera.add(jpnVacio, BorderLayout.CENTER);
        jpnCabecera.add(jpnTituloCabecera, BorderLayout.CENTER);
        jpnCabecera.add(pnlEducar, BorderLayout.EAST);
        jpnCabecera.setBorder(empty);
    }

    /**
     * Turns indiceVentana into layout in two passes. The first switch chooses which menu options
     * are visible. The second decides whether the work area shows the logo button or the blue
     * title band, and for states 2 to 6 it calls formarTituloTrabajo. Callers follow it with
     * updateUI or repaint to refresh the screen.
     */
    public void formarTrabajo() {
        jpnTrabajo.setBackground(new Color(232, 232, 232));
        jbtLogos.setBackground(new Color(232, 232, 232));
        switch (getIndiceVentana()) {
            case 0:
                jpnOpciones1.setVisible(true);
                jpnOpciones2.setVisible(false);
                jpnOpcionesPCA.setVisible(false);
                // Before login jpnUsuario is empty, so the welcome panel and start options are
                // re-added only once a session exists; re-adding to CENTER also brings
                // jpnOpciones1 back after the work or PCA menu was laid out there.
                if (blnAutorizado) {
                    jpnCuerpoMenu.add(jpnUsuario, BorderLayout.NORTH);
                    jpnCuerpoMenu.add(jpnOpciones1, BorderLayout.CENTER);
                }
                break;

            case 2:
                scrollListaMateria.setVisible(true);
            case 3:
            case 4:
                scrollListaMateria.setVisible(false);
                jpnTrabajo.updateUI();
                break;
            // Both PCA states show only the PCA menu; re-adding it to CENTER makes it the laid-out
            // menu panel.
            case 5:
            case 6:
                jpnOpciones1.setVisible(false);
                jpnOpciones2.setVisible(false);
                jpnOpcionesPCA.setVisible(true);
                jpnCuerpoMenu.add(jpnOpcionesPCA, BorderLayout.CENTER);
                break;
            // Reached for state 1 and any value not listed above: only the work menu is shown.
            default:
                jpnOpciones1.setVisible(false);
                jpnOpciones2.setVisible(true);
                jpnOpcionesPCA.setVisible(false);
                break;
        }

        // For states 2 to 6 the logo is hidden and a 100 pixel title band is put at NORTH of the
        // work area. All other states show the logo at CENTER and hide the list and the band.
        switch (getIndiceVentana()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                jbtLogos.setVisible(false);
                // jpnTrabajo.getWidth() is its current on-screen width, so the band matches the
                // work area as laid out when the state changes.
                jpnCabeceraTrabajo.setPreferredSize(new Dimension(jpnTrabajo.getWidth(), 100));
                jpnCabeceraTrabajo.setLayout(new BorderLayout());
                jpnTrabajo.add(jpnCabeceraTrabajo, BorderLayout.NORTH);
                jpnCabeceraTrabajo.setVisible(true);
                formarTituloTrabajo();
                break;
            default:
                jbtLogos.setVisible(true);
                jpnTrabajo.add(jbtLogos, BorderLayout.CENTER);
                pnlListaMateria.setVisible(false);
                jpnCabeceraTrabajo.setVisible(false);
                break;
        }
    }

    /**
     * Rebuilds the title band for the current state and puts the matching view into the CENTER of
     * the work area. It reads institucion, regimenAnioLectivo, materia and paralelo at call time,
     * so setters must run before the state change. When it returns, jpnTituloLista is placed at
     * the end of jpnCabeceraTrabajo.
     */
    public void formarTituloTrabajo() {
        // The band is rebuilt from scratch on each call, so clearing it first stops labels from
        // earlier calls piling up.
        jpnTituloLista.removeAll();
        jpnTituloLista.setBackground(new Color(0, 140, 205));
        Font fuente2 = new FuncionesAuxiliar().establecerFont(2);
        Font fuente3 = new FuncionesAuxiliar().establecerFont(3);
        Font fuente4 = new FuncionesAuxiliar().establecerFont(4);
        // The PCA template is hidden for every state; only case 6 shows it again.
        if (null != vistaPcaPlantilla) {
            vistaPcaPlantilla.setVisible(false);
        }
        switch (getIndiceVentana()) {
            // Subject list: hides every note and attendance view, sizes the scroll pane to the
            // list and makes it the CENTER component.
            case 2:
                jpnTituloLista.setLayout(new BorderLayout());
                JLabel jlbTituloLista = new JLabel("");
                jlbTituloLista.setForeground(Color.WHITE);
                jlbTituloLista.setFont(fuente2);
                jpnTituloLista.add(jlbTituloLista, BorderLayout.CENTER);
                jbtLogos.setVisible(false);
                pnlListaMateria.setVisible(true);
                vistaNota.setVisible(false);
                vistaNotaInicial.setVisible(false);
                vistaAsistencia.setVisible(false);
                vistaAsistenciaBach.setVisible(false);
                vistaJustificarAsistencia.setVisible(false);
                // establecerSize runs before the preferred size is copied, so the scroll pane
                // takes the list size computed for the entries just added.
                pnlListaMateria.establecerSize();
                scrollListaMateria.setPreferredSize(pnlListaMateria.getPreferredSize());
                jpnTrabajo.add(scrollListaMateria, BorderLayout.CENTER);
                scrollListaMateria.setVisible(true);
                break;
            // Grades screen: a four-row, two-column band pairs each caption with its value, then
            // one of the two grade views is chosen.
            case 3:
                jpnTituloLista.setLayout(new GridLayout(4, 2));
                jpnTituloLista.setBorder(new EmptyBorder(15, 0, 15, 15));
                JLabel jlbInstitucion = new JLabel("<html>Institución:&#32;&#32;&#32;&#32;</html>");
                JLabel jlbNombreInstitucion = new JLabel(institucion);
                JLabel jlbRegimen = new JLabel("<html>Régimen - Año lectivo:&#32;&#32;&#32;&#32;</html>");
                JLabel jlbNombreRegimen = new JLabel(this.regimenAnioLectivo);
                JLabel jlbMateria = new JLabel("<html>Materia:&#32;&#32;&#32;&#32;</html>");
                JLabel jlbNombreMateria = new JLabel(materia);
                JLabel jlbCurso = new JLabel("<html>Grado/Curso:&#32;&#32;&#32;&#32;</html>");
                JLabel jlbNombreCurso = new JLabel(paralelo);
                jlbInstitucion.setForeground(Color.WHITE);
                jlbInstitucion.setFont(fuente4);
                jlbInstitucion.setHorizontalAlignment(SwingConstants.RIGHT);
                jlbMateria.setForeground(Color.WHITE);
                jlbMateria.setFont(fuente4);
                jlbMateria.setHorizontalAlignment(SwingConstants.RIGHT);
                jlbMateria.setForeground(Color.WHITE);
                jlbMateria.setFont(fuente4);
                jlbMateria.setHorizontalAlignment(SwingConstants.RIGHT);
                jlbCurso.setForeground(Color.WHITE);
                jlbCurso.setFont(fuente4);
                jlbCurso.setHorizontalAlignment(SwingConstants.RIGHT);
                jlbRegimen.setForeground(Color.WHITE);
                jlbRegimen.setFont(fuente4);
                jlbRegimen.setHorizontalAlignment(SwingConstants.RIGHT);
                jlbNombreInstitucion.setForeground(Color.WHITE);
                jlbNombreInstitucion.setFont(fuente3);
                jlbNombreMateria.setForeground(Color.WHITE);
                jlbNombreMateria.setFont(fuente3);
                jlbNombreCurso.setForeground(Color.WHITE);
                jlbNombreCurso.setFont(fuente3);
                jlbNombreRegimen.setForeground(Color.WHITE);
                jlbNombreRegimen.setFont(fuente3);
                jpnTituloLista.add(jlbInstitucion);
                jpnTituloLista.add(jlbNombreInstitucion);
                jpnTituloLista.add(jlbRegimen);
                jpnTituloLista.add(jlbNombreRegimen);
                jpnTituloLista.add(jlbMateria);
                jpnTituloLista.add(jlbNombreMateria);
                jpnTituloLista.add(jlbCurso);
                jpnTituloLista.add(jlbNombreCurso);
                jbtLogos.setVisible(false);
                pnlListaMateria.setVisible(false);
                //Verificación tipo de asignatura
                if (materia.contains("PROYECTOS ESCOLARES") || (
                        !paralelo.contains("Grupo") && 
                        !paralelo.contains("1er año Básica")
                        )                
                ) {
                    // vistaNota is used when the subject contains "PROYECTOS ESCOLARES", or when
                    // paralelo contains neither "Grupo" nor "1er año Básica". For example materia
                    // "MATEMÁTICA" with a paralelo naming "Grupo" goes to vistaNotaInicial, while
                    // the same subject with any other paralelo goes to vistaNota.
                    vistaNota.setVisible(true);
                    jpnTrabajo.add(vistaNota, BorderLayout.CENTER);
                } else {
                    vistaNotaInicial.setVisible(true);
                    jpnTrabajo.add(vistaNotaInicial, BorderLayout.CENTER);
                }
                // Opening a grades view is what enables Send; the Enviar branch reads the ids from
                // whichever view was shown here.
                jbtEnviar.setEnabled(true);
                break;
            // Attendance screen: same band layout as grades, with materia steering which of three
            // attendance views fills the centre.
            case 4:
                jpnTituloLista.setLayout(new GridLayout(4, 2));
                jpnTituloLista.setBorder(new EmptyBorder(15, 0, 15, 15));
                JLabel jlbInstitucion2 = new JLabel("<html>Institución:&#32;&#32;&#32;&#32;</html>");
                JLabel jlbNombreInstitucion2 = new JLabel(institucion);
                JLabel jlbRegimen2 = new JLabel("<html>Régimen - Año lectivo:&#32;&#32;&#32;&#32;</html>");
                JLabel jlbNombreRegimen2 = new JLabel(this.regimenAnioLectivo);
                JLabel jlbMateria2 = new JLabel("<html>Materia:&#32;&#32;&#32;&#32;</html>");
                // A null materia marks general attendance, which has no subject of its own, so the
                // header shows "TRONCO COMÚN" instead.
                JLabel jlbNombreMateria2 = new JLabel(
                        materia != null ? materia : "TRONCO COMÚN");
                JLabel jlbCurso2 = new JLabel("<html>Grado/Curso:&#32;&#32;&#32;&#32;</html>");
                JLabel jlbNombreCurso2 = new JLabel(paralelo);
                jlbInstitucion2.setForeground(Color.WHITE);
                jlbInstitucion2.setFont(fuente4);
                jlbInstitucion2.setHorizontalAlignment(SwingConstants.RIGHT);
                jlbMateria2.setForeground(Color.WHITE);
                jlbMateria2.setFont(fuente4);
                jlbMateria2.setHorizontalAlignment(SwingConstants.RIGHT);
                jlbCurso2.setForeground(Color.WHITE);
                jlbCurso2.setFont(fuente4);
                jlbCurso2.setHorizontalAlignment(SwingConstants.RIGHT);
                jlbRegimen2.setForeground(Color.WHITE);
                jlbRegimen2.setFont(fuente4);
                jlbRegimen2.setHorizontalAlignment(SwingConstants.RIGHT);
                jlbNombreInstitucion2.setForeground(Color.WHITE);
                jlbNombreInstitucion2.setFont(fuente3);
                jlbNombreMateria2.setForeground(Color.WHITE);
                jlbNombreMateria2.setFont(fuente3);
                jlbNombreCurso2.setForeground(Color.WHITE);
                jlbNombreCurso2.setFont(fuente3);
                jlbNombreRegimen2.setForeground(Color.WHITE);
                jlbNombreRegimen2.setFont(fuente3);
                jpnTituloLista.add(jlbInstitucion2);
                jpnTituloLista.add(jlbNombreInstitucion2);
                jpnTituloLista.add(jlbRegimen2);
                jpnTituloLista.add(jlbNombreRegimen2);
                jpnTituloLista.add(jlbMateria2);
                jpnTituloLista.add(jlbNombreMateria2);
                jpnTituloLista.add(jlbCurso2);
                jpnTituloLista.add(jlbNombreCurso2);
                jbtLogos.setVisible(false);
                pnlListaMateria.setVisible(false);
                // Three-way choice: "FALTA" opens justification, null opens general attendance,
                // any other subject opens the bachillerato view. The Enviar branch repeats this
                // mapping to choose sync option 4, 2 or 3.
                if (materia != null && materia.equals("FALTA")) {
                    vistaJustificarAsistencia.setVisible(true);
                    jpnTrabajo.add(vistaJustificarAsistencia, BorderLayout.CENTER);
                } else {
                    if (materia == null) {
                        vistaAsistencia.setVisible(true);
                        jpnTrabajo.add(vistaAsistencia, BorderLayout.CENTER);
                    } else {
                        vistaAsistenciaBach.setVisible(true);
                        jpnTrabajo.add(vistaAsistenciaBach, BorderLayout.CENTER);
                    }
                }
                jbtEnviar.setEnabled(true);
                break;

            // PCA list: loading is allowed and sending is not until a template is opened in state
            // 6; the subject list reused here is filled by ControladorPCA.
            case 5:
                jpnTituloLista.setLayout(new BorderLayout());
                JLabel jlbTituloLista2 = new JLabel("Planificación Curricular Anual");

                jlbTituloLista2.setForeground(Color.WHITE);
                jlbTituloLista2.setFont(fuente2);
                // Boolean.TRUE is auto-unboxed to the boolean setEnabled expects.
                jbtCargarPCA.setEnabled(Boolean.TRUE);
                jbtEnviarPCA.setEnabled(false);

                jpnTituloLista.add(jlbTituloLista2, BorderLayout.CENTER);
                jbtLogos.setVisible(false);
                vistaNota.setVisible(false);
                vistaNotaInicial.setVisible(false);
                vistaAsistencia.setVisible(false);
                vistaAsistenciaBach.setVisible(false);
                vistaJustificarAsistencia.setVisible(false);
                pnlListaMateria.establecerSize();
                scrollListaMateria.setPreferredSize(pnlListaMateria.getPreferredSize());
                jpnTrabajo.add(scrollListaMateria, BorderLayout.CENTER);
                pnlListaMateria.setVisible(true);
                scrollListaMateria.setVisible(true);
                pnlListaMateria.repaint();
                jpnTrabajo.repaint();
                break;
            // PCA template screen: builds the same four-row band with the smaller font for every
            // label and replaces the list with vistaPcaPlantilla.
            case 6:
                FuncionesAuxiliar objAuxiliar = new FuncionesAuxiliar();

                jpnTituloLista.setLayout(new GridLayout(4, 2));
                jpnTituloLista.setBorder(new EmptyBorder(15, 0, 15, 15));
                JLabel jlbInstitucion3 = new JLabel("<html>Institución:&#32;&#32;&#32;&#32;</html>");
                JLabel jlbNombreInstitucion3 = new JLabel(institucion);
                JLabel jlbRegimen3 = new JLabel("<html>Régimen - Año lectivo:&#32;&#32;&#32;&#32;</html>");
                JLabel jlbNombreRegimen3 = new JLabel(this.regimenAnioLectivo);
                JLabel jlbMateria3 = new JLabel("<html>Materia:&#32;&#32;&#32;&#32;</html>");
                JLabel jlbNombreMateria3 = new JLabel(materia);
                JLabel jlbCurso3 = new JLabel("<html>Grado/Curso:&#32;&#32;&#32;&#32;</html>");
                JLabel jlbNombreCurso3 = new JLabel(paralelo);
                jlbInstitucion3.setForeground(Color.WHITE);
                jlbInstitucion3.setFont(objAuxiliar.establecerFont(3));
                jlbInstitucion3.setHorizontalAlignment(SwingConstants.RIGHT);
                jlbMateria3.setForeground(Color.WHITE);
                jlbMateria3.setFont(objAuxiliar.establecerFont(3));
                jlbMateria3.setHorizontalAlignment(SwingConstants.RIGHT);
                jlbMateria3.setForeground(Color.WHITE);
                jlbMateria3.setFont(objAuxiliar.establecerFont(3));
                jlbMateria3.setHorizontalAlignment(SwingConstants.RIGHT);

                jlbCurso3.setForeground(Color.WHITE);
                jlbCurso3.setFont(objAuxiliar.establecerFont(3));
                jlbCurso3.setHorizontalAlignment(SwingConstants.RIGHT);

                jlbRegimen3.setForeground(Color.WHITE);
                jlbRegimen3.setFont(objAuxiliar.establecerFont(3));
                jlbRegimen3.setHorizontalAlignment(SwingConstants.RIGHT);

                jlbNombreInstitucion3.setForeground(Color.WHITE);
                jlbNombreInstitucion3.setFont(objAuxiliar.establecerFont(3));
                jlbNombreMateria3.setForeground(Color.WHITE);
                jlbNombreMateria3.setFont(objAuxiliar.establecerFont(3));
                jlbNombreCurso3.setForeground(Color.WHITE);
                jlbNombreCurso3.setFont(objAuxiliar.establecerFont(3));
                jlbNombreRegimen3.setForeground(Color.WHITE);
                jlbNombreRegimen3.setFont(objAuxiliar.establecerFont(3));

                jbtCargarPCA.setEnabled(Boolean.FALSE);
                // Sending is enabled only if the connection check passes when the screen opens;
                // the Enviar PCA branch checks connectivity again when clicked.
                jbtEnviarPCA.setEnabled(objAuxiliar.comprobarConexion());
                jpnTituloLista.add(jlbInstitucion3);
                jpnTituloLista.add(jlbNombreInstitucion3);
                jpnTituloLista.add(jlbRegimen3);
                jpnTituloLista.add(jlbNombreRegimen3);
                jpnTituloLista.add(jlbMateria3);
                jpnTituloLista.add(jlbNombreMateria3);
                jpnTituloLista.add(jlbCurso3);
                jpnTituloLista.add(jlbNombreCurso3);

                jbtLogos.setVisible(false);
                pnlListaMateria.setVisible(true);
                vistaNota.setVisible(false);
                vistaNotaInicial.setVisible(false);
                vistaAsistencia.setVisible(false);
                vistaAsistenciaBach.setVisible(false);
                vistaJustificarAsistencia.setVisible(false);
                scrollListaMateria.setVisible(false);
                // Requires vistaPcaPlantilla to have been set through the setter before entering
                // state 6, because it is used here without a null check.
                vistaPcaPlantilla.setVisible(true);
                jpnTrabajo.add(vistaPcaPlantilla, BorderLayout.CENTER);
                jpnTrabajo.revalidate();
                jpnTrabajo.repaint();
                break;
            default:
        }
        // AFTER_LINE_ENDS is the BorderLayout constant for the trailing edge, so the band sits at
        // the right end of the header band.
        jpnCabeceraTrabajo.add(jpnTituloLista, BorderLayout.AFTER_LINE_ENDS);
    }

    /**
     * Creates and shows the frame on the Swing event thread through EventQueue.invokeLater.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new VistaPrincipal().setVisible(true);
            }
        });
    }

    /**
     * Single dispatcher for every menu button. Most actions log in first if needed, then re-check
     * blnAutorizado because the user may cancel or fail the login. Any exception that reaches the
     * outer catch is shown in an error dialog with its message and logged twice.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the export and PCA branches use this instance; the import branch creates its own.
        GestionArchivo objGestionArchivo = new GestionArchivo();
       
        String mensajeConfirmar = "";
        String mensajeResultado = "";
        int baseCrear = -1;

        try {

            // Grades: after login the subject list is cleared, ControladorMateria is built with
            // this frame and state 2 shows the list. Send stays disabled until a specific grades
            // view is opened.
            if (e.getSource() == jbtIngresarNotas) {
                if (!blnAutorizado) {
                    autorizarIngreso();
                }
                if (blnAutorizado) {
                    pnlListaMateria.removeAll();
                    new ControladorMateria(this);
                    setIndiceVentana(2);
                    formarTrabajo();
                    jpnTrabajo.updateUI();
                    jbtEnviar.setEnabled(false);
                }

            } else if (e.getSource() == jbtSalir) {
                cerrarAplicacion();
            } else if (e.getSource() == jbtRegresarM) {
                // From a grades or attendance view (3 or 4) Back returns to the subject list. From
                // any other state the index drops by one (2 to 1, 1 to 0), and formarTrabajo then
                // decides the final menu visibility for the new index.
                if ((indiceVentana == 3) || (indiceVentana == 4)) {
                    jbtEnviar.setEnabled(false);
                    setIndiceVentana(2);
                    formarTrabajo();

                } else {
                    setIndiceVentana(indiceVentana - 1);
                    jpnOpciones1.setVisible(true);
                    jpnOpciones2.setVisible(false);
                    jpnCuerpoMenu.add(jpnUsuario, BorderLayout.NORTH);
                    jpnCuerpoMenu.add(jpnOpciones1, BorderLayout.CENTER);
                    jpnOpciones2.repaint();
                    formarTrabajo();

                }
            } else if (e.getSource() == jbtIngresarAsistencia) {
                if (!blnAutorizado) {
                    autorizarIngreso();
                }
                if (blnAutorizado) {
                    pnlListaMateria.removeAll();
                    // Attendance goes through a separate query method on a no-argument
                    // ControladorMateria, then uses the same subject-list state 2 as grades.
                    ControladorMateria controladorMateria = new ControladorMateria();
                    controladorMateria.consultarParalelosAsignaturasAsistencia(this);
                    setIndiceVentana(2);
                    formarTrabajo();
                    jpnTrabajo.updateUI();
                    jbtEnviar.setEnabled(false);
                }

            } else if (e.getSource() == jbtAbrir) {
                // opcionMenu is set before login because autorizarIngreso hands it to
                // ControladorLogin.
                opcionMenu = "Abrir";
                if (!blnAutorizado) {
                    autorizarIngreso();
                }
                if (blnAutorizado) {
                    // Makes the work menu the laid-out CENTER panel, then state 1 shows it with
                    // the logo.
                    jpnCuerpoMenu.add(jpnOpciones2, BorderLayout.CENTER);
                    setIndiceVentana(1);
                    formarTrabajo();
                }

            } else if (e.getSource() == jbtNuevo) {
                FuncionesAuxiliar objAuxiliar = new FuncionesAuxiliar();
                opcionMenu = "Nuevo";
                // Loading lists needs the server, so connectivity is checked before the login
                // dialog even appears.
                if (objAuxiliar.comprobarConexion()) {
                    if (!blnAutorizado) {
                        autorizarIngreso();
                    }
                    if (blnAutorizado) {
                        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        // copiarBase return codes: 1 success, 0 failure, 3 rector without courses,
                        // 2 user declined to replace existing lists; 2 produces no message here.
                        baseCrear = copiarBase("");
                        if (baseCrear == 1) {
                            JOptionPane.showMessageDialog(this, "Se cargaron los listados de estudiantes al sistema.", "Información", JOptionPane.INFORMATION_MESSAGE);
                        } else if (baseCrear == 0) {
                            JOptionPane.showMessageDialog(this, "No se cargaron los listados de estudiantes al sistema. Por favor comuníquese con el rector de la institución a la que pertenece.", "Error", JOptionPane.ERROR_MESSAGE);
                        } else if (baseCrear==3) {
                            
                            JOptionPane.showMessageDialog(this, "No puede acceder al sistema porque es un Rector sin carga horaria.", "Error", JOptionPane.ERROR_MESSAGE);                        
                        }
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Para cargar los listados de estudiantes al sistema debe estar conectado a Internet. Por favor verifique.", "Información", JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (e.getSource() == jbtExportar) {
                if (!blnAutorizado) {
                    autorizarIngreso();
                }
                if (blnAutorizado) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                     objGestionArchivo.exportarArchivo(this);
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    
                }
            } else if (e.getSource() == jbtImportar) {
                // The wait cursor is set before the file chooser opens, so every return path below
                // must reset it; both early returns do.
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                JFileChooser file = new JFileChooser();
                file.setAcceptAllFileFilterUsed(false);
                // Accept-all is disabled, so only files with the med extension can be picked.
                FileNameExtensionFilter filtroArchivo = new FileNameExtensionFilter("Listas", "med");
                file.setFileFilter(filtroArchivo);
                if (file.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                    String rutaArchivo = file.getSelectedFile().getAbsolutePath();
                    nombreArchivo = file.getSelectedFile().getName();
                    GestionArchivo gestionArchivo = new GestionArchivo();
                    opcionMenu = "Importar";
                    // The imported copy under config/ named after the chosen file is deleted on
                    // every path after a successful importarArchivo call: after a failed login,
                    // after a failed ownership check, and after copiarBase.
                    if (gestionArchivo.importarArchivo(rutaArchivo, file.getSelectedFile().getName())) {
                        opcionMenu = "Importar";
                        if (!blnAutorizado) {
                            autorizarIngreso();
                            // If no session existed, a fresh login takes the place of
                            // validarBaseUsuario here; the login controller has been given
                            // opcionMenu "Importar" and the file name.
                            if (!blnAutorizado) {
                                gestionArchivo.eliminarArchivo(FileUtil.rutaApp() + "/config/" + nombreArchivo);
                                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                return;
                            }
                        } else {
                            // With an existing session the file must contain the current user's
                            // credentials. The error code recorded during the check chooses
                            // between the wrong-extension message (26) and the wrong-owner
                            // message.
                            if (!validarBaseUsuario(FileUtil.rutaApp() + "/config/" + nombreArchivo)) {
                                if (errorArchivoImportar == 26) {
                                    JOptionPane.showMessageDialog(this, "El archivo a importar no tiene la extensión aceptada por la aplicación", "Error", JOptionPane.ERROR_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(this, "Las listas a importar no pertenecen al usuario de la sesión actual. ", "Error", JOptionPane.ERROR_MESSAGE);
                                }
                                gestionArchivo.eliminarArchivo(FileUtil.rutaApp() + "/config/" + nombreArchivo);
                                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                return;
                            }
                        }

                        // A non-empty origin makes copiarBase build the database from the imported
                        // file instead of downloading.
                        baseCrear = copiarBase(FileUtil.rutaApp() + "/config/" + nombreArchivo);
                        if (baseCrear == 1) {
                            JOptionPane.showMessageDialog(this, "Se importó correctamente los listados de estudiantes.", "Información", JOptionPane.INFORMATION_MESSAGE);
                        } else if (baseCrear == 0) {
                            JOptionPane.showMessageDialog(this, "No se pudo importar los listados de estudiantes. Por favor verifique el archivo y vuelva a intentar.", "Error", JOptionPane.ERROR_MESSAGE);
                        }

                        gestionArchivo.eliminarArchivo(FileUtil.rutaApp() + "/config/" + nombreArchivo);
                    }
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } else if (e.getSource() == jbtEnviar) {
                FuncionesAuxiliar objAuxiliar = new FuncionesAuxiliar();
                opcionMenu = "Enviar";
                SincronizarServidoresMinEduc sincronizar = new SincronizarServidoresMinEduc();
                SincronizarNotas sincronizarNotas = new SincronizarNotas();
                // Sending requires connectivity; the confirm text, success text and sync option
                // all come from the current state.
                if (objAuxiliar.comprobarConexion()) {
                    int enviarDatos = -1;
                    int opcionSincronizacion = 0;
                    int opcionNivel = 0;
                    if (getIndiceVentana() == 3) {
                        mensajeConfirmar = "¿Está seguro de enviar las notas de los estudiantes?";
                        mensajeResultado = "El envío de las notas de los estudiantes se realizó correctamente.";
                        opcionSincronizacion = 1;
                    } else if (getIndiceVentana() == 4) {
                        mensajeConfirmar = "¿Está seguro de enviar las asistencias de los estudiantes?";
                        mensajeResultado = "El envío de las asistencias de los estudiantes se realizó correctamente.";
                        // Option 2 for general attendance (null materia), 4 for justification
                        // ("FALTA"), 3 for any other subject, matching the view
                        // formarTituloTrabajo chose.
                        opcionSincronizacion = (materia == null) ? 2 : ((materia.equals("FALTA")) ? 4 : 3);
                    }
                    // showConfirmDialog offers Yes, No and Cancel; only Yes sends.
                    enviarDatos = JOptionPane.showConfirmDialog(this, mensajeConfirmar);
                    if (enviarDatos == JOptionPane.YES_OPTION) {
                        int migracionCorrecta = 1;
                        String mensajeEnvio;
                        if (opcionSincronizacion == 1) {
                            // Subject checks come before paralelo checks: school projects and
                            // behaviour send qualitative grades, recommendations send
                            // recommendations, then "Grupo" or "1er año Básica" send initial-level
                            // grades from vistaNotaInicial, and everything else sends standard
                            // grades from vistaNota's scenario ids. For example "COMPORTAMIENTO"
                            // in a "Grupo" paralelo still goes to the qualitative upload.
                            migracionCorrecta = (materia.contains("PROYECTOS ESCOLARES")) 
                                    ? sincronizarNotas.asentarNotaCualitativaEnServidor(vistaNota.getIdEscenarioSeleccionado(), vistaNota.getIdEscenarioDiscrecionSeleccionado())
                                    : (materia.contains("RECOMENDACIONES")  ? sincronizarNotas.asentarRecomendacionesEnServidor(vistaNota.getIdEscenarioSeleccionado(), vistaNota.getIdEscenarioDiscrecionSeleccionado()) : (materia.contains("COMPORTAMIENTO")? sincronizarNotas.asentarNotaCualitativaEnServidor(vistaNota.getIdEscenarioSeleccionado(), vistaNota.getIdEscenarioDiscrecionSeleccionado())
                                    :((paralelo.contains("Grupo"))? (sincronizarNotas.asentarNotasInicialEnServidor(vistaNotaInicial.getCodigoParaleloSeleccionado()))
                                            : (paralelo.contains("1er año Básica"))? (sincronizarNotas.asentarNotasInicialEnServidor(vistaNotaInicial.getCodigoParaleloSeleccionado()))
                                                  : (sincronizarNotas.asentarCalificacionesEnServidor(vistaNota.getIdEscenarioSeleccionado(), vistaNota.getIdEscenarioDiscrecionSeleccionado())
                                            )))
                                    
                                    );
                           
                            mensajeEnvio = (migracionCorrecta == 1) ? "" : "El envío de las notas presentó inconvenientes. Por favor verifique la conexión de internet y vuelva a intentar.";

                        } else {
                            // Justification sends with the selected paralelo code and grade
                            // nemonico. General attendance sends the attendance data held by
                            // vistaAsistencia; bachillerato sends by paralelo code.
                            migracionCorrecta = (opcionSincronizacion == 4) ? sincronizar.asentarJustificacionEGBEnServidor(vistaJustificarAsistencia.getCodigoParaleloSeleccionado(), vistaJustificarAsistencia.getGrado().getNemonico())
                                    : ((opcionSincronizacion == 2) ? sincronizar.asentarAsistenciaEnServidor(vistaAsistencia.getAsistencia()) : sincronizar.asentarAsistenciaBachilleratoEnServidor(vistaAsistenciaBach.getCodigoParaleloSeleccionado()));
                            // For options 2 and 3 the inactivity period is sent only after the
                            // attendance send returned 1, and its result becomes the overall
                            // result. Justification (4) keeps its first result.
                            migracionCorrecta = (opcionSincronizacion != 4 && migracionCorrecta == 1) ? sincronizar.asentarPeriodoInactividadEnServidor((opcionSincronizacion == 2) ? vistaAsistencia.getCodigoParaleloSeleccionado() : vistaAsistenciaBach.getCodigoParaleloSeleccionado()) : migracionCorrecta;
                            mensajeEnvio = (migracionCorrecta == 1) ? "" : "El envío de la asistencia presentó inconvenientes. Por favor verifique la conexión de internet y vuelva a intentar.";
                        }
                        // Result -1 replaces the success text with a service-unavailable message.
                        // It still falls into the refresh below, because only 0 counts as a
                        // failure there.
                        if (migracionCorrecta == -1) {
                            mensajeResultado = "El servicio de envío de notas no está disponible. Por favor espere unos minutos mientras se reestablece la conexión y vuelva a intentar.";
                        }
                        // Trace: 1 keeps the success text, 0 shows the failure text for grades or
                        // attendance, and -1 shows the unavailable text; the chosen text is shown
                        // in the dialog below.
                        if (migracionCorrecta == 0) {
                            mensajeResultado = mensajeEnvio;
                        } else {
                            switch (opcionSincronizacion) {
                                case 2:
                                    vistaAsistencia.getMesSeleccionado();
                                    vistaAsistencia.updateUI();
                                    break;
                                case 3:
                                    vistaAsistenciaBach.getRangoSeleccionado();
                                    vistaAsistenciaBach.updateUI();
                                    break;
                            }
                        }
                        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        JOptionPane.showMessageDialog(this, mensajeResultado, "Información", JOptionPane.INFORMATION_MESSAGE);
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Para enviar los datos de notas y asistencias debe estar conectado a Internet. Por favor verifique.", "Información", JOptionPane.INFORMATION_MESSAGE);
                }
                // Send is re-enabled after every attempt, successful or not, including the offline
                // case.
                jbtEnviar.setEnabled(true);

            } else if (e.getSource() == jbtPCA) {
                opcionMenu = "PCA";
                if (!blnAutorizado) {
                    autorizarIngreso();
                }
                if (blnAutorizado) {
                    // Database name is the login name with its first dot removed, for example
                    // "ab.cd" becomes "abcd". A login name without a dot makes substring(0, -1)
                    // throw, which ends in the generic error dialog.
                    String nombreBDD = usuario.substring(0, usuario.indexOf(".")) + usuario.substring(usuario.indexOf(".") + 1);
                    if (objGestionArchivo.validarExistenciaBDD(nombreBDD)) {
                        // Even if the database file exists, a null user id means no lists were
                        // loaded into it, and the same message is shown.
                        Integer idUsuarioCreacion = instructorDao.obtenerIdUsuario();
                        if (null == idUsuarioCreacion) {
                            JOptionPane.showMessageDialog(this, "No dispone de lista de estudiantes cargadas.\n Por favor ejecute la opción cargar la lista de estudiantes.", "Información", JOptionPane.INFORMATION_MESSAGE);
                        } else {
                            cargarMateriasPCA();
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "No dispone de lista de estudiantes cargadas.\n Por favor ejecute la opción cargar la lista de estudiantes.", "Información", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            } else if (e.getSource() == jbtCargarPCA) {
                if (JOptionPane.showConfirmDialog(this,
                        "¿Desea descargar los PCA asignados?",
                        "Confirmación", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    // On a successful download the list is rebuilt through cargarMateriasPCA. On
                    // failure the user-id check separates "no lists loaded" from "no PCA found".
                    if (copiarBasePCA()) {
                        cargarMateriasPCA();
                        JOptionPane.showMessageDialog(this, "Los PCA fueron cargados exitosamente.", "Información", JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        Integer idUsuarioCreacion = instructorDao.obtenerIdUsuario();
                        if (null == idUsuarioCreacion) {
                            JOptionPane.showMessageDialog(this, "No dispone de lista de estudiantes cargadas.\n Por favor ejecute la opción cargar la lista de estudiantes.", "Información", JOptionPane.INFORMATION_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(this, "No se encontraron PCA para cargar.", "Información", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            } else if (e.getSource() == jbtEnviarPCA) {
                FuncionesAuxiliar objAuxiliar = new FuncionesAuxiliar();
                if (objAuxiliar.comprobarConexion()) {
                    // An active PCA can only be sent as is. Any other state, including a null
                    // state, offers the extra choice to send and finalise, which passes true to
                    // enviar.
                    if (null != vistaPcaPlantilla.getPca().getEstado()
                            && EstadoEnum.ESTADO_ACTIVO.getEstado().equals(vistaPcaPlantilla.getPca().getEstado())) {
                        if (JOptionPane.showConfirmDialog(this,
                                "¿Está seguro de enviar el PCA seleccionado?",
                                "Confirmación", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                            vistaPcaPlantilla.enviar(false);
                            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        }
                    } else {
                        // Custom options map to indexes 0, 1 and 2; closing the dialog returns -1
                        // and, like Cancelar, reaches a branch that does nothing.
                        Object[] options = {"Enviar", "Enviar y Finalizar", "Cancelar"};
                        int n = JOptionPane.showOptionDialog(this,
                                "¿Está seguro de enviar el PCA seleccionado?",
                                "Confirmación",
                                JOptionPane.YES_NO_CANCEL_OPTION,
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                options,
                                options[0]);
                        switch (n) {
                            case 0:
                                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                vistaPcaPlantilla.enviar(false);
                                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                break;
                            case 1:
                                if (JOptionPane.showConfirmDialog(this,
                                        "Se enviará el PCA para que los docentes lo puedan descargar\n ¿Está seguro de continuar?",
                                        "Confirmación", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                    vistaPcaPlantilla.enviar(true);
                                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                }
                                break;
                            case 2:
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    JOptionPane.showMessageDialog(this,
                            "Para enviar datos del PCA debe estar conectado a Internet. Por favor verifique.",
                            "Información", JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (e.getSource() == jbtRegresarPCA) {
                regresarPCA();
            }
        } catch (Exception ex) {
            // The exception message is appended directly to the dialog text.
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error, por favor comunicarse con el rector de la institución a la que pertenece." + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(VistaPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            MsgLog.write(org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex));
        }
    }

    /**
     * Back from the PCA screens: from the template (6) returns to the PCA list (5); from anywhere
     * else returns to the start menu (0) and drops the PCA controller. UtilAplicacion.ejecutarGC
     * is called before the screen is rebuilt.
     */
    public void regresarPCA() {
        if (getIndiceVentana() == 6) {
            if (null != vistaPcaPlantilla) {
                vistaPcaPlantilla.setVisible(false);
            }
            setIndiceVentana(5);
        } else {
            controladorPCA = null;
            setIndiceVentana(0);
        }
        UtilAplicacion.ejecutarGC();
        formarTrabajo();
        pnlListaMateria.updateUI();
        jpnTrabajo.updateUI();
    }

    /**
     * Clears the list, builds a new ControladorPCA that receives this frame, then switches to
     * state 5 and refreshes both panels.
     */
    public void cargarMateriasPCA() {
        pnlListaMateria.removeAll();
        controladorPCA = new ControladorPCA();
        controladorPCA.cargarPCA(this);
        setIndiceVentana(5);
        formarTrabajo();
        pnlListaMateria.updateUI();
        jpnTrabajo.updateUI();
    }

    /**
     * Shows the login dialog and starts the session only if the login succeeds and
     * aplicacionActualizada reports no pending update. Exceptions are rethrown to the caller,
     * which in actionPerformed ends in the generic error dialog.
     */
    public void autorizarIngreso() {
        VistaLogin vistaLogin = new VistaLogin(this, true);
        vistaLogin.setBlnAutorizado(false);
        UsuarioDao usuarioDao = new UsuarioDaoImpl();
        ControladorLogin controladorLogin;
        FuncionesAuxiliar objAuxiliar = new FuncionesAuxiliar();

        try {
            // The login controller gets the current connectivity result, so it can adapt to
            // offline use.
            controladorLogin = new ControladorLogin(vistaLogin, usuarioDao, objAuxiliar.comprobarConexion());
            controladorLogin.setOpcionMenu(opcionMenu);
            // After the first import nombreArchivo keeps its value, so later logins also receive
            // the last imported file name.
            if (nombreArchivo != "") {
                controladorLogin.setNombreArchivo(nombreArchivo);
            }
            // The result is read right after setVisible(true), so this relies on the dialog
            // blocking until it is closed.
            vistaLogin.setVisible(true);
            // The && means aplicacionActualizada runs only after a successful login. An outdated
            // application leaves blnAutorizado false even with valid credentials, and sets
            // errorArchivoImportar through the else branch.
            if (vistaLogin.isBlnAutorizado() && aplicacionActualizada()) {
                InfoUsuarioVO infoUsuario = InfoUsuarioVO.obtenerInstancia();
                JLabel jlBienvenido = new JLabel("<html>BIENVENIDO</html>");
                jlBienvenido.setFont(new Font("Arial Narrow", Font.PLAIN, 18));
                jlBienvenido.setVerticalAlignment(SwingConstants.CENTER);
                jlBienvenido.setForeground(new Color(9, 113, 206));
                if (infoUsuario.getUsuario() != null) {
                    JLabel jlbUsuario = new JLabel("<html>" + infoUsuario.getUsuario().getNombre() + "</html>");
                    JLabel jlbIdentificacion = new JLabel("<html>" + infoUsuario.getUsuario().getIdentificacion() + "</html>");
                    jlbIdentificacion.setFont(new FuncionesAuxiliar().establecerFont(3));
                    jlbIdentificacion.setHorizontalAlignment(SwingConstants.LEFT);
                    jlbIdentificacion.setVerticalAlignment(SwingConstants.CENTER);
                    jlbIdentificacion.setForeground(new Color(102, 105, 107));
                    jlbUsuario.setFont(new FuncionesAuxiliar().establecerFont(3));
                    jlbUsuario.setHorizontalAlignment(SwingConstants.LEFT);
                    jlbUsuario.setVerticalAlignment(SwingConstants.CENTER);
                    jlbUsuario.setForeground(new Color(59, 60, 61));

                    jpnUsuario.setLayout(new GridLayout(3, 1));
                    jpnUsuario.setBorder(new EmptyBorder(10, 25, 0, 10));
                    jpnUsuario.add(jlBienvenido);
                    jpnUsuario.add(jlbUsuario);
                    jpnUsuario.add(jlbIdentificacion);
                }
                // The welcome panel goes to NORTH and the work menu becomes the laid-out CENTER
                // panel; jpnUsuario is only filled when the user info singleton has a user.
                jpnCuerpoMenu.setLayout(new BorderLayout());
                jpnCuerpoMenu.add(jpnUsuario, BorderLayout.NORTH);
                jpnCuerpoMenu.add(jpnOpciones2, BorderLayout.CENTER);
                // Credentials are read from the dialog fields before dispose; usuario then names
                // the local database in copiarBase, copiarBasePCA and the PCA branch.
                usuario = vistaLogin.jtxUsuario.getText().trim();
                contrasenia = vistaLogin.jtxContrasenia.getText().trim();
                vistaLogin.dispose();
                blnAutorizado = true;
            } else {
                // Keeps the login controller's file error so the import branch can pick its
                // message.
                errorArchivoImportar = controladorLogin.getErrorArchivo();
            }
        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Creates or replaces the user's local database, returning 1 on success, 0 on failure or
     * exception, 2 when the user declines to replace existing lists, and 3 when the download fails
     * for a user whose tipo is "Rector". An empty origin downloads from the server; a file path
     * builds from that file. It needs usuario, so a login must have happened.
     */
    public int copiarBase(String origen) {
        GestionArchivo objGestionar = new GestionArchivo();
        int copiar = 0;
        int sobreescribir = -1;
        int descarga = 0;
        FuncionesAuxiliar objAuxiliar = new FuncionesAuxiliar();
        try {
            // Same dot-stripping as elsewhere: "ab.cd" becomes "abcd"; a name without a dot throws
            // and the method returns 0 through the catch.
            String nombreBDD = usuario.substring(0, usuario.indexOf(".")) + usuario.substring(usuario.indexOf(".") + 1);
            boolean existeBDD = objGestionar.validarExistenciaBDD(nombreBDD);
            // With an existing database and a connection the user is asked before replacing. For
            // the Nuevo action a Yes first pushes all pending local data through envioMasivo, and
            // the method returns 0 without touching the database if that push fails.
            if (existeBDD && objAuxiliar.comprobarConexion()) {
                sobreescribir = JOptionPane.showConfirmDialog(this, "Existen listas cargadas actualmente.  Desea reemplazar las listas cargadas actualmente?");
                if (opcionMenu.equals("Nuevo") && sobreescribir == JOptionPane.YES_OPTION && !envioMasivo(InfoUsuarioVO.obtenerInstancia().getUsuario().getIdentificacion())) {
                    return copiar;
                }
            } else {
                // Offline with an existing database only asks for confirmation; without a database
                // there is nothing to lose, so it proceeds as if Yes was chosen.
                if (existeBDD) {
                    sobreescribir = JOptionPane.showConfirmDialog(this, "Existen listas cargadas actualmente. Desea reemplazar las listas cargadas actualmente?");
                } else {
                    sobreescribir = JOptionPane.YES_OPTION;
                }
            }
            if (sobreescribir == JOptionPane.YES_OPTION) {
                // The Nuevo button calls this with an empty origin and the import branch with a
                // file path under config/.
                if (origen == "") {
                    if(objGestionar.crearBDD(nombreBDD, origen, existeBDD)){
                         // The download runs only after crearBDD succeeds. Result 1 leads to
                         // storing the session user's credentials, and the method returns 1 only
                         // if that insert also succeeds.
                         descarga = new SincronizarServidoresMinEduc().descargarInformacionInicial(InfoUsuarioVO.obtenerInstancia().getUsuario().getIdentificacion());
                    if (descarga == 1) {
                        ControladorLogin controladorLogin = new ControladorLogin();
                        copiar = controladorLogin.InsertarCredenciales(InfoUsuarioVO.obtenerInstancia().getUsuario()) ? 1 : 0;
                    }else{
                       // Any download result other than 1 for a user whose tipo is "Rector" yields
                       // 3; for other users copiar stays 0.
                       if(InfoUsuarioVO.obtenerInstancia().getUsuario().getTipo().equals("Rector"))
                         copiar=3; 
                    }
                    }                    
                } else {
                    // From a file, success depends only on crearBDD; no download or credential
                    // insert follows.
                    if (objGestionar.crearBDD(nombreBDD, origen, existeBDD)) {
                        copiar = 1;
                    }
                }

            } else {
                // No, Cancel or closing the confirm dialog all land here with 2, and nothing is
                // changed.
                copiar = 2;
            }

        } catch (Exception ex) {
            // Exceptions leave copiar at its value at that moment and only log the trace.
            MsgLog.write(org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex));
        }
        return copiar;
    }

    public JLabel getJlbConexion() {
        return jlbConexion;
    }

    public void setJlbConexion(JLabel jlbConexion) {
        this.jlbConexion = jlbConexion;
    }

    public String getRegimenAnioLectivo() {
        return regimenAnioLectivo;
    }

    /**
     * Shown in the header of states 3, 4 and 6 when formarTituloTrabajo runs, so it must be set
     * before those states are entered.
     */
    public void setRegimenAnioLectivo(String regimenAnioLectivo) {
        this.regimenAnioLectivo = regimenAnioLectivo;
    }

    /**
     * Valida la versión de la aplicación para determinar si deberá actualizar
     * la versión
     *
     * @return true si la aplicación está actualizada, caso contrario false
     */
    public boolean aplicacionActualizada() {
        boolean actualizada = true;
        System.out.println(FileUtil.rutaApp() + "/config/");
        try {
            System.out.println(FileUtil.rutaApp() + "/config/" + ObtenerPropiedad.obtenerPropiedadFile("plantilla"));
        } catch (Exception ex) {
            MsgLog.write(org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex));
        }
        // The same query is run twice with this flag true and then false, once against the
        // template database and once against the user's database.
        boolean consultarPlantilla = true;
        //Indica que se tiene conexion a internet y se visualiza el panel de conexion a internet
        boolean conectadoYConVistaAlServidor = false;
        try {
            String urlPlantilla = FileUtil.rutaApp() + "/config/" + ObtenerPropiedad.obtenerPropiedadFile("plantilla");
            // The template is passed to Util.desencriptaArchivoBB before its version date is read;
            // only the up-to-date path passes it back through encriptaArchivoBB.
            Util.desencriptaArchivoBB(urlPlantilla);
            //Obtiene la fecha en que se modificó de la aplicación en el servidor
            Date fechaVersionAPPServidor = MigrateDatabase.getLastModification();
            //Obtiene la fecha del registro de versión de la base que está en la plantilla
            Date fechaVersionBasePlantilla = MigrateDatabase.consultarUltimaActualizacionApp("A", fechaVersionAPPServidor, consultarPlantilla);
            //Obtiene la fecha del registro de versión de la base del usuario
            Date fechaVersionBaseUsuarioConectado = MigrateDatabase.consultarUltimaActualizacionApp("A", fechaVersionAPPServidor, !consultarPlantilla);
            // When the connection panel is showing and the server gave a date, an update is needed
            // if either the server date or the user database date is later than the template date.
            // Example: a template dated one day before the server date opens UpdateInfo with the
            // online flag true and returns false.
            if (pnlConexion.isVisible() && fechaVersionAPPServidor != null) {
                //Si la fecha del servidor o la de la base del usuario es mayor a la de la plantilla
                if (fechaVersionAPPServidor.after(fechaVersionBasePlantilla) || (null != fechaVersionBaseUsuarioConectado && fechaVersionBaseUsuarioConectado.after(fechaVersionBasePlantilla))) {
                    //Se tiene conexion y se visualiza el panel de conexion
                    conectadoYConVistaAlServidor = true;
                    UpdateInfo updateInfo = new UpdateInfo("", this, true, conectadoYConVistaAlServidor);
                    updateInfo.setVisible(true);
                    actualizada = false;
                }
            } else if (null != fechaVersionBaseUsuarioConectado && fechaVersionBaseUsuarioConectado.after(fechaVersionBasePlantilla)) {
                // Offline or without a server date, only a user database newer than the template
                // blocks the login, and the dialog asks the user to connect and update.
                UpdateInfo updateInfo = new UpdateInfo("<html><b>LA APLICACIÓN NECESITA ACTUALIZARSE.</b><br/> POR FAVOR CONECTARSE A INTERNET Y ACTUALIZARLA PARA SU CORRECTO FUNCIONAMIENTO.<br/> SI EL PROBLEMA PERSISTE FAVOR COMUNICARSE CON EL RECTOR DE LA INSTITUCIÓN.</htm>", this, true, conectadoYConVistaAlServidor);
                updateInfo.setVisible(true);
                actualizada = false;
            }
            // Only when no update dialog was shown does the template go back through
            // encriptaArchivoBB.
            if (actualizada) {
                Util.encriptaArchivoBB(urlPlantilla);
            }
        } catch (Exception ex) {
            // An exception before either dialog leaves actualizada true, so the login proceeds.
            MsgLog.write(org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex));
        }
        return actualizada;
    }
   
    

   /**
    * Pushes every kind of pending local data to the server: grades, initial grades, qualitative
    * grades, recommendations, both attendance kinds and PCA. It returns true only if every call
    * succeeds. copiarBase uses it before replacing the database for the Nuevo action.
    */
   public boolean envioMasivo(String identificacion) {
        // The non-short-circuit & means every send is attempted even after an earlier one fails;
        // the result is true only when all six numeric calls return 1 and the PCA call returns
        // true.
        boolean envio = false;
        SincronizarServidoresMinEduc sincronizar = new SincronizarServidoresMinEduc();
        SincronizarNotas sincronizarNotas = new SincronizarNotas();
        AsistenciaEducacionBasicaDao asistenciaEducacionBasicaDao = new AsistenciaEducacionBasicaDaoImpl();
        SincronizarPca sincronizarPca = new SincronizarPca();
        try {
            //Interfaces de Consumo de notas
            envio = sincronizarNotas.asentarCalificacionesEnServidor(0,0) == 1
                    & sincronizarNotas.asentarNotasInicialEnServidor(0) == 1
                    & sincronizarNotas.asentarNotaCualitativaEnServidor(0,0) == 1
                    & sincronizarNotas.asentarRecomendacionesEnServidor(0,0) == 1
                    //Interfaces de consumo de asistencias
                    & sincronizar.asentarAsistenciaBachilleratoEnServidor(0) == 1
                    & sincronizar.asentarAsistenciaEnServidor(asistenciaEducacionBasicaDao.buscarTodo()) == 1
                    //Interfaces de consumo de PCA
                    & sincronizarPca.enviarInformacion(null);
        } catch (Exception ex) {
            // If any call throws, the assignment never completes and the method returns false.
            MsgLog.write(org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex));
        }
        return envio;
    }
   

   /**
    * Checks that an imported file belongs to the current session user by looking up the session
    * credentials inside it. It returns true only when at least one matching user is found. Without
    * a session it returns false without reading the file. The parameter is a full path and shadows
    * the field of the same name.
    */
   public boolean validarBaseUsuario(String nombreArchivo) throws FileNotFoundException {
        UsuarioDao usuarioDao = new UsuarioDaoImpl();
        List<Usuario> listaUsuario = new ArrayList<>();
        boolean validar = false;
        try {

            if (blnAutorizado) {
                // The imported file is passed to Util.desencriptaArchivoBB before being queried.
                Util.desencriptaArchivoBB(nombreArchivo);
                String usu = InfoUsuarioVO.obtenerInstancia().getUsuario().getResu();
                String pass = InfoUsuarioVO.obtenerInstancia().getUsuario().getSsap();
                // getResu and getSsap supply the stored credentials used for the lookup in the
                // given file.
                listaUsuario = usuarioDao.BuscarUsuarioImportar(usu, pass, nombreArchivo);
                if (listaUsuario.size() > 0) {
                    validar = true;
                }
            }
            
        }catch(SQLException ex){
            // A SQL error records its vendor code, which the import branch checks for 26; validar
            // stays false.
            errorArchivoImportar = ex.getErrorCode();
        } catch (Exception ex) {
            MsgLog.write(org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex));
        }

        return validar;
    }
   
   /**
    * Descarga los PCA asignados, creando antes la base del usuario si no existe.
    * 
    * @return true si la descarga del PCA fue exitosa
    */
    public Boolean copiarBasePCA() {
         // Requires a connection and a prior login. A missing database is first created through
         // copiarBase, which downloads the lists without asking because none exist, then checked
         // again. Returns false when offline, when the database still cannot be created, when the
         // user cancels, or on any exception.
         GestionArchivo objGestionar = new GestionArchivo();
        
        boolean descarga = false;
        FuncionesAuxiliar objAuxiliar = new FuncionesAuxiliar();
        try {
            // "ab.cd" becomes database "abcd"; a name without a dot throws and the method returns
            // false.
            String nombreBDD = usuario.substring(0, usuario.indexOf(".")) + usuario.substring(usuario.indexOf(".") + 1);           
             if (objAuxiliar.comprobarConexion()) {
                boolean existeBDD = objGestionar.validarExistenciaBDD(nombreBDD);    
                if (!existeBDD) {
                    copiarBase("");
                    existeBDD = objGestionar.validarExistenciaBDD(nombreBDD);
                } 
                if(existeBDD){
                    SincronizarPca sincronizarPca = new SincronizarPca();
                    // Pending PCA data triggers a choice. Enviar sends it, clears the local PCA
                    // data and downloads. No Enviar asks a second confirmation before clearing and
                    // downloading. Cancelar or closing the dialog downloads nothing, and false is
                    // returned.
                    if(sincronizarPca.tieneInformacionParaEnviar()){
                        Object[] options = {"Enviar","No Enviar","Cancelar"};
                        int n=JOptionPane.showOptionDialog(this,
                                "Existen datos de PCA almacenados ¿Desea enviarlos antes de cargar nuevos datos del PCA?",
                                "Confirmación",
                                JOptionPane.YES_NO_CANCEL_OPTION,
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                options,
                                options[0]);
                        switch (n) {
                            case JOptionPane.YES_OPTION:
                                //Enviar información al servidor y cargar información nueva
                                sincronizarPca.enviarInformacion(null);
                                sincronizarPca.limipiarPca();
                                descarga = sincronizarPca.descargarInformacion(InfoUsuarioVO.obtenerInstancia().getUsuario().getIdentificacion());
                                break;
                            case JOptionPane.NO_OPTION:
                                //Mostrar confirmación de eliminación de PCA
                                if(JOptionPane.showConfirmDialog(this,
                                "Se eliminarán los datos de los PCA y se cargarán los nuevos, ¿está seguro de continuar?",
                                "Confirmación", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
                                    sincronizarPca.limipiarPca();
                                    descarga = sincronizarPca.descargarInformacion(InfoUsuarioVO.obtenerInstancia().getUsuario().getIdentificacion());
                                }
                                break;
                            default:
                                break;
                        }
                    }else{
                        // With nothing pending, the assigned PCA are downloaded directly and the
                        // result is returned.
                        descarga = sincronizarPca.descargarInformacion(InfoUsuarioVO.obtenerInstancia().getUsuario().getIdentificacion());
                    }
                } else {
                    // Reached when copiarBase could not create the database; no download is
                    // attempted.
                    JOptionPane.showMessageDialog(this,
                            "Lo sentimos no pudimos crear el archivo de configuración necesario, por favor intente en unos minutos",
                            "Error", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(this,
                        "Para descargar datos del PCA debe estar conectado a Internet. Por favor verifique.",
                        "Información", JOptionPane.INFORMATION_MESSAGE);
            }
           
        } catch (Exception ex) {
            MsgLog.write(org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex));
        }
        return descarga;
    }

    /**
     * @return the vistaPcaPlantilla
     */
    public VistaPcaPlantilla getVistaPcaPlantilla() {
        return vistaPcaPlantilla;
    }

    /**
     * @param vistaPcaPlantilla the vistaPcaPlantilla to set
     */
    public void setVistaPcaPlantilla(VistaPcaPlantilla vistaPcaPlantilla) {
        // Must be called before entering state 6, since formarTituloTrabajo and the Enviar PCA
        // branch use this view without a null check.
        this.vistaPcaPlantilla = vistaPcaPlantilla;
    }

}
