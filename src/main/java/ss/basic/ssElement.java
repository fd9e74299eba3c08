package ss.basic;

import java.awt.Graphics;
import java.util.Vector;

/**
 * An abstract class for all element types supported by the program.
 */
public abstract class ssElement
{
	/**
	 * Global node numbers; subclasses index nodal value arrays with them, while nodes holds
	 * coordinates by local index.
	 */
	public int [] nodeId;			// each element must have local-global node numbers
	public ssNodes nodes;			// the list of nodes for the element....

	public static final int LINEAR_TRIANGULAR_ELEMENT = 21;

	public abstract void assembleGlobal(double [] f, int featureNumber, Object globalObject);

	public abstract void computeDerivatives(double [] nodalValues, double [] gradient);

	public abstract void draw(Graphics g, ssView v);

	public abstract boolean evaluatePosition (double [] xy, double [] loc);

	public abstract int getElementType();

	/**
	 * @return the i-th child node id
	 */
	public int getNodeId(int i)
	{
		return nodeId[i];
	}

	/**
	 * @return a list of node ids
	 */
	public int[] getNodeIds()
	{
		// Returns the stored array itself, so changes to it alter the element.
		return nodeId;
	}

	/**
	 * @return the nodes
	 */
	public ssNodes getNodes()
	{
		return nodes;
	}

	public abstract int getNumberOfEdges();

	public int getNumberOfNodes()
	{
		return nodeId.length;
	}

	public abstract void makeContourPrimitive (double contourValue, double [] nodalValues,
			Object contourPrimitives, int [] indices);

	/**
	 * sortedValues must be ascending; linear triangles scan it from the smallest.
	 */
	public abstract void makeContourPrimitives (double [] sortedValues, double [] nodalValues,
			Vector contourPrimitives);

	/**
	 * @param nodeId the nodeId to set
	 */
	public void setNodeIds(int[] nodeId)
	{
		this.nodeId = nodeId;
	}

	/**
	 * @param nodes the nodes to set
	 */
	public void setNodes(ssNodes nodes)
	{
		this.nodes = nodes;
	}

}
