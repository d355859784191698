/*
 * Shows the registration-success screen, inflated through data binding with the fragment itself
 * set as the binding's view model. onCreateView inflates the layout and registers a
 * NavigateToStartupListener for results under KEY_SUCCEED. onViewCreated then observes the
 * MyUserViewModel state holder with the view lifecycle owner. The constructor builds the provider
 * and getter objects through which that view model is resolved lazily.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import com.telvevex.unison.R;

import app.binding.FragmentRegistrationSucceedBinding;
import app.viewmodel.MyUserViewModel;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class RegistrationSucceedFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;
    public FragmentRegistrationSucceedBinding binding;
    public final ViewModelLazy viewModel;

    /**
     * Pops the top entry of the parent fragment manager's back stack; if that stack is empty,
     * nothing is popped.
     */
    public final void navigateBack() {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = (FragmentRegistrationSucceedBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_registration_succeed, container, false);
        binding.setViewModel(this);
        // Registered on each view creation, so a result set under KEY_SUCCEED reaches
        // NavigateToStartupListener, which moves to StartupActivity.
        androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "KEY_SUCCEED", new NavigateToStartupListener(this));
        // Returns the root view, or throws the uninitialized-property error if binding is still
        // null.
        ViewDataBinding bindingView = binding;
        if (bindingView != null) {
            View view = bindingView.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            return view;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((MyUserViewModel) viewModel.getValue()).stateHolder.observe(getViewLifecycleOwner(), new ScreenObserver(13, this));
    }

    /**
     * No view model is created here; ViewModelLazy defers the store, factory and creation-extras
     * lookups until the first getValue, which happens in onViewCreated.
     */
    public RegistrationSucceedFragment() {
        final RegistrationSucceedFragmentProvider ff = new RegistrationSucceedFragmentProvider(this);
        final Lazy m = kotlin.LazyKt.lazy(new RegistrationSucceedViewModelStoreOwnerProvider(ff));
        this.viewModel = new androidx.lifecycle.ViewModelLazy(Reflection.getOrCreateKotlinClass(MyUserViewModel.class), new RegistrationSucceedViewModelStoreGetter(m), new RegistrationSucceedDefaultViewModelFactoryGetter(this, m), new RegistrationSucceedDefaultCreationExtrasGetter(m));
    }
}
