package ss.topodrive;

import ss.basic.ssGraphicalDataView;
import ss.basic.ssView;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssTopoDriveView
// Purpose: The frame's view, with a data view for each step from 3 to 8.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssTopoDriveView extends ssView {

    // Data views of steps 3 (mesh), 4 (properties), 5 (head), 6 (flow paths),
    // 7 (particles) and 8 (animation).
    //
    protected ssGraphicalDataView[] dataView;

    // Constructor.
    //
    public ssTopoDriveView (ssTopoDriveFrame frame) {
        super(frame);
        dataView = new ssGraphicalDataView[] {
            new ssMeshView(this, frame),
            new ssPropertiesView(this, frame),
            new ssHeadView(this, frame),
            new ssFlowPathView(this, frame),
            new ssParticleView(this, frame),
            new ssAnimationView(this, frame)
        };
    }

    // Pick the data view of a step; there is none outside 3..8.
    //
    public void setActiveDataView (int step) {
        activeDataView = (step >= 3 && step <= 8) ? dataView[step - 3] : null;
    }

}
