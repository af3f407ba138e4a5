/*
 * Keeps one deferred action per ad helper and runs it at a point set by the subclass's state code:
 * at once, right after the show request, after loading, or after showing. requestShow stores the
 * action, and finishLoad and finishShow run it for the later states. Each of these paths also
 * calls AdHelper.update. A nested broadcast receiver and static fields record one paused audio
 * item while one is awaited.
 */
package com.Telsalor.minipig;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    /**
     * runPending runs this action and then clears it, so a later finish call does nothing until
     * requestShow sets a new one.
     */
    private Runnable pendingAction;

    static Context context;
    boolean active = true;

    private void runPending() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public String getTag() {
        return "developer_forgot_about_this_one";
    }

    protected abstract boolean showAd(Activity activity);

    /**
     * Returns canShow(). When canShow() is false, the action runs right away, so it is not left
     * waiting for an ad that will not appear. Example: with state RUN_AFTER_LOAD and canShow()
     * false, the action runs now and false is returned.
     */
    public final boolean requestShow(Runnable r) {
        // This replaces any earlier action that has not run, and that action is dropped without
        // running.
        pendingAction = r;
        if (getState() == AdState.RUN_IMMEDIATELY) {
            runPending();
            AdHelper.update();
        }
        boolean result = canShow();
        if (!result || getState() == AdState.RUN_AFTER_REQUEST)
        {
            runPending();
            AdHelper.update();
        }
        return result;
    }
    protected abstract boolean isReady();
    protected abstract int getState();

    protected abstract boolean isLoaded();

    protected abstract boolean canShow();

    protected abstract void reset();

    protected final void finishShow() {
        // Both RUN_AFTER_SHOW and RUN_AFTER_LOAD run the pending action here, so a load-state
        // action that finishLoad has not run yet runs once the show ends.
        if (getState() == AdState.RUN_AFTER_SHOW || getState() == AdState.RUN_AFTER_LOAD)
            runPending();
        AdHelper.update();
    }

    protected final void finishLoad() {
        if (getState() == AdState.RUN_AFTER_LOAD)
            runPending();
        AdHelper.update();
    }

    static android.support.v4.content.c localBroadcastManager;
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String message = intent.getStringExtra("");
                // valueOf throws if the extra is missing or names no AudioEventType. Only Paused
                // changes any state.
                AudioEvents.AudioEventType eventType = AudioEvents.AudioEventType.valueOf(message);
                switch (eventType) {
                    case Paused:
                        // remember the paused item once, while one is awaited
                        if (audioPending) {
                            lastAudioItem = intent.getParcelableExtra("");
                            audioPending = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
    static AudioServiceReceiver audioReceiver;

    /**
     * Paired with lastAudioItem as a one-shot window: the first Paused broadcast while this is
     * true stores its item and closes the window.
     */
    static boolean audioPending;
    static AudioItem lastAudioItem;
}
