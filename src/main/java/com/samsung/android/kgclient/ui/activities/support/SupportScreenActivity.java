/*
 * Builds a support screen shown over the lock screen with contact entries (call, email, customer
 * apps), a PIN entry and a policy download. Each entry is kept or removed according to presenter
 * data and stored preferences. adjustViews finds the preferences in the inflated XML, fills or
 * removes each one and attaches this activity as click listener; rebuildPreferences inflates the
 * XML again and reruns it after a download returns. Clicks start one of two nested activities:
 * InputPinActivity verifies a HOTP PIN and starts a countdown after repeated failures, and
 * DownloadPolicyActivity blocks the system keys until a broadcast or a 90-second timeout ends it.
 */
package com.samsung.android.kgclient.ui.activities.support;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import appcontext.AppContextHolder;
import device.DeviceFeatureHub;
import app.kg.BuildFlags;
import app.kg.TaskType;
import connection.ConfigConstants;
import ui.contact.ActionButtonsBinder;
import ui.contact.ContactItem;
import countdown.CountdownManager;
import countdown.PinCountdownTimer;
import app.kg.helper.KGServiceManager;
import app.lock.LockUtils;
import logging.ContentLogWriter;
import logging.Logger2;
import presenter.WarningPresenter;
import app.ui.dialog.ActivityFinishReceiver;
import util.LogUtils;
import ui.UiManager;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.kgpolicy.LockscreenApp;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.MdmUtils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SupportScreenActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener, ActionButtonsBinder {
    private static final String TAG = "SupportScreenActivity";
    /**
     * Request code for DownloadPolicyActivity; a result for it makes onActivityResult rebuild the
     * screen.
     */
    public static final int NO_RESULT_CODE = 0;
    /**
     * Request code for InputPinActivity; onActivityResult takes no action for it.
     */
    private static final int RESULT_CODE = 1;
    private static final String LINE_FEED = "\n";
    /**
     * These references are looked up again on each adjustViews run and remain set after their
     * preference is removed, which rebuildPreferences relies on to remove them again.
     */
    public PreferenceScreen preferenceScreen;
    public Preference downloadPolicyPreference;
    public Preference pinInputPreference;
    public Preference appPreference;
    public PreferenceCategory moreAppsCategory;
    public Preference callPreference;
    public Preference emailPreference;
    public WarningPresenter presenter;
    /**
     * Holds a topic keyword rather than an address: onCreate picks it from the lock action, and it
     * is passed to UiManager.sendSupportEmail on click.
     */
    public String supportEmail;
    /**
     * Registered in onCreate for the finish, finish-all and recreate actions, and unregistered in
     * onDestroy.
     */
    public final ActivityFinishReceiver finishReceiver = new ActivityFinishReceiver(this, 7);

    /**
     * Must run after addPreferencesFromResource and with presenter set, because it finds
     * preferences by key and reads the presenter whenever the screen preference exists.
     */
    public final void adjustViews() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // make the action bar background transparent
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            int statusBarColor = getColor(android.R.color.transparent);
            actionBar.setBackgroundDrawable(new ColorDrawable(statusBarColor));
        }

        // hide navigation bar
        int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION               // 0x00000002
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE                     // 0x00000100
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION            // 0x00000200
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;                 // 0x00001000
        // Immersive sticky mode lets a swipe show the navigation bar briefly and then hides it
        // again.
        decorView.setSystemUiVisibility(uiFlags);

        ListView list = findViewById(android.R.id.list);
        preferenceScreen = (PreferenceScreen) findPreference(getString(R.string.support_key_prefscreen));
        downloadPolicyPreference = findPreference(getString(R.string.support_key_download_policy));
        pinInputPreference = findPreference(getString(R.string.support_key_pin_input));

        appPreference = findPreference(getString(R.string.support_key_app));
        callPreference = findPreference(getString(R.string.support_key_call));
        emailPreference = findPreference(getString(R.string.support_key_email));
        moreAppsCategory = (PreferenceCategory) findPreference(getString(R.string.support_key_more_apps));

        Log.i(TAG, "adjustViews");

        String title = getString(R.string.support_screen_title);
        SecureRandom secureRandom = KgUtils.secureRandom;
        ActionBar titleActionBar = getActionBar();
        if (titleActionBar != null) {
            titleActionBar.setDisplayHomeAsUpEnabled(true);
            titleActionBar.setDisplayShowHomeEnabled(false);
            titleActionBar.setDisplayUseLogoEnabled(false);
            titleActionBar.setDisplayShowTitleEnabled(true);
            titleActionBar.setTitle(title);
        }

        if (preferenceScreen != null) {
            String supportName = presenter.getSupportName();
            String supportNumber = presenter.getSupportNumber();
            String supportEmail = presenter.getSupportEmail();
            boolean isShowSupportButtons = KGSharedPreferences.getInstance().preferences.getBoolean("isShowSupportButtons", false);

            // The call entry needs support buttons enabled, a non-empty number and a primary
            // support option other than "PHONE"; for example, a stored "PHONE" option removes it
            // even when a number exists.
            if (isShowSupportButtons && !TextUtils.isEmpty(supportNumber)
                    && !"PHONE".equals(KGSharedPreferences.getInstance().preferences.getString("primarySupportOption", null))) {
                callPreference.setTitle(getString(R.string.call_company, supportName));
                callPreference.setSummary(getString(R.string.phone_antifraud, supportNumber));
            } else {
                preferenceScreen.removePreference(callPreference);
            }

            // Unlike the call entry, the email entry does not check the primary support option.
            if (isShowSupportButtons && !TextUtils.isEmpty(supportEmail)) {
                emailPreference.setTitle(getString(R.string.email_company, supportName));
                emailPreference.setSummary(getString(R.string.email_antifraud, supportEmail));
            } else {
                preferenceScreen.removePreference(emailPreference);
            }

            if (appPreference != null) {
                // Exactly one customer app fills this single entry, unless "APP" is the primary
                // option; with two or more apps this entry is removed and the apps go to the
                // more-apps category.
                List<LockscreenApp> customerApps = (List<LockscreenApp>) presenter.customerApps;
                LockscreenApp sinlgeCustomerApp = null;
                if (customerApps != null && customerApps.size() == 1
                        && !"APP".equals(KGSharedPreferences.getInstance().preferences.getString("primarySupportOption", null))) {
                    sinlgeCustomerApp = customerApps.get(0);
                }
                if (isShowSupportButtons && sinlgeCustomerApp != null) {
                    bindCustomerApp(sinlgeCustomerApp, appPreference);
                } else {
                    preferenceScreen.removePreference(appPreference);
                }
            }

            if (moreAppsCategory != null) {
                List<LockscreenApp> customerApps = (List<LockscreenApp>) presenter.customerApps;
                List<LockscreenApp> moreCustomerApps = null;
                // For example, three apps give three new preferences, each keyed by
                // bindCustomerApp; a single app leaves moreCustomerApps null, so the category is
                // removed.
                if (customerApps != null && customerApps.size() > 1) {
                    moreCustomerApps = customerApps;
                }
                if (isShowSupportButtons && moreCustomerApps != null) {
                    for (LockscreenApp customerApp : moreCustomerApps) {
                        Preference preference = new Preference(this);
                        bindCustomerApp(customerApp, preference);
                        moreAppsCategory.addPreference(preference);
                    }
                } else {
                    preferenceScreen.removePreference(moreAppsCategory);
                }
            }

            if (pinInputPreference != null) {
                String lockAction = KGServiceManager.getInstance().getLockAction2();
                boolean isPinAllowed;
                if ("ACTION_SIM_CONTROL".equalsIgnoreCase(lockAction) || "ACTION_IMSI_CONTROL".equalsIgnoreCase(lockAction)) {
                    // SIM and IMSI locks offer the PIN only when it is explicitly allowed
                    isPinAllowed = !KGSharedPreferences.getInstance().isLockedByTaError()
                            && KGSharedPreferences.getInstance().preferences.getBoolean("allowPin", false);
                } else {
                    isPinAllowed = !KGSharedPreferences.getInstance().isLockedByTaError();
                }
                if (!isPinAllowed) {
                    preferenceScreen.removePreference(pinInputPreference);
                } else {
                    // The summary shows the current HOTP challenge formatted into the hotp_passkey
                    // string.
                    String pin = KGServiceManager.getInstance().getHotpChallenge();
                    String summary = String.format(getApplicationContext().getString(R.string.hotp_passkey), pin);
                    pinInputPreference.setSummary(summary);
                }
            }

            if (downloadPolicyPreference != null) {
                String summary;
                boolean showLastSeenInUI = KGSharedPreferences.getInstance().preferences.getBoolean("ALLOW_LAST_SEEN", false);
                long timestamp = KGServiceManager.getInstance().getClientData().getLastSeenTimestamp();
                // A zero timestamp means no last-seen time, so the last-updated line is left out
                // even when it is allowed.
                if (showLastSeenInUI && 0 != timestamp) {
                    String template = getResources().getString(R.string.support_download_policy_summary_phone) + LINE_FEED
                            + getResources().getString(R.string.support_download_policy_summary_phone_last_updated);

                    Locale locale = Locale.getDefault();
                    String format;
                    // Reads the system 12/24-hour setting; any value other than "24", including
                    // null, selects the 12-hour form.
                    if ("24".equals(Settings.System.getString(AppContextHolder.getInstance().getContext().getContentResolver(), Settings.System.TIME_12_24))) {
                        format = "dd/MM/yyyy HH:mm";
                    } else {
                        format = "dd/MM/yyyy h:mm a";
                    }
                    // getBestDateTimePattern reorders the requested fields to suit the locale, so
                    // day and month may swap places from the pattern shown.
                    String skeleton = DateFormat.getBestDateTimePattern(locale, format);
                    SimpleDateFormat formatter = new SimpleDateFormat(skeleton);
                    // The long is passed as a Number, which SimpleDateFormat treats as epoch
                    // milliseconds.
                    String formattedDate = formatter.format(timestamp);
                    summary = String.format(template, formattedDate);
                } else {
                    summary = getResources().getString(R.string.support_download_policy_summary_phone);
                }
                downloadPolicyPreference.setSummary(summary);
            }
        }

        // Listeners are attached outside the preferenceScreen check, so they are set even on
        // preferences that were removed above.
        if (null != downloadPolicyPreference) {
            downloadPolicyPreference.setOnPreferenceClickListener(this);
        }

        if (null != callPreference) {
            callPreference.setOnPreferenceClickListener(this);
        }

        if (null != appPreference) {
            appPreference.setOnPreferenceClickListener(this);
        }

        if (null != emailPreference) {
            emailPreference.setOnPreferenceClickListener(this);
        }

        if (null != pinInputPreference) {
            pinInputPreference.setOnPreferenceClickListener(this);
        }

        if (null != moreAppsCategory) {
            // Walks the category's current children, including the customer-app preferences just
            // added.
            for (int i = 0; i < moreAppsCategory.getPreferenceCount(); ++i) {
                Preference preference = moreAppsCategory.getPreference(i);
                preference.setOnPreferenceClickListener(this);
            }
        }

        // enable status bar
        KgUtils.setStatusBarDisabled(false);
        kg.util.KgUtils.enableEdgeToEdge(this);
    }

    /**
     * Removes every known preference before inflating the XML again so the screen holds no
     * duplicates, then reruns adjustViews with a new presenter that has fresh data after a
     * download.
     */
    public final void rebuildPreferences() {
        presenter = new WarningPresenter(1);
        if (null != downloadPolicyPreference) {
            preferenceScreen.removePreference(downloadPolicyPreference);
        }

        if (null != pinInputPreference) {
            preferenceScreen.removePreference(pinInputPreference);
        }
        if (null != appPreference) {
            preferenceScreen.removePreference(appPreference);
        }
        if (null != callPreference) {
            preferenceScreen.removePreference(callPreference);
        }

        if (null != emailPreference) {
            preferenceScreen.removePreference(emailPreference);
        }

        if (null != moreAppsCategory) {
            preferenceScreen.removePreference(moreAppsCategory);
        }

        // addPreferencesFromResource adds to the existing screen instead of replacing it, which is
        // why the removals above are needed.
        addPreferencesFromResource(R.xml.support_screen);
        adjustViews();
    }

    /**
     * The key is the app key, an underscore and the package name, which onPreferenceClick later
     * splits; an app key of "support_app" with package "com.example.pay" gives
     * "support_app_com.example.pay".
     */
    public final void bindCustomerApp(LockscreenApp app, Preference customerAppPreference) {
        Objects.requireNonNull(customerAppPreference, "customerAppPreference must not be null");
        Objects.requireNonNull(app, "app must not be null");
        String packageName = app.getCustomerAppPackageName();
        customerAppPreference.setKey(getString(R.string.support_key_app) + '_' + packageName);
        customerAppPreference.setLayoutResource(R.layout.layout_pref_item);
        Drawable icon = null;
        // Only a package whose signature matches the app's public key gets its real icon and name;
        // any other is titled as not installed.
        boolean isValidPackage = kg.util.KgUtils.isPackageSignatureValid(app.getCustomerAppPackageName(), app.getCustomerAppPublicKey());
        Logger2.info("SupportPresenter", "isPackageNameValid: " + isValidPackage);
        if (isValidPackage) {
            try {
                icon = getPackageManager().getApplicationIcon(packageName);
                // A customized name takes precedence over the installed label; if both are empty,
                // the title from the XML layout stays.
                String name = null;
                String customizedName = app.getCustomizedName();
                if (!TextUtils.isEmpty(customizedName)) {
                    name = customizedName;
                } else {
                    String customerAppPackageName = app.getCustomerAppPackageName();
                    if (customerAppPackageName != null) {
                        name = kg.util.KgUtils.getAppLabel(customerAppPackageName);
                    }
                }
                if (!TextUtils.isEmpty(name)) {
                    customerAppPreference.setTitle(name);
                }
            } catch (Exception e) {
                Logger2.error(TAG, "Failed getting customer app icon");
            }
        } else {
            // An empty package name gets the generic not-installed text; otherwise the package
            // name is formatted into the message.
            if (TextUtils.isEmpty(packageName)) {
                customerAppPreference.setTitle(R.string.support_customer_app_not_installed);
            } else {
                customerAppPreference.setTitle(String.format(getString(R.string.support_customer_app_is_not_installed), packageName));
            }
            customerAppPreference.setSummary(null);
        }
        Drawable drawable = icon == null ? getDrawable(R.drawable.ic_kg_default_app) : icon;
        customerAppPreference.setIcon(drawable);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case NO_RESULT_CODE:
                rebuildPreferences();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets this screen appear above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_support);
        // The XML must be inflated and presenter created before adjustViews, which reads both.
        addPreferencesFromResource(R.xml.support_screen);
        presenter = new WarningPresenter(1);

        adjustViews();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishSupportActivity");
        intentFilter.addAction("finishAllActivity");
        intentFilter.addAction("recreateSupportScreenActivity");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);

        String lockType2 = KGServiceManager.getInstance().getLockAction2();
        // The lock action picks the email topic; every action other than offline lock or SIM lock,
        // including IMSI control, uses "lock".
        switch (lockType2) {
            case "ACTION_OFFLINE_LOCK_CONTROL":
                supportEmail = "offlineLock";
                break;
            case "ACTION_SIM_CONTROL":
                supportEmail = "simLock";
                break;
            default:
                supportEmail = "lock";
                break;
        }
        ContentLogWriter.write("Button pressed : handleSupportPage - SupportScreenActivity onCreate()");
        // Each opening of the screen also starts a policy fetch, tagged as coming from the support
        // button.
        KgUtils.startEvent(TaskType.FETCH_AND_APPLY_POLICY, "supportButton");
    }

    @Override
    public final void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        presenter = null;
        super.onDestroy();
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if (getString(R.string.support_key_download_policy).equalsIgnoreCase(key)) {
            // Without a network connection, a status dialog is shown instead of the download
            // screen, so the keys are never blocked.
            if (!KgUtils.hasNetworkConnection()) {
                KgUtils.showStatusDialog(this, R.string.support_download_policy_network_failed);
            } else {
                ContentLogWriter.write("Button pressed : KEY_DOWNLOAD_POLICY");
                Intent intent = new Intent(this, DownloadPolicyActivity.class);
                startActivityForResult(intent, NO_RESULT_CODE);
            }

        } else if (getString(R.string.support_key_pin_input).equalsIgnoreCase(key)) {
            Intent intent = new Intent(this, InputPinActivity.class);
            startActivityForResult(intent, RESULT_CODE);
        } else if (getString(R.string.support_key_call).equals(key)) {
            // A device without voice capability gets a tablet- or phone-specific message instead
            // of a call.
            if (!KgUtils.isVoiceCapable()) {
                KgUtils.showStatusDialog(this, BuildFlags.TABLET ? R.string.call_unsupported_tablet : R.string.call_unsupported_phone);
                return false;
            }
            ContactItem.callPhone(presenter.getSupportNumber(), this);
        } else if (key.startsWith(getString(R.string.support_key_app))) {
            // Strips the app key and the underscore added by bindCustomerApp, leaving the package
            // name; "support_app_com.example.pay" gives "com.example.pay".
            String customerApp = key.substring(getString(R.string.support_key_app).length() + 1);
            LockUtils.notifyCustomerAppNotInstalled(customerApp);
        } else if (getString(R.string.support_key_email).equals(key)) {
            UiManager.getInstance().sendSupportEmail(supportEmail);
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (presenter == null) {
            presenter = new WarningPresenter(1);
        }
        int lockMode = KgUtils.getKnoxGuardLockMode();
        Logger2.info(TAG, "startSupportPage, Lock Mode: " + lockMode);

        // finish the support screen once the lock mode is no longer 1
        if (1 != lockMode) {
            // Disabling the status bar reverses the enable in adjustViews before the screen
            // closes.
            KgUtils.setStatusBarDisabled(true);
            finish();
        }
    }

    /**
     * Shows a full-screen PIN dialog over the lock screen and checks the entry with the service.
     * On success it broadcasts the unlock and finishes; after enough failures it passes a
     * countdown to CountdownManager with retryCallback.
     */
    public static class InputPinActivity extends Activity implements DialogInterface.OnCancelListener, TextView.OnEditorActionListener, View.OnKeyListener {
        public AlertDialog pinDialog = null;
        public EditText pinEditText;
        public TextView errorText;
        public ConfigConstants pinHolder;
        /**
         * Registered in onCreate for the finish-all and finish-PIN actions, and unregistered in
         * onDestroy.
         */
        public final InputPinReceiver finishReceiver = new InputPinReceiver(this);
        /**
         * Given to CountdownManager as its countdown callback, with savedCode set to the failure
         * count.
         */
        public final InputPinState retryCallback = new InputPinState(this);

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (null == pinHolder) pinHolder = new ConfigConstants(9);
            // Dismisses any dialog still held, so a repeated onCreate does not leave an older one
            // showing.
            if (null != pinDialog) {
                pinDialog.dismiss();
                pinDialog = null;
            }

            // inflate pin input layout of dialog
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_pin_input_dialog, null);

            // set text for ok and cancel button of dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view);
            // The buttons get no handlers here; InputPinShowListener is set below to run when the
            // dialog shows.
            builder.setPositiveButton(getString(R.string.ok), null);
            builder.setNegativeButton(getString(R.string.cancel_button), null);

            // create and show dialog
            pinDialog = builder.create();
            pinDialog.setCanceledOnTouchOutside(false);
            // Cancelling the dialog, for example with back, ends the activity through onCancel.
            pinDialog.setOnCancelListener(this);
            pinDialog.setOnShowListener(new InputPinShowListener(this));

            // show over the lock screen
            Window window = pinDialog.getWindow();
            // The dialog has its own window, so it needs the show-when-locked flag too.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pinDialog.show();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("finishAllActivity");
            intentFilter.addAction("finishInputPinActivity");
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            finish();
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter is consumed so it never reaches the field; any other key hides the error text
            // as the user types again.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                return true;
            } else {
                errorText.setVisibility(View.GONE);
                return false;
            }
        }

        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done on the keyboard submits the entry; an empty entry is ignored, but the action is
            // still consumed.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String pin = pinEditText.getText().toString();
                if (!pin.equals("")) verifyPin(pin);
                return true;
            }
            return false;
        }

        /**
         * Switches the field and the OK button together, so neither can be used to submit while
         * the other is disabled.
         */
        public final void setInputEnabled(boolean isEnabled) {
            pinEditText.setEnabled(isEnabled);
            Button okButton = pinDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            okButton.setEnabled(isEnabled);
        }

        public final void verifyPin(String pin) {
            // error pin length
            if (pin.length() < 4) {
                pinEditText.setText("");
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.incorrect_pin);
                return;
            }

            KGServiceManager serviceManager = KGServiceManager.getInstance();
            int result;
            try {
                // Any failure to reach the service, including a missing method, gives result -1,
                // which the code below handles as a wrong PIN because -1 is neither above 5 nor a
                // multiple of 5.
                result = KGServiceManager.kgService.verifyHOTPPin(pin);
                serviceManager.setVerifyingPin(false);
                Logger2.info("KGServiceManager", "@verifyHOTPPin - res = " + result);
                Logger2.info("KGServiceManager", "@verifyHOTPPin - res = ".concat(LogUtils.describe(serviceManager.pinStatus)));
            } catch (NoSuchMethodError e) {
                LogUtils.logNoSuchMethod(e, new StringBuilder("@verifyHOTPPin() - NoSuchMethod: "), "KGServiceManager");
                result = -1;
            } catch (Throwable e) {
                LogUtils.logThrowable(e, new StringBuilder("@verifyHOTPPin() - "), "KGServiceManager");
                result = -1;
            }
            // The checks below read this static copy of the result.
            ConfigConstants.pinResult = result;

            // Both the PIN check and the screen unlock must return 0, and unlockScreen2 runs only
            // after a correct PIN; if it fails, pinResult is 0, so only the incorrect-PIN text is
            // shown.
            if (result != 0 || KGServiceManager.getInstance().unlockScreen2() != 0) {
                pinEditText.setText("");
                errorText.setVisibility(View.VISIBLE);
                if (ConfigConstants.pinResult != 0) {
                    boolean isAtLeast33 = DeviceFeatureHub.isAtLeast(33);
                    // On API 33 and later every result above 5 starts a countdown; on earlier
                    // versions only multiples of five do, so 5 and 10 do but 7 does not.
                    if (isAtLeast33 ? ConfigConstants.pinResult > 5 : ConfigConstants.pinResult % 5 == 0) {
                        // too many failures: block input for a while
                        int failCount = ConfigConstants.pinResult;
                        retryCallback.savedCode = failCount;
                        CountdownManager.failedAttemptsCount = failCount;
                        CountdownManager.getInstance().countdownCallback = retryCallback;
                        CountdownManager countdownManager = CountdownManager.getInstance();
                        CountdownManager.isCountingDown = true;
                        long delay;
                        if (!DeviceFeatureHub.isAtLeast(33)) {
                            // one delay step for every five failures, at most five steps
                            int level = 5;
                            // Finds the highest level whose level*5 fits in the count; 12 failures
                            // stop at level 2 and use the second timeout, and 30 stay at level 5
                            // and use the fifth.
                            while (level >= 1 && level * 5 > CountdownManager.failedAttemptsCount) {
                                level--;
                            }
                            delay = level < 1 ? CountdownManager.FAILED_COUNT_TIMEOUTS[0] : CountdownManager.FAILED_COUNT_TIMEOUTS[level - 1];
                        } else if (CountdownManager.failedAttemptsCount <= 5) {
                            delay = 0L;
                        } else {
                            // failures six to nine have their own delay, later ones share the last
                            delay = CountdownManager.FAILED_COUNT_TIMEOUTS_VERSION3[Math.min(CountdownManager.failedAttemptsCount - 6, 4)];
                        }
                        Objects.toString(countdownManager.countdownCallback);
                        // On API 33 and later, 6 failures use the first VERSION3 entry and 12 use
                        // the fifth through the min with 4. The timer is kept on the manager, and
                        // returning skips the incorrect-PIN text.
                        countdownManager.countdownTimer = new PinCountdownTimer(countdownManager, delay).start();
                        return;
                    }
                }
                errorText.setText(R.string.incorrect_pin);
                return;
            }

            // Success path: hide the error, start the manual-unlock event, broadcast the unlock,
            // notify UiManager and close.
            errorText.setVisibility(View.GONE);
            KgUtils.startEvent(TaskType.HANDLE_MANUAL_UNLOCK_BROADCAST, null);
            Intent intent = new Intent("com.samsung.intent.action.KNOXGUARD_UNLOCKED");
            intent.getAction();
            // include background receivers and stopped packages
            intent.setFlags(16777248);
            // Sent through the application context, not the local manager, so receivers in other
            // apps can get it.
            AppContextHolder.getInstance().getContext().sendBroadcast(intent);
            UiManager.getInstance().onManualUnlock();
            finish();
        }
    }

    /**
     * Blocks the home and recents keys while a policy fetch runs and shows a progress dialog that
     * cannot be cancelled. It waits for DownloadPolicyReceiver to finish it, with a 90-second
     * timeout as fallback.
     */
    public static class DownloadPolicyActivity extends Activity {
        public final DownloadPolicyActivity activity = this;
        public Handler handler;
        /**
         * Posted on handler in onCreate; the receiver removes it when a finish broadcast arrives
         * first.
         */
        public final FinishDownloadPolicyTask timeoutTask = new FinishDownloadPolicyTask();
        public AlertDialog progressDialog = null;
        public final DownloadPolicyReceiver resultReceiver = new DownloadPolicyReceiver(this);

        /**
         * true restores and false blocks the home key, the recents key and the system key events
         * for this component; it is static and changes device-wide state, so each block is paired
         * with a restore.
         */
        public static void updateDownloadState(boolean isEnabled) {
            MdmUtils.setHomeKeyState2(isEnabled);
            MdmUtils.allowRecentAppsKey2(isEnabled);

            ComponentName cn = new ComponentName("com.samsung.android.prilelio", DownloadPolicyActivity.class.getName());
            KgUtils.setSystemKeyEvents(cn, isEnabled);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (null == handler) handler = new Handler();
            // 90 * 1000 ms is 90 seconds; if no finish broadcast has arrived by then, the timeout
            // task sends one with result false.
            handler.postDelayed(timeoutTask, 90 * 1000);

            if (null != progressDialog) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // show progress dialog
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View progressView = inflater.inflate(R.layout.layout_progress_dialog, null);
            progressDialog = new AlertDialog.Builder(this).setView(progressView).create();
            progressDialog.setCanceledOnTouchOutside(false);
            // Neither a touch outside nor back can close the dialog, so only the receiver ends the
            // wait.
            progressDialog.setCancelable(false);

            // show over the lock screen
            Window window = progressDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            progressDialog.show();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("finishAllActivity");
            intentFilter.addAction("finishDownloadPolicyActivity");
            intentFilter.addAction("toastKGAppUpdating");
            LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, intentFilter);
            // The receiver is registered before the fetch starts, so an early finish broadcast
            // still reaches it.
            KgUtils.startEvent(TaskType.FETCH_AND_APPLY_POLICY, "refreshButton");
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        }

        /**
         * Back is ignored, so the wait can end only through a broadcast or the timeout.
         */
        @Override
        public final void onBackPressed() {
            // do-nothing
        }

        @Override
        public final void onResume() {
            super.onResume();
            // Keys are blocked while the screen is in front and restored in onPause, so the block
            // lasts only while it is visible.
            updateDownloadState(false);
        }

        @Override
        public final void onPause() {
            super.onPause();
            updateDownloadState(true);
        }
    }
}
