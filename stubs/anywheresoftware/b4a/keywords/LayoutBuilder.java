// Stand-in for the Basic4Android runtime (served by no registry): loads a designer layout and runs its script.
package anywheresoftware.b4a.keywords;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;

import java.util.LinkedHashMap;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
    private static double scaleRate;
    private static int width, height;
    private static float scale;

    /**
     * Inflates the layout resource ls_name into the activity, runs the LS_name script (general, then the
     * 480x320 variant), binds each tagged view to the activity's field _tag and its click to sub tag_click.
     */
    public static void loadLayout(String name, final BA ba) throws Exception {
        android.app.Activity activity = ba.activity;
        // This inflates an Android layout resource, unlike B4A, which reads the layout's .bal file
        // from the assets.
        int id = activity.getResources().getIdentifier("ls_" + name.toLowerCase(), "layout", ba.packageName);
        View root = activity.getLayoutInflater().inflate(id, null);
        activity.setContentView(root);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        collect(root, views);
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        scale = metrics.density;
        Class<?> script = Class.forName(ba.packageName + ".designerscripts.LS_" + name);
        for (String variant : new String[] {"LS_general", "LS_480x320_1"})
            script.getMethod(variant, LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, width, height, scale);
        for (final String tag : views.keySet()) {
            View view = views.get(tag).vw.view;
            try {
                activity.getClass().getField("_" + tag).set(activity, view);
            } catch (NoSuchFieldException e) {
                // The module does not use this view by name.
            }
            if (ba.htSubs.containsKey(tag + "_click"))
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ba.raiseEvent(v, tag + "_click");
                    }
                });
        }
    }

    private static void collect(View view, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        if (view.getTag() != null)
            views.put(view.getTag().toString().toLowerCase(), new ViewWrapperAndAnchor(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), views);
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales every view from the designer's 480x320 variant to this screen. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        // This changes only position and size, unlike B4A's AutoScale, which also scales the text
        // size of views that have one.
        double factor = 1 + scaleRate * ((width + height) / ((480 + 320) * scale) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.setLeft((int) (v.vw.getLeft() * factor));
            v.vw.setTop((int) (v.vw.getTop() * factor));
            v.vw.setWidth((int) (v.vw.getWidth() * factor));
            v.vw.setHeight((int) (v.vw.getHeight() * factor));
        }
    }

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper vw;

        ViewWrapperAndAnchor(View view) {
            vw = new ViewWrapper(view);
        }
    }

    /** Position and size in pixels of an absolutely placed view. */
    public static class ViewWrapper {
        final View view;

        ViewWrapper(View view) {
            this.view = view;
        }

        private AbsoluteLayout.LayoutParams params() {
            return (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        }

        public int getLeft() {
            return params().x;
        }

        public int getTop() {
            return params().y;
        }

        public int getWidth() {
            return params().width;
        }

        public int getHeight() {
            return params().height;
        }

        public void setLeft(int value) {
            params().x = value;
            view.requestLayout();
        }

        public void setTop(int value) {
            params().y = value;
            view.requestLayout();
        }

        public void setWidth(int value) {
            params().width = value;
            view.requestLayout();
        }

        public void setHeight(int value) {
            params().height = value;
            view.requestLayout();
        }
    }
}
