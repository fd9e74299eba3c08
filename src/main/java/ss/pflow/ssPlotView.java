package ss.pflow;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import ss.basic.ssPoint;

// =============================================================================
/** A canvas for showing plots. */

public class ssPlotView extends Canvas implements MouseListener, MouseMotionListener {

    /**
     * Supplies the data vector and the status line; every method that reads data or writes the
     * status line goes through it.
     */
    protected ssPlot parent;

    /**
     * Pixel scales are recomputed on each paint from the current size. Until the first paint they
     * keep the 1.0 set in the constructor.
     */
    protected double pixelsPerUnitX;         // for mapping data to view
    protected double pixelsPerUnitY;
    protected double xMax;          // data coordinates of plot window limits
    protected double xMin;
    protected double yMax;
    protected double yMin;
    protected double xTick;         // data coordinates spacing of tick marks
    protected double yTick;

    protected int leftMargin;
    protected int rightMargin;
    protected int topMargin;
    protected int bottomMargin;

    protected Color lineColor;      // plot lines
    protected String xLabel;
    protected String xShortLabel;
    protected String yLabel;
    protected String yShortLabel;

    protected FontMetrics fontMetrics;
    protected int charHeight;

    protected boolean autoScale;

    protected static final double LN10 = Math.log (10.0);

    protected int xOld;                 // current and old positions of mouse
    protected int yOld;
    protected int xStart;               // position of mouse at beginning of drag
    protected int yStart;
    protected Graphics gr;

    // -------------------------------------------------------------------
    /** Constructor. */

    public ssPlotView (ssPlot parent, String title,
            String xLabel, String xShortLabel, String yLabel, String yShortLabel)
    {
        this.parent = parent;
        this.xLabel = xLabel;
        this.xShortLabel = xShortLabel;
        this.yLabel = yLabel;
        this.yShortLabel = yShortLabel;

        setBackground (Color.white);
        setFont (new Font ("Helvetica", Font.PLAIN, 12));

        fontMetrics = getFontMetrics (getFont());
        charHeight = fontMetrics.getAscent();
        // Room for the widest expected y tick label or the y title, whichever is wider, plus 20
        // pixels of gap.
        leftMargin = 20 + Math.max (
            fontMetrics.stringWidth ("999999.9"),
            fontMetrics.stringWidth (yLabel));
        // The last x tick label is centered on xMax, so half a label width must fit past the axis
        // end.
        rightMargin = 10 + fontMetrics.stringWidth ("999999.9")/2;
        // The y title is drawn 10 pixels above the top of the y axis.
        topMargin = 15 + charHeight;
        // Two text lines fit below the x axis: the tick labels and the x title.
        bottomMargin = 25 + 2*charHeight;

        lineColor = Color.black;

        // initial view will be 0 to 1 in x and y...be careful to avoid
        // divide by 0!

        pixelsPerUnitX = 1.0;
        pixelsPerUnitY = 1.0;
        xMin = 0.0;
        xMax = 1.0;
        yMin = 0.0;
        yMax = 1.0;
        xTick = 0.2;
        yTick = 0.2;

        autoScale = true;

        addMouseListener (this);
        addMouseMotionListener (this);
    }

    // -------------------------------------------------------------------
    /** Add a new data point (the last one added to parent's data vector) to
        the plot.  Rescales view if required. */

    public void addToPlot()
    {
        // Each element is a double[] holding x in [0] and y in [1], in the order the points were
        // added.
        Vector data = parent.getData();
        int n = data.size();

        // A line needs two points, so nothing is drawn for zero or one point.
        if (n <= 1) return;

        double dataNew[] = (double[]) data.lastElement();

        // Rescale axes if the new point reaches the end of an axis

        if (dataNew[0] >= xMax && autoScale) {
            xMax = roundUpToOneSignificantPlace (2*xMax);
            xTick = autoTick (xMax);
            // After a rescale the full repaint redraws every segment at the new scale, so the
            // incremental segment is not drawn here.
            repaint();
            return;
        }

        if (dataNew[1] >= yMax && autoScale) {
            yMax = roundUpToOneSignificantPlace (2*yMax);
            yTick = autoTick (yMax);
            repaint();
            return;
        }

        Point pt1 = dataToView ((double[]) data.elementAt (n-2));
        Point pt2 = dataToView (dataNew);
        Graphics gr = getGraphics();
        gr.setColor (lineColor);
        gr.drawLine (pt1.x, pt1.y, pt2.x, pt2.y);
        gr.dispose();
    }

