/*
 * Runs flow paths, particle placement, particle motion and dispersion through the started frame,
 * after setUp has computed a head solution on the 10 by 5 grid of 10 m elements. Tests read the
 * frame's flow objects directly and compare positions with V times the elapsed travel time. A
 * default handler collects exceptions from threads without their own handler. tearDown then stops
 * the animation thread, waits for it, closes the windows and fails if anything was collected.
 */
package ss.topodrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ss.basic.ssPoint;
import ss.basic.ssView;
import ss.pflow.ssGui;
import ss.pflow.ssParticleFlowFrame;
import ss.pflow.ssPlot;

/** Flow paths, particles and the animation, driven through the running frame. */
public class ssFlowJobsTest {

    // Velocity of the uniform field (K 0.001, gradient 0.01, porosity 0.3) in m/day.
    static final double V = 1e-5 / 0.3 * 86400.;

    ssParticleFlowFrame frame;
    ssView view;
    /**
     * Vector's methods are synchronized, so adds from other threads need no extra locking.
     */
    Vector<Throwable> thrown = new Vector<Throwable>();

    @Before
    public void setUp() throws Exception {
        // Installed before start, so failures in the program's threads during startup are
        // collected too.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        frame = ssGui.start();
        view = ssGui.view(frame);
        ssGui.computeHead(frame);
    }

    @After
    public void tearDown() throws Exception {
        // Setting the flag and joining lets a running animation thread end before the windows go;
        // join waits with no time limit.
        frame.stopAnimation = true;
        if (frame.animationThread != null) frame.animationThread.join();
        ssGui.closeAll();
        // Asserted last so cleanup always runs; the message lists what was thrown.
        assertTrue(thrown.toString(), thrown.isEmpty());
    }

    void flow(String... options) throws Exception {
        ssGui.press(frame, "Flow");
        Dialog d = ssGui.dialog("Flow");
        // Options starting with a minus sign are unchecked, and all others are checked.
        for (String option : options) ssGui.check(d, option, !option.startsWith("-"));
        ssGui.ok("Flow");
    }

    Vector<ssParticle> cloud() {
        // Casts the current flow object to a particle cloud, which it is after ssGui.particles.
        return ((ssParticleCloud) frame.getFlowObject()).particleCloud;
    }

    /** Runs, waits until the time label passes the given days, and stops. */
    double runUntil(double days) throws Exception {
        ssGui.press(frame, "Run");
        // travelTime is read from the test thread while the animation updates it.
        ssGui.waitFor(() -> frame.travelTime >= days);
        ssGui.press(frame, "Stop");
        ssGui.waitFor(() -> !frame.animationThread.isAlive());
        // Once the thread has ended, the time label must show exactly the final travel time
        // printed as float.
        assertEquals("Time = " + (float) frame.travelTime + " days", frame.timeLabel.getText());
        return frame.travelTime;
    }

    /** Runs until the animation ends by itself. */
    void runToEnd() throws Exception {
        ssGui.press(frame, "Run");
        // Waits until no particle is active and the thread has finished on its own.
        ssGui.waitFor(() -> frame.getFlowObject().getActiveCount() == 0 && !frame.animationThread.isAlive());
    }

    @Test
    public void flowPathsTrackFromAClickInTheChosenDirection() throws Exception {
        String[] directions = {"Forward only", "Backward only", "Forward and backward"};
        // Expected first and last x for each direction on the 100 m wide mesh: forward from the
        // click at 25 to the outflow at 100, backward from the inflow at 0 to 25, both ways from 0
        // to 100.
        double[][] ends = {{25, 100}, {0, 25}, {0, 100}};
        // A click outside the mesh adds no path and leaves Animation off.
        flow("Flow path tracking", "Forward only");
        // x = -5 is left of the mesh, which starts at 0.
        ssGui.click(view, -5, 25);
        assertEquals(0, frame.getFlowPaths().getCount());
        assertFalse(ssGui.button(frame, "Animation").isEnabled());
        for (int i = 0; i < 3; i++) {
            flow("Flow path tracking", directions[i]);
            ssGui.click(view, 25, 25);
            // After each reopening of Flow and a click there is exactly one path, the new one.
            assertEquals(1, frame.getFlowPaths().getCount());
            Vector path = (Vector) frame.getFlowPaths().flowPaths.lastElement();
            ssPoint first = (ssPoint) path.firstElement(), last = (ssPoint) path.lastElement();
            assertEquals(directions[i], ends[i][0], first.x, 0.3);
            assertEquals(directions[i], ends[i][1], last.x, 0.3);
            assertEquals(25, first.y, 0.3);
            assertEquals(25, last.y, 0.3);
        }
        assertTrue(ssGui.button(frame, "Animation").isEnabled());
    }

    @Test
    public void particlesFillAPolygonAtTheirSpacing() throws Exception {
        ssGui.particles(frame, "5", false);
        ssGui.polygon(view, 20, 10, 40, 10, 40, 30, 20, 30);
        ssGui.sync();
        // x 20.1, 25, 30.1, 35 by y 10.1, 15, 20.1, 25: points on grid lines move 0.1 inward.
        assertEquals(16, cloud().size());
        double[] loc = new double[3];
        // evaluatePosition must return true for each particle's stored element and position.
        for (ssParticle p : cloud())
            assertTrue(frame.getMesh().getElement(p.elementId).evaluatePosition(
                new double[] {p.position.x, p.position.y}, loc));
        assertTrue(ssGui.button(frame, "Animation").isEnabled());

        // Too many particles: No leaves the cloud as it was.
        ssGui.particles(frame, "0.1", true);
        ssGui.polygon(view, 20, 10, 40, 10, 40, 30, 20, 30);
        // Spacing 0.1 over the 20 by 20 square asks for 200 by 200 = 40000 particles, which brings
        // up the warning.
        assertTrue(ssGui.answer("Warning", "No").contains("40000"));
        ssGui.sync();
        // Answering No keeps the 16 earlier particles.
        assertEquals(16, cloud().size());

        // Kept particles stay for the next polygon.
        ssGui.particles(frame, "5", true);
        ssGui.polygon(view, 60, 10, 80, 10, 80, 30, 60, 30);
        ssGui.sync();
        // Keeping previous particles adds the second square's 16 to the first 16.
        assertEquals(32, cloud().size());
    }

