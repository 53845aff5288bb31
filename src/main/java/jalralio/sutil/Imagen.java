/*
 * Reads an image file and shrinks it so that its longer side is at most max, keeping the aspect
 * ratio. It then repaints it into an ARGB buffer and returns it encoded as PNG bytes. ImageIO.read
 * returns null for an unreadable format, and that case is turned into an IOException.
 */
package jalralio.sutil;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Utilerías de imágenes
 */
public class Imagen {

    /**
     * Lee un archivo de imagen, reduce su lado mayor a max (conserva la proporción; una imagen
     * menor conserva su tamaño) y la regresa codificada en PNG
     *
     * @throws IOException si el archivo no se puede leer o no es una imagen
     */
    public static byte[] imageToArray(File f, int max) throws IOException {
        BufferedImage img = ImageIO.read(f);
        if (img == null) {
            throw new IOException("El archivo no es una imagen: " + f);
        }
        // Scale is capped at 1, so images are never enlarged. For 900x300 with max 640: escala =
        // 640/900 ≈ 0.711, w = 640, h = round(213.3) = 213. For 200x100 the size is unchanged.
        double escala = Math.min(1.0, (double) max / Math.max(img.getWidth(), img.getHeight()));
        // The floor of 1 keeps a thin side from rounding to zero. For 1000x1 with max 100, h would
        // round to 0 and becomes 1.
        int w = Math.max(1, (int) Math.round(img.getWidth() * escala));
        int h = Math.max(1, (int) Math.round(img.getHeight() * escala));
        // ARGB keeps any transparency of the source, which PNG can store.
        BufferedImage res = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        res.createGraphics().drawImage(img.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(res, "png", out);
        return out.toByteArray();
    }
}
