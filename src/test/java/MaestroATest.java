/*
 * Checks MaestroA.rounder through String.valueOf, so both the printed digits and the sign of a
 * zero result are compared.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MaestroATest {

     @Test
     public void rounderKeepsThePlacesTheLabelsPrint() {
          assertEquals("10.0", String.valueOf(MaestroA.rounder(10.0, 2)));
          assertEquals("10.25", String.valueOf(MaestroA.rounder(10.2504, 3)));
          assertEquals("376.991", String.valueOf(MaestroA.rounder(376.9911, 3)));
          assertEquals("-0.018757", String.valueOf(MaestroA.rounder(-0.0187566, 6)));
          // -1e-12 at six places scales to 1e-6, floors to 0, and must print 0.0 rather than -0.0.
          assertEquals("0.0", String.valueOf(MaestroA.rounder(-1e-12, 6)));
     }
} // end MaestroATest
