/*
 * Starts the program through ssGui and checks the window's title, and that Start is the only one
 * of the five buttons enabled before any grid exists. tearDown disposes every window afterwards.
 */
package ss.pflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The program starts as main() starts it. */
public class ssLaunchTest {

    @After
    public void tearDown() throws Exception { ssGui.closeAll(); }

    @Test
    public void mainOpensTheWindowWithOnlyStartEnabled() throws Exception {
        ssParticleFlowFrame frame = ssGui.start();
        assertEquals(ssGui.TITLE, frame.getTitle());
        assertTrue(ssGui.button(frame, "Start").isEnabled());
        // Each label is the failure message, naming any wrongly enabled button.
        for (String label : new String[] {"Properties", "Head", "Flow", "Animation"})
            assertFalse(label, ssGui.button(frame, label).isEnabled());
    }
}
