package ss.basic;

/**
 * Abstract class defining common properties and methods for classes that
 * represent structured finite element meshes.
 */
public abstract class ssStructuredMesh extends ssMesh {

  /** number of element columns in mesh */
  protected int numColumn;
  /** number of element rows in mesh */
  protected int numRow;

  /**
   * Construct mesh.
   * @param drawingArea container for the graphical display of the mesh
   */
  public ssStructuredMesh(ssView drawingArea) {
    super(drawingArea);
  }

  /**
   * Return grid dimensions.
   */
  public int[] getDimensions() {
    // Returns a new array holding {columns, rows}, so callers may change it without touching the
    // mesh.
    int[] dimension = new int[2];
    dimension[0] = numColumn;
    dimension[1] = numRow;
    return dimension;
  }

  /**
   * Return number of element columns in mesh.
   */
  public int getNumberOfColumns() {
    return numColumn;
  }

  /**
   * Return number of element rows in mesh.
   */
  public int getNumberOfRows() {
    return numRow;
  }

  /**
   * Set mesh dimensions to <code>numColumn</code> by <code>numRow</code>.
   * @param numColumn number of element columns
   * @param numRow    number of element rows
   */
  public void setDimensions(int numColumn, int numRow) {
    this.numColumn = numColumn;
    this.numRow = numRow;
    // The band width is computed only after both dimensions are stored.
    computeBandWidth();
  }

}
