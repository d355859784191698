package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import com.telvevex.unison.R;

import app.binding.EditTextsBinding;
import app.helper.CommonHelpers;
import app.viewmodel.MyUserViewModel;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Final screen of registration. It waits for the success result and then observes user state.
 */
public final class RegistrationSucceedFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;
    public EditTextsBinding binding;
    public final ViewModelLazy viewModel;

    public final void navigateBack() {
        // Pops the back stack by one entry.
        r().P();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = (EditTextsBinding) androidx.activity.e_2.f(inflater, "inflater", inflater, R.layout.fragment_registration_succeed, container, "inflate(inflater, R.layo…ucceed, container, false)");
        binding.setViewModel(this);
        // Registered on every view creation so the listener follows the current view's lifecycle.
        CommonHelpers.setFragmentResultListener(this, "KEY_SUCCEED", new NavigateToStartupListener(this));
        ViewDataBinding bindingView = binding;
        if (bindingView != null) {
            View view = bindingView.U;
            Intrinsics.e(view, "binding.root");
            return view;
        } else {
            Intrinsics.l("binding");
            throw null;
        }
    }

    @Override
    public final void R(View view) {
        Intrinsics.f(view, "view");
        ((MyUserViewModel) viewModel.getValue()).stateHolder.e(v(), new ScreenObserver(13, this));
    }

    /**
     * The view model is scoped to this fragment; store, extras and factory are resolved lazily
     * from one shared owner.
     */
    public RegistrationSucceedFragment() {
        final RegistrationSucceedFragment$FragmentProvider ff = new RegistrationSucceedFragment$FragmentProvider(this);
        final Lazy m = CommonHelpers.lazy(new RegistrationSucceedFragment$ViewModelStoreOwnerProvider(ff));
        this.viewModel = CommonHelpers.createViewModelLazy(this, Reflection.a(MyUserViewModel.class), new RegistrationSucceedFragment$ViewModelStoreGetter(m), new RegistrationSucceedFragment$DefaultCreationExtrasGetter(m), new RegistrationSucceedFragment$DefaultViewModelFactoryGetter(this, m));
    }
}
