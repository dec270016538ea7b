/*
 * Runs the program end to end through a Vector window. Each test builds and shows a new window,
 * works its buttons and sliders inside event-thread tasks, then reads labels, fields of v.vc and
 * the numbers that v.pp draws. change runs an action and waits until v.vc paints. shown records
 * what v.pp's paintComponent draws and parses it into a map from names to numbers. k, e, h and cos
 * compare directions. Expected values are built from VectorCanvas.mu0 and epsilon0, so they follow
 * those constants.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The program's jobs, through the window as main builds it, driving its components on the event
 * thread and reading what they change.
 */
public class VectorTest {

     /**
      * sqrt(mu0/epsilon0) is the η expected when the relative permittivity is 1, and the ratio
      * |E|/|H| there.
      */
     private static final double ETA0 = Math.sqrt(VectorCanvas.mu0/VectorCanvas.epsilon0);
     private Vector v;

     @Before
     public void open() throws Exception {
          v = new Vector();
          // Sizing, showing and layout run on the event thread; close disposes the window there as
          // well.
          onEdt(() -> { v.setSize(926+20, 619+41); v.setVisible(true); v.setLayout(null); });
     }

     @After
     public void close() throws Exception {
          onEdt(() -> v.dispose());
     }

     @Test
     public void opensOnTheInstructionsScreen() throws Exception {
          // The empty task waits for events queued while the window was shown before visibility is
          // read.
          onEdt(() -> { });
          assertTrue(v.pp2.isVisible() && v.jclose.isVisible());
          assertFalse(v.vc.isVisible() || v.pp.isVisible() || v.jslider_ktheta.isVisible()
                      || v.jInstructions.isVisible());
     }

     @Test
     public void closeShowsTheSimulationAndInstructionsGoesBack() throws Exception {
          change(() -> v.jclose.doClick());
          assertTrue(v.vc.isVisible() && v.pp.isVisible() && v.jslider_ktheta.isVisible()
                     && v.jInstructions.isVisible());
          assertFalse(v.pp2.isVisible() || v.jclose.isVisible());
          // 500 is set on jslider_Emagnitude before Instructions is clicked, yet the next checks
          // expect 10 V/m, so going back to the instructions restores the starting magnitude.
          onEdt(() -> { v.jslider_Emagnitude.setValue(500); v.jInstructions.doClick(); });
          assertTrue(v.pp2.isVisible() && v.jclose.isVisible());
          assertFalse(v.vc.isVisible() || v.jslider_ktheta.isVisible());
          assertEquals(10, v.vc.E_magnitude, 1e-12);
          assertEquals("| E | = 10.0 [V/m]", v.jlab_Emag.getText());
          // The same check for H: after Field[1], 500 and Instructions, H is expected at 0.025 A/m
          // and the label names H.
          onEdt(() -> { v.jclose.doClick(); v.Field[1].doClick(); v.jslider_Emagnitude.setValue(500);
                        v.jInstructions.doClick(); });
          assertEquals(0.025, v.vc.H_magnitude, 1e-12);
          assertEquals("| H | = 0.025 [A/m]", v.jlab_Emag.getText());
     }

     @Test
     public void closingTheWindowEndsTheProgram() {
          // This checks only that v is registered among its own window listeners.
          assertTrue(Arrays.asList(v.getWindowListeners()).contains(v));
     }

     @Test
     public void frequencySlidersSetGigahertzThenMegahertzBelowOne() throws Exception {
          // 250 on jslider_myfrequency2 and 20 on jslider_myfrequency are expected to give 20.25
          // GHz, and |k| = 2π·20.25e9/c.
          change(() -> { v.jclose.doClick(); v.jslider_myfrequency2.setValue(250);
                         v.jslider_myfrequency.setValue(20); });
          assertEquals(20.25, v.vc.frequency, 1e-9);
          assertEquals("Frequency = 20.25 [GHz]", v.jlab_myfrequency.getText());
          assertEquals(2*Math.PI*20.25e9/lightVelocity(), shown().get("|k|"), 1e-5);
          // With the first slider at 0 and the second at 500, 0.5 GHz is expected to read as 500.0
          // MHz.
          onEdt(() -> { v.jslider_myfrequency.setValue(0); v.jslider_myfrequency2.setValue(500); });
          assertEquals(0.5, v.vc.frequency, 1e-9);
          assertEquals("Frequency = 500.0 [MHz]", v.jlab_myfrequency.getText());
     }

