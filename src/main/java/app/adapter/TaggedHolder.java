/*
 * Wraps one object per instance and routes each callback interface it implements to that object.
 * The constructor, or the caller through the two-argument constructor, sets a kind code and a
 * target, and each method casts target to the type that method expects. Only onSuccess, onFailure,
 * createInstance and toString branch on kind. The other methods assume the caller built the holder
 * with a matching target. The content-info builder path runs from the ClipData constructor through
 * setFlags, setUri and setExtras to build2, which returns a new kind-2 holder around the built
 * ContentInfo.
 */
package app.adapter;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Patterns;
import android.util.SparseIntArray;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsAnimation;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import core.InsetsImpl;
import compat.WindowInsetsHolder;
import app.pinning.SecureRandomHolder;
import core.ContentPayload;
import core.ViewHelpers;
import core.ViewFlags;
import core.ViewLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.dla.DeviceLogAgentResponse;
import com.samsung.android.kgclient.dla.LogUploadManager;
import com.samsung.android.kgclient.models.feedback.FeedbackResponse;
import com.samsung.android.kgclient.models.kgpolicy.ActionFota;
import com.samsung.android.kgclient.models.kgpolicy.Actions;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.ui.activities.browserenrollment.BrowserEnrollmentActivity;
import com.samsung.android.kgclient.ui.activities.email.EmailScreenActivity;
import com.samsung.android.kgclient.utils.HttpConfigs;

import popup.DropDownPopup;
import popup.MenuPresenter;
import popup.MenuItemModel;
import popup.MenuCallback;

import telephony.TelephonyCallbackHolder;

import app.compat.MenuActionListener;
import app.compat.PopupListener;

import json.ObjectFactory;

import menu.MenuItemTouchPolicy;

