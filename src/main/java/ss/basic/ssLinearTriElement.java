package ss.basic;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

// A class for linear triangular elements
public abstract class ssLinearTriElement extends ssElement
{
	public ssLinearTriElement()
	{
	}

	// The derivatives are the same at all points with this element type
	public void computeDerivatives(double [] u, double [] v)
	{
		// Row 0 holds the x-derivative coefficients of the three shape functions, row 1 the y
		// ones.
		double [][] ab = new double [2][3];	// for making derivatives
		makeAB (ab);

		// The derivative of a feature is given by the actual value multiplied
		// by the appropriate coefficient.
		int n1 = nodeId[0];
		int n2 = nodeId[1];
		int n3 = nodeId[2];
		// Nodes (0,0), (1,0), (0,1) with u = 0, 1, 0 give v = (1, 0).
		v[0] = ab[0][0] * u[n1] + ab[0][1] * u[n2] + ab[0][2] * u[n3];
		v[1] = ab[1][0] * u[n1] + ab[1][1] * u[n2] + ab[1][2] * u[n3];
	}

	public void draw(Graphics g, ssView v)
	{
		for (int i = 0; i < 3; i++)
		{
			int i1 = i+1;
			if (i1 == 3)
				i1 = 0;
			Point p1 = v.modelToView(nodes.getNode(i));
			Point p2 = v.modelToView(nodes.getNode(i1));
			g.drawLine(p1.x, p1.y, p2.x, p2.y);
		}
	}

	// The xy point is tested for "inside the element"
	public boolean evaluatePosition(double [] xy, double [] loc)
	{
		// in the form ax + by = f
		double [] p1 = nodes.getNode(0);
		// loc gets barycentric weights of vertices 0, 1, 2; xy = (0.25, 0.25) in triangle (0,0),
		// (1,0), (0,1) gives 0.5, 0.25, 0.25.
		double [] p2 = nodes.getNode(1);
		double [] p3 = nodes.getNode(2);

		// Solve for vertex 3 in term of vertexes 1 and 2
		// In the form f = l1*a1 + l2*a2
		double a1 = p1[0] - p3[0];
		double a2 = p2[0] - p3[0];
		double f  = xy[0] - p3[0];
		double b1 = p1[1] - p3[1];
		double b2 = p2[1] - p3[1];
		double g  = xy[1] - p3[1];

		// Use Cramer's rule to get the coefficients
		double d = a1*b2 - a2*b1;		// the base determinant
		double d1 = f*b2 - a2*g;
		double d2 = a1*g - f*b1;
		if (d == 0.)
			return false;	// we can't find a solution

		loc[0] = d1/d;
		loc[1] = d2/d;
		loc[2] = 1. - loc[0] - loc[1];

		// test if these local coordinates qualify as being inside the element
		if (!(loc[0] >= 0. && loc[0] <= 1.))
			return false;
		// Bounds are inclusive, so a point on a shared edge counts as inside both neighbours.
		if (!(loc[1] >= 0. && loc[1] <= 1.))
			return false;
		if (!(loc[2] >= 0. && loc[2] <= 1.))
			return false;
		return true;
	}

	public int getElementType()
	{
		return ssElement.LINEAR_TRIANGULAR_ELEMENT;
	}

	public int getNumberOfEdges()
	{
		return 3;	// yes, linear triangles have 3 edges
	}

	// Make the AB matrix and use it for getting the area
	// Return the (positive) area.
	protected double makeAB(double [][] ab)
	{
		double [] p1 = nodes.getNode(0);	// 0 -> 1
		double [] p2 = nodes.getNode(1);	// 1 -> 2
		double [] p3 = nodes.getNode(2);	// 2 -> 3

		double a1 = p3[0] - p2[0];
		double a2 = p1[0] - p3[0];
		double a3 = p2[0] - p1[0];
		double b1 = p2[1] - p3[1];
		double b2 = p3[1] - p1[1];
		double b3 = p1[1] - p2[1];

		// the "d" factor is twice the area
		// The determinant of the matrix is
		// | 1  x1  y1 |
		// | 1  x2  y2 |
		// | 1  x3  y3 |
		double d = a2*b1 - a1*b2;
		// The area uses |d| but ab keeps the signed d, so the gradients come out the same for
		// either vertex order.
		double ar = 0.5*Math.abs(d);

		// the a-values
		ab[0][0] = b1/d;
		ab[0][1] = b2/d;
		ab[0][2] = b3/d;

		// the b-values
		ab[1][0] = a1/d;
		ab[1][1] = a2/d;
		ab[1][2] = a3/d;
		return ar;
	}

