/*
 * Draws the frame's mesh as the whole content of a graphical data view.
 */
package ss.topodrive;

import java.awt.Graphics;

import ss.basic.ssGraphicalDataView;
import ss.basic.ssView;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssMeshView
// Purpose: Show the mesh.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssMeshView extends ssGraphicalDataView {

    protected ssTopoDriveFrame frame;

    public ssMeshView (ssView view, ssTopoDriveFrame frame) {
        super(view);
        this.frame = frame;
    }

    public void draw (Graphics g) {
        // The mesh is fetched through the frame on each draw rather than kept here, so the mesh
        // the frame holds when the view repaints is the one shown.
        frame.getMesh().drawMesh(g);
    }

}
