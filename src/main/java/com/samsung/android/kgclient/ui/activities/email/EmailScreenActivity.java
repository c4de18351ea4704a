/*
 * Shows a feedback form where the user types an email address, name, number and description, with
 * the device serial and IMEIs filled in as read-only fields, and lets the user send it. onCreate
 * looks up every view and sets its starting visibility. It also installs text watchers that
 * receive this activity and registers a local broadcast receiver. onDestroy unregisters the
 * receiver and detaches the presenter, and onResume rebuilds the presenter if it was cleared. The
 * send button starts disabled and is wired to onClick, which shows a sending status and hands off
 * to EmailScreenUpdater one second later.
 */
package com.samsung.android.kgclient.ui.activities.email;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import appcontext.AppContextHolder;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.PhoneInfoUtils;
import com.samsung.android.kgclient.utils.SepWrapper;

import app.email.EmailActionModeCallback;
import app.email.EmailFieldWatcher;
import app.email.EmailScreenUpdater;
import app.email.EmailTextWatcher;
import app.email.EmailView;

import app.adapter.TaggedHolder;

import app.kg.helper.KGServiceManager;

import app.ui.dialog.ActivityFinishReceiver;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

public class EmailScreenActivity extends Activity implements View.OnClickListener, EmailView {
    /**
     * Scratch rectangle: onCreate fills it with the scroll view's hit rect, and scrollToEmailTitle
     * overwrites it through getLocalVisibleRect.
     */
    public final Rect hitRect = new Rect();
    /**
     * Defaults to empty and is set from the feedbackOrigin intent extra in onCreate, then
     * normalized so it is never null afterwards.
     */
    public String feedbackOrigin = "";
    public final ActivityFinishReceiver finishReceiver = new ActivityFinishReceiver(this, 2);
    /**
     * Created in onCreate, cleared in onDestroy and recreated in onResume when null.
     */
    public TaggedHolder presenter;
    public ScrollView scrollView;
    public Button sendButton;
    public TextView emailGuideText;
    public TextView emailTitleView;
    public TextView detailsTitle;
    public TextView nameTitle;
    public TextView numberTitle;
    public TextView imeiTitle;
    public TextView emailErrorView;
    public EditText emailField;
    public EditText detailsField;
    public EditText nameField;
    public EditText numberField;
    public EditText serialField;
    public EditText imeiField;
    public LinearLayout consentViewGroup;
    public ProgressBar progressBar;
    public TextView statusView;

