package com.telvevex.unison;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.telvevex.unison.billing.BillingClientLifecycle;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import kotlin.jvm.internal.Intrinsics;

public final class MyApplication extends Application implements LifecycleObserver {
    public boolean isDebugMode;
    public boolean isInitialized;
    public boolean isLoggedIn;
    /**
     * Set from process-wide ON_RESUME and ON_PAUSE, not per activity. ProcessLifecycleOwner delays
     * ON_PAUSE briefly, so moving between activities does not clear it.
     */
    public boolean isResumed;
    public String pendingText;
    /** Set from the start-up result; a registered user may open profiles after the points dialog. */
    public boolean isRegistered;
    /** User id of the profile to open after the not-enough-points dialog; blank opens the points purchase. */
    public String pendingProfileUserId = "";
    /** Points are bought on the web payment page instead of through the store. */
    public boolean isInformalPayment;
    public String informalPaymentUrl = "";
    /** Hides the in-app product list. */
    public boolean isAccessible;
    /** The one billing client of the process; MainActivity observes it. */
    public BillingClientLifecycle billingClientLifecycle;

    /**
     * Forwards each activity's pause and resume to Adjust. The other callbacks only reject a null
     * argument.
     */
    public static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityDestroyed(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityPaused(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Adjust.onPause();
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityResumed(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Adjust.onResume();
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(bundle, "outState");
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStarted(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStopped(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }
    }

    public MyApplication() {
        new SharedPreferenceRepository();
        pendingText = "";
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // Registered in onCreate so the annotated ON_PAUSE and ON_RESUME methods below get process
        // events for the app's whole lifetime.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Adjust is configured before the activity callbacks are registered, so its first onResume
        // always comes after onCreate.
        Adjust.onCreate(new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production"));
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        billingClientLifecycle = new BillingClientLifecycle(this);
    }

    /** The app is in front, so a push is shown inside it rather than as a notification. */
    public final boolean isForeground() {
        return isResumed;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onApplicationPause() {
        this.isResumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onApplicationResume() {
        this.isResumed = true;
    }
}
