import java.awt.Font;
import java.awt.Graphics;

/**
 * Drawing of formulas for the numeric panel and the legend of the 3D view.
 */
public final class MaestroG {

     /**
      * Draws on one line, from the baseline (x, y) in g's colour, a, then sub as a subscript, then
      * b, then sup as a superscript, then c; the main text in the current font at size points.
      */
     public static void subsupspecial2(String a, String sub, String b, String sup, String c,
                                       Graphics g, int size, int x, int y) {
          Font font = g.getFont();
          // The float cast matters, because deriveFont with an int argument sets the style, not
          // the size.
          g.setFont(font.deriveFont((float) size));
          STR.displayString(a + "*subscript*" + sub + "*end-subscript*" + b
                            + "*superscript*" + sup + "*end-superscript*" + c, g, x, y);
          // STR restores only the font it found, which is the resized one, so the caller's font
          // comes back here.
          g.setFont(font);
     } // end subsupspecial2
} // end MaestroG
