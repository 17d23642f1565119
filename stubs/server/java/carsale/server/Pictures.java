// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

/** PNG pictures drawn with java.awt (headless): captcha codes and the seed's solid-colour photos. */
final class Pictures {

    /** Letters and digits that can't be mistaken for each other (no 0/O, 1/I/L). */
    static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Pictures() {
    }

    static String randomCode(Random random, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        return sb.toString();
    }

    /** The code in tilted letters over noise lines, 120 x 40. */
    static byte[] captcha(String code, Random random) {
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(240, 244, 248));
            g.fillRect(0, 0, 120, 40);
            g.setStroke(new BasicStroke(1.2f));
            for (int i = 0; i < 6; i++) {
                g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
                g.drawLine(random.nextInt(120), random.nextInt(40), random.nextInt(120), random.nextInt(40));
            }
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
            for (int i = 0; i < code.length(); i++) {
                Graphics2D c = (Graphics2D) g.create();
                c.translate(12 + i * 26, 30);
                c.rotate((random.nextDouble() - 0.5) * 0.5);
                c.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
                c.drawString(String.valueOf(code.charAt(i)), 0, 0);
                c.dispose();
            }
        } finally {
            g.dispose();
        }
        return png(img);
    }

    /** A solid-colour picture with a label in the middle. */
    static byte[] solid(String hexColor, String label, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            Color color = Color.decode(hexColor);
            g.setColor(color);
            g.fillRect(0, 0, width, height);
            if (label != null && !label.isEmpty()) {
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                int luminance = (color.getRed() * 299 + color.getGreen() * 587 + color.getBlue() * 114) / 1000;
                g.setColor(luminance > 140 ? Color.DARK_GRAY : Color.WHITE);
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, height / 10)));
                int w = g.getFontMetrics().stringWidth(label);
                g.drawString(label, (width - w) / 2, height / 2 + g.getFontMetrics().getAscent() / 3);
            }
        } finally {
            g.dispose();
        }
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
