package ss.basic;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Point;

// An abstract class for drawing figures on the screen.  The coordinate convention is
// that the positive y direction is UP, and the positive x direction is to the RIGHT.
//	y^
//	 |
//	 ------>x
// While this is consistent with conventional 2d drawing elsewhere, it is inconsistent with
// the Java graphics coordinates in AWT.

public abstract class ssDrawing extends Canvas
{
	protected int drawingWidthInPixels	= 600;
	protected int drawingHeightInPixels	= 300;
	protected double modelDistancePerPixelX, modelDistancePerPixelY;

	// (xOriginInPixels, yOriginInPixels) is in pixel coordinates
	// xo, yo, are model coordinates to be drawn at xOriginInPixels, yOriginInPixels
	protected int xOriginInPixels = 50;
	/**
	 * Gives the same 50-pixel margin at the bottom as at the left: 300 - 50 = 250.
	 */
	protected int yOriginInPixels = drawingHeightInPixels - xOriginInPixels;

	public ssDrawing()
	{
		// by default one pixel is one unit of distance
		modelDistancePerPixelX = 1.0;
		modelDistancePerPixelY = 1.0;
	}

	public int getDrawingWidthInPixels()
	{
		return drawingWidthInPixels;
	}

	public int getDrawingHeightInPixels()
	{
		return drawingHeightInPixels;
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(drawingWidthInPixels,drawingHeightInPixels);
	}

	public double getModelDistancePerPixelX()
	{
		return modelDistancePerPixelX;
	}

	public double getModelDistancePerPixelY()
	{
		return modelDistancePerPixelY;
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(drawingWidthInPixels,drawingHeightInPixels);
	}

	/**
	 * @return the xOriginInPixels
	 */
	public int getXOriginInPixels()
	{
		return xOriginInPixels;
	}

	/**
	 * @return the yOriginInPixels
	 */
	public int getYOriginInPixels()
	{
		return yOriginInPixels;
	}

	/**
	 * Origins are not moved here, so yOriginInPixels keeps its old value.
	 */
	public void setDrawingSizeInPixels(int widthInPixels,int heightInPixels)
	{
		drawingWidthInPixels = widthInPixels;
		drawingHeightInPixels = heightInPixels;
	}

	public void setOriginInPixels(int xOriginInPixelsIn,int yOriginInPixelsIn)
	{
		xOriginInPixels = xOriginInPixelsIn;
		yOriginInPixels = yOriginInPixelsIn;
	}

	/**
	 * Both values must be non-zero, since modelToView divides by them.
	 */
	public void setModelDistancePerPixel(double modelDistancePerPixelXIn,double modelDistancePerPixelYIn)
	{
		modelDistancePerPixelX = modelDistancePerPixelXIn;
		modelDistancePerPixelY = modelDistancePerPixelYIn;
	}

	public Point modelToView(double xo, double yo)
	{
		int xw = (int)Math.round (xo/modelDistancePerPixelX) + xOriginInPixels;
		// Subtracted because AWT y grows downward; at scale 1.0, yo = 10 lands at pixel row 250 -
		// 10 = 240.
		int yw = yOriginInPixels - (int)Math.round (yo/modelDistancePerPixelY);
		return new Point(xw,yw);
	}

	public Point modelToView(double[] po)
	{
		return modelToView (po[0], po[1]);
	}

	public double[] viewToModel(int xw, int yw)
	{
		return viewToModel(new Point(xw, yw));
	}

	public double[] viewToModel(Point pw)
	{
		double[] po = new double[2];
		// Inverse of modelToView without rounding; a round trip may be off by half a pixel.
		po[0] = (pw.x - xOriginInPixels)  * modelDistancePerPixelX;
		po[1] = (yOriginInPixels - pw.y)  * modelDistancePerPixelY;
		return po;
	}

	public void zoom(double factor)
	{
		// Factor 2 turns 600x300 into 1200x600, moves the x origin to 100 and halves the model
		// distance per pixel.
		drawingWidthInPixels = (int)Math.round(drawingWidthInPixels*factor);
		drawingHeightInPixels = (int)Math.round(drawingHeightInPixels*factor);
		xOriginInPixels = (int)Math.round(xOriginInPixels*factor);
		// Recomputed from the x origin, so a y origin set by setOriginInPixels is discarded.
		yOriginInPixels = drawingHeightInPixels - xOriginInPixels;
		modelDistancePerPixelX = modelDistancePerPixelX/factor;
		modelDistancePerPixelY = modelDistancePerPixelY/factor;
	}

}
