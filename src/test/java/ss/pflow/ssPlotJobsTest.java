/*
 * Drives a particle animation to open the X variance plot, then checks several things on it: the
 * Axes dialog's refusals, manual and automatic limits, the painted ticks and y title, the
 * status-line readouts for position and slope, and Close. Run and Stop on the main frame fill the
 * plot with data first, and Axes... is only enabled once the animation has stopped. tearDown
 * disposes every window afterwards.
 */
package ss.pflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/** The variance plot windows of a particle animation. */
public class ssPlotJobsTest {

    @After
    public void tearDown() throws Exception { ssGui.closeAll(); }

    @Test
    public void plotWindowAxesCoordinatesSlopeAndClose() throws Exception {
        ssParticleFlowFrame frame = ssGui.start();
        ssGui.computeHead(frame);
        ssGui.particles(frame, "2", false);
        ssGui.polygon(ssGui.view(frame), 20, 10, 30, 10, 30, 40, 20, 40);
        // The three field values and the checked box make the animation open the variance plots.
        ssGui.animation(frame, new String[] {"10", "1", "0.1"}, "Plot spatial variance versus time");
        ssPlot plot = ssGui.plot("X Spatial Variance versus Time");
        ssGui.waitFor(() -> plot.isShowing());
        ssGui.press(frame, "Run");
        // Stop is pressed only after at least five data points exist, so the plot has a curve to
        // scale to.
        ssGui.waitFor(() -> plot.getData().size() > 4);
        ssGui.press(frame, "Stop");
        // Axes... is enabled only after the animation stops, so the test waits on the button and
        // not on the thread.
        ssGui.waitFor(() -> ssGui.button(plot, "Axes...").isEnabled());
        ssPlotView view = plot.plotView;

        // Manual limits; a maximum not above its minimum, or a tick of 0, is refused.
        ssGui.press(plot, "Axes...");
        Dialog d = ssGui.dialog("Axes");
        ssGui.check(d, "Use automatic scaling", false);
        // The fields run x min, x max, x tick, y min, y max, y tick, as the later asserts show.
        // Here x max 0 equals x min 0, which must be refused.
        ssGui.fill(d, "0", "0", "10", "0", "20", "5");
        ssGui.press(d, "OK");
        assertTrue(ssGui.answer("Input Error", "OK").contains("must be greater than"));
        // The dialog stays open after the error, so the same dialog is refilled. x max becomes 50,
        // but the x tick of 0 is the second refused case.
        ssGui.fill(d, "0", "50", "0");
        ssGui.press(d, "OK");
        assertTrue(ssGui.answer("Input Error", "OK").contains("must be greater than 0"));
        // x min 10, x max 50, x tick 10, y min 5. y max keeps the 20 entered earlier, which the
        // yMax assert confirms.
        ssGui.ok("Axes", "10", "50", "10", "5");
        assertEquals(50., view.xMax, 0.);
        assertEquals(10., view.xTick, 0.);
        assertEquals(20., view.yMax, 0.);
        assertEquals(5., view.yTick, 0.);
        // Above minima of 10 and 5, the x ticks hang from the x axis and the y title tops the y axis.
        BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        // The background is filled before the colour is set to black, so black pixels found later
        // come from paint.
        g.fillRect(0, 0, view.getWidth(), view.getHeight());
        g.setColor(Color.black);
        EventQueue.invokeAndWait(() -> view.paint(g));
        // tick is the x tick at 20 on the x axis, which sits at y min 5; top is the top of the y
        // axis at x min 10, y max 20.
        Point tick = view.dataToView(20, 5), top = view.dataToView(10, 20);
        // The pixel 3 below the axis point must be black, so the tick mark extends downward from
        // the axis.
        assertEquals(Color.black.getRGB(), image.getRGB(tick.x, tick.y + 3));
        int title = 0;
        // Counts black pixels in a strip from just right of the axis top, half the title's width
        // across, and from the top edge to 9 pixels above top. Any count above 0 means the title
        // is drawn over the axis.
        for (int x = top.x + 1; x < top.x + view.fontMetrics.stringWidth(view.yLabel) / 2; x++)
            for (int y = 0; y < top.y - 9; y++) if (image.getRGB(x, y) == Color.black.getRGB()) title++;
        assertTrue(title > 0);

        // Automatic scaling rescales to the data.
        double maxX = 0, maxY = 0;
        // Each data point is a double[] {time, variance}; their maxima are what automatic scaling
        // rounds up.
        for (Object p : plot.getData()) {
            maxX = Math.max(maxX, ((double[]) p)[0]);
            maxY = Math.max(maxY, ((double[]) p)[1]);
        }
        ssGui.press(plot, "Axes...");
        ssGui.check(ssGui.dialog("Axes"), "Use automatic scaling", true);
        ssGui.ok("Axes");
        // Automatic limits equal the data maxima rounded up to one significant figure.
        assertEquals(view.roundUpToOneSignificantPlace(maxX), view.xMax, 1e-9);
        assertEquals(view.roundUpToOneSignificantPlace(maxY), view.yMax, 1e-9);

        // Moving the mouse shows t and Sxx; dragging shows the slope.
        Point a = view.dataToView(view.xMax / 4, view.yMax / 4), b = view.dataToView(view.xMax / 2, view.yMax / 2);
        Label status = ssGui.find(plot, Label.class).get(0);
        mouse(view, MouseEvent.MOUSE_MOVED, a);
        // The expected text maps the pixel back to data, so rounding in the pixel mapping does not
        // affect the comparison; values print as float.
        ss.basic.ssPoint at = view.viewToData(a.x, a.y);
        assertEquals("   t = " + (float) at.x + ",    Sxx = " + (float) at.y, status.getText());
        mouse(view, MouseEvent.MOUSE_PRESSED, a);
        mouse(view, MouseEvent.MOUSE_DRAGGED, b);
        // Rise over run between the press and drag points, in data units.
        double slope = (view.viewToData(b.x, b.y).y - view.viewToData(a.x, a.y).y)
            / (view.viewToData(b.x, b.y).x - view.viewToData(a.x, a.y).x);
        assertEquals("   Slope = " + (float) slope, status.getText());
        mouse(view, MouseEvent.MOUSE_RELEASED, b);

        ssGui.press(plot, "Close");
        ssGui.waitFor(() -> !plot.isShowing());
        assertFalse(plot.isVisible());
    }

    /**
     * Dispatches the event on the event thread and waits, so the status label has been updated
     * when this returns.
     */
    static void mouse(ssPlotView view, int id, Point p) throws Exception {
        EventQueue.invokeAndWait(() -> view.dispatchEvent(
            new MouseEvent(view, id, System.currentTimeMillis(), 0, p.x, p.y, 1, false)));
    }
}
