package ss.topodrive;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

import ss.basic.ssDialog;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssHeadDialog
// Purpose: Use a dialog to get the number of head contour intervals.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssHeadDialog extends ssDialog implements ssTopoDriveConstants {

	// Public parameters to be retrieved.
	// ----------------------------------

	public int numContourInterval;

	// GUI elements.
	// -------------

	protected Choice numContourChoice;

	// Constructor.
	// ------------

	public ssHeadDialog (Frame frame) {
		super(frame, "Head");
	}

	// Make content.
	// -------------

	// (This is a helper function of ssDialog.)
	// 
	protected void makeContents () {
		Container container = new Panel(new FlowLayout(FlowLayout.CENTER, 4, 0));
		dialogPanel.add(container, BorderLayout.CENTER);
		container.add(new Label("Number of contour intervals:", Label.RIGHT));
		container.add(numContourChoice = new Choice());
		for (int i = 0; i < NUM_CONTOUR_INTERVAL_LIST.length; i++)
			numContourChoice.addItem(String.valueOf(NUM_CONTOUR_INTERVAL_LIST[i]));
		// okButton comes from ssDialog; it is relabeled because accepting this dialog starts the
		// computation.
		okButton.setLabel("Compute");
	}

	// Do modal.
	// ---------

	// (This is a helper function of ssDialog.)
	// 
	public boolean doModal () {
		// Converted with String.valueOf so it matches the item labels built from
		// NUM_CONTOUR_INTERVAL_LIST.
		numContourChoice.select(String.valueOf(numContourInterval));
		return super.doModal();
	}

	// Retrieve data from the GUI elements.
	// ------------------------------------

	protected boolean retrieveData () {
		// Every item came from String.valueOf of an int, so parsing cannot fail and this method
		// always returns true.
		numContourInterval = Integer.parseInt(numContourChoice.getSelectedItem());
		return true;
	}

}
