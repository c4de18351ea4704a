package ui.contact;

import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Simple listener to dynamically change the text size of a TextView,
 * shrinking it step by step while the text has more lines than allowed.
 */
public final class AutoSizeTextListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextView textView;
    public int currentSize;

    public AutoSizeTextListener(TextView textView) {
        this.textView = textView;
        // Text starts at 13dip and loses 1dip per layout pass while it overflows.
        currentSize = 13;
    }

    @Override
    public final void onGlobalLayout() {
        // Once the size has gone below 9dip, the line limit becomes 3.
        if (currentSize < 9) {
            textView.setMaxLines(3);
        }
        if (textView.getLineCount() > textView.getMaxLines()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, --currentSize);
        } else {
            textView.getLineCount();
            // Removes itself once the text fits, so later layouts keep the final size.
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
