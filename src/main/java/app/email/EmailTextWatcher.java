/*
 * Validates the email field on each edit. An empty field hides its title and error and restores
 * the normal tint; text failing Patterns.EMAIL_ADDRESS shows the error and a red tint; valid text
 * clears both. Every edit then refreshes the send button from the email and details text.
 */
package app.email;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;

import com.samsung.android.kgclient.ui.activities.email.EmailScreenActivity;

public final class EmailTextWatcher implements TextWatcher {

    public final EmailScreenActivity activity;

    /**
     * Filter restored on the field background whenever the red error tint should be cleared.
     */
    public final ColorFilter normalColorFilter;

    public EmailTextWatcher(EmailScreenActivity activity, ColorFilter normalColorFilter) {
        this.activity = activity;
        this.normalColorFilter = normalColorFilter;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        EmailScreenActivity.scrollToEmailTitle(activity);
        String writtenEmail = activity.emailField.getText().toString();
        if (writtenEmail.isEmpty()) {
            activity.emailTitleView.setVisibility(View.INVISIBLE);
            activity.emailErrorView.setVisibility(View.GONE);
            activity.emailField.getBackground().setColorFilter(normalColorFilter);
        } else {
            boolean isValidEmail = Patterns.EMAIL_ADDRESS.matcher(writtenEmail).matches();
            // Modify error label
            if (!isValidEmail) {
                activity.emailErrorView.setVisibility(View.VISIBLE);
                // SRC_ATOP tints only the drawn pixels of the background. Text without an @ sign,
                // for example, lands here.
                activity.emailField.getBackground().setColorFilter(
                        activity.getColor(android.R.color.holo_red_dark), PorterDuff.Mode.SRC_ATOP);
            } else {
                activity.emailErrorView.setVisibility(View.GONE);
                activity.emailField.getBackground().setColorFilter(normalColorFilter);
            }
            activity.emailTitleView.setVisibility(View.VISIBLE);
        }
        activity.presenter.updateEmailButton(writtenEmail, activity.detailsField.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
