/*
 * Provides a dialog for setting chart axis scaling: an auto-scale checkbox plus minimum, maximum
 * and tick-interval fields for the horizontal and vertical axes. The public fields carry values in
 * and out. doModal writes them into the text fields and syncs enabled states, and retrieveData
 * reads them back and validates them. Ticking the checkbox disables every label and field through
 * onAutoScaleEnabled, both from the item listener and from doModal.
 */
package ss.pflow;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import ss.basic.ssDialog;
import ss.basic.ssMessageBox;

/**
 * Custom version of the standard dialog for pflow.
 * Dialog lets the user set the scaling of the chart axes.
 */
public class ssAxesDialog extends ssDialog {

  /**
   * These are the caller-visible values. When autoScale is true, retrieveData leaves the six
   * limits untouched.
   */
  public boolean autoScale;
  public double  xMin;
  public double  xMax;
  public double  yMin;
  public double  yMax;
  public double  xTick;
  public double  yTick;

  protected Checkbox  autoScaleCheckbox;
  protected TextField xMinTextField;
  protected TextField xMaxTextField;
  protected TextField xTickTextField;
  protected TextField yMinTextField;
  protected TextField yMaxTextField;
  protected TextField yTickTextField;

  protected Label xLabel;
  protected Label xMinLabel;
  protected Label xMaxLabel;
  protected Label xTickLabel;

  protected Label yLabel;
  protected Label yMinLabel;
  protected Label yMaxLabel;
  protected Label yTickLabel;

  public ssAxesDialog(Frame frame, String[] axesLabels) {
    super(frame, "Axes", axesLabels);
  }

