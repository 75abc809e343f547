/*
 * Builds a grade grid with a frozen column of student names: one table holds the names and a
 * second holds the quantitative grade columns, and both share one scroll pane with the names in
 * its row header. The constructor first reads every student's name from the list and records the
 * longest name length for the name table's renderer. It then asks the DAO for the school period's
 * evaluation elements and builds a grouped header from them: elements with children become column
 * groups, and childless ones become single tall columns. Row i of each table belongs to element i
 * of the same list, and selecting a name row mirrors that row into the grade table.
 */
package Vistas.model;

import Enumeradores.NivelEnum;

import Formatos.FormatoTablaDatos;
import Formatos.FormatoTablaFija;

import Modelos.Dao.ModeloDao;
import Modelos.Dao.ModeloDaoImpl;
import Modelos.Entidades.Instructor;
import Modelos.Entidades.Modelo;

import Util.Constantes;

import Vistas.PanelObservacion;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;

import io.github.qualtagh.swing.table.model.IModelFieldGroup;
import io.github.qualtagh.swing.table.model.ModelData;
import io.github.qualtagh.swing.table.model.ModelField;
import io.github.qualtagh.swing.table.model.ModelFieldGroup;
import io.github.qualtagh.swing.table.model.ModelRow;
import io.github.qualtagh.swing.table.view.JBroTable;

import vo.CalificacionVO;

/**
 * Extends JFrame, yet the constructor adds nothing to the frame itself; the assembled view is read
 * through getScroll.
 */
public class CalificacionTableJbroModel extends JFrame {

	/**
	 * Length in characters of the longest student name in the list; it is 0 when the list is empty
	 * or every name is null, and it sizes the name table's renderer.
	 */
	int nombreMasLargo;

	JBroTable tablaFija;
	JBroTable tablaNotas;

	JScrollPane scroll;
	PanelObservacion panelObservacion = new PanelObservacion();

	/**
	 * Each listarPorIdPadre call returns the elements under one parent id; the constructor makes
	 * one call for the period and one more for each top element it keeps.
	 */
	ModeloDao modeloDao = new ModeloDaoImpl();

	JButton jbtExportarExcel = new JButton();
	
	/**
	 * The list, the instructor and the instructor's level nemonic must all be non-null, since the
	 * level is compared with equals.
	 */
	public CalificacionTableJbroModel(List<CalificacionVO> listaCalificaciones, Instructor instructor) {

		// Header for the name table: a LISTADO group with a single ESTUDIANTES column stretched
		// over three header rows, so getBottomFields yields exactly one field.
		final IModelFieldGroup[] cabeceraNombres = { 
					new ModelFieldGroup("estudiantes", "LISTADO").withChild(
							new ModelField("nombres", "ESTUDIANTES").withRowspan(3)) 
				};
		final ModelField[] fieldsNombres = ModelFieldGroup.getBottomFields(cabeceraNombres);

		// One row per student in list order; the grade table gets an array of the same length, so
		// row i in both tables is the same student.
		final ModelRow[] rowsNombres = new ModelRow[listaCalificaciones.size()];

		for (int i = 0; i < listaCalificaciones.size(); i++) {

			rowsNombres[i] = new ModelRow(fieldsNombres.length);

			CalificacionVO estudiante = listaCalificaciones.get(i);

			// Null names count as length 0; with names of 8 and 11 characters, nombreMasLargo ends
			// at 11.
			int inicialNombreMasLargo = (estudiante.getNombreApellidoEstudiante() != null)
					? estudiante.getNombreApellidoEstudiante().length()
					: 0;

			if (inicialNombreMasLargo > nombreMasLargo)
				nombreMasLargo = inicialNombreMasLargo;

			// Puts the full name in every column of the row; with the single field above, that is
			// one value per row.
			for (int j = 0; j < fieldsNombres.length; j++)
				rowsNombres[i].setValue(j, estudiante.getNombreApellidoEstudiante());

		}

		ModelData dataNombres = new ModelData(cabeceraNombres);

		dataNombres.setRows(rowsNombres);

		// JTable calls valueChanged whenever this table's row selection changes; after the default
		// handling, the new row is pushed to the grade table.
		tablaFija = new JBroTable(dataNombres) {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				super.valueChanged(e);

				checkSelection(true);
			}
		};

		// Created only after the loop, so the renderer receives the final maximum name length
		// rather than a partial one.
		tablaFija.setDefaultRenderer(Object.class, new FormatoTablaFija(tablaFija, nombreMasLargo));

		// Root header group; every grade column built below ends up beneath it.
		ModelFieldGroup agrupacion = new ModelFieldGroup("_head", "MODELO QUIMESTRAL");

		// Top-level header elements are the ones whose parent is the current school period.
		List<Modelo> listaEncabezado = modeloDao.listarPorIdPadre(Constantes.PERIODO_LECTIVO);

