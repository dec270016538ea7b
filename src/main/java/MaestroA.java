/**
 * Number formatting for the labels and the numeric panel.
 */
public final class MaestroA {

     /**
      * The value rounded to the given number of decimals, halves away from zero; a value that
      * rounds to zero gives 0.0, and NaN and infinities pass through.
      */
     public static double rounder(double value, int places) {
          // Rounding the magnitude makes halves go away from zero: -2.5 at 0 places gives -3.
          double factor = Math.pow(10, places);
          double rounded = Math.floor(Math.abs(value)*factor + 0.5)/factor;
          // The rounded > 0 test returns 0.0, not -0.0, for a negative value that rounds to zero.
          return (value < 0 && rounded > 0) ? -rounded : rounded;
     } // end rounder
} // end MaestroA
