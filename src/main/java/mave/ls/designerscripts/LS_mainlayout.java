/*
 * Lays out a control screen from a map of named views, the screen size in pixels and a scale
 * factor. LS_general scales all views, then centres ivcamper and ledcross on the screen.
 * LS_480x320_1 puts buttons at the side edges with an image between them, indicator views beside
 * buttons and around ledcross, panels at fixed fractions of the screen, and a column of images and
 * labels at the left. Later statements read geometry written by earlier ones, so their order
 * matters.
 */
package mave.ls.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_mainlayout {

public static void LS_480x320_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("btnman").vw.setLeft((int)((0 * width)));
views.get("btnman").vw.setTop((int)((0.5 * height - (views.get("btnman").vw.getHeight()) / 2)));
views.get("btnbrake").vw.setLeft((int)((1 * width - (views.get("btnbrake").vw.getWidth()))));
views.get("btnbrake").vw.setTop((int)((0.5 * height - (views.get("btnbrake").vw.getHeight()) / 2)));
// The image spans from 40*scale past btnman's right edge to 40*scale before btnbrake's left edge:
// at width 480 and scale 1, with both buttons 80 wide, left is 120 and width is 400 - 40 - 120 =
// 240.
views.get("ivcamper").vw.setLeft((int)(((views.get("btnman").vw.getLeft()) + (views.get("btnman").vw.getWidth()) + (40.0 * scale))));
views.get("ivcamper").vw.setWidth((int)((views.get("btnbrake").vw.getLeft() - (40.0 * scale) - ((views.get("btnman").vw.getLeft()) + (views.get("btnman").vw.getWidth()) + (40.0 * scale)))));
// btnpow and btndown are read but never positioned in this method, so their current geometry is
// used as it stands; the image runs from half btnpow's height down to btndown's vertical centre.
views.get("ivcamper").vw.setTop((int)((views.get("btnpow").vw.getHeight() / 2.0)));
views.get("ivcamper").vw.setHeight((int)((views.get("btndown").vw.getTop()) + ((views.get("btndown").vw.getHeight()) / 2.0) - (views.get("btnpow").vw.getHeight() / 2.0)));
// Each LED is centred on a point 20*scale right of its button's right edge and vertically centred
// on the button: btnup at left 0, width 80, scale 1 and a 16-wide LED give left 80 + 20 - 8 = 92.
views.get("ledup").vw.setLeft((int)(((views.get("btnup").vw.getLeft()) + (views.get("btnup").vw.getWidth()) + (20.0 * scale) - (views.get("ledup").vw.getWidth()) / 2)));
// All operands are int here, so no cast is needed, and each half is truncated by integer division
// before subtracting.
views.get("ledup").vw.setTop((views.get("btnup").vw.getTop()) + ((views.get("btnup").vw.getHeight()) / 2) - ((views.get("ledup").vw.getHeight()) / 2));
views.get("ledman").vw.setLeft((int)(((views.get("btnman").vw.getLeft()) + (views.get("btnman").vw.getWidth()) + (20.0 * scale) - (views.get("ledman").vw.getWidth()) / 2)));
views.get("ledman").vw.setTop((views.get("btnman").vw.getTop()) + ((views.get("btnman").vw.getHeight()) / 2) - ((views.get("ledman").vw.getHeight()) / 2));
views.get("leddown").vw.setLeft((int)(((views.get("btndown").vw.getLeft()) + (views.get("btndown").vw.getWidth()) + (20.0 * scale) - (views.get("leddown").vw.getWidth()) / 2)));
views.get("leddown").vw.setTop((views.get("btndown").vw.getTop()) + ((views.get("btndown").vw.getHeight()) / 2) - ((views.get("leddown").vw.getHeight()) / 2));
// For these buttons the LED's centre sits 20*scale left of the button's left edge instead.
views.get("ledpow").vw.setLeft((int)(((views.get("btnpow").vw.getLeft()) - (20.0 * scale) - (views.get("ledpow").vw.getWidth()) / 2)));
views.get("ledpow").vw.setTop((views.get("btnpow").vw.getTop()) + ((views.get("btnpow").vw.getHeight()) / 2) - ((views.get("ledpow").vw.getHeight()) / 2));
views.get("ledbrake").vw.setLeft((int)(((views.get("btnbrake").vw.getLeft()) - (20.0 * scale) - (views.get("ledbrake").vw.getWidth()) / 2)));
views.get("ledbrake").vw.setTop((views.get("btnbrake").vw.getTop()) + ((views.get("btnbrake").vw.getHeight()) / 2) - ((views.get("ledbrake").vw.getHeight()) / 2));
views.get("leds").vw.setLeft((int)(((views.get("btns").vw.getLeft()) - (20.0 * scale) - (views.get("leds").vw.getWidth()) / 2)));
views.get("leds").vw.setTop((views.get("btns").vw.getTop()) + ((views.get("btns").vw.getHeight()) / 2) - ((views.get("leds").vw.getHeight()) / 2));
// Panels are centred on fractions of the screen: panr at half the width and 20% of the height,
// panl at 80% of the height.
views.get("panr").vw.setLeft((int)((0.5 * width - (views.get("panr").vw.getWidth()) / 2)));
views.get("panr").vw.setTop((int)((0.2 * height - (views.get("panr").vw.getHeight()) / 2)));
// panb and panf sit at 70% and 30% of the width, vertically centred on btnbrake, so btnbrake must
// be placed first.
views.get("panb").vw.setLeft((int)((0.7 * width - (views.get("panb").vw.getWidth()) / 2)));
views.get("panb").vw.setTop((views.get("btnbrake").vw.getTop()) + ((views.get("btnbrake").vw.getHeight()) / 2) - ((views.get("panb").vw.getHeight()) / 2));
views.get("panl").vw.setLeft((int)((0.5 * width - (views.get("panl").vw.getWidth()) / 2)));
views.get("panl").vw.setTop((int)((0.8 * height - (views.get("panl").vw.getHeight()) / 2)));
views.get("panf").vw.setLeft((int)((0.3 * width - (views.get("panf").vw.getWidth()) / 2)));
views.get("panf").vw.setTop((views.get("btnbrake").vw.getTop()) + ((views.get("btnbrake").vw.getHeight()) / 2) - ((views.get("panf").vw.getHeight()) / 2));
// The four LEDs surround ledcross with a 20*scale gap, each centred on its axis; ledcross is read
// but not moved here.
views.get("ledr").vw.setLeft((views.get("ledcross").vw.getLeft()) + ((views.get("ledcross").vw.getWidth()) / 2) - (views.get("ledr").vw.getWidth()) / 2);
views.get("ledr").vw.setTop((int)((views.get("ledcross").vw.getTop()) - (20.0 * scale) - (views.get("ledr").vw.getHeight())));
views.get("ledl").vw.setLeft((views.get("ledcross").vw.getLeft()) + ((views.get("ledcross").vw.getWidth()) / 2) - (views.get("ledl").vw.getWidth()) / 2);
views.get("ledl").vw.setTop((int)((views.get("ledcross").vw.getTop()) + (views.get("ledcross").vw.getHeight()) + (20.0 * scale)));
views.get("ledb").vw.setTop((views.get("ledcross").vw.getTop()) + ((views.get("ledcross").vw.getHeight()) / 2) - ((views.get("ledb").vw.getHeight()) / 2));
views.get("ledb").vw.setLeft((int)((views.get("ledcross").vw.getLeft()) + (views.get("ledcross").vw.getWidth()) + (20.0 * scale)));
views.get("ledf").vw.setTop((views.get("ledcross").vw.getTop()) + ((views.get("ledcross").vw.getHeight()) / 2) - ((views.get("ledf").vw.getHeight()) / 2));
views.get("ledf").vw.setLeft((int)((views.get("ledcross").vw.getLeft()) - (20.0 * scale) - (views.get("ledf").vw.getWidth())));
// These panels are horizontally centred on ledf's left edge or ledb's right edge, with one
// touching the top of the screen and one the bottom.
views.get("panfrd").vw.setLeft((views.get("ledf").vw.getLeft()) - (views.get("panfrd").vw.getWidth()) / 2);
views.get("panfrd").vw.setTop((int)((0 * height)));
views.get("panfld").vw.setLeft((views.get("ledf").vw.getLeft()) - (views.get("panfld").vw.getWidth()) / 2);
views.get("panfld").vw.setTop((int)((1 * height - (views.get("panfld").vw.getHeight()))));
views.get("panbrd").vw.setLeft((views.get("ledb").vw.getLeft()) + (views.get("ledb").vw.getWidth()) - (views.get("panbrd").vw.getWidth()) / 2);
views.get("panbrd").vw.setTop((int)((0 * height)));
views.get("panbld").vw.setLeft((views.get("ledb").vw.getLeft()) + (views.get("ledb").vw.getWidth()) - (views.get("panbld").vw.getWidth()) / 2);
views.get("panbld").vw.setTop((int)((1 * height - (views.get("panbld").vw.getHeight()))));
// Each of these panels shares its partner's left, with its vertical centre on ledr's top edge or
// ledl's bottom edge, so the partners and LEDs must be set first.
views.get("panfru").vw.setLeft((views.get("panfrd").vw.getLeft()));
views.get("panfru").vw.setTop((views.get("ledr").vw.getTop()) - (views.get("panfru").vw.getHeight()) / 2);
views.get("panflu").vw.setLeft((views.get("panfld").vw.getLeft()));
views.get("panflu").vw.setTop((views.get("ledl").vw.getTop()) + (views.get("ledl").vw.getHeight()) - (views.get("panflu").vw.getHeight()) / 2);
views.get("panbru").vw.setLeft((views.get("panbrd").vw.getLeft()));
views.get("panbru").vw.setTop((views.get("ledr").vw.getTop()) - (views.get("panbru").vw.getHeight()) / 2);
views.get("panblu").vw.setLeft((views.get("panbld").vw.getLeft()));
views.get("panblu").vw.setTop((views.get("ledl").vw.getTop()) + (views.get("ledl").vw.getHeight()) - (views.get("panblu").vw.getHeight()) / 2);
// Outer panels sit in the bottom corners, and inner panels butt against their inward edges.
views.get("pansout1").vw.setLeft((int)((0 * width)));
views.get("pansout1").vw.setTop((int)((1 * height - (views.get("pansout1").vw.getHeight()))));
views.get("pansout2").vw.setLeft((int)((1 * width - (views.get("pansout2").vw.getWidth()))));
views.get("pansout2").vw.setTop((int)((1 * height - (views.get("pansout2").vw.getHeight()))));
views.get("pansin1").vw.setLeft((views.get("pansout1").vw.getLeft()) + (views.get("pansout1").vw.getWidth()));
views.get("pansin1").vw.setTop((int)((1 * height - (views.get("pansin1").vw.getHeight()))));
views.get("pansin2").vw.setLeft((views.get("pansout2").vw.getLeft()) - (views.get("pansin2").vw.getWidth()));
views.get("pansin2").vw.setTop((int)((1 * height - (views.get("pansin2").vw.getHeight()))));
views.get("lbls1").vw.setLeft((int)((0 * width)));
// Each label sits directly above its outer panel and spans the combined width of the outer and
// inner panels.
views.get("lbls1").vw.setTop((views.get("pansout1").vw.getTop()) - (views.get("lbls1").vw.getHeight()));
views.get("lbls1").vw.setWidth((views.get("pansout1").vw.getWidth()) + (views.get("pansin1").vw.getWidth()));
// Width is set before left because the right-aligned left is computed from it.
views.get("lbls2").vw.setWidth((views.get("pansout2").vw.getWidth()) + (views.get("pansin2").vw.getWidth()));
views.get("lbls2").vw.setLeft((int)((1 * width - (views.get("lbls2").vw.getWidth()))));
views.get("lbls2").vw.setTop((views.get("pansout2").vw.getTop()) - (views.get("lbls2").vw.getHeight()));
// The column starts at 5% of the height under lbls1's centre, and each image or label below is
// stacked flush and centred on ivpitchside's horizontal centre.
views.get("ivpitchside").vw.setLeft((views.get("lbls1").vw.getLeft()) + ((views.get("lbls1").vw.getWidth()) / 2) - (views.get("ivpitchside").vw.getWidth()) / 2);
views.get("ivpitchside").vw.setTop((int)((0.05 * height)));
// Column labels take the same width as lbls1, namely pansout1 plus pansin1.
views.get("lblrollfront").vw.setWidth((views.get("pansout1").vw.getWidth()) + (views.get("pansin1").vw.getWidth()));
views.get("lblrollfront").vw.setTop((views.get("ivpitchside").vw.getTop()) + (views.get("ivpitchside").vw.getHeight()));
views.get("lblrollfront").vw.setLeft((views.get("ivpitchside").vw.getLeft()) + ((views.get("ivpitchside").vw.getWidth()) / 2) - (views.get("lblrollfront").vw.getWidth()) / 2);
views.get("ivrollfront").vw.setTop((views.get("lblrollfront").vw.getTop()) + (views.get("lblrollfront").vw.getHeight()));
views.get("ivrollfront").vw.setLeft((views.get("ivpitchside").vw.getLeft()) + ((views.get("ivpitchside").vw.getWidth()) / 2) - (views.get("ivrollfront").vw.getWidth()) / 2);
views.get("lblpitchside").vw.setWidth((views.get("pansout1").vw.getWidth()) + (views.get("pansin1").vw.getWidth()));
views.get("lblpitchside").vw.setTop((views.get("ivrollfront").vw.getTop()) + (views.get("ivrollfront").vw.getHeight()));
views.get("lblpitchside").vw.setLeft((views.get("ivpitchside").vw.getLeft()) + ((views.get("ivpitchside").vw.getWidth()) / 2) - (views.get("lblpitchside").vw.getWidth()) / 2);
views.get("ivbatt").vw.setTop((views.get("lblpitchside").vw.getTop()) + (views.get("lblpitchside").vw.getHeight()));
views.get("ivbatt").vw.setLeft((views.get("ivpitchside").vw.getLeft()) + ((views.get("ivpitchside").vw.getWidth()) / 2) - (views.get("ivbatt").vw.getWidth()) / 2);
views.get("lblvbatt").vw.setWidth((views.get("pansout1").vw.getWidth()) + (views.get("pansin1").vw.getWidth()));
views.get("lblvbatt").vw.setTop((views.get("ivbatt").vw.getTop()) + (views.get("ivbatt").vw.getHeight()));
views.get("lblvbatt").vw.setLeft((views.get("ivpitchside").vw.getLeft()) + ((views.get("ivpitchside").vw.getWidth()) / 2) - (views.get("lblvbatt").vw.getWidth()) / 2);
}
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// getWidth()/2 truncates before the double subtraction: at width 480, a 201-wide image gets left
// 240 - 100 = 140.
views.get("ivcamper").vw.setLeft((int)(width * 0.5 - views.get("ivcamper").vw.getWidth() / 2));
views.get("ivcamper").vw.setTop((int)(height * 0.5 - views.get("ivcamper").vw.getHeight() / 2));
views.get("ledcross").vw.setLeft((int)(width * 0.5 - views.get("ledcross").vw.getWidth() / 2));
views.get("ledcross").vw.setTop((int)(height * 0.5 - views.get("ledcross").vw.getHeight() / 2));
}
}
