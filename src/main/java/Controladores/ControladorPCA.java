/*
 * Lists the PCA records returned by PcaDao as buttons in the main window's subject panel and, on
 * click, opens the PCA template view for the chosen record. A record's skills are fetched on its
 * first click and kept on the Pca object. A single VistaPcaPlantilla is created on first use, then
 * cleared and refilled for each selection. After loading, the window index, header labels and
 * formarTrabajo are set in that order.
 */
package Controladores;

import Enumeradores.EstadoEnum;

import Modelos.Dao.DestrezaPcaDao;
import Modelos.Dao.DestrezaPcaDaoImpl;
import Modelos.Dao.PcaDao;
import Modelos.Dao.PcaDaoImpl;
import Modelos.Entidades.Pca;

import Util.UtilAplicacion;

import Vistas.FuncionesAuxiliar;
import Vistas.VistaPcaPlantilla;
import Vistas.VistaPrincipal;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ControladorPCA implements ActionListener {

    /**
     * Both DAOs are built in the no-argument constructor; destrezaPcaDao is used only inside the
     * click listeners.
     */
    private final PcaDao pcaDao;
    private final DestrezaPcaDao destrezaPcaDao;

    public ControladorPCA() {
        pcaDao = new PcaDaoImpl();
        destrezaPcaDao = new DestrezaPcaDaoImpl();
    }

    /**
     * A null or empty list leaves the panel untouched, and no filler buttons are added.
     */
    public void cargarPCA(VistaPrincipal jfrParent) {
        List<Pca> listaPca = pcaDao.obtenerListaPca();
        if (null != listaPca && !listaPca.isEmpty()) {
            
            int size = listaPca.size();
            // The icon and both colors are created once and shared by every button.
            ImageIcon Img = new ImageIcon(getClass().getResource("/Imagenes/NOTAS_BLANCO.PNG"));
            Color color = new Color(0, 140, 205);
            Color colorEdicion = new Color(0, 77, 128);
            // One builder is reused for every label and reset to length zero before each one.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                // Declared final so the listener captures this record.
                final Pca pca = listaPca.get(i);
                JButton jbtMateria = new JButton();
                // Only records whose estado equals the active state get the lighter blue; a null
                // or any other state gets the darker one.
                if (null != pca.getEstado() && EstadoEnum.ESTADO_ACTIVO.getEstado().equals(pca.getEstado())) {
                    jbtMateria.setBackground(color);
                } else {
                    jbtMateria.setBackground(colorEdicion);
                }
                jbtMateria.setIcon(Img);
                sb.setLength(0);
                sb.append("<html><body><center>"
                        + "<div style=\"padding:10px;font-weight:bold;\">"
                        + "<div style=\"padding:3px;\">")
                        .append(pca.getNombreInstitucion())
                        .append("</div>"
                        + "<div style=\"padding:3px;\">")
                        .append(pca.getNombreMateria()).append("</div>"
                        + "<div style=\"padding:3px;\">")
                        .append(pca.getNombreCurso()).append("</div>"
                        + "<div style=\"padding:3px;\">")
                        .append(pca.getNombreJornada()).append("</div></center></body></html>");
                jbtMateria.setText(sb.toString());
                jbtMateria.setIconTextGap(1);
                jbtMateria.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
                jbtMateria.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
                jbtMateria.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                jbtMateria.setForeground(Color.WHITE);
                jbtMateria.setFont((new FuncionesAuxiliar()).establecerFont(3));
                jbtMateria.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        try {
                            // The wait cursor is shown while the template loads and is set back to
                            // the default at the end of the block.
                            jfrParent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                            // Las destrezas se cargan una sola vez por PCA
                            if (null == pca.getListaDestrezas()) {
                                // The result is stored on the captured Pca, so later clicks reuse
                                // it; a null result leaves the check true and repeats the query on
                                // the next click.
                                pca.setListaDestrezas(destrezaPcaDao.obtenerDestrezasPcaPorIdMateriaNemonicoNivel(pca.getIdMateria(),pca.getNemonicoNivelEducativo()));
                            }
                            // Created on first use and kept on the main window for all later
                            // selections.
                            if (null == jfrParent.vistaPcaPlantilla) {
                                jfrParent.vistaPcaPlantilla = new VistaPcaPlantilla();
                            }
                            // The previous record's contents are cleared before
                            // iniciarPcaPlantilla refills the view; revalidate and repaint make
                            // Swing lay out and redraw the new children.
                            jfrParent.vistaPcaPlantilla.removeAll();
                            jfrParent.vistaPcaPlantilla.iniciarPcaPlantilla(jfrParent, pca);
                            jfrParent.vistaPcaPlantilla.revalidate();
                            jfrParent.vistaPcaPlantilla.repaint();
                            // Index 6 selects the PCA template view.
                            jfrParent.setIndiceVentana(6);
                            jfrParent.setInstitucion(pca.getNombreInstitucion());
                            jfrParent.setMateria(pca.getNombreMateria());
                            jfrParent.setParalelo(pca.getNombreCurso());
                            // Passes the regime, a space, the start year, a dash and the end year
                            // to UtilAplicacion.concatena for the header.
                            jfrParent.setRegimenAnioLectivo(UtilAplicacion.concatena(pca.getRegimen(), " ", pca.getAnioLectivoInicio(), "-", pca.getAnioLectivoFin()));
                            jfrParent.formarTrabajo();
                            jfrParent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                        } catch (Exception ex) {
                            // Failures are only logged, and the steps after the failing one do not
                            // run.
                            Logger.getLogger(ControladorPCA.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        
                    }
                });
                jfrParent.pnlListaMateria.add(jbtMateria);
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

}
