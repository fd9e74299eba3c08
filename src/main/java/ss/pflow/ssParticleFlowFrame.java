/*
 * Runs a groundwater particle-transport window on top of the inherited topodrive frame, swapping
 * in a particle-flow document and particle cloud so the base code works on them. The user steps
 * through a fixed sequence: the start dialog builds the grid and boundary heads (step 3),
 * properties assigns conductivity classes (step 4), a head solution yields heads and then a stream
 * function, flow chooses flow paths (step 6) or a particle cloud (step 7), and animation sets
 * timing (step 8). Each handler enables only the next step's button, which keeps that order. While
 * `isBusy` or the view is busy, every dialog handler returns at once.
 */
package ss.pflow;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.util.Vector;

import ss.basic.ssMessageBox;
import ss.basic.ssNodeValue;
import ss.topodrive.ssTopoDriveConstants;
import ss.topodrive.ssTopoDriveFrame;

/**
 * Particle Transport in Groundwater
 */
public class ssParticleFlowFrame
extends ssTopoDriveFrame
implements ssTopoDriveConstants
{
   /**
    * Same object as the inherited `doc`; this typed reference reaches the particle-flow-only
    * settings.
    */
   ssParticleFlowDoc pfDoc;
   /**
    * Same object as the inherited `particleCloud`; this typed reference reaches plot control and
    * restart.
    */
   ssPCloud pfCloud;

   /**
    *  Pastel colors for properties
    */
   public static final Color[] PROPERTY_COLOR_PASTEL =
   {
      new Color(0.8f, 1.0f, 1.0f),   // light cyan
      new Color(0.8f, 1.0f, 0.8f),   // light green
      Color.white,                   // white
      new Color(1.0f, 1.0f, 0.8f),   // light yellow
      new Color(1.0f, 0.8f, 0.8f)    // light red
   };


   /**
    * Removes the water-table and mesh buttons, then points the base class's `doc` and
    * `particleCloud` at the particle-flow versions so inherited code uses them.
    */
   public ssParticleFlowFrame()
   {
      setTitle("Particle Transport in Steady-State Flow Field");
      modelButtonPanel.remove(waterTableButton);
      modelButtonPanel.remove(meshButton);
      pfDoc = new ssParticleFlowDoc();
      doc = pfDoc;
      pfCloud = new ssPCloud(this);
      particleCloud = pfCloud;
      setSize(640, 440);
   }

   /**
    * Plot control buttons stay disabled only while the inherited animation runs, and are
    * re-enabled after it returns.
    */
   protected void animate()
   {
      pfCloud.setPlotControlButtonsEnabled(false);
      super.animate();
      pfCloud.setPlotControlButtonsEnabled(true);
   }

   /*
    * Releases the plot resources
    */
    protected void disposeGUIResources()
    {
      pfCloud.disposePlots();
      super.disposeGUIResources();
    }

   /**
    * Averages the first velocity component over every velocity row and divides the domain length
    * by it. Example: 20 columns of spacing 5 give 100; a mean of -0.5 gives abs(-200) = 200 s. An
    * empty array gives NaN, and a zero mean gives Infinity.
    */
   public double getEstimatedTraverseTimeInSec()
   {
      double[][] velocity = streamFunction.getVelocity();

      double sum = 0.;
      for (int i=0; i<velocity.length; i++) sum += velocity[i][0];
      double meanVelocity = sum / velocity.length;
      return Math.abs(pfDoc.numColumn * pfDoc.gridSpacing / meanVelocity);
   }

   /**
    * Standalone entry point; the icon path is resolved against the working directory's lib folder.
    */
   public static void main(final String[] args)
   {
      ssParticleFlowFrame frame = new ssParticleFlowFrame();
      frame.inAnApplet = false;
      frame.showPrintButton();
      String separator = System.getProperty("file.separator");
      frame.setIconImage(Toolkit.getDefaultToolkit().getImage("." + separator + "lib" + separator + "pflow.gif"));
      frame.setVisible(true);
   }
   /**
    * Prefills the dialog from the document, including the dispersion and plot settings only when
    * the particle cloud is the active flow object.
    */
   protected void onAnimation()
   {
      if (view.isBusy() || isBusy) return;
      boolean isParticleCloud = flowObject == particleCloud;
      ssAnimationDlg dlg = new ssAnimationDlg(this, isParticleCloud);
      dlg.travelTimePerSimSec = pfDoc.travelTimePerSimSec;
      dlg.timeUnit = pfDoc.timeUnit;
      dlg.framesPerSec = pfDoc.framesPerSec;
      if (isParticleCloud)
      {
         dlg.longitudinalDispersivity = pfDoc.longitudinalDispersivity;
         dlg.transverseDispersivity = pfDoc.transverseDispersivity;
         dlg.showCenterOfMass = pfDoc.showCenterOfMass;
         dlg.standardDeviations = pfDoc.standardDeviations;
         dlg.plotSpatialVariance = pfDoc.plotSpatialVariance;
      }

      if (dlg.doModal())
      {
         doc.travelTimePerSimSec = dlg.travelTimePerSimSec;
         doc.timeUnit = dlg.timeUnit;
         doc.framesPerSec = dlg.framesPerSec;
         // Example: 10 time units per simulated second at 20 frames per second gives 0.5 units per
         // frame and 1000/20 = 50 ms per frame. Zero frames per second falls back to 100 ms.
         travelTimePerFrame = doc.travelTimePerSimSec / doc.framesPerSec;
         doc.millisecPerFrame = doc.framesPerSec > 0 ? 1000/doc.framesPerSec : 100;
         // Any unit other than "days" is converted as 365-day years (3.1536e7 s).
         if (doc.timeUnit.equals("days")) conversionToSec = 86400.; else conversionToSec = 3.1536e+7;

         if (isParticleCloud)
         {
            pfDoc.longitudinalDispersivity = dlg.longitudinalDispersivity;
            pfDoc.transverseDispersivity = dlg.transverseDispersivity;
            pfDoc.showCenterOfMass = dlg.showCenterOfMass;
            pfDoc.standardDeviations = dlg.standardDeviations;
            pfDoc.plotSpatialVariance = dlg.plotSpatialVariance;
            // The cloud steps in seconds, so 0.5 days per frame becomes 43200 s.
            pfCloud.setTimeStepInSeconds(travelTimePerFrame*conversionToSec);
         }

         // Animation restarts from time zero with the new settings and shows view step 8.
         flowObject.resetAnimation();
         travelTime = 0.;
         travelTimeInSec = 0.;

         activeStep = 8;
         view.setActiveDataView(activeStep);
         view.drawToMemoryImage();
         view.repaint();
         timeLabel.setText("Time = 0 " + doc.timeUnit);
      }
   }

   /**
    * Flow paths are always cleared on OK. Particle-cloud mode either restarts the kept particles
    * or clears them.
    */
   protected void onFlow()
   {
      if (view.isBusy() || isBusy) return;
      ssFlowDlg dlg = new ssFlowDlg(this);
      dlg.doFlowPath = doc.doFlowPath;
      dlg.trackDirection = doc.trackDirection;
      dlg.particleSpacing = doc.particleSpacing;
      dlg.keepPreviousParticles = pfDoc.keepPreviousParticles;

      if (dlg.doModal())
      {
         pfCloud.hideVariancePlots();
         doc.doFlowPath = dlg.doFlowPath;
         flowPaths.clear();

         if (doc.doFlowPath)
         {
            doc.trackDirection = dlg.trackDirection;
            flowObject = flowPaths;
            particleCloud.clear();
            activeStep = 6;
            view.setActiveDataView(activeStep);
         }
         else
         {
            doc.particleSpacing = dlg.particleSpacing;
            pfDoc.keepPreviousParticles = dlg.keepPreviousParticles;
            flowObject = particleCloud;
            if (dlg.keepPreviousParticles) pfCloud.restartParticles(); else particleCloud.clear();
            activeStep = 7;
            view.setActiveDataView(activeStep);
         }
         view.drawToMemoryImage();
         view.repaint();
         // Animation is possible only once the chosen flow object holds at least one path or
         // particle.
         animationButton.setEnabled(flowObject.getCount() > 0);
         timeLabel.setText("");
      }
   }

   /**
    * Variance plots are hidden unless the head step leaves the view at step 8.
    */
   protected void onHead()
   {
      if (view.isBusy() || isBusy) return;
      super.onHead();
      if (activeStep != 8) pfCloud.hideVariancePlots();
   }

   /**
    * Confirming the properties dialog always returns the workflow to step 4, so heads must be
    * recomputed before flow and animation are enabled again.
    */
   protected void onProperties()
   {
      if (view.isBusy() || isBusy) return;
      ssPropertiesDlg dlg = new ssPropertiesDlg(this);
      dlg.hydrCond = doc.hydrCond;
      dlg.porosity = doc.porosity;
      dlg.selectedPropertyIndex = doc.selectedPropertyIndex;
      dlg.randomize = pfDoc.randomize;

      if (dlg.doModal())
      {
         pfCloud.hideVariancePlots();
         doc.selectedPropertyIndex = dlg.selectedPropertyIndex;
         pfDoc.randomize = dlg.randomize;

         if (pfDoc.randomize)
         {
            int numberOfElements = mesh.getNumberOfElements();
            int propertyIndex[] = flowModel.getPropertyIndex();

            // Elements i and i+1 always receive the same random class, which relies on an even
            // element count. Indices 0 to 4 match the five pastel colours.
            for (int i=0; i<numberOfElements; i+=2)
            {
               int randomIndex = (int)(Math.random() * 5.0);
               propertyIndex[i] = randomIndex;
               propertyIndex[i+1] = randomIndex;
            }
         }
         view.setActiveDataView(4);
         // Redraws only when stepping back from a later step or when classes were randomized.
         if (activeStep > 4 || pfDoc.randomize)
         {
            view.drawToMemoryImage();
            view.repaint();
         }
         activeStep = 4;
         timeLabel.setText("");
         headButton.setEnabled(true);
         headButton.requestFocus();
         flowButton.setEnabled(false);
         animationButton.setEnabled(false);
      }
   }

   protected void onStart()
   {
      if (view.isBusy() || isBusy) return;
      ssStartDialog dialog = new ssStartDialog(this);
      dialog.spacing = pfDoc.gridSpacing;
      dialog.numColumn = pfDoc.numColumn;
      dialog.numRow = pfDoc.numRow;
      dialog.gradient = pfDoc.averageHydraulicGradient;

      if (dialog.doModal())
      {
         pfCloud.hideVariancePlots();
         // A change in spacing, column count or row count discards existing particles and turns
         // off keeping them.
         if (pfDoc.gridSpacing != dialog.spacing ||
             pfDoc.numColumn != dialog.numColumn ||
             pfDoc.numRow != dialog.numRow)
         {
            pfDoc.keepPreviousParticles = false;
            particleCloud.clear();
         }
         pfDoc.gridSpacing = dialog.spacing;
         pfDoc.numColumn = dialog.numColumn;
         pfDoc.numRow = dialog.numRow;
         pfDoc.averageHydraulicGradient = dialog.gradient;

         pfDoc.domainLength =  pfDoc.numColumn * pfDoc.gridSpacing;
         pfDoc.vertExag = 1.0;
         double domainHeight =  pfDoc.numRow * pfDoc.gridSpacing;
         mesh.setDomain(pfDoc.domainLength, 1./pfDoc.vertExag);

         int drawingWidthInPixels = view.getDrawingWidthInPixels();
         int xOriginInPixels = view.getXOriginInPixels();
         // Pixel size fits the domain length into the drawing width minus the two margins.
         // Example: width 600, margin 20 and length 100 give 100/560 ≈ 0.179 per pixel. A height
         // of 50 then gives 280 + 40 = 320 pixels, with the y origin at the bottom margin.
         double pixelSize = doc.domainLength/(drawingWidthInPixels - 2*xOriginInPixels);
         int drawingHeightInPixels = (int)Math.round(domainHeight / pixelSize) + 2*xOriginInPixels;
         view.setDrawingSizeInPixels(drawingWidthInPixels, drawingHeightInPixels);
         view.setOriginInPixels(xOriginInPixels, drawingHeightInPixels - xOriginInPixels);
         view.setModelDistancePerPixel(pixelSize, pixelSize);

         // The domain top is flat: a two-point line at full height from x = 0 to the domain
         // length.
         Vector domainTop = new Vector();
         double top0[] = new double[2];
         top0[0] = 0.0;
         top0[1] = domainHeight;
         domainTop.addElement(top0);
         double top1[] = new double[2];
         top1[0] = pfDoc.domainLength;
         top1[1] = domainHeight;
         domainTop.addElement(top1);
         mesh.setDomainTop(domainTop);
         mesh.create(pfDoc.numColumn, pfDoc.numRow);
         setUpFlowModel();

         defaultProgramStatusText = "Ready";
         timeLabel.setText("");
         showCursorCoordinates = true;

         view.setActiveDataView(activeStep = 3);
         view.drawToMemoryImage();
         view.drawBackground(getSize());
         view.repaint();
         scrollPane.doLayout();
         propertiesButton.setEnabled(true);
         propertiesButton.requestFocus();
         headButton.setEnabled(false);
         flowButton.setEnabled(false);
         animationButton.setEnabled(false);
      }
   }

   protected void showVersion()
   {
      ssMessageBox.showMessageDialog(this, "Version 1.0 -- 24 August 2001", "Version Information");
   }

   /**
    * Nodes are numbered column by column, so node = column*(numRow+1) + row. Every element starts
    * at class 2, the white entry, and the stream function shares the same class array.
    */
   protected void setUpFlowModel()
   {
      int nodeCount = (doc.numColumn + 1) *
         (doc.numRow+1);
      int numberOfElements = mesh.getNumberOfElements();
      elementPropertyIndex = new int[numberOfElements];
      for (int i=0; i<numberOfElements; i++) elementPropertyIndex[i] = 2;

      flowModel.clear();
      flowModel.setMesh(mesh);
      flowModel.setPropertyColor(PROPERTY_COLOR_PASTEL);
      flowModel.setPropertyIndex(elementPropertyIndex);
      flowModel.setConductivity(doc.hydrCond);
      flowModel.setPorosity(doc.porosity);

      // The first column's nodes are fixed at gradient × length and the last column's at 0, and no
      // flux boundary is set. Example: a gradient of 0.01 over 100 gives heads of 1 and 0.
      ssNodeValue values[] = new ssNodeValue[2 * (doc.numRow + 1)];
      double headDrop = pfDoc.averageHydraulicGradient * doc.domainLength;

      for (int i=0; i<doc.numRow + 1; i++)
      {
         values[i] = new ssNodeValue(i, headDrop);
         values[doc.numRow + 1 + i] = new ssNodeValue(nodeCount-1 - i, 0.);
      }
      flowModel.setBoundaryValue(2 * (pfDoc.numRow + 1), values);
      flowModel.setBoundaryFlux(0, null);

      streamFunction.clear();
      streamFunction.setMesh(mesh);
      streamFunction.setPropertyIndex(elementPropertyIndex);
      streamFunction.setPropertyColor(PROPERTY_COLOR_PASTEL);
      streamFunction.setConductivity(doc.hydrCond);
      streamFunction.setPorosity(doc.porosity);

      flowPaths.setMesh(mesh);
      particleCloud.setMesh(mesh);
   }

   /**
    * Raises `isBusy` for the whole computation, which blocks the other dialog handlers. It then
    * solves heads and builds stream-function boundary values from the resulting element fluxes.
    */
   protected void solve()
   {
      isBusy = true;
      showCursorCoordinates = false;
      programStatusLabel.setText("Computing. Please Wait.");
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      flowModel.solve();
      flowModel.makeNContours(doc.numContourInterval);
      flowModel.computeFluxAndVelocity();

      int numberOfColumns = mesh.getNumberOfColumns();
      int numberOfRows = mesh.getNumberOfRows();
      ssNodeValue values[] = new ssNodeValue[2 * (numberOfColumns + numberOfRows)];
      int valueIndex = 0;

      double[][] flux = flowModel.getFlux();

      // Row 0 of each of the numColumns+1 columns gets stream value 0.
      for (int col=0; col<numberOfColumns + 1; col++)
      {
         values[valueIndex] = new ssNodeValue(col * (numberOfRows + 1), 0.);
         valueIndex++;
      }

      double topFlux = 0.0;
      // Cumulative flux up the first column's elements, using the odd element of each cell pair,
      // gives values at nodes 1 to numRow of column 0.
      for (int row=0; row<numberOfRows; row++)
      {
         topFlux += flux[2 * row + 1][0] * pfDoc.gridSpacing;
         values[valueIndex] = new ssNodeValue(row + 1, topFlux);
         valueIndex++;
      }

      double bottomFlux = 0.0;
      // `bottomStart` is row 1 of the last column, and `rightStart` is the first element of the
      // last column.
      int bottomStart = (numberOfRows+1) * numberOfColumns + 1;
      int rightStart = 2 * numberOfRows * (numberOfColumns - 1);

      for (int k=0; k<numberOfRows; k++)
      {
         bottomFlux += flux[rightStart + 2 * k][0] * pfDoc.gridSpacing;
         values[valueIndex] = new ssNodeValue(bottomStart + k, bottomFlux);
         valueIndex++;
      }

      double middleValue = (topFlux + bottomFlux)/2.0;
      // Interior top-row nodes take the mean of the two side totals. Counting the loops gives
      // (nc+1) + nr + nr + (nc-1) = 2(nc+nr) values, which fills the array. Example: nc=4 and nr=2
      // give nodes 0,3,6,9,12 then 1,2 then 13,14 then 5,8,11, which is 12 values.
      for (int k=1; k<numberOfColumns; k++)
      {
         values[valueIndex] = new ssNodeValue(k * (numberOfRows + 1) + numberOfRows, middleValue);
         valueIndex++;
      }

      streamFunction.setBoundaryValue(2 * (numberOfColumns+numberOfRows), values);
      streamFunction.setBoundaryFlux(0, null);
      streamFunction.solve();
      streamFunction.computeVelocity();

      // Paths and particles both read the same stream values and velocities.
      flowPaths.setStreamFunction(streamFunction.getValues());
      flowPaths.setVelocity(streamFunction.getVelocity());
      particleCloud.setStreamFunction(streamFunction.getValues());
      particleCloud.setVelocity(streamFunction.getVelocity());

      setCursor(Cursor.getDefaultCursor());
      view.setCursor(Cursor.getDefaultCursor());
      programStatusLabel.setText("Ready");
      showCursorCoordinates = true;
      isBusy = false;
      view.drawToMemoryImage();
      view.repaint();
      flowButton.setEnabled(true);
      flowButton.requestFocus();
      animationButton.setEnabled(false);
   }
}
