package ss.topodrive;

import ss.basic.ssLinearTriElement;

///////////////////////////////////////////////////////////////////////////////////////
//
// Class: ssTopoDriveElement
// Purpose: A linear triangle that adds its part of div(c grad u) to a global
//          symmetric band matrix.
//
///////////////////////////////////////////////////////////////////////////////////////

public class ssTopoDriveElement extends ssLinearTriElement {

    // f holds the coefficients {cx, cy}; halfBandWidth is the number of entries
    // stored a row; globalObject is the double[] band matrix, upper half only,
    // as ssMath.symBandSolver reads it.
    //
    public void assembleGlobal (double[] f, int halfBandWidth, Object globalObject) {
        double[] a = (double[]) globalObject;
        double[][] ab = new double[2][3];
        double area = makeAB(ab);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Entry (row, col) with col >= row is stored at row * halfBandWidth + col - row.
                if (nodeId[j] < nodeId[i]) continue;
                a[nodeId[i] * halfBandWidth + nodeId[j] - nodeId[i]] +=
                    area * (f[0] * ab[0][i] * ab[0][j] + f[1] * ab[1][i] * ab[1][j]);
            }
        }
    }

}
