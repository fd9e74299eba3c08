package ss.topodrive;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssStreamFunction
// Purpose: The stream function of the flow, solved by finite elements, and
//          the velocity of each element taken from it.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssStreamFunction extends ssFlowModel {

    // The stream function solves div((1/Ky, 1/Kx) grad psi) = 0.
    //
    protected double[] getCoefficients (int zone) {
        return new double[] {1. / conductivity[zone][1], 1. / conductivity[zone][0]};
    }

    // Velocity (dpsi/dy, -dpsi/dx) / porosity of each element.
    //
    public void computeVelocity () {
        int numElement = mesh.getNumberOfElements();
        velocity = new double[numElement][2];
        double[] gradient = new double[2];
        for (int i = 0; i < numElement; i++) {
            mesh.getElement(i).computeDerivatives(b, gradient);
            velocity[i][0] = gradient[1] / porosity[propertyIndex[i]];
            velocity[i][1] = -gradient[0] / porosity[propertyIndex[i]];
        }
    }

}
