package ss.basic;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Abstract class defining common properties and methods for classes that
 * represent rectangular meshes of linear triangular elements.
 */
public abstract class ssStructLinearTriMesh extends ssStructuredMesh {

  /** number of elements in mesh */
  protected int numElement;
  /** element used for plotting and element information requests */
  protected static ssElement element;

  // Offsets (element column, 2 * node row) from a node to the six elements
  // that can use it.
  protected static final int[][] OFFSET = {
    {-1, -1}, {-1, -2}, {0, -1}, {-1,  0}, {0, 1}, {0, 0}
  };

  /**
   * Construct mesh and define element.
   * @param drawingArea container for the graphical display of the mesh
   */
  public ssStructLinearTriMesh(ssView drawingArea) {
    // defineElement runs after the superclass constructors but before any field initializers of a
    // subclass, so it must not depend on them. Since element is static, each new mesh redefines
    // the one element shared by all meshes.
    super(drawingArea);
    defineElement();
  }

  /**
   * Define element.
   */
  protected abstract void defineElement();

  /**
   * Draw boundary of mesh.
   * @param g graphics entity to display mesh on
   */
  public void drawBoundary(Graphics g) {
    // Draw boundary of mesh on graphics entity.
    g.setColor(boundaryColor);
    // Draw left side of mesh.
    Point pt2, pt1 = view.modelToView(getNode(0));
    // Walks the outline as one closed path, each loop starting where the last one ended. Example
    // with 2 columns and 1 row, nodes 0 to 5: 0,1 then 3,5 then 4 then 2,0. This assumes nodes are
    // numbered column by column, numRow + 1 per column.
    for (int i = 1; i <= numRow; i++) {
      pt2 = view.modelToView(getNode(i));
      g.drawLine(pt1.x, pt1.y, pt2.x, pt2.y);
      pt1 = pt2;
    }
    // Draw bottom side of mesh.
    for (int i = 1; i <= numColumn; i++) {
      int nodeId = i * (numRow + 1) + numRow;
      pt2 = view.modelToView(getNode(nodeId));
      g.drawLine(pt1.x, pt1.y, pt2.x, pt2.y);
      pt1 = pt2;
    }
    // Draw right side of mesh.
    for (int i = 1; i <= numRow; i++) {
      // Counting back from the last node walks the final column in reverse; this needs exactly
      // (numColumn + 1) * (numRow + 1) nodes.
      int nodeId = nodes.getNumberOfNodes() - i - 1;
      pt2 = view.modelToView(getNode(nodeId));
      g.drawLine(pt1.x, pt1.y, pt2.x, pt2.y);
      pt1 = pt2;
    }
    // Draw top side of mesh.
    for (int i = numColumn-1; i >= 0 ; i--) {
      int nodeId = i * (numRow + 1);
      pt2 = view.modelToView(getNode(nodeId));
      g.drawLine(pt1.x, pt1.y, pt2.x, pt2.y);
      pt1 = pt2;
    }
  }

  /**
   * Draw mesh elements.
   * @param g graphics entity to display mesh on
   */
  public void drawMesh(Graphics g) {
    g.setColor(meshColor);
    // Only the even triangle of each cell is drawn. Edges found only in odd triangles lie on
    // column 0 or on row numRow, and drawBoundary draws those.
    for (int i = 0; i < getNumberOfElements(); i += 2) {
      getElement(i).draw(g,view);
    }
    drawBoundary(g);
  }

  /**
   * Return element number <code>elementId</code>.
   * @param elementId element number
   */
  public ssElement getElement(int elementId) {
    // The returned element is the one static instance, overwritten on every call, so callers must
    // finish with it before asking for another element.
    int[] nodeIds = getNodeIdsOfElement(elementId);
    element.setNodeIds(nodeIds);
    ssNodes block = new ssNodes();
    for (int i = 0; i < 3; i++) {
      block.addNode(nodes.getNode(nodeIds[i]));
    }
    element.setNodes(block);
    return element;
  }

  /**
   * Return element type.
   * @param elementId element number
   * @return element type (this subclass only returns the triangular element
   *         type)
   */
  public int getElementType(int elementId) {
    return ssElement.LINEAR_TRIANGULAR_ELEMENT;
  }

  /**
   * Return list of the numbers of all elements that use node
   * <code>nodeId</code>.
   * @param nodeId node number
   */
  public ssIdList getElementsUsingNode (int nodeId) {
    // Node (i, j) is column i, row j. Each offset picks one of up to six triangles around it, and
    // those outside the grid are skipped. For example, node 0 gets only elements 0 and 1.
    int i = nodeId / (numRow + 1);
    int j = (nodeId % (numRow + 1));
    ssIdList ids = new ssIdList();
    for (int k = 0; k < 6; k++) {
      int iI = i + OFFSET[k][0];
      int jJ = 2 * j + OFFSET[k][1];
      if (iI < 0 || iI >= numColumn || jJ < 0 || jJ >= numRow * 2) continue;
      ids.addId(iI * (numRow * 2) + jJ);
    }
    return ids;
  }

  /**
   * Return node numbers for element <code>elementId</code>.
   * @param elementId element number
   */
  public int[] getNodeIdsOfElement(int elementId) {
    int[] nodeIds = new int[3];
    // Each column holds 2 * numRow elements; even and odd elements split
    // one quadrilateral cell into two triangles.
    int i = elementId / (numRow * 2);
    // Example with numRow = 2 and element 5: column 1, row 0, nodeId1 = 3; it is odd, so its nodes
    // are {3, 6, 4}. Both triangles of a cell share the diagonal from nodeId1 to nodeId1 + numRow
    // + 2.
    int j = (elementId % (numRow * 2)) / 2;
    int nodeId1 = i * (numRow + 1) + j;
    if (2 * (elementId / 2) == elementId) {
      nodeIds[0] = nodeId1;
      nodeIds[1] = nodeId1 + numRow + 1;
      nodeIds[2] = nodeId1 + numRow + 2;
    } else {
      nodeIds[0] = nodeId1;
      nodeIds[1] = nodeId1 + numRow + 2;
      nodeIds[2] = nodeId1 + 1;
    }
    return nodeIds;
  }

  /**
   * Return number of elements in mesh.
   */
  public int getNumberOfElements() {
    return numElement;
  }

  /**
   * Set mesh dimensions to <code>numColumn</code> by <code>numRow</code>.
   * @param numColumn number of element columns
   * @param numRow    number of element rows
   */
  public void setDimensions(int numColumn, int numRow) {
    // numElement is set only after super.setDimensions returns, so anything run inside that call
    // still sees the old count. Example: 3 columns by 2 rows gives 12 elements.
    super.setDimensions(numColumn, numRow);
    // Compute number of elements.
    numElement = 2 * numColumn * numRow;
  }

}
