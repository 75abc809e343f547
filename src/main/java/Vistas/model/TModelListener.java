/*
 * Table model listener whose tableChanged throws UnsupportedOperationException for every event,
 * while ajuste reacts only when called directly.
 */
package Vistas.model;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class TModelListener implements TableModelListener {

  public void ajuste(TableModelEvent e) {
    // Only UPDATE events print a line; INSERT and DELETE events do nothing here.
    if (e.getType() == TableModelEvent.UPDATE) {
      System.out.println("getType........................................1");
    }
  }

  @Override
  public void tableChanged(TableModelEvent tme) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
