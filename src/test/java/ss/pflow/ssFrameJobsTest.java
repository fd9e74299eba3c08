/*
 * Exercises Print, Version, the status line and window closing end to end, starting the program
 * through ssGui and pressing its buttons from the test thread. Print results are checked on disk.
 * pdfs snapshots the output folder's PDFs with their times of change, so a new or rewritten file
 * stands out. written waits for the end-of-file marker, and drawn inflates the page's content
 * stream to measure the drawn paths against the page box. Each test starts its own frame, and
 * tearDown disposes every window after it.
 */
package ss.pflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

import ss.basic.ssView;

/** Print, Version, the cursor coordinates and closing the window, through the running frame. */
public class ssFrameJobsTest {

    /** Where the PDF printer that stands in for a real one writes (see README). */
    static final File OUT = new File(System.getProperty("user.home"), "PDF");

    /**
     * Runs after each test, even a failing one, so windows left open by one test are not found by
     * the lookups of the next.
     */
    @After
    public void tearDown() throws Exception { ssGui.closeAll(); }

    /** The PDFs in the output folder, each with its time of change. */
    static Map<File, Long> pdfs() {
        Map<File, Long> m = new HashMap<File, Long>();
        // listFiles returns null when the folder does not exist or cannot be read; that case gives
        // an empty map instead of an exception.
        File[] files = OUT.listFiles();
        if (files != null)
            for (File f : files) if (f.getName().endsWith(".pdf")) m.put(f, f.lastModified());
        return m;
    }

    /** Presses a button of the JDK's print dialog (Swing buttons) and waits until it closes. */
    static void answerPrintDialog(String label) throws Exception {
        // Waits, within ssGui.waitFor's limit, for a showing dialog titled Print. doClick is
        // queued on the event thread instead of being called here, and every button whose text
        // matches is clicked.
        Dialog d = ssGui.dialog("Print");
        for (AbstractButton b : ssGui.find(d, AbstractButton.class))
            if (label.equals(b.getText())) EventQueue.invokeLater(b::doClick);
        // Returns only once the dialog has gone, so the caller's later snapshot or sync sees the
        // outcome of the answer.
        ssGui.waitFor(() -> !d.isShowing());
    }

    /** True once the PDF is complete. */
    static boolean written(File pdf) throws Exception {
        // ISO-8859-1 maps each byte to one char, so binary stream data cannot break the decode. A
        // file still being written lacks the final marker and reads as false.
        return new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").trim().endsWith("%%EOF");
    }

    /**
     * Reads the view's private field by reflection, so a test can tell by identity whether the
     * view replaced that object.
     */
    static Object memoryImage(ssView view) throws Exception {
        Field f = ssView.class.getDeclaredField("memoryImage");
        f.setAccessible(true);
        return f.get(view);
    }

    /**
     * The status line is taken to be the first Label found under the frame, in component order.
     */
    static String status(Frame frame) { return ssGui.find(frame, Label.class).get(0).getText(); }

