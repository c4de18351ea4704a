/*
 * Handles the push id and incoming push payloads for the client. getPushId returns the id cached
 * in shared preferences, or when none is cached fetches a fresh token by running a kind 0
 * DeferredTask on a new thread and blocking on a ConditionVariable until that fetch opens it,
 * reading the token back from DeviceState.lastDeviceName. processPushMessage parses a JSON
 * message, maps its type string to an action and starts the matching task event, with
 * verifySignature gating the factory-reset type. getInstance creates a single instance lazily
 * under a static lock.
 */
package app.push;

import android.os.ConditionVariable;
import android.text.TextUtils;

import app.kg.TaskType;
import app.kg.helper.KGServiceManager;

import com.samsung.android.kgclient.models.push.Message;
import com.samsung.android.kgclient.models.push.Payload;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.StringUtils;
import com.samsung.android.kgclient.utils.UserUtils;

import device.DeviceState;

import logging.Logger2;

import ui.UiManager;

import device.DeviceFeatureHub;

public final class PushManager {
    public static PushManager instance = null;
    public static final Object lock = new Object();

    public static PushManager getInstance() {
        PushManager pushManager;
        // Creation happens under lock so that concurrent first callers all receive the same
        // instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new PushManager();
            }
            pushManager = instance;
        }
        return pushManager;
    }

    public static String getPushId() {
        Logger2.info("PushManager", "@getPushId");
        KGSharedPreferences prefs = KGSharedPreferences.getInstance();
        String pushId = prefs.preferences.getString("KG_PUSH_ID", null);
        // A fetch is attempted only when the cached id is null or empty.
        if (TextUtils.isEmpty(pushId)) {
            Logger2.info("FCMUtils", "@getFCMToken");
            // Cleared first because a failed fetch opens the condition without writing this field,
            // so the result is empty rather than a value left from earlier.
            DeviceState.lastDeviceName = null;
            // blocks until the token fetch on the worker thread opens the condition
            ConditionVariable cv = new ConditionVariable(false);
            Thread t = new Thread(new DeferredTask(0, cv));
            t.start();
            // block() has no timeout; it returns once the condition is opened, which the fetch
            // path does on success, on task failure and on a setup exception.
            cv.block();
            pushId = DeviceState.lastDeviceName;
            // Only a non-empty token is cached, so after a failed fetch the next call tries again.
            if (!TextUtils.isEmpty(pushId)) {
                prefs.putString("KG_PUSH_ID", pushId);
            } else {
                Logger2.error("PushManager", "@getPushId getFCMToken() returned null or empty. Not writing to SP.");
            }
        }
        Logger2.info("PushManager", "@getPushId - push Id : " + StringUtils.takeLast8(pushId));
        return pushId;
    }

    public static void processPushMessage(String payload) {
        Logger2.info("PushManager", "@processPushMessage");
        try {
            if (!TextUtils.isEmpty(payload)) {
                Message message = (Message) HttpConfigs.config.fromJson(payload, Message.class);
                String type = message.getType();
                Logger2.info("PushManager", "@processPushMessage, TYPE : [" + type + "]");
                // Unknown type strings keep idx at -1 and reach the default branch, which starts
                // the same self-update check as the delete type; a null type throws in the string
                // switch and is caught by the outer handler.
                int idx = -1;
                switch (type) {
                    case "overdueMessage":
                        idx = 0;
                        break;
                    case "pushLogUpload":
                        idx = 1;
                        break;
                    case "deviator":
                        idx = 2;
                        break;
                    case "pushFactoryReset":
                        idx = 3;
                        break;
                    case "delete":
                        idx = 4;
                        break;
                }
                switch (idx) {
                    case 0: /* overdueMessage */ {
                        Payload pd = message.getPayload();
                        boolean hasPayload = pd != null;
                        if (hasPayload) {
                            String messageId = message.getId();
                            KGSharedPreferences kgPrefs = KGSharedPreferences.getInstance();
                            String lastId = kgPrefs.preferences.getString("lastPushMessageId", "");
                            // Guards against duplicate delivery: an id equal to the last stored
                            // one is only logged, otherwise the id is stored before the message is
                            // shown.
                            if (lastId.equals(messageId)) {
                                Logger2.warn("PushManager", "@processPushMessage - got same push message id from previous");
                            } else {
                                KGSharedPreferences.getInstance().putString("lastPushMessageId", messageId);
                                UiManager.getInstance();
                                String content = pd.getMessage();
                                String phone = pd.getPhone();
                                boolean fullscreen = pd.getEnableFullscreen();
                                long ts = message.getTimestamp();
                                UiManager.showMessage(content, phone, fullscreen, ts);
                            }
                        } else {
                            Logger2.error("PushManager", "@processPushMessage - null payload");
                        }
                        break;
                    }
                    case 1: /* pushLogUpload */ {
                        String reason = "device_log_agent";
                        // The payload text is saved under device_log_agent before the upload event
                        // starts; a null payload throws here and is caught by the outer handler.
                        String log = message.getPayload().getMessage();
                        KGSharedPreferences sp = KGSharedPreferences.getInstance();
                        sp.putString(reason, log);
                        KgUtils.startEvent(TaskType.FCM_UPLOAD_LOG, message.getUserId());
                        break;
                    }
                    case 2: /* deviator */
                        KgUtils.startEvent(TaskType.KG_DEVICE_CHECK, Boolean.TRUE);
                        break;
                    case 3: /* pushFactoryReset */
                        // A factory-reset push is acted on only when isUserUnlocked2 returns false
                        // and the signature verifies.
                        if (!UserUtils.isUserUnlocked2()) {
                            boolean verified = verifySignature(message);
                            if (verified) {
                                KgUtils.startEvent(TaskType.ALLOW_FACTORY_RESET_PUSH, null);
                            } else {
                                Logger2.error("PushManager", "push verification failed");
                            }
                        }
                        break;
                    case 4: /* delete */
                        int taState = KGServiceManager.getInstance().getTaState();
                        // state 5 is the completed state
                        boolean completed = taState == 5;
                        if (completed) {
                            Logger2.info("PushManager", "@processPushMessage - state is already Completed,  no need to run KG Client");
                        } else {
                            KgUtils.startEvent(TaskType.CHECK_SELF_UPDATE, "push");
                        }
                        break;
                    default:
                        KgUtils.startEvent(TaskType.CHECK_SELF_UPDATE, "push");
                        break;
                }
            } else {
                Logger2.warn("PushManager", "@processPushMessage - empty push message");
            }
        } catch (Throwable e) {
            Logger2.error("PushManager", "@processPushMessage - exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the expected signature from the message's type, id and timestamp, a device part id
     * and a constant suffix, hashes that string with DeviceFeatureHub.hash and compares it with
     * the reported signature; a null or empty reported signature fails at once.
     */
    public static boolean verifySignature(Message message) {
        String reportedSignature = message.getSignature();
        if (TextUtils.isEmpty(reportedSignature)) {
            return false;
        }
        String bootPropertyValue = DeviceState.getSystemProperty("ro.boot.kg.ap", null);
        boolean isBootPropertyEmpty = TextUtils.isEmpty(bootPropertyValue);
        // The boot property, upper-cased, is used only when it is non-empty and the TA version is
        // above 1; otherwise a fixed 32-character default is used.
        String appPartId = !isBootPropertyEmpty && KGServiceManager.getInstance().getTaVersion() > 1
                ? StringUtils.toUpperCaseOrNull(bootPropertyValue)
                : "00000000000000000000000000000000";
        // Parts are concatenated without separators, e.g. id "a" and timestamp 5 contribute "a5"
        // between the type and the part id.
        String rawString = message.getType() + message.getId() + message.getTimestamp() + appPartId + "SIGNATURE_SALT_PLACEHOLDER";
        String calculatedSignature = DeviceFeatureHub.hash(rawString);
        // Exact, case-sensitive comparison of the two strings.
        return reportedSignature.equals(calculatedSignature);
    }
}