     @Test
     public void permittivitySliderSetsTheMediumAndKeepsTheEnteredField() throws Exception {
          change(() -> v.jclose.doClick());
          Map<String, Double> free = shown();
          // A value of 400 means εr = 4.0; since √4 = 2, η is expected to halve and |k| to double,
          // while |E| stays at the entered 10 V/m.
          change(() -> v.jslider_epsilon_r.setValue(400));
          assertEquals(" = 4.0", v.jlab_epsilon3.getText());
          Map<String, Double> p = shown();
          assertEquals(free.get("\u03B7")/2, p.get("\u03B7"), 1e-3);
          assertEquals(2*free.get("|k|"), p.get("|k|"), 1e-5);
          assertEquals(10, p.get("|E|"), 1e-9);
          // |E|/|H| must equal η within 0.01, whichever field is entered.
          assertEquals(p.get("\u03B7"), p.get("|E|")/p.get("|H|"), 0.01);
          // With H entered, the same slider still doubles |k| and leaves |H| at 0.025 A/m, so E is
          // the field that follows.
          change(() -> { v.Field[1].doClick(); v.jslider_epsilon_r.setValue(400); });
          p = shown();
          assertEquals(2*free.get("|k|"), p.get("|k|"), 1e-5);
          assertEquals(0.025, p.get("|H|"), 1e-9);
          assertEquals(p.get("\u03B7"), p.get("|E|")/p.get("|H|"), 0.01);
     }

     @Test
     public void thetaAndPhiSlidersSetTheDirectionOfK() throws Exception {
          // 900 on both sliders means θ = φ = 90 degrees; k = (sin θ cos φ, sin θ sin φ, cos θ)
          // then points along y, with cosine 1 against (0, 1, 0).
          change(() -> { v.jclose.doClick(); v.jslider_ktheta.setValue(900); v.jslider_kphi.setValue(900); });
          assertEquals("\u03B8 = 90.0\u00BA", v.jlab_theta.getText());
          assertEquals("\u03C6 = 90.0\u00BA", v.jlab_phi.getText());
          assertEquals(1, cos(k(), new double[] {0, 1, 0}), 1e-6);
     }

     @Test
     public void magnitudeSliderSetsTheEnteredFieldAndTheOtherFollows() throws Exception {
          change(() -> { v.jclose.doClick(); v.jslider_Emagnitude.setValue(250); });
          assertEquals("| E | = 25.0 [V/m]", v.jlab_Emag.getText());
          Map<String, Double> p = shown();
          assertEquals(25, p.get("|E|"), 1e-9);
          assertEquals(25/p.get("\u03B7"), p.get("|H|"), 1e-5);
          change(() -> { v.Field[1].doClick(); v.jslider_Emagnitude.setValue(400); });
          assertEquals("| H | = 0.1 [A/m]", v.jlab_Emag.getText());
          p = shown();
          assertEquals(0.1, p.get("|H|"), 1e-9);
          assertEquals(0.1*p.get("\u03B7"), p.get("|E|"), 1e-4);
     }

     @Test
     public void psiSliderTurnsTheFieldsAboutK() throws Exception {
          for (int field = 0; field < 2; field++) {
               // The loop index is copied because the lambda can capture only an effectively final
               // local.
               int selected = field;
               change(() -> { v.jclose.doClick(); v.Field[selected].doClick(); v.jslider_kphi.setValue(450); });
               double[] before = selected == 0 ? e() : h();
               // Clicking Field[selected] leaves jslider_Ephi at 0, so 600 turns the chosen field
               // by 60 degrees, and cos 60° = 0.5.
               change(() -> v.jslider_Ephi.setValue(600));
               double[] after = selected == 0 ? e() : h();
               assertEquals(0.5, cos(before, after), 1e-6);
               // After the turn, E, H and k must stay mutually perpendicular.
               assertEquals(0, cos(e(), k()), 1e-9);
               assertEquals(0, cos(h(), k()), 1e-9);
               assertEquals(0, cos(e(), h()), 1e-9);
          }
     }

