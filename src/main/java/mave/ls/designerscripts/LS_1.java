/*
 * Positions a screen's named views, given a map keyed by lowercase name, the screen width and
 * height in pixels and a scale factor. LS_general sets the scale rate to 0.3 and scales every view
 * in the map. LS_480x320_1 stacks three labels down the left, three buttons down the right edge,
 * and status labels stretched between them. Many statements read geometry written earlier, so
 * reordering them changes the result, and a name absent from the map makes views.get return null
 * and throws a NullPointerException.
 */
package mave.ls.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_1 {

public static void LS_480x320_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("label1").vw.setTop((int)((0.05 * height)));
views.get("label1").vw.setLeft((int)((0.02 * width)));
// Each row sits 5% of the height below the one above: at height 320, label1's top is 16, so
// label2's top is 16 + label1's height + 16.
views.get("label2").vw.setTop((int)((views.get("label1").vw.getTop()) + (views.get("label1").vw.getHeight()) + (0.05 * height)));
views.get("label2").vw.setLeft((int)((0.02 * width)));
views.get("label3").vw.setTop((int)((views.get("label2").vw.getTop()) + (views.get("label2").vw.getHeight()) + (0.05 * height)));
views.get("label3").vw.setLeft((int)((0.5 * width - (views.get("label3").vw.getWidth()) / 2)));
views.get("label3").vw.setHeight((int)((30.0 * scale)));
views.get("btnassoc").vw.setTop((int)((0.05 * height)));
// Right-aligned with a 2% margin: at width 480, a 60-pixel-wide button gets left 470.4 - 60 =
// 410.4, truncated to 410.
views.get("btnassoc").vw.setLeft((int)((0.98 * width - (views.get("btnassoc").vw.getWidth()))));
views.get("btnscanconn").vw.setTop((int)((views.get("btnassoc").vw.getTop()) + (views.get("btnassoc").vw.getHeight()) + (0.05 * height)));
views.get("btnscanconn").vw.setLeft((int)((0.98 * width - (views.get("btnscanconn").vw.getWidth()))));
views.get("btndisconnect").vw.setTop((int)((views.get("btnscanconn").vw.getTop()) + (views.get("btnscanconn").vw.getHeight()) + (0.05 * height)));
views.get("btndisconnect").vw.setLeft((int)((0.98 * width - (views.get("btndisconnect").vw.getWidth()))));
views.get("pbscan").vw.setLeft((int)((0.33 * width - (views.get("pbscan").vw.getWidth()) / 2)));
views.get("pbscan").vw.setTop((views.get("btndisconnect").vw.getTop()));
views.get("lblstate").vw.setTop((int)((0.05 * height)));
views.get("lblstate").vw.setLeft((int)((views.get("label1").vw.getLeft()) + (views.get("label1").vw.getWidth()) + (0.03 * width)));
// Fills the gap between label1's right edge and btnassoc's left edge, leaving 3% of the width on
// each side, so btnassoc must already be placed.
views.get("lblstate").vw.setWidth((int)((views.get("btnassoc").vw.getLeft() - (0.03 * width) - ((views.get("label1").vw.getLeft()) + (views.get("label1").vw.getWidth()) + (0.03 * width)))));
views.get("lbldevicestatus").vw.setTop((int)((views.get("label1").vw.getTop()) + (views.get("label1").vw.getHeight()) + (0.05 * height)));
views.get("lbldevicestatus").vw.setLeft((int)((views.get("label2").vw.getLeft()) + (views.get("label2").vw.getWidth()) + (0.03 * width)));
views.get("lbldevicestatus").vw.setWidth((int)((views.get("btnscanconn").vw.getLeft() - (0.03 * width) - ((views.get("label2").vw.getLeft()) + (views.get("label2").vw.getWidth()) + (0.03 * width)))));
views.get("label3").vw.setLeft((int)((0.02 * width)));
views.get("label3").vw.setWidth((int)((views.get("btnscanconn").vw.getLeft() - (0.03 * width) - (0.02 * width))));
views.get("label3").vw.setHeight((views.get("btndisconnect").vw.getHeight()));
}
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}
