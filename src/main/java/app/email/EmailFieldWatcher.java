/*
 * Reacts to edits in the name, number or details field of the email screen, chosen by fieldId.
 * Each change scrolls the screen to the email title and shows that field's floating title only
 * while the field holds text. Edits to details also refresh the send button from the current email
 * and details text. Only onTextChanged does any work; the other callbacks and the private helpers
 * are empty.
 */
package app.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.samsung.android.kgclient.ui.activities.email.EmailScreenActivity;

// fieldId: 0 is the name field, 1 the number field, any other value the details field
public final class EmailFieldWatcher implements TextWatcher {

    public final int fieldId;

    public final EmailScreenActivity activity;

    public EmailFieldWatcher(EmailScreenActivity activity, int fieldId) {
        this.fieldId = fieldId;
        this.activity = activity;
    }

    private void afterNameChanged(Editable edit) {
    }

    private void afterNumberChanged(Editable edit) {
    }

    private void afterDetailsChanged(Editable edit) {
    }

    private void beforeNameChanged(int start, int count, int after, CharSequence charSquence) {
    }

    private void beforeNumberChanged(int start, int count, int after, CharSequence charSquence) {
    }

    private void beforeDetailsChanged(int start, int count, int after, CharSequence charSquence) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSquence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (fieldId) {
            case 0:
                EmailScreenActivity.scrollToEmailTitle(activity);
                // Reads the field from the activity rather than the CharSequence argument, so the
                // check reflects the field's current text.
                if (activity.nameField.getText().length() > 0) {
                    activity.nameTitle.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the label's space, so the layout does not
                    // shift as text appears or clears.
                    activity.nameTitle.setVisibility(View.INVISIBLE);
                }
                return;
            case 1:
                EmailScreenActivity.scrollToEmailTitle(activity);
                if (activity.numberField.getText().length() > 0) {
                    activity.numberTitle.setVisibility(View.VISIBLE);
                } else {
                    activity.numberTitle.setVisibility(View.INVISIBLE);
                }
                return;
            default: {
                EmailScreenActivity.scrollToEmailTitle(activity);
                String writtenDetails = activity.detailsField.getText().toString();
                if (writtenDetails.isEmpty()) {
                    activity.detailsTitle.setVisibility(View.INVISIBLE);
                } else {
                    activity.detailsTitle.setVisibility(View.VISIBLE);
                }
                // Name and number edits skip this call; only the email and details text feed the
                // send button state.
                activity.presenter.updateEmailButton(activity.emailField.getText().toString(), writtenDetails);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable edit) {
    }

}
