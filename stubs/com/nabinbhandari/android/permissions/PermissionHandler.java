/* Stand-in for the permissions helper library's handler (not served by any registry here): what
 * runs once every permission asked for is granted. */
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();
}
