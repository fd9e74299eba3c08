/*
 * Shows the frame's flow object in blue over the property zones, light-gray head contours and the
 * mesh boundary. Each polygon the user finishes drawing is handed to the frame to make particles
 * in it.
 */
package ss.topodrive;

import java.awt.Color;
import java.awt.Graphics;

import ss.basic.ssPolygon;
import ss.basic.ssView;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssParticleView
// Purpose: Show the particles over the head contours; a drawn polygon fills
//          with particles.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssParticleView extends ssPolygonView {

    public ssParticleView (ssView view, ssTopoDriveFrame frame) { super(view, frame); }

    public void draw (Graphics g) {
        frame.getFlowModel().drawPropertyZones(g, view);
        frame.getFlowModel().drawContours(g, view, Color.lightGray);
        frame.getMesh().drawBoundary(g);
        // The flow object is drawn last, so it paints over the zones, contours and boundary.
        frame.getFlowObject().draw(g, view, Color.blue);
    }

    protected void onPolygonFinished (ssPolygon polygon) {
        // ssPolygonView calls this only when a press finishes a polygon that was already being
        // drawn.
        frame.makeParticlesInPolygon(polygon);
    }

}
