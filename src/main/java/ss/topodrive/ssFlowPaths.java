package ss.topodrive;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import ss.basic.ssIdList;
import ss.basic.ssLine;
import ss.basic.ssNodes;
import ss.basic.ssPoint;
import ss.basic.ssView;

///////////////////////////////////////////////////////////////////////////////////////
// Class: ssFlowPaths
// Purpose: Prepare flow paths for the FEM mesh.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssFlowPaths extends ssFlowObject {

    // Constructor.
    // 
    public ssFlowPaths (ssTopoDriveFrame frame) { super(frame); }

    // Each flow path is stored as a vector of ssPoint.
    // travelTimes holds, for each flow path, a vector with the travel time
    // up to each of its points.
    //
    protected Vector flowPaths = new Vector();

    /**
     * The four vectors are parallel: index i in each refers to the same flow path, so they must
     * always be added to and cleared together.
     */
    protected Vector travelTimes = new Vector();
    protected Vector particleLocation = new Vector();
    /**
     * Holds, for each path, the index of the waypoint the particle is moving toward. It starts at
     * 1 and equals the number of points once the path is finished.
     */
    protected Vector approachingFlowPathPointIndex = new Vector();

    // Animate to time t.
    // Compute the flow position at time t.
    // Draw lines for the path of each particle.
    // 
    public void animate (double travelTime, Graphics g, ssView view, Color color) {

        g.setColor(color);

        for (int i = 0; i < flowPaths.size(); i++) {
            Vector p = (Vector) flowPaths.elementAt(i);
            Vector t = (Vector) travelTimes.elementAt(i);
            // Make ready to draw to the next point.
            int k = ((Integer) approachingFlowPathPointIndex.elementAt(i)).intValue();
            // Index k starts at 1 and is at least 1 while the path is active, so k - 1 is a valid
            // index.
            if (k < t.size()) {               // If flow path still active.
                double t0 = ((Double) t.elementAt(k - 1)).doubleValue();
                double t1 = ((Double) t.elementAt(k)).doubleValue();
                ssPoint p0 = (ssPoint) p.elementAt(k - 1);
                ssPoint p1 = (ssPoint) p.elementAt(k);
                ssPoint last = (ssPoint) particleLocation.elementAt(i);

                ssLine line;

                // Handle all waypoints until reach the one just after the travel time.
                while (t1 < travelTime) {
                    line = new ssLine(last.x, last.y, p1.x, p1.y);
                    line.draw(g, view);
                    // If all waypoints have been processed,
                    // then this path is finished.
                    k++;
                    if (k == t.size()) {
                        // activeCount drops once per path, at the moment its last waypoint is
                        // passed.
                        activeCount--;
                        break;
                    }
                    // Look ahead to the next segment of the flow path.
                    t0 = t1;
                    t1 = ((Double) t.elementAt(k)).doubleValue();
                    p0 = p1;
                    last = p1;
                    p1 = (ssPoint) p.elementAt(k);
                }

                // If the next way point was found, then linearly interpolate
                // to find the end point of the line for this time step.
                double dxAni = p0.x;
                double dyAni = p0.y;
                if (k < t.size()) {
                    // Linear interpolation in time. Example: t0 = 2, t1 = 6 and travelTime = 3
                    // give a fraction of 0.25, so the point is a quarter of the way from p0 to p1.
                    double timeFraction = (travelTime - t0) / (t1 - t0);
                    dxAni = p0.x + timeFraction * (p1.x - p0.x);
                    dyAni = p0.y + timeFraction * (p1.y - p0.y);
                    line = new ssLine(last.x, last.y, dxAni, dyAni);
                    line.draw(g, view);
                }
                particleLocation.setElementAt(new ssPoint(dxAni, dyAni), i);
                // Saving the position and the index lets the next call carry on from here instead
                // of starting over.
                approachingFlowPathPointIndex.setElementAt(new Integer(k), i);
            }
        }

    }

    // Clear the flow paths.
    // 
    public void clear () {
        flowPaths.removeAllElements();
        travelTimes.removeAllElements();
        particleLocation.removeAllElements();
        approachingFlowPathPointIndex.removeAllElements();
    }

    // Compute a flow path.
    // 
    protected boolean computeFlowPath (double startX, double startY, double startTime, double streamContourValue, int elementId, int trackDirection, Vector flowPathPoints, Vector travelTimes) {

        // Indices 0 and 1 hold the wall nodes at the (x1, y1) end of the contour piece, and
        // indices 2 and 3 those at the (x2, y2) end, as the branches below use them.
        int[] startWallId = new int[4];
        ssLine streamContourLine = new ssLine();

        (mesh.getElement(elementId)).makeContourPrimitive (streamContourValue, streamFunction, streamContourLine, startWallId);
        double startTravelTime = startTime;

        double dx = streamContourLine.x2 - streamContourLine.x1;
        double dy = streamContourLine.y2 - streamContourLine.y1;
        ssIdList boundaryNodeId = new ssIdList();

        // This is the dot product of the contour direction with the element velocity, times
        // trackDirection (1 forward, -1 backward). A result of zero or more means travel toward
        // (x2, y2). The other end is replaced by the start point, so the first segment starts at
        // the clicked point.
        if ((dx * velocity[elementId][0] + dy * velocity[elementId][1]) * trackDirection >= 0) {
            flowPathPoints.addElement (new ssPoint (streamContourLine.x2, streamContourLine.y2));
            streamContourLine.x1 = startX;
            streamContourLine.y1 = startY;
            boundaryNodeId.addId (startWallId[2]); boundaryNodeId.addId (startWallId[3]);
        }
        else {
            flowPathPoints.addElement (new ssPoint (streamContourLine.x1, streamContourLine.y1));
            streamContourLine.x2 = startX;
            streamContourLine.y2 = startY;
            boundaryNodeId.addId (startWallId[0]); boundaryNodeId.addId (startWallId[1]);
        }

        // Save the total travel time of this flow path up till now, 
        // then find the travel time of the current element
        startTravelTime += streamContourLine.length() / velocityMagnitude[elementId];
        travelTimes.addElement(new Double(startTravelTime));

        // Find the neighboring elements sharing the exit wall.
        ssIdList neighborId = mesh.getNeighborsUsingNodes(elementId, boundaryNodeId);

        int j;
        // Tracking is capped at 1000 elements; reaching the cap discards the whole path.
        for (j = 0; j < 1000; j++) {
            // The first sibling is upstream of the node that has just been
            // put in the flow path.  Approximate cross-element flow with the 
            // current element's velocity.
            // If there is no sibling upstream, then the end of the flow path 
            // has been reached; the tracking is finished.
            if (neighborId.getNumberOfIds() <= 0) break;
            // If there is a sibling upstream,
            // compare the next contour line value to that at the end 
            // of the current path.  
            int id = neighborId.getId(0);
            // Retrieve stream function contour
            streamContourLine = new ssLine();
            (mesh.getElement(id)).makeContourPrimitive (streamContourValue, streamFunction, streamContourLine, startWallId);
            dx = streamContourLine.x2 - streamContourLine.x1;
            dy = streamContourLine.y2 - streamContourLine.y1;
            double angleCurrentStreamContourLineWithVelocity = (dx * velocity[id][0] + dy * velocity[id][1]) * trackDirection;
            boundaryNodeId.deleteAllIds();
            // Find out what other mesh element has the same stream function 
            // part of its element boundary.
            if (angleCurrentStreamContourLineWithVelocity >= 0) {
                flowPathPoints.addElement (new ssPoint (streamContourLine.x2, streamContourLine.y2));
                boundaryNodeId.addId (startWallId[2]); boundaryNodeId.addId (startWallId[3]);
            }
            else {
                flowPathPoints.addElement (new ssPoint (streamContourLine.x1, streamContourLine.y1));
                boundaryNodeId.addId (startWallId[0]); boundaryNodeId.addId (startWallId[1]);
            }
            // Save the total travel time of this flow path up till now, 
            // then find the travel time of the current element
            startTravelTime += streamContourLine.length() / velocityMagnitude[id];
            travelTimes.addElement(new Double(startTravelTime));
            // Get ready for the next step
            neighborId = mesh.getNeighborsUsingNodes(id, boundaryNodeId);
        }

        // If the flow path tracking failed,
        // abort and ignore the flow path.
        if (j == 1000) return false;
        // If the tracking went against the flow direction,
        // then reverse the lists.
        else if (trackDirection == -1) {
            Vector flowPathPointsTemp = new Vector();
            int nP = flowPathPoints.size();
            // Reverse the order of the points and times.
            for (int i = 0; i < nP / 2; i++) {
                ssPoint pTemp = (ssPoint) flowPathPoints.elementAt(i);
                flowPathPoints.setElementAt(flowPathPoints.elementAt(nP - i - 1), i);
                flowPathPoints.setElementAt(pTemp, nP - i - 1);
                Double dTemp = (Double) travelTimes.elementAt(i);
                travelTimes.setElementAt(travelTimes.elementAt(nP - i - 1), i);
                travelTimes.setElementAt(dTemp, nP - i - 1);
            }
            // If the flow path was traced backwards,
            // then the flow times for each of its points
            // will be greater than the time the tracking started.
            // It is convenient to keep the times in ascending order.
            double t0 = ((Double) travelTimes.firstElement()).doubleValue();
            // After the reversal the first time is the largest, so t0 - t rebases the times to
            // ascend from 0. Example: 0, 3, 7 reversed to 7, 3, 0 become 0, 4, 7.
            for (int i = 0; i < nP; i++) {
                double t = ((Double) travelTimes.elementAt(i)).doubleValue();
                travelTimes.setElementAt(new Double(t0 - t), i);
            }
        }

        return true;

    }

    // Draw the current set of flow paths.
    //
    public void draw (Graphics g, ssView view, Color color){
        g.setColor(color);

        for (int i = 0; i < flowPaths.size(); i++) {
            Vector v = (Vector) flowPaths.elementAt(i);
            // Draw the part of the flow path that has already been generated.
            for (int j = 0; j < v.size() - 1; j++) {
                ssPoint p0 = (ssPoint) v.elementAt(j);
                ssPoint p1 = (ssPoint) v.elementAt(j + 1);
                ssLine line = new ssLine(p0.x, p0.y, p1.x, p1.y);
                line.draw(g, view);
            }
        }
    }

    public void drawAnimatedFlowPaths (Graphics g, ssView view, Color color) {

        // Draw lines for the path of each particle.
        // One piece of the transparent path will be drawn up to and 
        // including the point for the current time.
        // The following piece of the transparent path starts at that point and 
        // goes to the current particle location, which is calculated
        // based on the current point in the data set, the next point 
        // in each particle path and the current time step computed
        // as a fraction of the time to travel between the two points.

        g.setColor(color);

        // iPath tracks the ordinal position of the flow path being drawn.
        for (int iPath = 0; iPath < flowPaths.size(); iPath++) {
            // kComplete tracks the number of destination waypoints this particle 
            // has completely passed.
            int kComplete = ((Integer) approachingFlowPathPointIndex.elementAt(iPath)).intValue() - 1;
            // (kComplete+1) will be the flow path point being approached.
            // Draw segments of the flow path from the beginning up to this point.
            Vector flowPath = (Vector) flowPaths.elementAt(iPath);
            for (int k = 0; k < kComplete; k++) {
                ssPoint p0 = (ssPoint) flowPath.elementAt(k);
                ssPoint p1 = (ssPoint) flowPath.elementAt(k + 1);
                ssLine line = new ssLine(p0.x, p0.y, p1.x, p1.y);
                line.draw(g, view);
            }
            // Draw segments from the interpolated particle location back to the 
            // most recent flow path point.
            ssPoint p0 = (ssPoint) flowPath.elementAt(kComplete);
            ssPoint p1 = (ssPoint) particleLocation.elementAt(iPath);
            ssLine line = new ssLine(p0.x, p0.y, p1.x, p1.y);
            line.draw(g, view);
        }

    }

    public void drawLast (Graphics g, ssView view, Color color){
        g.setColor(color);
        // Throws NoSuchElementException if there are no paths, so callers use it only right after
        // a path has been added.
        Vector v = (Vector) flowPaths.lastElement();
        // Draw the part of the flow path that has already been generated.
        for (int j = 0; j < v.size() - 1; j++) {
            ssPoint p0 = (ssPoint) v.elementAt(j);
            ssPoint p1 = (ssPoint) v.elementAt(j + 1);
            ssLine line = new ssLine(p0.x, p0.y, p1.x, p1.y);
            line.draw(g, view);
        }
    }

    // Getter.
    // 
    public int getCount () { return flowPaths.size(); }

    // Set all flow paths to start new animation
    // 
    public void resetAnimation () {
        for (int i = 0; i < flowPaths.size(); i++) {
            Vector p = (Vector) flowPaths.elementAt(i);
            // Every stored path has the start point and at least one more, so the particle can
            // restart at point 0 heading for point 1.
            particleLocation.setElementAt(p.firstElement(), i);
            approachingFlowPathPointIndex.setElementAt(new Integer(1), i);
        }
        activeCount = flowPaths.size();
    }

    // Track the contour path tangent to a flow path.
    // A return value of true means a line was generated;
    // a return value of false means that no line was generated.
    // 
    public boolean track (double startX, double startY, int trackDirection) {

        if ((mesh == null) || (streamFunction == null) || (velocity == null))
            return false;

        // Find the id number of the element that contains the start point.
        double[] pLocal = new double[2];
        pLocal[0] = startX;
        pLocal[1] = startY;
        int id = mesh.getIdOfElementContainingPoint(pLocal);
        // -1 means the point is outside the mesh, and no path is added.
        if (id == -1) return false;

        // If the start point is one of the corner nodes of the element,
        // then something is done to change the start point.
        ssNodes nodes = (mesh.getElement(id)).getNodes();
        int nNode = nodes.getNumberOfNodes();
        for (int j = 0; j < nNode; j++) {
            double[] corner = nodes.getNode(j);
            // A start point that lies exactly on a corner node is moved 0.1% toward the two
            // neighboring corners, so it lies inside the element. Example: corner (0,0) with
            // neighbors (10,0) and (0,10) moves to (0.01, 0.01).
            if ((corner[0] == startX) && (corner[1] == startY)) {
                double[] cornerPre = nodes.getNode((j - 1 + nNode) % nNode);
                double[] cornerPost = nodes.getNode((j + 1) % nNode);
                startX += 0.001 * (cornerPre[0] - startX + cornerPost[0] - startX);
                startY += 0.001 * (cornerPre[1] - startY + cornerPost[1] - startY);
                pLocal[0] = startX;
                pLocal[1] = startY;
                break;
            }
        }

        // Initialize a vector of points to describe the flow path.
        // Store the starting point in it.
        // Establish a vector for containing the time of travel upto each node on the path.
        Vector flowPathPoints = new Vector();
        Vector travelTimes = new Vector();
        flowPathPoints.addElement(new ssPoint(startX, startY));
        travelTimes.addElement(new Double(0));

        int[] nodeIds = mesh.getNodeIdsOfElement(id);
        double[] shapeFunction = new double[nodeIds.length];
        (mesh.getElement(id)).evaluatePosition(pLocal, shapeFunction);
        // shapeFunction receives the element's interpolation weights at the start point. The
        // weighted sum of the node stream values gives the contour that passes through that point.
        double streamContourValue = 0;
        for (int i = 0; i < nodeIds.length; i++)
            streamContourValue += streamFunction[nodeIds[i]] * shapeFunction[i];

        boolean isLineGenerated;

        // 1 means forward only, -1 backward only and 0 both directions.
        if (trackDirection != 0) {
            // Track until the particle leaves the mesh.
            isLineGenerated = computeFlowPath(startX, startY, 0, streamContourValue, id, trackDirection, flowPathPoints, travelTimes);
        }
        else {
            // Track backward.
            isLineGenerated = computeFlowPath(startX, startY, 0, streamContourValue, id, -1, flowPathPoints, travelTimes);
            // Track forward.
            if (isLineGenerated)
                isLineGenerated = computeFlowPath(startX, startY, ((Double) travelTimes.lastElement()).doubleValue(), streamContourValue, id, 1, flowPathPoints, travelTimes);
        }

        // If this track succeeded,
        // add it to the vector of flow tracks.
        if (isLineGenerated) {
            flowPaths.addElement(flowPathPoints);
            this.travelTimes.addElement(travelTimes);
            particleLocation.addElement(flowPathPoints.firstElement());
            // The particle starts at point 0, heading for point 1.
            approachingFlowPathPointIndex.addElement(new Integer(1));
        }
        return isLineGenerated;
    }

}
