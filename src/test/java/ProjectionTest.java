/*
 * Checks Projection from one starting view: distance 70, 13 pixels per unit, azimuth 30 and
 * elevation 20, on a 600-pixel square whose centre is (300, 300). Each test reads only the rounded
 * screen points that project returns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;

import org.junit.Before;
import org.junit.Test;

/**
 * The projection rules the 3D view rests on, from the view the canvas starts with.
 */
public class ProjectionTest {

     /**
      * JUnit builds a new test instance for each test method, so every test starts from a fresh
      * Projection.
      */
     private final Projection projector = new Projection();

     @Before
     public void startingView() {
          projector.setDistance(70);
          projector.set2DScaling(13);
          projector.setAzimuthAngle(30);
          projector.setElevationAngle(20);
          projector.setProjectionArea(new Rectangle(0, 0, 600, 600));
     }

     @Test
     public void startingViewDrawsTheAxesAsTheInstructionsSketch() {
          assertEquals(new Point(300, 300), projector.project(0, 0, 0));
          Point x = projector.project(20, 0, 0), y = projector.project(0, 20, 0), z = projector.project(0, 0, 20);
          // (20, 0, 0) lies 9.4 units toward the viewer, so the factor is 910/60.6, about 15.0,
          // which gives about (40, 351).
          assertTrue("x toward the left, a little below the centre", x.x < 100 && x.y > 300 && x.y < 400);
          assertTrue("y toward the lower right", y.x > 350 && y.y > 350);
          assertTrue("z straight up", z.x == 300 && z.y < 50 && z.y > 0);
     }

     @Test
     public void pointsTowardTheViewerLieFartherFromTheCentreThanTheirMirrors() {
          Point near = projector.project(0, 20, 0), far = projector.project(0, -20, 0);
          // near.x is 469 and far.x is 195, so -169 and -105 must agree within 84.5.
          assertEquals(300 - near.x, far.x - 300, 0.5*(near.x - 300));
          assertTrue(near.distance(300, 300) > 1.2*far.distance(300, 300));
     }

     @Test
     public void elevationNinetyLooksStraightDown() {
          projector.setElevationAngle(90);
          assertEquals(new Point(300, 300), projector.project(0, 0, 20));
          Point x = projector.project(20, 0, 0), y = projector.project(0, 20, 0);
          // Looking straight down, the xy plane sits at the depth of the origin, so the factor is
          // exactly 13 and a 20-unit axis is 260 pixels long.
          assertEquals(260, x.distance(300, 300), 1);
          assertEquals(260, y.distance(300, 300), 1);
          // With x at (75, 430) and y at (430, 525), the dot product is -225·130 + 130·225 = 0, so
          // the axes stay perpendicular on screen.
          assertEquals(0, (x.x - 300)*(y.x - 300) + (x.y - 300)*(y.y - 300));
     }
} // end ProjectionTest
