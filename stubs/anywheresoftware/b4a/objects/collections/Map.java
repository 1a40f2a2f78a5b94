// Stand-in for the Basic4Android runtime (served by no registry): an ordered map wrapper.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

/**
 * This stub lacks Remove, ContainsKey, Keys and Values, which the Basic4Android Map offers.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Map extends anywheresoftware.b4a.AbsObjectWrapper<java.util.Map> {
    public void Initialize() {
        setObject(new java.util.LinkedHashMap());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public int getSize() {
        return getObject().size();
    }

    public Object GetKeyAt(int index) {
        return new ArrayList(getObject().keySet()).get(index);
    }

    public Object GetValueAt(int index) {
        return new ArrayList(getObject().values()).get(index);
    }
}
