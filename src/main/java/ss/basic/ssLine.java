package ss.basic;

import java.awt.Graphics;
import java.awt.Point;

/** A straight line segment from (x1, y1) to (x2, y2) in model coordinates.
 *  It is used for contour pieces and flow path segments, and draws itself
 *  through the view that maps model to pixel coordinates.
 */


public class ssLine extends ssShape {
    public double x1, y1, x2, y2;

    public ssLine()
    {
        super(null);
    }

    public ssLine(double xx1, double yy1, double xx2, double yy2)
    {
        super(null);
        x1 = xx1;
        y1 = yy1;
        x2 = xx2;
        y2 = yy2;
    }

    public void draw(Graphics g, ssView view)
    {
        Point p1 = view.modelToView(x1, y1);
        Point p2 = view.modelToView(x2, y2);

        g.drawLine(p1.x, p1.y, p2.x, p2.y);
    }

    public double length()
    {
        return Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }
}
