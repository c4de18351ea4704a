/*
 * Bundles many small deferred actions into one Runnable: the kind chosen at construction picks
 * which branch of run() executes, and target holds the one object that branch casts and acts on.
 * Instances are handed to threads, view animation posting or timeouts, and the auto-scroll branch
 * reposts itself on every animation frame until a stop check ends it. Kind 0 is the worker-thread
 * half of the push token fetch in PushManager.getPushId: it starts a messaging task and attaches a
 * kind 0 ResultDispatcher, which stores the token and opens the ConditionVariable the caller is
 * blocked on. Any kind without its own case falls to the default branch, which shows the soft
 * keyboard for a View target.
 */
package app.push;

import common.KgStateInfo;
import common.MainThreadExecutor;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.ConditionVariable;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.x;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.compat.MenuPopupHelper;
import app.compat.PopupListView;

import viewsupport.ViewCompatTables;
import viewsupport.ViewPosting;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessaging;

import autoscroll.AutoScroller;
import autoscroll.ListScrolling;
import autoscroll.ScrollRamp;

import scheduling.MessagingTask;

import tasks.CancelListener;
import tasks.ListenerEntry;
import tasks.TaskSource;
import tasks.TaskState;
import tasks.TaskThreads;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import logging.Logger2;

import recycler.AnimationBatch;
import recycler.ChangeEntry;
import recycler.DefaultAnimations;
import recycler.FastScrollBar;
import recycler.ItemAnimations;
import recycler.ItemHolder;
import recycler.MoveEntry;

import api.ApiAction;
import api.ApiConnection;
import api.ConnectionHandler;

import client.ApiClient;

import drag.DragHelper;

import events.EventDispatcher;

import app.adapter.TaggedHolder;

import power.TimedWakeLock;

import result.ConnectionStatus;

import ui.UiManager;

public final class DeferredTask implements Runnable {
    /**
     * Selects the branch of run(); it is fixed for the life of the task and must agree with the
     * runtime type of target.
     */
    public final int kind;