    /** {page width, height, x min, x max, y min, y max, points} of the paths on the PDF's page. */
    static double[] drawn(File pdf) throws Exception {
        String s = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        // Only a media box starting at 0 0 and written with digits and dots matches; its two
        // groups are the page width and height.
        Matcher box = Pattern.compile("/MediaBox \\[0 0 ([\\d.]+) ([\\d.]+)\\]").matcher(s);
        // Only the first stream in the file is read. Its data starts right after the line end of
        // the stream keyword, which may be CRLF or LF.
        Matcher stream = Pattern.compile("stream\r?\n").matcher(s);
        assertTrue(box.find() && stream.find());
        // The stream is inflated into a growing buffer until inflate returns 0, that is, no more
        // output for the given input.
        Inflater inflater = new Inflater();
        inflater.setInput(s.substring(stream.end(), s.indexOf("endstream")).getBytes("ISO-8859-1"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        for (int n; (n = inflater.inflate(buffer)) > 0; ) out.write(buffer, 0, n);
        String page = out.toString("ISO-8859-1");
        // The page content must open with q and a cm whose first operand k is then used to scale
        // both coordinates of each point; for example, k 0.5 turns 200 into 100.
        Matcher cm = Pattern.compile("^q ([\\d.]+) 0 0 [\\d.]+ 0 0 cm").matcher(page);
        assertTrue(cm.find());
        double k = Double.parseDouble(cm.group(1));
        // Minimums start at 1e9 and maximums at -1e9, so the first point sets both. With no points
        // they stay there and the count e[6] stays 0.
        double[] e = {Double.parseDouble(box.group(1)), Double.parseDouble(box.group(2)),
            1e9, -1e9, 1e9, -1e9, 0};
        // Each moveto (m) or lineto (l) ending a line adds one point; other operators are not
        // counted.
        Matcher p = Pattern.compile("(-?[\\d.]+) (-?[\\d.]+) [ml]\n").matcher(page);
        // e[6] counts the matched points. For i 0 the x value updates e[2] and e[3]; for i 1 the y
        // value updates e[4] and e[5].
        for (; p.find(); e[6]++)
            for (int i = 0; i < 2; i++) {
                double v = k * Double.parseDouble(p.group(i + 1));
                e[2 + 2 * i] = Math.min(e[2 + 2 * i], v);
                e[3 + 2 * i] = Math.max(e[3 + 2 * i], v);
            }
        return e;
    }

    @Test
    public void printPrintsTheViewScaledToThePage() throws Exception {
        ssParticleFlowFrame frame = ssGui.start();
        // 20 rows make the drawing taller than the page.
        ssGui.press(frame, "Start");
        // Element size 10, 10 columns, 20 rows and gradient 0.01, which is startGrid except for
        // the row count.
        ssGui.ok("Start", "10", "10", "20", "0.01");
        ssView view = ssGui.view(frame);
        // The view's size and origin are recorded before printing, so the final check shows that
        // printing leaves the on-screen view as it was.
        String shape = shape(view);
        // Snapshot taken before pressing Print. A file whose time differs, or that is new
        // (before.get gives null), counts as the printed one.
        Map<File, Long> before = pdfs();
        ssGui.press(frame, "Print");
        answerPrintDialog("Print");
        File pdf = null;
        // Polls every 200 ms for up to 60 seconds. A file counts only once written finds its end
        // marker, so a half-written PDF is never parsed.
        for (long end = System.currentTimeMillis() + 60000; pdf == null; Thread.sleep(200)) {
            for (Map.Entry<File, Long> f : pdfs().entrySet())
                if (!f.getValue().equals(before.get(f.getKey())) && written(f.getKey()))
                    pdf = f.getKey();
            assertTrue("no PDF printed", System.currentTimeMillis() < end);
        }
        double[] e = drawn(pdf);
        // More than 100 path points shows that the mesh was drawn, and not just an empty page.
        assertTrue("the mesh is drawn", e[6] > 100);
        // Each page edge allows one point of slack for rounding.
        assertTrue("inside the page", e[2] > -1 && e[3] < e[0] + 1 && e[4] > -1 && e[5] < e[1] + 1);
        // At least one extent must come within 2 points of the page's, so the drawing was scaled
        // to fill its limiting direction; on a 612-wide page, an x extent above 610 passes.
        assertTrue("as large as fits", e[3] - e[2] > e[0] - 2 || e[5] - e[4] > e[1] - 2);
        // Handles any repaint posted by printing before the view's shape is compared.
        ssGui.sync();
        assertEquals("the view as it was", shape, shape(view));
    }

    /** The drawing's size and where the model origin is on it. */
    static String shape(ssView v) {
        return v.getDrawingWidthInPixels() + "x" + v.getDrawingHeightInPixels() + " "
            + v.modelToView(0, 0);
    }

    @Test
    public void cancelInThePrintDialogPrintsNothing() throws Exception {
        ssParticleFlowFrame frame = ssGui.start();
        ssGui.startGrid(frame);
        ssView view = ssGui.view(frame);
        String shape = shape(view);
        // The view's current image object is kept, so assertSame can show that Cancel did not
        // replace it.
        Object image = memoryImage(view);
        Map<File, Long> before = pdfs();
        ssGui.press(frame, "Print");
        answerPrintDialog("Cancel");
        ssGui.sync();
        assertEquals(shape, shape(view));
        assertSame(image, memoryImage(view));
        // A print takes under a second to land here.
        Thread.sleep(3000);
        // Map equality compares both the set of files and each time of change, so a rewritten file
        // fails as well as a new one.
        assertTrue("no new PDF", before.equals(pdfs()));
    }

    @Test
    public void versionShowsItsMessageUntilOk() throws Exception {
        ssParticleFlowFrame frame = ssGui.start();
        ssGui.press(frame, "Version");
        // The text is read from the dialog's first label before OK closes it.
        assertEquals("Version 1.0 -- 24 August 2001", ssGui.answer("Version Information", "OK"));
    }

    @Test
    public void theStatusLineShowsTheCursorCoordinatesOverTheView() throws Exception {
        ssParticleFlowFrame frame = ssGui.start();
        ssGui.startGrid(frame);
        ssView view = ssGui.view(frame);
        // Before the mouse enters the view, the status line reads Ready.
        assertEquals("Ready", status(frame));
        // ssGui.mouse takes model coordinates and converts them to pixels with modelToView, so the
        // status should read them back unchanged.
        ssGui.mouse(view, MouseEvent.MOUSE_MOVED, 0, 0, 0, 0);
        ssGui.sync();
        assertEquals("x = 0.0,  y = 0.0", status(frame));
        ssGui.mouse(view, MouseEvent.MOUSE_MOVED, 20, 10, 0, 0);
        ssGui.sync();
        assertEquals("x = 20.0,  y = 10.0", status(frame));
        // Leaving the view restores Ready.
        ssGui.mouse(view, MouseEvent.MOUSE_EXITED, 20, 10, 0, 0);
        ssGui.sync();
        assertEquals("Ready", status(frame));
    }

    @Test
    public void closingDisposesThePlotsAndTheFrame() throws Exception {
        ssParticleFlowFrame frame = ssGui.start();
        // A head solution, a particle polygon and an animation with variance plotting are set up,
        // so that two plot windows open.
        ssGui.computeHead(frame);
        ssGui.particles(frame, "2", false);
        ssGui.polygon(ssGui.view(frame), 20, 10, 40, 10, 40, 30, 20, 30);
        ssGui.animation(frame, new String[0], "Plot spatial variance versus time");
        Vector<Frame> plots = new Vector<Frame>();
        // Only showing ssPlot frames count, since Frame.getFrames can also return frames from
        // earlier tests that are no longer showing.
        for (Frame f : Frame.getFrames()) if (f instanceof ssPlot && f.isShowing()) plots.add(f);
        assertEquals(2, plots.size());
        // invokeAndWait returns only after the frame's handlers have run on the event thread, so
        // the displayable checks see their result.
        EventQueue.invokeAndWait(() ->
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertFalse(frame.isDisplayable());
        // Each plot's title is the failure message, naming the window that stayed.
        for (Frame plot : plots) assertFalse(plot.getTitle(), plot.isDisplayable());
    }
}
