/*
 * Checks that Imagen.imageToArray shrinks a wide JPEG to 640 pixels across with its ratio kept,
 * leaves a smaller one at its size, and throws IOException on a file that is not an image.
 */
package jalralio.sutil;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImagenTest {

    private BufferedImage escalar(int w, int h) throws IOException {
        File f = File.createTempFile("img", ".jpg");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
        // Decodes the returned bytes so the tests can read the resulting size.
        return ImageIO.read(new ByteArrayInputStream(Imagen.imageToArray(f, 640)));
    }

    @Test
    public void reduceLaGrandeYConservaLaChica() throws IOException {
        BufferedImage g = escalar(1280, 800), c = escalar(200, 300);
        // 1280x800 halved to 640 across gives 640x400.
        assertEquals(640, g.getWidth());
        assertEquals(400, g.getHeight());
        assertEquals(200, c.getWidth());
        assertEquals(300, c.getHeight());
    }

    @Test(expected = IOException.class)
    public void rechazaUnArchivoQueNoEsImagen() throws IOException {
        File f = File.createTempFile("txt", ".png");
        f.deleteOnExit();
        // Text under a .png name, so the rejection has to come from the content.
        Files.writeString(f.toPath(), "no es una imagen");
        Imagen.imageToArray(f, 640);
    }
}
