package ss.basic;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Container for graphical display of 2-D objects. Provides print
 * capability and support for mouse interaction. Mouse events are forwarded to
 * the active delegate data view.
 */
public class ssView extends ssDrawing
  implements MouseListener, MouseMotionListener {

  /**
   * Pointer to one of the delegate graphical objects that holds chart
   * data.
   */
  protected ssGraphicalDataView activeDataView;
  /**
   * Pointer to background image used to store display. This image contains
   * static information (does not change in dynamic data views).
   */
  protected Image backdrop;
  /**
   * Application frame that manages the view.
   */
  protected ssFrame frame;
  /**
   * Pointer to current image representing the display.
   */
  protected Image memoryImage;
  /**
   * Pointer to the graphics context of the memory image.
   */
  protected Graphics memoryG;
  /** flag set true when printing and false otherwise */
  protected boolean isPrinting;

  /**
   * Create view.
   * @param f reference to frame that manages this view
   */
  public ssView(ssFrame f) {
    super();
    frame = f;
    setBackground(Color.white);
    // The view is its own mouse listener. Every handler below ignores events while the frame is
    // busy.
    addMouseListener(this);
    addMouseMotionListener(this);
    isPrinting = false;
  }

  /**
   * Update memory image.
   */
  public void addToMemoryImage() {
    // Update memory image with the view from the active delegate.
    if (activeDataView != null && memoryG != null)
      activeDataView.drawOnTopOfCurrentDisplay(memoryG);
  }

  /**
   * Draw view background.
   * @param d size of view
   */
  public void drawBackground(Dimension d) {
    // Paints directly on screen, not into the memory image. getGraphics returns null while the
    // component is not displayable.
    Graphics g = getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, d.width, d.height);
    g.dispose();
  }

  /**
   * Draw memory image to the background image.
   */
  public void drawMemoryImageToBackdrop() {
    // Copies the current display into the backdrop, which holds the static part of the drawing.
    if (memoryImage != null && backdrop != null) {
      Graphics g = backdrop.getGraphics();
      g.drawImage(memoryImage, 0, 0, this);
      g.dispose();
    }
  }

  /**
   * Draw memory image to the screen.
   */
  public void drawMemoryImageToScreen() {
    if (memoryImage != null) {
      Graphics g = getGraphics();
      g.drawImage(memoryImage, 0, 0, this);
      g.dispose();
    }
  }

  /**
   * Draw memory image.
   */
  public void drawToMemoryImage() {

    // Both buffers are created together and always share the drawing size. The old Graphics is
    // disposed before it is replaced. createImage returns null while the component is not
    // displayable.
    if (memoryImage == null ||
      memoryImage.getWidth(this)  != drawingWidthInPixels ||
      memoryImage.getHeight(this) != drawingHeightInPixels) {
      // Memory image does not exist or has changed size, so
      // create the image buffers.
      memoryImage = createImage(drawingWidthInPixels, drawingHeightInPixels);
      backdrop = createImage(drawingWidthInPixels, drawingHeightInPixels);

      if (memoryG != null) memoryG.dispose();
      memoryG = memoryImage.getGraphics();
    }

    // Cursor to reflect that the program is busy creating the display.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    frame.setProgramStatusLabelText("Updating window...");

    // The buffer is cleared to white each time, so the active view must redraw everything. With no
    // active view the display stays blank.
    memoryG.setColor(Color.white);
    memoryG.fillRect(0, 0, drawingWidthInPixels, drawingHeightInPixels);
    if (activeDataView != null) activeDataView.draw(memoryG);

    setCursor(Cursor.getDefaultCursor());
    frame.setCursor(Cursor.getDefaultCursor());
    frame.setProgramStatusLabelText("Ready");

  }

  /**
   * Return reference to the background image.
   */
  public Image getBackdrop() {
    return backdrop;
  }

  /**
   * Indicate view is busy.
   */
  public boolean isBusy() {
    // Without an active data view the view never reports busy.
    return activeDataView != null && activeDataView.isBusy();
  }

  /**
   * Return flag that indicates a printed object is being drawn.
   */
  public boolean isPrinting() {
    return isPrinting;
  }

  /**
   * Process a mouse click by forwarding the event to the active delegate.
   */
  public void mouseClicked(MouseEvent e) {
    if (!frame.isBusy() && activeDataView != null)
      activeDataView.onMouseClicked(e);
  }

  /**
   * Process a mouse movement when the mouse button held down by forwarding the
   * event to the active delegate.
   */
  public void mouseDragged(MouseEvent e) {
    if (!frame.isBusy()) {
      // Cursor coordinates update even when no data view is active.
      frame.setCursorCoordinates(viewToModel(e.getPoint()));
      if (activeDataView != null)
        activeDataView.onMouseDragged(e);
    }
  }

  /**
   * Process a mouse entering the display area by forwarding the event to the
   * active delegate.
   */
  public void mouseEntered(MouseEvent e) {
    if (!frame.isBusy() && activeDataView != null)
      activeDataView.onMouseEntered(e);
  }

  /**
   * Process a mouse leaving the display area by directing the frame to update
   * the program status text.
   */
  public void mouseExited(MouseEvent e) {
    if (!frame.isBusy())
      frame.showDefaultProgramStatusLabel();
  }

  /**
   * Process a mouse movement that is not caused by a button being held down
   * by forwarding the event to the active delegate.
   */
  public void mouseMoved(MouseEvent e) {
    if (!frame.isBusy()) {
      frame.setCursorCoordinates(viewToModel(e.getPoint()));
      if (activeDataView != null)
        activeDataView.onMouseMoved(e);
    }
  }

  /**
   * Process a mouse pressed event by forwarding the event to the active
   * delegate.
   */
  public void mousePressed(MouseEvent e) {
    if (!frame.isBusy() && activeDataView != null)
      activeDataView.onMousePressed(e);
  }

  /**
   * Process a mouse release event by forwarding the event to the active
   * delegate.
   */
  public void mouseReleased(MouseEvent e) {
    if (!frame.isBusy() && activeDataView != null)
      activeDataView.onMouseReleased(e);
  }

  /**
   * Draw the memory image on the screen.
   */
  public void paint(Graphics g) {
    // paint delegates to update, which copies the buffer without clearing first; the default
    // update would clear the background. update never calls paint, so there is no loop.
    update(g);
  }

  /**
   * Display a print dialog box then print a frame capture of the current
   * display.
   */
  public void print() {
    PrintJob pjob;
    try {
      // getPrintJob returns null when the user cancels, and any exception is handled the same way.
      pjob = getToolkit().getPrintJob(frame, "Printing", null);
    } catch (Exception ignored) {
      pjob = null;
    }
    if (pjob == null) return;
    Graphics pg = pjob.getGraphics();
    if (pg == null) {
      pjob.end();
      return;
    }

    //------------------------------------------------------------------------
    // Draw view from memory image. Scale the drawing to be no larger than is
    // needed to show the entire image if the view extends beyond the limits of
    // the paper page.
    //------------------------------------------------------------------------
    if (memoryImage != null) {
      Dimension d = pjob.getPageDimension();
      boolean doZoom = false;
      double scale = 1.0;
      // The drawing is only ever shrunk, never enlarged. Example: for a 600 by 800 page and a 1200
      // by 800 drawing, xScale is 0.5 and yScale is 1.0. Taking the minimum, 0.5, keeps the aspect
      // ratio.
      if (d.width < drawingWidthInPixels || d.height < drawingHeightInPixels) {
        doZoom = true;
        double xScale = (double)d.width / drawingWidthInPixels;
        double yScale = (double)d.height / drawingHeightInPixels;
        scale = Math.min(xScale, yScale);
        zoom(scale);
      }
      pg.setColor(Color.white);
      pg.fillRect(0, 0, drawingWidthInPixels, drawingHeightInPixels);

      if (activeDataView != null) {
        //----------------------------------------------------------------------
        // Render drawing recreating the active view.
        //----------------------------------------------------------------------
        isPrinting = true;
        // isPrinting is true only during this draw, so data views can tell print output from
        // screen output.
        activeDataView.draw(pg);
        isPrinting = false;
      }

      // Undo the temporary zoom, then rebuild the screen buffer at the restored scale.
      if (doZoom) zoom(1.0 / scale);

      drawToMemoryImage();

    }
    // With no memory image nothing is drawn before the job ends.
    pg.dispose();
    pjob.end();
  }

  /**
   * Set which view the mouse is interacting with. This method needs to be
   * overridden or the application will not be able to select which view is
   * active.
   */
  public void setActiveDataView(int ndx) {

  }

  /**
   * Draw the memory image on the screen.
   */
  public void update(Graphics g) {
    if (memoryImage != null) g.drawImage(memoryImage, 0, 0, this);
  }

}