		// For the elementary and middle basic levels, only quantitative elements with superior
		// equal to 0 are shown; every other level shows all quantitative elements. The two loops
		// are otherwise identical, so a change to column building has to be made in both.
		if (instructor.getNemTipoNivel().equals(NivelEnum.BASICA_ELEMENTAL.getNemonico())
				|| instructor.getNemTipoNivel().equals(NivelEnum.BASICA_MEDIA.getNemonico())) {

			for (Modelo quim : listaEncabezado) {

				// cuantitativa and superior are unboxed with intValue, so a null in either field
				// raises a NullPointerException.
				if (quim.getCuantitativa().intValue() == 1 && quim.getSuperior().intValue() == 0) {

					List<Modelo> listaSub = modeloDao.listarPorIdPadre(quim.getId());

					// An element with children becomes a header group holding one column of
					// default width 60 for each child whose cuantitativa is 1; other children are
					// left out.
					if (listaSub.size() > 0) {

						// The HTML wrapper centres the label; group titles are upper-cased, while
						// child labels keep their case.
						ModelFieldGroup agrupacionQuimestre = new ModelFieldGroup(quim.getNemonicoElemento(),
								"<html><div align='center'>" + quim.getNombreElemento().toUpperCase() + "</div></html>");

						for (Modelo sub : listaSub) {

							if (sub.getCuantitativa().intValue() == 1) {

								agrupacionQuimestre.withChild(new ModelField(sub.getNemonicoElemento(),
										"<html><div align='center'>" + sub.getNombreElemento() + "</div></html>")
												.withDefaultWidth(60));
							}
						}

						agrupacion.withChild(agrupacionQuimestre);

					} else {

						// A childless element becomes one column of default width 100, stretched
						// over three header rows instead of one.
						agrupacion.withChild(
								new ModelField(quim.getNemonicoElemento(),
										"<html><div align='center'>" + quim.getNombreElemento().toUpperCase()
												+ "</div></html>")
														.withRowspan(3).withDefaultWidth(100));
					}
				}
			}

		} else {

			for (Modelo quim : listaEncabezado) {

				// Same construction as above, filtered only on cuantitativa equal to 1.
				if (quim.getCuantitativa().intValue() == 1) {

					List<Modelo> listaSub = modeloDao.listarPorIdPadre(quim.getId());

					if (listaSub.size() > 0) {

						ModelFieldGroup agrupacionQuimestre = new ModelFieldGroup(quim.getNemonicoElemento(),
								"<html><div align='center'>" + quim.getNombreElemento().toUpperCase() + "</div></html>");

						for (Modelo sub : listaSub) {

							if (sub.getCuantitativa().intValue() == 1) {

								agrupacionQuimestre.withChild(new ModelField(sub.getNemonicoElemento(),
										"<html><div align='center'>" + sub.getNombreElemento() + "</div></html>")
												.withDefaultWidth(60));
							}
						}

						agrupacion.withChild(agrupacionQuimestre);

					} else {

						agrupacion.withChild(
								new ModelField(quim.getNemonicoElemento(),
										"<html><div align='center'>" + quim.getNombreElemento().toUpperCase()
												+ "</div></html>")
														.withRowspan(3).withDefaultWidth(100));
					}
				}
			}
		}

		IModelFieldGroup[] cabeceraNotas = { agrupacion };

		// Leaf columns in left-to-right header order; this array fixes the column order handed to
		// the data table and to the copy-paste adapter.
		final ModelField[] fields = ModelFieldGroup.getBottomFields(cabeceraNotas);

		// Sized to the student count but left with null entries here; the table built next
		// receives the grade list, fields and instructor alongside it.
		final ModelRow[] rowsNotas = new ModelRow[listaCalificaciones.size()];

		ModelData dataNotas = new ModelData(cabeceraNotas);

		dataNotas.setRows(rowsNotas);

		// Row i of this table is paired with row i of tablaFija, because both come from the same
		// list order.
		tablaNotas = new JBroTableData(dataNotas, listaCalificaciones, fields, instructor);

		// Every column edits through its own EditaCeldaTabla, which turns typed text such as 7,5
		// into the Double 7.5.
		for (int i = 0; i < tablaNotas.getColumnCount(); i++)
			tablaNotas.getColumnModel().getColumn(i).setCellEditor(new EditaCeldaTabla());

		// Permite copiar y pegar celdas solo habilitar para algunos
		new ExcelAdapter(tablaNotas, fields);

		// Column dragging is turned off so the visible column order stays equal to the fields
		// order.
		tablaNotas.getTableHeader().setReorderingAllowed(false);

		tablaNotas.updateUI();

		tablaNotas.setDefaultRenderer(Object.class, new FormatoTablaDatos(tablaNotas));