	public void makeContourPrimitive (double contourValue,
			double [] u, Object contourPrimitive, int [] incidence)
	{
		// Fills one ssLine for one contour value; incidence needs four slots for the end nodes of
		// both cut edges.
		ssLine line = (ssLine)contourPrimitive;
		int[] nid = new int[3];   // the triangle's nodes, sorted by u
		double[] uval = new double[3]; // sorted values of u
		double[] px = new double[3];	// the x-coordinates of nodes
		double[] py = new double[3];  // the y-coordinates
		int i;

		// Find the z-values for each node
		for (i = 0; i < 3; i++)
		{
			nid[i] = nodeId[i];
			uval[i] = u[nodeId[i]];
			double [] pn = nodes.getNode(i);
			px[i] = pn[0];
			py[i] = pn[1];
		}

		// Simple (and slow!) sort by u
		for (i = 0; i < 2; i++)
		{
			double v = uval[i];
			int k = i;
			for (int j = i + 1; j < 3; j++)
			{
				if (v > uval[j])
				{
					v = uval[j];
					k = j;
				}
			}
			uval[k] = uval[i];
			uval[i] = v;

			// we should do this with a single "Macro" call!
			double d = px[k];
			px[k] = px[i];
			px[i] = d;

			d = py[k];
			py[k] = py[i];
			py[i] = d;

			int n = nid[k];
			nid[k] = nid[i];
			nid[i] = n;
		}

		// If the contour value is outside the range, skip this triangle
		if (contourValue < uval[0] || contourValue > uval[2])
			return;

		// Always create the line from point 0 to point 2
		line.x1 = ((uval[2] - contourValue) * px[0] +
				(contourValue - uval[0]) * px[2]) / (uval[2] - uval[0]);
		// Edge 0-2 spans the full range, so it always holds an end point; values 0, 2, 4 and
		// contour 1 put it a quarter of the way from node 0.
		line.y1 = ((uval[2] - contourValue) * py[0] +
				(contourValue - uval[0]) * py[2]) / (uval[2] - uval[0]);
		incidence[0] = nid[0];
		incidence[1] = nid[2];

		i = 0;	// choose different end point for second edge of element included in contour
		// Second point is on edge 1-0 up to uval[1], else on edge 1-2; for the same values it is
		// the midpoint of edge 0-1. Where nodes 0 and 1 hold the same value, edge 1-0 has no slope,
		// so edge 1-2 gives node 1.
		if (contourValue > uval[1] || uval[0] == uval[1])
			i = 2;
		line.x2 = ((uval[i] - contourValue) * px[1] +
				(contourValue - uval[1]) * px[i]) / (uval[i] - uval[1]);
		line.y2 = ((uval[i] - contourValue) * py[1] +
				(contourValue - uval[1]) * py[i]) / (uval[i] - uval[1]);
		incidence[2] = nid[1];
		incidence[3] = nid[i];
	}

	public void makeContourPrimitives(double [] contour, double [] u, Vector vct)
	{
		// Find the z-values for each node
		double[] uval = new double[3]; // sorted values of u
		double[] px = new double[3];	// the x-coordinates of nodes
		double[] py = new double[3];  // the y-coordinates
		for (int i = 0; i < 3; i++)
		{
			uval[i] = u[nodeId[i]];
			double [] pn = nodes.getNode(i);
			px[i] = pn[0];
			py[i] = pn[1];
		}

		// Simple (and slow!) sort by u
		for (int i = 0; i < 2; i++)
		{
			double v = uval[i];
			int k = i;
			for (int j = i + 1; j < 3; j++)
			{
				if (v > uval[j])
				{
					v = uval[j];
					k = j;
				}
			}
			uval[k] = uval[i];
			uval[i] = v;

			// we should do this with a single "Macro" call!
			double d = px[k];
			px[k] = px[i];
			px[i] = d;

			d = py[k];
			py[k] = py[i];
			py[i] = d;
		}

		// Find the first contour within range
		int i = 0;
		// contour must be ascending; values at or below the smallest node value are skipped.
		for (; i < contour.length; i ++)
		{
			if (contour[i] > uval[0])
				break;
		}

		// For each contour value strictly within range
		for (; i < contour.length; i ++)
		{
			// Stop once the contour value reaches the top of the range
			if (contour[i] >= uval[2])
				break;
			// Only values strictly between uval[0] and uval[2] get a line, so no denominator below
			// can be zero and a flat triangle yields none.
			ssLine line = new ssLine();
			vct.addElement(line);
			line.x1 = ((uval[2] - contour[i]) * px[0] +
					(contour[i] - uval[0]) * px[2]) / (uval[2] - uval[0]);
			line.y1 = ((uval[2] - contour[i]) * py[0] +
					(contour[i] - uval[0]) * py[2]) / (uval[2] - uval[0]);

			int j = 0;	// choose different end point for second edge of element included in contour
			if (contour[i] > uval[1])
				j = 2;
			line.x2 = ((uval[j] - contour[i]) * px[1] +
					(contour[i] - uval[1]) * px[j]) / (uval[j] - uval[1]);
			line.y2 = ((uval[j] - contour[i]) * py[1] +
					(contour[i] - uval[1]) * py[j]) / (uval[j] - uval[1]);
		}
	}
}
