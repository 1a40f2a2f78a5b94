// Stand-in for the Basic4Android runtime (served by no registry): checks and requests runtime permissions.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = android.Manifest.permission.ACCESS_COARSE_LOCATION;

    public boolean Check(String permission) {
        return BA.applicationContext.checkPermission(permission, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the user of the activity for the permission when it is not granted. */
    public void CheckAndRequest(BA ba, String permission) {
        // This never raises a PermissionResult event, unlike B4A, whose CheckAndRequest always
        // raises Activity_PermissionResult, even when the permission is already granted.
        if (!Check(permission))
            ba.activity.requestPermissions(new String[] {permission}, 1);
    }
}
