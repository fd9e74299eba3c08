package ss.basic;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/** A base class for points, rectangles and polygons.  The base class is
 *  used primarily to draw the shape using the specified view.  This is
 *  particularly true for points and rectangles.  Polygon shapes tend to
 *  be updated exclusively in the mouse event handlers.
 *
 *  In order to aid the MouseListener of the event that is creating the
 *  point or polygon, there is a boolean returned from "isBeingDrawn" to
 *  inform the listener that the polygon is in the middle of being drawn.
 */


public class ssShape {
    protected ssView view;
    protected Color foreground;
    protected Color background;
    /**
     * Non-null only while a shape is being drawn interactively, and isBeingDrawn reports exactly
     * that.
     */
    protected Graphics g;

    public ssShape(ssView view)
    {
        this.view = view;
        foreground = Color.black;
        // Drawing uses foreground in XOR mode against background.
        background = Color.white;
        g = null;
    }



    public boolean isBeingDrawn()
    {
        if (g ==null)
            return false;
        return true;
    }

    /**
     * Empty defaults that subclasses override for the events they use.
     */
    public void onMouseClicked(MouseEvent e) {}

    public void onMouseDragged(MouseEvent e) {}

    public void onMouseMoved(MouseEvent e) {}

    public void onMousePressed(MouseEvent e) {}

    public void onMouseReleased(MouseEvent e) {}

}
