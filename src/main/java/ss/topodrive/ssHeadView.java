/*
 * Draws the head picture for a graphical data view: the property zones, then the head contours in
 * black, then the mesh boundary. The model and the mesh are fetched through the frame on each draw
 * rather than kept here.
 */
package ss.topodrive;

import java.awt.Color;
import java.awt.Graphics;

import ss.basic.ssGraphicalDataView;
import ss.basic.ssView;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssHeadView
// Purpose: Show the head contours over the property zones.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssHeadView extends ssGraphicalDataView {

    protected ssTopoDriveFrame frame;

    public ssHeadView (ssView view, ssTopoDriveFrame frame) {
        super(view);
        this.frame = frame;
    }

    public void draw (Graphics g) {
        // The order sets the layering: each later call paints over what the earlier ones drew.
        frame.getFlowModel().drawPropertyZones(g, view);
        frame.getFlowModel().drawContours(g, view, Color.black);
        frame.getMesh().drawBoundary(g);
    }

}
