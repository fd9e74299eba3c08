package ss.pflow;

import java.awt.Checkbox;
import java.awt.Frame;

import ss.topodrive.ssPropertiesDialog;

//============================================================================
/** A properties dialog with pastel colors and a "Randomize" option. */

public class ssPropertiesDlg extends ssPropertiesDialog {

    public boolean randomize;

    protected Checkbox randomizeCheckbox;

    //------------------------------------------------------------------------
    /** Constructor.
        @param frame the parent frame
    */

    public ssPropertiesDlg (Frame frame)
    {
        // The Boolean argument is passed unchanged to ssPropertiesDialog.
        super (frame, new Boolean (true));
    }

    // -------------------------------------------------------------------
    /** Create and layout dialog box and components. */

    protected void makeContents()
    {
        super.makeContents();

        // change colors to pastel

        for (int ii = 0; ii < colorRect.length; ii++) {
            // The pastel table is read by the same index as colorRect, so it needs at least
            // colorRect.length entries.
            colorRect[ii].setColor (ssParticleFlowFrame.PROPERTY_COLOR_PASTEL
                [ii]);
        }

        // add/change checkboxes

        checkBoxPanel.remove (isoCheckbox);
        checkBoxPanel.remove (anisoCheckbox);
        // The isotropy checkboxes are replaced by "Randomize", and the center panel is laid out
        // again so the change shows.
        checkBoxPanel.add (randomizeCheckbox = new Checkbox ("Randomize"));

        layoutCenterPanel();
    }

    // -------------------------------------------------------------------
    /** Show dialog box and return boolean if user pressed "ok". */

    public boolean doModal()
    {
        // The checkbox mirrors the public field each time the dialog opens.
        randomizeCheckbox.setState (randomize);

        return super.doModal();
    }

    // -------------------------------------------------------------------
    /** Read data from dialog.
        @return boolean if data is OK
    */

    protected boolean retrieveData()
    {
        if (!super.retrieveData())
            return false;

        // The randomize field changes only when the superclass accepts its own fields.
        randomize = randomizeCheckbox.getState();

        return true;
    }
}
