/*
 * Navigation bar for a Paginado. The first and last buttons call setPagina(1) and ultimaPagina.
 * The previous and next buttons, and the PageUp and PageDown keys on the given components, all
 * send the PGUP or PGDN command to the paginado's actionPerformed. The panel listens to the
 * paginado's property changes and rewrites the page label whenever the page or the page count
 * changes.
 */
package jalralio.smodulos.comp;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import jalralio.smodulos.util.Paginado;

/**
 * Botones de primera, anterior, siguiente y última página y la etiqueta "n de m" de un Paginado.
 * En los componentes dados (la tabla y su scroll) RePág y AvPág cambian de página.
 */
public class JPagePanel extends JPanel implements PropertyChangeListener {

    private final Paginado paginado;

    public JPagePanel(Paginado paginado, JComponent[] comps) {
        this.paginado = paginado;
        initComponents();
        paginado.addPropertyChangeListener(this);
        for (JComponent c : comps) {
            teclas(c, KeyEvent.VK_PAGE_UP, "PGUP");
            teclas(c, KeyEvent.VK_PAGE_DOWN, "PGDN");
        }
        // A null event refreshes the label unconditionally, so it shows the current state before
        // any change is fired.
        propertyChange(null);
    }

    /**
     * La tecla manda el comando al paginado, en lugar de desplazar el componente
     */
    private void teclas(JComponent c, int tecla, final String comando) {
        // Binding in both the focused and the ancestor input maps makes the key work whether focus
        // is on the component or on a child of it. The binding replaces whatever action that
        // keystroke had in these maps.
        c.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(tecla, 0), comando);
        c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(tecla, 0), comando);
        c.getActionMap().put(comando, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // The paginado ignores PGUP on page 1 and PGDN on the last page, so at the ends
                // the key does nothing.
                paginado.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, comando));
            }
        });
    }

    /**
     * Muestra la página actual de las que hay
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt == null || "pagina".equals(evt.getPropertyName()) || "maxPag".equals(evt.getPropertyName())) {
            // Page 3 of 7 shows "3 de 7".
            lPagina.setText(paginado.getPagina() + " de " + paginado.getMaxPag());
        }
    }

    private void initComponents() {
        bPrimera = new javax.swing.JButton("<<");
        bAnterior = new javax.swing.JButton("<");
        lPagina = new javax.swing.JLabel();
        bSiguiente = new javax.swing.JButton(">");
        bUltima = new javax.swing.JButton(">>");

        setOpaque(false);
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));
        bPrimera.addActionListener(evt -> paginado.setPagina(1));
        // This command string sends the button down the same path in Paginado.actionPerformed as
        // the PageUp key.
        bAnterior.setActionCommand("PGUP");
        bAnterior.addActionListener(paginado);
        bSiguiente.setActionCommand("PGDN");
        bSiguiente.addActionListener(paginado);
        bUltima.addActionListener(evt -> paginado.ultimaPagina());
        // Los botones no toman el foco: la tabla lo conserva para RePág y AvPág
        for (JComponent c : new JComponent[]{bPrimera, bAnterior, lPagina, bSiguiente, bUltima}) {
            c.setFont(new java.awt.Font("Lucida Sans", 1, 12));
            c.setFocusable(false);
            add(c);
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JButton bAnterior;
    private javax.swing.JButton bPrimera;
    private javax.swing.JButton bSiguiente;
    private javax.swing.JButton bUltima;
    private javax.swing.JLabel lPagina;
    // End of variables declaration
}
