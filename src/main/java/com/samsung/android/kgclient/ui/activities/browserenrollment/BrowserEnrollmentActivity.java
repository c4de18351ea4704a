/*
 * Shows the state of a browser-based enrollment: a waiting spinner, or an error hint with an OK
 * button. While started, the activity registers itself as the callback on SelfUpdateManager's UI
 * instance, PolicyProcessor.instance.browserEnrollment and LockProcessor's enrollment payload;
 * finishEnrollment and onDestroy clear all three. initViews picks a UI parameter from the launch
 * intent's "browserEnrollParam" extra, falling back to ReportProcessor's reportType. With no
 * parameter the spinner stays; otherwise handleUiParam turns it into a hint or ends enrollment.
 * finishEnrollment also resets the BROWSER_ENROLLMENT preference and the report type, then posts
 * an EnrollmentUiAction one second later.
 */
package com.samsung.android.kgclient.ui.activities.browserenrollment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.enrollment.EnrollmentHintMessage;
import com.samsung.android.kgclient.processors.LockProcessor;
import com.samsung.android.kgclient.processors.PolicyProcessor;
import com.samsung.android.kgclient.processors.ReportProcessor;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;


import enrollment.EnrollmentLinkSpan;
import enrollment.EnrollmentUi;
import enrollment.EnrollmentUiAction;

import intents.IntentExtras;

import app.kg.BuildFlags;

import logging.Logger2;

import app.selfupdate.SelfUpdateManager;

import ui.SystemUiVisibilityListener;
import ui.UiManager;

public class BrowserEnrollmentActivity extends Activity implements EnrollmentUi, View.OnClickListener {
    /**
     * Static, so it is shared by all instances. onCreate and onNewIntent replace it before each
     * initViews call reads it.
     */
    public static Intent launchIntent;

    public TextView titleView;
    public TextView messageView;
    public ProgressBar progressBar;
    public Button okButton;

    /**
     * Clearing the three references stops the processors from calling back into this activity.
     * PolicyProcessor.instance is created if missing so the field assignment cannot hit null.
     */
    public final void finishEnrollment() {
        SelfUpdateManager.getUiInstance().uiCallback = null;
        if (PolicyProcessor.instance == null) {
            PolicyProcessor.instance = new PolicyProcessor();
        }
        PolicyProcessor.instance.browserEnrollment = null;
        LockProcessor.getEnrollmentInstance().payload = null;

        KGSharedPreferences.getInstance().putBoolean("BROWSER_ENROLLMENT", false);
        // Clearing reportType keeps a later initViews from falling back to the parameter that was
        // just handled.
        ReportProcessor.getInstance().reportType = null;

        // Runs on the main looper after 1000 ms, not at once.
        new Handler(Looper.getMainLooper()).postDelayed(new EnrollmentUiAction(this, 3), 1000L);
    }

