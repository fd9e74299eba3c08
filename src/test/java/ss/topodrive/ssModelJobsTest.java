/*
 * Drives the particle-flow frame through its Start, Properties and Head jobs and checks the mesh,
 * the zone map, the head, the flux and what is drawn. Each test first calls startGrid to build a
 * fixed grid of 11 by 6 nodes at 10 model units apart (0 to 100 in x, 0 to 50 in y), split into
 * 100 triangles. Grid building has to come first, because Properties and Head act on that mesh.
 * setUp gives every test a new frame and its view, and tearDown closes all windows so that no
 * dialog carries over into the next test.
 */
package ss.topodrive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.image.BufferedImage;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ss.basic.ssView;
import ss.pflow.ssGui;
import ss.pflow.ssParticleFlowFrame;

/** Start, Properties and Head, driven through the running frame. */
public class ssModelJobsTest {

    ssParticleFlowFrame frame;
    ssView view;

    @Before
    public void setUp() throws Exception {
        // A fresh frame per test keeps zones and heads set in one test from leaking into another.
        frame = ssGui.start();
        view = ssGui.view(frame);
    }

    @After
    public void tearDown() throws Exception { ssGui.closeAll(); }

    @Test
    public void startBuildsTheGridToScale() throws Exception {
        ssGui.startGrid(frame);
        ssTopoDriveMesh mesh = (ssTopoDriveMesh) frame.getMesh();
        assertEquals(66, mesh.getNumberOfNodes());
        assertEquals(100, mesh.getNumberOfElements());
        // Nodes are numbered column by column, six per column, so node i*6+j sits at (10i, 10j);
        // for example node 13 is at (20, 10).
        for (int i = 0; i <= 10; i++)
            for (int j = 0; j <= 5; j++)
                assertArrayEquals(new double[] {10. * i, 10. * j}, mesh.getNode(i * 6 + j), 1e-9);
        assertEquals(0.2, view.getModelDistancePerPixelX(), 1e-12);
        assertEquals(0.2, view.getModelDistancePerPixelY(), 1e-12);
        assertTrue(ssGui.button(frame, "Properties").isEnabled());
    }

    @Test
    public void startRefusesBlankTextAndZero() throws Exception {
        ssGui.startGrid(frame);
        ssGui.press(frame, "Start");
        Dialog d = ssGui.dialog("Start");
        // Each row fills the dialog's fields in order; only the first value changes. A blank or
        // non-numeric entry gets the generic message, while 0 gets the range message.
        String[][] inputs = {{"", "20"}, {"ten", "20"}, {"0", "20"}};
        for (String[] input : inputs) {
            ssGui.fill(d, input);
            ssGui.press(d, "OK");
            String message = ssGui.answer("Input Error", "OK");
            assertTrue(message, input[0].equals("0") ? message.contains("must be greater than 0")
                                                     : message.equals("Please check your input."));
            // A rejected entry must leave the dialog open for correction rather than closing it.
            assertTrue(d.isShowing());
        }
        ssGui.press(d, "Cancel");
        ssGui.waitFor(() -> !d.isShowing());
        // Cancel after the failed tries must leave the mesh that startGrid built unchanged.
        assertEquals(66, frame.getMesh().getNumberOfNodes());
    }

    @Test
    public void propertiesSetZonesByPolygonAndTheValuesTheModelUses() throws Exception {
        ssGui.startGrid(frame);
        ssGui.press(frame, "Properties");
        Dialog d = ssGui.dialog("Properties");
        ssGui.fill(d, "0.004", "0.25");
        // The checkbox labelled "1" picks the zone at index 0, which the following asserts and the
        // polygon then use.
        ssGui.check(d, "1", true);
        ssGui.ok("Properties");
        assertArrayEquals(new double[] {0.004, 0.004}, frame.getDoc().hydrCond[0], 0.);
        assertEquals(0.25, frame.getDoc().porosity[0], 0.);

        // The polygon runs from 35 to 65 in x and 5 to 45 in y. Only elements whose nodes all lie
        // on the grid inside it, at x 40 to 60 and y 10 to 40, join zone 0. That is 2 by 3 cells,
        // or 12 triangles; every other element keeps the default zone 2.
        ssGui.polygon(view, 35, 5, 65, 5, 65, 45, 35, 45);
        ssGui.sync();
        int[] zone = frame.getFlowModel().getPropertyIndex();
        for (int e = 0; e < 100; e++) {
            boolean inside = true;
            for (int id : frame.getMesh().getNodeIdsOfElement(e)) {
                double[] x = frame.getMesh().getNode(id);
                inside &= x[0] >= 40 && x[0] <= 60 && x[1] >= 10 && x[1] <= 40;
            }
            assertEquals("element " + e, inside ? 0 : 2, zone[e]);
        }
        // The zone shows in its colour.
        assertEquals(ssParticleFlowFrame.PROPERTY_COLOR_PASTEL[0].getRGB(), pixelAt(50, 25));
        assertTrue(ssGui.button(frame, "Head").isEnabled());

        // Head then uses the new values there: flux -K grad h, velocity flux / porosity.
        ssGui.press(frame, "Head");
        ssGui.ok("Head");
        double[] head = frame.getFlowModel().getValues();
        double[] gradient = new double[2];
        for (int e = 0; e < 100; e++) {
            if (zone[e] != 0) continue;
            frame.getMesh().getElement(e).computeDerivatives(head, gradient);
            assertEquals(-0.004 * gradient[0], frame.getFlowModel().getFlux()[e][0], 1e-15);
            assertEquals(frame.getFlowModel().getFlux()[e][0] / 0.25,
                frame.getFlowModel().getVelocity()[e][0], 1e-15);
        }
    }

