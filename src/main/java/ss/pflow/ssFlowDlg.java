package ss.pflow;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

import ss.topodrive.ssFlowDialog;

/**
 * Flow dialog with an extra option to keep previous particles, offered only when flow paths are
 * not tracked.
 */
public class ssFlowDlg extends ssFlowDialog {

  public boolean keepPreviousParticles;
  protected Checkbox addPreviousCheckbox;

  public ssFlowDlg(Frame frame) {
    super(frame);
  }

  protected void makeContents() {
    // Do superclass's make contents first.
    super.makeContents();
    // Insert checkbox panel at the bottom of the superclass's content panel.
    Panel p0 = (Panel)getComponent(0);
    // This relies on the superclass layout: the second component of the first Panel is a Panel,
    // and the checkbox goes in its south area.
    Panel p1 = (Panel)p0.getComponent(1);
    Container cp3 = new Panel(new FlowLayout(FlowLayout.CENTER));
    p1.add(cp3, BorderLayout.SOUTH);
    cp3.add(addPreviousCheckbox = new Checkbox("Keep previous particles"));
  }

  public boolean doModal() {
    // Initialize add previous checkbox.
    addPreviousCheckbox.setState(keepPreviousParticles);
    // The checkbox is enabled only when flow paths are not tracked, matching onTrackFlowPath. Its
    // state is still read on retrieval even while disabled.
    addPreviousCheckbox.setEnabled(!doFlowPath);
    // Do modal action.
    return super.doModal();
  }

  protected void onTrackFlowPath(boolean trackFlowPath) {
    // Let superclass handle the change first.
    super.onTrackFlowPath(trackFlowPath);
    // Set state of add previous particles checkbox.
    addPreviousCheckbox.setEnabled(!trackFlowPath);
  }

  protected boolean retrieveData() {
    // Process superclass first; stop if its data are invalid.
    if (!super.retrieveData()) return false;
    // Get add previous checkbox state.
    keepPreviousParticles = addPreviousCheckbox.getState();
    return true;
  }

}
