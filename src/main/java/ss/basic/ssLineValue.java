/*
 * Holds a numeric value together with the two node ids it belongs to.
 */
package ss.basic;

public class ssLineValue
{
	public int nodeId1;
	public int nodeId2;
	public double value;

	public ssLineValue ()
	{
	}

	public ssLineValue (int nodeId1In, int nodeId2In, double valueIn)
	{
		nodeId1 = nodeId1In;
		nodeId2 = nodeId2In;
		value = valueIn;
	}
}
