package text;

/**
 * A drawable that redraws its text once its font has loaded.
 */
public interface ChipDrawableCallback {
}
