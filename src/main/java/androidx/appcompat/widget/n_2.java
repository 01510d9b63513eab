package androidx.appcompat.widget;

import java.util.ArrayList;

/**
 * The more-apps list at matching indexes: a holds the icon URLs, b the package names.
 */
public class n_2 {
    public static ArrayList<String> a = new ArrayList<>();
    public static ArrayList<String> b = new ArrayList<>();
}
