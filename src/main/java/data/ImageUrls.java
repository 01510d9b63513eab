package data;

import java.util.ArrayList;

/**
 * The background list of ProfileEditors: preview and full-size URLs of the open category, index
 * for index. LoadConfigTask replaces both lists on each load.
 */
public class ImageUrls {
    public static ArrayList<String> previewUrls = new ArrayList<String>();
    public static ArrayList<String> backgroundUrls = new ArrayList<String>();
}
