/*
 * Checks the moment calculator with no points, with three points and after clear. It also checks
 * the plot view's tick choice and one-significant-figure rounding against tables of input and
 * expected output.
 */
package ss.pflow;

import static org.junit.Assert.*;

import org.junit.Test;

/** Moments of the particle positions and the plot's axis rounding. */
public class ssPlotRulesTest {

    @Test
    public void momentsGiveMeanAndPopulationDeviation() {
        ssMoment12 m = new ssMoment12();
        // compute with no points leaves mean and deviation null.
        m.compute();
        assertNull(m.getMean());
        assertNull(m.getStandardDeviation());
        m.addPoint(1, 2);
        m.addPoint(3, 2);
        m.addPoint(5, 8);
        m.compute();
        assertArrayEquals(new double[] {3, 4}, m.getMean(), 1e-12);
        // The deviation divides by n. x values 1, 3, 5 around mean 3 give squares 4, 0, 4, so the
        // variance is 8/3; y values 2, 2, 8 around 4 give 4, 4, 16, so the variance is 24/3 = 8.
        assertArrayEquals(new double[] {Math.sqrt(8 / 3.), Math.sqrt(8)}, m.getStandardDeviation(), 1e-12);
        m.clear();
        m.compute();
        assertNull(m.getMean());
        assertNull(m.getStandardDeviation());
    }

    @Test
    public void axesRoundUpAndPickTicks() {
        // A real plot window supplies the view, and finally disposes it even when an assert fails.
        ssPlot plot = new ssPlot("Rules", "Time", "t", "Sxx", "y");
        try {
            ssPlotView v = plot.plotView;
            double[][] ticks = {{8, 2}, {3, 1}, {10, 2}, {50, 10}, {60, 20}, {0.8, 0.2}, {1000, 200}};
            for (double[] t : ticks) assertEquals("tick " + t[0], t[1], v.autoTick(t[0]), t[1] * 1e-12);
            double[][] rounds = {{350, 400}, {650, 800}, {9, 10}, {100, 100}, {420, 500}, {0.035, 0.04}, {1000, 1000}};
            for (double[] r : rounds)
                assertEquals("round " + r[0], r[1], v.roundUpToOneSignificantPlace(r[0]), r[1] * 1e-12);
        } finally { plot.dispose(); }
    }
}
