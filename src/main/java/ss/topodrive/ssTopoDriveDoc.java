package ss.topodrive;

import java.io.Serializable;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssTopoDriveDoc
// Purpose: Hold the settings of a simulation. The defaults open every dialog valid.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssTopoDriveDoc implements Serializable {

    // Hydraulic conductivity (x and y, m/s) and porosity of each property zone.
    public double[][] hydrCond = new double[5][2];
    public double[] porosity = {0.3, 0.3, 0.3, 0.3, 0.3};
    // The zone given to the elements inside a drawn polygon.
    public int selectedPropertyIndex = 0;

    // Mesh and domain.
    public int numColumn;
    public int numRow;
    public double domainLength;
    public double vertExag = 1.0;

    // Head contours.
    public int numContourInterval = 10;

    // Flow: paths or particles. trackDirection is 0 for both, 1 forward, -1 backward.
    public boolean doFlowPath = true;
    public int trackDirection = 1;
    public double particleSpacing = 5.0;

    // Animation.
    public double travelTimePerSimSec = 10.0;
    public String timeUnit = "days";
    public int framesPerSec = 10;
    public int millisecPerFrame = 1000 / framesPerSec;

}
