/*
 * Builds the window of the simulation and leads the user through its steps, each picked by a
 * button. The constructor makes the view, mesh and models, then lays out the step buttons on the
 * north, the drawing in a scroll pane and the status, time and Run button on the south.
 * actionPerformed sends each button to a step method, most of them left to a subclass, which sets
 * activeStep, flowObject and the time settings that onRun and animate read. doc is not created
 * here, so it has to be set before any step that reads it. Animation runs on its own thread,
 * stopped through the shared stopAnimation flag.
 */
package ss.topodrive;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ss.basic.ssFrame;
import ss.basic.ssMesh;
import ss.basic.ssPolygon;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssTopoDriveFrame
// Purpose: The frame of a steady flow simulation in a vertical section. Its
//          buttons lead through the steps: start (mesh), properties, head,
//          flow (paths or particles) and animation.
//
///////////////////////////////////////////////////////////////////////////////////////

public abstract class ssTopoDriveFrame extends ssFrame implements ActionListener {

    // Model.
    // ------
    protected ssTopoDriveDoc doc;
    protected ssTopoDriveMesh mesh;
    protected ssFlowModel flowModel;
    protected ssStreamFunction streamFunction;
    protected ssFlowPaths flowPaths;
    protected ssParticleCloud particleCloud;
    // The flow paths or the particle cloud, whichever is animated.
    protected ssFlowObject flowObject;
    protected int[] elementPropertyIndex;
    // Step of the simulation, which picks the view's data view.
    protected int activeStep;
    // Animation time in the doc's unit and in seconds.
    protected double travelTime;
    /**
     * travelTime times conversionToSec, kept for getTravelTimeInSec.
     */
    protected double travelTimeInSec;
    /**
     * Added to travelTime once a frame, so time goes on from where the last run stopped.
     */
    protected double travelTimePerFrame;
    protected double conversionToSec;
    /**
     * When true, closing the window disposes it but leaves the JVM running.
     */
    public boolean inAnApplet;

    // GUI elements.
    // -------------
    protected ssTopoDriveView view;
    protected ScrollPane scrollPane;
    protected Panel modelButtonPanel;
    protected Panel controlPanel;
    protected Button startButton;
    protected Button waterTableButton;
    protected Button meshButton;
    protected Button propertiesButton;
    protected Button headButton;
    protected Button flowButton;
    protected Button animationButton;
    protected Button runButton;
    protected Button versionButton;
    protected Button printButton;
    protected Label timeLabel;

    // Animation thread and the flag that stops it.
    protected Thread animationThread;
    /**
     * Volatile because the event thread sets it in onRun and disposeGUIResources while the
     * animation thread reads it each frame.
     */
    protected volatile boolean stopAnimation;

