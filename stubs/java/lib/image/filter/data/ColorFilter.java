// Stand-in for the image filter library's ColorFilter: a 4x5 colour matrix.
package lib.image.filter.data;

public class ColorFilter {

    private final float[] matrix;

    public ColorFilter(float[] matrix) {
        this.matrix = matrix;
    }

    public float[] getMatrix() {
        return matrix;
    }
}
