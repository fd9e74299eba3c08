/*
 * Moves a particle cloud with random dispersion on top of the superclass's stepping, and tracks
 * the cloud's spatial moments. makeParticles seeds particles on a grid inside a polygon and caches
 * the document, domain height and boundary offset. The other methods read those values, so
 * makeParticles must run first. resetAnimation puts every particle back at its start and rebuilds
 * the dispersion coefficients from the time step given by setTimeStepInSeconds. It also plots the
 * time-zero variances. animate clears the moment accumulator before the superclass step, so only
 * positions that doDispersion records during that step feed the moments.
 */
package ss.pflow;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;

import ss.basic.ssMath;
import ss.basic.ssMessageBox;
import ss.basic.ssPoint;
import ss.basic.ssPolygon;
import ss.basic.ssRectangle;
import ss.basic.ssView;
import ss.topodrive.ssParticle;
import ss.topodrive.ssParticleCloud;

class ssPCloud extends ssParticleCloud
{
    protected double domainHeight;
    protected double offset;
    /**
     * Holds 2·αL·Δt; resetAnimation sets it. Multiplied by the element's speed, it gives the
     * variance of the longitudinal step.
     */
    protected double long2Dt;
    protected double trans2Dt;
    protected double timeStepInSeconds;
    /**
     * Seconds per document time unit, used to divide animation time, which is in seconds.
     */
    protected double conversionToSec;
    protected ssMoment12 moment12;
    protected ssPlot xVarPlot;
    protected ssPlot yVarPlot;
    protected ssParticleFlowDoc pfDoc;
    protected ssParticleFlowFrame pfFrame;
    protected Random random;
    /**
     * An estimated particle count above this asks the user to confirm.
     */
    protected static final int PARTICLE_WARNING_LEVEL = 9999;

    public ssPCloud(ssParticleFlowFrame newFrame)
    {
        super(newFrame);

        pfFrame = newFrame;

        // Index 0 colors the x moment marker and the x plot, and index 1 colors the y ones.
        Color[] color = {Color.blue, Color.green};
        moment12 = new ssMoment12();
        moment12.setColor(color);

        xVarPlot = new ssPlot("X Spatial Variance versus Time",
                        "Time (days) ", "t", "Sxx (m*m)", "Sxx");
        xVarPlot.setLineColor(color[0]);
        xVarPlot.setSize(400, 300);
        xVarPlot.setLocation(50, 50);
        yVarPlot = new ssPlot("Y Spatial Variance versus Time",
                        "Time (days) ", "t", "Syy (m*m)", "Syy");
        yVarPlot.setLineColor(color[1]);
        yVarPlot.setSize(400, 300);
        yVarPlot.setLocation(10, 10);

        random = new Random();
    }

    public void animate(double time, Graphics g, ssView view, Color color)
    {
        // Clearing here means the moments reflect only the positions added during this step.
        moment12.clear();

        super.animate(time, g, view, color);

        // Moments are used only while more than 90 percent of particles are active: 95 of 100
        // gives 0.95 and passes, while exactly 90 of 100 fails the strict test.
        if ((double)activeCount / particleCloud.size() > 0.9) {
            moment12.compute();

            if (pfDoc.showCenterOfMass) {
                moment12.draw(g, view);
            }

            if (pfDoc.plotSpatialVariance) {
                double[] standardDeviation = moment12.getStandardDeviation();
                time /= conversionToSec; // to the document's time unit
                xVarPlot.addPointAndDraw(
                        time, standardDeviation[0] * standardDeviation[0]);
                yVarPlot.addPointAndDraw(
                        time, standardDeviation[1] * standardDeviation[1]);
            }
        }
    }

    public void disposePlots()
    {
		xVarPlot.dispose();
		yVarPlot.dispose();
    }

