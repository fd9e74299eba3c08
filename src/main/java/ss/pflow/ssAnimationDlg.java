/*
 * Extends the inherited animation dialog with particle-dispersion settings: makeContents adds two
 * dispersivity fields, a center-of-mass checkbox with a standard-deviation choice, and a
 * spatial-variance plot checkbox, but only when the inherited doParticle flag is set. doModal
 * copies the public fields into those controls before showing the dialog, and retrieveData copies
 * them back after the inherited data pass succeeds. Callers therefore set the public fields, call
 * doModal, and then read the fields.
 */
package ss.pflow;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import ss.basic.ssMessageBox;
import ss.topodrive.ssAnimationDialog;
import ss.topodrive.ssTopoDriveConstants;
import ss.topodrive.ssTopoDriveFrame;

public class ssAnimationDlg extends ssAnimationDialog
  implements ssTopoDriveConstants {

  /**
   * The public values are exchanged with the caller; doModal loads them into the controls and
   * retrieveData overwrites them, both only when doParticle is set.
   */
  public double longitudinalDispersivity;
  public double transverseDispersivity;
  public boolean showCenterOfMass;
  public int standardDeviations;
  public boolean plotSpatialVariance;
  protected TextField longDispTextField;
  protected TextField transDispTextField;
  protected Checkbox showCenterOfMassCheckbox;
  protected Choice standardDeviationChoice;
  protected Checkbox plotCheckbox;

  public ssAnimationDlg(ssTopoDriveFrame parent, boolean fullAnimationControl) {
    super(parent, fullAnimationControl);
  }

  protected void makeContents() {
    super.makeContents();
    if (doParticle) {
      // Insert dispersion panels into the superclass's content panel.
      {Panel p0 = (Panel)getComponent(0);
      Panel p1 = (Panel)p0.getComponent(1);
      Container cp3 = new Panel(new GridLayout(0, 1));
      p1.add(cp3, BorderLayout.CENTER);
      {Container cp4 = new Panel(new FlowLayout(FlowLayout.CENTER));
      cp3.add(cp4);
      cp4.add(new Label("longitudinal dispersivity (meters) ="));
      cp4.add(longDispTextField = new TextField(6));
      }{Container cp4 = new Panel(new FlowLayout(FlowLayout.CENTER));
      cp3.add(cp4);
      cp4.add(new Label("transverse dispersivity (meters) ="));
      cp4.add(transDispTextField = new TextField(6));
      }{Container cp4 = new Panel(new FlowLayout(FlowLayout.CENTER));
      cp3.add(cp4);
      cp4.add(showCenterOfMassCheckbox =
        new Checkbox("Show center of mass +/-"));
      cp4.add(standardDeviationChoice = new Choice());
      // Item positions match the number shown, so index 2 is " 2" and the selected index can be
      // stored directly as a count of standard deviations.
      standardDeviationChoice.addItem(" 0");
      standardDeviationChoice.addItem(" 1");
      standardDeviationChoice.addItem(" 2");
      cp4.add(new Label("std. deviation(s)"));
      }{Container cp4 = new Panel(new FlowLayout(FlowLayout.CENTER));
      cp3.add(cp4);
      cp4.add(plotCheckbox =
        new Checkbox("Plot spatial variance versus time"));
      }}
    }
  }

  public boolean doModal() {
    // The controls exist only if makeContents ran with doParticle set, so this guard has to match
    // the one there or the fields would be null.
    if (doParticle) {
      // Initialize longitudinal dispersivity text field.
      longDispTextField.setText(String.valueOf(longitudinalDispersivity));
      // Initialize transverse dispersivity text field.
      transDispTextField.setText(String.valueOf(transverseDispersivity));
      // Initialize show center of mass checkbox.
      showCenterOfMassCheckbox.setState(showCenterOfMass);
      // Initialize standard deviation choice.
      standardDeviationChoice.select(standardDeviations);
      // Initialize plot checkbox.
      plotCheckbox.setState(plotSpatialVariance);
    }
    // Do modal action.
    return super.doModal();
  }

  protected boolean retrieveData() {
    // Process superclass first; stop if its data are invalid.
    if (!super.retrieveData()) return false;
    if (doParticle) {
      // Get longitudinal and transverse dispersivity.
      try {
        longitudinalDispersivity =
          Double.valueOf(longDispTextField.getText()).doubleValue();
        transverseDispersivity =
          Double.valueOf(transDispTextField.getText()).doubleValue();
      } catch (NumberFormatException nfe) {
        ssMessageBox.showMessageDialog(frame, "Please check your input.",
          "Input Error");
        return false;
      }
      // Check value of longitudinal dispersivity.
      if (!dataCheck(longitudinalDispersivity, "Longitudinal dispersion",
        104, longDispTextField)) {
        return false;
      }
      // Check value of transverse dispersivity.
      if (!dataCheck(transverseDispersivity, "Transverse dispersion",
        104, transDispTextField)) {
        return false;
      }
      // Get show center of mass checkbox state and standard deviation choice.
      showCenterOfMass = showCenterOfMassCheckbox.getState();
      standardDeviations = standardDeviationChoice.getSelectedIndex();
      // Get plot checkbox state.
      plotSpatialVariance = plotCheckbox.getState();
    }
    return true;
  }

}
