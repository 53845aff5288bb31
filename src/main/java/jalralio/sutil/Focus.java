/*
 * Helpers to call from a FocusListener: the focused component turns pale yellow, and on losing
 * focus it turns white, whatever its earlier background.
 */
package jalralio.sutil;

import java.awt.Color;
import java.awt.event.FocusEvent;

/**
 * Marca con fondo amarillo claro el componente que tiene el foco
 */
public class Focus {

    public static void gainFocus(FocusEvent e) {
        e.getComponent().setBackground(new Color(255, 255, 204));
    }

    public static void looseFocus(FocusEvent e) {
        e.getComponent().setBackground(Color.WHITE);
    }
}
