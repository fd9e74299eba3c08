package ss.topodrive;

import java.awt.Graphics;

import ss.basic.ssPolygon;
import ss.basic.ssView;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssPropertiesView
// Purpose: Show the property zones; the elements inside a drawn polygon take
//          the selected zone.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssPropertiesView extends ssPolygonView {

    public ssPropertiesView (ssView view, ssTopoDriveFrame frame) { super(view, frame); }

    public void draw (Graphics g) {
        frame.getFlowModel().drawPropertyZones(g, view);
        frame.getMesh().drawMesh(g);
    }

    protected void onPolygonFinished (ssPolygon polygon) {
        frame.getFlowModel().setPropertyZone(polygon, frame.getDoc().selectedPropertyIndex);
        view.drawToMemoryImage();
        view.repaint();
    }

}