    @Test
    public void randomizeGivesBothTrianglesOfACellOneZone() throws Exception {
        ssGui.startGrid(frame);
        ssGui.press(frame, "Properties");
        ssGui.check(ssGui.dialog("Properties"), "Randomize", true);
        ssGui.ok("Properties");
        int[] zone = frame.getFlowModel().getPropertyIndex();
        TreeSet<Integer> used = new TreeSet<Integer>();
        // Triangles 2k and 2k+1 share one grid cell, so the loop steps through cells in pairs.
        for (int e = 0; e < 100; e += 2) {
            assertEquals(zone[e], zone[e + 1]);
            used.add(zone[e]);
        }
        // Randomized zones must stay within indices 0 to 4 and use more than one of them.
        assertTrue(used.first() >= 0 && used.last() <= 4 && used.size() > 1);
    }

    @Test
    public void headFallsLinearlyInOneZone() throws Exception {
        ssGui.startGrid(frame);
        ssGui.press(frame, "Properties");
        ssGui.ok("Properties");
        ssGui.press(frame, "Head");
        // Puts "5" in the dialog's first choice; the contour check below counts five intervals.
        ssGui.choose(ssGui.dialog("Head"), 0, "5");
        ssGui.ok("Head");
        double[] head = frame.getFlowModel().getValues();
        for (int n = 0; n < 66; n++)
            assertEquals(1. - frame.getMesh().getNode(n)[0] / 100., head[n], 1e-9);
        double porosity = frame.getDoc().porosity[2];
        double[][] velocity = frame.streamFunction.getVelocity();
        for (int e = 0; e < 100; e++) {
            // The gradient is -0.01 per unit x, so a flux of 1e-5 implies K = 0.001 in the default
            // zone 2; the velocity is that flux divided by zone 2's porosity.
            assertArrayEquals(new double[] {1e-5, 0.}, frame.getFlowModel().getFlux()[e], 1e-12);
            assertArrayEquals(new double[] {1e-5 / porosity, 0.}, velocity[e], 1e-11);
        }
        // Five intervals: contour lines at x = 20, 40, 60 and 80.
        BufferedImage image = new BufferedImage(view.getDrawingWidthInPixels(),
            view.getDrawingHeightInPixels(), BufferedImage.TYPE_INT_RGB);
        frame.getFlowModel().drawContours(image.getGraphics(), view, Color.red);
        // Scans the row at y = 25, across the middle of the domain, and rounds each red pixel's
        // model x. The contour levels 0.2, 0.4, 0.6 and 0.8 lie at x = 80, 60, 40 and 20.
        int row = view.modelToView(0, 25).y;
        TreeSet<Long> lines = new TreeSet<Long>();
        for (int x = 0; x < image.getWidth(); x++)
            if (image.getRGB(x, row) == Color.red.getRGB()) lines.add(Math.round(view.viewToModel(x, row)[0]));
        assertEquals("[20, 40, 60, 80]", lines.toString());
        assertTrue(ssGui.button(frame, "Flow").isEnabled());
    }

    @Test
    public void flowBendsAroundALowConductivityZone() throws Exception {
        ssGui.startGrid(frame);
        ssGui.press(frame, "Properties");
        // Selects the zone at index 4 ("5") before the polygon, so the drawn region gets zone 4.
        ssGui.check(ssGui.dialog("Properties"), "5", true);
        ssGui.ok("Properties");
        ssGui.polygon(view, 35, 5, 65, 5, 65, 45, 35, 45);
        ssGui.press(frame, "Head");
        ssGui.ok("Head");
        double[][] flux = frame.getFlowModel().getFlux();
        int[] zone = frame.getFlowModel().getPropertyIndex();
        double bend = 0.;
        for (int e = 0; e < 100; e++) {
            // Inside the low-conductivity zone the x flux must stay below half the uniform 1e-5.
            // Outside it, the largest y flux measures how far the flow turns around the zone.
            if (zone[e] == 4) assertTrue(flux[e][0] < 0.5e-5);
            else bend = Math.max(bend, Math.abs(flux[e][1]));
        }
        assertTrue(bend > 1e-7);
    }

    /**
     * Paints the whole view into an offscreen image on the event thread and returns the colour
     * near the model point (x, y).
     */
    private int pixelAt(double x, double y) throws Exception {
        BufferedImage image = new BufferedImage(view.getDrawingWidthInPixels(),
            view.getDrawingHeightInPixels(), BufferedImage.TYPE_INT_RGB);
        java.awt.EventQueue.invokeAndWait(() -> view.update(image.getGraphics()));
        java.awt.Point p = view.modelToView(x, y);
        // The point (50, 25) sits on the node column x = 50, so the pixel 3 to the right and 1
        // down is read, off that line.
        return image.getRGB(p.x + 3, p.y + 1);
    }
}
