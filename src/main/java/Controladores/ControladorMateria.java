/*
 * Builds the teacher's subject-selection panel in the main window, one styled button per
 * assignment, and wires each button to open the matching grades or attendance view. The
 * two-argument constructor builds the grades panel, and consultarParalelosAsignaturasAsistencia
 * builds the attendance panel. Both read the logged-in user from the InfoUsuarioVO singleton,
 * query InstructorDao, append extra tutor entries, then fill jfrParent.pnlListaMateria. Each click
 * replaces a view field on VistaPrincipal with a fresh instance and loads it, then sets the window
 * index and header labels and calls formarTrabajo last. A non-empty panel with fewer than 20
 * entries is padded with invisible buttons.
 */
package Controladores;

import Enumeradores.NivelEnum;

import Modelos.Dao.AsistenciaBachilleratoDaoImpl;
import Modelos.Dao.CalificacionDao;
import Modelos.Dao.CalificacionDaoImpl;
import Modelos.Dao.InstructorDao;
import Modelos.Dao.InstructorDaoImpl;
import Modelos.Entidades.Asignacion;
import Modelos.Entidades.Instructor;

import Vistas.FuncionesAuxiliar;
import Vistas.VistaAsistencia;
import Vistas.VistaAsistenciaBachillerato;
import Vistas.VistaJustificarAsistencia;
import Vistas.VistaNota;
import Vistas.VistaNotaInicial;
import Vistas.VistaPrincipal;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import vo.CalificacionVO;
import vo.InfoUsuarioVO;

public class ControladorMateria implements ActionListener {

    /**
     * Used inside the grade-button listeners, so grade rows are fetched when a button is clicked,
     * not while the panel is built.
     */
    private final CalificacionDao calificacionDao = new CalificacionDaoImpl();
    /**
     * Shared by both panel builders for the assignment lookups and the tutor lookups.
     */
    private final InstructorDao instructorDao = new InstructorDaoImpl();
    private List<Asignacion> asignacion = new ArrayList<>();
    private final AsistenciaBachilleratoDaoImpl asistenciaBachilleratoDaoImpl = new AsistenciaBachilleratoDaoImpl();

    public ControladorMateria() {
    }

