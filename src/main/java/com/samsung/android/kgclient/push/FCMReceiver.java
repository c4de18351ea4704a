/*
 * Handles Firebase Cloud Messaging callbacks. For a data message, it logs the "message" payload
 * with up to two "id" values shortened. It then parses the payload as a Message with the shared
 * HttpConfigs Gson and writes the id, type and delay to the content log. While the user is
 * unlocked, it also appends a Push record to the stored "pushLog" list. Finally it hands the raw
 * payload to KgUtils.startEvent as FCM_PROCESS_PUSH_MSG. For a new token, it stores the token
 * under "KG_PUSH_ID" and may start a HEARTBEAT event.
 */
package com.samsung.android.kgclient.push;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.samsung.android.kgclient.models.kgpolicy.Push;
import com.samsung.android.kgclient.models.push.Message;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.StringUtils;
import com.samsung.android.kgclient.utils.UserUtils;

import device.DeviceFeatureHub;
import com.google.gson.Gson;
import logging.ContentLogWriter;
import logging.Logger2;
import app.push.PushManager;
import app.kg.helper.KGServiceManager;
import app.kg.TaskType;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FCMReceiver extends FirebaseMessagingService {

    /**
     * Only the "message" entry of the data map is used; any other keys are ignored.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        logging.Logger2.info("FCMReceiver", "@onMessageReceived...................");

        Map<String, String> c = remoteMessage.getData();
        // A message with an empty data map is only logged, and no event is started.
        if (!c.isEmpty()) {
            Object obj2 = c.getOrDefault("message", null);
            String str3 = (String) obj2;
            String str4 = str3;
            StringBuilder sb = new StringBuilder();
            sb.append("@onMessageReceived - \"message\" field value: ");
            if (str4 != null && !str4.isEmpty()) {
                try {
                    // Mask up to two "id" values before the message is logged
                    Matcher matcher = Pattern.compile("(\"id\"):(\"[^\"]*\")").matcher(str4);
                    // Each rewrite works on str5, so the matcher keeps scanning the unmodified
                    // str4 while replacements pile up in the copy.
                    String str5 = str4;
                    int i = 0;
                    // find() runs before the counter check, so a third match is still searched for
                    // but is never rewritten.
                    while (matcher.find() && i < 2) {
                        String group = matcher.group();
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("\"id\":\"");
                        // group(2) includes its surrounding quotes, so they are stripped before
                        // takeLast8. String.replace then rewrites every identical occurrence of
                        // the matched pair at once. The pattern only matches the compact
                        // "id":"..." form, with no spaces around the colon.
                        sb2.append(StringUtils.takeLast8(matcher.group(2).replace("\"", "")));
                        sb2.append("\"");
                        str5 = str5.replace(group, sb2.toString());
                        i++;
                    }
                    str4 = str5;
                } catch (Exception e) {
                    // When masking throws, str4 keeps the value it had before masking, and that
                    // value is logged.
                    Logger2.warn("FCMReceiver", "Strip msg failed: " + e.getMessage());
                }
            } else {
                // A null or empty value is appended unchanged, so the log line ends in "null" or
                // nothing.
                str4 = str3;
            }
            sb.append(str4);
            Logger2.info("FCMReceiver", sb.toString());
            // An absent or empty payload stops here: it is logged in both logs and no event is
            // started.
            if (str3 == null || str3.isEmpty()) {
                Logger2.warn("FCMReceiver", "@onMessageReceived - Message field is empty");
                ContentLogWriter.write("[PUSH] Push Received - Message field is empty");
            } else {
                UserUtils.switchToOwnerUser("FCMReceiver");
                try {
                    Gson gson = HttpConfigs.config;
                    // Any parse or logging failure is caught below, so the event at the end is
                    // still started with the raw string.
                    Message message = (Message) gson.fromJson(str3, Message.class);
                    String str6 = message.getId();
                    Long valueOf = message.getTimestamp();
                    String str7 = StringUtils.takeLast8(str6);
                    // A missing timestamp counts as 0. For example, a timestamp 1500 ms before now
                    // gives currentTimeMillis 1500, which formatElapsed renders. With 0, the "ago"
                    // value equals the whole current epoch time.
                    long sentTimestamp = valueOf == null ? 0L : valueOf.longValue();
                    Object[] objArr = new Object[4];
                    objArr[0] = str7;
                    long currentTimeMillis = System.currentTimeMillis() - sentTimestamp;
                    Locale locale = Locale.getDefault();
                    objArr[1] = message.getType();
                    objArr[2] = DeviceFeatureHub.formatElapsed(currentTimeMillis);
                    objArr[3] = sentTimestamp;
                    ContentLogWriter.write(String.format(locale, "[PUSH] Push Received - id: %s type: %s, sent %s ago (%d)", objArr));
                    // The push log is only written while isUserUnlocked2 returns true. When the
                    // payload timestamp is null or 0, the FCM sent time from RemoteMessage is used
                    // instead.
                    if (UserUtils.isUserUnlocked2()) {
                        if (valueOf == null || 0 == valueOf.longValue()) {
                            valueOf = remoteMessage.getSentTime();
                        }
                        long longValue = valueOf.longValue();
                        long currentTimeMillis2 = System.currentTimeMillis();
                        Push pushLog2 = new Push();
                        pushLog2.id = str6;
                        pushLog2.sentTime = longValue;
                        pushLog2.receiveTime = currentTimeMillis2;
                        // Example: sent at 10000 and received at 10350 gives a diffTime of 350.
                        pushLog2.diffTime = currentTimeMillis2 - longValue;

                        KGSharedPreferences sp = KGSharedPreferences.getInstance();
                        // fetch it, add, push it back
                        sp.getClass();
                        // This is a read-modify-write of the whole list, saved again as one JSON
                        // string. The list grows by one entry per push, and no limit is applied
                        // here.
                        List<Push> logs = sp.getPushLog();
                        logs.add(pushLog2);
                        sp.putStringAsync("pushLog", gson.toJson(logs));
                    }
                } catch (Exception e2) {
                    Logger2.errorWithThrowable("FCMReceiver", e2.getMessage(), e2);
                }
                // This runs for every non-empty payload, whether or not parsing and logging
                // succeeded.
                KgUtils.startEvent(TaskType.FCM_PROCESS_PUSH_MSG, str3);
            }
        } else {
            Logger2.warn("FCMReceiver", "@onMessageReceived - empty data");
        }
    }

    @Override
    public final void onNewToken(String s) {
        // Only the takeLast8 form of the token is written to the logs; the full token is kept for
        // storage.
        String str = StringUtils.takeLast8(s);
        Logger2.info("FCMReceiver", "@onNewToken - Refreshed token: " + str);
        ContentLogWriter.write("[TOKEN REFRESH] Refreshed token: " + str);
        PushManager.getInstance();
        Logger2.info("PushManager", "@updatePushId -> new push ID : " + StringUtils.takeLast8(s));
        // A null or empty token is not stored. The setup and readiness check below still runs.
        if (!TextUtils.isEmpty(s)) {
            KGSharedPreferences.getInstance().putString("KG_PUSH_ID", s);
        } else {
            Logger2.error("PushManager", "@updatePushId new push ID is null or empty. Not updating to SP.");
        }
        boolean isSetupWizardDone = KgUtils.isSetupWizardDone();
        Logger2.info("FCMReceiver", "isSetupWizardFinished: " + isSetupWizardDone);
        // Both conditions must hold. The owner-user switch happens before the HEARTBEAT event is
        // started.
        if (isSetupWizardDone && KGServiceManager.getInstance().isTaReady()) {
            UserUtils.switchToOwnerUser("FCMReceiver");
            KgUtils.startEvent(TaskType.HEARTBEAT, null);
        }
    }
}
