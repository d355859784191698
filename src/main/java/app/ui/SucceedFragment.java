/*
 * Shows the success screen, backed by a MyUserViewModel that is resolved lazily with the fragment
 * itself as store owner. Factory.newInstance stores ARG_IS_UNREGISTERED as false. onCreateView
 * inflates the binding, registers a StartupRedirect for the KEY_SUCCEED result and reads the flag.
 * onViewCreated then resolves the view model and observes its stateHolder with a ScreenObserver
 * for as long as the view lives.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.binding.FragmentSucceedBinding;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.MyUserViewModel;

public final class SucceedFragment extends Fragment {
	public FragmentSucceedBinding binding;
	public final kotlin.Lazy viewModel;
	/**
	 * Holds false until onCreateView copies it from the arguments.
	 */
	public boolean isUnregistered;

	public static final class Factory {
		public Factory() {
		}

		public static SucceedFragment newInstance() {
			SucceedFragment succeedFragment = new SucceedFragment();
			Pair[] pairs = new Pair[1];
			// This factory always sets the flag to false.
			Boolean unregistered = false;
			pairs[0] = new Pair<>("ARG_IS_UNREGISTERED", unregistered);
			succeedFragment.setArguments(androidx.core.os.BundleKt.bundleOf(pairs));
			return succeedFragment;
		}
	}

	/** Same as Factory.newInstance, for Kotlin callers. */
	public static SucceedFragment newInstance() {
		return Factory.newInstance();
	}


	public SucceedFragment() {
		// The one owner Lazy is shared by the store, factory and extras providers, so they agree
		// on the owner. ViewModelLazy creates the view model on its first getValue, which happens
		// in onViewCreated.
		OwnerProvider ownerProvider = new OwnerProvider(this);
		Lazy ownerLazy = kotlin.LazyKt.lazy(new StoreOwnerProvider(ownerProvider));
		viewModel = new androidx.lifecycle.ViewModelLazy(kotlin.jvm.JvmClassMappingKt.getKotlinClass(MyUserViewModel.class),
				new ViewModelStoreProvider(ownerLazy), new FactoryProvider(this, ownerLazy), new CreationExtrasProvider(ownerLazy));
	}

	public static final int requestCode = 0;

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		(this.binding = (FragmentSucceedBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater,
				com.telvevex.unison.R.layout.fragment_succeed, viewGroup,
				false)).setLifecycleOwner(this);
		this.binding.setViewModel(this);

		// The listener is registered on the parent fragment manager with this fragment as
		// lifecycle owner, so a result set under KEY_SUCCEED reaches StartupRedirect while the
		// fragment is started.
		androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "KEY_SUCCEED", new StartupRedirect(this));

		// The arguments are the ones the factory set. A fragment created without them would
		// fail here.
		BaseBundle arguments = requireArguments();
		this.isUnregistered = arguments.getBoolean("ARG_IS_UNREGISTERED");

		ViewDataBinding viewDataBinding = this.binding;
		// This throws if the inflate above did not assign the binding.
		if (viewDataBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
		View view = viewDataBinding.getRoot();
		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// This is the first access to the view model, so it runs only after the view exists.
		// Observing with the view's lifecycle owner stops updates once the view is destroyed.
		MyUserViewModel myUserViewModel = (MyUserViewModel) this.viewModel.getValue();
		myUserViewModel.stateHolder.observe(getViewLifecycleOwner(), new ScreenObserver(18, this));
	}
}
