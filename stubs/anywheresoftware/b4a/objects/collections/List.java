// Stand-in for the Basic4Android runtime (served by no registry): a list wrapper.
package anywheresoftware.b4a.objects.collections;

@SuppressWarnings({"unchecked", "rawtypes"})
public class List extends anywheresoftware.b4a.AbsObjectWrapper<java.util.List> {
    public void Initialize() {
        setObject(new java.util.ArrayList());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }
}
