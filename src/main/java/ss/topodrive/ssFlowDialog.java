/*
 * Collects flow settings through a modal dialog. The user chooses either flow-path tracking with a
 * direction, or particle movement with an initial spacing in meters. The two methods are radio
 * buttons in one CheckboxGroup, and onTrackFlowPath enables only the chosen method's controls,
 * both when the dialog opens and whenever the user picks a method. The caller sets doFlowPath,
 * trackDirection and particleSpacing, calls doModal to load them into the controls, and reads them
 * back after retrieveData. Only the fields of the chosen method are updated there.
 */
package ss.topodrive;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import ss.basic.ssDialog;
import ss.basic.ssMessageBox;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssFlowDialog
// Purpose: Use a dialog to get the flow conditions.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssFlowDialog extends ssDialog {

    // Public parameters to be retrieved.
    // ----------------------------------

    public boolean doFlowPath;
    /**
     * 0 tracks forward and backward, 1 forward only and -1 backward only; these are the only
     * values doModal maps to a radio button.
     */
    public int trackDirection;
    /**
     * Read and written only when particle movement is the chosen method.
     */
    public double particleSpacing;

    // GUI elements.
    // -------------

    protected Checkbox flowPathCheckbox;
    protected Checkbox particleCheckbox;
    protected Label directionLabel;
    protected Checkbox forwardAndBackwardCheckbox;
    protected Checkbox forwardCheckbox;
    protected Checkbox backwardCheckbox;
    protected Label particleSpacingLabel;
    protected TextField particleSpacingTextField;

    // Constructor.
    // ------------

    public ssFlowDialog (Frame frame) {
        super(frame, "Flow");
    }

    // Make content.
    // -------------

    // (This is a helper function of ssDialog.)
    // 
    protected void makeContents () {
        // Choice of flow method.
        Container mainContainer = new Panel(new BorderLayout(0, 10));
        dialogPanel.add(mainContainer, BorderLayout.CENTER);
        Container container = new Panel(new FlowLayout(FlowLayout.CENTER));
        mainContainer.add(container, BorderLayout.NORTH);
        Container p1 = new Panel(new GridLayout(0, 1));
        container.add(p1);
        p1.add(new Label("Options:"));
        CheckboxGroup cbg = new CheckboxGroup();
        p1.add(flowPathCheckbox = new Checkbox("Flow path tracking", cbg, false));
        p1.add(particleCheckbox = new Checkbox("Particle movement", cbg, false));
        flowPathCheckbox.addItemListener (new ItemListener() {
                public void itemStateChanged (ItemEvent event) {
                    // Selecting the flow-path button passes true, which enables the direction
                    // options and disables the spacing field.
                    onTrackFlowPath(event.getStateChange() == ItemEvent.SELECTED);
                }
            });
        particleCheckbox.addItemListener (new ItemListener() {
                public void itemStateChanged (ItemEvent event) {
                    // Selecting the particle button reaches the same handler with false, which
                    // gives the opposite enabling.
                    onTrackFlowPath(event.getStateChange() != ItemEvent.SELECTED);
                }
            });
        // Flow path tracking options.
        // Set up some Panels for layout
        container = new Panel(new BorderLayout(0, 10));
        mainContainer.add(container, BorderLayout.CENTER);
        Container pNorth = new Panel(new FlowLayout(FlowLayout.CENTER));
        container.add(pNorth, BorderLayout.NORTH);
        Container p;
        pNorth.add(p = new Panel(new GridLayout(0, 1)));
        p.add(directionLabel = new Label("Direction of flow path tracking:"));
        cbg = new CheckboxGroup();
        p.add(forwardAndBackwardCheckbox = new Checkbox("Forward and backward", cbg, false));
        p.add(forwardCheckbox = new Checkbox("Forward only", cbg, false));
        p.add(backwardCheckbox = new Checkbox("Backward only", cbg, false));
        // Particle movement options, below the flow path tracking options.
        // Set up some Panels for layout
        Container particleContainer = new Panel(new BorderLayout());
        // Placed below the direction options, so both option sets stay visible and only their
        // enabled state changes.
        container.add(particleContainer, BorderLayout.CENTER);
        pNorth = new Panel(new FlowLayout());
        particleContainer.add(pNorth, BorderLayout.NORTH);
        pNorth.add(particleSpacingLabel = new Label("Initial particle spacing (meters):"));
        pNorth.add(particleSpacingTextField = new TextField(4));
    }

    // Do modal.
    // ---------

    // (This is a helper function of ssDialog.)
    // 
    public boolean doModal () {
        // Both method buttons are set from the one flag, so exactly one of them is selected on
        // entry.
        flowPathCheckbox.setState(doFlowPath);
        particleCheckbox.setState(!doFlowPath);
        // A trackDirection other than 0, 1 or -1 leaves all three direction buttons cleared.
        forwardAndBackwardCheckbox.setState(trackDirection == 0);
        forwardCheckbox.setState(trackDirection == 1);
        backwardCheckbox.setState(trackDirection == -1);
        if (particleSpacing > 0) particleSpacingTextField.setText(String.valueOf(particleSpacing));
        // Calling setState from code does not raise item events, so the listeners never run here
        // and the enabling has to be applied by hand.
        onTrackFlowPath(doFlowPath);
        return super.doModal();
    }

    // Retrieve data from the GUI elements.
    // ------------------------------------

    protected boolean retrieveData () {
        doFlowPath = flowPathCheckbox.getState();
        // Retrieve data appropriate for the desired calculation.
        if (doFlowPath) {
            // If no direction button is selected, trackDirection keeps its previous value.
            if (forwardAndBackwardCheckbox.getState()) trackDirection = 0;
            else if (forwardCheckbox.getState()) trackDirection = 1;
            else if (backwardCheckbox.getState()) trackDirection = -1;
        }
        else {
            // Text that Double.valueOf cannot parse, an empty field included, is reported, and the
            // method returns false without touching the other fields.
            try { particleSpacing = Double.valueOf(particleSpacingTextField.getText()).doubleValue(); }
            catch (NumberFormatException exception) {
                ssMessageBox.showMessageDialog(frame, "Please check your input.", "Input Error");
                return false;
            }
            if (!dataCheck(particleSpacing, "\"Initial particle spacing\"", 101, particleSpacingTextField)) return false;
        }
        return true;
    }

    // Enable/disable the options that refer to each method.
    // ----------------------------------------------------

    protected void onTrackFlowPath (boolean doFlowPath_) {
        // Writes the doFlowPath field on every toggle, before the dialog is confirmed;
        // retrieveData later sets it again from the checkbox state.
        doFlowPath = doFlowPath_;
        directionLabel.setEnabled(doFlowPath);
        forwardAndBackwardCheckbox.setEnabled(doFlowPath);
        forwardCheckbox.setEnabled(doFlowPath);
        backwardCheckbox.setEnabled(doFlowPath);
        particleSpacingLabel.setEnabled(!doFlowPath);
        particleSpacingTextField.setEnabled(!doFlowPath);
    }

}