    /**
     * Scrolls the email title to the top of the scroll view, but only when getLocalVisibleRect
     * reports at least part of the title as visible.
     */
    public static void scrollToEmailTitle(EmailScreenActivity activity) {
        boolean isVisible = activity.emailTitleView.getLocalVisibleRect(activity.hitRect);
        if (isVisible) {
            activity.scrollView.smoothScrollTo(0, (int) activity.emailTitleView.getY());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the send button is handled: it hides the soft keyboard for the focused view's
        // window, then shows the sending status with a slide-up animation.
        if (view.getId() == R.id.feedback_send) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            statusView.setVisibility(0);
            statusView.setText(getResources().getString(R.string.sending_feedback));
            statusView.startAnimation(AnimationUtils.loadAnimation(AppContextHolder.getInstance().getContext(), R.anim.slide_up));
            // EmailScreenUpdater, built with argument 0, runs on the main thread 1000 ms after the
            // status appears.
            statusView.postDelayed(new EmailScreenUpdater(this, 0), 1000);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 524288 is WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, so the form can appear over
        // the lock screen.
        window.addFlags(524288);

        setTheme(R.style.DeviceDefaultTitle_Dream);
        setContentView(R.layout.send_feedback_dream);

        presenter = new TaggedHolder(18, this);
        scrollView = findViewById(R.id.scrollView);
        emailGuideText = findViewById(R.id.email_guide_text);
        emailTitleView = findViewById(R.id.feedback_email_title);
        detailsTitle = findViewById(R.id.feedback_details_title);
        nameTitle = findViewById(R.id.feedback_name_title);
        numberTitle = findViewById(R.id.feedback_number_title);
        imeiTitle = findViewById(R.id.feedback_imei_title);
        emailErrorView = findViewById(R.id.feedback_email_error);
        emailField = findViewById(R.id.feedback_email);
        detailsField = findViewById(R.id.feedback_details);
        nameField = findViewById(R.id.feedback_name);
        numberField = findViewById(R.id.feedback_number);
        serialField = findViewById(R.id.feedback_serial);
        imeiField = findViewById(R.id.feedback_imei);
        sendButton = findViewById(R.id.feedback_send);
        consentViewGroup = findViewById(R.id.consent_view_group);
        statusView = findViewById(R.id.feedback_status);
        progressBar = findViewById(R.id.feedback_progress);

        // Visibility codes: 0 is VISIBLE, 4 is INVISIBLE (keeps its layout space) and 8 is GONE.
        // The titles, status and progress start hidden but keep their space, while the error text
        // and consent group take none; send starts disabled, and serial and IMEI are not editable.
        emailTitleView.setVisibility(4);
        detailsTitle.setVisibility(4);
        emailErrorView.setVisibility(8);
        consentViewGroup.setVisibility(8);
        statusView.setVisibility(4);
        progressBar.setVisibility(4);
        sendButton.setEnabled(false);
        serialField.setEnabled(false);
        imeiField.setEnabled(false);
        scrollView.getHitRect(hitRect);
        sendButton.setTextColor(getColor(R.color.col_40252525));
        SepWrapper.setButtonShape(sendButton);
        // Appends a colored asterisk to the email and description labels and hints, rendered
        // through Html.fromHtml.
        emailTitleView.setText(Html.fromHtml(getString(R.string.your_email) + "<font color=#DD2C00> *</font>"));
        emailField.setHint(Html.fromHtml(getString(R.string.your_email) + "<font color=#DD2C00> *</font>"));
        detailsTitle.setText(Html.fromHtml(getString(R.string.descriptions) + "<font color=#DD2C00> *</font>"));
        detailsField.setHint(Html.fromHtml(getString(R.string.descriptions) + "<font color=#DD2C00> *</font>"));
        serialField.setText(PhoneInfoUtils.getSerial());

        // IMEIs are joined with a comma and a space, so IMEIs A and B give "A, B". A null
        // collection leaves the IMEI title and field at their layout visibility. An empty
        // collection joins to an empty string, which is not null, so both are shown with no text.
        Collection<String> imeisCollection = PhoneInfoUtils.getImeis(false);

        String imeisString = null;
        if (imeisCollection != null) {
            imeisString = imeisCollection.stream().collect(Collectors.joining(", "));
        }
        if (imeisString != null) {
            imeiField.setText(imeisString);
            imeiTitle.setVisibility(0);
            imeiField.setVisibility(0);
        }

        sendButton.setOnClickListener(this);

        // The name field's background color filter is read here and passed to the email field's
        // watcher.
        ColorFilter nameFieldBackgroundColorFilter = nameField.getBackground().getColorFilter();
        emailField.addTextChangedListener(new EmailTextWatcher(this, nameFieldBackgroundColorFilter));
        // Name, number and details share one watcher class, told apart by the arguments 0, 1 and
        // 2.
        nameField.addTextChangedListener(new EmailFieldWatcher(this, 0));
        numberField.addTextChangedListener(new EmailFieldWatcher(this, 1));
        detailsField.addTextChangedListener(new EmailFieldWatcher(this, 2));

        EmailActionModeCallback callback = new EmailActionModeCallback();
        KGServiceManager untagged = KGServiceManager.getInstance();
        int taState = untagged.getTaState();

        // Custom selection action mode callbacks go on the four editable fields only when the TA
        // state is 4; the serial and IMEI fields never get one.
        if (taState != 0 && taState == 4) {
            emailField.setCustomSelectionActionModeCallback(callback);
            detailsField.setCustomSelectionActionModeCallback(callback);
            nameField.setCustomSelectionActionModeCallback(callback);
            numberField.setCustomSelectionActionModeCallback(callback);
        }

        // When the launching intent carries sendFeedback_disabeleStatusBar as true,
        // KgUtils.setStatusBarDisabled is called with false; a missing intent or extra skips the
        // call.
        Intent untagIntent1 = getIntent();
        boolean disableStatusBar = false;
        if (untagIntent1 != null) {
            disableStatusBar = untagIntent1.getBooleanExtra("sendFeedback_disabeleStatusBar", false);
        }
        if (disableStatusBar) {
            KgUtils.setStatusBarDisabled(false);
        }

        View mainBody = findViewById(R.id.main_body);
        // Throws NullPointerException if the layout has no main_body, before any insets listener
        // is attached.
        Objects.requireNonNull(mainBody, "view cannot be null");
        // The padding insets listener is attached only when DeviceFeatureHub.isAtLeast(35) holds;
        // otherwise main_body keeps the default insets handling.
        if (device.DeviceFeatureHub.isAtLeast(35)) {
            input.PaddingInsetsListener listener = new input.PaddingInsetsListener(mainBody, 1);
            mainBody.setOnApplyWindowInsetsListener(listener);
        }

        String actionBarTitle = getString(R.string.send_email);
        SecureRandom secureRandom = KgUtils.secureRandom;
        // The action bar shows an up arrow, which onOptionsItemSelected turns into finish(), and
        // the send-email title with no home icon or logo.
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(actionBarTitle);
        }

        nameTitle.setVisibility(4);
        numberTitle.setVisibility(4);

        TextView textView = emailGuideText;
        // The guide string is used as a format pattern, and the company name from shared
        // preferences fills its placeholder.
        String emailGuide = getString(R.string.email_guide_text);
        KGSharedPreferences kgSharedPreferences = KGSharedPreferences.getInstance();
        String companyName = kgSharedPreferences.getCompanyName();
        String formattedTextString = String.format(emailGuide, companyName);
        textView.setText(formattedTextString);

        // The receiver listens for the finishEmailActivity and finishAllActivity local broadcasts
        // until onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishEmailActivity");
        intentFilter.addAction("finishAllActivity");

        Context context = this;
        LocalBroadcastManager untag2 = LocalBroadcastManager.getInstance(context);
        untag2.registerReceiver(finishReceiver, intentFilter);

        Intent untagIntent2 = getIntent();
        if (untagIntent2 != null) {
            feedbackOrigin = untagIntent2.getStringExtra("feedbackOrigin");
        }

        // A missing intent and a missing extra both end up as an empty string.
        feedbackOrigin = feedbackOrigin == null ? "" : feedbackOrigin;
    }

    @Override
    public final void onDestroy() {
        LocalBroadcastManager untag = LocalBroadcastManager.getInstance(this);
        untag.unregisterReceiver(finishReceiver);
        TaggedHolder presenter = this.presenter;
        if (presenter != null) {
            // Clears the presenter's target reference before dropping the presenter, so the holder
            // no longer points at this destroyed activity.
            presenter.target = null;
            this.presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the home/up item finishes the screen, yet every item, handled or not, is reported
        // as consumed by returning true.
        if (itemId == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        TaggedHolder presenter = this.presenter;
        // Recreates the presenter with the same arguments as onCreate if it is null.
        if (presenter == null) {
            this.presenter = new TaggedHolder(18, this);
        }
    }
}
