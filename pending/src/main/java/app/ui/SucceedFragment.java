package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.binding.LoginFormBaseBinding;
import app.lang.KeyValuePair;
import app.lang.LazyValue;
import app.runtime.Checks;
import app.runtime.ClassReferences;
import app.util.FragmentResultUtils;
import app.viewmodel.MyUserViewModel;

/**
 * The screen is shown after a successful login or registration.
 */
public final class SucceedFragment extends Fragment {
	public LoginFormBaseBinding binding;
	public final androidx.lifecycle.g0_2 viewModel;
	public boolean isUnregistered;

	public static final class Factory {
		public Factory() {
		}

		public static SucceedFragment newInstance() {
			SucceedFragment succeedFragment = new SucceedFragment();
			KeyValuePair[] pairs = new KeyValuePair[1];
			// The factory always sets the unregistered flag to false.
			Boolean unregistered = false;
			pairs[0] = new KeyValuePair<>("ARG_IS_UNREGISTERED", unregistered);
			succeedFragment.b0(FragmentResultUtils.bundleOf(pairs));
			return succeedFragment;
		}
	}


	public SucceedFragment() {
		OwnerProvider ownerProvider = new OwnerProvider(this);
		LazyValue ownerLazy = FragmentResultUtils.lazyOf(new StoreOwnerProvider(ownerProvider));
		viewModel = FragmentResultUtils.createViewModelLazy(this, ClassReferences.of(MyUserViewModel.class),
				new ViewModelStoreProvider(ownerLazy), new CreationExtrasProvider(ownerLazy), new FactoryProvider(this, ownerLazy));
	}

	public static final int requestCode = 0;

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		(this.binding = (LoginFormBaseBinding) androidx.activity.e_2.f(layoutInflater, "inflater", layoutInflater,
				com.telvevex.unison.R.layout.fragment_succeed, viewGroup,
				"inflate(inflater, R.layo\u2026ucceed, container, false)")).c0(this);

		// The listener is registered on every view creation, so a recreated view still receives
		// KEY_SUCCEED results.
		FragmentResultUtils.setResultListener(this, "KEY_SUCCEED", new SucceedResultListener(this));

		// W() supplies the arguments set by the factory. A fragment created without them would
		// fail here.
		BaseBundle arguments = W();
		this.isUnregistered = arguments.getBoolean("ARG_IS_UNREGISTERED");

		ViewDataBinding viewDataBinding = this.binding;
		if (viewDataBinding == null) {
			Checks.throwUninitialized("binding");
			throw null;
		}
		View view = viewDataBinding.U;
		return view;
	}

	@Override
	public final void R(View view) {
		MyUserViewModel myUserViewModel = (MyUserViewModel) this.viewModel.getValue();
		// The state is observed with the view lifecycle owner, so updates stop when the view is
		// destroyed.
		myUserViewModel.stateHolder.e(v(), new ScreenObserver(18, this));
	}
}