     @Test
     public void selectEAndSelectHResetTheInputAndSwitchTheEnteredField() throws Exception {
          change(() -> { v.jclose.doClick(); v.jslider_ktheta.setValue(900); v.jslider_kphi.setValue(900);
                         v.jslider_Ephi.setValue(600); v.jslider_epsilon_r.setValue(400);
                         v.jslider_Emagnitude.setValue(500); });
          // Selecting H must put the five sliders back to 450, 0, 0, 100 and 100; with εr back at
          // 1, 0.025 A/m gives |E| = 0.025·ETA0.
          change(() -> v.Field[1].doClick());
          assertFalse(v.vc.enter_E);
          assertEquals(Arrays.asList(450, 0, 0, 100, 100),
                       Arrays.asList(v.jslider_ktheta.getValue(), v.jslider_kphi.getValue(),
                                     v.jslider_Ephi.getValue(), v.jslider_epsilon_r.getValue(),
                                     v.jslider_Emagnitude.getValue()));
          assertEquals("| H | = 0.025 [A/m]", v.jlab_Emag.getText());
          Map<String, Double> p = shown();
          assertEquals(0.025, p.get("|H|"), 1e-9);
          assertEquals(0.025*ETA0, p.get("|E|"), 1e-5);
          // The magnitude is set to 500 just before E is selected again, yet 10 V/m is expected,
          // so the selection resets the entry.
          change(() -> { v.jslider_Emagnitude.setValue(500); v.Field[0].doClick(); });
          assertTrue(v.vc.enter_E);
          assertEquals("| E | = 10.0 [V/m]", v.jlab_Emag.getText());
          assertEquals(10/ETA0, shown().get("|H|"), 1e-5);
     }

     @Test
     public void draggingTheCanvasTurnsTheView() throws Exception {
          change(() -> v.jclose.doClick());
          int[] before = canvasPixels();
          // The press and the drag move 100 pixels right and 50 down; the painted pixels are then
          // expected to differ.
          change(() -> {
               v.vc.dispatchEvent(new MouseEvent(v.vc, MouseEvent.MOUSE_PRESSED, 0,
                                                 InputEvent.BUTTON1_DOWN_MASK, 300, 300, 1, false));
               v.vc.dispatchEvent(new MouseEvent(v.vc, MouseEvent.MOUSE_DRAGGED, 0,
                                                 InputEvent.BUTTON1_DOWN_MASK, 400, 350, 0, false));
          });
          assertFalse(Arrays.equals(before, canvasPixels()));
          // A slow drag, one pixel per event, turns the view too.
          before = canvasPixels();
          change(() -> {
               // Eleven drags, one pixel apart from x 400 to 410, continue from where the last
               // drag ended.
               for (int x = 400; x <= 410; x++)
                    v.vc.dispatchEvent(new MouseEvent(v.vc, MouseEvent.MOUSE_DRAGGED, 0,
                                                      InputEvent.BUTTON1_DOWN_MASK, x, 350, 0, false));
          });
          assertFalse(Arrays.equals(before, canvasPixels()));
     }

     @Test
     public void panelShowsTheCurrentInput() throws Exception {
          // 600 and 300 mean θ = 60 and φ = 30 degrees.
          change(() -> { v.jclose.doClick(); v.jslider_ktheta.setValue(600); v.jslider_kphi.setValue(300); });
          // The canvas has worked out the new input; the panel must be drawn again after it.
          assertTrue(panelRepaintedWithin(2000));
          Map<String, Double> p = shown();
          // At 10 GHz with |E| = 10 V/m: kx = k·sin60·cos30 = 0.75k, Ex = -10·sin30 = -5, Ey =
          // 10·cos30 ≈ 8.66, and Hz = h·sin60.
          double k = 2*Math.PI*10e9/lightVelocity(), t = Math.PI/3, f = Math.PI/6, h = 10/ETA0;
          assertEquals(ETA0, p.get("\u03B7"), 1e-3);
          assertEquals(k, p.get("|k|"), 1e-5);
          assertEquals(k*Math.sin(t)*Math.cos(f), p.get("kx"), 1e-5);
          assertEquals(k*Math.sin(t)*Math.sin(f), p.get("ky"), 1e-5);
          assertEquals(k*Math.cos(t), p.get("kz"), 1e-5);
          assertEquals(10, p.get("|E|"), 1e-6);
          assertEquals(-10*Math.sin(f), p.get("Ex"), 1e-6);
          assertEquals(10*Math.cos(f), p.get("Ey"), 1e-6);
          assertEquals(0, p.get("Ez"), 1e-6);
          assertEquals(h, p.get("|H|"), 1e-6);
          assertEquals(-h*Math.cos(t)*Math.cos(f), p.get("Hx"), 1e-6);
          assertEquals(-h*Math.cos(t)*Math.sin(f), p.get("Hy"), 1e-6);
          assertEquals(h*Math.sin(t), p.get("Hz"), 1e-6);
     }

