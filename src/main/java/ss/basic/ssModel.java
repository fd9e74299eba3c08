/*
 * Holds the state shared by derived models: a mesh, a per-element property index into a colour
 * table, node boundary values, line boundary fluxes, the arrays A and b, and a contour object. The
 * zone methods read the first three node ids of each element, so they treat elements as triangles.
 * The contour methods read b as one value per mesh node, so the mesh and b must be set, and b must
 * have at least getNumberOfNodes entries, before either is called. Filling A and b is left to the
 * derived solve.
 */
package ss.basic;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** This is the base model class for the model builder project.  It holds
 *  the common globals and methods for the derived models.  It has methods
 *  to deal with zones, boundary conditions and such.  It makes use of the
 *  <ssMesh> and <ssContour> objects.
 */
public abstract class ssModel{

    protected ssMesh mesh;

    protected Color[] propertyColor;
    protected int[] propertyIndex;

    // boundary values on nodes and boundary fluxes on lines of the mesh
    protected int numBoundaryValue;
    protected ssNodeValue[] boundaryValue;
    protected int numBoundaryFlux;
    protected ssLineValue[] boundaryFlux;

    protected double[] A;
    protected double[] b;

    protected ssContour contour;

    /**
     * Drops the mesh, zones and boundary data; A, b and contour are kept.
     */
    public void clear()
    {
        mesh = null;
        propertyColor = null;
        propertyIndex = null;
        numBoundaryValue = 0;
        boundaryValue = null;
        numBoundaryFlux= 0;
        boundaryFlux = null;
    }

    public void drawContours(Graphics g, ssView v, Color c)
    {
        if (contour == null)
            return;

        contour.draw(g, v, c);
    }

    public void drawPropertyZones(Graphics g, ssView v)
    {
        if (propertyIndex == null)
            return;

        int i, j;
        int xPoints[] = new int[3];
        int yPoints[] = new int[3];
        int ids[];

        // propertyIndex needs one entry per element, each a valid index into propertyColor.
        for (i = 0; i < mesh.getNumberOfElements(); i++)
        {
            g.setColor(propertyColor[propertyIndex[i]]);
            ids = mesh.getNodeIdsOfElement(i);
            for (j = 0; j < 3; j++)
            {
                double x[] = mesh.getNode(ids[j]);
                Point p = v.modelToView(x[0], x[1]);
                xPoints[j] = p.x;
                yPoints[j] = p.y;
            }
            g.fillPolygon(xPoints, yPoints, 3);
            // When printing, each filled triangle is also outlined so that zone edges stay
            // visible.
            if (v.isPrinting())
            {
                g.drawPolygon(xPoints, yPoints, 3);
            }
        }
    }

     public int[] getPropertyIndex()
    {
        return propertyIndex;
    }

    // makes contours at the given interval, starting from the minimum value
    public void makeContours(double interval)
    {
        if (contour == null)
            return;

        int i,nstep;
        double minContour, maxContour;
        double[] contours;

        // Finds the range of b over the nodes; a near-flat range below 1.0e-10 produces no
        // contours.
        minContour = maxContour = b[0];
        for (i = 1; i < mesh.getNumberOfNodes(); i++)
        {
            if (maxContour < b[i])
                maxContour = b[i];
            if (minContour > b[i])
                minContour = b[i];
        }

        if (maxContour-minContour < 1.0e-10)
            return;

        // The level count includes the minimum itself: min 0, max 10, interval 3 gives
        // (int)(10/3)+1 = 4 levels at 0, 3, 6 and 9.
        nstep = (int)((maxContour - minContour)/interval) + 1;
        contours = new double[nstep];
        if (nstep == 0) {
            return;
        }
        for (i = 0; i < nstep; i++) {
            contours[i] = minContour + i * interval;
        }
        contour.makeContours(contours);
    }

    public void makeNContours(int ncont)
    {
        if (contour == null)
            return;

        int i;
        double del, maxContour, minContour;
        double contours[];

        minContour = maxContour = b[0];
        for (i = 1; i < mesh.getNumberOfNodes(); i++)
        {
            if (maxContour < b[i])
                maxContour = b[i];
            if (minContour > b[i])
                minContour = b[i];
        }

        if (maxContour-minContour < 1.0e-10)
            return;

        // Levels descend from the maximum in ncont equal steps and never reach the minimum: min 0,
        // max 10, ncont 4 gives del 2.5 and levels 10, 7.5, 5 and 2.5.
        del = (maxContour-minContour)/ncont;
        contours = new double[ncont];
        for (i = 0; i < ncont; i++)
        {
            contours[i] = maxContour - i*del;
        }

        contour.makeContours(contours);
    }

    public void setBoundaryFlux(int numFlux, ssLineValue fluxes[])
    {
        numBoundaryFlux = numFlux;
        boundaryFlux = fluxes;
    }

    public void setBoundaryValue(int numValue, ssNodeValue values[])
    {
        numBoundaryValue = numValue;
        boundaryValue = values;
    }

    public void setMesh(ssMesh mesh)
    {
        this.mesh = mesh;
    }

    public void setPropertyColor(Color c[])
    {
        propertyColor = c;
    }

    public void setPropertyIndex(int pi[])
    {
        propertyIndex = pi;
    }

    /**
     * An element takes pindex only when all three of its vertices lie inside p; propertyIndex must
     * already be sized to the element count, and elements outside p keep their index.
     */
    public void setPropertyZone(ssPolygon p, int pindex)
    {
        int i, j;
        int ids[];
        double x[];
        boolean in;

        for (i = 0; i < mesh.getNumberOfElements(); i++)
        {
            in = true;
            ids = mesh.getNodeIdsOfElement(i);
            for (j = 0; j < 3; j++)
            {
               x = mesh.getNode(ids[j]);
               if (!p.contains(x[0], x[1]))
               {
                  in = false;
                  break;
               }
            }
            if (in)
                propertyIndex[i] = pindex;
        }
    }

    public abstract void solve();
}
