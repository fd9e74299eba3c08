package ss.topodrive;

import ss.basic.ssPoint;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssParticle
// Purpose: A particle that moves along a streamline, element by element.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssParticle {

    public boolean isActive;
    public ssPoint startingPosition;
    public ssPoint position;
    public int startingElementId;
    public int elementId;
    // The stream function value of the streamline the particle follows.
    public double streamFunctionValue;
    // Where and when the particle enters and leaves its current element.
    public ssPoint elementEntryPoint = new ssPoint(0., 0.);
    public ssPoint elementExitPoint = new ssPoint(0., 0.);
    public double elementEntryTime;
    public double elementExitTime;
    // The two nodes of the element edge the particle leaves through.
    public int[] exitNodeId = new int[2];

}
