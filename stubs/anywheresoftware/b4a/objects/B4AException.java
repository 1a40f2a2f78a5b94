// Stand-in for the Basic4Android runtime (served by no registry): wraps a Throwable.
package anywheresoftware.b4a.objects;

public class B4AException extends anywheresoftware.b4a.AbsObjectWrapper<Throwable> {
    public B4AException(Throwable e) {
        setObject(e);
    }

    public String getMessage() {
        return getObject() == null ? "" : getObject().getMessage();
    }
}
