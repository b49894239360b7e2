/*
 * Two compile-time int constants; largeGap, 18, is three times smallGap, 6.
 */
package app.ui.resources;

public class LayoutSizes {
    public static final int smallGap = 6;
    public static final int largeGap = 18;
}
