package ss.basic;

import java.util.Vector;

/** This is the base class for a set of nodes.  Although two-dimensional
 *  coordinates are assumed in this base method, this could be changed
 *  to create a three dimensional node set.
 *
 *  The base methods addNode and getNumberOfNodes are to add a node given
 *  a two-dimensional coordinate pair in the form of an array of length 2,
 *  and to get the number of nodes in a set.
 */


public class ssNodes {
    /**
     * Holds one double[] per node. A node's id is its insertion position, counting from 0.
     */
    protected Vector coords;

    public ssNodes()
    {
        coords = new Vector(10, 10);
    }

    public void addNode(double c[])
    {
        // The array is stored as given, so later changes to it move the node.
        coords.addElement(c);
    }

    public void addNode(double x, double y)
    {
        double c[] = new double[2];

        c[0] = x;
        c[1] = y;
        addNode(c);
    }

    public double[] getNode(int nodeId)
    {
        // Returns the stored array itself, so writes to it change the node.
        return (double[])coords.elementAt(nodeId);
    }

    public int getNumberOfNodes()
    {
        return coords.size();
    }

}
