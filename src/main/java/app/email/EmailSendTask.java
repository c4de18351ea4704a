/*
 * Sends one feedback draft to the server off the main thread, then reports the outcome on the
 * email screen. doInBackground adds the device IMEIs and serial to the draft fields, serializes
 * them to JSON and posts synchronously to the feedback URL held in preferences. Replies are routed
 * through a TaggedHolder tagged 17 that carries this task. onPostExecute shows a status text and
 * hides it after 3 s; on success it also disables sending and closes the screen after 4 s.
 */
package app.email;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.feedback.Feedback;
import com.samsung.android.kgclient.ui.activities.email.EmailScreenActivity;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.PhoneInfoUtils;

import app.adapter.TaggedHolder;
import app.push.ResultDispatcher;
import logging.Logger2;
import network.NetworkManager;

public final class EmailSendTask extends AsyncTask<FeedbackDraft, Void, SendResult> {

    public final TaggedHolder presenter;

    /**
     * Starts as FAIL and is what doInBackground returns. Any change must reach it through the
     * holder before the synchronous post returns, or FAIL is reported.
     */
    public SendResult result = SendResult.FAIL;

    public EmailSendTask(TaggedHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final SendResult doInBackground(FeedbackDraft... params) {
        if (1 != params.length) {
            Logger2.error("EmailPresenter", "Send email failed: invalid number of arguments");
            return SendResult.FAIL;
        }

        String email = params[0].email;
        NetworkManager networkManager = NetworkManager.getInstance();
        Feedback feedback = new Feedback();
        String serviceType = "KG";
        feedback.setServiceType(serviceType);
        feedback.setEmail(email);
        feedback.setDetail(params[0].detail);
        feedback.setImeiList(PhoneInfoUtils.getImeis(false));
        feedback.setSerialNumber(PhoneInfoUtils.getSerial());
        feedback.setAction(params[0].action);
        feedback.setUserName(params[0].userName);
        feedback.setUserPhoneNumber(params[0].userPhoneNumber);
        feedback.setStep("settings");
        String data = HttpConfigs.config.toJson(feedback);
        TaggedHolder holder = new TaggedHolder(17, this);
        Logger2.info("NetworkManager", "@postFeedback");
        NetworkManager.refreshServerUrls(false, false);
        String feedbackUrl = KGSharedPreferences.getInstance().preferences.getString("GEN_INFO_FEEDBACK_URL", null);
        // An empty or missing URL goes straight to onFailure with code -1, and no request is made.
        if (!TextUtils.isEmpty(feedbackUrl)) {
            networkManager.makeSyncPostCall(7, feedbackUrl, data, null, new ResultDispatcher(8, holder), true);
        } else {
            holder.onFailure(-1, "Empty feedback url!");
        }
        return result;
    }

    @Override
    public final void onPostExecute(SendResult result) {
        EmailView emailView = (EmailView) presenter.target;
        // A null target means no view is attached, so the result is dropped.
        if (emailView == null) {
            return;
        }
        // Assumes the target view is the EmailScreenActivity itself.
        EmailScreenActivity view = (EmailScreenActivity) emailView;
        view.statusView.setVisibility(View.VISIBLE);
        view.progressBar.setVisibility(View.INVISIBLE);
        String toastMessage;
        if (SendResult.SUCCESS.equals(result)) {
            toastMessage = view.getResources().getString(R.string.sending_feedback_success);
            view.statusView.setText(toastMessage);
        } else {
            toastMessage = view.getResources().getString(R.string.sending_feedback_failed);
            view.statusView.setText(toastMessage);
        }
        view.statusView.postDelayed(new EmailScreenUpdater(view, EmailScreenUpdater.HIDE_STATUS), 3000L);
        if (SendResult.SUCCESS.equals(result)) {
            view.sendButton.setEnabled(false);
            view.sendButton.setTextColor(view.getColor(R.color.col_40252525));
            // The 4 s delay against the 3 s hide above lets the status slide away one second
            // before the screen closes.
            view.statusView.postDelayed(new EmailScreenUpdater(view, EmailScreenUpdater.FINISH), 4000L);
        }
    }
}
