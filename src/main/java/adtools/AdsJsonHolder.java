package adtools;

import org.json.JSONObject;

/**
 * The last more-apps JSON read from the server, as text and parsed.
 */
public class AdsJsonHolder {
    public static String jsonText;
    public static JSONObject jsonObject;
}
