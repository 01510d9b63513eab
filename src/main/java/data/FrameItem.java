package data;

/**
 * One frame of the catalogue: its category and the server URLs of its preview, top, bottom and
 * background images.
 */
public class FrameItem {
    public String categoryName;
    public boolean isPro;
    public String previewUrl;
    public String topUrl;
    public String bottomUrl;
    public String backgroundUrl;
}
