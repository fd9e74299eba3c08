/*
 * Collects animation timing through a modal dialog. It asks how much travel time one second of
 * animation stands for, in a chosen time unit, and how many frames per second to draw. The caller
 * sets the public fields and calls doModal, which copies them into the controls and shows the
 * dialog. After retrieveData has parsed and checked the input, the caller reads the same fields
 * back. The unit and frame-rate choices are filled from TIME_UNIT_LIST and FRAMES_PER_SEC_LIST, so
 * a stored value is preselected only if it matches an entry of those lists.
 */
package ss.topodrive;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import ss.basic.ssDialog;
import ss.basic.ssMessageBox;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssAnimationDialog
// Purpose: Use a dialog to get the time conditions for animation.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssAnimationDialog extends ssDialog implements ssTopoDriveConstants {

    // Public parameters to be retrieved.
    // ----------------------------------

    public double travelTimePerSimSec;
    /**
     * Must equal the text of a TIME_UNIT_LIST entry to be preselected, because doModal selects it
     * by text.
     */
    public String timeUnit;
    /**
     * Stored as a number but matched in the frame-rate choice by its decimal text, so a value of
     * 30 selects an item reading "30".
     */
    public int framesPerSec;

    // GUI elements.
    // -------------
    
    protected boolean doParticle;
    protected TextField travelTimePerSimSecTextField;
    protected Choice timeUnitChoice;
    protected Choice framesPerSecChoice;

    // Constructor.
    // ------------

    // (With the frame as an argument.)
    // 
    public ssAnimationDialog (ssTopoDriveFrame frame) {
        this(frame, false);
    }

    // (With an extra argument for identifying whether animating particles.)
    // 
    public ssAnimationDialog (ssTopoDriveFrame frame, boolean doParticle) {
        // The flag is also handed to the superclass as customObject, which is where makeContents
        // reads it.
        super(frame, "Animation", Boolean.valueOf(doParticle));
        this.doParticle = doParticle;
    }

    // Make content.
    // -------------

    // (This is a helper function of ssDialog.)
    // 
    protected void makeContents () {
        // Takes the flag from customObject instead of the field, so the value does not depend on
        // when ssDialog calls makeContents relative to the assignment in the constructor.
        doParticle = ((Boolean) customObject).booleanValue();

        Container mainContainer = new Panel(new BorderLayout());
        dialogPanel.add(mainContainer, BorderLayout.CENTER);
        Container container = new Panel(new BorderLayout());
        mainContainer.add(container, BorderLayout.NORTH);
        // A single-column grid with 10-pixel gaps stacks the two rows of controls.
        Container p1 = new Panel(new GridLayout(0, 1, 10, 10));
        container.add(p1, BorderLayout.NORTH);
        Container p;
        p = new Panel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        p.add(new Label("1 sec of animation time = " , Label.RIGHT));
        p.add(travelTimePerSimSecTextField = new TextField(6));
        p.add(timeUnitChoice = new Choice());
        for (int i = 0; i < TIME_UNIT_LIST.length; i++)
            timeUnitChoice.addItem(TIME_UNIT_LIST[i]);
        p.add(new Label("of travel time."));
        p1.add(p);
        p = new Panel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        p.add(new Label("Animation smoothness = " , Label.RIGHT));
        p.add(framesPerSecChoice = new Choice());
        for (int i = 0; i < FRAMES_PER_SEC_LIST.length; i++)
            framesPerSecChoice.addItem(String.valueOf(FRAMES_PER_SEC_LIST[i]));
        p.add(new Label("frames per second"));
        p1.add(p);

    }

    // Do modal.
    // ---------

    // (This is a helper function of ssDialog.)
    // 
    public boolean doModal () {
        // A value of zero or less, such as the initial 0.0, leaves the text field unchanged
        // instead of showing it.
        if (travelTimePerSimSec > 0.0)
            travelTimePerSimSecTextField.setText(String.valueOf(travelTimePerSimSec));
        timeUnitChoice.select(timeUnit);
        framesPerSecChoice.select(String.valueOf(framesPerSec));
        return super.doModal();
    }

    // Retrieve data from the GUI elements.
    // ------------------------------------

    protected boolean retrieveData () {
        // Double.valueOf accepts forms such as 2.5 or 1e3; any other text, an empty field
        // included, throws, is reported, and makes the method return false.
        try { travelTimePerSimSec = Double.valueOf(travelTimePerSimSecTextField.getText()).doubleValue(); }
        catch (NumberFormatException exception) {
            ssMessageBox.showMessageDialog(frame, "Please check your input.", "Input Error");
            return false;
        }
        if (!dataCheck(travelTimePerSimSec, "the entered value", 101, travelTimePerSimSecTextField)) return false;
        timeUnit = timeUnitChoice.getSelectedItem();
        // This parse cannot fail, because each item was built with String.valueOf from the int
        // list.
        framesPerSec = Integer.parseInt(framesPerSecChoice.getSelectedItem());
        return true;
    }

}
