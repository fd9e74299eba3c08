package ss.pflow;

import java.io.Serializable;

import ss.topodrive.ssTopoDriveDoc;

/**
 * Particle-flow settings stored alongside the base document's.
 */
public class ssParticleFlowDoc extends ssTopoDriveDoc implements Serializable
{
    // Particle Flow variables

    /** Spatial distance between adjacent nodes */
    public double gridSpacing = 0.; // mS

    /** The average value of the absolute value of hydraulic gradient, (mH/mW) */
    public double averageHydraulicGradient = 0.;

    /** If true, use a random number generator
     */
    public boolean randomize = false;

    /**
     * Dispersivities in length units. When both are zero, particles take no random steps.
     */
    public double longitudinalDispersivity;
    public double transverseDispersivity;
    public boolean showCenterOfMass;

    /** standardDeviations is 1, 2, .. number of standard deviations, 
     * or 0 for none */
    public int standardDeviations;

    public boolean plotSpatialVariance;
    public boolean keepPreviousParticles;

    public ssParticleFlowDoc() 
    {
        super();

        // Five default conductivities, each with both components set equal, decreasing from 0.005
        // to 0.0002.
        hydrCond[0][1] = hydrCond[0][0] = 0.005;
        hydrCond[1][1] = hydrCond[1][0] = 0.002;
        hydrCond[2][1] = hydrCond[2][0] = 0.001;
        hydrCond[3][1] = hydrCond[3][0] = 0.0005;
        hydrCond[4][1] = hydrCond[4][0] = 0.0002;

        longitudinalDispersivity = 0.;
        transverseDispersivity = 0.;
        showCenterOfMass = false;
        // Matches the default in ssMoment12.
        standardDeviations = 2;
        plotSpatialVariance = false;
        keepPreviousParticles = false;
    }
}
