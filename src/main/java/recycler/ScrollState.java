package recycler;

/** The state of a scrolling list: its item count. */
public class ScrollState {
    public int itemCount;

    public int getItemCount() {
        return itemCount;
    }
}
