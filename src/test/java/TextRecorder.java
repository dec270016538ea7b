/*
 * Implements Graphics2D so that a test can read which strings a paint routine drew. Every
 * drawString that takes a String appends it to text, back to back with no separator. The other
 * drawing calls return without effect, and the getters return fixed or empty values. Font and
 * colour are kept in fields, so code that saves and restores them works. Font metrics come from
 * one shared AWT Canvas. create returns the same object, so anything set through a copy lands on
 * the original.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Test helper: a Graphics that draws nothing and keeps the text drawn on it, in order.
 */
final class TextRecorder extends Graphics2D {
     /**
      * This field is package-private so tests read it directly; it is never cleared, so one
      * instance collects text across every paint it sees.
      */
     final StringBuilder text = new StringBuilder();
     /**
      * One Canvas, shared by all instances, supplies FontMetrics for whatever font is asked for,
      * so measured widths follow the current font.
      */
     private static final Canvas METRICS = new Canvas();
     /**
      * The field starts at plain 12-point Dialog, so getFont has a font to return before any
      * setFont.
      */
     private Font font = new Font("Dialog", Font.PLAIN, 12);
     private Color color = Color.black;

     /**
      * The coordinates are ignored, so the recorded text keeps the order of the calls but not
      * where anything was placed.
      */
     public void drawString(String s, int x, int y) { text.append(s); }
     /**
      * The float form appends as well, so text drawn through either overload is recorded.
      */
     public void drawString(String s, float x, float y) { text.append(s); }
     public Font getFont() { return font; }
     public void setFont(Font f) { font = f; }
     /**
      * Graphics.getFontMetrics() with no argument calls this method with getFont(), so it measures
      * in the current font field as well.
      */
     public FontMetrics getFontMetrics(Font f) { return METRICS.getFontMetrics(f); }
     public Color getColor() { return color; }
     public void setColor(Color c) { color = c; }
     /**
      * Returning this means fonts or colours set on a created copy stay on the recorder.
      */
     public Graphics create() { return this; }
     /**
      * With an empty dispose, the recorder stays usable after a paint routine disposes what create
      * returned.
      */
     public void dispose() { }

     // Everything else is drawn nowhere.
     public void drawString(AttributedCharacterIterator it, int x, int y) { }
     public void drawString(AttributedCharacterIterator it, float x, float y) { }
     public void drawGlyphVector(GlyphVector gv, float x, float y) { }
     public void draw(Shape s) { }
     public void fill(Shape s) { }
     /**
      * No shape is ever reported as hit.
      */
     public boolean hit(Rectangle r, Shape s, boolean onStroke) { return false; }
     /**
      * true tells the caller the image is fully drawn, so no ImageObserver callback is expected.
      */
     public boolean drawImage(Image i, AffineTransform t, ImageObserver o) { return true; }
     public void drawImage(BufferedImage i, BufferedImageOp op, int x, int y) { }
     public void drawRenderedImage(RenderedImage i, AffineTransform t) { }
     public void drawRenderableImage(RenderableImage i, AffineTransform t) { }
     /**
      * The int-based drawImage overloads return true for the same reason.
      */
     public boolean drawImage(Image i, int x, int y, ImageObserver o) { return true; }
     public boolean drawImage(Image i, int x, int y, Color c, ImageObserver o) { return true; }
     public boolean drawImage(Image i, int x, int y, int w, int h, ImageObserver o) { return true; }
     public boolean drawImage(Image i, int x, int y, int w, int h, Color c, ImageObserver o) { return true; }
     public boolean drawImage(Image i, int a, int b, int c, int d, int e, int f, int g, int h, ImageObserver o) { return true; }
     public boolean drawImage(Image i, int a, int b, int c, int d, int e, int f, int g, int h, Color k, ImageObserver o) { return true; }
     /**
      * There is no device configuration; a caller that uses the result gets a
      * NullPointerException.
      */
     public GraphicsConfiguration getDeviceConfiguration() { return null; }
     public void setComposite(Composite c) { }
     public Composite getComposite() { return null; }
     public void setPaint(Paint p) { }
     /**
      * The current colour is reported as the paint, since Color is a Paint; setPaint itself
      * changes nothing.
      */
     public Paint getPaint() { return color; }
     public void setStroke(Stroke s) { }
     public Stroke getStroke() { return null; }
     public void setRenderingHint(RenderingHints.Key k, Object v) { }
     public Object getRenderingHint(RenderingHints.Key k) { return null; }
     public void setRenderingHints(Map<?, ?> m) { }
     public void addRenderingHints(Map<?, ?> m) { }
     /**
      * A new empty RenderingHints is returned on each call, so hints that were set never show up.
      */
     public RenderingHints getRenderingHints() { return new RenderingHints(null); }
     public void translate(int x, int y) { }
     public void translate(double x, double y) { }
     public void rotate(double t) { }
     public void rotate(double t, double x, double y) { }
     public void scale(double x, double y) { }
     public void shear(double x, double y) { }
     public void transform(AffineTransform t) { }
     public void setTransform(AffineTransform t) { }
     /**
      * The identity is always returned, whatever translate, rotate or scale calls were made.
      */
     public AffineTransform getTransform() { return new AffineTransform(); }
     /**
      * The background is reported as the current drawing colour.
      */
     public Color getBackground() { return color; }
     public void setBackground(Color c) { }
     public void clip(Shape s) { }
     /**
      * The null transform means identity; the two flags turn on antialiasing and fractional
      * metrics for any text measured through this context.
      */
     public FontRenderContext getFontRenderContext() { return new FontRenderContext(null, true, true); }
     public void setPaintMode() { }
     public void setXORMode(Color c) { }
     /**
      * A null clip is what Graphics reports when no clip is set.
      */
     public Rectangle getClipBounds() { return null; }
     public void clipRect(int x, int y, int w, int h) { }
     public void setClip(int x, int y, int w, int h) { }
     public Shape getClip() { return null; }
     public void setClip(Shape s) { }
     public void copyArea(int x, int y, int w, int h, int dx, int dy) { }
     public void drawLine(int x1, int y1, int x2, int y2) { }
     public void fillRect(int x, int y, int w, int h) { }
     public void clearRect(int x, int y, int w, int h) { }
     public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { }
     public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { }
     public void drawOval(int x, int y, int w, int h) { }
     public void fillOval(int x, int y, int w, int h) { }
     public void drawArc(int x, int y, int w, int h, int s, int a) { }
     public void fillArc(int x, int y, int w, int h, int s, int a) { }
     public void drawPolyline(int[] x, int[] y, int n) { }
     public void drawPolygon(int[] x, int[] y, int n) { }
     public void fillPolygon(int[] x, int[] y, int n) { }
} // end TextRecorder
