package emoji;

import android.widget.TextView;

/**
 * Emoji support attached to a TextView.
 */
public final class TextViewEmojiHelper {
    public final TextView textView;

    public TextViewEmojiHelper(TextView textView) {
        this.textView = textView;
    }
}
