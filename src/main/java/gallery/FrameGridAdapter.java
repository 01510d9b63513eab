package gallery;

import java.util.ArrayList;

/**
 * The background list of the border editor: preview URLs and, at the same index, the URLs of the
 * full backgrounds.
 */
public class FrameGridAdapter {
    public static ArrayList<String> previews = new ArrayList<>();
    public static ArrayList<String> backgrounds = new ArrayList<>();
}
