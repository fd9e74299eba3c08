/*
 * Builds and draws contour segments for nodal values on a mesh. The caller sets the mesh and nodal
 * values, then makeContours sorts a copy of the requested levels and has every element append
 * ssLine segments to one shared vector, which draw paints in a single color. makeContours never
 * empties the vector, so call clear before rebuilding.
 */
package ss.basic;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public class ssContour
{
	protected ssMesh mesh;
	protected double [] nodalValue;
	protected Vector contourPrimitives;

	public ssContour()
	{
		contourPrimitives = new Vector();
	}

	public void clear()
	{
		if (contourPrimitives != null)
			contourPrimitives.removeAllElements();
	}

	public void draw (Graphics g, ssView v, Color color)
	{
		if (contourPrimitives == null)
			return;
		g.setColor (color);
		for (int i = 0; i < contourPrimitives.size(); i++)
		{
			ssLine l = (ssLine)contourPrimitives.elementAt(i);
			l.draw (g, v);
		}
	}

	public void makeContours(double [] contourValue)
	{
		// Incoming arguments are contour values
		if (mesh == null || nodalValue == null)
			return;
		// Copy the levels so that sorting does not reorder the caller's array.
		double [] val = new double [contourValue.length];
		for (int i = 0; i < contourValue.length; i++)
			val[i] = contourValue[i];
		// sort the contour values
		ssMath.sort(val);
		for (int i = 0; i < mesh.getNumberOfElements(); i++)
		{
			ssElement e = mesh.getElement (i);
			e.makeContourPrimitives(val, nodalValue, contourPrimitives);
		}
		return;
	}

	public void setMesh(ssMesh m)
	{
		mesh = m;
	}

	public void setNodalValues (double [] values)
	{
		nodalValue = values;
	}
}
