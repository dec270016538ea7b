/*
 * Builds a Swing window that shows a plane wave's wave vector k and its E and H fields in a
 * dielectric medium. Sliders set the frequency, relative permittivity, the elevation and azimuth
 * of k, the field magnitude and the rotation of the fields. Each slider listener writes the
 * derived values (k magnitude, angles as fractions of a turn, impedance, E and H magnitudes)
 * directly into fields of the VectorCanvas vc, then repaints vc and the numeric panel pp, which
 * reads the same fields back. The window opens on an instructions screen drawn by PaintPanel2. The
 * Close button swaps that screen for the controls and the Instructions button swaps it back, each
 * by toggling the visibility of a fixed list of components. A background thread wakes every
 * sleep_factor milliseconds and posts updateTime to the event dispatch thread, which syncs the
 * coarse frequency slider with vc.frequency and repaints.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The frame is both the application window and its own WindowListener. Every widget is a field
 * created in guiInit and placed with absolute bounds, and the anonymous listeners reach these
 * fields directly.
 */
public class Vector extends JFrame implements WindowListener {
    VectorCanvas vc;
    PaintPanel pp;
    PaintPanel2 pp2;
    public int anno_mio;
    public JSlider jslider_myfrequency;
    public JSlider jslider_myfrequency2;
    public JSlider jslider_epsilon_r;
    public JSlider jslider_ktheta;
    public JSlider jslider_kphi;
    public JSlider jslider_Emagnitude;
    public JSlider jslider_Ephase;
    public JSlider jslider_Ephi;
    public JLabel jlab_myfrequency;
    public JLabel jlab_epsilon;
    public JLabel jlab_epsilon2;
    public JLabel jlab_epsilon3;
    public JLabel jlab_theta;
    public JLabel jlab_phi;
    public JLabel jlab_Emag;
    public JLabel jlab_rotate;
    public JLabel jlambda;
    public JLabel jlambda2;
    public JLabel jtitle1, jtitle2;
    public JButton jInstructions, jclose;
    /**
     * Index 0 chooses E as the entered field and index 1 chooses H. Both buttons join field_power,
     * so selecting one clears the other.
     */
    public JRadioButton Field[] = new JRadioButton[2];

    public ButtonGroup field_power = new ButtonGroup();
    public double direction = 1;
    public boolean running = false;
    public boolean goforth = true;
    public JPanel jtitle = new JPanel();
    public JPanel jcontrols = new JPanel();
    public JPanel jline1 = new JPanel();
    public JPanel jline2 = new JPanel();
    public JPanel jtitlep1 = new JPanel();
    public JPanel jtitlep2 = new JPanel();
    public JPanel jtitlep3 = new JPanel();
    public JPanel jtitlep4 = new JPanel();
    public JPanel jtitlep5 = new JPanel();
    public JPanel jtitlep6 = new JPanel();
    public JPanel jtitlep7 = new JPanel();
    public JPanel jtitlep8 = new JPanel();
    public JPanel jback1 = new JPanel();
    public JPanel jback2 = new JPanel();
    public JPanel jback3 = new JPanel();
    public JPanel jInstructionspanel = new JPanel();
    public JPanel jInst2 = new JPanel();
    public JPanel jInst3 = new JPanel();
    public JPanel jInst4 = new JPanel();
    public JPanel jInst5 = new JPanel();
    public JPanel jInst6 = new JPanel();
    public JPanel jcontrols2 = new JPanel();
    public int sleep_factor = 200;  // Number of milliseconds to sleep between snapshots.
    public int Nside, Nside1, Nside2;
    public Panel p_one;
    Thread vai;
    public boolean forward = true;
    public boolean LicenseExpired;
    /**
     * A snapshot of the local clock, filled only in the constructor from Greg, so it describes the
     * moment the frame was built.
     */
    public int this_month,today_week,this_year,this_hour,this_minute,today_month,today_year,this_zone,saving_time;
    public int annonuovo = 2006;
    public int anno=2006;

    // INITIAL FREQUENCY in GHz
    public double frequency = 10.0;
    /**
     * Created during field initialisation, so it holds the time of construction and is not
     * advanced later.
     */
    GregorianCalendar Greg = new GregorianCalendar();

    public static void main(String args[]) {
        int xmove = 20;
        int ymove = 41;
        Vector f=new Vector();
        // The frame comes out at 946 by 660 pixels, room for the absolutely placed panels, whose
        // black backdrop jback1 spans 930 by 621.
        f.setSize(926+xmove,619+ymove);
        f.setVisible(true);
        // guiInit has already set a null layout during construction, so the components keep their
        // bounds whichever layout call runs last.
        f.setLayout(null);
    }

