package ss.topodrive;

import java.awt.Color;
import java.awt.Graphics;

import ss.basic.ssMesh;
import ss.basic.ssView;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssFlowObject
// Purpose: Abstract class for flow objects such as paths, particles, etc.
//
///////////////////////////////////////////////////////////////////////////////////////

public abstract class ssFlowObject {

	// A ssFlowObject has a mesh and velocity vector.
	// 
	protected ssTopoDriveFrame frame;
	protected ssMesh mesh;
	protected double[] streamFunction;
	protected double[][] velocity;
	protected double[] velocityMagnitude;
	/**
	 * All four arrays are indexed by element id.
	 */
	protected double[][] velocityDirection;

	// Number of flow objects still active.
	// 
	protected int activeCount;

	// Constructor.
	// Purpose: keep the frame, no active flow objects yet.
	// 
	public ssFlowObject (ssTopoDriveFrame frame) {
		this.frame = frame;
		activeCount = 0;
	}

	// Clear the flow object.
	// Make ready for a new set of movements.
	// 
	public abstract void clear ();

	// Compute and draw flow object movement up to the given travel time.
	// 
	public abstract void animate (double travelTime, Graphics g, ssView view, Color color);

	// Draw the current set of flow objects.
	// 
	public abstract void draw (Graphics g, ssView view, Color color);

	// Getter.
	// 
	public int getActiveCount () { return activeCount; }
	public abstract int getCount ();

	// Set all flow objects to start new animation.
	// 
	public abstract void resetAnimation();

	// Set mesh and streamfunction.
	// 
	public void setMesh (ssMesh mesh_) { mesh = mesh_; }
	public void setStreamFunction (double[] streamFunction_) { streamFunction = streamFunction_; }

	// Set the velocity vector.
	// Also pre-compute the magnitude and direction of each element's velocity vector.
	// 
	public void setVelocity (double[][] velocity_) {
		// The caller's array is kept as given; the magnitudes and directions below are computed
		// once and do not follow later changes to it.
		velocity = velocity_;
		// Pre-compute the magnitude of each element's velocity vector.
		velocityMagnitude = new double[velocity.length];
		velocityDirection = new double[velocity.length][2];
		for (int i = 0; i < velocity.length; i++) {
			// Each row is (vx, vy). Example: (3, 4) gives magnitude 5 and direction (0.6, 0.8). A
			// zero vector gives magnitude 0 and NaN direction components.
			velocityMagnitude[i] = Math.sqrt(velocity[i][0] * velocity[i][0] +
																			 velocity[i][1] * velocity[i][1]);
			velocityDirection[i][0] = velocity[i][0] / velocityMagnitude[i];
			velocityDirection[i][1] = velocity[i][1] / velocityMagnitude[i];
		}
	}

}