    protected void doDispersion(ssParticle particle, double elementEntryTime)
    {
        double dxx = particle.position.x;
        double dyy = particle.position.y;
        // With both dispersivities zero, the particle stays where advection put it, and only its
        // position is recorded.
        if (pfDoc.longitudinalDispersivity == 0. && 
            pfDoc.transverseDispersivity == 0.) {
            moment12.addPoint(dxx, dyy);
            return;
        }

        // rotate to align with local flow direction
        double longStep = Math.sqrt(long2Dt * velocityMagnitude[particle.elementId]) * 
            random.nextGaussian();
        // Each step is a standard normal draw scaled by sqrt(2·α·|v|·Δt); for example α = 1, Δt =
        // 10 s and speed 0.5 give a scale of sqrt(10) ≈ 3.16.
        double transStep = Math.sqrt(trans2Dt * velocityMagnitude[particle.elementId]) * 
            random.nextGaussian();
        double[] unitDirection = velocityDirection[particle.elementId]; 
        // The longitudinal step runs along the unit flow direction (ux, uy), and the transverse
        // step along its perpendicular (−uy, ux).
        dxx = particle.position.x + 
            (longStep * unitDirection[0] - transStep * unitDirection[1]);
        dyy = particle.position.y +
            (longStep * unitDirection[1] + transStep * unitDirection[0]);

        // Crossing the right edge deactivates the particle and leaves it out of the moments. The
        // left, bottom and top edges instead clamp the particle to offset inside the domain.
        if (dxx >= pfDoc.domainLength) {
            particle.isActive = false;
            activeCount--;
            return;
        } else if (dxx <= 0.) {
            dxx = offset;
        } 

        if (dyy <= 0.) {
            dyy = offset;
        }
        if (dyy >= domainHeight) {
            dyy = domainHeight - offset;
        }

        // Elements are numbered two per cell, column by column. With gridSpacing 10, numRow 5 and
        // point (25, 17), the cell is col 2, row 1, so the id is 22. The in-cell point (5, 7) lies
        // above the diagonal, so the id becomes 23.
        int col = (int)(dxx / pfDoc.gridSpacing);
        int row = (int)(dyy / pfDoc.gridSpacing);
        int elementId = 2 * (col * pfDoc.numRow + row);
        // elementId += 1 if the point lies above the cell's diagonal
        double yInCell = dyy - row * pfDoc.gridSpacing;
        double xInCell = dxx - col * pfDoc.gridSpacing;
        if (yInCell > xInCell) elementId++;

        // evaluatePosition fills the shape-function weights at the new position, and these weights
        // interpolate the nodal stream function over the element's nodes.
        double[] shapeFunction = new double[8]; 
        double[] position = new double[2];
        position[0] = dxx;
        position[1] = dyy;
        mesh.getElement(elementId).evaluatePosition(position, shapeFunction);
        int[] nodeIds = mesh.getNodeIdsOfElement(elementId);
        double streamFunctionValue = 0;
        for (int i = 0; i < nodeIds.length; i++) { 
            streamFunctionValue += 
                    streamFunction[nodeIds[i]] * shapeFunction[i];
        }

        // The entry point moves to the dispersed position, so tracking in the new element starts
        // from here.
        particle.position.x = dxx;
        particle.position.y = dyy;
        particle.elementId = elementId;
        particle.streamFunctionValue = streamFunctionValue;
        particle.elementEntryPoint.x = dxx;
        particle.elementEntryPoint.y = dyy;
        particle.elementEntryTime = elementEntryTime; // set elementEntryTime
        // The exit point and its time follow from the new position and stream function value.
        setElementExit(particle);

        moment12.addPoint(dxx, dyy);
    }

    public void draw(Graphics g, ssView view, Color color)
    {
        super.draw(g, view, color);
        if (frame.getActiveStep() == 8) {
            // This local copy shadows the field, so draw works even before makeParticles has
            // cached the document.
            ssParticleFlowDoc pfDoc = 
                (ssParticleFlowDoc)(frame.getDoc());
            if (pfDoc.showCenterOfMass && particleCloud.size() > 0) {
                if ((double)activeCount / particleCloud.size() > 0.9) {
                    moment12.draw(g, view);
                }
            }
        }
    }

