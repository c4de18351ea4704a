/*
 * Lists of item animations grouped by kind. The pending lists collect work before it starts.
 * movesList, changesList and additionsList hold the running batches, which AnimationBatch clears
 * and removes when it runs.
 */
package recycler;

import java.util.ArrayList;

/** The pending and running item animations of a list, by kind. */
public class DefaultAnimations extends ItemAnimations {
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
    /**
     * Removals take 120 and moves and changes take 250; no addition duration is kept here.
     */
    public long removeDuration = 120;
    public long moveDuration = 250;
    public long changeDuration = 250;
}