		// With auto-resize off, columns keep their default widths and the scroll pane scrolls
		// horizontally instead of squeezing them.
		tablaFija.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tablaNotas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Single selection leaves exactly one row index per table to mirror.
		tablaFija.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tablaNotas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		scroll = new JScrollPane(tablaNotas);

		// Placing the name table in the row-header viewport keeps it visible during horizontal
		// scrolling, while JScrollPane keeps its vertical position in step with the grade table.
		JViewport viewport = new JViewport();
		viewport.setView(tablaFija);
		// The viewport takes the table's preferred size, so the row header is wide enough for the
		// names.
		viewport.setPreferredSize(tablaFija.getPreferredSize());

		scroll.setRowHeaderView(viewport);
		// Shows the name table's header in the top-left corner, above the row header.
		scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, tablaFija.getTableHeader());

	}

	// Sincroniza la fila seleccionada entre la tabla fija y la de notas
	private void checkSelection(boolean isFixedTable) {

		// Rows are matched by index. Nothing changes when both tables already agree; otherwise the
		// table named by the flag hands its row to the other. With isFixedTable true, selecting
		// name row 4 selects grade row 4.
		int fixedSelectedIndex = tablaFija.getSelectedRow();

		int selectedIndex = tablaNotas.getSelectedRow();

		tablaNotas.getSelectedColumn();

		if (fixedSelectedIndex != selectedIndex) {

			if (isFixedTable)
				tablaNotas.setRowSelectionInterval(fixedSelectedIndex, fixedSelectedIndex);

			else
				tablaFija.setRowSelectionInterval(selectedIndex, selectedIndex);
		}
	}

	/**
	 * Builds a fresh popup menu and attaches that same instance to both tables, replacing any menu
	 * set before; each call creates new items and listeners.
	 */
	public void poputTabla() {

		JPopupMenu popupMenu = new JPopupMenu();
		// Menu
		JMenuItem menuItem1 = new JMenuItem("Registrar Observación Supletorio", 
				new ImageIcon(getClass().getResource("/Imagenes/book.png")));

		JMenuItem menuItem2 = new JMenuItem("Registrar Nota Exámen Mejoramiento",
				new ImageIcon(getClass().getResource("/Imagenes/calculo.png")));

		menuItem1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {

				// UIManager.put changes the application-wide default, so every option pane created
				// afterwards gets this background, not only this dialog.
				UIManager.put("OptionPane.background", Color.BLUE);
				
				JTextArea jta = new JTextArea(6, 35);
				// The dialog is modal, so the text area is read only after the user closes it.
				JOptionPane.showMessageDialog(null, new JScrollPane(jta), "Ingresar una observación del Examen",
						JOptionPane.WARNING_MESSAGE);
				jta.getText();
				
			}
		});

		menuItem2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {

				UIManager.put("OptionPane.background", JOptionPane.INFORMATION_MESSAGE);
				
				JTextArea jta = new JTextArea(6, 35);
				// Modal like the first item's dialog, so the text is read only once it has been
				// closed.
				JOptionPane.showMessageDialog(null, new JScrollPane(jta), "Ingresar una observación del Examen",
						JOptionPane.WARNING_MESSAGE);
				String nota = jta.getText();
				
				// Prints the entered text to standard output; nothing else is done with it here.
				System.out.println("nota..............:"+nota);
			}
		});
		
		popupMenu.add(menuItem1);
		popupMenu.add(menuItem2);
		// Agregar a la tabla
		tablaNotas.setComponentPopupMenu(popupMenu);
		tablaFija.setComponentPopupMenu(popupMenu);

	}

	public int getNombreMasLargo() {
		return nombreMasLargo;
	}

	public void setNombreMasLargo(int nombreMasLargo) {
		this.nombreMasLargo = nombreMasLargo;
	}

	public JBroTable getTablaFija() {
		return tablaFija;
	}

	/**
	 * Only swaps the field; the scroll pane and row-header viewport built in the constructor keep
	 * the previous table.
	 */
	public void setTablaFija(JBroTable tablaFija) {
		this.tablaFija = tablaFija;
	}

	public JBroTable getTablaNotas() {
		return tablaNotas;
	}

	/**
	 * Only swaps the field; the scroll pane built in the constructor still shows the previous
	 * grade table.
	 */
	public void setTablaNotas(JBroTable tablaNotas) {
		this.tablaNotas = tablaNotas;
	}

	/**
	 * Returns the assembled view, with the grade table in the main viewport and the names in the
	 * row header.
	 */
	public JScrollPane getScroll() {
		return scroll;
	}

	/**
	 * Replacing the pane does not move either table into it.
	 */
	public void setScroll(JScrollPane scroll) {
		this.scroll = scroll;
	}

}