    public Vector() {


        // All values are read from the same GregorianCalendar instance, so they belong to one
        // consistent moment.
        this_month=Greg.get(Calendar.MONTH);
        today_week=Greg.get(Calendar.DAY_OF_WEEK);
        this_year=Greg.get(Calendar.YEAR);
        this_hour=Greg.get(Calendar.HOUR_OF_DAY);
        this_minute=Greg.get(Calendar.MINUTE);
        today_month=Greg.get(Calendar.DAY_OF_MONTH);
        today_year=Greg.get(Calendar.DAY_OF_YEAR);
        this_zone=Greg.get(Calendar.ZONE_OFFSET);
        saving_time=Greg.get(Calendar.DST_OFFSET);
        // annonuovo becomes the larger of the fixed year in anno and the clock year. When the
        // clock year is higher, the clock year wins; otherwise anno is kept.
        if(anno>this_year) {annonuovo=anno;} else {annonuovo=this_year;}
        // Request specific GUI initialization.
        try {
            // invokeAndWait blocks until guiInit has run on the event dispatch thread. As a result
            // vc, pp and every slider exist before the update thread below is created and started.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    guiInit();
                    // pp paints values it reads from vc, so this first repaint can only come after
                    // guiInit has built both.
                    pp.repaint();
                }
            });
        } catch (Exception e) {}

        // The worker only sleeps and posts work. All Swing access happens in updateTime on the
        // event dispatch thread.
        Runnable Ant_Thread = new Runnable() {
            // This method will update the time display
            @Override
            public void run() {
                try {
                    // The loop has no exit condition of its own. Only an InterruptedException from
                    // sleep leaves it and ends the thread.
                    while (true) {
                        // Sleep between updates.
                        Thread.sleep(sleep_factor);
                        // Request the time display be updated.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                updateTime();
                            }
                        });
                    }
                } catch (InterruptedException e) {}
            }
        };
        // running is set before start, so the first queued updateTime already does its work.
        // Clearing running later makes each queued call return at once, while the thread keeps
        // posting.
        vai = new Thread(Ant_Thread);
        running = true;
        vai.start(); // Start the simulation.

        // EXIT
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // The frame registers as its own listener. windowClosing below exits the process as well
        // as the EXIT_ON_CLOSE setting.
        addWindowListener(this);

    }

    /**
     * A numeric readout panel. paintComponent reads the impedance and the k, E and H components
     * from vc on every paint, so callers must update vc before calling repaint.
     */
    class PaintPanel extends JPanel {
        /**
         * Holds the last frequency passed in through setmyfrequency, starting at 10.
         */
        private double myfrequency;
        PaintPanel() {
            myfrequency = 10;
            setOpaque(true);

        }

        public void setmyfrequency(double myfrequency) {
            this.myfrequency = myfrequency;
        }

        @Override
        protected void paintComponent(Graphics g) {
            // The panel is opaque, so the superclass clears the background before the rows are
            // drawn.
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);

            // Rows start at y 10. deltay (20) separates rows within a group, and deltayy (26)
            // opens a larger gap between the impedance, k, E and H groups. For example |k| lands
            // at 36 and kx at 56, and the last row, Hz, at 268.
            int xstart = 10;
            int ystart = 10;
            int deltay = 20;
            int deltayy = 26;
            int y;
            y = ystart;
            g.setColor(Color.black);
            // The impedance is rounded with argument 3 and every k, E and H value with argument 6.
            // The Greek letters are written as Unicode escapes.
            MaestroG.subsupspecial2("  \u03B7", "", "  = " + MaestroA.rounder(vc.medium_impedance,3), "", " [ \u03A9 ]", g, 14, xstart+10, y);
            y = y + deltayy;
            MaestroG.subsupspecial2("| k |", "", " = " + MaestroA.rounder(vc.k_magnitude,6) + " [ rad m", "-1", " ]", g, 14, xstart+10, y);
            y = y + deltay;
            MaestroG.subsupspecial2(" k", "x", "  = " + MaestroA.rounder(vc.kx,6) + " [ rad m", "-1", " ]", g, 14, xstart+10, y);
            y = y + deltay;
            MaestroG.subsupspecial2(" k", "y", "  = " + MaestroA.rounder(vc.ky,6) + " [ rad m", "-1", " ]", g, 14, xstart+10, y);
            y = y + deltay;
            // A slider value of 900 is exactly 90 degrees, where the computed kz, and Ex and Hx
            // when phi is 0 or 180 degrees, would come out as tiny non-zero residues instead of
            // zero; there the panel prints 0.0 for them.
            if (jslider_ktheta.getValue()!=900) {
                MaestroG.subsupspecial2(" k", "z", "  = " + MaestroA.rounder(vc.kz,6) + " [ rad m", "-1", " ]", g, 14, xstart+10, y);
            } else {MaestroG.subsupspecial2(" k", "z", "  = 0.0 [ m", "-1", " ]", g, 14, xstart+10, y);}
            y = y + deltayy;
            MaestroG.subsupspecial2("| E |", "", " = " + MaestroA.rounder(vc.E_magnitude,6) + " [ V/m ]", "", "", g, 14, xstart+10, y);
            y = y + deltay;
            // The kz guard above only checks theta. Ex and Hx additionally require phi to be a
            // multiple of 180 degrees, which means kphi slider values 0, 1800 or 3600 when theta
            // is 90 degrees.
            if (jslider_ktheta.getValue()!=900 || jslider_kphi.getValue()%1800!=0) {
                MaestroG.subsupspecial2(" E", "x", "  = " + MaestroA.rounder(vc.Ex,6) + " [ V/m ]", "", "", g, 14, xstart+10, y);
            } else {MaestroG.subsupspecial2(" E", "x", "  = 0.0 [ V/m ]", "", "", g, 14, xstart+10, y);}
            y = y + deltay;
            MaestroG.subsupspecial2(" E", "y", "  = " + MaestroA.rounder(vc.Ey,6) + " [ V/m ]", "", "", g, 14, xstart+10, y);
            y = y + deltay;
            MaestroG.subsupspecial2(" E", "z", "  = " + MaestroA.rounder(vc.Ez,6) + " [ V/m ]", "", "", g, 14, xstart+10, y);
            y = y + deltayy;
            MaestroG.subsupspecial2("| H |", "", " = " + MaestroA.rounder(vc.H_magnitude,6) + " [ A/m ]", "", "", g, 14, xstart+10, y);
            y = y + deltay;
            if (jslider_ktheta.getValue()!=900 || jslider_kphi.getValue()%1800!=0) {
                MaestroG.subsupspecial2(" H", "x", "  = " + MaestroA.rounder(vc.Hx,6) + " [ A/m ]", "", "", g, 14, xstart+10, y);
            } else {MaestroG.subsupspecial2(" H", "x", "  = 0.0 [ A/m ]", "", "", g, 14, xstart+10, y);}
            y = y + deltay;
            MaestroG.subsupspecial2(" H", "y", "  = " + MaestroA.rounder(vc.Hy,6) + " [ A/m ]", "", "", g, 14, xstart+10, y);
            y = y + deltay;
            // At y 268 this last row stays inside the 280-pixel height that guiInit gives pp.
            MaestroG.subsupspecial2(" H", "z", "  = " + MaestroA.rounder(vc.Hz,6) + " [ A/m ]", "", "", g, 14, xstart+10, y);


            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);

            g.setColor(Color.black);
            // Anti-aliasing is turned off on the Graphics before paintComponent returns.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
        }

        /**
         * Replaces the border with a red line of the given width in pixels.
         */
        public void changeBorderSize(int size ) {
            setBorder(BorderFactory.createLineBorder(Color.RED, size));
        }

        /**
         * Draws one segment with round caps and joins at the given width and color. It then resets
         * the stroke to a 1-pixel solid line, but the paint stays set to color for later drawing.
         */
        public void drawLineThick(Graphics g, double x1, double y1, double x2, double y2, int thick, Color color) {

            Graphics2D g2d = (Graphics2D) g;

            g2d.setPaint(color);
            g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);
            g2d.draw(line);
            g2d.setStroke(new BasicStroke(1.0f));
        }


        /**
         * Draws a dashed segment, for example in guide lines.
         */
        private void drawDashLineThick(Graphics g, double x1, double y1, double x2, double y2, int thick, int dash, Color color) {

            Graphics2D g2d = (Graphics2D) g;

            g2d.setPaint(color);
            g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            // Equal dash and gap lengths, so a dash of 5 draws 5 pixels and then skips 5. Phase 0
            // starts on a drawn dash, and 10 is the miter limit.
            float[] dashPattern = { dash, dash };
            g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10,dashPattern, 0));
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);
            g2d.draw(line);
            g2d.setStroke(new BasicStroke(1.0f));
            // Leaves a solid round stroke of width thick on the Graphics. Any later draw that does
            // not set its own stroke inherits that width.
            g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

        }

    }






    /**
     * The instructions screen. It paints fixed headings and bullet text, a small labelled sketch
     * of k, E and H over x, y and z axes, and a credits block, and it holds no simulation state.
     */
    class PaintPanel2 extends JPanel {
        private double myfrequency;
        PaintPanel2() {
            setOpaque(true);

        }

        public void setmyfrequency(double myfrequency) {
            this.myfrequency = myfrequency;
        }

        @Override
        protected void paintComponent(Graphics g) {

            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;


            /* SETUP RENDERING */
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);



            g.setColor(Color.black);
            g.setFont(new Font("SanSerif", Font.BOLD, 18));
            // Section headings are red bold 17 and body text is plain 16. ytext moves down by
            // deltaY (25) per line and by 30 before each new heading.
            g.drawString("Instructions",15, 25);


            int xcolumn1 = 25;
            int xcolumn2 = 25;
            int xcolumn3 = 25;
            int deltaY = 25;
            int ystart = 50;
            int ytext = ystart;
            String s;
            int nextX;





            g.setColor(Color.red);
            g.setFont(new Font("SanSerif", Font.BOLD, 17));
            g.drawString("Assumption", xcolumn1, ytext);

            g.setColor(Color.black);
            g.setFont(new Font("SanSerif", Font.PLAIN, 16));
            ytext = ytext+ deltaY;
            s = "\u2022 Loss-less and non-magnetic dielectric medium with real";
            nextX=STR.displayString(s,g,xcolumn1,ytext);
            ytext = ytext + deltaY;
            s = "    impedance  *italicize*\u03B7*end-italicize*  and permeability  *italicize*\u03BC = \u03BC*end-italicize**subscript*0*end-subscript*";
            nextX=STR.displayString(s,g,xcolumn1,ytext);


            ytext = ytext + deltaY+5;
            g.setColor(Color.red);
            g.setFont(new Font("SanSerif", Font.BOLD, 17));
            g.drawString("Input", xcolumn2, ytext);

            g.setColor(Color.black);
            g.setFont(new Font("SanSerif", Font.PLAIN, 16));
            ytext = ytext+ deltaY;
            s = "\u2022 Relative permittivity  *italicize*\u03B5*end-italicize**subscript*r*end-subscript* of the medium";
            nextX=STR.displayString(s,g,xcolumn2,ytext);
            ytext = ytext + deltaY;
            s = "\u2022 Wave frequency  *italicize*f*end-italicize*";
            nextX=STR.displayString(s,g,xcolumn2,ytext);
            ytext = ytext + deltaY;
            s = "\u2022 Elevation angle *italicize*\u03B8*end-italicize* and azimuth angle *italicize*\u03C6*end-italicize* of the wave vector *italicize*k*end-italicize*";
            nextX=STR.displayString(s,g,xcolumn2,ytext);
            ytext = ytext + deltaY;
            s = "\u2022 Magnitude of the Electric field or magnitude of the Magnetic field";
            nextX=STR.displayString(s,g,xcolumn2,ytext);
            ytext = ytext + deltaY;
            s = "\u2022  Rotation angle *italicize*\u03C8*end-italicize* of the fields about the wave vector *italicize*k*end-italicize*";
            nextX=STR.displayString(s,g,xcolumn2,ytext);

            ytext = ytext + deltaY+5;
            g.setColor(Color.red);
            g.setFont(new Font("SanSerif", Font.BOLD, 17));
            g.drawString("Displayed Information", xcolumn3, ytext);

            g.setColor(Color.black);
            g.setFont(new Font("SanSerif", Font.PLAIN, 16));
            ytext = ytext+ deltaY;
            s = "\u2022 3D representation of the orthogonal relationship between the wave vector and the electromagnetic fields ";
            nextX=STR.displayString(s,g,xcolumn3,ytext);
            ytext = ytext + deltaY;
            s = "\u2022 Numerical values for medium impedance and the cartesian coordinates of the three vectors";
            nextX=STR.displayString(s,g,xcolumn3,ytext);

            g.setColor(Color.blue.darker());
            // 3*deltaY/2 is integer arithmetic, so 75/2 gives a 37-pixel gap before the blue
            // paragraph.
            ytext = ytext + 3*deltaY/2;
            s="This application provides  an  interactive  3D representation  of  the fields  and  the wave vector of an";
            nextX=STR.displayString(s,g,xcolumn2,ytext);
            ytext = ytext + deltaY;
            s="electromagnetic  wave.  An arbitrary wave vector orientation  can be specified  by  selecting  elevation";
            nextX=STR.displayString(s,g,xcolumn2,ytext);
            ytext = ytext + deltaY;
            s="angle and azimuth angle.   The  magnitude of the wave vector is determined by the frequency and the";
            nextX=STR.displayString(s,g,xcolumn2,ytext);
            ytext = ytext + deltaY;
            s="medium permittivity.  The orientation of the electromagnetic fields can be specified  by  selecting the";
            nextX=STR.displayString(s,g,xcolumn2,ytext);
            ytext = ytext + deltaY;
            s="rotation angle on the plane perpendicular to the wave vector.";
            nextX=STR.displayString(s,g,xcolumn2,ytext);




            // The credits position depends on the panel's current height, so they follow the
            // bottom edge if the panel is resized.
            drawCopyRight(g);

            /* ************************************ */
            /* REFERENCE SYSTEM FOR VECTORS         */
            /* ************************************ */
            double x1=600;
            // The sketch has its origin at (x2, y2) = (660, 130) and the tip of k at (x1, y1) =
            // (600, 30). Every other shape is placed as an offset from these two points.
            double y1=30;

            double x2 = 660;
            double y2 = 130;


            double rado = 90;
            // An ellipse 180 wide and 90 tall centred on the origin, spanning (570, 85) to (750,
            // 175) before rotation.
            Ellipse2D ellipse = new Ellipse2D.Double(x2 - rado, y2 - rado/2, 2* rado, rado);


            // The Graphics is rotated by -30 degrees about the origin just for the ellipse and
            // then rotated back by the same angle. Without the second rotation, every later line
            // and label would be tilted too.
            g2d.rotate(-Math.PI / 6.0,x2,y2);
            g2d.draw(ellipse);
            g2d.rotate(+Math.PI / 6.0,x2,y2);

            // A light gray dashed guide down-left from the origin and a solid guide to the right,
            // both starting at the origin.
            drawDashLineThick(g, x2, y2, x2 - 100, y2 + 50, 1, 5, Color.lightGray);

            drawLineThick(g, x2, y2, x2 +100, y2, 1, Color.lightGray);

            // DRAW Electric Field vector
            g.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 20));
            g.setColor(Color.red);
            s = "E";
            nextX=STR.displayString(s,g,(int) x2 + 50, (int) y2 - 10);
            // The E arrow is a 65-pixel shaft to the right of the origin. Its head is two 3-pixel
            // strokes from the tip at (725, 130) back to points 4 pixels above and below x 715.
            drawLineThick(g, x2, y2,x2 + 65, y2, 3, Color.red);
            drawLineThick(g, x2+65, y2,x2+55, y2+4, 3, Color.red);
            drawLineThick(g, x2+65, y2,x2+55, y2-4, 3, Color.red);

            // DRAW Magnetic Field vector
            g.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 20));
            g.setColor(Color.blue);
            s = "H";
            nextX=STR.displayString(s,g,(int) x2 + 25, (int) y2 -40);
            // The H arrow rises from the origin to (680, 75), and its head is two short strokes
            // from that tip.
            drawLineThick(g, x2, y2,x2 + 20, y2 - 55, 3, Color.blue);
            drawLineThick(g, x2+20, y2 - 55,x2 + 12, y2 - 46, 3, Color.blue);
            drawLineThick(g, x2+20, y2 - 55,x2 + 21, y2 - 44, 3, Color.blue);


            // DRAW k vector
            drawDashLineThick(g, x1, y1, x1, y2 +57, 1, 5, Color.magenta.brighter());

            g.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 20));
            g.setColor(Color.gray);
            s = "k";
            nextX=STR.displayString(s,g,(int) x1 + 20, (int) y1 + 15);
            // The k arrow runs from the tip back to the origin. The head strokes start at the tip,
            // so the arrowhead points away from the origin.
            drawLineThick(g, x1, y1, x2, y2, 3, Color.black);
            drawLineThick(g, x1, y1,x1 + 3, y1+15, 3, Color.black);
            drawLineThick(g, x1, y1,x1 + 12, y1+10, 3, Color.black);

            g.setFont(new Font("Serif", Font.ITALIC, 20));
            g.setColor(Color.black);
            s = "\u03B8";
            // The angle labels θ, φ and ψ sit at fixed offsets around the origin: above-left,
            // below-left and below-right.
            nextX=STR.displayString(s,g,(int) x2 -20, (int) y2 -50);

            g.setFont(new Font("Serif", Font.ITALIC, 20));
            g.setColor(Color.black);
            s = "\u03C6";
            nextX=STR.displayString(s,g,(int) x2 -50, (int) y2 + 15);

            g.setFont(new Font("Serif", Font.ITALIC, 20));
            g.setColor(Color.black);
            s = "\u03C8";
            nextX=STR.displayString(s,g,(int) x2 +30, (int) y2 + 15);


            // A dashed magenta line from (720, 190) into the origin.
            drawDashLineThick(g, x2+60, y2+60, x2, y2, 1, 5,  Color.magenta.brighter());

            // X AXIS
            g.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 18));
            g.setColor(Color.gray);
            s = "x";
            // The x axis runs left from the origin to x1 - 70 = 530, with its arrowhead at that
            // left end.
            nextX=STR.displayString(s,g,(int) x1  -75, (int) y2 -5);
            drawLineThick(g, x1 - 70, y2,x2, y2, 2,  Color.lightGray);
            drawLineThick(g, x1-70, y2,x1  -60, y2-3, 2,  Color.lightGray);
            drawLineThick(g, x1-70, y2,x1  -60, y2+3, 2,  Color.lightGray);
            //y AXIS
            g.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 18));
            g.setColor(Color.gray);
            s = "y";
            nextX=STR.displayString(s,g,(int) x2  +15, (int) y2 +80);
            // The y axis runs from the origin down-right to (690, 200), with the arrowhead at the
            // far end.
            drawLineThick(g, x2 + 30, y2+70,x2, y2, 2,  Color.lightGray);
            drawLineThick(g, x2+30, y2+70,x2 + 30, y2+61, 2,  Color.lightGray);
            drawLineThick(g, x2+30, y2+70,x2 + 24, y2+64, 2,  Color.lightGray);
            //z AXIS
            g.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 19));
            g.setColor(Color.gray);
            s = "z";
            nextX=STR.displayString(s,g,(int) x2  +9, (int) y1 -15);
            // The z axis rises from the origin to y1 - 20 = 10, with its head at the top.
            drawLineThick(g, x2, y1-20,x2, y2, 2,  Color.lightGray);
            drawLineThick(g, x2, y1-20,x2 +3, y1-10, 2,  Color.lightGray);
            drawLineThick(g, x2, y1-20,x2 -3, y1-10, 2,  Color.lightGray);

            g.setColor(Color.black);
         g.setFont(new Font("SanSerif", Font.PLAIN, 12));
         s = "\u2022";
         // A small bullet mark drawn at (597, 165), below the k tip.
         nextX = STR.displayString(s, g,  (int) x1 - 3,  (int) y2 + 35);



            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);


        }


        public void drawCopyRight(Graphics g) {
            int deltaY = 20;
            int startingY = getSize().height -70;
            int startingX = 0;
            g.setColor(Color.black);
            g.setFont(new Font("SanSerif", Font.PLAIN, 14));
            FontMetrics fm = g.getFontMetrics();
            g.drawString("Applet Design: Alex Sample", startingX+10, startingY+deltaY);
            String s = "Interactive Java*superscript*TM*end-superscript* platform:  www.demo-platform.example";
            int nextX=STR.displayString(s,g,startingX+10,startingY+2*deltaY);
            // The width is measured on the plain text without the superscript tags, and 10 is
            // added. Both rules end at lineLength + 10, which is 20 pixels past the measured text
            // width from x 0.
            int lineLength = fm.stringWidth("Interactive JavaTM platform:  www.demo-platform.example");
            lineLength = lineLength+10;
            g.drawString("All Rights Reserved", startingX+10, startingY+3*deltaY);
            g.drawLine(startingX, startingY+5,startingX+lineLength+10, startingY+5);
            // The vertical rule runs from 5 pixels below startingY down to startingY + 80, just
            // below the third text line.
            g.drawLine(startingX+lineLength+10, startingY+5,startingX+lineLength+10, startingY+4*deltaY);

        }






        /**
         * Replaces this panel's border with a red line of the given width.
         */
        public void changeBorderSize(int size ) {
            setBorder(BorderFactory.createLineBorder(Color.RED, size));
        }

        /**
         * The same solid-segment helper as in PaintPanel: the stroke resets to 1 pixel afterwards,
         * while the paint color stays as passed.
         */
        public void drawLineThick(Graphics g, double x1, double y1, double x2, double y2, int thick, Color color) {

            Graphics2D g2d = (Graphics2D) g;

            g2d.setPaint(color);
            g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);
            g2d.draw(line);
            g2d.setStroke(new BasicStroke(1.0f));
        }




        /**
         * The same dashed helper as in PaintPanel. It ends with a solid round stroke of width
         * thick still set.
         */
        private void drawDashLineThick(Graphics g, double x1, double y1, double x2, double y2, int thick, int dash, Color color) {

            Graphics2D g2d = (Graphics2D) g;

            g2d.setPaint(color);
            g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            float[] dashPattern = { dash, dash };
            g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10,dashPattern, 0));
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);
            g2d.draw(line);
            g2d.setStroke(new BasicStroke(1.0f));
            g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

        }

    }



    /**
     * These start, stop and destroy hooks have empty bodies. The update thread is started in the
     * constructor instead.
     */
    public void start() {

    }





    public void stop() {

    }

    public void destroy() {

    }

    /**
     * Used for WindowListener
     */
    @Override
    public void windowClosing(WindowEvent e) {
        // Disposes the frame and then calls System.exit, which also ends the background update
        // thread, since its loop never stops by itself.
        dispose();
        System.exit(0);
    }

    /**
     * The remaining WindowListener callbacks are required by the interface and do nothing.
     */
    @Override
    public void windowOpened(WindowEvent evt) { }

    @Override
    public void windowIconified(WindowEvent evt) { }

    @Override
    public void windowClosed(WindowEvent evt) { }

    @Override
    public void windowDeiconified(WindowEvent evt) { }

    @Override
    public void windowActivated(WindowEvent evt) { }

    @Override
    public void windowDeactivated(WindowEvent evt) { }







  /**
   * Periodic update called from the timer thread; does nothing unless running.
   */
  void updateTime() {


      // Queued calls can arrive after running is cleared, and this check turns each of them into a
      // no-op.
      if (!running) return;


      // The int cast drops the fraction, so 10.25 GHz sets the coarse slider to 10. If that
      // differs from the slider's value, its listener fires and rebuilds vc.frequency from both
      // sliders, which keeps the fine part.
      jslider_myfrequency.setValue((int) vc.frequency );
      vc.repaint();
      // Copies vc.frequency into the frame's field and pp's copy before pp repaints.
      frequency = vc.frequency;
      pp.setmyfrequency(frequency);
      pp.repaint();




  }


  /**
   * Creates every widget with absolute bounds, registers all listeners, and leaves the
   * instructions screen showing. It must run on the event dispatch thread before any listener or
   * updateTime touches vc and pp.
   */
  private void guiInit() {


      // With a null layout each component keeps the bounds set below. In a null layout the
      // component added first is painted on top, so the order of the add calls decides which
      // panels cover which.
      setLayout(null);



      // vc is added first, so it sits above the black frame p_one and the backdrop panels added
      // later.
      vc = new VectorCanvas();
      add(vc);
      pp = new PaintPanel();
      // pp is 299 by 280 and sits below the radio buttons, at the lower left of the control
      // column.
      pp.setBounds(12,280, 299, 280);
      pp.setBackground(Color.white);
      add(pp);


      // Close starts hidden. It is shown only with the instructions screen, at the end of guiInit
      // and by the Instructions listener.
      jclose = new JButton("Close");
      jclose.setBounds(600,560, 70, 25);
      add(jclose);
      jclose.setVisible(false);





      // pp2 covers 910 by 556 pixels. Because it is added before jInst2 and the cyan and black
      // backdrops, it paints above them.
      pp2 = new PaintPanel2();
      pp2.setBounds(10,55, 910, 556);
      pp2.setBackground(new Color(255, 255, 245));
      add(pp2);
      pp2.setVisible(false);

      // Nside is the side of the square canvas: 600 pixels placed at (320, 11).
      Nside=600;
      Nside1=770;
      Nside2=520;



      // Select E starts selected, and both buttons share field_power so only one is ever on.
      Field[0]=new JRadioButton("Select E",true);
      Field[0].setContentAreaFilled(false);
      field_power.add(Field[0]);
      add(Field[0]);
      Field[1]=new JRadioButton("Select H",false);
      Field[1].setContentAreaFilled(false);
      field_power.add(Field[1]);
      add(Field[1]);
      Field[0].setBounds(40,240, 120, 25);
      Field[1].setBounds(180,240, 120, 25);


      vc.setBounds(320,11, Nside, Nside);
      p_one = new Panel();
      p_one.setBackground(Color.black);
      add(p_one);
      // p_one is one pixel larger on each side and shifted one pixel up and left of vc. Because it
      // is added after vc it lies behind it, so only a 1-pixel black frame shows around the
      // canvas.
      p_one.setBounds(319,10, Nside+2, Nside+2);

      jtitle1 = new JLabel("Module 7.1");
      jtitle1.setFont(new Font("Helvetica", Font.PLAIN, 14));
      jtitle1.setBounds(25,20, 80, 15);
      jtitle1.setForeground(Color.black);
      add(jtitle1);

      jtitle2 = new JLabel("Linking E to H");
      jtitle2.setFont(new Font("Helvetica", Font.BOLD, 16));
      jtitle2.setBounds(140,20, 250, 25);
      jtitle2.setForeground(Color.red.darker());

      add(jtitle2);

      // Coarse frequency in whole GHz, from 0 to 100, starting at 10 to match the frame's initial
      // frequency of 10.0.
      jslider_myfrequency = new JSlider(0,100,10);
      jslider_myfrequency.setBounds(30,80, 270,20);
      add(jslider_myfrequency);
      jslider_myfrequency.setMajorTickSpacing(50);
      jslider_myfrequency.setMinorTickSpacing(10);
      jslider_myfrequency.setPaintTicks(false);
      jslider_myfrequency.setPaintLabels(false);
      jslider_myfrequency.setBackground(Color.white);



      // Fine frequency: each unit adds 0.001 GHz, so 0 to 999 fills the gap between two coarse
      // steps.
      jslider_myfrequency2 = new JSlider(0,999,0);
      jslider_myfrequency2.setBounds(30,100, 270,20);
      add(jslider_myfrequency2);
      jslider_myfrequency2.setMajorTickSpacing(500);
      jslider_myfrequency2.setMinorTickSpacing(100);
      jslider_myfrequency2.setPaintTicks(false);
      jslider_myfrequency2.setPaintLabels(false);
      jslider_myfrequency2.setBackground(Color.white);


      // Permittivity times 100. The range 100 to 10000 maps to epsilon_r 1.0 to 100.0 through the
      // 0.01 factor in its listener.
      jslider_epsilon_r = new JSlider(100,10000,100);
      jslider_epsilon_r.setBounds(30,140, 270,20);
      add(jslider_epsilon_r);
      jslider_epsilon_r.setMajorTickSpacing(50);
      jslider_epsilon_r.setMinorTickSpacing(10);
      jslider_epsilon_r.setPaintTicks(false);
      jslider_epsilon_r.setPaintLabels(false);
      jslider_epsilon_r.setBackground(Color.white);


      // Elevation theta in tenths of a degree: 0 to 1800 covers 0 to 180 degrees, and the start
      // value 450 is 45 degrees.
      jslider_ktheta = new JSlider(0,1800,450);
      jslider_ktheta.setBounds(30,180, 130,20);
      add(jslider_ktheta);
      jslider_ktheta.setPaintTicks(false);
      jslider_ktheta.setPaintLabels(false);
      jslider_ktheta.setBackground(Color.white);

      // Azimuth phi in tenths of a degree: 0 to 3600 covers a full turn.
      jslider_kphi = new JSlider(0,3600,0);
      jslider_kphi.setBounds(170,180, 130,20);
      add(jslider_kphi);
      jslider_kphi.setPaintTicks(false);
      jslider_kphi.setPaintLabels(false);
      jslider_kphi.setBackground(Color.white);


      // Magnitude slider, 0 to 1000, starting at 100. In E mode one unit is 0.1 V/m (100 gives 10
      // V/m); in H mode it is 0.00025 A/m (100 gives 0.025 A/m).
      jslider_Emagnitude = new JSlider(0,1000,100);
      jslider_Emagnitude.setBounds(30,220, 130,20);
      add(jslider_Emagnitude);
      jslider_Emagnitude.setMajorTickSpacing(500);
      jslider_Emagnitude.setMinorTickSpacing(100);
      jslider_Emagnitude.setPaintTicks(false);
      jslider_Emagnitude.setPaintLabels(false);
      jslider_Emagnitude.setBackground(Color.white);



      // Rotation psi of the fields about k, in tenths of a degree from 0 to 3600.
      jslider_Ephi = new JSlider(0,3600,0);
      jslider_Ephi.setBounds(170,220, 130,20);
      add(jslider_Ephi);
      jslider_Ephi.setPaintTicks(false);
      jslider_Ephi.setPaintLabels(false);
      jslider_Ephi.setBackground(Color.white);






      jInstructions = new JButton("Instructions");
      jInstructions.setBounds(100,575, 110, 25);
      add(jInstructions);

      jline1.setBounds(20, 270, 285, 1);
      jline1.setOpaque(true);
      jline1.setBackground(Color.gray);
      add(jline1);

      jline2.setBounds(20, 565, 285, 1);
      jline2.setOpaque(true);
      jline2.setBackground(Color.gray);
      add(jline2);


      // Label table for slider.
      Hashtable table = new Hashtable();
      table.put(new Integer(0), new JLabel("0"));
      table.put(new Integer(50), new JLabel("50.0"));
      table.put(new Integer(100), new JLabel("100.0"));


      Hashtable table2 = new Hashtable();
      table2.put(new Integer(50), new JLabel("Slower"));
      table2.put(new Integer(450), new JLabel("Faster"));



      jslider_myfrequency.setLabelTable(table);




      // The starting label texts are typed in by hand to mirror the slider start values. A
      // listener writes a label only when its slider's value actually changes.
      jlab_myfrequency = new JLabel("Frequency = 10.0 [GHz]");
      jlab_myfrequency.setFont(new Font("Serif", Font.BOLD, 16));
      jlab_myfrequency.setBounds(40,53, 200, 30);
      jlab_myfrequency.setForeground(Color.red.darker());
      add(jlab_myfrequency);

      jlab_epsilon = new JLabel("\u03B5");
      jlab_epsilon.setFont(new Font("Serif", Font.BOLD, 20));
      jlab_epsilon.setBounds(40,110, 10, 30);
      jlab_epsilon.setForeground(Color.red.darker());
      add(jlab_epsilon);

      jlab_epsilon2 = new JLabel("r");
      jlab_epsilon2.setFont(new Font("Serif", Font.BOLD, 16));
      jlab_epsilon2.setBounds(50,115, 10, 30);
      jlab_epsilon2.setForeground(Color.red.darker());
      add(jlab_epsilon2);


      jlab_epsilon3 = new JLabel(" = 1.0");
      jlab_epsilon3.setFont(new Font("Serif", Font.BOLD, 16));
      jlab_epsilon3.setBounds(60,113, 200, 30);
      jlab_epsilon3.setForeground(Color.red.darker());
      add(jlab_epsilon3);


      jlab_theta = new JLabel("\u03B8 = 45.0\u00BA");
      jlab_theta.setFont(new Font("Serif", Font.BOLD, 16));
      jlab_theta.setBounds(40,153, 200, 30);
      jlab_theta.setForeground(Color.red.darker());
      add(jlab_theta);

      jlab_phi = new JLabel("\u03C6 = 0.0\u00BA");
      jlab_phi.setFont(new Font("Serif", Font.BOLD, 16));
      jlab_phi.setBounds(180,153, 200, 30);
      jlab_phi.setForeground(Color.red.darker());
      add(jlab_phi);


      jlab_Emag = new JLabel("| E | = 10.0 [V/m]");
      jlab_Emag.setFont(new Font("Serif", Font.BOLD, 16));
      jlab_Emag.setBounds(40,193, 200, 30);
      jlab_Emag.setForeground(Color.red.darker());
      add(jlab_Emag);

      jlab_rotate = new JLabel("\u03C8 = 0.0\u00BA");
      jlab_rotate.setFont(new Font("Serif", Font.BOLD, 16));
      jlab_rotate.setBounds(180,193, 200, 30);
      jlab_rotate.setForeground(Color.red.darker());
      add(jlab_rotate);


      jlambda = new JLabel("");
      jlambda.setFont(new Font("Serif", Font.BOLD, 15));
      jlambda.setBounds(292,356, 20, 30);
      add(jlambda);




      // Four 1-pixel white lines placed around the title area, at its top, bottom, left and right.
      jtitlep1.setBounds(9, 9, 305, 1); // TOP
      jtitlep1.setOpaque(true);
      jtitlep1.setBackground(Color.white);
      add(jtitlep1);

      jtitlep2.setBounds(12, 46, 300, 1); // bottom
      jtitlep2.setOpaque(true);
      jtitlep2.setBackground(Color.white);
      add(jtitlep2);


      jtitlep3.setBounds(9, 9, 1, 40);  // left
      jtitlep3.setOpaque(true);
      jtitlep3.setBackground(Color.white);
      add(jtitlep3);

      jtitlep4.setBounds(311, 12, 1, 35);  // right
      jtitlep4.setOpaque(true);
      jtitlep4.setBackground(Color.white);
      add(jtitlep4);


      // The title box is 305 by 40 with a 3-pixel gray border. It is added after the title labels,
      // so it lies behind them.
      jtitle.setBounds(9, 9, 305, 40);
      jtitle.setBorder(BorderFactory.createLineBorder(Color.gray,3));
      jtitle.setOpaque(true);
      add(jtitle);

        // The white control column is added after the sliders and labels, so it lies behind them
        // as their background.
        jcontrols.setBounds(9, 54, 305, 558);
      jcontrols.setBorder(BorderFactory.createLineBorder(Color.black));
      jcontrols.setBackground(Color.white);
      jcontrols.setOpaque(true);
      add(jcontrols);


      // Black 1-pixel lines and 5-pixel cyan strips along the title box's lower and right edges.
      jInst4.setBounds(10, 54, 310, 1); // Black linK
      jInst4.setOpaque(true);
      jInst4.setBackground(Color.black);
      add(jInst4);
      jInst4.setVisible(true);


      jInst6.setBounds(319, 10, 1, 45); // Black linK
      jInst6.setOpaque(true);
      jInst6.setBackground(Color.black);
      add(jInst6);
      jInst6.setVisible(true);

      jInst3.setBounds(9, 49, 310, 5); //cyan
      jInst3.setOpaque(true);
      jInst3.setBackground(Color.cyan);
      add(jInst3);
      jInst3.setVisible(true);

      jInst5.setBounds(314, 10, 5, 45); //cyan
      jInst5.setOpaque(true);
      jInst5.setBackground(Color.cyan);
      add(jInst5);
      jInst5.setVisible(true);

      // A cream rectangle of the same color as pp2's background, lying behind the instructions
      // text.
      jInst2.setBounds(9, 10, 912, 602);
      jInst2.setOpaque(true);
      jInst2.setBorder(BorderFactory.createLineBorder(Color.black));
      jInst2.setBackground(new Color(255, 255, 245));
      add(jInst2);
      jInst2.setVisible(true);


      jInstructionspanel.setBounds(3, 3, 924, 615);
      jInstructionspanel.setOpaque(true);
      jInstructionspanel.setBackground(Color.cyan);
      add(jInstructionspanel);
      jInstructionspanel.setVisible(true);





      // The window starts on the instructions screen. These controls stay hidden until the Close
      // listener shows them again.
      jInstructions.setVisible(false);
      pp.setVisible(false);
      vc.setVisible(false);
      jslider_myfrequency.setVisible(false);
      jlab_myfrequency.setVisible(false);
      jslider_myfrequency2.setVisible(false);
      jslider_epsilon_r.setVisible(false);
      jlab_epsilon.setVisible(false);
      jlab_epsilon2.setVisible(false);
      jlab_epsilon3.setVisible(false);
      jlab_theta.setVisible(false);
      jlab_phi.setVisible(false);
      jlab_Emag.setVisible(false);
      jlab_rotate.setVisible(false);



      Field[0].setVisible(false);
      Field[1].setVisible(false);
      jslider_ktheta.setVisible(false);
      jslider_kphi.setVisible(false);
      jslider_Emagnitude.setVisible(false);
      jslider_Ephi.setVisible(false);
      jlambda.setVisible(false);
      jcontrols.setVisible(false);
      jline1.setVisible(false);
      jline2.setVisible(false);


      p_one.setVisible(false);

      jcontrols2.setVisible(false);


      jInstructionspanel.setVisible(true);
      jInst2.setVisible(true);
      jInst3.setVisible(true);
      jInst4.setVisible(true);
      jInst5.setVisible(true);
      jInst6.setVisible(true);
      jclose.setVisible(true);
      pp2.setVisible(true);

      // The backdrops come last so they lie behind everything: a cyan inset, a black frame of 930
      // by 621, and finally a 1200 by 700 white area at the very bottom.
      jback2.setBounds(3, 3, 924, 615);
      jback2.setOpaque(true);
      jback2.setBackground(Color.cyan);
      add(jback2);


      jback1.setBounds(0, 0, 930, 621);
      jback1.setOpaque(true);
      jback1.setBackground(Color.black);
      add(jback1);

      jback3.setBounds(0, 0, 1200, 700);
      jback3.setOpaque(true);
      jback3.setBackground(Color.white);
      add(jback3);







      // Changing theta recomputes the k magnitude and the elevation fraction, then redraws the
      // canvas and the readout.
      jslider_ktheta.addChangeListener(new ChangeListener() {
         @Override
         public void stateChanged(ChangeEvent ce) {
             // k = 2π·f·1e9·sqrt(epsilon_r) / light_velocity, with f in GHz. Since the square root
             // of 4 is 2, epsilon_r 4 gives twice the k of epsilon_r 1 at the same frequency.
             vc.k_magnitude = 2*Math.PI*vc.frequency*1e9*Math.sqrt(vc.epsilon_r)/vc.light_velocity;
             // The slider's tenths of a degree become a fraction of 180 degrees: 450 × 0.001 / 1.8
             // = 0.25.
             vc.theta_rate = jslider_ktheta.getValue()*0.001/(1.8); // fraction of 180 degrees
             vc.repaint();
             // The fraction is turned back into degrees for the label, so 0.25 × 180 gives 45.
             jlab_theta.setText("\u03B8 = " + MaestroA.rounder(vc.theta_rate*180.,3)  + "\u00BA");
             pp.repaint();
         }
      });


      jslider_kphi.addChangeListener(new ChangeListener() {
         @Override
         public void stateChanged(ChangeEvent ce) {
             vc.k_magnitude = 2*Math.PI*vc.frequency*1e9*Math.sqrt(vc.epsilon_r)/vc.light_velocity;
             // The same conversion over a full turn: slider 900 × 0.001 / 3.6 = 0.25, shown as 90
             // degrees.
             vc.phi_rate = jslider_kphi.getValue()*0.001/(3.6); // fraction of 360 degrees
             vc.repaint();
             jlab_phi.setText("\u03C6 = " + MaestroA.rounder(vc.phi_rate*360.,3)  + "\u00BA");
             pp.repaint();


         }
      });

      jslider_Ephi.addChangeListener(new ChangeListener() {
         @Override
         public void stateChanged(ChangeEvent ce) {
             // Only the rotation fraction changes. The k magnitude is left as it was.
             vc.phi_rateE = jslider_Ephi.getValue()*0.001/(3.6); // fraction of 360 degrees
             vc.repaint();
             jlab_rotate.setText("\u03C8 = " + MaestroA.rounder(vc.phi_rateE*360.,3)  + "\u00BA");
             pp.repaint();


         }
      });




      jslider_myfrequency.addChangeListener(new ChangeListener() {
         @Override
         public void stateChanged(ChangeEvent ce) {
             // Combines the coarse and fine sliders: coarse 10 with fine 250 gives 10.25 GHz. This
             // branch always labels the result in GHz, even when the coarse value is 0.
             vc.frequency = jslider_myfrequency.getValue() + 0.001*jslider_myfrequency2.getValue();
             vc.repaint();
             frequency = vc.frequency;
             pp.setmyfrequency(frequency);
             pp.repaint();
             jlab_myfrequency.setText("Frequency = " + MaestroA.rounder(vc.frequency,3)  + " [GHz]");

         }
      });


      jslider_myfrequency2.addChangeListener(new ChangeListener() {
         @Override
         public void stateChanged(ChangeEvent ce) {
             // When the coarse slider is 0 the frequency is below 1 GHz, so the label switches to
             // MHz. Otherwise it reads in GHz as in the coarse listener.
             if(jslider_myfrequency.getValue()>0) {
             vc.frequency = jslider_myfrequency.getValue() + 0.001*jslider_myfrequency2.getValue();
             vc.repaint();
             frequency = vc.frequency;
             pp.setmyfrequency(frequency);
             pp.repaint();
             jlab_myfrequency.setText("Frequency = " + MaestroA.rounder(vc.frequency,3)  + " [GHz]");
             }
             else {
              // Fine 500 gives 0.5 GHz, which the label shows as 500.0 MHz.
              vc.frequency = 0.001*jslider_myfrequency2.getValue();
              vc.repaint();
              frequency = vc.frequency;
              pp.setmyfrequency(frequency);
              pp.repaint();
              jlab_myfrequency.setText("Frequency = " + MaestroA.rounder(vc.frequency*1000.,1)  + " [MHz]");
             }


         }
      });




      jslider_epsilon_r.addChangeListener(new ChangeListener() {
         @Override
         public void stateChanged(ChangeEvent ce) {
             // Slider 400 × 0.01 gives epsilon_r 4.0.
             vc.epsilon_r = jslider_epsilon_r.getValue()*0.01;
             // Impedance is sqrt(mu / epsilon) with the canvas constants mu0 and epsilon0; with
             // mu_r = 1 and epsilon_r = 1 it comes to roughly 377 ohms, and at epsilon_r = 4 it
             // halves.
             vc.medium_impedance = Math.sqrt((vc.mu_r*VectorCanvas.mu0)/(vc.epsilon_r*VectorCanvas.epsilon0));
             // The field the user entered keeps its slider value, and the other field is derived
             // through the new impedance. In E mode, |E| stays at slider × 0.1 and |H| changes
             // with the impedance.
             if(vc.enter_E) {
             vc.E_magnitude = jslider_Emagnitude.getValue()*0.1;
             vc.H_magnitude = vc.E_magnitude/vc.medium_impedance;
             jlab_Emag.setText("| E | = " + MaestroA.rounder(vc.E_magnitude,2)  + " [V/m]");
             }
             else {
              // In H mode |H| stays fixed and |E| follows: 0.025 A/m times about 377 ohms gives
              // about 9.42 V/m at epsilon_r 1.
              vc.H_magnitude = jslider_Emagnitude.getValue()*0.00025;
              vc.E_magnitude = vc.H_magnitude*vc.medium_impedance;
              jlab_Emag.setText("| H | = " + MaestroA.rounder(vc.H_magnitude,6)  + " [A/m]");
             }
             vc.repaint();
             pp.repaint();
             jlab_epsilon3.setText(" = " + MaestroA.rounder(vc.epsilon_r,2)) ;

         }
      });

      // The same E-or-H split as in the permittivity listener, using the impedance already stored
      // in vc.
      jslider_Emagnitude.addChangeListener(new ChangeListener() {
         @Override
         public void stateChanged(ChangeEvent ce) {

           if(vc.enter_E) {
           vc.E_magnitude = jslider_Emagnitude.getValue()*0.1;
           vc.H_magnitude = vc.E_magnitude/vc.medium_impedance;
           jlab_Emag.setText("| E | = " + MaestroA.rounder(vc.E_magnitude,2)  + " [V/m]");
           vc.repaint();
           pp.repaint();
           }
           else {
            vc.H_magnitude = jslider_Emagnitude.getValue()*0.00025;
            vc.E_magnitude = vc.H_magnitude*vc.medium_impedance;
            jlab_Emag.setText("| H | = " + MaestroA.rounder(vc.H_magnitude,6)  + " [A/m]");
            vc.repaint();
            pp.repaint();
           }

         }
      });


      // Switches to the instructions screen and resets the field magnitude to its starting value.
      jInstructions.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent ae) {
             jInstructions.setVisible(false);
             pp.setVisible(false);
             vc.setVisible(false);
             jslider_myfrequency.setVisible(false);
             jlab_myfrequency.setVisible(false);
             jslider_myfrequency2.setVisible(false);
             jslider_epsilon_r.setVisible(false);
             jlab_epsilon.setVisible(false);
             jlab_epsilon2.setVisible(false);
             jlab_epsilon3.setVisible(false);
             jlab_theta.setVisible(false);
             jlab_phi.setVisible(false);
             jlab_Emag.setVisible(false);
             jlab_rotate.setVisible(false);
             Field[0].setVisible(false);
             Field[1].setVisible(false);
             jslider_ktheta.setVisible(false);
             jslider_kphi.setVisible(false);
             jslider_Emagnitude.setVisible(false);
             jslider_Ephi.setVisible(false);
             jlambda.setVisible(false);
             jcontrols.setVisible(false);
             jline1.setVisible(false);
             jline2.setVisible(false);


             p_one.setVisible(false);

             jcontrols2.setVisible(false);



             jInstructionspanel.setVisible(true);
             jInst2.setVisible(true);
             jInst3.setVisible(true);
             jInst4.setVisible(true);
             jInst5.setVisible(true);
             jInst6.setVisible(true);
             jclose.setVisible(true);
             pp2.setVisible(true);



              // Resetting to 100 fires the magnitude listener only if the slider was elsewhere.
              // The branch below therefore sets the magnitudes and the label itself in both cases.
              jslider_Emagnitude.setValue(100);
              if(vc.enter_E) {
              vc.medium_impedance = Math.sqrt((vc.mu_r*VectorCanvas.mu0)/(vc.epsilon_r*VectorCanvas.epsilon0));
              // |E| = 10 V/m at the current impedance; at epsilon_r 1 that gives |H| ≈ 10 / 377 ≈
              // 0.0265 A/m.
              vc.E_magnitude = 10;
              vc.H_magnitude = vc.E_magnitude/vc.medium_impedance;
              jlab_Emag.setText("| E | = " + MaestroA.rounder(vc.E_magnitude,2)  + " [V/m]");
              vc.repaint();
              pp.repaint();
              } else {
               vc.medium_impedance = Math.sqrt((vc.mu_r*VectorCanvas.mu0)/(vc.epsilon_r*VectorCanvas.epsilon0));
               vc.H_magnitude = 0.025;
               vc.E_magnitude = vc.H_magnitude*vc.medium_impedance;
               jlab_Emag.setText("| H | = " + MaestroA.rounder(vc.H_magnitude,6)  + " [A/m]");
               vc.repaint();
               pp.repaint();
              }






         }
      });



      // Returns to the control screen. It also shows the title and border panels, which the
      // instructions screen leaves visible anyway.
      jclose.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent ae) {
             jInstructions.setVisible(true);
             pp.setVisible(true);
             vc.setVisible(true);
             jslider_myfrequency.setVisible(true);
             jlab_myfrequency.setVisible(true);
             jslider_myfrequency2.setVisible(true);
             jslider_epsilon_r.setVisible(true);
             jlab_epsilon.setVisible(true);
             jlab_epsilon2.setVisible(true);
             jlab_epsilon3.setVisible(true);
             jlab_theta.setVisible(true);
             jlab_phi.setVisible(true);
             jlab_Emag.setVisible(true);
             jlab_rotate.setVisible(true);
             Field[0].setVisible(true);
             Field[1].setVisible(true);
             jslider_ktheta.setVisible(true);
             jslider_kphi.setVisible(true);
             jslider_Emagnitude.setVisible(true);
             jslider_Ephi.setVisible(true);
             jtitle1.setVisible(true);
             jtitle2.setVisible(true);
             jtitle.setVisible(true);
             jcontrols.setVisible(true);
             jline1.setVisible(true);
             jline2.setVisible(true);
             jtitlep1.setVisible(true);
             jtitlep2.setVisible(true);
             jtitlep3.setVisible(true);
             jtitlep4.setVisible(true);
             jtitlep5.setVisible(true);
             jtitlep6.setVisible(true);
             jtitlep7.setVisible(true);
             jtitlep8.setVisible(true);
             p_one.setVisible(true);
             jcontrols2.setVisible(true);
             jInstructionspanel.setVisible(false);
             jInst2.setVisible(false);
             jInst3.setVisible(false);
             jInst4.setVisible(false);
             jInst5.setVisible(false);
             jInst6.setVisible(false);
             jclose.setVisible(false);
             pp2.setVisible(false);

         }
      });


      // Selecting E resets the whole setup to its start state: theta 45, phi 0, psi 0, epsilon_r
      // 1.0, |E| 10 V/m.
      Field[0].addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent ae) {
           // enter_E is set before the sliders are reset, so any magnitude or permittivity
           // listener those resets trigger takes the E branch.
           vc.enter_E=true;
           vc.theta_rate = 0.25;
           vc.phi_rate = 0;
            vc.phi_rateE = 0.;
           vc.epsilon_r=1.;
           jslider_ktheta.setValue(450);
           jslider_kphi.setValue(0);
           jslider_Ephi.setValue(0);
           jslider_Emagnitude.setValue(100);
           // 0 is below the slider minimum of 100, so the model stores 100, which means epsilon_r
           // 1.0. If the slider held another value, its listener fires and recomputes impedance
           // and magnitudes.
           jslider_epsilon_r.setValue(0);
           // The impedance and magnitudes are recomputed explicitly because the slider listeners
           // above fire only for values that actually changed.
           vc.medium_impedance = Math.sqrt((vc.mu_r*VectorCanvas.mu0)/(vc.epsilon_r*VectorCanvas.epsilon0));
           vc.E_magnitude = 10;
           vc.H_magnitude = vc.E_magnitude/vc.medium_impedance;
           jlab_Emag.setText("| E | = " + MaestroA.rounder(vc.E_magnitude,2)  + " [V/m]");
           vc.repaint();
           pp.repaint();

         }
      });

      // Selecting H applies the same reset as Select E, but with H as the entered field.
      Field[1].addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent ae) {
           vc.enter_E=false;
           vc.theta_rate = 0.25;
           vc.phi_rate = 0;
            vc.phi_rateE = 0.;
           vc.epsilon_r=1.;
           jslider_ktheta.setValue(450);
           jslider_kphi.setValue(0);
           jslider_Ephi.setValue(0);
           jslider_Emagnitude.setValue(100);
           jslider_epsilon_r.setValue(0);
           vc.medium_impedance = Math.sqrt((vc.mu_r*VectorCanvas.mu0)/(vc.epsilon_r*VectorCanvas.epsilon0));
           // H is fixed at 0.025 A/m, the value slider 100 gives in H mode. At epsilon_r 1, E
           // comes to about 9.42 V/m.
           vc.H_magnitude = 0.025;
           vc.E_magnitude = vc.H_magnitude*vc.medium_impedance;
           jlab_Emag.setText("| H | = " + MaestroA.rounder(vc.H_magnitude,6)  + " [A/m]");
           vc.repaint();
           pp.repaint();
         }
      });







  }



}
