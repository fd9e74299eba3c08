package ss.basic;

import static org.junit.Assert.*;

import java.awt.*;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.*;

import org.junit.Test;

import ss.pflow.ssGui;
import ss.topodrive.ssTopoDriveMesh;

/** Rules of the solvers, input checks, mesh numbering and polygons. */
public class ssRulesTest {

    /** Band of a, `width` entries a row from `left` columns left of the diagonal. */
    static double[] band(double[][] a, int width, int left) {
        double[] m = new double[a.length * width];
        for (int p = 0; p < a.length; p++)
            for (int q = 0; q < width; q++) {
                int c = p - left + q;
                if (c >= 0 && c < a.length) m[p * width + q] = a[p][c];
            }
        return m;
    }

    static double[] times(double[][] a, double[] x) {
        double[] b = new double[x.length];
        for (int i = 0; i < x.length; i++)
            for (int j = 0; j < x.length; j++) b[i] += a[i][j] * x[j];
        return b;
    }

    @Test
    public void bandSolversSolveKnownSystems() {
        double[] x = {1, -1, 2, 0.5};
        // Symmetric positive definite, half band width 3 (diagonal and two above).
        double[][] s = {{5, 1, 2, 0}, {1, 6, 1, 1}, {2, 1, 7, 2}, {0, 1, 2, 8}};
        double[] b = times(s, x);
        ssMath.symBandSolver(band(s, 3, 0), b, 4, 3);
        assertArrayEquals(x, b, 1e-12);
        // Nonsymmetric with a zero first pivot, so rows must be swapped; full band width 5.
        double[][] n = {{0, 4, 2, 0}, {6, 1, 3, 1}, {2, 5, 1, 7}, {0, 3, 8, 1}};
        b = times(n, x);
        ssMath.nonsymBandSolver(band(n, 5, 2), b, 4, 5);
        assertArrayEquals(x, b, 1e-12);
        // Tridiagonal, full band width 3, with a pivot that needs a swap.
        double[][] t = {{0.5, 2, 0, 0, 0}, {3, 1, 1, 0, 0}, {0, 1, 0.2, 4, 0}, {0, 0, 2, 1, 1}, {0, 0, 0, 5, 2}};
        double[] y = {2, -1, 3, 1, -2};
        b = times(t, y);
        ssMath.nonsymBandSolver(band(t, 3, 1), b, 5, 3);
        assertArrayEquals(y, b, 1e-12);
    }

    static class Dlg extends ssDialog {
        Dlg(Frame f) { super(f, "Rules"); }
        protected void makeContents() {}
        protected boolean retrieveData() { return true; }
    }

    @Test
    public void dataCheckRefusesValuesOutsideItsBounds() throws Exception {
        Frame frame = new Frame();
        try {
            Dlg d = new Dlg(frame);
            TextField t = new TextField("x");
            Object[][] cases = { // value, code, value2, accepted
                {0., 101, null, false}, {1e-9, 101, null, true}, {Double.NaN, 101, null, false},
                {0., 104, null, true}, {-1e-9, 104, null, false},
                {2., 105, 2., false}, {2.5, 105, 2., true}};
            for (Object[] c : cases) {
                double v = (Double) c[0];
                int code = (Integer) c[1];
                // The check runs off the test thread, which answers its "Input Error" box.
                FutureTask<Boolean> check = new FutureTask<Boolean>(() -> c[2] == null
                    ? d.dataCheck(v, "Size", code, t) : d.dataCheck(v, "Size", code, (Double) c[2], "Limit", t));
                new Thread(check).start();
                String what = Arrays.toString(c);
                if (!(Boolean) c[3])
                    assertTrue(what, ssGui.answer("Input Error", "OK").startsWith("Size must be greater than "));
                assertEquals(what, c[3], check.get(5, TimeUnit.SECONDS));
            }
        } finally { frame.dispose(); }
    }

