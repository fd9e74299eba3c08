package ss.topodrive;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

import ss.basic.ssIdList;
import ss.basic.ssLine;
import ss.basic.ssMath;
import ss.basic.ssPolygon;
import ss.basic.ssView;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssParticleCloud
// Purpose: A cloud of particles that advect along the stream function,
//          element by element.
//
///////////////////////////////////////////////////////////////////////////////////////

public abstract class ssParticleCloud extends ssFlowObject {

    // The particles, each an ssParticle.
    //
    protected Vector particleCloud = new Vector();

    // Constructor.
    //
    public ssParticleCloud (ssTopoDriveFrame frame) { super(frame); }

    // Make particles inside a polygon at the given spacing.
    //
    public abstract void makeParticles (ssPolygon polygon, double spacing);

    // Add a random step to a particle at the given time.
    //
    protected abstract void doDispersion (ssParticle particle, double time);

    // Move the particles to the given travel time and draw those still in the mesh.
    //
    public void animate (double time, Graphics g, ssView view, Color color) {
        for (int i = 0; i < particleCloud.size(); i++) {
            ssParticle particle = (ssParticle) particleCloud.elementAt(i);
            // Cross into the next element until the one holding the particle at this time.
            while (particle.isActive && time >= particle.elementExitTime) {
                ssIdList edge = new ssIdList();
                edge.addId(particle.exitNodeId[0]);
                edge.addId(particle.exitNodeId[1]);
                ssIdList neighborId = mesh.getNeighborsUsingNodes(particle.elementId, edge);
                // No neighbor across the exit edge: the particle leaves the mesh.
                if (neighborId.getNumberOfIds() <= 0) {
                    particle.isActive = false;
                    activeCount--;
                    break;
                }
                particle.elementId = neighborId.getId(0);
                particle.elementEntryPoint.x = particle.elementExitPoint.x;
                particle.elementEntryPoint.y = particle.elementExitPoint.y;
                particle.elementEntryTime = particle.elementExitTime;
                setElementExit(particle);
            }
            if (!particle.isActive) continue;
            // Interpolate between entry and exit by time.
            double timeFraction = (time - particle.elementEntryTime) /
                (particle.elementExitTime - particle.elementEntryTime);
            particle.position.x = particle.elementEntryPoint.x + timeFraction *
                (particle.elementExitPoint.x - particle.elementEntryPoint.x);
            particle.position.y = particle.elementEntryPoint.y + timeFraction *
                (particle.elementExitPoint.y - particle.elementEntryPoint.y);
            doDispersion(particle, time);
            if (particle.isActive) drawParticle(g, view, color, particle);
        }
    }

    // Clear the particles.
    //
    public void clear () {
        particleCloud.removeAllElements();
        activeCount = 0;
    }

    // Find where the particle's streamline leaves its element, downstream.
    //
    protected void computeElementExit (ssParticle particle) {
        int[] incidence = new int[4];
        ssLine line = new ssLine();
        (mesh.getElement(particle.elementId)).makeContourPrimitive(particle.streamFunctionValue, streamFunction, line, incidence);
        double[] v = velocity[particle.elementId];
        // The end of the streamline piece that lies along the velocity is the exit.
        if ((line.x2 - line.x1) * v[0] + (line.y2 - line.y1) * v[1] >= 0) {
            particle.elementExitPoint.x = line.x2;
            particle.elementExitPoint.y = line.y2;
            particle.exitNodeId[0] = incidence[2];
            particle.exitNodeId[1] = incidence[3];
        }
        else {
            particle.elementExitPoint.x = line.x1;
            particle.elementExitPoint.y = line.y1;
            particle.exitNodeId[0] = incidence[0];
            particle.exitNodeId[1] = incidence[1];
        }
    }

    // Draw the active particles.
    //
    public void draw (Graphics g, ssView view, Color color) {
        for (int i = 0; i < particleCloud.size(); i++) {
            ssParticle particle = (ssParticle) particleCloud.elementAt(i);
            if (particle.isActive) drawParticle(g, view, color, particle);
        }
    }

    // Draw one particle as a small filled square.
    //
    protected void drawParticle (Graphics g, ssView view, Color color, ssParticle particle) {
        g.setColor(color);
        Point p = view.modelToView(particle.position.x, particle.position.y);
        g.fillRect(p.x - 1, p.y - 1, 3, 3);
    }

    // Getter.
    //
    public int getCount () { return particleCloud.size(); }

    // Set all particles to start new animation from their positions at time 0.
    //
    public void resetAnimation () {
        activeCount = particleCloud.size();
        for (int i = 0; i < particleCloud.size(); i++) {
            ssParticle particle = (ssParticle) particleCloud.elementAt(i);
            particle.elementEntryPoint.x = particle.position.x;
            particle.elementEntryPoint.y = particle.position.y;
            particle.elementEntryTime = 0.;
            setElementExit(particle);
        }
    }

    // Find the exit point and the time the particle reaches it.
    //
    protected void setElementExit (ssParticle particle) {
        computeElementExit(particle);
        particle.elementExitTime = particle.elementEntryTime +
            ssMath.distanceBetweenTwoPoints(particle.elementEntryPoint, particle.elementExitPoint) /
            velocityMagnitude[particle.elementId];
    }

}
