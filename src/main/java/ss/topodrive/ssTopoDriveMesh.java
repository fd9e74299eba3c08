package ss.topodrive;

import java.util.Vector;

import ss.basic.ssNodes;
import ss.basic.ssStructLinearTriMesh;
import ss.basic.ssView;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssTopoDriveMesh
// Purpose: A mesh of linear triangles under the top of a vertical section,
//          built column by column.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssTopoDriveMesh extends ssStructLinearTriMesh {

    protected double domainLength;
    protected double verticalScale;
    // The top of the section: double[2] points (x, y), in order of x.
    protected Vector domainTop;

    // Constructor.
    //
    public ssTopoDriveMesh (ssView view) { super(view); }

    // The shared element is a flow element.
    //
    protected void defineElement () { element = new ssTopoDriveElement(); }

    // Create the nodes, numRow + 1 a column from the bottom up, and the elements.
    //
    public void create (int numColumn, int numRow) {
        ssNodes newNodes = new ssNodes();
        for (int i = 0; i <= numColumn; i++) {
            double x = i * domainLength / numColumn;
            double top = getDomainTop(x);
            for (int j = 0; j <= numRow; j++)
                newNodes.addNode(x, (double) j / numRow * top * verticalScale);
        }
        setNodes(newNodes);
        setDimensions(numColumn, numRow);
    }

    // Height of the domain top at x, interpolated between its points.
    //
    protected double getDomainTop (double x) {
        double[] p0 = (double[]) domainTop.firstElement();
        for (int k = 1; k < domainTop.size(); k++) {
            double[] p1 = (double[]) domainTop.elementAt(k);
            if (x <= p1[0]) {
                if (p1[0] == p0[0]) return p1[1];
                return p0[1] + (x - p0[0]) / (p1[0] - p0[0]) * (p1[1] - p0[1]);
            }
            p0 = p1;
        }
        return p0[1];
    }

    // Setters.
    //
    public void setDomain (double length, double verticalScale_) {
        domainLength = length;
        verticalScale = verticalScale_;
    }

    public void setDomainTop (Vector domainTop_) { domainTop = domainTop_; }

}
