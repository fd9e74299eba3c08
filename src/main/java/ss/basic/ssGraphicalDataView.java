/*
 * Base for views that paint data on an ssView; subclasses must implement draw, while the overlay
 * and mouse hooks do nothing and isBusy reports false unless overridden.
 */
package ss.basic;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

// A graphical rendition of data on some ssView.
public abstract class ssGraphicalDataView
{
	protected ssView view;

	public ssGraphicalDataView(ssView v)
	{
		view = v;
	}

	public abstract void draw (Graphics g);

	public void drawOnTopOfCurrentDisplay(Graphics g)
	{
	}

	public boolean isBusy()
	{
		return false;
	}

	public void onMouseClicked(MouseEvent evt)
    {
    }

	public void onMouseDragged(MouseEvent evt)
    {
    }

    public void onMouseEntered(MouseEvent evt)
    {
    }

    public void onMouseExited(MouseEvent evt)
    {
    }

    public void onMouseMoved(MouseEvent evt)
    {
    }

    public void onMousePressed(MouseEvent evt)
    {
    }
    public void onMouseReleased(MouseEvent evt)
    {
    }
}
