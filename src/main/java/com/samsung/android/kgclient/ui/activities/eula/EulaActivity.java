/*
 * Shows a full-screen agreement with a title and a scrollable body taken from the presenter's
 * CustomEula, plus a single agree button. If there is no agreement at creation, the screen
 * dismisses itself at once. Otherwise, pressing agree logs the hardware key restrictions, stores
 * EULA_AGREED, starts the HOTP provisioning event and dismisses. The static isShowing flag is set
 * at the end of onCreate and cleared in dismissEula, while isResumed follows onResume and onPause
 * and is also cleared on agree. onStart and onStop register and unregister the activity with
 * UiManager and with the finish receiver as a pair.
 */
package com.samsung.android.kgclient.ui.activities.eula;

import agreement.EulaView;
import agreement.PostEulaThread;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.kgstatus.CustomEula;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.MdmUtils;
import com.samsung.android.kgclient.utils.SepWrapper;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.restriction.RestrictionPolicy;

import errors.ErrorLogger;


import logging.ContentLogWriter;
import logging.Logger2;

import app.ui.dialog.ActivityFinishReceiver;

import app.kg.TaskType;

import ui.SystemUiVisibilityListener;
import ui.UiManager;

import java.util.ArrayList;
import java.util.List;

public class EulaActivity extends Activity implements View.OnClickListener, EulaView {
    /**
     * Shared by all instances; true only between onResume and either onPause or the agree click.
     */
    public static boolean isResumed = false;
    public static boolean isShowing = false;
    /**
     * Tag passed to KgUtils.setEscapeKeys2 on each call from this class.
     */
    public final String logTag = EulaActivity.class.getName();
    public final ActivityFinishReceiver finishReceiver = new ActivityFinishReceiver(this, 3);
    public View decorView;
    public UiManager presenter;
    public TextView titleView;
    public TextView bodyView;
    public Button agreeButton;

    /**
     * Clears the presenter and the showing flag, starts PostEulaThread and finishes; reached from
     * onCreate when there is no agreement and from the agree click.
     */
    public final void dismissEula() {
        presenter = null;
        isShowing = false;
        new PostEulaThread().start();
        finish();
    }

