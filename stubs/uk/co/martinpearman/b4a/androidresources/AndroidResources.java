// Stand-in for the AndroidResources library of Basic4Android (served by no registry): the app's string resources.
package uk.co.martinpearman.b4a.androidresources;

import android.content.Context;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class AndroidResources {
    /** A new Map with the same keys; a string resource of the app named as a key replaces its default. */
    public Map GetApplicationStrings(Map defaults) {
        Context context = BA.applicationContext;
        Map strings = new Map();
        strings.Initialize();
        for (Object key : defaults.getObject().keySet()) {
            int id = context.getResources().getIdentifier(String.valueOf(key), "string", context.getPackageName());
            strings.Put(key, id == 0 ? defaults.Get(key) : context.getString(id));
        }
        return strings;
    }
}