    @Test
    public void particlesMoveDownstreamAndLeave() throws Exception {
        ssGui.particles(frame, "5", false);
        ssGui.polygon(view, 20, 10, 40, 10, 40, 30, 20, 30);
        // The last two fields are 0 here, against 1 and 0.1 in the dispersion test, and the
        // positions below are checked against the flow alone.
        ssGui.animation(frame, new String[] {"10", "0", "0"});
        double[][] start = new double[16][];
        for (int i = 0; i < 16; i++) start[i] = new double[] {cloud().get(i).position.x, cloud().get(i).position.y};

        double t = runUntil(3);
        for (int i = 0; i < 16; i++) {
            // Uniform flow moves each particle V times t along x and leaves y unchanged; at t = 3
            // days, x grows by 3 V.
            assertEquals(start[i][0] + V * t, cloud().get(i).position.x, 1e-6);
            assertEquals(start[i][1], cloud().get(i).position.y, 1e-6);
        }
        // Run goes on from there and ends by itself when all have left at x = 100.
        runToEnd();
        for (ssParticle p : cloud()) assertFalse(p.isActive);
        // The last particles start at x 20.1 and the run ends when they pass 100, so the travel
        // time is (100 - 20.1) / V days, within one day.
        assertEquals((100 - 20.1) / V, frame.travelTime, 1.);
        // After the animation ends by itself, the button's label is back to Run.
        assertEquals("Run", ssGui.button(frame, "Run").getLabel());
    }

    @Test
    public void flowPathsGrowInTimeOrder() throws Exception {
        flow("Flow path tracking", "Forward only");
        ssGui.click(view, 25, 25);
        ssGui.animation(frame, new String[] {"10"});
        double t = runUntil(3);
        // particleLocation holds the moving tip of each path.
        ssPoint tip = (ssPoint) frame.getFlowPaths().particleLocation.get(0);
        assertEquals(25 + V * t, tip.x, 0.01);
        runToEnd();
        Vector path = (Vector) frame.getFlowPaths().flowPaths.get(0);
        // After the run ends, the index of the point being approached equals the path's size, so
        // every point has been passed.
        assertEquals(path.size(), frame.getFlowPaths().approachingFlowPathPointIndex.get(0));
    }

    @Test
    public void dispersionSpreadsTheParticlesAndPlotsTheirVariance() throws Exception {
        ssGui.particles(frame, "1", false);
        ssGui.polygon(view, 20, 10, 30, 10, 30, 40, 20, 40);
        ssGui.animation(frame, new String[] {"10", "1", "0.1"}, "Show center of mass +/-", "Plot spatial variance versus time");
        ssPlot xPlot = ssGui.plot("X Spatial Variance versus Time");
        ssGui.waitFor(() -> xPlot.isShowing() && ssGui.plot("Y Spatial Variance versus Time").isShowing());
        ssGui.press(frame, "Run");
        ssGui.waitFor(() -> frame.travelTime >= 2);
        // While running, Axes... must be disabled.
        assertFalse(ssGui.button(xPlot, "Axes...").isEnabled());
        ssGui.press(frame, "Stop");
        ssGui.waitFor(() -> !frame.animationThread.isAlive());
        assertTrue(ssGui.button(xPlot, "Axes...").isEnabled());
        Vector data = xPlot.getData();
        // One variance sample per day plus one at time 0; for example, a travel time of 2.3 rounds
        // to 2, which gives 3 points.
        assertEquals(Math.round(frame.travelTime) + 1, data.size());
        double first = ((double[]) data.firstElement())[1], last = ((double[]) data.lastElement())[1];
        // The variance must grow by more than 1 between the first and last samples.
        assertTrue(first + " -> " + last, last > first + 1);

        // The centre of mass is marked below the section and left of it.
        double meanX = 0, meanY = 0;
        int n = 0;
        for (ssParticle p : cloud())
            if (p.isActive) { meanX += p.position.x; meanY += p.position.y; n++; }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(
            view.getDrawingWidthInPixels(), view.getDrawingHeightInPixels(),
            java.awt.image.BufferedImage.TYPE_INT_RGB);
        // update draws the whole view, centre-of-mass marks included, into the image on the event
        // thread.
        java.awt.EventQueue.invokeAndWait(() -> view.update(image.getGraphics()));
        java.awt.Point below = view.modelToView(meanX / n, 0), left = view.modelToView(0, meanY / n);
        // The pixel 5 below the x-axis point of the mean x must be blue, and the pixel 5 left of
        // the y-axis point of the mean y must be green.
        assertEquals(java.awt.Color.blue.getRGB(), image.getRGB(below.x, below.y + 5));
        assertEquals(java.awt.Color.green.getRGB(), image.getRGB(left.x - 5, left.y));
    }

}
