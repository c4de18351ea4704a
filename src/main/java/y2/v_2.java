package y2;

/**
 * Something drawn in a shape.
 */
public interface v_2 {
    void setShapeAppearanceModel(k_2 shapeAppearanceModel);
}