    public void hideVariancePlots()
    {
        xVarPlot.setVisible(false);
        yVarPlot.setVisible(false);
    }

    public void makeParticles(ssPolygon polygon, double spacing)
    {
        // The cached document is read by resetAnimation, animate and doDispersion.
        pfDoc = (ssParticleFlowDoc)frame.getDoc();
        domainHeight = pfDoc.gridSpacing * pfDoc.numRow;
        // For example, gridSpacing 10 gives an offset of 0.1.
        offset = pfDoc.gridSpacing / 100.; // keeps particles off element boundaries

        ssRectangle rectangle = polygon.getBoundingBox();
        if (rectangle.xMin < 0.) rectangle.xMin = 0.;
        if (rectangle.xMax > pfDoc.domainLength) rectangle.xMax = pfDoc.domainLength;
        if (rectangle.yMin < 0.) rectangle.yMin = 0.;
        if (rectangle.yMax > domainHeight) rectangle.yMax = domainHeight;

        // The count estimate is the clipped area divided by spacing², rounded to one significant
        // figure. A 100 × 50 box at spacing 0.5 gives 20000, which triggers the prompt, and a
        // dialog result of −1 returns without adding particles.
        int count = (int)ssMath.roundToOneSignificantPlace((rectangle.xMax - rectangle.xMin) * 
            (rectangle.yMax - rectangle.yMin) / spacing / spacing);
        if (count > PARTICLE_WARNING_LEVEL) {
            if (ssMessageBox.showYesNoDialog(frame,
                "This will generate about " + 
                count + " particles. Do you want to continue?", 
                "Warning")
                == -1) {
                return;
            }
        } // if

        // The cloud is not emptied here, so new particles are appended to any existing ones.
        moment12.clear();
        int i, j;
        double dxx, dyy;
        double xStart = rectangle.xMin; // lower-left corner of the bounding box
        double yStart = rectangle.yMin;

        for (double x = xStart; x <= rectangle.xMax; x += spacing) {
            dxx = x;
            // A coordinate that is an exact multiple of gridSpacing is nudged by offset toward the
            // interior. For example, x = 20 with spacing 10 becomes 20.1, or moves down instead
            // when the nudge would reach domainLength.
            if (dxx == (int)(dxx / pfDoc.gridSpacing) * pfDoc.gridSpacing) {
                if (dxx + offset >= pfDoc.domainLength) {
                    dxx -= offset;
                } else {
                    dxx += offset;
                }
            }

            for (double y = yStart; y <= rectangle.yMax; y += spacing) {
                dyy = y;

                if (dyy == (int)(dyy / pfDoc.gridSpacing) * pfDoc.gridSpacing) {
                    if (dyy + offset >= domainHeight) {
                        dyy -= offset;
                    } else {
                        dyy += offset;
                    }
                }

                // if current dxx, dyy is within the polygon bounds, do...
                if (polygon.contains(dxx, dyy)) {

                    i = (int)(dxx / pfDoc.gridSpacing);
                    j = (int)(dyy / pfDoc.gridSpacing);
                    // This uses the same two-triangles-per-cell numbering as doDispersion.
                    int id = 2 * (i * pfDoc.numRow + j);
                    // each cell holds two triangular elements;
                    // the one above the diagonal gets the odd id
                    if (dyy - j * pfDoc.gridSpacing >
                        dxx - i * pfDoc.gridSpacing) {
                        id++;
                    }

                    // construct a particle and add it to the particle cloud...
                    ssParticle particle = 
                        new ssParticle();
                    particle.isActive = true;
                    particle.startingPosition = new ssPoint(dxx, dyy);
                    particle.startingElementId = id;
                    particle.position = new ssPoint(dxx, dyy);
                    particle.elementId = id;
                    particleCloud.addElement(particle);
                } // if contains
            } // for dyy
        } // for dxx

        // Every particle in the cloud starts active.
        activeCount = particleCloud.size();
    }

