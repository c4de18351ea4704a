package agreement;

/**
 * The screen that shows the custom EULA.
 */
public interface EulaView {
}