import errors.ErrorLogger;
import intents.IntentExtras;
import logging.Logger2;
import kg.util.KgUtils;
import network.NetworkManager;
import app.kg.helper.KGServiceManager;
import app.selfupdate.SelfUpdateManager;
import app.selfupdate.VersionInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Multi-purpose callback and wrapper: {@link #kind} selects the behaviour and {@link #target} holds the wrapped object.
 */
public final class TaggedHolder implements compat.ContentInfoBuilder, ContentPayload, MenuActionListener, network.NetworkCallback, network.ProgressListener, MenuCallback, PopupListener, ObjectFactory, TelephonyCallbackHolder, ui.contact.ContactItem, button.ViewCommand, compat.InsetsListener {
    /**
     * Selects the branch in onSuccess, onFailure, createInstance and toString. Other methods
     * ignore it and rely only on the runtime type of target, so a mismatched target fails with
     * ClassCastException at the cast.
     */
    public int kind;

    /**
     * Set once by a constructor. Each method casts it to its own expected type, such as
     * ContentInfo, DropDownPopup, CoordinatorLayout or VersionInfo.
     */
    public Object target;

    public static volatile TaggedHolder instance;

    public TaggedHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 3 gets an empty CopyOnWriteArrayList, 27 an empty SparseIntArray, and any other kind
     * except 23 an empty HashSet.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.target = new CopyOnWriteArrayList<>();
                new HashMap<>();
                break;
            // target stays null when the service has no policy or the policy has no actions, so
            // getPhoneNumber2 and getEmail would then fail on the null cast result.
            case 23:
                KGPolicy kGPolicy = KGServiceManager.getInstance().getKgPolicy();
                if (kGPolicy != null) {
                    Actions actions = kGPolicy.getActions();
                    if (actions != null) {
                        target = actions.getActionFota();
                    }
                }
                break;
            case 27:
                this.target = new SparseIntArray();
                new SparseIntArray();
                break;
            default:
                this.target = new HashSet<>();
                break;
        }
    }

    /**
     * Leaves target null, so the caller or a chained constructor must assign it before any method
     * uses it.
     */
    public TaggedHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    public TaggedHolder(Object obj) {
        this.kind = 13;
        this.target = (InputContentInfo) obj;
    }

    public TaggedHolder(ContentInfo contentInfo) {
        this.kind = 2;
        contentInfo.getClass();
        this.target = (ContentInfo) contentInfo;
    }

    public TaggedHolder(ClipData clipData, int source) {
        this.kind = 1;
        this.target = core.ContentInfoApi.newBuilder(clipData, source);
    }

    public TaggedHolder(WindowInsetsAnimation windowInsetsAnimation) {
        // Chains to the kind-only constructor, which leaves target null, then sets target to the
        // animation used by setFraction2.
        this(4, false);
        this.kind = 4;
        this.target = windowInsetsAnimation;
    }

    public TaggedHolder(TextView textView) {
        this.kind = 20;
        app.checks.Checks.checkNotNull(textView, "textView cannot be null");
        this.target = new emoji.TextViewEmojiHelper(textView);
    }

    public TaggedHolder(EditText editText) {
        this.kind = 19;
        app.checks.Checks.checkNotNull(editText, "editText cannot be null");
        this.target = new text.EditTextHolder(editText, 4);
    }

    /**
     * Walks count items across rows of width span and returns the number of completed rows. For a
     * positive span, column is reset on reaching span, so it ends between 0 and span - 1 and the
     * final check adds nothing. For example, count 5 and span 2 completes rows at items 2 and 4,
     * leaves column at 1, and returns 2.
     */
    public static int countRows(int count, int span) {
        int rows = 0;
        int column = 0;
        for (int index = 0; index < count; index++) {
            column++;
            if (column == span) {
                rows++;
                column = 0;
            } else if (column > span) {
                rows++;
                column = 1;
            }
        }
        return column + 1 > span ? rows + 1 : rows;
    }

    public void requestPermission2() {
        ((InputContentInfo) target).requestPermission();
    }

    public void setFailure(Exception exc) {
        MenuItemTouchPolicy menuItemTouchPolicy = (MenuItemTouchPolicy) target;
        menuItemTouchPolicy.getClass();
        concurrent.Failure failure = new concurrent.Failure(exc);
        // The compare-and-set succeeds only while the future holds no value, so only the first
        // completion stores the failure and runs complete.
        if (concurrent.FutureState.helper.compareAndSetValue(menuItemTouchPolicy, null, failure)) {
            concurrent.FutureState.complete(menuItemTouchPolicy);
        }
    }

    public void setFraction2(float f) {
        ((WindowInsetsAnimation) target).setFraction(f);
    }

    public void updateEmailButton(String email, String message) {
        boolean valid = Patterns.EMAIL_ADDRESS.matcher(email).matches() && !message.isEmpty();
        app.email.EmailView emailView = (app.email.EmailView) target;
        if (emailView != null) {
            EmailScreenActivity emailScreenActivity = (EmailScreenActivity) emailView;
            if (valid) {
                emailScreenActivity.sendButton.setEnabled(true);
                emailScreenActivity.sendButton.setTextColor(emailScreenActivity.getColor(R.color.col_D9252525));
            } else {
                emailScreenActivity.sendButton.setEnabled(false);
                emailScreenActivity.sendButton.setTextColor(emailScreenActivity.getColor(R.color.col_40252525));
            }
        }
    }

    @Override
    public void onPanelChanged(MenuPresenter menu, boolean allMenusAreClosing) {
        // Closing a submenu closes its whole root menu without notifying the callback from that
        // close call. The wrapped helper's callback then still receives the original event.
        if (menu instanceof popup.SubMenuModel) {
            ((popup.SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((app.compat.MenuPopupHelper) this.target).callback;
        if (callback != null) {
            callback.onPanelChanged(menu, allMenusAreClosing);
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        core.ContentInfoApi.setExtras((ContentInfo.Builder) target, bundle);
    }

    @Override
    public void setUri(Uri uri) {
        core.ContentInfoApi.setLinkUri((ContentInfo.Builder) target, uri);
    }

    /**
     * Finds the entry whose menu matches the changed menu, then schedules a task that carries the
     * following entry, or null when this is the last one.
     */
    @Override
    public void onMenuChanged(MenuPresenter menu, MenuItemModel item) {
        DropDownPopup dropDownPopup = (DropDownPopup) target;
        // Clears every pending task on the popup's handler, whatever its token, before one new
        // task is scheduled.
        dropDownPopup.handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = dropDownPopup.entries;
        int size = arrayList.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((popup.MenuItemEntry) arrayList.get(index)).menu) {
                break;
            } else {
                index++;
            }
        }
        // A menu that is not among the popup's entries schedules nothing.
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        popup.MenuItemEntry menuItemEntry = nextIndex < arrayList.size() ? (popup.MenuItemEntry) arrayList.get(nextIndex) : null;
        popup.DeferredTask deferredTask = new popup.DeferredTask(this, menuItemEntry, item, menu);
        // Posts with the menu as the token and 200 ms delay, so onMenuItemClick can cancel exactly
        // this menu's pending task by that token.
        dropDownPopup.handler.postAtTime(deferredTask, menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public void onMenuItemClick(MenuPresenter menu, MenuItem menuItem) {
        ((DropDownPopup) target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) target).getClip();
    }

    /**
     * Returns false and leaves the view untouched when the behavior's check rejects it. Otherwise
     * it moves the view one full width sideways and makes it fully transparent.
     */
    @Override
    public boolean applySwipeDismiss(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) target;
        if (!swipeDismissBehavior.r(view)) {
            return false;
        }
        int[] ids = ViewHelpers.ids;
        // Layout direction 1 is right-to-left.
        boolean rtl = ViewLayout.getLayoutDirection(view) == 1;
        int direction = swipeDismissBehavior.d;
        // Direction 0 in RTL layout, or direction 1 in LTR layout, moves the view left by its
        // width. Every other combination moves it right. For example, a 300 px view with direction
        // 0 in LTR layout shifts by +300.
        view.offsetLeftAndRight(((direction == 0 && rtl) || (direction == 1 && !rtl)) ? -view.getWidth() : view.getWidth());
        view.setAlpha(0.0f);
        return true;
    }

    /**
     * Returns false for the helper's own root menu. For a submenu, it returns the callback's
     * answer, or false when no callback is set.
     */
    @Override
    public boolean canRemove(MenuPresenter menu) {
        app.compat.MenuPopupHelper menuPopupHelper = (app.compat.MenuPopupHelper) target;
        if (menu != menuPopupHelper.menu) {
            ((popup.SubMenuModel) menu).item.getClass();
            menuPopupHelper.getClass();
            MenuCallback callback = menuPopupHelper.callback;
            if (callback != null) {
                return callback.canRemove(menu);
            }
        }
        return false;
    }

    @Override
    public core.ContentInfoWrapper build2() {
        // The built ContentInfo is wrapped in a new kind-2 holder, so getSource2, getClip2,
        // getFlags2 and toString work on the result.
        return new core.ContentInfoWrapper(new TaggedHolder(((ContentInfo.Builder) target).build()));
    }

    @Override
    public void onSuccess(int code, Map map, String body) {
        int kind = this.kind;
        switch (kind) {
            case 6:
                VersionInfo versionInfo = (VersionInfo) this.target;
                try {
                    Logger2.info("SelfupdateVersionChecker", "@queryHeader - success!");
                    // The version comes from the first value of one of two storage metadata
                    // headers, tried in order. It stays null when neither header is present or
                    // both are empty.
                    List list = (List) map.get("x-amz-meta-apk-version");
                    String str = (list == null || list.isEmpty()) ? null : (String) list.get(0);
                    if (str == null) {
                        List list2 = (List) map.get("x-ms-meta-apkversion");
                        str = (list2 == null || list2.isEmpty()) ? null : (String) list2.get(0);
                    }
                    versionInfo.version = str;
                    versionInfo.errorCode = "100000";
                    return;
                } catch (Throwable e) {
                    StringBuilder sb = new StringBuilder("@queryHeader - exception at onSuccess : ");
                    ErrorLogger.logError(e, sb, "SelfupdateVersionChecker");
                    versionInfo.errorCode = "100018";
                    return;
                }
            case 17:
                FeedbackResponse feedbackResponse = null;
                // A malformed body is only logged and leaves feedbackResponse null, which the next
                // check then counts as a failure.
                try {
                    feedbackResponse = (FeedbackResponse) HttpConfigs.config.fromJson(body, FeedbackResponse.class);
                } catch (com.google.gson.JsonSyntaxException e) {
                    Logger2.error("EmailPresenter", "send feedback : " + e.getMessage());
                }
                app.email.EmailSendTask emailSendTask = (app.email.EmailSendTask) target;
                // SUCCESS needs both a parsed response and a true data flag. A missing body,
                // invalid JSON or a false flag all give FAIL.
                if (feedbackResponse != null && feedbackResponse.getData()) {
                    emailSendTask.result = app.email.SendResult.SUCCESS;
                } else {
                    Logger2.error("EmailPresenter", "sending failed : " + body);
                    emailSendTask.result = app.email.SendResult.FAIL;
                }
                return;
            default:
                // Any code other than 200 is only logged, including other 2xx codes.
                if (code != 200) {
                    Logger2.info("LogUploadManager", "[dlaNetworkManagerCallback]onSuccess - unhandled response code");
                    return;
                } else {
                    ((LogUploadManager) target).getClass();
                    try {
                        DeviceLogAgentResponse deviceLogAgentResponse = (DeviceLogAgentResponse) HttpConfigs.config.fromJson(body, DeviceLogAgentResponse.class);
                        if (deviceLogAgentResponse != null) {
                            DeviceLogAgentResponse.LogPolicy logPolicy = deviceLogAgentResponse.getLogPolicy();
                            // Upload happens only when the response carries a log policy that
                            // allows it.
                            if (logPolicy != null && logPolicy.isLogUpload()) {
                                NetworkManager networkManager = NetworkManager.getInstance();
                                String url = deviceLogAgentResponse.getUrl();
                                // The stored file reference and the log files are cleared only
                                // after a successful upload, so a failed upload keeps them for a
                                // later attempt.
                                if (networkManager.uploadFile(LogUploadManager.logFile, url)) {
                                    LogUploadManager.logFile = null;
                                    KgUtils.clearLogFiles();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.errorWithThrowable("LogUploadManager", "@uploadLog error -> " + e.getMessage(), e);
                    }
                    return;
                }
        }
    }

    /**
     * Kind 11 treats target as a Class and allocates it without running any constructor. Every
     * other kind treats target as a Constructor and invokes it with no arguments.
     */
    @Override
    public Object createInstance() {
        switch (this.kind) {
            case 11:
                Class cls = (Class) this.target;
                try {
                    return json.UnsafeAllocation.allocator.newInstance(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            default:
                Constructor constructor = (Constructor) this.target;
                try {
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + reflect.ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + reflect.ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    IntentExtras intentExtras = reflect.ReflectionHelper.accessor;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
        }
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public String getPhoneNumber2() {
        return ((ActionFota) target).getPhoneNumber();
    }

    @Override
    public String getEmail() {
        return ((ActionFota) target).getEmailAddress();
    }

    @Override
    public String getDefaultLabel() {
        return ui.contact.ContactItem.super.getDefaultLabel();
    }

    /**
     * Kind 6 records a failure code on the version info, and kind 17 marks the send as FAIL. Every
     * other kind only logs the code and body.
     */
    @Override
    public void onFailure(int code, String str) {
        int kind = this.kind;
        switch (kind) {
            case 6:
                ((VersionInfo) this.target).errorCode = "100013";
                return;
            case 17:
                Logger2.error("EmailPresenter", "send feedback : " + str);
                app.email.SendResult sendResult = app.email.SendResult.FAIL;
                ((app.email.EmailSendTask) this.target).result = sendResult;
                return;
            default:
                Logger2.info("LogUploadManager", "[dlaNetworkManagerCallback]error- response code: " + code + "  response: " + str);
                return;
        }
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    @Override
    public String toString() {
        // Only kind 2 has a custom form, which shows the wrapped ContentInfo. Other kinds fall
        // back to the default identity string.
        switch (this.kind) {
            case 2:
                return "ContentInfoCompat{" + ((ContentInfo) target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void onProgress(long current, long total) {
        // Progress is reported only when a UI callback is registered, and that callback must be a
        // BrowserEnrollmentActivity.
        enrollment.EnrollmentUi browserEnrollmentUi = ((SelfUpdateManager) this.target).uiCallback;
        if (browserEnrollmentUi != null) {
            BrowserEnrollmentActivity browserEnrollmentActivity = (BrowserEnrollmentActivity) browserEnrollmentUi;
            browserEnrollmentActivity.getClass();
            // The multiplication by 100 is done in long before dividing, so large byte counts keep
            // precision. For example, current 50 and total 200 give 25.
            int percent = (int) ((current * 100) / total);
            // Both updates go through runOnUiThread because progress may arrive off the main
            // thread. They are posted in this order.
            browserEnrollmentActivity.runOnUiThread(new enrollment.EnrollmentUiAction(browserEnrollmentActivity, 1));
            browserEnrollmentActivity.runOnUiThread(new androidx.emoji2.text.h_2(browserEnrollmentActivity, percent, 1));
        }
    }

    @Override
    public void setFlags(int flags) {
        core.ContentInfoApi.setFlags((ContentInfo.Builder) target, flags);
    }

    /**
     * Does nothing when the new insets equal the stored ones. Otherwise it stores them, updates
     * the top-inset flag and draw flag, and requests a layout.
     */
    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!objects.ObjectUtils.areEqual(coordinatorLayout.n, insets)) {
            coordinatorLayout.n = insets;
            boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
            coordinatorLayout.o_3 = hasTopInset;
            // Drawing is skipped only when there is neither a top system inset nor a background to
            // paint.
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
            InsetsImpl impl = insets.impl;
            // The child scan runs only for unconsumed insets. It stops at the first child that
            // fits system windows, has a behavior, and sees the insets consumed.
            if (!impl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    int[] ids = ViewHelpers.ids;
                    if (ViewFlags.fitsSystemWindows(childAt) && ((layout.ChildLayoutParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    public void clear2() {
        ((SparseIntArray) target).clear();
    }

    /**
     * Delegates to the holder stored on the ActionMenuView, if any, so the call repeats down that
     * chain until a view holds no holder.
     */
    public void dismissMenus() {
        TaggedHolder taggedHolder = ((ActionMenuView) target).u;
        if (taggedHolder != null) {
            taggedHolder.dismissMenus();
        }
    }
}
