package data;

import java.util.List;

/**
 * A category of the catalogue and its frames.
 */
public class CategoryItem {
    public String name;
    public List<FrameItem> frames;

    public CategoryItem(String name, List<FrameItem> frames) {
        this.name = name;
        this.frames = frames;
    }
}
