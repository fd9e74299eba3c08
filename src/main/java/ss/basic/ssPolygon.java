/*
 * Builds a polygon from mouse presses on a view and tests points against it. While drawing, shape
 * field g is non-null, vertices holds view Points, and rubber-band lines are drawn in XOR mode so
 * that drawing a line a second time erases it. Finishing the polygon disposes g, replaces each
 * Point with its model-coordinate double array and records the bounding box. contains and
 * getBoundingBox rely on that conversion, so they are meaningful only once finished is true.
 */
package ss.basic;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

/** Used to describe an arbitrary polygon and other characteristics of that
 *  polygon.  This includes a test to see if a point is within the polygon.
 */

public class ssPolygon extends ssShape {
    protected Vector vertices;
    private Point oldPoint;
    private boolean v2Flag;

    protected double xMin, yMin, xMax, yMax;

    protected boolean finished;

    public ssPolygon(ssView view)
    {
        super(view);
        vertices = new Vector();
        finished = false;
    }

    public boolean contains(double x, double y)
    {
        boolean b = false;
        int i, j;
        int n = vertices.size();
        double xni[], xnj[];
        double xnn, ynn;

        // Even-odd ray test: a horizontal ray runs right from (x, y) and each edge it crosses
        // toggles b. The half-open y test counts a vertex on the ray once and guarantees the
        // edge's y values differ before dividing. For the unit square and (0.5, 0.5), only the
        // edge at x = 1 lies right of the point, so the result is true.
        j = n - 1;
        for (i = 0; i < n; i++)
        {
            xni = (double[])vertices.elementAt(i);
            xnj = (double[])vertices.elementAt(j);
            if ( ((xni[1] <= y) && (y < xnj[1]) ) ||
                 ((xnj[1] <= y) && (y < xni[1]) ) )
                {
                  xnn = (xnj[0] - xni[0])*(y-xni[1])/(xnj[1]-xni[1])+ xni[0];
                  if (x < xnn)
                     b = !b;
                }
            j = i;
        }
        return b;
    }

    public boolean finished()
    {
        return finished;
    }


    public ssRectangle getBoundingBox()
    {
        return new ssRectangle(xMin, yMin, xMax, yMax);
    }



    public void onMouseMoved(MouseEvent e)
    {
        if (g == null)
            return;

        Point p = e.getPoint();
        Point pf = (Point)vertices.firstElement();
        Point pl = (Point)vertices.lastElement();

        // With one vertex, only the line from the previous pointer position to the first vertex is
        // erased and redrawn.
        if (vertices.size() == 1)
        {
            g.drawLine(oldPoint.x, oldPoint.y, pf.x, pf.y);
            g.drawLine(p.x, p.y, pf.x, pf.y);
        } else {
            // Right after the second vertex is added, the erase of the old line to the first
            // vertex is skipped once, so that line remains as the first edge; the lines that
            // follow run in either case.
            if (v2Flag)
                v2Flag = false;
               else
                g.drawLine(oldPoint.x, oldPoint.y, pf.x, pf.y);
                g.drawLine(oldPoint.x, oldPoint.y, pl.x, pl.y);
                g.drawLine(p.x, p.y, pf.x, pf.y);
                g.drawLine(p.x, p.y, pl.x, pl.y);
         }

        oldPoint = p;
    }

    public void onMousePressed(MouseEvent e)
    {
        Point p = e.getPoint();
        Dimension d = view.getPreferredSize();
        if (p.x > d.width || p.y > d.height)
            return; // outside boundary

        int i;
        double v[];
        if (e.getClickCount() == 1)
        {
            // A first single press while not drawing starts a new polygon and sets up XOR drawing
            // clipped to the view.
            if (g == null)
            {
                vertices.removeAllElements();
                g = view.getGraphics();
                g.setColor(foreground);
                g.setXORMode(background);
                g.setClip(0, 0, d.width, d.height);
             }
             vertices.addElement(p);
             oldPoint = p;
             if (vertices.size() == 2)
                v2Flag = true;
             finished = false;
        }

        // A double click also delivers a single-click press first, so its point is already a
        // vertex before the polygon is closed.
        if ((e.getClickCount() == 2 ||
              e.isShiftDown() || e.isControlDown()) && g != null)
        {
            // finish the polygon: convert the vertices to model coordinates
            g.dispose();
            g = null;

            // The bounding box starts at the first converted vertex, which makes the else-if
            // updates sufficient.
            v = view.viewToModel((Point)vertices.elementAt(0));
            xMin = xMax = v[0];
            yMin = yMax = v[1];
            vertices.setElementAt(v, 0);
            for (i = 1; i < vertices.size(); i++)
            {
                v = view.viewToModel((Point)vertices.elementAt(i));
                if (v[0] < xMin)
                  xMin = v[0];
                else
                  if (v[0] > xMax)
                    xMax = v[0];
                if (v[1] < yMin)
                  yMin = v[1];
                else
                  if (v[1] > yMax)
                    yMax = v[1];

                vertices.setElementAt(v, i);
            }
            finished = true;
        }
    }
}
