package ss.pflow;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import ss.basic.ssView;

/**
 * Drives the running program as a user would: presses buttons, answers modal dialogs from the
 * test thread, and uses the mouse on the view.
 */
public class ssGui {

    public static final String TITLE = "Particle Transport in Steady-State Flow Field";

    /** Starts the program as main() does and returns its window. */
    public static ssParticleFlowFrame start() throws Exception {
        ssParticleFlowFrame.main(new String[0]);
        ssParticleFlowFrame frame = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof ssParticleFlowFrame && f.isDisplayable()) frame = (ssParticleFlowFrame) f;
        final ssParticleFlowFrame found = frame;
        waitFor(() -> found.isShowing());
        // Closing the window must not end the test run.
        frame.inAnApplet = true;
        return frame;
    }

    /** Closes every window. */
    public static void closeAll() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    public interface Condition { boolean holds() throws Exception; }

    public static void waitFor(Condition c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Waits until the events posted so far have been handled. */
    public static void sync() throws Exception {
        EventQueue.invokeAndWait(() -> { });
    }

    /** All components of a kind under a container, in order. */
    public static <T> Vector<T> find(Container root, Class<T> kind) {
        Vector<T> found = new Vector<T>();
        for (Component c : root.getComponents()) {
            if (kind.isInstance(c)) found.add(kind.cast(c));
            if (c instanceof Container) found.addAll(find((Container) c, kind));
        }
        return found;
    }

    public static Button button(Container root, String label) {
        for (Button b : find(root, Button.class))
            if (b.getLabel().equals(label)) return b;
        return null;
    }

    /** Presses a button; a dialog it opens is answered from the test thread. */
    public static void press(Container root, String label) throws Exception {
        final Button b = button(root, label);
        EventQueue.invokeLater(() -> b.dispatchEvent(
            new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    /** Waits for the showing dialog with this title. */
    public static Dialog dialog(final String title) throws Exception {
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().equals(title))
                    found[0] = (Dialog) w;
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of the message box with this title, which is then closed with its button. */
    public static String answer(String title, String button) throws Exception {
        Dialog d = dialog(title);
        String text = find(d, Label.class).get(0).getText();
        press(d, button);
        waitFor(() -> !d.isShowing());
        return text;
    }

    /** Fills the dialog's text fields in order; null leaves a field as it is. */
    public static void fill(Dialog d, String... texts) throws Exception {
        Vector<TextField> fields = find(d, TextField.class);
        EventQueue.invokeAndWait(() -> {
            for (int i = 0; i < texts.length; i++)
                if (texts[i] != null) fields.get(i).setText(texts[i]);
        });
    }

    /** Fills the dialog and presses OK, and waits until it has gone. */
    public static void ok(String title, String... texts) throws Exception {
        Dialog d = dialog(title);
        fill(d, texts);
        press(d, d.getTitle().equals("Head") ? "Compute" : "OK");
        waitFor(() -> !d.isShowing());
        sync();
    }

    /** Clicks a checkbox, as the user does, so that its listeners hear it. */
    public static void check(Dialog d, String label, boolean state) throws Exception {
        for (Checkbox c : find(d, Checkbox.class))
            if (c.getLabel().equals(label)) EventQueue.invokeAndWait(() -> {
                c.setState(state);
                c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c,
                    state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
            });
    }

    public static void choose(Dialog d, int index, String item) throws Exception {
        Choice c = find(d, Choice.class).get(index);
        EventQueue.invokeAndWait(() -> c.select(item));
    }

    public static ssView view(Frame frame) {
        return find(frame, ssView.class).get(0);
    }

    /** Sends a mouse event at model coordinates (x, y) to the view. */
    public static void mouse(ssView view, int id, double x, double y, int clicks, int modifiers)
            throws Exception {
        java.awt.Point p = view.modelToView(x, y);
        EventQueue.invokeLater(() -> view.dispatchEvent(new MouseEvent(view, id,
            System.currentTimeMillis(), modifiers, p.x, p.y, clicks, false)));
    }

    public static void click(ssView view, double x, double y) throws Exception {
        mouse(view, MouseEvent.MOUSE_PRESSED, x, y, 1, 0);
        mouse(view, MouseEvent.MOUSE_RELEASED, x, y, 1, 0);
        sync();
    }

    /** Draws a polygon through the points {x0, y0, x1, y1, ...}, ending with a double-click. */
    public static void polygon(ssView view, double... xy) throws Exception {
        for (int i = 0; i < xy.length; i += 2) {
            mouse(view, MouseEvent.MOUSE_MOVED, xy[i], xy[i + 1], 0, 0);
            click(view, xy[i], xy[i + 1]);
        }
        int n = xy.length;
        mouse(view, MouseEvent.MOUSE_PRESSED, xy[n - 2], xy[n - 1], 2, 0);
    }

    /** Start with element size 10, 10 columns, 5 rows and gradient 0.01. */
    public static void startGrid(Frame frame) throws Exception {
        press(frame, "Start");
        ok("Start", "10", "10", "5", "0.01");
    }

    /** Flow with particle movement at this spacing. */
    public static void particles(Frame frame, String spacing, boolean keep) throws Exception {
        press(frame, "Flow");
        Dialog d = dialog("Flow");
        check(d, "Particle movement", true);
        check(d, "Keep previous particles", keep);
        ok("Flow", spacing);
    }

    /** Animation in days at 10 frames a second, with the given fields and checkboxes. */
    public static void animation(Frame frame, String[] fields, String... checks) throws Exception {
        press(frame, "Animation");
        Dialog d = dialog("Animation");
        choose(d, 0, "days");
        choose(d, 1, "10");
        for (String c : checks) check(d, c, true);
        ok("Animation", fields);
    }

    /** The newest plot window with this title. */
    public static ssPlot plot(String title) {
        ssPlot plot = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof ssPlot && f.getTitle().equals(title)) plot = (ssPlot) f;
        return plot;
    }

    /** Start, then Properties as they are, then Head. */
    public static void computeHead(Frame frame) throws Exception {
        startGrid(frame);
        press(frame, "Properties");
        ok("Properties");
        press(frame, "Head");
        ok("Head");
    }
}
