/*
 * Stand-in for the ad SDK's layout item, which is not to be had here: a grid entry that is not a
 * photo (a native ad cell). The ad stand-ins hand out no ad, so nothing implements it.
 */
package base.design.app.layout.model;

public interface LayoutItem {
}