    @Test
    public void meshNumbersElementsAndFindsNeighbours() {
        ssTopoDriveMesh mesh = mesh(3, 2); // nodes 3 a column: node (i, j) = 3i + j
        // The widest element spans nodes n .. n + numRow + 2.
        assertEquals(5, mesh.getHalfBandWidth());
        assertEquals(9, mesh.getBandWidth());
        // Even element: (i,j) (i+1,j) (i+1,j+1); odd: (i,j) (i+1,j+1) (i,j+1).
        assertArrayEquals(new int[] {0, 3, 4}, mesh.getNodeIdsOfElement(0));
        assertArrayEquals(new int[] {3, 7, 4}, mesh.getNodeIdsOfElement(5));
        assertArrayEquals(new int[] {7, 10, 11}, mesh.getNodeIdsOfElement(10));
        assertArrayEquals(new int[] {7, 11, 8}, mesh.getNodeIdsOfElement(11));
        assertEquals("[0, 1, 2, 5, 6, 7]", ids(mesh.getElementsUsingNode(4)));
        assertEquals("[10, 11]", ids(mesh.getElementsUsingNode(11)));
        assertEquals("[5]", ids(mesh.getNeighborsUsingNodes(4, list(3, 7))));   // diagonal
        assertEquals("[9]", ids(mesh.getNeighborsUsingNodes(4, list(6, 7))));   // next column
        assertEquals("[0]", ids(mesh.getNeighborsUsingNodes(5, list(3, 4))));   // previous column
        assertEquals("[6]", ids(mesh.getNeighborsUsingNodes(5, list(7, 4))));   // row above
        assertEquals("[]", ids(mesh.getNeighborsUsingNodes(10, list(10, 11)))); // right side
    }

    @Test
    public void contourThroughTwoLowestNodesRunsAlongTheirEdge() {
        ssTopoDriveMesh mesh = mesh(1, 1); // element 0: nodes (0, 0), (10, 0), (10, 10)
        ssLine line = new ssLine();
        int[] incidence = new int[4];
        mesh.getElement(0).makeContourPrimitive(0, new double[] {0, 0, 0, 1}, line, incidence);
        assertArrayEquals(new double[] {0, 0, 10, 0}, new double[] {line.x1, line.y1, line.x2, line.y2}, 1e-12);
    }

    /** A mesh of 10 m cells. */
    public static ssTopoDriveMesh mesh(int numColumn, int numRow) {
        ssTopoDriveMesh mesh = new ssTopoDriveMesh(null);
        mesh.setDomain(10 * numColumn, 1.0);
        Vector<double[]> top = new Vector<>();
        top.add(new double[] {0, 10 * numRow});
        top.add(new double[] {10 * numColumn, 10 * numRow});
        mesh.setDomainTop(top);
        mesh.create(numColumn, numRow);
        return mesh;
    }

    static ssIdList list(int a, int b) {
        ssIdList l = new ssIdList();
        l.addId(a);
        l.addId(b);
        return l;
    }

    static String ids(ssIdList l) {
        int[] a = new int[l.getNumberOfIds()];
        for (int i = 0; i < a.length; i++) a[i] = l.getId(i);
        Arrays.sort(a);
        return Arrays.toString(a);
    }

    @Test
    public void polygonContainsByEvenOddRule() {
        ssPolygon square = polygon(0, 0, 10, 0, 10, 10, 0, 10);
        assertTrue(square.contains(5, 5));
        assertTrue(square.contains(0, 5));   // left edge counts as inside
        assertFalse(square.contains(10, 5)); // right edge does not
        assertFalse(square.contains(-1, 5));
        assertFalse(square.contains(5, 11));
        // A U shape open at the top between x = 10 and 20 above y = 10.
        ssPolygon u = polygon(0, 0, 30, 0, 30, 30, 20, 30, 20, 10, 10, 10, 10, 30, 0, 30);
        assertTrue(u.contains(5, 20));
        assertFalse(u.contains(15, 20));
        assertTrue(u.contains(25, 20));
        assertTrue(u.contains(15, 5));
        assertTrue(u.contains(5, 10)); // the ray runs along an edge
        // The ray through the side corners of a diamond crosses each corner once.
        ssPolygon diamond = polygon(10, 0, 20, 10, 10, 20, 0, 10);
        assertTrue(diamond.contains(5, 10));
        assertFalse(diamond.contains(-5, 10));
        assertFalse(polygon().contains(0, 0));
    }

    static ssPolygon polygon(double... xy) {
        ssPolygon p = new ssPolygon(null);
        for (int i = 0; i < xy.length; i += 2) p.vertices.add(new double[] {xy[i], xy[i + 1]});
        return p;
    }
}
