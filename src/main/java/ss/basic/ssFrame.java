package ss.basic;

import java.awt.Frame;
import java.awt.Label;

/**
 * Application frame that manages an ssView. It keeps the program status line,
 * which shows the model coordinates under the cursor while that is wanted, and
 * the busy flag that makes the view ignore the mouse.
 */
public abstract class ssFrame extends Frame {

  /** status line at the bottom of the frame */
  protected Label programStatusLabel;
  /** text shown in the status line when the mouse is not over the view */
  protected String defaultProgramStatusText;
  /** true when the cursor coordinates are to be shown in the status line */
  protected boolean showCursorCoordinates;
  /** true while the program is computing or animating */
  protected boolean isBusy;

  /**
   * Create frame with its status line.
   */
  public ssFrame() {
    super();
    defaultProgramStatusText = "";
    programStatusLabel = new Label(defaultProgramStatusText);
    showCursorCoordinates = false;
    isBusy = false;
  }

  /**
   * Indicate frame is busy.
   */
  public boolean isBusy() {
    return isBusy;
  }

  /**
   * Show model coordinates (x, y) in the status line.
   * @param xy model coordinates of the cursor
   */
  public void setCursorCoordinates(double[] xy) {
    if (showCursorCoordinates)
      programStatusLabel.setText("x = " + (float)xy[0] + ",  y = " + (float)xy[1]);
  }

  /**
   * Show text in the status line.
   */
  public void setProgramStatusLabelText(String text) {
    programStatusLabel.setText(text);
  }

  /**
   * Show the default text in the status line.
   */
  public void showDefaultProgramStatusLabel() {
    programStatusLabel.setText(defaultProgramStatusText);
  }

}
