/*
 * A one-second-interval CountDownTimer that drives the PIN lockout screen through the
 * CountdownManager's callback, which it casts to InputPinState. Each tick disables the PIN field
 * on the UI thread and shows the remaining time in hours, minutes or seconds. Finishing clears
 * CountdownManager.isCountingDown, posts an error reset and drops the callback, after which ticks
 * do nothing.
 */
package countdown;

import android.content.res.Resources;
import android.os.CountDownTimer;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.ui.activities.support.SupportScreenActivity;
import com.samsung.android.kgclient.ui.activities.support.PinFieldDisableRunnable;
import com.samsung.android.kgclient.ui.activities.support.PinErrorResetRunnable;
import com.samsung.android.kgclient.ui.activities.support.InputPinState;

import logging.Logger2;

public final class PinCountdownTimer extends CountDownTimer {
    public final CountdownManager manager;

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        CountdownManager.isCountingDown = false;
        CountdownManager countdownManager = this.manager;
        if (countdownManager.countdownCallback != null) {
            Logger2.info("CountdownUIHandler", "countdown: onFinish()");
            // The callback must be an InputPinState, or this cast throws ClassCastException.
            InputPinState inputPinState = (InputPinState) countdownManager.countdownCallback;
            inputPinState.getClass();
            PinErrorResetRunnable pinErrorResetRunnable = new PinErrorResetRunnable(inputPinState);
            inputPinState.activity.runOnUiThread(pinErrorResetRunnable);
            // Clearing the callback means a repeated onFinish call only resets isCountingDown
            // again.
            countdownManager.countdownCallback = null;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j9) {
        PinCallback pinCallback = this.manager.countdownCallback;
        if (pinCallback != null) {
            InputPinState inputPinState = (InputPinState) pinCallback;
            inputPinState.getClass();
            PinFieldDisableRunnable pinFieldDisableRunnable = new PinFieldDisableRunnable(inputPinState);
            SupportScreenActivity.InputPinActivity inputPinActivity = inputPinState.activity;
            inputPinActivity.runOnUiThread(pinFieldDisableRunnable);
            Resources resources = inputPinActivity.getResources();
            int i9 = R.plurals.kg_knox_guard_incorrect_pin_remaining_hours_left_phone;
            // Remaining time is truncated to whole units. For 5,400,000 ms the values are 5400 s,
            // 90 min and 1 h, so the hours string is used with quantity 1. For 125,000 ms the
            // values are 125 s and 2 min.
            int i10 = (int) (j9 / 1000);
            int i11 = i10 / 60;
            int i12 = i11 / 60;
            // The thresholds are strict. Exactly 3600 s shows 60 minutes, and exactly 60 s shows
            // 60 seconds.
            if (i10 > 3600) {
                // The format arguments are savedCode followed by the count, and the count also
                // picks the plural form.
                inputPinActivity.errorText.setText(resources.getQuantityString(i9, i12, Integer.valueOf(inputPinState.savedCode), Integer.valueOf(i12)));
                inputPinActivity.errorText.setVisibility(0);
            } else if (i10 > 60) {
                inputPinActivity.errorText.setText(resources.getQuantityString(R.plurals.kg_knox_guard_incorrect_pin_remaining_mins_left_phone, i11, Integer.valueOf(inputPinState.savedCode), Integer.valueOf(i11)));
                inputPinActivity.errorText.setVisibility(0);
            } else {
                if (i10 > 0) {
                    inputPinActivity.errorText.setText(resources.getQuantityString(R.plurals.kg_knox_guard_incorrect_pin_remaining_seconds_left_phone, i10, Integer.valueOf(inputPinState.savedCode), Integer.valueOf(i10)));
                    inputPinActivity.errorText.setVisibility(0);
                } else {
                    // At zero seconds the message is hidden, input is re-enabled and focus returns
                    // to the PIN field.
                    inputPinActivity.errorText.setVisibility(8);
                    inputPinActivity.errorText.setText("");
                    inputPinActivity.setInputEnabled(true);
                    inputPinActivity.pinEditText.requestFocus();
                }
            }
            // Within the last second the timer is cancelled, which stops further framework
            // callbacks, so onFinish is called here directly.
            if (j9 <= 1000) {
                Logger2.info("CountdownUIHandler", "countdown: cancel() " + j9);
                cancel();
                onFinish();
            }
        }
    }

    public PinCountdownTimer(CountdownManager countdownManager, long j9) {
        // j9 is the total lockout in milliseconds, and ticks come every 1000 ms.
        super(j9, 1000L);
        this.manager = countdownManager;
    }
}
