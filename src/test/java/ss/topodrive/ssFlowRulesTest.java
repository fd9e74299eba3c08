/*
 * Tests path tracking and particle animation on flow objects with no window. setField gives them a
 * 10 by 5 mesh from ssRulesTest, a stream function of 1e-5 times y, and velocity (V, 0) in every
 * element. Paths are checked for end points, x order, constant y and travel times. Particles are
 * checked for position, element and activity as they cross cells and leave.
 */
package ss.topodrive;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

import ss.basic.*;

/** Flow paths and particles in a uniform field: psi = 1e-5 y, velocity (V, 0), 10 m cells. */
public class ssFlowRulesTest {

    /**
     * Distance d along x is covered in time d / V.
     */
    static final double V = 2e-5;

    static void setField(ssFlowObject f) {
        ssTopoDriveMesh mesh = ssRulesTest.mesh(10, 5);
        double[] psi = new double[mesh.getNumberOfNodes()];
        // psi rises with y only, so the streamlines are horizontal.
        for (int i = 0; i < psi.length; i++) psi[i] = 1e-5 * mesh.getNode(i)[1];
        double[][] velocity = new double[mesh.getNumberOfElements()][];
        for (int e = 0; e < velocity.length; e++) velocity[e] = new double[] {V, 0};
        f.setMesh(mesh);
        f.setStreamFunction(psi);
        f.setVelocity(velocity);
    }

    @Test
    public void backwardPathIsReversedAndTimedFromItsInflowEnd() {
        // No frame is needed for tracking, so null is passed.
        ssFlowPaths paths = new ssFlowPaths(null);
        setField(paths);
        // {start x, direction, first x, last x}; 45 and 41 give odd and even point counts backward.
        double[][] cases = {{45, 1, 45, 100}, {45, -1, 0, 45}, {41, -1, 0, 41}};
        for (int k = 0; k < cases.length; k++) {
            double[] c = cases[k];
            assertTrue(paths.track(c[0], 23, (int) c[1]));
            assertEquals(k + 1, paths.getCount());
            Vector p = (Vector) paths.flowPaths.elementAt(k);
            Vector t = (Vector) paths.travelTimes.elementAt(k);
            // There is one travel time per path point.
            assertEquals(p.size(), t.size());
            assertTrue(p.size() > 2);
            assertEquals(c[2], ((ssPoint) p.firstElement()).x, 1e-9);
            assertEquals(c[3], ((ssPoint) p.lastElement()).x, 1e-9);
            double lastX = -1;
            for (int i = 0; i < p.size(); i++) {
                ssPoint q = (ssPoint) p.elementAt(i);
                assertTrue("x ascends", q.x > lastX);
                lastX = q.x;
                assertEquals(23, q.y, 1e-9);
                // Times run from the path's first point, the inflow end, even when tracked
                // backward; starting at 45 backward gives a first x of 0, so the point at 45 has
                // time 45 / V.
                assertEquals((q.x - c[2]) / V, (Double) t.elementAt(i), 1e-3);
            }
        }
    }

    /**
     * Particle making and dispersion do nothing here, so only the flow moves the particles.
     */
    static class Cloud extends ssParticleCloud {
        Cloud() { super(null); }
        public void makeParticles(ssPolygon polygon, double spacing) {}
        protected void doDispersion(ssParticle particle, double time) {}
    }

    static ssParticle particle(Cloud cloud, double x, double y, int elementId) {
        ssParticle p = new ssParticle();
        p.isActive = true;
        p.position = new ssPoint(x, y);
        p.startingPosition = new ssPoint(x, y);
        // The starting position and element are set equal to the current ones.
        p.elementId = p.startingElementId = elementId;
        p.streamFunctionValue = 1e-5 * y;
        cloud.particleCloud.add(p);
        return p;
    }

    @Test
    public void particleCrossesElementsAndLeavesAtTheOutflowSide() {
        Cloud cloud = new Cloud();
        setField(cloud);
        ssParticle a = particle(cloud, 45, 23, 44); // cell (4, 2), below its diagonal
        ssParticle b = particle(cloud, 5, 13, 2);
        // After resetAnimation, both particles count as active.
        cloud.resetAnimation();
        assertEquals(2, cloud.getActiveCount());
        ssView view = new ssView(new ssFrame() {});
        Graphics g = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB).getGraphics();
        // {distance travelled, element expected}: same element, next column, last column.
        double[][] steps = {{2, 44}, {10, 54}, {54, 94}};
        for (double[] s : steps) {
            cloud.animate(s[0] / V, g, view, Color.red);
            assertTrue(a.isActive);
            assertEquals(45 + s[0], a.position.x, 1e-9);
            assertEquals(23, a.position.y, 1e-9);
            assertEquals((int) s[1], a.elementId);
            assertEquals(2, cloud.getActiveCount());
        }
        // At 56 / V, a would be at 101, past the outflow side at 100, so it goes inactive, while
        // b, which started at 5, reaches 61.
        cloud.animate(56 / V, g, view, Color.red);
        assertFalse(a.isActive);
        assertEquals(1, cloud.getActiveCount());
        assertTrue(b.isActive);
        assertEquals(61, b.position.x, 1e-9);
        assertEquals(13, b.position.y, 1e-9);
        assertEquals(63, b.elementId); // cell (6, 1), above its diagonal
        g.dispose();
    }
}
