package ss.pflow;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

// =============================================================================
/** A window with a line plot of (x, y) points, a status line and buttons
    for the axes dialog and for closing. */

public class ssPlot extends Frame {

    /** data points, each a double[2] holding x and y */
    protected Vector data;

    protected ssPlotView plotView;
    protected Label statusLabel;
    protected Button axesButton;
    protected Button closeButton;

    // -------------------------------------------------------------------
    /** Constructor.
        @param title window and plot title
        @param xLabel x axis label
        @param xShortLabel short x axis label for the status line
        @param yLabel y axis label
        @param yShortLabel short y axis label for the status line
    */

    public ssPlot (String title, String xLabel, String xShortLabel,
            String yLabel, String yShortLabel)
    {
        super (title);
        data = new Vector();

        plotView = new ssPlotView (this, title, xLabel, xShortLabel, yLabel, yShortLabel);
        add (plotView, "Center");

        // bottom: status line at the left, buttons at the right

        Panel bottomPanel = new Panel (new BorderLayout());
        add (bottomPanel, "South");
        bottomPanel.add (statusLabel = new Label (""), "Center");
        Panel buttonPanel = new Panel (new FlowLayout (FlowLayout.RIGHT));
        bottomPanel.add (buttonPanel, "East");
        buttonPanel.add (axesButton = new Button ("Axes..."));
        buttonPanel.add (closeButton = new Button ("Close"));

        axesButton.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e)
            {
                plotView.showAxesDialog();
            }
        });
        closeButton.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e)
            {
                setVisible (false);
            }
        });

        // Closing only hides the window; the owner disposes it.
        addWindowListener (new WindowAdapter() {
            public void windowClosing (WindowEvent e)
            {
                setVisible (false);
            }
        });
    }

    // -------------------------------------------------------------------
    /** Add a point to the data without drawing it. */

    public void addPoint (double x, double y)
    {
        double[] pt = {x, y};
        data.addElement (pt);
    }

    // -------------------------------------------------------------------
    /** Add a point to the data and draw the line to it. */

    public void addPointAndDraw (double x, double y)
    {
        addPoint (x, y);
        // The view draws through getGraphics(), which is null before the window has been
        // displayed; the next paint draws the point then.
        if (plotView.isDisplayable()) plotView.addToPlot();
    }

    // -------------------------------------------------------------------
    /** Rescale axes if the view is in "auto" mode, and repaint.
        @param maxX maximum of data x coordinates
        @param maxY maximum of data y coordinates
    */

    public void autoScaleAxes (double maxX, double maxY)
    {
        plotView.autoScaleAxes (maxX, maxY);
        plotView.repaint();
    }

    // -------------------------------------------------------------------
    /** Remove all data and repaint the empty plot. */

    public void clear()
    {
        data.removeAllElements();
        plotView.repaint();
    }

    // -------------------------------------------------------------------
    /** @return the data vector of double[2] points */

    public Vector getData()
    {
        return data;
    }

    // -------------------------------------------------------------------
    /** Enable or disable the "Axes..." and "Close" buttons. */

    public void setButtonsEnabled (boolean isEnabled)
    {
        axesButton.setEnabled (isEnabled);
        closeButton.setEnabled (isEnabled);
    }

    // -------------------------------------------------------------------
    /** Set the color of the plot line. */

    public void setLineColor (Color lineColor)
    {
        plotView.setLineColor (lineColor);
    }

    // -------------------------------------------------------------------
    /** Show text in the status line. */

    public void setStatusLineText (String text)
    {
        statusLabel.setText (text);
    }

    // -------------------------------------------------------------------
    /** Set strings for x axis labels.
        @param label x axis label
        @param shortLabel short x axis label
    */

    public void setXLabel (String label, String shortLabel)
    {
        plotView.setXLabel (label, shortLabel);
    }
}
