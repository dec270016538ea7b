/*
 * Draws an interactive 3D picture of a uniform plane wave: the wave vector k, the electric field E
 * and the magnetic field H as arrows from the origin, over gray x, y, z axes, with a faint patch
 * across the plane that E and H span. drawStuff reads the public angle, frequency, material and
 * magnitude fields on every repaint and derives k from its polar and azimuthal angles. It then
 * picks E (or H) perpendicular to k at a polarization angle, derives the other field through the
 * cross product with k, and scales all three to fixed drawn lengths. Every 3D point goes through
 * the shared static projector, whose azimuth and elevation mouseDragged changes in proportion to
 * the pixel step since the last recorded pointer position. paint draws into an off-screen image,
 * created on first use, and copies it to the screen; update calls paint directly. The private
 * helpers draw lines, dashed lines, arrows, boxes, patches, circles and field patterns, some in
 * projected and some in plain screen coordinates.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

public final class VectorCanvas extends Canvas 
                               implements Runnable, MouseListener, MouseMotionListener  {

     /**
      * Static, so every VectorCanvas shares one Projection; each constructor call replaces it, and
      * all instances then draw with the latest one and its view angles.
      */
     private static Projection projector;
     public int xref, yref;
     public double ScanRadius;
     /**
      * Selects which field the angles define: true makes E the given field and derives H from it,
      * false makes H the given field and derives E from it.
      */
     public boolean enter_E=true;
     public int latitude=90; 
     public int longitude=45; 
     /**
      * In GHz: every use multiplies it by 1e9 before forming the angular frequency 2π·f.
      */
     public double frequency;
     public double exponent=1.0; 
     public double tops=1.0; 
     public double k_magnitude;
     public double kx;
     public double ky;
     public double kz;
     public double kintx, kinty, kintz, Eintx, Einty, Eintz, Hintx, Hinty, Hintz;
     public double knewx, knewy, knewz, Enewx, Enewy, Enewz, Hnewx, Hnewy, Hnewz;
     /**
      * The *_norm components are the directions of k, E and H scaled to the drawn lengths k_ref,
      * E_ref and H_ref, so the arrows keep fixed sizes on screen whatever the physical magnitudes.
      */
     public double kx_norm;
     public double ky_norm;
     public double kz_norm;
     public double k_ref;
     public double Ex_norm,Ey_norm,Ez_norm,E_ref;
     public double Hx_norm,Hy_norm,Hz_norm,H_ref;
     /**
      * Hfactor is 1/(ωμ) and Efactor is −1/(ωε), with ω = 2π·frequency·1e9; they turn k×E into H
      * and k×H into E.
      */
     public double Efactor,Hfactor,labfact, labfactk;
     public double kxy_magnitude;
     /**
      * Polarization angle in radians, built from 2π·phi_rateE; it rotates the given field from the
      * phi-hat direction toward theta-hat.
      */
     double psi_angle;
     /**
      * Polar angle of k, measured from +z in units of π: 0.25 is 45 degrees and 0.5 puts k in the
      * xy plane.
      */
     public double theta_rate;
     /**
      * Azimuth of k in the xy plane in units of 2π, so 0.25 turns the horizontal part of k onto
      * +y.
      */
     public double phi_rate;
     /**
      * Polarization angle in units of 2π; psi_angle is derived from it.
      */
     public double phi_rateE;
     public double E_intermediate;
     /**
      * E_magnitude is the given amplitude in V/m while enter_E is true and is recomputed from H
      * otherwise; H_magnitude plays the opposite part.
      */
     public double E_magnitude;
     public double H_magnitude;
     public double Ex;
     public double Ey;
     public double Ez;
     public double Hx;
     public double Hy;
     public double Hz;
     /**
      * Wave impedance sqrt(μ/ε); with these constants and mu_r = epsilon_r = 1 it is about 377
      * ohms, and epsilon_r = 4 halves it to about 188.5.
      */
     public double medium_impedance;
     public double angular_frequency;
     public double epsilon_r, mu_r;
     /**
      * With these two constants 1/sqrt(epsilon0·mu0) comes to about 3.0e8 m/s, the value
      * light_velocity holds.
      */
     public static final double  epsilon0 = 8.841941286e-12; 
     public static final double   mu0 = 1.25663706144e-06; 
     public  double light_velocity= Math.sqrt(1/(epsilon0*mu0));

     public boolean IsPatchOn=false;
     public Color color_line=Color.gray; 
     public Color color_line1=Color.black; 
     public Color color_line2=Color.gray; 
     public Color color_line3=Color.red; 
     /**
      * Colors of the k, E and H arrows that drawStuff draws.
      */
     public Color Color_kvec=Color.black; 
     public Color Color_Evec=Color.red; 
     public Color Color_Hvec=Color.blue; 
     private Image               im;        // An image displaying the 3D plot
     private Graphics            buf;       // A Graphics context for drawing into image 
     private static final int TOP    = 0, CENTER = 1;  // Constants for text justification
     private boolean dragged;
     /**
      * Last pointer position from a press, click or drag; mouseDragged measures each step from it
      * and then moves it to the current point.
      */
     public int click_x,click_y;

     /**
      * Sets the default view (distance 70, scale 13, azimuth 30 and elevation 20 degrees) and a
      * default wave: 10 GHz in vacuum, k at 45 degrees from z in the xz plane, E of 10 V/m. The
      * literal k and H values assigned first are replaced by the computed ones further down, which
      * follow the same steps as drawStuff except that psi takes the positive sign here.
      */
     VectorCanvas() {

          projector = new Projection();
          projector.setDistance( 70 );
          projector.set2DScaling( 13 );
          projector.setAzimuthAngle(30);
          projector.setElevationAngle(20);
          ScanRadius=6.0;
          epsilon_r = 1.0;
          mu_r =  1.0;
          frequency =  10.0; 
          theta_rate=0.25;
          phi_rate=0.0;
          phi_rateE=0.0;
          // Given amplitude; H is derived from it below as E/377, about 0.026526 A/m.
          E_magnitude=10; //V/m
          H_magnitude=0.026526; //  A/m
          medium_impedance = Math.sqrt((mu_r*mu0)/(epsilon_r*epsilon0));
          k_magnitude=209.43951;
          kx=104.719755;
          ky=104.719755;
          kz=104.719755;
          Ex=0.0;
          Ey=10.0;
          Ez=0.0;
          Hx=-0.018757;
          Hy=0.0;
          Hz=0.018757;
          Hfactor=1.0/(2*Math.PI*frequency*1e9*mu0*mu_r);
          Efactor=-1.0/(2*Math.PI*frequency*1e9*epsilon0*epsilon_r);
          labfact=1.05;
          labfactk=1.2;
          k_ref=12;
          E_ref=15;
          H_ref=15;
          // k = ω·sqrt(εr)/c; at 10 GHz in vacuum this is 2π·1e10/3.0e8 ≈ 209.44 rad/m, the
          // literal assigned above.
          k_magnitude=2*Math.PI*frequency*1e9*Math.sqrt(epsilon_r)/light_velocity;
          // With theta_rate 0.25, kz = 209.44·cos 45° ≈ 148.1 and kxy ≈ 148.1; phi_rate 0 then
          // gives kx ≈ 148.1 and ky = 0, so the normalized k is about (8.49, 0, 8.49).
          kz=k_magnitude*Math.cos(theta_rate*Math.PI);
          kxy_magnitude=Math.sqrt(k_magnitude*k_magnitude-kz*kz);
          kx=kxy_magnitude*Math.cos(2*phi_rate*Math.PI);
          ky=kxy_magnitude*Math.sin(2*phi_rate*Math.PI);
          kx_norm=k_ref*kx/k_magnitude;
          ky_norm=k_ref*ky/k_magnitude;
          kz_norm=k_ref*kz/k_magnitude;
          Ex_norm=0.0;
          Ey_norm=0.0;
          Ez_norm=0.0;
          Hx_norm=0.0;
          Hy_norm=0.0;
          Hz_norm=0.0;
          psi_angle=2*phi_rateE*Math.PI; 
          // With psi = 0 and phi = 0 the trial direction is (0, 1, 0), so E becomes (0, 10, 0) V/m
          // and its drawn arrow (0, 15, 0).
          Ex=-Math.cos(psi_angle)*Math.sin(2*phi_rate*Math.PI)+
                 Math.sin(psi_angle)*(Math.cos(2*phi_rate*Math.PI)*Math.cos(theta_rate*Math.PI));
          Ey=+Math.cos(psi_angle)*Math.cos(2*phi_rate*Math.PI)+
                 Math.sin(psi_angle)*(Math.sin(2*phi_rate*Math.PI)*Math.cos(theta_rate*Math.PI));
          // Choosing Ez this way makes kx·Ex + ky·Ey + kz·Ez zero, so E is perpendicular to k.
          Ez=-(kx*Ex+ky*Ey)/kz; 
          // The trial vector, cos psi times phi-hat plus sin psi times theta-hat, is already of
          // unit length with Ez added; the rescaling gives E its magnitude E_magnitude (10 V/m).
          E_intermediate=Math.sqrt(Ex*Ex+Ey*Ey+Ez*Ez);
          Ex=Ex*E_magnitude/E_intermediate; 
          Ey=Ey*E_magnitude/E_intermediate;
          Ez=Ez*E_magnitude/E_intermediate;
          Ex_norm=E_ref*Ex/E_magnitude; 
          Ey_norm=E_ref*Ey/E_magnitude; 
          Ez_norm=E_ref*Ez/E_magnitude;
          // H = (k × E)/(ωμ): for E = (0, 10, 0) and k ≈ (148.1, 0, 148.1), k × E ≈ (−1481, 0,
          // 1481) and Hfactor ≈ 1.2665e-5, giving about (−0.018757, 0, 0.018757) A/m.
          Hx=Hfactor*(ky*Ez-kz*Ey);
          Hy=Hfactor*(kz*Ex-kx*Ez);
          Hz=Hfactor*(kx*Ey-ky*Ex); 
          // The magnitude comes out as E/η, about 0.026526 A/m; dividing by it gives the H arrow
          // the length H_ref whatever that value is.
          H_magnitude=Math.sqrt(Hx*Hx+Hy*Hy+Hz*Hz);
          Hx_norm=H_ref*Hx/H_magnitude; 
          Hy_norm=H_ref*Hy/H_magnitude; 
          Hz_norm=H_ref*Hz/H_magnitude;       
          // repaint only queues a paint request; the listeners registered next make later drags
          // rotate the view.
          repaint();
          addMouseListener(this);
          addMouseMotionListener(this);
     } // end VectorCanvas


     public void destroyImage() { }

     public void mouseMoved(MouseEvent evt) { }
     public void mouseEntered(MouseEvent evt) { }
     public void mouseExited(MouseEvent evt) { }
	
     /**
      * Records the press point as the reference from which the first drag step is measured.
      */
     public void mousePressed(MouseEvent evt) {
          click_x=evt.getX(); click_y=evt.getY();
     } // end mousePressed

     public void mouseReleased(MouseEvent evt) { }

     /**
      * A click also resets the reference point, so a later drag starts from here.
      */
     public void mouseClicked(MouseEvent evt) {
          click_x=evt.getX(); click_y=evt.getY();
     } // end mouseClicked

     /**
      * Rotates the view: horizontal movement changes the azimuth and vertical movement the
      * elevation, each in proportion to the pixel step since click_x, click_y, after the point is
      * clamped to the canvas. A full-width drag turns the azimuth 360 degrees and a full-height
      * drag tilts by 180: on a 600 by 400 canvas, 30 pixels to the right adds 18 degrees, so 350
      * becomes 368 and wraps to 8.
      */
     public void mouseDragged(MouseEvent evt) { 
          // These locals hide the public xref and yref fields; they hold the current canvas size
          // used for clamping.
          int xref=getSize().width;
          int yref=getSize().height;
          int x, y;
          x = evt.getX();  
          y = evt.getY();
          if (x < 0) x = 0;
          if (y < 0) y = 0;
          if (x > xref) x = xref;
          if (y > yref) y = yref;
          // azimuth, wrapped into [0, 360]
          float new_value=0;
           // The arithmetic is in float, so a 1-pixel step on a canvas 600 pixels wide still adds
           // 0.6 degrees before click_x is advanced below.
           new_value = projector.getAzimuthAngle() + (x-click_x)*360f/ getSize().width;
          while (new_value>360) new_value-=360; while (new_value<0) new_value+=360;
          projector.setAzimuthAngle( new_value );
          // elevation, clamped to [0, 180]
           new_value=projector.getElevationAngle() +  (y-click_y)*180f/ getSize().height; 
          // Clamped rather than wrapped, so dragging further in the same direction leaves the
          // elevation at 0 or 180.
          if (new_value > 180) new_value = 180; else if (new_value < 0) new_value = 0;
          projector.setElevationAngle(new_value); 
          // the canvas is repainted
          repaint();
          // Advancing the reference makes each event add only its own step; without it every event
          // would add the whole distance from the press point again, and the view would spin
          // faster the farther the drag goes.
          click_x=x; click_y=y;         
     } // end mouseDragged

     /**
      * Tells projector that the drawing area is the whole canvas, fills it with a near-white
      * background and draws the scene over it, so nothing of the previous frame shows through.
      */
     public void drawpanel(Graphics g) {
          projector.setProjectionArea(new Rectangle(0, 0, getSize().width, getSize().height));
          g.setColor(new Color(250,250,255));
          g.fillRect(0, 0, getSize().width, getSize().height); 
          drawStuff(g,true);
     } // end drawpanel

     /**
      * Draws into the off-screen image and then copies it in one drawImage call. The image and its
      * Graphics are created once, at the canvas size at first paint, and are reused after that.
      */
     public void paint(Graphics g) {
          if (im == null) {
             im = createImage(getSize().width, getSize().height);
             buf = im.getGraphics();
             drawpanel(buf);
          }
          else 
             drawpanel(buf);
          g.drawImage(im, 0, 0, null);
     }  // end paint()


     /**
      * Component.update would clear the canvas before calling paint; calling paint directly skips
      * that clear, since the copied image covers the area anyway.
      */
     public void update(Graphics g) {
          paint(g);
     } // end update()


     /**
      * Paints once with a Graphics taken from the canvas and disposes it afterwards, as a Graphics
      * obtained from getGraphics must be released by its caller.
      */
     public void run() {
          Graphics g = getGraphics();
          paint(g);
          g.dispose();
     } // end run



     // ***** private methods ********************************************************


     private final void drawStuff(Graphics g, boolean draw_axes) {
          // Recomputes k, E and H from the public fields, then draws the axes, the legend, the
          // three arrows and the E–H patch. Each call overwrites the derived fields, so changes to
          // frequency, angles, materials, enter_E or the magnitude fields appear on the next
          // repaint.
          Graphics2D g2d;
          g2d = (Graphics2D) g;
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

          // axisL/20 sets the arrowhead size: 17/20 = 0.85 model units for the axes, while the
          // field arrows below pass 25 for 1.25.
          float axisL=17;
          double Scale=15.0;
          int thick1=1;
          int thick2=2;
          int thick3=3;
          int thick4=4;
          int thick5=5;
          int[] x=new int[5]; 
          int[] y=new int[5];
          double azirot,elerot;

          int rule=AlphaComposite.SRC_OVER;
          // Opaque drawing is set first, so the axes and arrows are never drawn at a translucency
          // left on buf.
          g2d.setComposite(AlphaComposite.getInstance(rule, 1.0f));

          medium_impedance = Math.sqrt((mu_r*mu0)/(epsilon_r*epsilon0));
          Hfactor=1.0/(2*Math.PI*frequency*1e9*mu0*mu_r); 
          Efactor=-1.0/(2*Math.PI*frequency*1e9*epsilon0*epsilon_r);
          labfact=1.05;
          labfactk=1.2;
          k_ref=12;
          E_ref=15;
          H_ref=15;
          // Ez and Hz are divided by kz below; at exactly 0.5 k lies in the xy plane, so the angle
          // is nudged to 0.49999 to keep kz away from zero. The nudged value is stored back in the
          // public field.
          if (theta_rate==0.5) 
              theta_rate=0.49999;
          k_magnitude=2*Math.PI*frequency*1e9*Math.sqrt(epsilon_r)/light_velocity;
          kz=k_magnitude*Math.cos(theta_rate*Math.PI);
          // kxy is the horizontal part of k; sqrt(k² − kz²) equals k·sin θ for θ between 0 and π,
          // so it is never negative.
          kxy_magnitude=Math.sqrt(k_magnitude*k_magnitude-kz*kz);
          kx=kxy_magnitude*Math.cos(2*phi_rate*Math.PI);
          ky=kxy_magnitude*Math.sin(2*phi_rate*Math.PI);
          kx_norm=k_ref*kx/k_magnitude;
          ky_norm=k_ref*ky/k_magnitude;
          kz_norm=k_ref*kz/k_magnitude;
          Ex_norm=0.0;
          Ey_norm=0.0;
          Ez_norm=0.0;
          Hx_norm=0.0;
          Hy_norm=0.0;
          Hz_norm=0.0;
          // The sign is the opposite of the constructor's, so here psi turns the other way for the
          // same phi_rateE.
          psi_angle=-2*phi_rateE*Math.PI;          
          // E branch: E has the given magnitude and H follows from k × E; the H branch mirrors it,
          // keeping H_magnitude and recomputing E_magnitude. Switching enter_E keeps the pair
          // consistent in vacuum: E = 10 V/m gives H ≈ 0.026526 A/m, and entering that H gives E
          // back as 10 V/m.
          if (enter_E)
          {
               Ex=-Math.cos(psi_angle)*Math.sin(2*phi_rate*Math.PI)+
                   Math.sin(psi_angle)*(Math.cos(2*phi_rate*Math.PI)*Math.cos(theta_rate*Math.PI));
               Ey=+Math.cos(psi_angle)*Math.cos(2*phi_rate*Math.PI)+
                   Math.sin(psi_angle)*(Math.sin(2*phi_rate*Math.PI)*Math.cos(theta_rate*Math.PI));
               Ez=-(kx*Ex+ky*Ey)/kz; 
               E_intermediate=Math.sqrt(Ex*Ex+Ey*Ey+Ez*Ez);
               Ex=Ex*E_magnitude/E_intermediate; 
               Ey=Ey*E_magnitude/E_intermediate;
               Ez=Ez*E_magnitude/E_intermediate;
               Ex_norm=E_ref*Ex/E_magnitude; 
               Ey_norm=E_ref*Ey/E_magnitude; 
               Ez_norm=E_ref*Ez/E_magnitude;
               Hx=Hfactor*(ky*Ez-kz*Ey); Hy=Hfactor*(kz*Ex-kx*Ez); Hz=Hfactor*(kx*Ey-ky*Ex); 
               H_magnitude=Math.sqrt(Hx*Hx+Hy*Hy+Hz*Hz);
               Hx_norm=H_ref*Hx/H_magnitude; 
               Hy_norm=H_ref*Hy/H_magnitude; 
               Hz_norm=H_ref*Hz/H_magnitude;
          }
          else //enterH
          {
               // Same construction as for E: a unit direction from phi-hat and theta-hat at angle
               // psi, with Hz chosen so that H is perpendicular to k, then scaled to H_magnitude.
               Hx=-Math.cos(psi_angle)*Math.sin(2*phi_rate*Math.PI)+
                   Math.sin(psi_angle)*(Math.cos(2*phi_rate*Math.PI)*Math.cos(theta_rate*Math.PI));
               Hy=+Math.cos(psi_angle)*Math.cos(2*phi_rate*Math.PI)+
                   Math.sin(psi_angle)*(Math.sin(2*phi_rate*Math.PI)*Math.cos(theta_rate*Math.PI));
               Hz=-(kx*Hx+ky*Hy)/kz; 
               double H_intermediate=Math.sqrt(Hx*Hx+Hy*Hy+Hz*Hz);
               Hx=Hx*H_magnitude/H_intermediate; 
               Hy=Hy*H_magnitude/H_intermediate;
               Hz=Hz*H_magnitude/H_intermediate;
               Hx_norm=H_ref*Hx/H_magnitude; 
               Hy_norm=H_ref*Hy/H_magnitude; 
               Hz_norm=H_ref*Hz/H_magnitude;
               // E = −(k × H)/(ωε); the minus sign in Efactor keeps E, H and k in the same
               // right-handed order as in the E branch.
               Ex=Efactor*(ky*Hz-kz*Hy); Ey=Efactor*(kz*Hx-kx*Hz); Ez=Efactor*(kx*Hy-ky*Hx); 
               E_magnitude=Math.sqrt(Ex*Ex+Ey*Ey+Ez*Ez);
               Ex_norm=E_ref*Ex/E_magnitude; 
               Ey_norm=E_ref*Ey/E_magnitude; 
               Ez_norm=E_ref*Ez/E_magnitude;
          }
          
          // The view angles come from projector in degrees and are turned into radians for the
          // rotation below and for the arrow drawing order.
          azirot =  projector.getAzimuthAngle()*Math.PI/180.0;
          elerot =  projector.getElevationAngle()*Math.PI/180.0;

          // knew is k_norm rotated about z by the azimuth, with z unchanged: for k_norm (8.49, 0,
          // 8.49) and azimuth 90 degrees it is (0, −8.49, 8.49).
          knewx = kx_norm*Math.cos(azirot) + ky_norm*Math.sin(azirot);
          knewy = -kx_norm*Math.sin(azirot) + ky_norm*Math.cos(azirot);
          knewz = kz_norm;

         // Positive axes are solid gray arrows of length 20; negative halves are dashed with dash
         // 5 and an axisL of 0, which makes varrow 0, so their barbs end at the tip itself.
         double axis_ref=20.0;
          draw3DVector(g, axisL, 20, 0.0, 0.0, 0.0, 
                                      axis_ref, 0.0, 0.0, thick1,Color.gray);       // *** x
          draw3DVector(g, axisL, 20, 0.0, 0.0, 0.0, 
                                      0.0, axis_ref, 0.0, thick1,Color.gray);       // *** y
          draw3DVector(g, axisL, 20, 0.0, 0.0, 0.0, 
                                      0.0, 0.0, axis_ref, thick1,Color.gray);       // *** z
          
          draw3DVectorDash(g,0.0f, 20, 0.0, 0.0, 0.0, -axis_ref, 
                                  0.0, 0.0, thick1,5,Color.gray);       // *** x
          draw3DVectorDash(g,0.0f, 20, 0.0, 0.0, 0.0, 0.0, 
                                  -axis_ref, 0.0, thick1,5,Color.gray);       // *** y
          draw3DVectorDash(g,0.0f, 20, 0.0, 0.0, 0.0, 0.0, 
                                   0.0, -axis_ref, thick1,5,Color.gray);       // *** z

          // Each label sits at the projected end of its positive axis; TOP moves the baseline down
          // by the font ascent, so the text hangs below that point.
          Point p=projector.project((float)axis_ref, 0.0f, 0.0f);
          x[0] = p.x; y[0] = p.y;
          outString(g,x[0],y[0],"x",0,TOP,Color.gray);      
          p=projector.project(0.0f, (float)axis_ref, 0.0f);
          x[0] = p.x; y[0] = p.y;
          outString(g,x[0],y[0],"y",0,TOP,Color.gray);      
          p=projector.project(0.0f, 0.0f, (float)axis_ref);
          x[0] = p.x; y[0] = p.y;
          // The z label's pixel x is pushed 3 percent further right, and CENTER lowers the
          // baseline by only half the ascent.
          outString(g,(int)(1.03*x[0]),y[0],"z",0,CENTER,Color.gray);

          // Legend at fixed pixel positions, independent of the view: per field a 50-pixel arrow
          // with two 10-pixel barbs, in black, red and blue at y = 20, 45 and 70, each with its
          // letter drawn at x = 15 by MaestroG.subsupspecial2.
          drawLineThick(g,40,20,90,20,3,Color.black);
          drawLineThick(g,90,20,80,15,3,Color.black);
          drawLineThick(g,90,20,80,25,3,Color.black);
          MaestroG.subsupspecial2("k","","","","",g,18,15,25); 
          drawLineThick(g,40,45,90,45,3,Color.red);
          drawLineThick(g,90,45,80,40,3,Color.red);
          drawLineThick(g,90,45,80,50,3,Color.red);
          MaestroG.subsupspecial2("E","","","","",g,18,15,50);
          drawLineThick(g,40,70,90,70,3,Color.blue);
          drawLineThick(g,90,70,80,65,3,Color.blue);
          drawLineThick(g,90,70,80,75,3,Color.blue);
          MaestroG.subsupspecial2("H","","","","",g,18,15,75);

          
         // Arrows drawn later cover earlier ones where they cross, so the order follows the sign
         // of kz_norm and whether the view azimuth plus the azimuth of k, in radians, is below π.
         // With kz_norm > 0 and that sum below π, k is drawn last; with kz_norm > 0 and the sum at
         // or above π, k goes first; for kz_norm ≤ 0 the two cases swap. The defaults (30 degrees,
         // phi_rate 0, kz_norm 8.49) draw k last.
         if (kz_norm>0.0) {
             if (azirot+2*phi_rate*Math.PI<Math.PI) {
				  draw3DVector(g, 25.0f, 20, 0.0, 0.0, 0.0, 
						      Ex_norm,Ey_norm,Ez_norm,thick4,Color_Evec); //E
                                    draw3DVector(g, 25.0f, 20, 0.0, 0.0, 0.0, 
						      Hx_norm,Hy_norm,Hz_norm,thick4,Color_Hvec); //H
                                    draw3DVector(g, 25.0f, 20, 0.0, 0.0, 0.0, 
                                                  kx_norm, ky_norm, kz_norm, 
                                                   thick4, Color_kvec);       // *** k
             }
             else {
				  draw3DVector(g, 25.0f, 20, 0.0, 0.0, 0.0, 
                                                  kx_norm, ky_norm, kz_norm, 
						    thick4,Color_kvec); // *** k
				  draw3DVector(g, 25.0f, 20, 0.0, 0.0, 0.0, 
						      Ex_norm, Ey_norm, Ez_norm, thick4,Color_Evec);       //E
				  draw3DVector(g, 25.0f, 20, 0.0, 0.0, 0.0, 
							Hx_norm,Hy_norm,Hz_norm, 
							thick4,Color_Hvec); //H
             }
         } else {
             if (azirot+2*phi_rate*Math.PI<Math.PI) {                   
				  draw3DVector(g, 25.0f, 20, 0.0, 0.0, 0.0, 
                                                  kx_norm, ky_norm, kz_norm, 
                                                   thick4, Color_kvec);       // *** k
				  draw3DVector(g, 25.0f, 20, 0.0, 0.0, 0.0, 
						      Ex_norm,Ey_norm,Ez_norm,thick4,Color_Evec); //E
				  draw3DVector(g, 25.0f, 20, 0.0, 0.0, 0.0, 
						      Hx_norm,Hy_norm,Hz_norm,thick4,Color_Hvec); //H
             }
             else {
				  draw3DVector(g, 25.0f, 20, 0.0, 0.0, 0.0, 
						      Ex_norm, Ey_norm, Ez_norm, thick4,Color_Evec);       //E
				  draw3DVector(g, 25.0f, 20, 0.0, 0.0, 0.0, 
							Hx_norm,Hy_norm,Hz_norm, 
							thick4,Color_Hvec); //H
				  draw3DVector(g, 25.0f, 20, 0.0, 0.0, 0.0, 
                                                  kx_norm, ky_norm, kz_norm, 
						    thick4,Color_kvec); // *** k
             }  
         } 

          // Tips of E, H, −E and −H at 1.2 times the arrow lengths; joined in that order they
          // outline a quadrilateral in the plane perpendicular to k, a square of half-diagonal 18
          // model units when E and H are perpendicular and both drawn 15 long.
          double scaleP=1.2;
          p=projector.project((float)(scaleP*Ex_norm),(float)(scaleP*Ey_norm),(float)(scaleP*Ez_norm));
          float px1=p.x; float py1=p.y;
          p=projector.project((float)(scaleP*Hx_norm),(float)(scaleP*Hy_norm),(float)(scaleP*Hz_norm));
          float px2=p.x; float py2=p.y;
          p=projector.project((float)(-scaleP*Ex_norm),(float)(-scaleP*Ey_norm),(float)(-scaleP*Ez_norm));
          float px3=p.x; float py3=p.y;
          p=projector.project((float)(-scaleP*Hx_norm),(float)(-scaleP*Hy_norm),(float)(-scaleP*Hz_norm));
          float px4=p.x; float py4=p.y;
          // faint patch spanned by the E and H vectors
          g2d.setComposite(AlphaComposite.getInstance(rule, 0.03f));
          g.setColor(Color.black);
          GeneralPath s2 = new GeneralPath();
          s2.moveTo(px1,py1);
          s2.lineTo(px2,py2);
          s2.lineTo(px3,py3);
          s2.lineTo(px4,py4);
          s2.closePath();
          g2d.fill(s2);
          // Resetting to opaque matters because buf keeps its composite between paints:
          // drawpanel's background fill runs before drawStuff resets it and would otherwise be
          // drawn at alpha 0.03.
          g2d.setComposite(AlphaComposite.getInstance(rule, 1.0f));
     } // end drawStuff

     /**
      * Draws s in bold italic Serif 22 in colore. y_align TOP treats y as the top of the text by
      * adding the full ascent, CENTER adds half the ascent, and any other value leaves y as the
      * baseline.
      */
     private final void outString(Graphics g, int x, int y, String s,int x_align, int y_align,Color colore) { 
        Font LabelFont = new Font("Serif", Font.BOLD | Font.ITALIC , 22);
        g.setFont(LabelFont);
        g.setColor(colore);
        switch (y_align) {
           case TOP:   
              y = y + g.getFontMetrics(g.getFont()).getAscent();
              break;
           case CENTER: 
              y = y + g.getFontMetrics(g.getFont()).getAscent()/2;
           default:
        }
        // x_align 0, CENTER (1) and 2 put the left edge, middle or right edge of the text at x by
        // subtracting none, half or all of stringWidth; a 40-pixel string at x = 100 with center
        // alignment starts at 80.
        switch (x_align) {
           case 0:  // left justification 
              g.drawString(s, x, y);  
              break;
           case CENTER: // center justification 
              g.drawString(s, x - (g.getFontMetrics(g.getFont()).stringWidth(s))/2,  y); 
              break;
           case 2: // right justification 
              g.drawString(s, x - g.getFontMetrics(g.getFont()).stringWidth(s), y);
           default:
        }
     } // end outString



    /**
     * Draws a projected arrow from point 1 to point 2: a shaft of width thick, then two barbs from
     * the tip, each thick+1 wide. Barb length is varrow = axisL/tip_ratio model units, so 25 and
     * 20 give 1.25.
     */
    private void draw3DVector (Graphics g, float axisL, int tip_ratio, 
                                           double vx1, double vy1, double vz1, 
                                           double vx2, double vy2, double vz2, 
                                           int thick,Color colore) {
	double varrow=axisL/tip_ratio;
	Graphics2D g2d=(Graphics2D) g;
	Point p;
                                        
          g2d.setPaint(colore);    
          g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
          p = projector.project((float) vx1, (float) vy1, (float) vz1 );
          double vposx=p.x; double vposy=p.y;
          p = projector.project((float) vx2, (float) vy2, (float) vz2 );
          double vtipx=p.x; double vtipy=p.y;
          drawLineThick(g,vposx,vposy,vtipx,vtipy,thick,colore);

          double xsq,ysq,zsq,dvec;
          double theta,cox,coy,coz,gamma_angle,ref_angle,ref_angle2,Dz1,Dz2,Dx1,Dy1,Dx2,Dy2,
                 DL1, DL2;

          // Barbs open 15 degrees from the shaft. cox, coy and coz are the direction cosines of
          // the arrow and gamma is its angle from +z; each barb end is set back from the tip in z
          // and sideways by amounts built from gamma and theta.
          theta=15.0*Math.PI/180.0;
          xsq=Math.pow(vx2-vx1,2); ysq=Math.pow(vy2-vy1,2);zsq=Math.pow(vz2-vz1,2);
          dvec=Math.sqrt(xsq+ysq+zsq);
          cox=(vx2-vx1)/dvec; coy=(vy2-vy1)/dvec; coz=(vz2-vz1)/dvec;

          gamma_angle=Math.acos(coz);                       // expressed in radians
          ref_angle=Math.PI/2.0-gamma_angle-theta;          // expressed in radians
          ref_angle2=gamma_angle-theta;                  // expressed in radians
          // For an arrow along +x, gamma is 90 degrees and ref_angle is −15 degrees, so with
          // varrow 1.25, Dz1 = vz2 + 0.32 and DL1 ≈ 1.21; ref_angle2 = 75 degrees gives Dz2 = vz2
          // − 0.32 and DL2 ≈ 1.21, two barbs symmetric about the shaft.
          Dz1=vz2-varrow*Math.sin(ref_angle);
          DL1=varrow*Math.cos(ref_angle);
          Dz2=vz2-varrow*Math.cos(ref_angle2);
          DL2=varrow*Math.sin(ref_angle2);

          // The sideways offsets divide by sin gamma, which is zero for arrows along ±z; those
          // take the else branch and step DL1 and DL2 along +x and −y instead. The z axis arrow
          // (0, 0, 20) takes that branch, as acos(1) gives gamma exactly 0.
          if ((gamma_angle>0.0)&&(gamma_angle<Math.PI)) {
             
              // Dividing cox and coy by sin gamma gives the unit direction of the arrow's
              // horizontal part, so each barb is set back along that direction; for the +x example
              // above both barbs end 1.21 behind the tip in x.
              Dx1=vx2-DL1*cox/Math.sin(gamma_angle); 
              Dy1=vy2-DL1*coy/Math.sin(gamma_angle);
              Dx2=vx2-DL2*cox/Math.sin(gamma_angle); 
              Dy2=vy2-DL2*coy/Math.sin(gamma_angle);
          }
          else {
             Dx1=vx2+DL1; 
             Dy1=vy2-DL1;
             Dx2=vx2+DL2; 
             Dy2=vy2-DL2;
          }
          // The tip is projected again for each barb because vposx and vposy still hold the
          // projected start point.
          p = projector.project((float) vx2,  (float) vy2,  (float) vz2 );
          vposx=p.x; vposy=p.y;
          p = projector.project((float) Dx1,  (float) Dy1,  (float) Dz1 );
          vtipx=p.x; vtipy=p.y;
          drawLineThick(g,vposx,vposy,vtipx,vtipy,thick+1,colore);
          p = projector.project((float) vx2,  (float) vy2,  (float) vz2 );
          vposx=p.x; vposy=p.y;
          p = projector.project((float) Dx2,  (float) Dy2,  (float) Dz2 );
          vtipx=p.x; vtipy=p.y;
          drawLineThick(g,vposx,vposy,vtipx,vtipy,thick+1,colore);
    }//end draw3DVector

    
    /**
     * Same arrow as draw3DVector, except that the shaft goes through drawDashLineThick with dash
     * as both the on and the off length in pixels; the barbs stay solid. drawStuff passes axisL 0
     * here, so the barbs have zero length.
     */
    private void draw3DVectorDash (Graphics g, float axisL, int tip_ratio, 
                                           double vx1, double vy1, double vz1, 
                                           double vx2, double vy2, double vz2, 
                                           int thick,int dash,Color colore) {
	double varrow=axisL/tip_ratio;
	Graphics2D g2d=(Graphics2D) g;
	
	Point p;
                                        
          g2d.setPaint(colore);    
          g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
          p = projector.project((float) vx1, (float) vy1, (float) vz1 );
          double vposx=p.x; double vposy=p.y;
          p = projector.project((float) vx2, (float) vy2, (float) vz2 );
          double vtipx=p.x; double vtipy=p.y;
          drawDashLineThick(g,vposx,vposy,vtipx,vtipy,thick,dash, colore);

          double xsq,ysq,zsq,dvec;
          double theta,cox,coy,coz,gamma_angle,ref_angle,ref_angle2,Dz1,Dz2,Dx1,Dy1,Dx2,Dy2,
                 DL1, DL2;

          theta=15.0*Math.PI/180.0;
          xsq=Math.pow(vx2-vx1,2); ysq=Math.pow(vy2-vy1,2);zsq=Math.pow(vz2-vz1,2);
          dvec=Math.sqrt(xsq+ysq+zsq);
          cox=(vx2-vx1)/dvec; coy=(vy2-vy1)/dvec; coz=(vz2-vz1)/dvec;

          gamma_angle=Math.acos(coz);                       // expressed in radians
          ref_angle=Math.PI/2.0-gamma_angle-theta;          // expressed in radians
          ref_angle2=gamma_angle-theta;                  // expressed in radians
          Dz1=vz2-varrow*Math.sin(ref_angle);
          DL1=varrow*Math.cos(ref_angle);
          Dz2=vz2-varrow*Math.cos(ref_angle2);
          DL2=varrow*Math.sin(ref_angle2);

          if ((gamma_angle>0.0)&&(gamma_angle<Math.PI)) {
             
              Dx1=vx2-DL1*cox/Math.sin(gamma_angle); 
              Dy1=vy2-DL1*coy/Math.sin(gamma_angle);
              Dx2=vx2-DL2*cox/Math.sin(gamma_angle); 
              Dy2=vy2-DL2*coy/Math.sin(gamma_angle);
          }
          else {
             Dx1=vx2+DL1; 
             Dy1=vy2-DL1;
             Dx2=vx2+DL2; 
             Dy2=vy2-DL2;
          }
          p = projector.project((float) vx2,  (float) vy2,  (float) vz2 );
          vposx=p.x; vposy=p.y;
          p = projector.project((float) Dx1,  (float) Dy1,  (float) Dz1 );
          vtipx=p.x; vtipy=p.y;
          drawLineThick(g,vposx,vposy,vtipx,vtipy,thick+1,colore);
          p = projector.project((float) vx2,  (float) vy2,  (float) vz2 );
          vposx=p.x; vposy=p.y;
          p = projector.project((float) Dx2,  (float) Dy2,  (float) Dz2 );
          vtipx=p.x; vtipy=p.y;
          drawLineThick(g,vposx,vposy,vtipx,vtipy,thick+1,colore);
    }//end draw3DVectorDash

    /**
     * Projects two points and joins them with a dashed line whose dashes and gaps are 5 pixels
     * each; no arrowhead is drawn.
     */
    private void draw3DLine (Graphics g, float axisL, int tip_ratio, 
                                         double vx1, double vy1, double vz1, 
                                         double vx2, double vy2, double vz2, 
                                         int thick,Color colore) {

	Point p;
	Graphics2D g2d=(Graphics2D) g;
                                        
          g2d.setPaint(colore);    
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
          p = projector.project((float) vx1, (float) vy1, (float) vz1 );
          double vposx=p.x; double vposy=p.y;
          p = projector.project((float) vx2, (float) vy2, (float) vz2 );
          double vtipx=p.x; double vtipy=p.y;
          drawDashLineThick(g,vposx,vposy,vtipx,vtipy,thick,5,colore);
    }



     /**
      * Draws a box from eight corners: 1–2–4–3 and 5–6–8–7 are two opposite faces, joined by edges
      * 1–5, 2–6, 3–7 and 4–8, all twelve in colore. Three faces are then filled at alpha 0.3:
      * 3–4–8–7 in colorbottom, 1–5–7–3 in colorside1 and 5–6–8–7 in colorside2. The corners must
      * follow this numbering for the edges to trace the box.
      */
     private void draw3DParallelepipedon(Graphics g, 
                                         double vx1, double vy1, double vz1, double vx2, double vy2, double vz2, 
                                         double vx3, double vy3, double vz3, double vx4, double vy4, double vz4, 
                                         double vx5, double vy5, double vz5, double vx6, double vy6, double vz6, 
                                         double vx7, double vy7, double vz7, double vx8, double vy8, double vz8, 
                                         int thick,Color colore,Color colorbottom,Color colorside1,Color colorside2) {
	Graphics2D g2d=(Graphics2D) g;
	Point p;

          g2d.setPaint(colore);  
          g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
          p = projector.project((float) vx1, (float) vy1, (float) vz1 );
          double vposx1=p.x; double vposy1=p.y;
          p = projector.project((float) vx2, (float) vy2, (float) vz2 );
          double vposx2=p.x; double vposy2=p.y;
          p = projector.project((float) vx3, (float) vy3, (float) vz3 );
          double vposx3=p.x; double vposy3=p.y;
          p = projector.project((float) vx4, (float) vy4, (float) vz4 );
          double vposx4=p.x; double vposy4=p.y;
          p = projector.project((float) vx5, (float) vy5, (float) vz5 );
          double vposx5=p.x; double vposy5=p.y;
          p = projector.project((float) vx6, (float) vy6, (float) vz6 );
          double vposx6=p.x; double vposy6=p.y;
          p = projector.project((float) vx7, (float) vy7, (float) vz7 );
          double vposx7=p.x; double vposy7=p.y;
          p = projector.project((float) vx8, (float) vy8, (float) vz8 );
          double vposx8=p.x; double vposy8=p.y;
          drawLineThick(g,vposx1,vposy1,vposx2,vposy2,thick,colore);
          drawLineThick(g,vposx1,vposy1,vposx3,vposy3,thick,colore);
          drawLineThick(g,vposx2,vposy2,vposx4,vposy4,thick,colore);
          drawLineThick(g,vposx3,vposy3,vposx4,vposy4,thick,colore);
          drawLineThick(g,vposx5,vposy5,vposx6,vposy6,thick,colore);
          drawLineThick(g,vposx5,vposy5,vposx7,vposy7,thick,colore);
          drawLineThick(g,vposx6,vposy6,vposx8,vposy8,thick,colore);
          drawLineThick(g,vposx7,vposy7,vposx8,vposy8,thick,colore);
          drawLineThick(g,vposx1,vposy1,vposx5,vposy5,thick,colore);
          drawLineThick(g,vposx3,vposy3,vposx7,vposy7,thick,colore);
          drawLineThick(g,vposx2,vposy2,vposx6,vposy6,thick,colore);
          drawLineThick(g,vposx4,vposy4,vposx8,vposy8,thick,colore);

          // translucent faces
          int rule=AlphaComposite.SRC_OVER;
           // Projected corners are truncated to int pixels for the fills, while the edges above
           // use the unrounded values.
           int[] xpoly=new int[4]; int[] ypoly=new int[4];
          float alpha=0.3f;
          g2d.setComposite(AlphaComposite.getInstance(rule, alpha));
          // z=positive, bottom plane
          xpoly[0] = (int) vposx3; xpoly[1] = (int) vposx4; xpoly[2] = (int) vposx8; xpoly[3] = (int) vposx7; 
          ypoly[0] = (int) vposy3; ypoly[1] = (int) vposy4; ypoly[2] = (int) vposy8; ypoly[3] = (int) vposy7;
          g2d.setPaint(colorbottom);  
	        GeneralPath s = new GeneralPath();
              s.moveTo(xpoly[0],ypoly[0]);
              s.lineTo(xpoly[1],ypoly[1]);
              s.lineTo(xpoly[2],ypoly[2]);
              s.lineTo(xpoly[3],ypoly[3]);
              s.closePath();
              g2d.fill(s);
              // x=negative, side plane
              xpoly[0] = (int) vposx1; xpoly[1] = (int) vposx5; xpoly[2] = (int) vposx7; xpoly[3] = (int) vposx3; 
              ypoly[0] = (int) vposy1; ypoly[1] = (int) vposy5; ypoly[2] = (int) vposy7; ypoly[3] = (int) vposy3;
              g2d.setPaint(colorside1);  
	             GeneralPath s2 = new GeneralPath();
	        s2.moveTo(xpoly[0],ypoly[0]);
                       s2.lineTo(xpoly[1],ypoly[1]);
                       s2.lineTo(xpoly[2],ypoly[2]);
                       s2.lineTo(xpoly[3],ypoly[3]);
                       s2.closePath();
                       g2d.fill(s2);
              // y=positive, side plane
              xpoly[0] = (int) vposx5; xpoly[1] = (int) vposx6; xpoly[2] = (int) vposx8; xpoly[3] = (int) vposx7; 
              ypoly[0] = (int) vposy5; ypoly[1] = (int) vposy6; ypoly[2] = (int) vposy8; ypoly[3] = (int) vposy7;
              g2d.setPaint(colorside2);  
	             GeneralPath s3 = new GeneralPath();
	        s3.moveTo(xpoly[0],ypoly[0]);
                       s3.lineTo(xpoly[1],ypoly[1]);
                       s3.lineTo(xpoly[2],ypoly[2]);
                       s3.lineTo(xpoly[3],ypoly[3]);
                       s3.closePath();
                       g2d.fill(s3);
              // Opacity is restored so later drawing on the same Graphics is not left at 0.3.
              g2d.setComposite(AlphaComposite.getInstance(rule, 1.0f));
    }//end 3Dparallelepiped

       /**
        * Fills a quadrilateral given directly in screen coordinates, without projection, as
        * triangles 1–2–3 and 2–3–4 at alpha transp; these cover it when 1 and 4 are opposite
        * corners, as with (0,0), (10,0), (0,10), (10,10). Anti-aliasing is switched off and left
        * off for the caller, and opacity is reset to 1 at the end.
        */
       private void FillPatch( Graphics g, 
                   double vxpatch1, double vypatch1, 
                   double vxpatch2, double vypatch2, 
                   double vxpatch3, double vypatch3,  
                   double vxpatch4, double vypatch4, 
                   float transp, Color colore) {
	Graphics2D g2d=(Graphics2D) g;
          g2d.setPaint(colore);  
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
          int rule=AlphaComposite.SRC_OVER;
           int[] xpoly=new int[4]; int[] ypoly=new int[4];
          g2d.setComposite(AlphaComposite.getInstance(rule, transp));
          // first triangle
          xpoly[0] = (int) vxpatch1; xpoly[1] = (int) vxpatch2; xpoly[2] = (int) vxpatch3;
          ypoly[0] = (int) vypatch1; ypoly[1] = (int) vypatch2; ypoly[2] = (int) vypatch3;
	             GeneralPath s = new GeneralPath();  
              s.moveTo(xpoly[0],ypoly[0]);
              s.lineTo(xpoly[1],ypoly[1]);
              s.lineTo(xpoly[2],ypoly[2]);
              s.closePath();
              g2d.fill(s);
              // second triangle
              xpoly[0] = (int) vxpatch2; xpoly[1] = (int) vxpatch3; xpoly[2] = (int) vxpatch4;
              ypoly[0] = (int) vypatch2; ypoly[1] = (int) vypatch3; ypoly[2] = (int) vypatch4;
	             GeneralPath s2 = new GeneralPath();
               s2.moveTo(xpoly[0],ypoly[0]);
               s2.lineTo(xpoly[1],ypoly[1]);
               s2.lineTo(xpoly[2],ypoly[2]);
               s2.closePath();
               g2d.fill(s2);
              g2d.setComposite(AlphaComposite.getInstance(rule, 1.0f));
       } // end FillPatch

    /**
     * Projects three corners and outlines the triangle with three solid lines of width thick.
     */
    private void drawTriangle (Graphics g, 
                                           double vx1, double vy1, double vz1, 
                                           double vx2, double vy2, double vz2, 
                                           double vx3, double vy3, double vz3, 
                                           int thick,Color colore) {
	Graphics2D g2d=(Graphics2D) g;
                                        
          g2d.setPaint(colore);    
          g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
	Point p = projector.project((float) vx1, (float) vy1, (float) vz1 );
	double vposx1=p.x; double vposy1=p.y;
	p = projector.project((float) vx2, (float) vy2, (float) vz2 );
	double vposx2=p.x; double vposy2=p.y;
	p = projector.project((float) vx3, (float) vy3, (float) vz3 );
	double vposx3=p.x; double vposy3=p.y;

          drawLineThick(g,vposx1,vposy1,vposx2,vposy2,thick,colore);
          drawLineThick(g,vposx1,vposy1,vposx3,vposy3,thick,colore);
          drawLineThick(g,vposx2,vposy2,vposx3,vposy3,thick,colore);
    }//end draw Triangle

       /**
        * Draws a dashed line between two screen points, dash pixels on and dash pixels off, with
        * butt caps and miter joins of limit 10; the pattern starts at the first point. It leaves a
        * solid round-capped stroke of width thick on g2d.
        */
       private void drawDashLineThick(Graphics g, double x1, double y1, 
                                                  double x2, double y2, 
                                                  int thick, int dash,Color color) {
	Graphics2D g2d=(Graphics2D) g;
	g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
 
    float[] dashPattern = {dash, dash};
	g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_BUTT,
                                          BasicStroke.JOIN_MITER, 10, dashPattern, 0));
	
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
       	Line2D.Double line= new Line2D.Double(x1,y1,x2,y2);
	g2d.draw(line);
	g2d.setStroke(new BasicStroke(1));
        g2d.setStroke(new BasicStroke(thick,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
   }  //end drawDashLineThick

       /**
        * Draws a solid, round-capped line between two screen points and then resets the stroke to
        * width 1, so a caller that needs another stroke must set it again afterwards.
        */
       private void drawLineThick(Graphics g, double x1, double y1, 
                                              double x2, double y2, 
                                              int thick,Color color) {
	Graphics2D g2d=(Graphics2D) g;
	g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
       	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
       	Line2D.Double line= new Line2D.Double(x1,y1,x2,y2);
	g2d.draw(line);
	g2d.setStroke(new BasicStroke(1));
   } //end drawLineThick
 
       /**
        * Same as drawLineThick but with anti-aliasing turned off, and it stays off after the call.
        */
       private void drawLineThick2(Graphics g, double x1, double y1, 
                                              double x2, double y2, 
                                              int thick,Color color) {
	Graphics2D g2d=(Graphics2D) g;
	g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
       	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
       	Line2D.Double line= new Line2D.Double(x1,y1,x2,y2);
	g2d.draw(line);
	g2d.setStroke(new BasicStroke(1));
   } //end drawLineThick2

      /**
       * Draws a circle lying in the horizontal plane around a 3D center as an ellipse: the width
       * uses the pixel radius from projector.getLong and the height is scaled by the sine of the
       * elevation. At 30 degrees a 40-pixel radius gives an ellipse 80 wide and 40 high; at 0
       * degrees it collapses to a line.
       */
      private void drawCircleHorizontalThick(Graphics g, double xCenter, double yCenter, 
                       double zCenter, double Radius, int thick, Color color) {

	Graphics2D g2d = (Graphics2D) g;
    
	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
  
	Point p = projector.project((float) xCenter, (float) yCenter,(float) zCenter);
	double vposx=p.x; double vposy=p.y;
	double rado=projector.getLong(Radius);
     
	g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));

	// horizontal circle seen as an ellipse flattened by the elevation angle
	Ellipse2D.Double circle= new Ellipse2D.Double(vposx-rado,
                                                  vposy-rado*Math.sin(Math.PI/180.0*projector.getElevationAngle()),
                                                  2*rado,2*rado*Math.sin(Math.PI/180.0*projector.getElevationAngle()));
	g2d.draw(circle);
     
	g2d.setStroke(new BasicStroke(1));
   } //end drawCircleHorizontalThick
   


   /**
    * Outlines a circle given in screen coordinates, with Radius in pixels and no projection.
    */
   private void drawCircleThick(Graphics g, double xCenter, double yCenter, 
                         double Radius, int thick, Color color) {
	Graphics2D g2d = (Graphics2D) g;  
	g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
	Ellipse2D.Double circle= new Ellipse2D.Double(xCenter-Radius,yCenter-Radius,
                                                           2*Radius,2*Radius);
	g2d.draw(circle);
	g2d.setStroke(new BasicStroke(1));
   } //end drawCircle
   /**
    * Fills the same screen-space disc; the stroke set here has no effect on a fill.
    */
   private void fillCircleThick(Graphics g, double xCenter, double yCenter, 
                         double Radius, int thick, Color color) {
	Graphics2D g2d = (Graphics2D) g;  
	g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
	Ellipse2D.Double circle= new Ellipse2D.Double(xCenter-Radius,yCenter-Radius,
                                                           2*Radius,2*Radius);
	g2d.fill(circle);
	g2d.setStroke(new BasicStroke(1));
   } //end fillCircle
   

   /**
    * Only the center is projected; the circle is drawn around that point with Radius in pixels, so
    * it keeps the same size on screen whatever the view.
    */
   private void draw3DCircleThick(Graphics g, double xCenter, double yCenter, 
                       double zCenter, double Radius, double anglex, double angley, double anglez,int thick, Color color) {
	Graphics2D g2d = (Graphics2D) g;
    g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
	Point p = projector.project((float) xCenter, (float) yCenter, (float) zCenter);
    double xProjCenter=p.x;
    double yProjCenter=p.y;
	Ellipse2D.Double circle= new Ellipse2D.Double(xProjCenter-Radius,yProjCenter-Radius,
                                                       2*Radius,2*Radius);
	g2d.draw(circle);
    g2d.setStroke(new BasicStroke(1));
   }  //end draw3DCircleThick     


   /**
    * Traces half a circle in the plane x = xCenter for angles a from 0 to π: the points (yCenter +
    * R sin a, zCenter + R cos a) run from the +z side over +y to the −z side.
    */
   private void draw3DCircleThickX1(Graphics g, double xCenter, double yCenter, 
                       double zCenter, double Radius, int thick, Color color) {
   //draw3DCircleThick in plane yz
	Graphics2D g2d = (Graphics2D) g;
    g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
	Point p = projector.project((float) xCenter, (float) yCenter, (float) zCenter);
    double xProjCenter=p.x;
    double yProjCenter=p.y;
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
	// Larger circles get more segments: a radius under 5 gives 30, from 5 to under 8 gives 45,
	// from 8 to under 15 gives 60, and 15 or more gives 90.
	int step=60; 
     if (Radius<5.0) step=30;
     else if ((Radius>=5.0) && (Radius<8.0)) step=45;
     else if ((Radius>=8.0) && (Radius<15.0)) step=60;
     else step=90;
	double x0,y0,z0,xx,yy,zz;
     // Step i covers the arc between angles (i−1)π/step and iπ/step, so with 30 segments each is 6
     // degrees.
     for (int i=1;i<(step+1);i++) {
          x0=xCenter;  y0=yCenter+Radius*Math.sin((i-1)*Math.PI/step); z0=zCenter+Radius*Math.cos((i-1)*Math.PI/step);
          xx=xCenter;  yy=yCenter+Radius*Math.sin(i*Math.PI/step); zz=zCenter+Radius*Math.cos(i*Math.PI/step);
          p=projector.project((float)xx, (float)yy, (float)zz); xProjCenter=p.x; yProjCenter=p.y;
          p=projector.project((float)x0,(float)y0,(float)z0); double xProj0=p.x; double yProj0=p.y;
          drawLineThick(g,xProjCenter,yProjCenter,xProjCenter,yProjCenter,thick,color);
     } // end for
    g2d.setStroke(new BasicStroke(1));
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
   }  //end draw3DCircleThickX1

   /**
    * Other half of the same circle: adding π to each angle gives points (yCenter − R sin a,
    * zCenter − R cos a), running from the −z side over −y back to +z.
    */
   private void draw3DCircleThickX2(Graphics g, double xCenter, double yCenter, 
                       double zCenter, double Radius, int thick, Color color) {
   //draw3DCircleThick in plane yz
	Graphics2D g2d = (Graphics2D) g;
    g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
	Point p = projector.project((float) xCenter, (float) yCenter, (float) zCenter);
    double xProjCenter=p.x;
    double yProjCenter=p.y;
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
	int step=60; 
     if (Radius<5.0) step=30;
     else if ((Radius>=5.0) && (Radius<8.0)) step=45;
     else if ((Radius>=8.0) && (Radius<15.0)) step=60;
     else step=90;
	double x0,y0,z0,xx,yy,zz;
     // The loop starts at i = 0, one step earlier than draw3DCircleThickX1, so the first arc
     // begins at angle π − π/step.
     for (int i=0;i<(step+1);i++) {
          x0=xCenter; y0=yCenter+Radius*Math.sin((i-1)*Math.PI/step+Math.PI);  
          z0=zCenter+Radius*Math.cos((i-1)*Math.PI/step+Math.PI);
          xx=xCenter; yy=yCenter+Radius*Math.sin(i*Math.PI/step+Math.PI); zz=zCenter+Radius*Math.cos(i*Math.PI/step+Math.PI);
          p=projector.project((float)xx, (float)yy, (float)zz); xProjCenter=p.x; yProjCenter=p.y;
          p=projector.project((float)x0,(float)y0,(float)z0); double xProj0=p.x; double yProj0=p.y;
          drawLineThick(g,xProjCenter,yProjCenter,xProjCenter,yProjCenter,thick,color);
    } // end for
    
    g2d.setStroke(new BasicStroke(1));
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
   }  //end draw3DCircleThickX2

   /**
    * Draws 12 radial arrows in the plane x = xCenter at angles iπ/12 for i from 0 to 11, every 15
    * degrees from +z toward +y, stopping one step short of −z. Each runs from radius 1.4 out to
    * Radius with barbs of 15/20 = 0.75; for Radius 6 the first goes from (xCenter, yCenter,
    * zCenter + 1.4) to (xCenter, yCenter, zCenter + 6).
    */
   private void drawEfield1(Graphics g, double xCenter, double yCenter, double zCenter, 
                                   double Radius, int thick, Color color) {
     // radial field arrows over a half circle in the ZY plane
	Graphics2D g2d = (Graphics2D) g;
    g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
	Point p = projector.project((float) xCenter, (float) yCenter, (float) zCenter);
    double xProjCenter=p.x;
    double yProjCenter=p.y;
     int nrad=12;
     g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
     for (int i=0;i<nrad;i++) {
          double xx2=xCenter;   
          double yy2=yCenter+1.4*Math.sin(i*Math.PI/nrad); 
          double zz2=zCenter+1.4*Math.cos(i*Math.PI/nrad);
          double xx=xCenter;   
          double yy=yCenter+Radius*Math.sin(i*Math.PI/nrad); 
          double zz=zCenter+Radius*Math.cos(i*Math.PI/nrad);
          p=projector.project((float)xx, (float)yy, (float)zz); xProjCenter=p.x; yProjCenter=p.y;
          draw3DVector(g,15.0f, 20, xx2,  yy2,  zz2,xx,  yy,  zz, thick,color);
    } // end for
    g2d.setStroke(new BasicStroke(1));
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
   } //end drawEfield1

    /**
     * Mirrors drawEfield1 with π added to each angle, so the 12 arrows cover the opposite half
     * from −z toward −y, again from radius 1.4 out to Radius.
     */
    private void drawEfield2(Graphics g, double xCenter, double yCenter, double zCenter, 
                                   double Radius, int thick, Color color) {
    // radial field arrows over the other half circle in the ZY plane
	Graphics2D g2d = (Graphics2D) g;
    g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
	Point p = projector.project((float) xCenter, (float) yCenter, (float) zCenter);
    double xProjCenter=p.x;
    double yProjCenter=p.y;
     int nrad=12;
     g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
     for (int i=0;i<nrad;i++) {
          double xx2=xCenter;   
          double yy2=yCenter+1.4*Math.sin(i*Math.PI/nrad+Math.PI); 
          double zz2=zCenter+1.4*Math.cos(i*Math.PI/nrad+Math.PI);
          double xx=xCenter;   
          double yy=yCenter+Radius*Math.sin(i*Math.PI/nrad+Math.PI); 
          double zz=zCenter+Radius*Math.cos(i*Math.PI/nrad+Math.PI);
          p=projector.project((float)xx, (float)yy, (float)zz); xProjCenter=p.x; yProjCenter=p.y;
          draw3DVector(g,15.0f, 20, xx2,  yy2,  zz2,xx,  yy,  zz, thick,color);
    } // end for

    g2d.setStroke(new BasicStroke(1));
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
   } //end drawEfield2   

    /**
     * Draws 12 arrows parallel to +x, each 10 units long from xCenter − 5 to xCenter + 5, placed
     * on the π-shifted half circle; both ends take their y and z from yy2 and zz2, which lie on a
     * circle of radius 6 around the center.
     */
    private void drawEfield4(Graphics g, double xCenter, double yCenter, double zCenter, 
                                   double Radius, int thick, Color color) {
     // field arrows along x, starting from a half circle in the ZY plane
	Graphics2D g2d = (Graphics2D) g;
    g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
	Point p = projector.project((float) xCenter, (float) yCenter, (float) zCenter);
    double xProjCenter=p.x;
    double yProjCenter=p.y;
     int nrad=12;
     g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
     for (int i=0;i<nrad;i++) {
          double xx2=xCenter-5.0;   
          double yy2=yCenter+6.0*Math.sin(i*Math.PI/nrad+Math.PI); 
          double zz2=zCenter+6.0*Math.cos(i*Math.PI/nrad+Math.PI);
          double xx=xCenter+5.0;   
          double yy=yCenter+Radius*Math.sin(i*Math.PI/nrad+Math.PI); 
          double zz=zCenter+Radius*Math.cos(i*Math.PI/nrad+Math.PI);
          p=projector.project((float)xx, (float)yy, (float)zz); xProjCenter=p.x; yProjCenter=p.y;
          draw3DVector(g,15.0f, 20, xx2,  yy2,  zz2,xx,  yy2,  zz2, thick,color);
    } // end for
    g2d.setStroke(new BasicStroke(1));
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
   } //end drawEfield4

    /**
     * Like drawEfield4 but on the first half circle, angles 0 to 11π/12, at radius Radius: for
     * Radius 6 the first arrow runs from (xCenter − 5, yCenter, zCenter + 6) to (xCenter + 5,
     * yCenter, zCenter + 6).
     */
    private void drawEfield3(Graphics g, double xCenter, double yCenter, double zCenter, 
                                   double Radius, int thick, Color color) {
        // field arrows along x, starting from a half circle in the ZY plane
	Graphics2D g2d = (Graphics2D) g;
    g2d.setPaint(color);
	g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
	Point p = projector.project((float) xCenter, (float) yCenter, (float) zCenter);
    double xProjCenter=p.x;
    double yProjCenter=p.y;
     int nrad=12;
     g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
     for (int i=0;i<nrad;i++) {
          double xx2=xCenter-5.0;   
          double yy2=yCenter+Radius*Math.sin(i*Math.PI/nrad); 
          double zz2=zCenter+Radius*Math.cos(i*Math.PI/nrad);
          double xx=xCenter+5.0;   
          double yy=yCenter+Radius*Math.sin(i*Math.PI/nrad); 
          double zz=zCenter+Radius*Math.cos(i*Math.PI/nrad);
          p=projector.project((float)xx, (float)yy, (float)zz); xProjCenter=p.x; yProjCenter=p.y;
          draw3DVector(g,15.0f, 20, xx2,  yy2,  zz2,xx,  yy2,  zz2, thick,color);
    } // end for
    g2d.setStroke(new BasicStroke(1));
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
   } //end drawEfield3
}  // end VectorCanvas
