/*
 * Part of the local stand-in for the shop's REST backend (see LocalServer): draws the small PNG
 * the seed gives one delivery boy as his avatar.
 */
package localserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Avatars {

    private Avatars() {
    }

    /** A 64x64 disc of the given RGB colour on white. */
    static byte[] png(int rgb) {
        int size = 64;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int dx = x - size / 2;
                int dy = y - size / 2;
                image.setRGB(x, y, dx * dx + dy * dy < (size / 2) * (size / 2) ? rgb : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