    /**
     * Fills the grades panel as a side effect of construction; everything it computes lives in
     * locals or in the button listeners, not in fields.
     */
    public ControladorMateria(VistaPrincipal jfrParent) {
        int numeroMaterias = 0;
        InfoUsuarioVO infoUsuario = InfoUsuarioVO.obtenerInstancia();
        List<Instructor> listaInstructor = new ArrayList<>();
        List<Instructor> listaInstructorAux = new ArrayList<>();
        try {
            // If this lookup throws, the error is logged and listaInstructor keeps the empty list
            // created above, so only tutor entries can appear.
            listaInstructor = instructorDao.BuscarPorIdentificacion(infoUsuario.getUsuario().getIdentificacion());
        } catch (Exception ex) {
            Logger.getLogger(ControladorMateria.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Only these four level codes are passed to the tutor lookup, so tutoring in any other
        // level yields no extra entries here.
        List<String> nivelesConsultar = new ArrayList<>();
        nivelesConsultar.add(NivelEnum.BASICA_SUPERIOR.getNemonico());
        nivelesConsultar.add(NivelEnum.CIENCIAS.getNemonico());
        nivelesConsultar.add(NivelEnum.TECNICO.getNemonico());
        nivelesConsultar.add(NivelEnum.INTERNACIONAL.getNemonico());
        // Los tutores reciben dos entradas extra por curso: comportamiento y recomendaciones
        for (Instructor item : instructorDao.buscarTutorGrados(infoUsuario.getUsuario().getIdentificacion(), nivelesConsultar)) {
            Instructor auxC = null;
            Instructor auxR = null;
            try {
                // Both lookups use identical arguments; the two results are relabeled differently
                // below, one for each extra entry.
                auxC = instructorDao.BuscarTutorCursoPorIdentificacion(item.getIdentificacionDocente(), item.getIdCurso(), item.getIdParalelo());
                auxR = instructorDao.BuscarTutorCursoPorIdentificacion(item.getIdentificacionDocente(), item.getIdCurso(), item.getIdParalelo());
            } catch (Exception ex) {
                Logger.getLogger(ControladorMateria.class.getName()).log(Level.SEVERE, null, ex);
            }
            // A pair is added only when both lookups returned a value, so each tutor course yields
            // either two extra entries or none; a logged exception leaves one of them null and
            // drops the pair.
            if (auxC != null && auxR != null) {
                auxC.setNombreMateria("COMPORTAMIENTO");
                listaInstructorAux.add(auxC);

                auxR.setNombreMateria("RECOMENDACIONES");
                listaInstructorAux.add(auxR);
            }
        }
        // Tutor extras are appended after the regular subjects, so they appear at the end of the
        // panel.
        listaInstructor.addAll(listaInstructorAux);

        jfrParent.pnlListaMateria.setOpaque(false);
        // Alpha 55 out of 255 gives a translucent dark backdrop behind the buttons.
        jfrParent.pnlListaMateria.setBackground(new Color(0, 0, 0, 55));
        // Counted after the merge, so tutor extras take up some of the 20 slots.
        numeroMaterias = listaInstructor.size();

        if (listaInstructor != null && !listaInstructor.isEmpty()) {
            for (Instructor instructor : listaInstructor) {
                JButton jbtMateria = new JButton();
                ImageIcon Img = new ImageIcon(getClass().getResource("/Imagenes/NOTAS_BLANCO.PNG"));
                // The darker blue marks entries by their COMPORTAMIENTO or RECOMENDACIONES label;
                // every other entry gets the lighter blue.
                if (instructor.getNombreMateria().equals("COMPORTAMIENTO") || instructor.getNombreMateria().equals("RECOMENDACIONES")) {
                    jbtMateria.setBackground(new Color(0, 77, 128));
                } else {
                    jbtMateria.setBackground(new Color(0, 140, 205));
                }
                jbtMateria.setSize(200, 50);
                jbtMateria.setIcon(Img);
                // The HTML text wraps the label into five centered lines: institution, subject,
                // course with parallel, specialty and shift.
                jbtMateria.setText("<html><body><center><div style=\"padding:2px;font-weight:bold;\"><div style=\"padding:3px;\">" + instructor.getNombreInstitucion() + "</div><div style=\"padding:3px;\">" + instructor.getNombreMateria() + "</div><div style=\"padding:3px;\">" + instructor.getNombreCurso() + " " + instructor.getNombreParalelo() + "</div> <div style=\"padding:3px;\">" + instructor.getEspecialidad() + "</div> <div style=\"padding:3px;\">" + instructor.getJornada() + "</div> </div></center></body></html>");
                jbtMateria.setIconTextGap(1);
                jbtMateria.setHorizontalAlignment(SwingConstants.CENTER);
                jbtMateria.setVerticalAlignment(SwingConstants.CENTER);
                jbtMateria.setHorizontalTextPosition(SwingConstants.RIGHT);
                jbtMateria.setForeground(Color.WHITE);
               
                jbtMateria.setFont((new FuncionesAuxiliar()).establecerFont(3));
                // The anonymous listener captures this iteration's instructor, so each button acts
                // on its own assignment.
                jbtMateria.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {

                        try {
                            // Loaded on every click; only the two VistaNota branches pass this
                            // list on.
                            List<CalificacionVO> listaCalificaciones = calificacionDao.recuperarCalificaciones(instructor.getIdEscenario(), instructor.getIdEscenarioDiscrecion(), instructor.getIdParalelo());
                            // Levels other than INICIAL1, INICIAL2 and BASICA_PREPARATORIA open
                            // the standard grade view; for example, a CIENCIAS assignment lands
                            // here.
                            if (!instructor.getNemTipoNivel().equals(NivelEnum.INICIAL1.getNemonico())
                                    && !instructor.getNemTipoNivel().equals(NivelEnum.INICIAL2.getNemonico())
                                    && !instructor.getNemTipoNivel().equals(NivelEnum.BASICA_PREPARATORIA.getNemonico())) {

                                // The old view is emptied before the field is pointed at a new
                                // instance, which mostrarCalificacion then fills.
                                jfrParent.vistaNota.removeAll();

                                jfrParent.vistaNota = new VistaNota();
                                jfrParent.vistaNota.mostrarCalificacion(listaCalificaciones, infoUsuario, instructor);
                            } else if (instructor.getNemonicoMateria() != null && instructor.getNemonicoMateria().equals("PE")) {

                                // Within those early levels, an assignment whose subject code is
                                // PE still uses the standard grade view.
                                jfrParent.vistaNota.removeAll();

                                jfrParent.vistaNota = new VistaNota();
                                jfrParent.vistaNota.mostrarCalificacion(listaCalificaciones, infoUsuario, instructor);
                            } else {
                                // The remaining early-level assignments use VistaNotaInicial,
                                // which is loaded from the parallel id instead of a grade list.
                                jfrParent.vistaNotaInicial.removeAll();
                                jfrParent.vistaNotaInicial = new VistaNotaInicial();
                                jfrParent.vistaNotaInicial.iniciarCarga(instructor.getIdParalelo(), instructor);
                            }
                            // Index 3 selects the grades view; formarTrabajo is called only after
                            // the index and all header fields are set.
                            jfrParent.setIndiceVentana(3);
                            jfrParent.setInstitucion(instructor.getNombreInstitucion());
                            jfrParent.setMateria(instructor.getNombreMateria());
                            jfrParent.setParalelo(instructor.getNombreCurso() + " " + instructor.getNombreParalelo());
                            // The header reads the regime, a colon, then the start and end years
                            // separated by " - ".
                            jfrParent.setRegimenAnioLectivo(instructor.getRegimen() + ": " + instructor.getAnioLectivoInicio() + " - " + instructor.getAnioLectivoFin());
                            jfrParent.formarTrabajo();
                        } catch (Exception ex) {
                            // Failures are logged and swallowed; steps already done, such as
                            // emptying the old view, are not undone.
                            Logger.getLogger(ControladorMateria.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }
                });
                jfrParent.pnlListaMateria.add(jbtMateria);
            }

            // Botones invisibles de relleno hasta completar 20 posiciones
            if (numeroMaterias < 20) {
                // For example, 7 entries add 13 fillers for slots 7 to 19, and 20 or more add
                // none; an empty list never reaches this loop.
                for (int i = numeroMaterias; i < 20; i++) {
                    JButton jbtMateriaCompleto = new JButton();
                    jbtMateriaCompleto.setSize(50, 50);
                    // Non-opaque, unfilled and borderless, each filler takes up layout space but
                    // draws nothing.
                    jbtMateriaCompleto.setOpaque(false);
                    jbtMateriaCompleto.setContentAreaFilled(false);
                    jbtMateriaCompleto.setBorderPainted(false);
                    jfrParent.pnlListaMateria.add(jbtMateriaCompleto);
                }
            }
        }
    }

    /**
     * Left empty because each button carries its own anonymous listener.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
    }

    /**
     * Attendance counterpart of the constructor: same panel and styling, but entries come from the
     * attendance query and clicks open attendance views at window index 4.
     */
    public void consultarParalelosAsignaturasAsistencia(VistaPrincipal jfrParent) {
        int numeroMaterias = 0;
        InfoUsuarioVO infoUsuario = InfoUsuarioVO.obtenerInstancia();
        List<Instructor> listaInstructor = new ArrayList<>();

        List<String> nivelesConsultar = new ArrayList<>();
        nivelesConsultar.add(NivelEnum.BASICA_SUPERIOR.getNemonico());
        nivelesConsultar.add(NivelEnum.CIENCIAS.getNemonico());
        nivelesConsultar.add(NivelEnum.TECNICO.getNemonico());
        nivelesConsultar.add(NivelEnum.INTERNACIONAL.getNemonico());
        try {
            // Uses the same four level codes; on failure the list stays empty, so no buttons are
            // built and no justification entry is added.
            listaInstructor = instructorDao.buscarPorIdentificacionAsistencia(infoUsuario.getUsuario().getIdentificacion(), nivelesConsultar);
        } catch (Exception ex) {
            Logger.getLogger(ControladorMateria.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Called outside the try, so an exception here propagates to the caller; only the
        // emptiness of the result is used.
        List<Instructor> auxJus = instructorDao.buscarTutorGrados(infoUsuario.getUsuario().getIdentificacion(), nivelesConsultar);

        // Los tutores reciben una entrada extra para justificar faltas
        if (!auxJus.isEmpty() && !listaInstructor.isEmpty()) {
            // The extra entry copies regime, school-year and institution data from the first
            // assignment and is flagged with tutor "-1", which both the label and the click
            // handler test.
            Instructor justificar = new Instructor();
            justificar.setTutor("-1");
            justificar.setRegimen(listaInstructor.get(0).getRegimen());
            justificar.setAnioLectivoFin(listaInstructor.get(0).getAnioLectivoFin());
            justificar.setNombreInstitucion(listaInstructor.get(0).getNombreInstitucion());
            justificar.setNombreMateria("FALTA");
            justificar.setAnioLectivoInicio(listaInstructor.get(0).getAnioLectivoInicio());
            justificar.setIdRegistroAnioLectivo(listaInstructor.get(0).getIdRegistroAnioLectivo());
            justificar.setIdRegimen(listaInstructor.get(0).getIdRegimen());
            // Dashes make the header's course and parallel read "- -" for this entry.
            justificar.setNombreCurso("-");
            justificar.setNombreParalelo("-");
            justificar.setIdUsuario(listaInstructor.get(0).getIdUsuario());
            listaInstructor.add(justificar);
        }

        // Includes the justification entry when it was added.
        numeroMaterias = listaInstructor.size();
        jfrParent.pnlListaMateria.setOpaque(false);
        jfrParent.pnlListaMateria.setBackground(new Color(0, 0, 0, 55));

        if (!listaInstructor.isEmpty()) {
            JButton jbtMateria;
            for (Instructor instructor : listaInstructor) {
                jbtMateria = new JButton();
                ImageIcon Img = new ImageIcon(getClass().getResource("/Imagenes/ASISTENCIAS_BLANCO.PNG"));
                // The flag is tested before any level code because the justification entry is
                // created without a level; it gets the darker blue and a fixed caption.
                if (instructor.getTutor() != null && instructor.getTutor().equals("-1")) {
                    jbtMateria.setBackground(new Color(0, 77, 128));
                    jbtMateria.setText("<html><body><center><div style=\"padding:10px;font-weight:bold;\"><div style=\"padding:3px;\">" + instructor.getNombreInstitucion() + "</div><div style=\"padding:3px;\">CONTROL DE FALTAS </div><div style=\"padding:3px;\">JUSTIFICADAS E INJUSTIFICADAS</div></center></body></html>");
                } else {
                    jbtMateria.setBackground(new Color(0, 140, 205));
                    // BASICA_ELEMENTAL and BASICA_MEDIA assignments show "TRONCO COMÚN" in place
                    // of the subject name.
                    jbtMateria.setText("<html><body><center><div style=\"padding:10px;font-weight:bold;\"><div style=\"padding:3px;\">" + instructor.getNombreInstitucion() + "</div>"
                            + ((instructor.getNemTipoNivel().equals(NivelEnum.BASICA_ELEMENTAL.getNemonico())
                            || instructor.getNemTipoNivel().equals(NivelEnum.BASICA_MEDIA.getNemonico()))
                            ? "<div style=\"padding:3px;\">TRONCO COMÚN</div>" : "<div style=\"padding:3px;\">" + instructor.getNombreMateria() + "</div>")
                            + "<div style=\"padding:3px;\">" + instructor.getNombreCurso() + " " + instructor.getNombreParalelo()
                            + "</div><div style=\"padding:3px;\">" + instructor.getEspecialidad() + "</div> <div style=\"padding:3px;\">" + instructor.getJornada() + "</div></div></center></body></html>");
                }
                jbtMateria.setIcon(Img);
                jbtMateria.setIconTextGap(1);
                jbtMateria.setHorizontalAlignment(SwingConstants.CENTER);
                jbtMateria.setVerticalAlignment(SwingConstants.CENTER);
                jbtMateria.setHorizontalTextPosition(SwingConstants.RIGHT);
                jbtMateria.setForeground(Color.WHITE);

                jbtMateria.setFont((new FuncionesAuxiliar()).establecerFont(3));
                jbtMateria.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        try {
                            // The same order applies here: the flag check must come first, because
                            // the justification entry has no level for the tests below to read.
                            if (instructor.getTutor() != null && instructor.getTutor().equals("-1")) {
                                jfrParent.vistaJustificarAsistencia.removeAll();

                                jfrParent.vistaJustificarAsistencia = new VistaJustificarAsistencia();
                                // The justification view is loaded from the school-year
                                // registration id and the user's identification, not from a
                                // parallel.
                                jfrParent.vistaJustificarAsistencia.iniciarCarga(instructor.getIdRegistroAnioLectivo(), infoUsuario.getUsuario().getIdentificacion(), instructor);

                            } else if (!instructor.getNemTipoNivel().equals(NivelEnum.BASICA_ELEMENTAL.getNemonico())
                                    && !instructor.getNemTipoNivel().equals(NivelEnum.BASICA_MEDIA.getNemonico())) {
                                // Levels other than BASICA_ELEMENTAL and BASICA_MEDIA use the
                                // bachillerato attendance view; those two levels fall through to
                                // VistaAsistencia.
                                jfrParent.vistaAsistenciaBach.removeAll();
                                jfrParent.vistaAsistenciaBach = new VistaAsistenciaBachillerato();
                                jfrParent.vistaAsistenciaBach.iniciarCarga(instructor.getIdParalelo(), instructor.getIdRegistroAnioLectivo(), instructor);
                            } else {
                                jfrParent.vistaAsistencia.removeAll();
                                jfrParent.vistaAsistencia = new VistaAsistencia();
                                jfrParent.vistaAsistencia.iniciarCarga(instructor.getIdParalelo(), instructor.getIdRegistroAnioLectivo(), instructor);
                            }
                            // Index 4 selects the attendance views; header fields follow and
                            // formarTrabajo comes last.
                            jfrParent.setIndiceVentana(4);
                            jfrParent.setInstitucion(instructor.getNombreInstitucion());
                            jfrParent.setMateria(instructor.getNombreMateria());
                            jfrParent.setParalelo(instructor.getNombreCurso() + " " + instructor.getNombreParalelo());
                            jfrParent.setRegimenAnioLectivo(instructor.getRegimen() + ": " + instructor.getAnioLectivoInicio() + " - " + instructor.getAnioLectivoFin());
                            jfrParent.formarTrabajo();
                        } catch (Exception ex) {
                            Logger.getLogger(ControladorMateria.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });
                jfrParent.pnlListaMateria.add(jbtMateria);
            }
            // Botones invisibles de relleno hasta completar 20 posiciones
            if (numeroMaterias < 20) {
                for (int i = numeroMaterias; i < 20; i++) {
                    // The button variable is reused here; the fillers match those on the grades
                    // panel.
                    jbtMateria = new JButton();
                    jbtMateria.setSize(50, 50);
                    jbtMateria.setOpaque(false);
                    jbtMateria.setContentAreaFilled(false);
                    jbtMateria.setBorderPainted(false);

                    jfrParent.pnlListaMateria.add(jbtMateria);
                }
            }
        }
    }
}
