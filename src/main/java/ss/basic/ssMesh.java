package ss.basic;

import java.awt.Color;
import java.awt.Graphics;

/** The base class for a number of derived mesh types.  It provides some
 *  globals and utility functions.  Meshes are normally defined using Nodes
 *  and shape functions and this structure is retained as a protected entity.
 *
 *  A band width for a two-dimensional linear element model is also computed.
 *  The computation is deferred until the bandwidth is requested.  In order
 *  to compute a two-dimensional linear element band width a related class
 *  must provide a method that returns a list of the nodes associated with
 *  an element given an element number.  The element numbers must be
 *  ascending integers starting from zero.
 */

public abstract class ssMesh {

    protected ssNodes nodes;

    protected int halfBandWidth;
    protected int bandWidth;

    protected Color meshColor;
    protected Color boundaryColor;

    protected ssView view;

    public ssMesh(ssView theView)
    {
        view = theView;
        meshColor = Color.lightGray;
        boundaryColor = Color.black;
    }

    /**
     * Every element must list at least one node. Example: an element with nodes 4, 7 and 5 gives
     * halfBandWidth 4 and bandWidth 7.
     */
    protected void computeBandWidth()
    {
        int i, max, min, size;

        halfBandWidth = 0;
        for (i = 0; i < getNumberOfElements(); i++)
        {
            int ids[] = getNodeIdsOfElement(i);
            max = min = ids[0];
            for (int j = 0; j < ids.length; j++)
            {
                size = ids[j];
                if (min > size)
                    min = size;
                if (max < size)
                    max = size;
            }

            size = max - min + 1;
            if (halfBandWidth < size)
                halfBandWidth = size;
        }

        bandWidth = 2*halfBandWidth - 1;
    }

    public abstract void drawBoundary(Graphics g);

    public abstract void drawMesh(Graphics g);

    public int getBandWidth()
    {
        if (getNumberOfElements() == 0)
            return 0;

        // Zero means not yet computed. Once it is set, the value is kept for all later calls.
        if (bandWidth == 0)
            computeBandWidth();

        return bandWidth;
    }

    public abstract ssElement getElement(int elementId);

    public abstract ssIdList getElementsUsingNode(int nodeId);

    public abstract int getElementType(int elementId);

    /**
     * Returns the first element in id order whose evaluatePosition accepts x, or -1 when none
     * does.
     */
    public int getIdOfElementContainingPoint(double x[])
    {
        double f[] = new double[8];
        int i;

        for (i = 0; i < getNumberOfElements(); i++)
        {
            if (getElement(i).evaluatePosition(x, f))
                return i;
        }

        return -1;
    }

    public int getHalfBandWidth()
    {
        if (getNumberOfElements() == 0)
            return 0;

        if (halfBandWidth == 0)
            computeBandWidth();

        return halfBandWidth;
    }

    /**
     * Returns the elements that use every node in nodeIds, except element id itself. nodeIds must
     * not be empty.
     */
    public ssIdList getNeighborsUsingNodes(int id, ssIdList nodeIds)
    {
        int i;
        ssIdList neighbors;

        neighbors = getElementsUsingNode(nodeIds.getId(0));
        neighbors.deleteId(id);
        if (neighbors.getNumberOfIds() <= 0)
            return neighbors;

        for (i = 1; i < nodeIds.getNumberOfIds(); i++)
        {
            neighbors.intersectWith(getElementsUsingNode(nodeIds.getId(i)));
        }

        return neighbors;
    }

    public double[] getNode(int nodeId)
    {
        // Returns null until setNodes has been called.
        if (nodes == null)
            return null;

        return nodes.getNode(nodeId);
    }

    public abstract int[] getNodeIdsOfElement(int elementId);

    public abstract int getNumberOfElements();

    public int getNumberOfNodes()
    {
        if (nodes == null)
            return 0;

        return nodes.getNumberOfNodes();
    }

    public void setBoundaryColor(Color c)
    {
        boundaryColor = c;
    }

    public void setMeshColor(Color c)
    {
        meshColor = c;
    }

    public void setNodes(ssNodes theNodes)
    {
        nodes = theNodes;
    }
}
