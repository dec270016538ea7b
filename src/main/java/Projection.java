import java.awt.Point;
import java.awt.Rectangle;

/**
 * Perspective projection of model space onto a screen area. The model origin is drawn at the
 * centre of the area and z points up on the screen. The viewer stands at the given distance from
 * the origin, raised by the elevation angle above the xy plane (90 degrees looks straight down),
 * and the azimuth angle turns the view about z. The 2D scaling is the number of pixels per model
 * unit.
 */
public final class Projection {

     private float azimuth, elevation;
     private double distance, scale;
     private Rectangle area = new Rectangle();
     // Screen right (rx, ry, 0), screen up (ux, uy, uz) and toward-the-viewer (vx, vy, vz) unit
     // vectors; right x up = toward the viewer, so the axes stay right-handed on the screen.
     private double rx, ry, ux, uy, uz, vx, vy, vz;

     Projection() {
          // With distance 70, a point 20 units toward the viewer is drawn 70/50 = 1.4 times its
          // size at the origin.
          distance = 70;
          scale = 1;
          // This fills the view vectors for azimuth and elevation 0; until then they are all zero
          // and project gives the centre. At 0: right (-1, 0), toward the viewer (0, 1, 0), up (0,
          // 0, 1).
          setView();
     } // end Projection

     public void setDistance(double distance) { this.distance = distance; }

     public void set2DScaling(double scale) { this.scale = scale; }

     /**
      * The rectangle is kept, not copied, so later changes to it move the drawn centre.
      */
     public void setProjectionArea(Rectangle area) { this.area = area; }

     public float getAzimuthAngle() { return azimuth; }

     public float getElevationAngle() { return elevation; }

     public void setAzimuthAngle(float azimuth) {
          // Changing an angle must recompute the view vectors; distance and scale are read at each
          // projection, so their setters need nothing more.
          this.azimuth = azimuth;
          setView();
     } // end setAzimuthAngle

     public void setElevationAngle(float elevation) {
          this.elevation = elevation;
          setView();
     } // end setElevationAngle

     private void setView() {
          double a = Math.toRadians(azimuth), e = Math.toRadians(elevation);
          rx = -Math.cos(a); ry = Math.sin(a);
          vx = Math.cos(e)*Math.sin(a); vy = Math.cos(e)*Math.cos(a); vz = Math.sin(e);
          ux = -Math.sin(e)*Math.sin(a); uy = -Math.sin(e)*Math.cos(a); uz = Math.cos(e);
     } // end setView

     /**
      * Screen point of the model point (x, y, z); a point nearer the viewer than the origin is
      * drawn farther from the centre than its mirror image.
      */
     public Point project(float x, float y, float z) {
          // Depth is the component along the toward-the-viewer vector. The denominator is zero
          // when the depth equals the distance, so points must stay nearer the origin than the
          // viewer.
          double factor = scale*distance/(distance - (x*vx + y*vy + z*vz));
          // Screen y grows downward, so the up component is subtracted.
          return new Point((int) Math.round(area.getCenterX() + factor*(x*rx + y*ry)),
                           (int) Math.round(area.getCenterY() - factor*(x*ux + y*uy + z*uz)));
     } // end project

     /**
      * On-screen length, in pixels, of a model length at the depth of the origin.
      */
     public double getLong(double length) {
          // At the depth of the origin the perspective factor is exactly scale, so no projection
          // is needed.
          return length*scale;
     } // end getLong
} // end Projection
