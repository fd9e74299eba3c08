package ss.pflow;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import ss.basic.ssDialog;
import ss.basic.ssMessageBox;

// =============================================================================
/** For starting a simulation. */

public class ssStartDialog extends ssDialog {

    /** grid spacing (m) */

    public double spacing;

    /** number of columns in grid containing flow */

    public int numColumn;

    /** number of rows in grid containing flow */

    public int numRow;

    /** average hydraulic gradient */

    public double gradient;

    protected TextField spacingTextField;
    protected TextField numColumnTextField;
    protected TextField numRowTextField;
    protected TextField gradientTextField;

    // -------------------------------------------------------------------
    /** Constructor.
        @param owner the parent frame
    */

    public ssStartDialog (Frame owner)
    {
        super (owner, "Start");
    }

    // -------------------------------------------------------------------
    /** Generate and layout dialog box and components. */

    protected void makeContents()
    {
        Container panel;

        dialogPanel.add
            (panel = new Panel (new BorderLayout (10, 0)), "Center");

        // left part of panel: the labels

        Container label = new Panel (new GridLayout (0, 1, 20, 10));
        panel.add (label, "West");

        // Labels and text fields go into two single-column grids in the same order, so each label
        // lines up with its field.
        label.add (new Label ("Element size (meters):"));
        label.add (new Label ("Number of columns:"));
        label.add (new Label ("Number of rows:"));
        label.add (new Label ("Average hydraulic gradient:"));

        // right part of panel: the input fields

        Container inputPanel = new Panel (new GridLayout (0, 1, 20, 10));
        panel.add (inputPanel, "Center");

        inputPanel.add (spacingTextField = new TextField (8));
        inputPanel.add (numColumnTextField = new TextField (8));
        inputPanel.add (numRowTextField = new TextField (8));
        inputPanel.add (gradientTextField = new TextField (8));
    }

    // -------------------------------------------------------------------
    /** Set dialog data, then show dialog box and return boolean if user
        pressed "ok".
    */

    public boolean doModal()
    {
        // A positive spacing means an earlier entry was accepted, so the fields are prefilled with
        // those values. On the first opening they stay blank.
        if (spacing > 0) {
            spacingTextField.setText (String.valueOf (spacing));
            numColumnTextField.setText (String.valueOf (numColumn));
            numRowTextField.setText (String.valueOf (numRow));
            gradientTextField.setText (String.valueOf (gradient));
        }

        spacingTextField.requestFocus();

        return super.doModal();
    }

    // -------------------------------------------------------------------
    /** Read data from dialog box.
        @return boolean if data is OK
    */

    protected boolean retrieveData()
    {
        // check that all fields are numbers

        try {
            // Fields are parsed in order. If a later field fails, the earlier public values have
            // already been overwritten even though false is returned.
            spacing = Double.valueOf (spacingTextField.getText()).doubleValue();
            // Integer.parseInt rejects fractional text such as "10.5", which takes the error path
            // below.
            numColumn = Integer.parseInt (numColumnTextField.getText());
            numRow = Integer.parseInt (numRowTextField.getText());
            gradient = Double.valueOf (gradientTextField.getText()).doubleValue();
        }
        catch (NumberFormatException ex) {
            ssMessageBox.showMessageDialog (frame, "Please check your input.", "Input Error");
            return false;
        }

        // now check the data itself for out-of-bounds

        if (!dataCheck (spacing, "\"Grid spacing\"", 101, spacingTextField))
            return false;

        // Checks run in field order, and the first one that fails stops the rest.
        if (!dataCheck (numColumn, "\"Number of Columns\"", 101, numColumnTextField))
            return false;

         if (!dataCheck (numRow, "\"Number of Rows\"", 101, numRowTextField))
            return false;

         if (!dataCheck (gradient, "\"Average hydraulic gradient\"", 101, gradientTextField))
            return false;

        return true;
    }
}