    /**
     * Resets to the waiting state on every call, so a new intent always starts from the spinner
     * and hidden button area before any parameter is applied.
     */
    public final void initViews() {
        UiManager.getInstance();
        Logger2.info("UIManager", "@initDecorView");
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The listener gets the decor view and a tag naming this activity, so it can react when
        // the system changes the UI visibility.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(decorView, "BrowserEnrollmentActivity"));

        titleView = findViewById(R.id.state_title);
        titleView.setText(R.string.pleasewait);
        progressBar = findViewById(R.id.state_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        // Tints the spinner's drawable with col_000000 using SRC_IN, so the colour replaces the
        // drawable's own colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.col_000000, null), PorterDuff.Mode.SRC_IN);
        messageView = findViewById(R.id.state_text);
        messageView.setVisibility(View.GONE);
        okButton = findViewById(R.id.btn_ok);
        View bottomButtonArea = findViewById(R.id.bottom_button_area);
        bottomButtonArea.setVisibility(View.GONE);

        // A missing or empty extra falls back to reportType. For example, no extra and reportType
        // "BROWSER_ENROLL_UI_PARAM_NON_KG" shows the not-available hint.
        String uiParam = IntentExtras.getStringExtra(launchIntent, "browserEnrollParam");
        if (TextUtils.isEmpty(uiParam)) {
            uiParam = ReportProcessor.getInstance().reportType;
        }

        // If both sources are empty, the spinner stays and no button is wired.
        if (!TextUtils.isEmpty(uiParam)) {
            progressBar.setVisibility(View.GONE);
            bottomButtonArea.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            // Does the same as onClick for btn_ok.
            okButton.setOnClickListener(__ -> finishEnrollment());
            handleUiParam(uiParam);
        }
        kg.util.KgUtils.enableEdgeToEdge(this);
    }

    /**
     * The text is the message, then a blank line and the support message, then a blank line and
     * the link text. For example, message "A", support "B" and link "C" give "A", "", "B", "", "C"
     * on separate lines. An empty message leaves the whole text empty, even if support or link
     * text exists.
     */
    public final void showHint(EnrollmentHintMessage hintMessage) {
        titleView.setText(hintMessage != null ? hintMessage.getTitle() : "");

        CharSequence message = "";
        CharSequence hintText = hintMessage != null ? hintMessage.getMessage() : "";
        if (!TextUtils.isEmpty(hintText)) {
            StringBuilder messageBuilder = new StringBuilder(hintText);
            message = messageBuilder;

            CharSequence supportMessage = hintMessage.getSupportMessage();
            if (!TextUtils.isEmpty(supportMessage)) {
                messageBuilder.append(System.getProperty("line.separator"));
                messageBuilder.append(System.getProperty("line.separator"));
                messageBuilder.append(supportMessage);
            }

            CharSequence linkMessage = hintMessage.getLinkMessage();
            String linkUrl = hintMessage.getLinkUrl();
            SpannableString linkString = null;
            // A link is added only when both its text and URL are non-empty. The span covers the
            // whole link text.
            if (!TextUtils.isEmpty(linkMessage) && !TextUtils.isEmpty(linkUrl)) {
                linkString = new SpannableString(linkMessage);
                linkString.setSpan(new EnrollmentLinkSpan(this, linkUrl), 0, linkString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (linkString != null) {
                // A SpannableStringBuilder is used here because the plain StringBuilder cannot
                // hold the link span.
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(message);
                spannableBuilder.append(System.getProperty("line.separator"));
                spannableBuilder.append(System.getProperty("line.separator"));
                spannableBuilder.append(linkString);
                message = spannableBuilder;
            }
        }
        messageView.setText(message);

        okButton.setText(getString(R.string.ok_button));
    }

    /**
     * Callers pass only non-empty values, because a null would throw in the string switch. Any
     * value not listed ends enrollment at once.
     */
    public final void handleUiParam(String uiParam) {
        switch (uiParam) {
            case "BROWSER_ENROLL_UI_PARAM_NON_KG": {
                EnrollmentHintMessage hintMessage = EnrollmentHintMessage.fromTitleAndMsgAndSupportMsg(R.string.error_title_enroll_not_available, R.string.error_msg_enroll_not_available1, R.string.error_msg_enroll_not_available2);
                hintMessage.setLink(R.string.error_msg_enroll_not_available3, "https://docs.vendor.example/admin/device-guard/how-to-guides/manage-devices/upload-devices/");
                // Without LinkMovementMethod, taps on the EnrollmentLinkSpan would not be
                // delivered.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                showHint(hintMessage);
                break;
            }
            case "BROWSER_ENROLL_UI_PARAM_URL_FORBIDDEN": {
                int titleId;
                int msgForbiddenId;

                // Tablet builds get the tablet title and message, and all other builds get the
                // phone strings.
                if (BuildFlags.TABLET) {
                    titleId = R.string.error_title_enroll_tablet_failure;
                    msgForbiddenId = R.string.error_msg_enroll_tablet_url_forbidden;
                } else {
                    titleId = R.string.error_title_enroll_phone_failure;
                    msgForbiddenId = R.string.error_msg_enroll_phone_url_forbidden;
                }

                showHint(EnrollmentHintMessage.fromTitleAndMsg(titleId, msgForbiddenId));
                break;
            }
            default:
                finishEnrollment();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.info("BrowserEnrollmentActivity", "@onNewIntent");
        launchIntent = intent;
        initViews();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger2.info("BrowserEnrollmentActivity", "@onCreate");
        super.onCreate(savedInstanceState);

        KgUtils.setStatusBarColor(this, R.color.col_FAFAFA);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.AppThemeNoActionBar_Dream);
        setContentView(R.layout.activity_browser_enrollment);

        launchIntent = getIntent();

        initViews();
    }

    @Override
    public final void onStart() {
        Logger2.info("BrowserEnrollmentActivity", "@onStart");
        super.onStart();

        // From here until onDestroy, outside code can reach this activity through these
        // references.
        UiManager.getInstance().registerActivity(this);
        SelfUpdateManager.getUiInstance().uiCallback = this;

        if (PolicyProcessor.instance == null) {
            PolicyProcessor.instance = new PolicyProcessor();
        }
        PolicyProcessor.instance.browserEnrollment = this;
        LockProcessor.getEnrollmentInstance().payload = this;
    }

    @Override
    public final void onResume() {
        Logger2.info("BrowserEnrollmentActivity", "@onResume");
        super.onResume();
    }

    @Override
    public final void onPause() {
        Logger2.info("BrowserEnrollmentActivity", "@onPause");
        super.onPause();
    }

    @Override
    public final void onStop() {
        Logger2.info("BrowserEnrollmentActivity", "@onStop");
        super.onStop();

        // Only the UiManager registration ends here; the processor references stay until onDestroy
        // or finishEnrollment.
        UiManager.getInstance().unregisterActivity(this);
    }

    @Override
    public final void onDestroy() {
        Logger2.info("BrowserEnrollmentActivity", "@onDestroy");

        // The references are cleared before super.onDestroy so the processors do not keep pointing
        // at a destroyed activity.
        SelfUpdateManager.getUiInstance().uiCallback = null;

        if (PolicyProcessor.instance == null) {
            PolicyProcessor.instance = new PolicyProcessor();
        }
        PolicyProcessor.instance.browserEnrollment = null;

        LockProcessor.getEnrollmentInstance().payload = null;

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            finishEnrollment();
        }
    }
}
