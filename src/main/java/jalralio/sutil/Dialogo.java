/*
 * Binds Escape, whenever the dialog's window has focus, to setVisible(false), which hides the
 * dialog but keeps it for reuse instead of disposing it.
 */
package jalralio.sutil;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Utilerías para diálogos
 */
public class Dialogo {

    /**
     * La tecla Escape oculta el diálogo
     */
    public static void addEscapeListener(final JDialog d) {
        d.getRootPane().registerKeyboardAction(e -> d.setVisible(false),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
}
