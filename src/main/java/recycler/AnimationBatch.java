package recycler;

import java.util.ArrayList;

/** Runs one batch of item animations (0 moves, 1 changes, 2 additions) and drops it when done. */
public final class AnimationBatch implements Runnable {
    public final DefaultAnimations animations;
    public final ArrayList batch;
    public final int kind;

    public AnimationBatch(DefaultAnimations animations, ArrayList batch, int kind) {
        this.animations = animations;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList list = kind == 0 ? animations.movesList : kind == 1 ? animations.changesList : animations.additionsList;
        batch.clear();
        list.remove(batch);
    }
}
