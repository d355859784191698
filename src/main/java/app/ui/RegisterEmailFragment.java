/*
 * Screen for registering an email address that binds its layout to the fragment itself and holds
 * two lazily created view models. LoginUserViewModel lives in the host activity's store.
 * MyUserViewModel lives in the fragment's own store, reached through an owner chain in which
 * OwnerSupplier returns the fragment, LazyOwnerSupplier casts it, and a kotlin Lazy caches it. The
 * nested Function0 classes feed ViewModelLazy its store, factory and extras. Neither view model
 * exists until getValue is first called in onViewCreated, where both user streams are observed for
 * the life of the view.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.binding.FragmentRegisterEmailBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import app.viewmodel.LoginUserViewModel;
import app.viewmodel.MyUserViewModel;

import com.telvevex.unison.R;

public final class RegisterEmailFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Although named shared, this view model is stored in this fragment's own ViewModelStore and
     * is dropped with the fragment.
     */
    public final kotlin.Lazy sharedViewModel;
    /**
     * Stored in the activity's ViewModelStore, so every fragment of the same activity asking for
     * LoginUserViewModel gets the same instance.
     */
    public final kotlin.Lazy viewModel;
    /**
     * Set in onCreateView, so it is unassigned before the view exists.
     */
    public FragmentRegisterEmailBinding binding;

    public RegisterEmailFragment() {
        // ViewModelLazy takes the class, a store supplier, a factory supplier and an extras
        // supplier in that order, so ActivityFactorySupplier provides the factory and
        // ActivityStoreOwnerSupplier provides the extras.
        this.viewModel = new androidx.lifecycle.ViewModelLazy(Reflection.getOrCreateKotlinClass(LoginUserViewModel.class), new ActivityStoreSupplier(this), new ActivityFactorySupplier(this), new ActivityStoreOwnerSupplier(this));
        OwnerSupplier ownerSupplier = new OwnerSupplier(this);
        // The owner is resolved once and cached, so the store, factory and extras suppliers below
        // all see the same owner.
        Lazy lazy = kotlin.LazyKt.lazy(new LazyOwnerSupplier(ownerSupplier));
        this.sharedViewModel = new androidx.lifecycle.ViewModelLazy(Reflection.getOrCreateKotlinClass(MyUserViewModel.class), new OwnerStoreSupplier(lazy), new ViewModelFactorySupplier(this, lazy), new ViewModelExtrasSupplier(lazy));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentRegisterEmailBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.fragment_register_email, container,
                false);
        // The fragment itself is passed as the binding's viewModel variable, so the layout's
        // expressions read from this fragment.
        binding.setViewModel(this);
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = viewDataBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Both observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed and a re-created view does not stack a second pair.
        Intrinsics.checkNotNullParameter(view, "view");
        ((LoginUserViewModel) viewModel.getValue()).getUserLiveData().observe(getViewLifecycleOwner(), new ScreenObserver(9, this));
        ((MyUserViewModel) this.sharedViewModel.getValue()).userLiveData.observe(getViewLifecycleOwner(), new EventObserver(12, this));
    }

    /**
     * First link of the owner chain; it always returns the fragment it was built with.
     */
    public static final class OwnerSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public OwnerSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment;
        }
    }

    /**
     * Casts the supplied owner to ViewModelStoreOwner, and throws ClassCastException if it is not
     * one.
     */
    public static final class LazyOwnerSupplier extends Lambda implements Function0 {
        public final Function0 owner;

        public LazyOwnerSupplier(OwnerSupplier ownerSupplier) {
            super(0);
            this.owner = ownerSupplier;
        }

        @Override
        public final Object invoke() {
            return (ViewModelStoreOwner) this.owner.invoke();
        }
    }

    /**
     * The first call resolves the cached owner and returns that owner's store, which here is the
     * fragment's own.
     */
    public static final class OwnerStoreSupplier extends Lambda implements Function0 {
        public final Lazy owner;

        public OwnerStoreSupplier(Lazy lazy) {
            super(0);
            this.owner = lazy;
        }

        @Override
        public final Object invoke() {
            return ((ViewModelStoreOwner) this.owner.getValue()).getViewModelStore();
        }
    }

    /**
     * Returns the owner's default creation extras, or CreationExtras.Empty when the owner has no
     * default factory or its extras are null.
     */
    public static final class ViewModelExtrasSupplier extends Lambda implements Function0 {
        public final Lazy owner;

        public ViewModelExtrasSupplier(Lazy lazy) {
            super(0);
            this.owner = lazy;
        }

        @Override
        public final Object invoke() {
            ViewModelStoreOwner store = (ViewModelStoreOwner) this.owner.getValue();
            HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = store instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) store : null;
            CreationExtras defaultViewModelCreationExtras = hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : null;
            return defaultViewModelCreationExtras == null ? CreationExtras.Empty.INSTANCE : defaultViewModelCreationExtras;
        }
    }

    /**
     * Prefers the owner's default factory and falls back to the fragment's. Because the owner in
     * this chain is the fragment itself, both lookups reach the same fragment.
     */
    public static final class ViewModelFactorySupplier extends Lambda implements Function0 {
        public final Fragment fragment;
        public final Lazy owner;

        public ViewModelFactorySupplier(Fragment fragment, Lazy lazy) {
            super(0);
            this.fragment = fragment;
            this.owner = lazy;
        }

        @Override
        public final Object invoke() {
            ViewModelStoreOwner store = (ViewModelStoreOwner) this.owner.getValue();
            HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = store instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) store : null;
            ViewModelProvider.Factory defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory() : null;
            if (defaultViewModelProviderFactory == null) {
                defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
            }
            // Throws if neither source produced a factory.
            Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
            return defaultViewModelProviderFactory;
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so the
     * activity-scoped view model must not be read before attachment.
     */
    public static final class ActivityStoreSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public ActivityStoreSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getViewModelStore();
        }
    }

    /**
     * Despite its name, it returns the activity's default creation extras, not a store owner.
     */
    public static final class ActivityStoreOwnerSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public ActivityStoreOwnerSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

    /**
     * Delegates the factory lookup to AppUtilsKt.requireViewModelFactory, passing the fragment and
     * a message text.
     */
    public static final class ActivityFactorySupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public ActivityFactorySupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return AppUtilsKt.requireViewModelFactory(this.fragment, "requireActivity().defaultViewModelProviderFactory");
        }
    }
}
