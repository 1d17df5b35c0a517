// Part of the stand-in server: the "QR code" image is a PNG pattern drawn from the user's phone (not a scannable code).
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

class QrImage {

    static byte[] png(String text) throws IOException {
        String bits = StubServer.md5(text) + StubServer.md5(text + "#");
        BufferedImage image = new BufferedImage(168, 168, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 168; y++) {
            for (int x = 0; x < 168; x++) {
                int cell = (y / 21) * 8 + x / 21;
                boolean dark = ((Character.digit(bits.charAt(cell % bits.length()), 16) >> (cell % 4)) & 1) == 1;
                image.setRGB(x, y, dark ? Color.BLACK.getRGB() : Color.WHITE.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
