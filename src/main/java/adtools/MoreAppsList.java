package adtools;

import java.util.ArrayList;

/**
 * The more-apps list at matching indexes: icons holds the icon URLs, packages the package names.
 */
public class MoreAppsList {
    public static ArrayList<String> icons = new ArrayList<>();
    public static ArrayList<String> packages = new ArrayList<>();
}
