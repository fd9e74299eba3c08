package ss.basic;

/**
 * ssNodeValue is the class to store a boundary condition value on a node.
 */
public class ssNodeValue {

    public int nodeId; //node number in the mesh
    public double value;//no specified units for value

    /**
     * Leaves nodeId 0 and value 0.0 until the fields are assigned.
     */
    public ssNodeValue() {
    }

    //constructor to assign values
    public ssNodeValue(int nodeId, double value) {

        this.nodeId = nodeId;
        this.value = value;
    }
}
