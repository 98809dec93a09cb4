// Stand-in for the UI library's SlideDirection: the way a slide animation moves.
package lib.ui.view.util;

public enum SlideDirection {
    TOP_TO_BOTTOM, BOTTOM_TO_TOP
}
