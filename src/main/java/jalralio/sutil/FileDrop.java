/*
 * Makes a component a drop target for lists of files and hands each dropped list to a Listener.
 * While a drag is over the component, dragBorder replaces its border, and the old border is
 * restored on exit or drop. A failed transfer is reported to log, if one is given, and completed
 * as unsuccessful. With recursive set, each child that exists at construction gets its own
 * FileDrop, and the Listener receives the child as the target.
 */
package jalralio.sutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Recibe archivos arrastrados y soltados sobre un componente y los entrega al Listener
 */
public class FileDrop {

    /**
     * Border in place before dragEnter replaced it. Each FileDrop, including each recursive child,
     * keeps its own.
     */
    private Border normal;

    /**
     * @param log recibe una línea si falla la lectura (puede ser null)
     * @param c componente que recibe los archivos
     * @param dragBorder borde mostrado mientras se arrastra sobre el componente (puede ser null)
     * @param recursive registra también los componentes hijos
     * @param l recibe los archivos soltados
     */
    public FileDrop(final PrintStream log, final Component c, final Border dragBorder, boolean recursive, final Listener l) {
        // Constructing a DropTarget with the component attaches it as that component's drop
        // target, so no other call is needed.
        new DropTarget(c, new DropTargetAdapter() {
            @Override
            public void dragEnter(DropTargetDragEvent e) {
                if (dragBorder != null && c instanceof JComponent) {
                    normal = ((JComponent) c).getBorder();
                    ((JComponent) c).setBorder(dragBorder);
                }
            }

            @Override
            public void dragExit(DropTargetEvent e) {
                if (dragBorder != null && c instanceof JComponent) {
                    ((JComponent) c).setBorder(normal);
                }
            }

            public void drop(DropTargetDropEvent e) {
                // A drop ends the drag without a dragExit event, so this call is what puts the
                // normal border back.
                dragExit(e);
                try {
                    // The drop must be accepted before getTransferData is read. A transfer in
                    // another flavor or an I/O error throws and ends in the catch.
                    e.acceptDrop(DnDConstants.ACTION_COPY);
                    List<?> archivos = (List<?>) e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                    // c is the component this FileDrop was built for, which for a recursive child
                    // is the child itself.
                    l.filesDropped(archivos.toArray(new File[0]), c);
                    e.dropComplete(true);
                } catch (Exception ex) {
                    if (log != null) {
                        log.println("FileDrop: " + ex);
                    }
                    e.dropComplete(false);
                }
            }
        });
        // Children added to the container later get no drop target.
        if (recursive && c instanceof Container) {
            for (Component hijo : ((Container) c).getComponents()) {
                new FileDrop(log, hijo, dragBorder, true, l);
            }
        }
    }

    public interface Listener {

        void filesDropped(File[] files, Component c);
    }
}
