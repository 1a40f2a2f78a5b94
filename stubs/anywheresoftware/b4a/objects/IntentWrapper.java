// Stand-in for the Basic4Android runtime (served by no registry): wraps an Intent.
package anywheresoftware.b4a.objects;

public class IntentWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.content.Intent> {
}