     private static void onEdt(Runnable r) throws Exception {
          SwingUtilities.invokeAndWait(r);
     }

     /** Runs the change on the event thread and returns once the canvas has painted after it. */
     private void change(Runnable r) throws Exception {
          CountDownLatch painted = new CountDownLatch(1);
          // Only paint events whose source is v.vc count down the latch; a single one is enough.
          AWTEventListener listener = e -> { if (e.getSource() == v.vc) painted.countDown(); };
          // The listener is added in the same event-thread task, right after r runs, so no paint
          // event queued behind the change can be dispatched before the listener is in place.
          onEdt(() -> { r.run(); Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.PAINT_EVENT_MASK); });
          try {
               // If no paint arrives within 10 seconds, the test fails with this message instead
               // of hanging.
               assertTrue("the canvas paints", painted.await(10, TimeUnit.SECONDS));
          } finally {
               // Removing the listener in finally stops a listener from one change from counting
               // paints for the next.
               Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
          }
          // The event thread runs one task at a time, so this empty task returns only after the
          // paint that released the latch has been dispatched.
          onEdt(() -> { });
     }

     /** The numbers the numeric panel draws now, by name: "η", "|k|", "kx", ... "|H|", "Hz". */
     private Map<String, Double> shown() throws Exception {
          // A new recorder per call means the map holds only what this single paint drew.
          TextRecorder g = new TextRecorder();
          onEdt(() -> v.pp.paintComponent(g));
          Map<String, Double> values = new HashMap<>();
          // A name is η, one word character between bars and spaces, or two word characters; it
          // must be followed by spaces, "= " and a token with no spaces. For example, "| E |  =
          // 10.0" gives key "|E|" and value 10.0.
          Matcher m = Pattern.compile("(\u03B7|\\| \\w \\||\\w\\w)\\s+= (\\S+)").matcher(g.text);
          while (m.find()) values.put(m.group(1).replace(" ", ""), Double.parseDouble(m.group(2)));
          return values;
     }

     private boolean panelRepaintedWithin(long millis) throws Exception {
          CountDownLatch repainted = new CountDownLatch(1);
          // The current manager is kept so the finally block can restore it even when the wait
          // times out.
          RepaintManager old = RepaintManager.currentManager(v.pp);
          RepaintManager.setCurrentManager(new RepaintManager() {
               @Override
               public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                    // Only repaint requests for v.pp count; every request still goes on to the
                    // normal manager.
                    if (c == v.pp) repainted.countDown();
                    super.addDirtyRegion(c, x, y, w, h);
               }
          });
          try {
               // Only requests made while the replacement manager is installed are seen, so a
               // request issued before this call does not count.
               return repainted.await(millis, TimeUnit.MILLISECONDS);
          } finally {
               RepaintManager.setCurrentManager(old);
          }
     }

     private int[] canvasPixels() throws Exception {
          BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
          // v.vc paints on the event thread into a fresh 600 by 600 image, so two calls can be
          // compared with Arrays.equals.
          onEdt(() -> v.vc.paint(image.getGraphics()));
          return image.getRGB(0, 0, 600, 600, null, 0, 600);
     }

     private static double lightVelocity() {
          // This is c = 1/sqrt(mu0·epsilon0), which the tests use to turn frequency into |k| =
          // 2πf/c.
          return 1/Math.sqrt(VectorCanvas.mu0*VectorCanvas.epsilon0);
     }

     /**
      * k, e and h read the components straight from v.vc's fields, with no rounding from the
      * displayed numbers.
      */
     private double[] k() { return new double[] {v.vc.kx, v.vc.ky, v.vc.kz}; }
     private double[] e() { return new double[] {v.vc.Ex, v.vc.Ey, v.vc.Ez}; }
     private double[] h() { return new double[] {v.vc.Hx, v.vc.Hy, v.vc.Hz}; }

     private static double cos(double[] a, double[] b) {
          double ab = 0, aa = 0, bb = 0;
          for (int i = 0; i < 3; i++) { ab += a[i]*b[i]; aa += a[i]*a[i]; bb += b[i]*b[i]; }
          // This returns the cosine of the angle between the two vectors; a zero vector gives 0/0,
          // which is NaN, and NaN fails any assertEquals against a number.
          return ab/Math.sqrt(aa*bb);
     }
} // end VectorTest
