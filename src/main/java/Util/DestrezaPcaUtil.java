/*
 * Wraps one PCA skill for display. The constructor renders a colored mnemonic followed by the
 * detail text as read-only HTML in a JEditorPane, and derives the skill type from a one-letter
 * code. Equality and hashing combine the id, the type and the editor pane.
 */
package Util;

import Enumeradores.TipoDestrezaPca;

import java.util.Objects;

import javax.swing.JEditorPane;

/**
 * Clase que modela un objeto de destreza para ser mostrado en interfaz
 */
public class DestrezaPcaUtil {

    public DestrezaPcaUtil(Integer id, String color, String nemonico, String detalle, String tipo) {
        // Only the code "I" sets IMPRESCINDIBLE. Any other value, including null, keeps the
        // OPCIONAL default, because the field initializer runs before this constructor body.
        if (Constantes.DESTREZA_IMPRESCINDIBLE.equals(tipo)) {
            this.tipo = TipoDestrezaPca.IMPRESCINDIBLE;
        }
        this.id = id;
        jepDetalle = new JEditorPane();
        StringBuilder sb = new StringBuilder();
        // The color is written right after '#', so it must be bare hex digits. For color "FF0000"
        // and mnemonic "D1", the markup starts with <span style="color:#FF0000">D1</span>, and the
        // detail text follows unstyled.
        sb.append("<html><span style=\"color:#");
        sb.append(color);
        sb.append("\">");
        sb.append(nemonico);
        sb.append("</span>");
        sb.append(detalle);
        sb.append("</html>");
        // The content type is set before setText so the string is parsed as HTML rather than shown
        // as raw tags.
        jepDetalle.setContentType("text/html");
        jepDetalle.setText(sb.toString());
        jepDetalle.setEditable(false);
    }

    private Integer id;
    private TipoDestrezaPca tipo = TipoDestrezaPca.OPCIONAL;
    /**
     * Transient, so Java serialization skips it and a deserialized object has a null pane.
     */
    private transient JEditorPane jepDetalle;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public JEditorPane getJepDetalle() {
        return jepDetalle;
    }

    public void setJepDetalle(JEditorPane jepDetalle) {
        this.jepDetalle = jepDetalle;
    }

    public TipoDestrezaPca getTipo() {
        return tipo;
    }

    public void setTipo(TipoDestrezaPca tipo) {
        this.tipo = tipo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        
        DestrezaPcaUtil other = (DestrezaPcaUtil) obj;
        return (
            Objects.equals(other.id, this.id)
            && other.tipo.equals(this.tipo)
            && other.jepDetalle.equals(this.jepDetalle)
        );
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((tipo == null) ? 0 : tipo.hashCode());
        result = prime * result + ((jepDetalle == null) ? 0 : jepDetalle.hashCode());
        return result;
    }

}
