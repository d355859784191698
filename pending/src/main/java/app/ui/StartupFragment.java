package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvevex.unison.service.model.State;
import com.telvevex.unison.view.ui.MainActivity;

import app.binding.ActionBaseBinding;
import app.viewmodel.StartupCoroutine;
import app.viewmodel.StartupViewModel;
import core.LazyRef;
import coroutines.SingletonMaps;
import extras.ViewModelExtras;
import functions.Func0;
import ktx.FragmentResultUtils;
import runtime.Checks;
import runtime.ClassRefs;

/**
 * First screen: runs the startup work, then opens MainActivity, carrying push message extras
 * along.
 */
public final class StartupFragment extends androidx.fragment.app.p_2 {
    public static final String TAG = StartupFragment.class.getSimpleName();
    public ActionBaseBinding binding;
    public final androidx.lifecycle.g0_2 startupViewModel;
    /**
     * Starts empty rather than null so bindings can always read it.
     */
    public String statusMessage;

    public StartupFragment() {
        final Func0 fragmentProducer = new Func0() {
            @Override
            public final Object invoke() {
                return StartupFragment.this;
            }
        };
        final LazyRef lazy = FragmentResultUtils.lazy(new Func0() {
            @Override
            public final Object invoke() {
                return (androidx.lifecycle.l0_2) fragmentProducer.invoke();
            }
        });
        this.startupViewModel = FragmentResultUtils.createViewModelLazy(this, ClassRefs.forClass(StartupViewModel.class), new Func0() {
            @Override
            public final Object invoke() {
                return androidx.activity.e_2.h(lazy, "owner.viewModelStore");
            }
        }, new Func0() {
            @Override
            public final Object invoke() {
                androidx.lifecycle.l0_2 ownerProducer = FragmentResultUtils.unwrapOwner(lazy);
                androidx.lifecycle.g_2 factoryOwner = (androidx.lifecycle.g_2) (!(ownerProducer instanceof androidx.lifecycle.g_2) ? null : ownerProducer);
                Object obj = factoryOwner == null ? null : factoryOwner.i();
                if (obj == null) {
                    obj = ViewModelExtras.Empty.INSTANCE;
                }
                return (ViewModelExtras) obj;
            }
        }, new Func0() {
            @Override
            public final Object invoke() {
                androidx.lifecycle.l0_2 ownerProducer = FragmentResultUtils.unwrapOwner(lazy);
                if (!(ownerProducer instanceof androidx.lifecycle.g_2)) {
                    ownerProducer = null;
                }
                androidx.lifecycle.g_2 factoryOwner = (androidx.lifecycle.g_2) ownerProducer;
                Object obj = factoryOwner == null ? null : factoryOwner.h();
                if (obj == null) {
                    obj = StartupFragment.this.h();
                }
                Checks.expressionNotNull(obj, "(owner as? HasDefaultVie…tViewModelProviderFactory");
                return (androidx.lifecycle.i0_2.b_2) obj;
            }
        });
        this.statusMessage = "";
    }

    public final void navigateToMain() {
        Intent intent = new Intent(m(), MainActivity.class);
        // These flags start MainActivity in a new task and clear the old one, so Back cannot
        // return to the startup screen.
        intent.setFlags(268468224);
        Activity activity = m();
        if (activity != null) {
            Intent intent2 = activity.getIntent();
            // forward the notification extras when opened from a push message
            if (intent2 != null && intent2.getBooleanExtra("is_fcm", false)) {
                int intExtra = intent2.getIntExtra("message_id", 0);
                int intExtra2 = intent2.getIntExtra("type", 0);
                int intExtra3 = intent2.getIntExtra("user_id", 0);
                // && binds tighter than ||, so this is true when message id and type are both
                // positive, or when the user id alone is positive. Example: message 0, type 3,
                // user 7 is forwarded.
                if (intExtra > 0 && intExtra2 > 0 || intExtra3 > 0) {
                    intent.putExtra("is_fcm", true);
                    intent.putExtra("message_id", intExtra);
                    intent.putExtra("type", intExtra2);
                    intent.putExtra("user_id", intExtra3);
                }
            }
        }
        c0(intent);
    }

    @Override
    public final View F(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ActionBaseBinding actionBaseBinding = (ActionBaseBinding) androidx.activity.e_2.f(layoutInflater, "inflater", layoutInflater, com.telvevex.unison.R.layout.fragment_startup, viewGroup, "inflate(inflater, R.layo…tartup, container, false)");
        this.binding = actionBaseBinding;
        // Applies the new binding right away, before any listener is set.
        actionBaseBinding.refresh();
        FragmentResultUtils.setFragmentResultListener(this, "KEY_VERSION_UP_DIALOG", new VersionUpResultListener(this));
        FragmentResultUtils.setFragmentResultListener(this, "KEY_LOGIN_BONUS", new LoginBonusResultListener(this));
        ActionBaseBinding actionBaseBinding2 = this.binding;
        if (actionBaseBinding2 != null) {
            View view = actionBaseBinding2.U;
            Checks.expressionNotNull(view, "binding.root");
            return view;
        }
        Checks.throwUninitialized("binding");
        throw null;
    }

    @Override
    public final void R(View view) {
        Checks.parameterNotNull(view, "view");
        ((StartupViewModel) this.startupViewModel.getValue()).state.e(v(), new ScreenObserver2(19, this));
        StartupViewModel startupViewModel = (StartupViewModel) this.startupViewModel.getValue();
        startupViewModel.state.k(State.Loading.INSTANCE);
        // Runs in the view model scope, so the work survives a view recreation and is cancelled
        // when the view model is cleared.
        SingletonMaps.launch(FragmentResultUtils.getViewModelScope(startupViewModel), new StartupCoroutine(startupViewModel, null));
    }
}
