package text;

import android.widget.EditText;

/**
 * Emoji support attached to an EditText; mode is the replace strategy.
 */
public final class EditTextHolder {
    public final EditText editText;
    public final int mode;

    public EditTextHolder(EditText editText, int mode) {
        this.editText = editText;
        this.mode = mode;
    }
}
