package ss.topodrive;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import ss.basic.ssGraphicalDataView;
import ss.basic.ssView;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssFlowPathView
// Purpose: Show results of flow path tracking.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssFlowPathView extends ssGraphicalDataView implements ssTopoDriveConstants {

	// Control frame.
	// 
	protected ssTopoDriveFrame frame;
	// Constructor.
	// 
	public ssFlowPathView (ssView view, ssTopoDriveFrame frame) {
		super(view);
		this.frame = frame;
	}
	// Draw contour plot and flow paths.
	// 
	public void draw (Graphics g) {
		// Draw the contours.
		frame.getFlowModel().drawPropertyZones(g, view);
		frame.getFlowModel().drawContours(g, view, Color.lightGray);

		// Draw the mesh boundary.
		frame.getMesh().drawBoundary(g);

		// Draw the flow paths.
		frame.getFlowPaths().draw(g, view, Color.blue);
	}

	// Draw the latest flow path.
	// 
	public void drawOnTopOfCurrentDisplay (Graphics g) {
		// Only the newest path is drawn, so the paths drawn earlier stay on screen.
		frame.getFlowPaths().drawLast(g, view, Color.blue);
	}

	// If the mouse is clicked inside the field, add a flow path.
	//
	public void onMousePressed (MouseEvent event) {
		// The click is turned from view pixels into model coordinates, which is what the mesh
		// lookup in tracking expects.
		double[] pLocal = view.viewToModel(event.getPoint());
		// Track and draw a flow path from the clicked point.
		frame.trackFlowPathFromPoint(pLocal);
	}

}
