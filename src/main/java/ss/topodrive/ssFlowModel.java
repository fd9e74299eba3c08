package ss.topodrive;

import ss.basic.ssContour;
import ss.basic.ssElement;
import ss.basic.ssMath;
import ss.basic.ssModel;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssFlowModel
// Purpose: Steady hydraulic head in the section, solved by finite elements,
//          with the flux and velocity of each element.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssFlowModel extends ssModel {

    // Conductivity {Kx, Ky} and porosity of each zone; the doc's arrays, kept as given.
    protected double[][] conductivity;
    protected double[] porosity;
    // Flux and velocity of each element.
    protected double[][] flux;
    protected double[][] velocity;

    // Constructor.
    //
    public ssFlowModel () { contour = new ssContour(); }

    // Coefficients {cx, cy} of div(c grad u) in a zone.
    //
    protected double[] getCoefficients (int zone) {
        return new double[] {conductivity[zone][0], conductivity[zone][1]};
    }

    // Solve for one value a node; b holds the result.
    //
    public void solve () {
        int numNode = mesh.getNumberOfNodes();
        int halfBandWidth = mesh.getHalfBandWidth();
        A = new double[numNode * halfBandWidth];
        b = new double[numNode];

        for (int i = 0; i < mesh.getNumberOfElements(); i++) {
            ssElement element = mesh.getElement(i);
            element.assembleGlobal(getCoefficients(propertyIndex[i]), halfBandWidth, A);
        }

        // Boundary fluxes: half of value times edge length to each node of the edge.
        for (int i = 0; i < numBoundaryFlux; i++) {
            double q = boundaryFlux[i].value * ssMath.distanceBetweenTwoPoints(
                mesh.getNode(boundaryFlux[i].nodeId1), mesh.getNode(boundaryFlux[i].nodeId2)) / 2.;
            b[boundaryFlux[i].nodeId1] += q;
            b[boundaryFlux[i].nodeId2] += q;
        }

        // Boundary values: move the node's row and column into b, and fix it.
        for (int i = 0; i < numBoundaryValue; i++) {
            int p = boundaryValue[i].nodeId;
            double value = boundaryValue[i].value;
            for (int q = 1; q < halfBandWidth; q++) {
                if (p + q < numNode) {
                    b[p + q] -= A[p * halfBandWidth + q] * value;
                    A[p * halfBandWidth + q] = 0.;
                }
                if (p - q >= 0) {
                    b[p - q] -= A[(p - q) * halfBandWidth + q] * value;
                    A[(p - q) * halfBandWidth + q] = 0.;
                }
            }
            A[p * halfBandWidth] = 1.;
            b[p] = value;
        }

        ssMath.symBandSolver(A, b, numNode, halfBandWidth);

        contour.clear();
        contour.setMesh(mesh);
        contour.setNodalValues(b);
    }

    // Flux -K grad h and velocity flux / porosity of each element.
    //
    public void computeFluxAndVelocity () {
        int numElement = mesh.getNumberOfElements();
        flux = new double[numElement][2];
        velocity = new double[numElement][2];
        double[] gradient = new double[2];
        for (int i = 0; i < numElement; i++) {
            mesh.getElement(i).computeDerivatives(b, gradient);
            int zone = propertyIndex[i];
            flux[i][0] = -conductivity[zone][0] * gradient[0];
            flux[i][1] = -conductivity[zone][1] * gradient[1];
            velocity[i][0] = flux[i][0] / porosity[zone];
            velocity[i][1] = flux[i][1] / porosity[zone];
        }
    }

    // Getters.
    //
    public double[][] getFlux () { return flux; }
    public double[] getValues () { return b; }
    public double[][] getVelocity () { return velocity; }

    // Setters.
    //
    public void setConductivity (double[][] conductivity_) { conductivity = conductivity_; }
    public void setPorosity (double[] porosity_) { porosity = porosity_; }

}
