package ss.topodrive;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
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
// Class: ssPropertiesDialog
// Purpose: Use a dialog to get the hydraulic conductivity and porosity of each property
//          zone, and the zone to draw with.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssPropertiesDialog extends ssDialog implements ssTopoDriveConstants {

    // Public parameters to be retrieved.
    // ----------------------------------

    // The caller's arrays; on OK the new values are written into them.
    public double[][] hydrCond;     // {Kx, Ky} of each zone (m/s)
    public double[] porosity;
    public int selectedPropertyIndex;

    // GUI elements.
    // -------------

    protected boolean isotropic;
    protected Checkbox[] propertyCheckbox;
    protected ssColorRect[] colorRect;
    protected TextField[] kxTextField;
    protected TextField[] kyTextField;
    protected TextField[] porosityTextField;
    protected Panel centerPanel;
    protected Panel checkBoxPanel;
    protected Checkbox isoCheckbox;
    protected Checkbox anisoCheckbox;

    // Constructor.
    // ------------

    // (customObject is a Boolean telling whether the conductivity is isotropic.)
    // 
    public ssPropertiesDialog (Frame frame, Object customObject) {
        super(frame, "Properties", customObject);
    }

    // Make content.
    // -------------

    // (This is a helper function of ssDialog.)
    // 
    protected void makeContents () {
        // Set here rather than in the constructor, because ssDialog calls this method before
        // the constructor of this class continues.
        isotropic = ((Boolean) customObject).booleanValue();
        int numZone = PROPERTY_COLOR.length;
        propertyCheckbox = new Checkbox[numZone];
        colorRect = new ssColorRect[numZone];
        kxTextField = new TextField[numZone];
        kyTextField = new TextField[numZone];
        porosityTextField = new TextField[numZone];
        CheckboxGroup cbg = new CheckboxGroup();
        for (int i = 0; i < numZone; i++) {
            propertyCheckbox[i] = new Checkbox(String.valueOf(i + 1), cbg, false);
            colorRect[i] = new ssColorRect(PROPERTY_COLOR[i]);
            kxTextField[i] = new TextField(8);
            kyTextField[i] = new TextField(8);
            porosityTextField[i] = new TextField(5);
        }
        checkBoxPanel = new Panel(new FlowLayout(FlowLayout.CENTER));
        cbg = new CheckboxGroup();
        checkBoxPanel.add(isoCheckbox = new Checkbox("Isotropic", cbg, isotropic));
        checkBoxPanel.add(anisoCheckbox = new Checkbox("Anisotropic", cbg, !isotropic));
        ItemListener isotropyListener = new ItemListener() {
                public void itemStateChanged (ItemEvent event) {
                    // Only the newly selected box of the pair reports, so its identity gives the
                    // new isotropy.
                    if (event.getStateChange() != ItemEvent.SELECTED) return;
                    isotropic = (event.getSource() == isoCheckbox);
                    layoutCenterPanel();
                }
            };
        isoCheckbox.addItemListener(isotropyListener);
        anisoCheckbox.addItemListener(isotropyListener);
        dialogPanel.add(centerPanel = new Panel(new BorderLayout(0, 10)), BorderLayout.CENTER);
        layoutCenterPanel();
    }

    // Lay out the zone rows and the checkbox panel.
    // ----------------------------------------------

    protected void layoutCenterPanel () {
        centerPanel.removeAll();
        Container grid = new Panel(new GridLayout(0, isotropic ? 3 : 4, 10, 4));
        centerPanel.add(grid, BorderLayout.CENTER);
        grid.add(new Label("Draw zone"));
        grid.add(new Label(isotropic ? "K (m/s)" : "Kx (m/s)"));
        if (!isotropic) grid.add(new Label("Ky (m/s)"));
        grid.add(new Label("Porosity"));
        for (int i = 0; i < propertyCheckbox.length; i++) {
            // The radio and the color share one cell, so the color keeps its small size.
            Container p = new Panel(new FlowLayout(FlowLayout.LEFT, 4, 0));
            p.add(propertyCheckbox[i]);
            p.add(colorRect[i]);
            grid.add(p);
            grid.add(kxTextField[i]);
            if (!isotropic) grid.add(kyTextField[i]);
            grid.add(porosityTextField[i]);
        }
        centerPanel.add(checkBoxPanel, BorderLayout.SOUTH);
        pack();
    }

    // Do modal.
    // ---------

    // (This is a helper function of ssDialog.)
    // 
    public boolean doModal () {
        for (int i = 0; i < kxTextField.length; i++) {
            kxTextField[i].setText(String.valueOf(hydrCond[i][0]));
            kyTextField[i].setText(String.valueOf(hydrCond[i][1]));
            porosityTextField[i].setText(String.valueOf(porosity[i]));
        }
        propertyCheckbox[selectedPropertyIndex].setState(true);
        return super.doModal();
    }

    // Retrieve data from the GUI elements.
    // ------------------------------------

    protected boolean retrieveData () {
        int numZone = kxTextField.length;
        double[][] k = new double[numZone][2];
        double[] n = new double[numZone];
        // Everything is parsed and checked before the caller's arrays are touched, so they keep
        // their old values when the input is rejected.
        try {
            for (int i = 0; i < numZone; i++) {
                k[i][0] = Double.valueOf(kxTextField[i].getText()).doubleValue();
                k[i][1] = isotropic ? k[i][0]
                                    : Double.valueOf(kyTextField[i].getText()).doubleValue();
                n[i] = Double.valueOf(porosityTextField[i].getText()).doubleValue();
            }
        }
        catch (NumberFormatException exception) {
            ssMessageBox.showMessageDialog(frame, "Please check your input.", "Input Error");
            return false;
        }
        for (int i = 0; i < numZone; i++) {
            String zone = " of zone " + (i + 1) + "\"";
            String kName = (isotropic ? "\"K" : "\"Kx") + zone;
            if (!dataCheck(k[i][0], kName, 101, kxTextField[i])) return false;
            if (!isotropic && !dataCheck(k[i][1], "\"Ky" + zone, 101, kyTextField[i])) return false;
            if (!dataCheck(n[i], "\"Porosity" + zone, 101, porosityTextField[i])) return false;
        }
        for (int i = 0; i < numZone; i++) {
            hydrCond[i][0] = k[i][0];
            hydrCond[i][1] = k[i][1];
            porosity[i] = n[i];
            if (propertyCheckbox[i].getState()) selectedPropertyIndex = i;
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //
    // Class: ssColorRect
    // Purpose: A small rectangle showing the color of a property zone.
    //
    ///////////////////////////////////////////////////////////////////////////////////////

    protected static class ssColorRect extends Canvas {

        protected Color color;

        public ssColorRect (Color color) {
            this.color = color;
        }

        public void setColor (Color color) {
            this.color = color;
            repaint();
        }

        public Dimension getPreferredSize () {
            return new Dimension(24, 14);
        }

        public void paint (Graphics g) {
            Dimension d = getSize();
            g.setColor(color);
            g.fillRect(0, 0, d.width - 1, d.height - 1);
            // The outline keeps a white zone visible.
            g.setColor(Color.black);
            g.drawRect(0, 0, d.width - 1, d.height - 1);
        }

    }

}
