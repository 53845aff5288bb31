/*
 * Accepts every directory so a file chooser can still browse into it, and accepts a file only when
 * the text after its last dot equals one of the given extensions, ignoring case.
 */
package jalralio.sutil;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro de archivos por extensión, sin distinguir mayúsculas; acepta los directorios
 */
public class ExtensionFileFilter extends FileFilter {

    private final String descripcion;
    private final String[] extensiones;

    public ExtensionFileFilter(String descripcion, String[] extensiones) {
        this.descripcion = descripcion;
        this.extensiones = extensiones;
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        int punto = f.getName().lastIndexOf('.');
        for (String e : extensiones) {
            // Extensions are compared without their dot. With {"png"}, "foto.PNG" and "a.tar.png"
            // pass. "LEEME" has punto -1 and never matches. An extension given as ".png" would
            // never match.
            if (punto >= 0 && e.equalsIgnoreCase(f.getName().substring(punto + 1))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return descripcion;
    }
}
