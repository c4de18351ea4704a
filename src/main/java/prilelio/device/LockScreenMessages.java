package prilelio.device;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.PhoneInfoUtils;

import java.util.ArrayList;

/**
 * Class that generates {@link String} messages for various occasions on Lock Screen.
 * The tablet variants are used when the stored verified network flag is set.
 */
public final class LockScreenMessages {

    /**
     * Read from preferences only when the singleton is first built; a later change to the stored
     * "verified_network" flag reaches this instance only if the field is set directly.
     */
    public boolean networkVerified;

    public static LockScreenMessages instance = null;

    /**
     * @return An instance of {@link LockScreenMessages}
     */
    public static LockScreenMessages getInstance() {
        // Locking on the class means only one instance is ever created, even under concurrent
        // calls; the flag is loaded before the instance is published.
        synchronized (LockScreenMessages.class) {
            if (instance == null) {
                LockScreenMessages messages = new LockScreenMessages();
                messages.networkVerified = KGSharedPreferences.getInstance().preferences
                        .getBoolean("verified_network", false);
                instance = messages;
            }
        }
        return instance;
    }

    /**
     * Method that returns the title of Lock Screen.
     *
     * @return The title of Lock Screen.
     */
    public String getLockTitle() {
        // Tablet strings are used when networkVerified is true, otherwise the regular ones.
        return networkVerified
                ? appcontext.AppContextHolder.getInstance().getContext().getString(R.string.automatic_lock_title_tablet)
                : appcontext.AppContextHolder.getInstance().getContext().getString(R.string.automatic_lock_title);
    }

    /**
     * Method that returns the message of Lock Screen.
     *
     * @return The message of Lock Screen.
     */
    public String getLockMessage() {
        return networkVerified
                ? appcontext.AppContextHolder.getInstance().getContext().getString(R.string.automatic_lock_message_tablet)
                : appcontext.AppContextHolder.getInstance().getContext().getString(R.string.automatic_lock_message);
    }

    /**
     * Method that builds the Lock Screen message.
     *
     * @param message               A {@link String} that contains a custom message.
     * @param hotpForLockScreenMode A {@link String} that contains the Lock Screen passkey.
     * @param owner                 A {@link String} that contains the owner's name.
     * @param includeImei           A flag that indicates if all IMEIs and the serial number are listed
     * @return The Lock Screen message.
     */
    public String buildLockMessage(String message, String hotpForLockScreenMode, String owner,
                                   boolean includeImei) {
        // A null or empty custom message falls back to the default lock message.
        return buildDeviceMessage(TextUtils.isEmpty(message)
                ? getLockMessage() : message, hotpForLockScreenMode, owner, includeImei);
    }

    /**
     * Builds the message from the passkey, the device identifiers, the owner and the given text.
     */
    public static String buildDeviceMessage(String message, String passkey, String owner,
                                            boolean includeImei) {
        final String imeiOrSn;
        // With includeImei, up to two IMEIs and the serial are listed; otherwise a single
        // identifier is shown: the fallback IMEI, or the serial when that IMEI is empty.
        if (includeImei) {
            final ArrayList<String> imeis = PhoneInfoUtils.getImeis(false);
            final StringBuilder imeiOrSnBuilder = new StringBuilder();

            final Context context = appcontext.AppContextHolder.getInstance().getContext();

            if (!KgUtils.isEmptyCollection(imeis)) {
                final String imeiLabel = context.getString(R.string.imei);
                // Only the first two IMEIs are shown. With two or more, the label gets "1" and "2"
                // appended, giving two lines.
                if (1 == imeis.size()) {
                    imeiOrSnBuilder.
                            append(imeiLabel).
                            append(": ").
                            append(imeis.get(0));
                } else {
                    imeiOrSnBuilder.
                            append(imeiLabel + "1").
                            append(": ").
                            append(imeis.get(0)).
                            append("\n").
                            append(imeiLabel + "2").
                            append(": ").
                            append(imeis.get(1));
                }
                // Separates the IMEI block from the serial line; when the serial is empty, the
                // text ends with this newline.
                imeiOrSnBuilder.append("\n");
            }

            String deviceSerialNumber = PhoneInfoUtils.getSerial();
            if (!TextUtils.isEmpty(deviceSerialNumber)) {
                imeiOrSnBuilder.
                        append(context.getString(R.string.serial_number_label)).
                        append(": ").
                        append(deviceSerialNumber);
            }
            imeiOrSn = imeiOrSnBuilder.toString();
        } else {
            String deviceImei = PhoneInfoUtils.getImeiFallback();
            if (!deviceImei.isEmpty()) {
                imeiOrSn = appcontext.AppContextHolder.getInstance().getContext().getString(R.string.imei) + ": " + deviceImei;
            } else {
                // In this branch the serial line is added even when the serial is empty.
                imeiOrSn = appcontext.AppContextHolder.getInstance().getContext()
                        .getString(R.string.serial_number_label)
                        + ": " + PhoneInfoUtils.getSerial();
            }
        }

        final StringBuilder stringBuilder = new StringBuilder();

        // The passkey line comes first and is left out for a null or empty passkey; the
        // hotp_passkey string is a format that takes the passkey.
        if (!TextUtils.isEmpty(passkey)) {
            final String hotpPin = String.format(
                    appcontext.AppContextHolder.getInstance().getContext().getString(R.string.hotp_passkey), passkey
            );
            stringBuilder.append(hotpPin).append("\n");
        }
        // The blank line separates the identifiers from the owner and message.
        stringBuilder.
                append(imeiOrSn).
                append("\n\n");

        // The owner goes in parentheses on its own line, e.g. "(owner)\n", and is skipped when
        // empty; the message comes last.
        return errors.ErrorLogger.concat(stringBuilder,
                TextUtils.isEmpty(owner) ? "" : "(" + owner + ")\n", message);
    }
}
