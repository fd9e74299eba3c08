package ss.topodrive;

import java.awt.event.MouseEvent;

import ss.basic.ssGraphicalDataView;
import ss.basic.ssPolygon;
import ss.basic.ssView;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssPolygonView
// Purpose: A data view on which the user draws polygons: click the vertices,
//          then double-click, or shift- or control-click, the last one.
//
///////////////////////////////////////////////////////////////////////////////////////

public abstract class ssPolygonView extends ssGraphicalDataView {

    protected ssTopoDriveFrame frame;
    protected ssPolygon polygon;

    public ssPolygonView (ssView view, ssTopoDriveFrame frame) {
        super(view);
        this.frame = frame;
        polygon = new ssPolygon(view);
    }

    // Busy while a polygon is being drawn.
    //
    public boolean isBusy () { return polygon.isBeingDrawn(); }

    public void onMouseMoved (MouseEvent event) { polygon.onMouseMoved(event); }

    // Pass the press to the polygon, and use the polygon once it is finished.
    //
    public void onMousePressed (MouseEvent event) {
        boolean wasBeingDrawn = polygon.isBeingDrawn();
        polygon.onMousePressed(event);
        if (wasBeingDrawn && polygon.finished()) onPolygonFinished(polygon);
    }

    // Use a finished polygon.
    //
    protected abstract void onPolygonFinished (ssPolygon polygon);

}