    // -------------------------------------------------------------------
    /** Rescale axes if in "auto" mode.
        @param maxX maximum of data x coordinates
        @param maxY maximum of data y coordinates
    */

    public void autoScaleAxes (double maxX, double maxY)
    {
        // Nothing is repainted here; callers repaint after changing the limits.
        if (!autoScale) return;

        xMin = 0;
        yMin = 0;

        // The maxima must be positive, because the log in the rounding is undefined at zero or
        // below.
        xMax = roundUpToOneSignificantPlace (maxX);
        yMax = roundUpToOneSignificantPlace (maxY);

        xTick = autoTick (xMax);
        yTick = autoTick (yMax);
    }

    // -------------------------------------------------------------------
    /** Compute "pretty" tick spacing for given max axis value. */

    protected double autoTick (double max)
    {
        // The value of max must be positive. For example, max 8 gives a tick of 2, max 3 gives 1,
        // and max 10 (leading digit 1) gives 2.
        double e = Math.floor (Math.log (max) / LN10); // decimal exponent

        // power of 10 for given exponent
        double x = Math.pow (10.0, e);

        // now between 1 and 10
        double y = Math.ceil (max / x);

        // choose tick spacing from the leading digit
        if      (y ==  1.0) return 2.0*Math.pow (10.0, e-1);
        else if (y >   5.0) return 2.0*x;
        else                return x;
    }

    // -------------------------------------------------------------------
    /** Convert from plot data coordinates to canvas coordinates.
        @param pt array of data coordinates (x,y)
        @return canvas coordinates Pt (Pt.x, Pt.y)
    */

    protected Point dataToView (double pt[])
    {
        return dataToView (pt[0], pt[1]);
    }

    // -------------------------------------------------------------------
    /** Convert from plot data coordinates to canvas coordinates.
        @param x x data coordinate
        @param y y data coordinate
        @return canvas coordinates Pt (Pt.x, Pt.y)
    */

    protected Point dataToView (double x, double y)
    {
        Point Pt = new Point();
        // Canvas y grows downward, so yMax maps to topMargin and smaller y values map lower on the
        // canvas.
        Pt.x = (int) Math.round ((x-xMin ) * pixelsPerUnitX + leftMargin);
        Pt.y = (int) Math.round ((yMax-y ) * pixelsPerUnitY + topMargin );
        return Pt;
    }

    // -------------------------------------------------------------------
    /** Create a string representing a value: as an integer for moderate
        magnitudes, otherwise as a float.
        @param x any double value
        @return string representation of x
    */

    protected String format (double x)
    {
        // Values from 100 up to 1e7 print as truncated integers. Smaller values keep fractions
        // (0.2 stays "0.2"), and values of 1e7 or more use Float's exponent form ("1.0E7").
        if (Math.abs (x) < 100 || Math.abs (x) >= 1e7)
            return Float.toString ((float) x);
        else
            return Integer.toString ((int) x);
    }

    // -------------------------------------------------------------------
    // These methods handle mouse events.

    public void mouseClicked (MouseEvent evt)
    {
    }

    public void mouseEntered (MouseEvent evt)
    {
    }

    public void mouseExited (MouseEvent evt)
    {
        parent.setStatusLineText ("");
    }

    public void mousePressed (MouseEvent evt)
    {
        Point pt = evt.getPoint();
        // XOR mode makes drawing the same line a second time erase it, so the rubber-band line
        // never damages the plot underneath.
        gr = getGraphics();
        gr.setColor (Color.black);
        gr.setXORMode (Color.white);

        xStart = pt.x;
        yStart = pt.y;
        xOld = pt.x;
        yOld = pt.y;
        gr.drawLine (xStart, yStart, xOld, yOld);
    }

    public void mouseReleased (MouseEvent evt)
    {
        Point pt = evt.getPoint();

        if (gr != null) {
            // Drawing the final line again erases it. The graphics context is then released, and
            // later drags do nothing until the next press.
            gr.drawLine (xStart, yStart, pt.x, pt.y);
            gr.dispose();
            gr = null;
        }
    }

