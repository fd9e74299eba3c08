package ss.topodrive;

import java.awt.Color;
import java.awt.Graphics;

import ss.basic.ssGraphicalDataView;
import ss.basic.ssView;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssAnimationView
// Purpose: Show animation of movement
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssAnimationView extends ssGraphicalDataView implements ssTopoDriveConstants {

    // Control frame.
    // --------------
    protected ssTopoDriveFrame frame;

    // Constructor.
    // ------------
    // Simply call the inherited and keep the frame.
    public ssAnimationView (ssView view, ssTopoDriveFrame frame) {
        super(view);
        this.frame = frame;
    }
    
    // Draw the background and the flow objects.
    // -----------------------------------------

    public void draw (Graphics g) {
        // Draw the property zones and the contour lines.

        frame.getFlowModel().drawPropertyZones(g, view);
        // Zones are drawn first and contours over them, then the boundary; everything drawn up to
        // the backdrop call becomes the fixed background.
        frame.getFlowModel().drawContours(g, view, Color.lightGray);

        // Draw the mesh boundary.
        frame.getMesh().drawBoundary(g);

        // Store the results as the backdrop.
        view.drawMemoryImageToBackdrop();

        // Draw the flow paths as animated so far, or the flow object itself.
        if (frame.getFlowObject() instanceof ssFlowPaths)
            ((ssFlowPaths) frame.getFlowObject()).drawAnimatedFlowPaths(g, view, Color.blue);
        else
            frame.getFlowObject().draw(g, view, Color.blue);
    }

    // Advance the animation to the frame's current travel time.
    // Particle clouds are redrawn on a fresh backdrop.
    public void drawOnTopOfCurrentDisplay (Graphics g) {
        // A particle cloud moves as a whole, so the previous frame is wiped by repainting the
        // backdrop; flow paths are not wiped, and the segments they draw each step build up on
        // screen.
        if (frame.getFlowObject() instanceof ssParticleCloud)
            g.drawImage(view.getBackdrop(), 0, 0, view);
        double travelTimeInSec = frame.getTravelTimeInSec ();
        // The animation is always driven by the total travel time from the frame, not by the
        // change since the last step.
        frame.getFlowObject().animate(travelTimeInSec, g, view, Color.blue);
    }

}
