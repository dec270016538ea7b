import java.awt.Font;
import java.awt.Graphics;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws text that carries the markers *italicize*, *subscript* and *superscript*, each closed by
 * its *end-...* twin.
 */
public final class STR {

     /**
      * Group 1 is present only on the closing form; group 2 names the marker.
      */
     private static final Pattern MARKER =
          Pattern.compile("\\*(end-)?(italicize|subscript|superscript)\\*");

     /**
      * Draws s from the baseline (x, y) in g's font and colour, without the markers, and returns
      * the x at which the next character would start. g's font is left as it was found.
      */
     public static int displayString(String s, Graphics g, int x, int y) {
          Font font = g.getFont();
          boolean italic = false;
          String script = "";
          Matcher m = MARKER.matcher(s);
          int start = 0;
          while (true) {
               boolean found = m.find();
               String text = s.substring(start, found ? m.start() : s.length());
               // Adjacent markers leave empty runs, which draw nothing and add no width.
               if (!text.isEmpty()) {
                    Font f = italic ? font.deriveFont(font.getStyle() | Font.ITALIC) : font;
                    int shift = 0;
                    if (!script.isEmpty()) {
                         // Derived from f so italic stays; sized from the base font, so 16 pt text
                         // gets 11.2 pt scripts.
                         f = f.deriveFont(font.getSize2D()*0.7f);
                         // At 16 pt a subscript drops 4 px and a superscript rises 6 px (32/5,
                         // integer division).
                         shift = script.equals("subscript") ? font.getSize()/4 : -font.getSize()*2/5;
                    }
                    g.setFont(f);
                    g.drawString(text, x, y + shift);
                    // Advances with the metrics of the font just set, so a script moves x by its
                    // smaller width.
                    x += g.getFontMetrics().stringWidth(text);
               }
               if (!found) break;
               boolean on = m.group(1) == null;
               if (m.group(2).equals("italicize")) italic = on;
               else script = on ? m.group(2) : "";
               start = m.end();
          }
          g.setFont(font);
          return x;
     } // end displayString
} // end STR
