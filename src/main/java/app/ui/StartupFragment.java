/*
 * Runs the startup screen. Once the view exists it observes StartupViewModel's state, marks it
 * Loading and starts the startup routine. navigateToMain opens MainActivity and carries
 * push-notification extras over from the launching intent when they pass a check. Replies from the
 * version-up and login-bonus dialogs arrive through fragment-result listeners registered in
 * onCreateView. The view model is scoped to this fragment, so a new fragment instance starts with
 * a fresh state.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvevex.unison.service.model.State;
import com.telvevex.unison.view.ui.MainActivity;

import app.binding.FragmentStartupBinding;
import app.viewmodel.StartupCoroutineKt;
import app.viewmodel.StartupViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StartupFragment extends androidx.fragment.app.Fragment {
    public static final String TAG = StartupFragment.class.getSimpleName();
    public FragmentStartupBinding binding;
    /**
     * Created on the first getValue from this fragment's own view-model store; the constructor
     * only builds the lazy.
     */
    public final kotlin.Lazy startupViewModel;
    public String statusMessage;

    public StartupFragment() {
        final Function0 fragmentProducer = new Function0() {
            @Override
            public final Object invoke() {
                return StartupFragment.this;
            }
        };
        final kotlin.Lazy lazy = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return (androidx.lifecycle.ViewModelStoreOwner) fragmentProducer.invoke();
            }
        });
        // The owner producer returns this fragment, and Fragment implements
        // HasDefaultViewModelProviderFactory, so the factory and creation extras come from the
        // fragment; the fallbacks only apply to owners without defaults.
        this.startupViewModel = new androidx.lifecycle.ViewModelLazy(kotlin.jvm.JvmClassMappingKt.getKotlinClass(StartupViewModel.class), new Function0() {
            @Override
            public final Object invoke() {
                return ((androidx.lifecycle.ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            }
        }, new Function0() {
            @Override
            public final Object invoke() {
                androidx.lifecycle.ViewModelStoreOwner ownerProducer = (androidx.lifecycle.ViewModelStoreOwner) lazy.getValue();
                if (!(ownerProducer instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory)) {
                    ownerProducer = null;
                }
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) ownerProducer;
                Object obj = factoryOwner == null ? null : factoryOwner.getDefaultViewModelProviderFactory();
                if (obj == null) {
                    obj = StartupFragment.this.getDefaultViewModelProviderFactory();
                }
                Intrinsics.checkNotNullExpressionValue(obj, "(owner as? HasDefaultVie…tViewModelProviderFactory");
                return (androidx.lifecycle.ViewModelProvider.Factory) obj;
            }
        }, new Function0() {
            @Override
            public final Object invoke() {
                androidx.lifecycle.ViewModelStoreOwner ownerProducer = (androidx.lifecycle.ViewModelStoreOwner) lazy.getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) (!(ownerProducer instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) ? null : ownerProducer);
                Object obj = factoryOwner == null ? null : factoryOwner.getDefaultViewModelCreationExtras();
                if (obj == null) {
                    obj = CreationExtras.Empty.INSTANCE;
                }
                return (CreationExtras) obj;
            }
        });
        this.statusMessage = "";
    }

    public final void navigateToMain() {
        // The intent is built before the extras are checked, so MainActivity is started in every
        // case; only the extras depend on the launching intent.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(268468224);
        Activity activity = getActivity();
        if (activity != null) {
            // getActivity is null when the fragment is detached; then no extras are copied.
            Intent intent2 = activity.getIntent();
            // forward the notification extras when opened from a push message
            if (intent2 != null && intent2.getBooleanExtra("is_fcm", false)) {
                // Missing extras read as 0, which the check below treats as absent.
                int intExtra = intent2.getIntExtra("message_id", 0);
                int intExtra2 = intent2.getIntExtra("type", 0);
                int intExtra3 = intent2.getIntExtra("user_id", 0);
                // && binds tighter than ||, so extras are forwarded when message_id and type are
                // both positive, or when user_id alone is positive: 5, 0, 7 forwards; 5, 2, 0
                // forwards; 5, 0, 0 does not.
                if (intExtra > 0 && intExtra2 > 0 || intExtra3 > 0) {
                    intent.putExtra("is_fcm", true);
                    intent.putExtra("message_id", intExtra);
                    intent.putExtra("type", intExtra2);
                    intent.putExtra("user_id", intExtra3);
                }
            }
        }
        startActivity(intent);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentStartupBinding startupBinding = (FragmentStartupBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, com.telvevex.unison.R.layout.fragment_startup, viewGroup, false);
        this.binding = startupBinding;
        startupBinding.refresh();
        // Listeners wait on the parent fragment manager, so the version-up and login-bonus dialogs
        // must post their results there under these exact keys.
        androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "KEY_VERSION_UP_DIALOG", new OpenUrlListener(this));
        androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "KEY_LOGIN_BONUS", new CloseResultListener(this));
        FragmentStartupBinding actionBaseBinding2 = this.binding;
        if (actionBaseBinding2 != null) {
            View view = actionBaseBinding2.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((StartupViewModel) this.startupViewModel.getValue()).getState().observe(getViewLifecycleOwner(), new EventObserver(19, this));
        StartupViewModel startupViewModel = (StartupViewModel) this.startupViewModel.getValue();
        // setValue must run on the main thread, which onViewCreated does; setting Loading before
        // startup runs keeps it from overwriting a result the routine posts.
        startupViewModel.getState().setValue(State.Loading.INSTANCE);
        StartupCoroutineKt.startup(startupViewModel);
    }
}
