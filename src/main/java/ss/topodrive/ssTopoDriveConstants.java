package ss.topodrive;

import java.awt.Color;

///////////////////////////////////////////////////////////////////////////////////////
//
// Interface: ssTopoDriveConstants
// Purpose: Lists and colors shared by the frame, its dialogs and its views.
//
///////////////////////////////////////////////////////////////////////////////////////

public interface ssTopoDriveConstants {

    // Units of travel time; the frame takes "days" as 86400 s and anything else as years.
    public static final String[] TIME_UNIT_LIST = {"days", "years"};

    // Choices of animation smoothness.
    public static final int[] FRAMES_PER_SEC_LIST = {5, 10, 15, 20};

    // Choices of the number of head contour intervals.
    public static final int[] NUM_CONTOUR_INTERVAL_LIST = {5, 10, 15, 20, 25};

    // One color a property zone.
    public static final Color[] PROPERTY_COLOR = {
        Color.cyan, Color.green, Color.white, Color.yellow, Color.pink
    };

}
