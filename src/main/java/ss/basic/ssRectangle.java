package ss.basic;

import java.awt.Graphics;
import java.awt.Point;

/** A simple class to store a rectangle.  It is derived from the base shape
 *  class.  It will store its defining corners.
 */


public class ssRectangle extends ssShape {
    public double xMin, yMin, xMax, yMax;

    public ssRectangle()
    {
        super(null);
    }

    public ssRectangle(double xMinIn, double yMinIn, double xMaxIn, double yMaxIn)
    {
        super(null);
        xMin = xMinIn;
        yMin = yMinIn;
        xMax = xMaxIn;
        yMax = yMaxIn;
    }

    public double area()
    {
        // Negative when one pair of corners is reversed.
        return (xMax - xMin) * (yMax - yMin);
    }

    public void draw(Graphics g, ssView view)
    {
        // (xMin, yMax) is passed as the top-left corner, which gives a positive size only when the
        // view draws larger y higher.
        Point p1 = view.modelToView(xMin, yMax);
        Point p2 = view.modelToView(xMax, yMin);

        g.drawRect(p1.x, p1.y, p2.x - p1.x, p2.y - p1.y);
    }
}