    public void resetAnimation()
    {
        // Particles are restored before the superclass reset; their starting positions then become
        // the time-zero moment sample.
        restartParticles();
        super.resetAnimation();

        moment12.clear();
        moment12.setNumberOfStandardDeviations(pfDoc.standardDeviations);
        xVarPlot.clear();
        yVarPlot.clear();
        for (int i=0; i < particleCloud.size(); i++) {
            ssParticle particle = (ssParticle)particleCloud.elementAt(i);
            moment12.addPoint(particle.position);
        }

        // Dispersion
        long2Dt = 2.0 * pfDoc.longitudinalDispersivity * timeStepInSeconds;
        trans2Dt = 2.0 * pfDoc.transverseDispersivity * timeStepInSeconds;
        conversionToSec = frame.getConversionToSec();

        if (particleCloud.size() > 0) {
            moment12.compute();
            if (pfDoc.plotSpatialVariance) {
                String timeUnit = 
                    "Time (" + pfDoc.timeUnit + ")";
                xVarPlot.setXLabel(timeUnit, "t");
                yVarPlot.setXLabel(timeUnit, "t");

                double[] standardDeviation = moment12.getStandardDeviation();
                double vx = standardDeviation[0] * standardDeviation[0];
                double vy = standardDeviation[1] * standardDeviation[1];
                xVarPlot.addPoint(0., vx);
                yVarPlot.addPoint(0., vy);
                // The time axis spans half the estimated traverse time in document units; for
                // example, 86400 s with a conversion of 86400 gives 0.5. The variance axes span 5
                // and 2 times the initial values.
                double tEnd = pfFrame.getEstimatedTraverseTimeInSec() /
                    conversionToSec / 2.;
                xVarPlot.autoScaleAxes(tEnd, 5. * vx);
                yVarPlot.autoScaleAxes(tEnd, 2. * vy);

                yVarPlot.setVisible(true);
                xVarPlot.setVisible(true);
            }
        }

        // A new unseeded generator draws a fresh sequence for each run.
        random = new Random();
    }

    public void restartParticles()
    {
        int[] nodeIds;

        double streamFunctionValue;
        double[] shapeFunction = new double[8]; 
        double[] position = new double[2]; 

        // Each particle gets its start position, element and active flag back, and its stream
        // function value is interpolated again from the starting element's nodes.
        for (int i = 0; i < particleCloud.size(); i++) {
            ssParticle particle = (ssParticle)particleCloud.elementAt(i);
            particle.isActive = true;

            particle.position.x = particle.startingPosition.x;
            particle.position.y = particle.startingPosition.y;
            particle.elementId = particle.startingElementId;

            position[0] = particle.startingPosition.x;
            position[1] = particle.startingPosition.y;
            mesh.getElement(particle.startingElementId).
                evaluatePosition(position, shapeFunction);
            nodeIds = mesh.getNodeIdsOfElement(particle.startingElementId);
            streamFunctionValue = 0;
            for (int j = 0; j < nodeIds.length; j++) { 
                streamFunctionValue += streamFunction[nodeIds[j]] * 
                        shapeFunction[j];
            }

            particle.streamFunctionValue = streamFunctionValue;
        }
    }

    public void setPlotControlButtonsEnabled(boolean isEnabled)
    {
        xVarPlot.setButtonsEnabled(isEnabled);
        yVarPlot.setButtonsEnabled(isEnabled);
    }

    /**
     * This must be set before resetAnimation, which reads it to build the dispersion coefficients.
     */
    public void setTimeStepInSeconds(double newTimeStepInSeconds)
    {
        timeStepInSeconds = newTimeStepInSeconds;
    }
}