    // Back presses are ignored on this screen.
    @Override
    public final void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_agree) {
            // Called with true here, after the call with false during onCreate.
            KgUtils.setEscapeKeys2(logTag, true);
            isResumed = false;
            StringBuilder sb = new StringBuilder("EULA agreed, isRecentKeyAllowed: ");
            // Both MDM lookups fall back on failure: the blocked key list stays empty and the home
            // key flag stays false. Linkage errors go to ErrorLogger, and any other throwable goes
            // to Logger2.
            KioskMode kioskMode = MdmUtils.kioskMode;
            List<Integer> allBlockedHardwareKeys = new ArrayList<>();
            if (kioskMode != null) {
                try {
                    allBlockedHardwareKeys = kioskMode.getAllBlockedHardwareKeys();
                } catch (NoSuchMethodError | NoClassDefFoundError e) {
                    ErrorLogger.logError(e, new StringBuilder("@getAllBlockedHardwareKeys() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                } catch (Throwable th) {
                    Logger2.info("MDMUtils", "Exception : " + th.getMessage() + ", stacktrace : " + Log.getStackTraceString(th));
                }
            }
            // 187 is KeyEvent.KEYCODE_APP_SWITCH. For example, blocked keys [3, 187] log
            // isRecentKeyAllowed as false, and with the home key enabled the line ends with
            // isHomeKeyEnabled: true.
            StringBuilder append = sb.append(!allBlockedHardwareKeys.contains(187)).append(", isHomeKeyEnabled: ");
            RestrictionPolicy restrictionPolicy = MdmUtils.restrictionPolicy;
            boolean z = false;
            if (restrictionPolicy != null) {
                try {
                    z = restrictionPolicy.isHomeKeyEnabled();
                } catch (NoSuchMethodError | NoClassDefFoundError e2) {
                    ErrorLogger.logError(e2, new StringBuilder("@isHomeKeyEnabled() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                } catch (Throwable th2) {
                    Logger2.info("MDMUtils", "Exception : " + th2.getMessage() + ", stacktrace : " + Log.getStackTraceString(th2));
                }
            }
            ContentLogWriter.write(append.append(z).toString());
            // The presenter is read here and used only to reach dismissEula through its callback,
            // cast back to EulaActivity.
            UiManager presenter = this.presenter;
            KGSharedPreferences instance = KGSharedPreferences.getInstance();
            // The agreement is stored before provisioning starts and before the screen closes.
            instance.putBoolean("EULA_AGREED", true);
            KgUtils.startEvent(TaskType.HOTP_PROVISIONING, null);
            ((EulaActivity) presenter.callback).dismissEula();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        KgUtils.setStatusBarColor(this, R.color.col_F0F0F0);
        setTheme(R.style.AppThemeNoActionBar_Dream);
        setContentView(R.layout.activity_eula);
        this.presenter = new UiManager(this);
        // Without an agreement, the screen closes before the escape keys, decor view or views are
        // set up.
        if (this.presenter.customEula == null) {
            dismissEula();
            return;
        }
        KgUtils.setEscapeKeys2(this.logTag, false);
        UiManager l = UiManager.getInstance();
        Window window = getWindow();
        Logger2.info("UIManager", "@initDecorView");
        View decorView = window.getDecorView();
        // 4866 combines SYSTEM_UI_FLAG_IMMERSIVE_STICKY, LAYOUT_HIDE_NAVIGATION, LAYOUT_STABLE and
        // HIDE_NAVIGATION. The listener receives later visibility changes for this decor view.
        decorView.setSystemUiVisibility(4866);
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(decorView, "EulaActivity"));
        this.decorView = decorView;
        this.titleView = findViewById(R.id.label_eula_title);
        this.bodyView = findViewById(R.id.label_eula_body);
        this.agreeButton = findViewById(R.id.button_agree);
        SepWrapper.setButtonShape(this.agreeButton);
        TextView textView = this.titleView;
        UiManager presenter = this.presenter;
        CustomEula customEula = (CustomEula) presenter.customEula;
        String str = "";
        // Title and body each fall back to the agreement stored in KGSharedPreferences when the
        // presenter has none, and to an empty string if that is also missing.
        if (customEula != null) {
            str = customEula.getTitle();
        } else {
            KGSharedPreferences instance = KGSharedPreferences.getInstance();
            presenter.customEula = instance.getCustomEula();
            if (presenter.customEula != null) {
                str = ((CustomEula) presenter.customEula).getTitle();
            }
        }
        textView.setText(str);
        TextView textView2 = this.bodyView;
        UiManager presenter2 = this.presenter;
        CustomEula customEula2 = (CustomEula) presenter2.customEula;
        String str2 = "";
        if (customEula2 != null) {
            str2 = customEula2.getBody();
        } else {
            KGSharedPreferences instance2 = KGSharedPreferences.getInstance();
            presenter2.customEula = instance2.getCustomEula();
            if (presenter2.customEula != null) {
                str2 = ((CustomEula) presenter2.customEula).getBody();
            }
        }
        textView2.setText(str2);
        // ScrollingMovementMethod lets the body text scroll inside its own view.
        this.bodyView.setMovementMethod(new ScrollingMovementMethod());
        this.agreeButton.setOnClickListener(this);
        kg.util.KgUtils.enableEdgeToEdge(this);
        isShowing = true;
    }

    @Override
    public final void onDestroy() {
        // Also called with true on destroy, matching the call with false in onCreate.
        KgUtils.setEscapeKeys2(this.logTag, true);
        this.presenter = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.presenter == null) {
            this.presenter = new UiManager(this);
        }
        isResumed = true;
        // 13058 is the onCreate flag set plus SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, applied again on
        // each resume.
        this.decorView.setSystemUiVisibility(13058);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStop undoes this registration, so the UiManager entry and the finish receiver last
        // only while the activity is started.
        UiManager.getInstance().registerActivity(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishEulaActivity");
        intentFilter.addAction("finishAllActivity");
        LocalBroadcastManager a = LocalBroadcastManager.getInstance(this);
        a.registerReceiver(this.finishReceiver, intentFilter);
    }

    @Override
    public final void onStop() {
        UiManager.getInstance().unregisterActivity(this);
        LocalBroadcastManager a = LocalBroadcastManager.getInstance(this);
        a.unregisterReceiver(this.finishReceiver);
        super.onStop();
    }
}