  protected void makeContents() {

    // customObject holds the axesLabels array passed to the constructor. Entry 0 names the
    // horizontal axis and entry 1 the vertical, so the array needs at least two entries.
    final String[] labels = (String[])customObject;
    
    //---------------------------------------------------------------------
    // Add panel to center of dialog with fields for setting axis options.
    //---------------------------------------------------------------------
    {Container cp1 = new Panel(new BorderLayout(0, 10));
    dialogPanel.add(cp1, BorderLayout.CENTER);

    autoScaleCheckbox = new Checkbox("Use automatic scaling");
    cp1.add(autoScaleCheckbox, BorderLayout.NORTH);
    // The listener keeps the labels and fields in step whenever the user toggles the checkbox.
    autoScaleCheckbox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        onAutoScaleEnabled(e.getStateChange() == ItemEvent.SELECTED);
      }
    });

    // Fields for specifying minimum and maximum scale values.
    {Container cp2 = new Panel(new GridLayout(0, 1, 0, 20));
    cp1.add(cp2, BorderLayout.CENTER);

    // Horizontal axis panel.
    {Container cp3 = new Panel(new BorderLayout(0, 10));
    cp2.add(cp3);

    xLabel = new Label("Horizontal axis: " + labels[0], Label.LEFT);
    cp3.add(xLabel, BorderLayout.NORTH);

    Container cp4 = new Panel(new BorderLayout());
    cp3.add(cp4, BorderLayout.CENTER);
    {Container cp5 = new Panel(new GridLayout(0, 1, 20, 10));
    cp4.add(cp5, BorderLayout.WEST);
    cp5.add(xMinLabel = new Label("Minimum value:"));
    cp5.add(xMaxLabel = new Label("Maximum value:"));
    cp5.add(xTickLabel = new Label("Tick interval:"));
    }{Container cp5 = new Panel(new GridLayout(0, 1, 20, 10));
    cp4.add(cp5, BorderLayout.CENTER);
    cp5.add(xMinTextField = new TextField(8));
    cp5.add(xMaxTextField = new TextField(8));
    cp5.add(xTickTextField = new TextField(8));
    }}

    // Vertical axis panel.
    {Container cp3 = new Panel(new BorderLayout(0, 10));
    cp2.add(cp3);

    yLabel = new Label("Vertical axis: " + labels[1], Label.LEFT);
    cp3.add(yLabel, BorderLayout.NORTH);

    Container cp4 = new Panel(new BorderLayout());
    cp3.add(cp4, BorderLayout.CENTER);
    {Container cp5 = new Panel(new GridLayout(0, 1, 20, 10));
    cp4.add(cp5, BorderLayout.WEST);
    cp5.add(yMinLabel = new Label("Minimum value:"));
    cp5.add(yMaxLabel = new Label("Maximum value:"));
    cp5.add(yTickLabel = new Label("Tick interval:"));
    }{Container cp5 = new Panel(new GridLayout(0, 1, 20, 10));
    cp4.add(cp5, BorderLayout.CENTER);
    cp5.add(yMinTextField = new TextField(8));
    cp5.add(yMaxTextField = new TextField(8));
    cp5.add(yTickTextField = new TextField(8));
    }}}}
  }

  /**
   * Enable or disable fields for setting minimum, maximum, and tick steps.
   * @param autoScaleEnabled true if fields should be disabled; otherwise false
   */
  public void onAutoScaleEnabled(boolean autoScaleEnabled) {
    // Every label and field is set to the opposite of the flag, so auto scaling greys out all
    // fourteen controls and turning it off restores them.
    xLabel.setEnabled(!autoScaleEnabled);
    xMinLabel.setEnabled(!autoScaleEnabled);
    xMaxLabel.setEnabled(!autoScaleEnabled);
    xTickLabel.setEnabled(!autoScaleEnabled);
    yLabel.setEnabled(!autoScaleEnabled);
    yMinLabel.setEnabled(!autoScaleEnabled);
    yMaxLabel.setEnabled(!autoScaleEnabled);
    yTickLabel.setEnabled(!autoScaleEnabled);
    xMinTextField.setEnabled(!autoScaleEnabled);
    xMaxTextField.setEnabled(!autoScaleEnabled);
    xTickTextField.setEnabled(!autoScaleEnabled);
    yMinTextField.setEnabled(!autoScaleEnabled);
    yMaxTextField.setEnabled(!autoScaleEnabled);
    yTickTextField.setEnabled(!autoScaleEnabled);
  }

  public boolean doModal() {
    // Initialize axis scale text fields.
    xMinTextField.setText(String.valueOf(xMin));
    xMaxTextField.setText(String.valueOf(xMax));
    xTickTextField.setText(String.valueOf(xTick));
    yMinTextField.setText(String.valueOf(yMin));
    yMaxTextField.setText(String.valueOf(yMax));
    yTickTextField.setText(String.valueOf(yTick));
    // Initialize autoscale checkbox.
    autoScaleCheckbox.setState(autoScale);
    onAutoScaleEnabled(autoScale);
    // Do modal action.
    return super.doModal();
  }

  public boolean retrieveData() {
    // Return values.
    autoScale = autoScaleCheckbox.getState();
    // With auto scaling on, no text is read or checked, and the limits keep their earlier values.
    if (autoScale) return true;
    try {
      // Return values.
      xMin = (Double.valueOf(xMinTextField.getText())).doubleValue();
      xMax = (Double.valueOf(xMaxTextField.getText())).doubleValue();
      xTick = (Double.valueOf(xTickTextField.getText())).doubleValue();
      yMin = (Double.valueOf(yMinTextField.getText())).doubleValue();
      yMax = (Double.valueOf(yMaxTextField.getText())).doubleValue();
      yTick = (Double.valueOf(yTickTextField.getText())).doubleValue();
    } catch (NumberFormatException nfe) {
      ssMessageBox.showMessageDialog(frame, "Please check your input.",
        "Input Error");
      return false;
    }
    // Check x axis and y axis limits.
    if (!dataCheck(xMax, "horiz. axis max. value", 105, xMin,
        "horiz. axis min. value", xMaxTextField)) {
      return false;
    }
    if (!dataCheck(yMax, "vert. axis max. value", 105, yMin,
        "vert. axis min. value", yMaxTextField)) {
      return false;
    }
    // Check x axis and y axis tick step size values.
    if (!dataCheck(xTick, "horiz. axis tick interval", 101, xTickTextField)) {
      return false;
    }
    if (!dataCheck(yTick, "vert. axis tick interval", 101, yTickTextField)) {
      return false;
    }
    return true;
  }

}