    public void mouseDragged (MouseEvent evt)
    {
        Point pt = evt.getPoint();

        if (gr != null) {
            // The first draw erases the previous line (XOR). It relies on xOld/yOld always holding
            // the last line drawn.
            gr.drawLine (xStart, yStart, xOld, yOld);   // erase old line
            gr.drawLine (xStart, yStart, pt.x, pt.y);   // draw new line
            xOld = pt.x;
            yOld = pt.y;

            // update status line with slope of dragged line

            ssPoint Pt_start = viewToData (xStart, yStart);
            ssPoint Pt_end   = viewToData (pt.x, pt.y);

            double deltaX = Pt_end.x - Pt_start.x;
            double deltaY = Pt_end.y - Pt_start.y;

            // The slope is in data units. A drag with no horizontal movement reports infinity
            // instead of dividing by zero.
            if (deltaX != 0.0) {
                double slope = deltaY / deltaX;
                parent.setStatusLineText ("   Slope = " +
                    String.valueOf ((float) slope));
            }
            else
                parent.setStatusLineText ("   Slope = infinity");
        }
    }

    public void mouseMoved (MouseEvent evt)
    {
        Point pt = evt.getPoint();

        // update status line with mouse data coordinates

        ssPoint Pt = viewToData (pt.x, pt.y);

        String s = "";
        // Coordinates are shown only at or above both lower limits. Elsewhere the status line is
        // cleared.
        if (Pt.x >= xMin && Pt.y >= yMin) {
            s =
                "   " + xShortLabel + " = " + String.valueOf ((float) Pt.x) +
                ", " + "   " + yShortLabel + " = " + String.valueOf ((float) Pt.y);
        }
        parent.setStatusLineText (s);
    }

    // -------------------------------------------------------------------
    // This method draws the canvas whenever Java calls it

    public void paint (Graphics g)
    {
        Dimension d = getSize();

        // update scaling for current plot window size

        pixelsPerUnitX = (d.width - leftMargin - rightMargin) / (xMax - xMin);
        pixelsPerUnitY = (d.height - topMargin - bottomMargin) / (yMax - yMin);

        // X axis and title

        Point pt = dataToView (xMin, yMin);
        Point pt1 = dataToView (xMax, yMin);
        g.drawLine (pt.x, pt.y, pt1.x, pt1.y);

        double x = xMin;
        while (x <= xMax) {
            String s = format (x);
            int width = fontMetrics.stringWidth (s);
            pt1 = dataToView (x, yMin);
            g.drawString (s, pt1.x - width/2, pt1.y + 10 + charHeight);
            g.drawLine (pt1.x, pt1.y, pt1.x, pt1.y + 6);
            x += xTick;
        }
        pt1 = dataToView ((xMax+xMin)/2, yMin);
        g.drawString (xLabel,
                    pt1.x - fontMetrics.stringWidth (xLabel)/2,
                    pt1.y + 15 + charHeight * 2);

        // Y axis and title

        pt1 = dataToView (xMin, yMax);
        g.drawLine (pt.x, pt.y, pt1.x, pt1.y);

        double y = yMin;
        while (y <= yMax) {
            String s = format (y);
            int width = fontMetrics.stringWidth (s);
            Point p2 = dataToView (0, y);
            g.drawString (s, leftMargin - width - 10,
                             p2.y + charHeight / 2);
            g.drawLine (leftMargin - 6, p2.y, leftMargin, p2.y);
            y += yTick;
        }
        Point p2 = dataToView (xMin, yMax);
        g.drawString (yLabel,
            p2.x - fontMetrics.stringWidth (yLabel)/2, p2.y - 10);

        g.setColor (lineColor);

        // add lines for existing data to the plot

        Vector data = parent.getData();
        int n = data.size();

        if (n <= 1) return;
        Point pt0;
        pt1 = dataToView ((double[]) data.firstElement());
        // Consecutive points are joined in insertion order.
        for (int ii = 1; ii < n; ii++) {
            pt0 = pt1;
            pt1 = dataToView ((double[]) data.elementAt (ii));
            g.drawLine (pt0.x, pt0.y, pt1.x, pt1.y);
        }
    }