    // Constructor.
    // ------------
    public ssTopoDriveFrame () {
        super();
        defaultProgramStatusText = "Press Start to begin.";
        programStatusLabel.setText(defaultProgramStatusText);

        // The view comes first, since the mesh is built on it.
        view = new ssTopoDriveView(this);
        mesh = new ssTopoDriveMesh(view);
        flowModel = new ssFlowModel();
        streamFunction = new ssStreamFunction();
        flowPaths = new ssFlowPaths(this);

        modelButtonPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
        modelButtonPanel.add(startButton = makeButton("Start"));
        // Water Table and Mesh are plain buttons with no listener, and actionPerformed has no case
        // for them.
        modelButtonPanel.add(waterTableButton = new Button("Water Table"));
        modelButtonPanel.add(meshButton = new Button("Mesh"));
        modelButtonPanel.add(propertiesButton = makeButton("Properties"));
        modelButtonPanel.add(headButton = makeButton("Head"));
        modelButtonPanel.add(flowButton = makeButton("Flow"));
        modelButtonPanel.add(animationButton = makeButton("Animation"));
        // Only Start and Version are enabled at first; the other steps wait for the subclass to
        // enable them.
        waterTableButton.setEnabled(false);
        meshButton.setEnabled(false);
        propertiesButton.setEnabled(false);
        headButton.setEnabled(false);
        flowButton.setEnabled(false);
        animationButton.setEnabled(false);

        controlPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));
        controlPanel.add(versionButton = makeButton("Version"));
        Panel north = new Panel(new BorderLayout());
        north.add(modelButtonPanel, BorderLayout.CENTER);
        north.add(controlPanel, BorderLayout.EAST);
        add(north, BorderLayout.NORTH);

        scrollPane = new ScrollPane();
        scrollPane.add(view);
        add(scrollPane, BorderLayout.CENTER);

        Panel south = new Panel(new BorderLayout());
        Panel labels = new Panel(new GridLayout(1, 2));
        labels.add(programStatusLabel);
        labels.add(timeLabel = new Label("", Label.RIGHT));
        south.add(labels, BorderLayout.CENTER);
        south.add(runButton = makeButton("Run"), BorderLayout.EAST);
        add(south, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter() {
                public void windowClosing (WindowEvent event) {
                    // Sets stopAnimation before dispose, so a running animation thread leaves its
                    // loop.
                    disposeGUIResources();
                    if (!inAnApplet) System.exit(0);
                }
            });
    }

    // Make a button that this frame listens to.
    //
    protected Button makeButton (String label) {
        Button button = new Button(label);
        button.addActionListener(this);
        return button;
    }

    // Steps of the simulation.
    // ------------------------
    protected abstract void onStart ();
    protected abstract void onProperties ();
    protected abstract void onFlow ();
    protected abstract void onAnimation ();
    protected abstract void setUpFlowModel ();
    protected abstract void solve ();
    protected abstract void showVersion ();

    // Ask for the number of contour intervals, then compute the head.
    //
    protected void onHead () {
        // Ignored while the view is busy or an animation runs, since animate sets isBusy.
        if (view.isBusy() || isBusy) return;
        ssHeadDialog dlg = new ssHeadDialog(this);
        // The dialog starts from the doc's value, and only an accepted dialog writes back to it.
        dlg.numContourInterval = doc.numContourInterval;
        if (dlg.doModal()) {
            doc.numContourInterval = dlg.numContourInterval;
            // Step 5 makes the view show dataView[5 - 3], the head view.
            activeStep = 5;
            view.setActiveDataView(activeStep);
            timeLabel.setText("");
            solve();
        }
    }

    // Run starts the animation, from the current time; Stop ends it.
    //
    protected void onRun () {
        // While the thread lives, Run acts as Stop: it only sets the flag, and animate puts the
        // label back when its loop ends.
        if (animationThread != null && animationThread.isAlive()) {
            stopAnimation = true;
            return;
        }
        // Animation only in step 8 with at least one active flow object; otherwise the press does
        // nothing.
        if (activeStep != 8 || flowObject == null || flowObject.getActiveCount() <= 0) return;
        // Cleared before starting, or a flag left over from the last Stop would end the new thread
        // at once.
        stopAnimation = false;
        runButton.setLabel("Stop");
        animationThread = new Thread(new Runnable() {
                public void run () { animate(); }
            });
        animationThread.start();
    }

    // Animate frame by frame until stopped or no flow object is active.
    //
    protected void animate () {
        isBusy = true;
        // Ends on Stop, on interruption, or when no flow object is active any more.
        while (!stopAnimation && flowObject.getActiveCount() > 0) {
            travelTime += travelTimePerFrame;
            // If conversionToSec is 86400, as for days, 2.5 days give 216000 s.
            travelTimeInSec = travelTime * conversionToSec;
            // Adds the new frame onto the memory image rather than redrawing it from scratch.
            view.addToMemoryImage();
            view.drawMemoryImageToScreen();
            timeLabel.setText("Time = " + (float) travelTime + " " + doc.timeUnit);
            // With framesPerSec 10, millisecPerFrame is 1000 / 10 = 100, so each frame waits 100
            // ms.
            try { Thread.sleep(doc.millisecPerFrame); }
            catch (InterruptedException exception) { break; }
        }
        // Runs however the loop ended, so the frame is free again and the button reads Run.
        isBusy = false;
        runButton.setLabel("Run");
    }

    // Track a flow path from a point of the view and show it.
    //
    public void trackFlowPathFromPoint (double[] xy) {
        // The view and Animation button change only when track returns true.
        if (flowPaths.track(xy[0], xy[1], doc.trackDirection)) {
            view.addToMemoryImage();
            view.drawMemoryImageToScreen();
            animationButton.setEnabled(true);
        }
    }

    // Fill a polygon with particles and show them.
    //
    public void makeParticlesInPolygon (ssPolygon polygon) {
        particleCloud.makeParticles(polygon, doc.particleSpacing);
        view.drawToMemoryImage();
        view.repaint();
        // Animation stays disabled while the cloud holds no particles.
        animationButton.setEnabled(particleCloud.getCount() > 0);
    }

    // Show the Print button.
    //
    public void showPrintButton () {
        // Index 0 puts Print to the left of Version.
        controlPanel.add(printButton = makeButton("Print"), 0);
        validate();
    }

    protected void disposeGUIResources () {
        // A running animation would go on drawing on the disposed view.
        stopAnimation = true;
        dispose();
    }

    // Buttons.
    //
    public void actionPerformed (ActionEvent event) {
        Object source = event.getSource();
        // Compared by identity; printButton stays null until showPrintButton, and a null never
        // matches a source.
        if (source == startButton) onStart();
        else if (source == propertiesButton) onProperties();
        else if (source == headButton) onHead();
        else if (source == flowButton) onFlow();
        else if (source == animationButton) onAnimation();
        else if (source == runButton) onRun();
        else if (source == versionButton) showVersion();
        else if (source == printButton) view.print();
    }

    // Getters.
    //
    public double getConversionToSec () { return conversionToSec; }
    public int getActiveStep () { return activeStep; }
    public ssTopoDriveDoc getDoc () { return doc; }
    public ssFlowModel getFlowModel () { return flowModel; }
    public ssFlowObject getFlowObject () { return flowObject; }
    public ssFlowPaths getFlowPaths () { return flowPaths; }
    /**
     * Hands out the mesh under its base type ssMesh.
     */
    public ssMesh getMesh () { return mesh; }
    public double getTravelTimeInSec () { return travelTimeInSec; }

}
