package y2;

/**
 * The corner shape of a shape drawable.
 */
public class k_2 {
}