    // -------------------------------------------------------------------
    /** Round up to 1 significant place (7 -> 8, 9 -> 10). */

    public double roundUpToOneSignificantPlace (double x)
    {
        // For example, 350 rounds to 400, 650 rounds to 800 (7 is bumped to 8), and 9 rounds to
        // 10. The value of x must be positive.
        double e = Math.floor (Math.log (x) / LN10); // decimal exponent
        double y = Math.pow (10.0, e);               // power of 10 for exponent
        double z = Math.ceil (x/y);                  // now between 1 and 10
        if (z == 7.0 || z == 9.0) z += 1.0;          // round to 8 or 10
        return z * y;
    }

    // -------------------------------------------------------------------
    /** Set line color.
        @param lineColor any color
    */

    public void setLineColor (Color lineColor)
    {
        this.lineColor = lineColor;
    }

    // -------------------------------------------------------------------
    /** Set strings for x axis labels.
        @param xLabel x axis label
        @param xShortLabel short x axis label
    */

    public void setXLabel (String xLabel, String xShortLabel)
    {
        this.xLabel = xLabel;
        this.xShortLabel = xShortLabel;
    }

    // -------------------------------------------------------------------
    /** Set strings for y axis labels.
        @param yLabel y axis label
        @param yShortLabel short y axis label
    */

    public void setYLabel (String yLabel, String yShortLabel)
    {
        this.yLabel = yLabel;
        this.yShortLabel = yShortLabel;
    }

    // -------------------------------------------------------------------
    /** Show "Axes" dialog for user to set up axes. */

    public void showAxesDialog()
    {
        String[] label = {xLabel, yLabel};
        ssAxesDialog dialog = new ssAxesDialog (parent, label);

        // set up dialog with current values

        dialog.autoScale = autoScale;

        dialog.xMin = xMin;
        dialog.xMax = xMax;
        dialog.xTick = xTick;

        dialog.yMin = yMin;
        dialog.yMax = yMax;
        dialog.yTick = yTick;

        if (dialog.doModal()) {
            // With auto mode on, the dialog's limits are ignored. On empty data the method returns
            // without a repaint.
            autoScale = dialog.autoScale;

            if (autoScale) {                // rescale with max of data
                Vector data = parent.getData();
                if (data.size() == 0) return;
                double[] pt = (double[]) data.firstElement();
                // These locals shadow the fields; this.xMax and this.yMax refer to the current
                // limits.
                double xMax = pt[0];
                double yMax = pt[1];

                if (data.size() != 1) {
                    for (int ii = 0; ii < data.size(); ii++) {
                        pt =  (double[]) data.elementAt (ii);
                        if (xMax < pt[0]) xMax = pt[0];
                        if (yMax < pt[1]) yMax = pt[1];
                    }
                }
                else {                      // rescale with max of data or current limits
                    // A single point keeps the current limits when they are larger, so the axes do
                    // not shrink to fit one point.
                    xMax = Math.max (xMax, this.xMax);
                    yMax = Math.max (yMax, this.yMax);
                }
                autoScaleAxes (xMax, yMax);
            }

            else {                          // rescale with user's input limits

                // User limits are used exactly as entered; paint needs each max to differ from its
                // min.
                xMin = dialog.xMin;
                xMax = dialog.xMax;
                xTick = dialog.xTick;

                yMin = dialog.yMin;
                yMax = dialog.yMax;
                yTick = dialog.yTick;
            }

            // must repaint() to rescale axes

            repaint();
        }
    }

    // -------------------------------------------------------------------
    /** Convert from canvas coordinates to plot data coordinates.
        @param xCanvas x canvas coordinate
        @param yCanvas y canvas coordinate
        @return data coordinates as ssPoint (x,y)
    */

    protected ssPoint viewToData (int xCanvas, int yCanvas)
    {
        // This is the inverse of dataToView, apart from its rounding to whole pixels.
        double x = (xCanvas - leftMargin) / pixelsPerUnitX + xMin;
        double y = yMax - (yCanvas - topMargin) / pixelsPerUnitY ;
        return new ssPoint (x, y);
    }
}