    /**
     * Cast by the chosen branch to the type it expects, so a target that does not match kind makes
     * run() throw ClassCastException.
     */
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always builds kind 18 with the dispatcher as target; the action argument is not stored
     * anywhere.
     */
    public DeferredTask(ApiAction action, EventDispatcher eventDispatcher) {
        this.kind = 18;
        this.target = eventDispatcher;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Any Throwable while setting up the fetch is logged and the condition is opened,
                // so a caller blocked in getPushId wakes up with no token instead of waiting
                // forever.
                try {
                    FirebaseMessaging firebaseMessaging;
                    synchronized (FirebaseMessaging.class) {
                        firebaseMessaging = FirebaseMessaging.getInstance();
                    }
                    firebaseMessaging.getClass();
                    TaskSource taskSource = new TaskSource();
                    MessagingTask fetchTask = new MessagingTask(firebaseMessaging, taskSource, 6);
                    // The fetch runs on its own new thread and completes the task held by
                    // taskSource, so this worker only has to wire up the completion listener.
                    new Thread(fetchTask).start();
                    TaskState tokenTask = taskSource.task;
                    ConditionVariable cv = (ConditionVariable) this.target;
                    // A kind 0 dispatcher stores the token in DeviceState.lastDeviceName on
                    // success and opens cv on success and on failure alike.
                    ResultDispatcher listener = new ResultDispatcher(0, cv);
                    tokenTask.getClass();
                    MainThreadExecutor executor = TaskThreads.mainThread;
                    // The listener is registered with the main-thread executor, so its onComplete
                    // runs on the main thread rather than on this worker.
                    tokenTask.listeners.add(new ListenerEntry(executor, listener));
                    tokenTask.notifyListeners();
                    return;
                } catch (Throwable th) {
                    Logger2.error("FCMUtils", "Exception : " + th.getMessage() + ", Stacktrace : " + Log.getStackTraceString(th));
                    ((ConditionVariable) this.target).open();
                    return;
                }
            case 1: {
                androidx.fragment.app.d_2 dialogFragment = (androidx.fragment.app.d_2) this.target;
                androidx.fragment.app.c_2 dismissListener = dialogFragment.g;
                dialogFragment.getClass();
                dismissListener.onDismiss(null);
                return;
            }
            case 2:
                ((KgStateInfo) target).refresh();
                throw null;
            case 3: {
                x owner = (x) this.target;
                // Field b being zero sets c and emits ON_PAUSE; ON_STOP is emitted only when a is
                // also zero and c is already set, after which d is set.
                if (owner.b == 0) {
                    owner.c = true;
                    owner.f.d(androidx.lifecycle.j_2.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    owner.f.d(androidx.lifecycle.j_2.ON_STOP);
                    owner.d = true;
                    return;
                }
                return;
            }
            case 4: {
                PopupListView popupListView = (PopupListView) this.target;
                // Clears the reference to this pending task before the drawable state is
                // refreshed.
                popupListView.pendingRunnable = null;
                popupListView.drawableStateChanged();
                return;
            }
            case 5: {
                Toolbar toolbar = (Toolbar) this.target;
                ActionMenuView actionMenuView = toolbar.a_3;
                // Nothing happens when the toolbar has no menu view or the menu view has no popup
                // helper.
                if (actionMenuView == null) {
                    return;
                }
                MenuPopupHelper presenter = actionMenuView.s;
                if (presenter != null) {
                    presenter.show();
                    return;
                }
                return;
            }
            case 6: {
                AutoScroller scroller = (AutoScroller) this.target;
                // Runs once per animation frame while animating is true; each frame that keeps
                // scrolling reposts this same task, and clearing animating is what ends the loop.
                if (scroller.animating) {
                    boolean needsReset = scroller.needsReset;
                    ScrollRamp ramp = scroller.ramp;
                    // First frame after a start: the ramp restarts from the current time with no
                    // stop time and a stopValue of 0.5.
                    if (needsReset) {
                        scroller.needsReset = false;
                        ramp.getClass();
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = startTime;
                        ramp.stopTime = -1L;
                        ramp.lastTime = startTime;
                        ramp.stopValue = 0.5f;
                    }
                    // Stops once the ramp has a stop time and its ramp-down window has passed,
                    // e.g. stopTime 1000 with rampDownDuration 500 ends at any frame after 1500,
                    // or when shouldAnimate reports false.
                    if ((ramp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration) || !scroller.shouldAnimate()) {
                        scroller.animating = false;
                        return;
                    }
                    boolean needsCancel = scroller.needsCancel;
                    View view = scroller.target;
                    // A single ACTION_CANCEL event (action 3) at 0,0 is sent to the target view so
                    // it abandons the touch gesture in progress before scrolling begins.
                    if (needsCancel) {
                        scroller.needsCancel = false;
                        long uptime = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0);
                        view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    long now = AnimationUtils.currentAnimationTimeMillis();
                    long previous = ramp.lastTime;
                    // A lastTime of zero means the ramp was never started, and a delta needs a
                    // previous frame time.
                    if (previous == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    // With v = 0.5, 4v - 4v^2 gives 1, so 16 ms elapsed at speed 2 scrolls (int)(1
                    // * 16 * 2) = 32 pixels; the int cast truncates toward zero.
                    float value = ramp.valueAt(now);
                    float scaled = 4.0f * value;
                    ramp.lastTime = now;
                    // eased delta: 4v - 4v^2, scaled by elapsed time and speed
                    ListScrolling.scrollBy(scroller.list, (int) ((scaled + ((-4.0f) * value * value)) * (now - previous) * ramp.speed));
                    int[] table = ViewCompatTables.table;
                    // Reposts this task for the next frame; the chain only ends through one of the
                    // stop checks above.
                    ViewPosting.postOnAnimation(view, this);
                    return;
                }
                return;
            }
            case 7: {
                TimedWakeLock wakeLock = (TimedWakeLock) this.target;
                Object lock = wakeLock.lock;
                // Under the wake lock's own monitor: if it is still held at timeout it is logged
                // and fully released, and if releaseAll leaves it held, count is forced to 1
                // before a final releaseLock call.
                synchronized (lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.releaseAll();
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.releaseLock();
                        }
                    }
                }
                return;
            }
            case 8:
                // The listener is read under the entry's lock, and a null listener makes this a
                // no-op.
                synchronized (((ListenerEntry) this.target).lock) {
                    CancelListener cancelListener = (CancelListener) ((ListenerEntry) this.target).listener;
                    if (cancelListener == null) {
                        return;
                    }
                    cancelListener.onCanceled();
                    return;
                }
            case 9:
                ((DragHelper) target).setDragState(0);
                return;
            case 10: {
                IOException timeout = new IOException("TIMEOUT");
                // Fails the RPC task with IOException("TIMEOUT"); the warning is logged only when
                // trySetException reports that this call set the failure.
                if (((TaskSource) this.target).trySetException(timeout)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            }
            case 11: {
                androidx.fragment.app.a_2 tracker = (androidx.fragment.app.a_2) this.target;
                // Clears c first; while the drag helper still reports settling, c(b) is called
                // again, otherwise A(b) is called only when the behavior's L field equals 2.
                tracker.c = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) tracker.e;
                DragHelper dragHelper = behavior.M;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.c(tracker.b);
                    return;
                } else {
                    if (behavior.L == 2) {
                        behavior.A(tracker.b);
                        return;
                    }
                    return;
                }
            }
            case 12: {
                FastScrollBar scrollBar = (FastScrollBar) this.target;
                int state = scrollBar.animationState;
                ValueAnimator animator = scrollBar.showHideAnimator;
                // Only animation states 1 and 2 start a hide: state 1 cancels the running animator
                // first, state 2 does not, and any other state returns untouched.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                scrollBar.animationState = 3;
                // Animates from the current animated value down to 0 over 500 ms, with the state
                // set to 3 beforehand.
                animator.setFloatValues(((Float) animator.getAnimatedValue()).floatValue(), 0.0f);
                animator.setDuration(500L);
                animator.start();
                return;
            }
            case 13: {
                RecyclerView recyclerView = (RecyclerView) this.target;
                ItemAnimations itemAnimator = recyclerView.F;
                // Flushes the item animator's pending work: moves, changes and additions are each
                // copied into a new batch, added to the matching running list, cleared from the
                // pending list and then run.
                if (itemAnimator != null) {
                    DefaultAnimations animations = (DefaultAnimations) itemAnimator;
                    ArrayList removals = animations.pendingRemovals;
                    boolean hasRemovals = !removals.isEmpty();
                    ArrayList moves = animations.pendingMoves;
                    boolean hasMoves = !moves.isEmpty();
                    ArrayList changes = animations.pendingChanges;
                    boolean hasChanges = !changes.isEmpty();
                    ArrayList additions = animations.pendingAdditions;
                    boolean hasAdditions = !additions.isEmpty();
                    // Nothing is scheduled unless at least one of the four pending lists is
                    // non-empty.
                    if (hasRemovals || hasMoves || hasAdditions || hasChanges) {
                        Iterator iterator = removals.iterator();
                        if (iterator.hasNext()) {
                            ((ItemHolder) iterator.next()).getClass();
                            throw null;
                        }
                        removals.clear();
                        if (hasMoves) {
                            ArrayList moveBatch = new ArrayList();
                            moveBatch.addAll(moves);
                            animations.movesList.add(moveBatch);
                            moves.clear();
                            AnimationBatch moveRunner = new AnimationBatch(animations, moveBatch, 0);
                            if (hasRemovals) {
                                ((MoveEntry) moveBatch.get(0)).getClass();
                                throw null;
                            }
                            moveRunner.run();
                        }
                        if (hasChanges) {
                            ArrayList changeBatch = new ArrayList();
                            changeBatch.addAll(changes);
                            animations.changesList.add(changeBatch);
                            changes.clear();
                            AnimationBatch changeRunner = new AnimationBatch(animations, changeBatch, 1);
                            if (hasRemovals) {
                                ((ChangeEntry) changeBatch.get(0)).getClass();
                                throw null;
                            }
                            changeRunner.run();
                        }
                        if (hasAdditions) {
                            ArrayList additionBatch = new ArrayList();
                            additionBatch.addAll(additions);
                            animations.additionsList.add(additionBatch);
                            additions.clear();
                            AnimationBatch additionRunner = new AnimationBatch(animations, additionBatch, 2);
                            // Additions wait for earlier work: the delay is removeDuration plus
                            // the longer of moveDuration and changeDuration, e.g. remove 120, move
                            // 250 and change 200 gives 370 ms; with no other pending work they run
                            // at once.
                            if (hasRemovals || hasMoves || hasChanges) {
                                long removeDelay = hasRemovals ? animations.removeDuration : 0L;
                                long moveDelay = hasMoves ? animations.moveDuration : 0L;
                                long changeDelay = hasChanges ? animations.changeDuration : 0L;
                                ((ItemHolder) additionBatch.get(0)).getClass();
                                int[] table = ViewCompatTables.table;
                                ViewPosting.postOnAnimationDelayed(null, additionRunner, Math.max(moveDelay, changeDelay) + removeDelay);
                            } else {
                                additionRunner.run();
                            }
                        }
                    }
                }
                recyclerView.getClass();
                return;
            }
            case 14:
                ((StaggeredGridLayoutManager) this.target).a0();
                return;
            case 15:
                ((ApiConnection) this.target).resume();
                return;
            case 16: {
                // The holder's target is an ApiConnection, and its client is disconnected with a
                // reason built from the client's class name.
                ApiClient client = ((ApiConnection) ((TaggedHolder) this.target).target).client;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 17:
                ((ConnectionHandler) this.target).listener.deliver(new ConnectionStatus(4));
                return;
            case 18:
                throw null;
            case 19:
                // Finishes every activity in the UI manager's set, logging each one by its local
                // class name.
                for (Activity activity : (LinkedHashSet<Activity>) ((UiManager) this.target).activities) {
                    Logger2.info("UIManager", "Hide UX : " + activity.getLocalClassName());
                    activity.finish();
                }
                return;
            default: {
                // Any kind not matched above lands here; flag 1 passed to showSoftInput is
                // InputMethodManager.SHOW_IMPLICIT.
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            }
        }
    }
}
