// Stand-in for the image filter library's ColorFilterList: the original first, then colour-matrix filters.
package lib.image.filter.data;

import java.util.ArrayList;
import java.util.List;

public final class ColorFilterList {

    private ColorFilterList() {
    }

    public static List<ColorFilter> getColorFilters() {
        List<ColorFilter> list = new ArrayList<>();
        list.add(new ColorFilter(scale(1f, 1f, 1f, 0f)));
        list.add(new ColorFilter(saturation(0f)));
        list.add(new ColorFilter(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
        list.add(new ColorFilter(scale(1.2f, 1.05f, 0.85f, 0f)));
        list.add(new ColorFilter(scale(0.85f, 1.0f, 1.2f, 0f)));
        list.add(new ColorFilter(saturation(1.8f)));
        list.add(new ColorFilter(scale(1.5f, 1.5f, 1.5f, -64f)));
        list.add(new ColorFilter(scale(-1f, -1f, -1f, 255f)));
        return list;
    }

    private static float[] scale(float r, float g, float b, float offset) {
        return new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0};
    }

    private static float[] saturation(float s) {
        float r = 0.213f * (1 - s), g = 0.715f * (1 - s), b = 0.072f * (1 - s);
        return new float[]{
                r + s, g, b, 0, 0,
                r, g + s, b, 0, 0,
                r, g, b + s, 0, 0,
                0, 0, 0, 1, 0};
    }
}
