/*
 * Accumulates running sums of x, y, x² and y² over the points it is given, then turns them into a
 * mean and a population standard deviation for each axis and draws both as markers on a view. Call
 * clear, then addPoint for each point, then compute. Until compute runs after a clear, mean and
 * standardDeviation are null, so the getters return null and draw paints nothing. The x marker is
 * a triangle under the mean's position on the x axis, with a bar spanning plus or minus N standard
 * deviations. The y marker is the same shape turned to sit left of the y axis.
 */
package ss.pflow;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import ss.basic.ssDrawing;
import ss.basic.ssPoint;

public class ssMoment12
{
    protected double[] mean; // length == 2: xMean, yMean
    protected double[] standardDeviation; // length == 2 xStdD, yStdD
    /**
     * The multiplier N for the spread bars; a value of 0 or less suppresses both bars.
     */
    protected int numberOfStandardDeviations;

    protected double numberOfPoints;
    protected double xSum;
    protected double ySum;
    protected double xxSum;
    protected double yySum;

    /**
     * Scratch vertex arrays that draw reuses for both triangles.
     */
    protected int[] xTriangle = new int[3];
    protected int[] yTriangle = new int[3];

    /**
     * While null, draw paints in whatever color the Graphics already holds.
     */
    protected Color[] color; // length == 2: x, y

    public ssMoment12()   
    {
        numberOfStandardDeviations = 2;
        color = null;
        clear();
    }

    public void addPoint(double x, double y)
    {
        xSum += x;
        ySum += y;
        xxSum += x * x;
        yySum += y * y;
        numberOfPoints++;
    }

    public void addPoint(ssPoint point)
    {
        addPoint(point.x, point.y);
    }

    public void clear()
    {
        xSum = 0.;
        ySum = 0.;
        xxSum = 0.;
        yySum = 0.;
        numberOfPoints = 0;
        mean = null;
        standardDeviation = null;
    }

    public void compute()
    {
        // With no points the arrays stay null as clear left them, so draw still returns early.
        if (numberOfPoints > 0.) {
            mean = new double[2];
            standardDeviation = new double[2];
            mean[0] = xSum / numberOfPoints;
            mean[1] = ySum / numberOfPoints;
            // Population variance as E[x²] minus mean²; for x values 1 and 3 this gives 10/2 − 4 =
            // 1, so the standard deviation is 1.
            standardDeviation[0] = Math.sqrt(xxSum / numberOfPoints - 
                    mean[0] * mean[0]);
            standardDeviation[1] = Math.sqrt(yySum / numberOfPoints - 
                    mean[1] * mean[1]);
        }
    }

    public void draw(Graphics g, ssDrawing drawing)
    {
        if (mean == null || standardDeviation == null) return;

        if (color != null) g.setColor(color[0]);

        // The tip sits 1 pixel below the mapped mean, and the 8-pixel-wide base sits 10 pixels
        // below it.
        Point center = drawing.modelToView(mean[0], 0.);

        xTriangle[0] = center.x;
        xTriangle[1] = center.x - 4;
        xTriangle[2] = center.x + 4;
        yTriangle[0] = center.y + 1;
        yTriangle[1] = center.y + 10;
        yTriangle[2] = center.y + 10;
        g.fillPolygon(xTriangle, yTriangle, 3);

        if (numberOfStandardDeviations > 0) {
            double offset = numberOfStandardDeviations * standardDeviation[0];
            Point left = drawing.modelToView(mean[0] - offset, 0.);
            Point right = drawing.modelToView(mean[0] + offset, 0.);
            // The bar runs along the triangle's base; with N = 2, sd = 1 and mean = 5 it spans
            // model x from 3 to 7.
            g.drawLine(left.x, left.y + 10, right.x, right.y + 10);
        }

        if (color != null) g.setColor(color[1]);

        Point top = drawing.modelToView(0., mean[1]);

        // The same triangle turned sideways, with its tip 1 pixel left of the mapped mean and its
        // base 10 pixels left.
        xTriangle[0] = top.x - 1;
        xTriangle[1] = top.x - 10;
        xTriangle[2] = top.x - 10;
        yTriangle[0] = top.y;
        yTriangle[1] = top.y - 4;
        yTriangle[2] = top.y + 4;
        g.fillPolygon(xTriangle, yTriangle, 3);

        if (numberOfStandardDeviations > 0) {
            double offset = numberOfStandardDeviations * standardDeviation[1];
            Point bottom = drawing.modelToView(0., mean[1] - offset);
            top = drawing.modelToView(0., mean[1] + offset);
            g.drawLine(bottom.x - 10, bottom.y, top.x - 10, top.y);
        }
    }

    public double[] getMean()
    {
        return mean;
    }

    public double[] getStandardDeviation()
    {
        return standardDeviation;
    }

    public void setNumberOfStandardDeviations(int newNumberOfStandardDeviations)
    {
        numberOfStandardDeviations = newNumberOfStandardDeviations;
    }

    public void setColor(Color[] newColor)
    {
        // An array shorter than 2 is ignored, and the previous colors stay in use.
        if (newColor.length >= 2) {
            color = newColor;
        }
    }
}
