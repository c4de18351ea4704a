/*
 * Runnable that performs one step of the email screen, picked by step: sliding the status view
 * away, finishing the screen, or gathering the form into a FeedbackDraft and sending it on a
 * background EmailSendTask. After a send, EmailSendTask posts the first two steps with delays.
 */
package app.email;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.ui.activities.email.EmailScreenActivity;

import app.adapter.TaggedHolder;
import appcontext.AppContextHolder;

public final class EmailScreenUpdater implements Runnable {

    // Report status and finish
    public static final int HIDE_STATUS = 1;
    public static final int FINISH = 2;

    // Send feedback
    public static final int SEND_FEEDBACK = 0;

    public final EmailScreenActivity activity;

    public final int step;

    public EmailScreenUpdater(EmailScreenActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (step) {
            case HIDE_STATUS:
                activity.statusView.startAnimation(AnimationUtils.loadAnimation(AppContextHolder.getInstance().getContext(), R.anim.slide_down));
                activity.statusView.setVisibility(View.GONE);
                break;
            // Sits above case SEND_FEEDBACK, but Java matches case labels by value, so step 0
            // still reaches its own case. FINISH and every other unknown value end here.
            default:
                activity.finish();
                break;
            case SEND_FEEDBACK: {
                // The progress bar stays visible until EmailSendTask.onPostExecute hides it.
                activity.progressBar.setVisibility(View.VISIBLE);
                TaggedHolder presenter = activity.presenter;
                String email = activity.emailField.getText().toString();
                String detail = activity.detailsField.getText().toString();
                String userName = activity.nameField.getText().toString();
                String userPhoneNumber = activity.numberField.getText().toString();
                String feedbackOrigin = activity.feedbackOrigin;
                AsyncTask<FeedbackDraft, Void, SendResult> task = new EmailSendTask(presenter);
                // Exactly one draft is passed, since doInBackground fails on any other count.
                FeedbackDraft[] drafts = new FeedbackDraft[1];
                FeedbackDraft draft = new FeedbackDraft();
                draft.email = email;
                draft.detail = detail;
                draft.userName = userName;
                draft.userPhoneNumber = userPhoneNumber;
                draft.action = feedbackOrigin;
                drafts[0] = draft;
                task.execute(drafts);
                break;
            }
        }
    }

}
