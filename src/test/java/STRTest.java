/*
 * Checks STR.displayString in three ways: by the x it returns, by the font it leaves on the
 * Graphics, and by comparing the pixels of marked-up text against Graphics.drawString on equal 200
 * by 40 images.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

/**
 * The marked-up text of the instructions screen.
 */
public class STRTest {

     private final Font font = new Font("Serif", Font.PLAIN, 16);

     @Test
     public void plainTextIsDrawnAsItIsAndAdvancesByItsWidth() {
          String s = "Wave frequency \u03B8";
          Graphics g = image().getGraphics();
          g.setFont(font);
          // With no markers, the whole string is one run in the unchanged font, so the result is
          // the start x plus one stringWidth.
          assertEquals(10 + g.getFontMetrics().stringWidth(s), STR.displayString(s, g, 10, 30));
          // assertSame holds because displayString puts back the very Font object it found.
          assertSame(font, g.getFont());
          assertArrayEquals(drawn(s, true), drawn(s, false));
     }

     @Test
     public void markersTakeNoWidthAndSetItalicAndSubscript() {
          Graphics g = image().getGraphics();
          g.setFont(font);
          FontMetrics fm = g.getFontMetrics();
          // An empty italic span draws nothing and adds no width, so only E counts.
          assertEquals(fm.stringWidth("E"), STR.displayString("*italicize**end-italicize*E", g, 0, 30));
          // For a plain font, deriving with ITALIC gives the same style that displayString
          // derives.
          assertEquals(g.getFontMetrics(font.deriveFont(Font.ITALIC)).stringWidth("\u03B7"),
                       STR.displayString("*italicize*\u03B7*end-italicize*", g, 0, 30));
          // The subscript digit is measured at 0.7 of the size, so the total falls short of both
          // characters at full size.
          assertTrue(STR.displayString("\u03BC*subscript*0*end-subscript*", g, 0, 30) < fm.stringWidth("\u03BC0"));
          assertSame(font, g.getFont());
          // Different pixels show that the runs render differently, not only that their widths
          // differ.
          assertFalse(Arrays.equals(drawn("\u03B7", false), drawn("*italicize*\u03B7*end-italicize*", true)));
          assertFalse(Arrays.equals(drawn("\u03BC0", false), drawn("\u03BC*subscript*0*end-subscript*", true)));
     }

     private static BufferedImage image() {
          return new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
     }

     /** The pixels of s drawn by STR, or by Graphics.drawString, from the baseline (10, 30). */
     private int[] drawn(String s, boolean markedUp) {
          BufferedImage image = image();
          Graphics g = image.getGraphics();
          g.setFont(font);
          if (markedUp) STR.displayString(s, g, 10, 30); else g.drawString(s, 10, 30);
          // The whole image is read into a new array with a row stride of 200.
          return image.getRGB(0, 0, 200, 40, null, 0, 200);
     }
} // end STRTest
