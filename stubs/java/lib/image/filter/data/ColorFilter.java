// Stand-in for the image filter library's ColorFilter: a named 4x5 colour matrix.
package lib.image.filter.data;

public class ColorFilter {

    private final String name;
    private final float[] matrix;

    public ColorFilter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    public float[] getMatrix() {
        return matrix.clone();
    }
}
