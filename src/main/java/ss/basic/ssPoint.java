package ss.basic;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

/** A simple class to store a point.  Derived from the ssShape class and
 *  draws itself.  Its position is set to where the mouse is pressed
 *  inside the view.
 */


public class ssPoint extends ssShape {

    public double x, y;

    public ssPoint(ssView view)
    {
        super(view);
    }

    /**
     * This form has no view, so the point can be drawn with a passed view but must not handle
     * mouse events.
     */
    public ssPoint(double xx, double yy)
    {
        super(null);
        x = xx;
        y = yy;
    }

    public void draw(Graphics g, ssView view)
    {
        Point p = view.modelToView(x, y);
        g.drawRect(p.x, p.y, 1, 1);
    }

    public void onMousePressed(MouseEvent e)
    {
        Point p = e.getPoint();
        Dimension d = view.getPreferredSize();

        // Presses to the right of or below the view's preferred size are ignored.
        if (p.x > d.width || p.y > d.height)
            return;

        double v[] = view.viewToModel(p);

        x = v[0];
        y = v[1];
    }

}
