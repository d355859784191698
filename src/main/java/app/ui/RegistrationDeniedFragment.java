/*
 * Shows the registration-denied screen: a three-column grid of dummy users plus content that
 * depends on an inspection code. newInstance stores the code in the arguments, and onCreateView
 * reads it back and wires the binding, two fragment result listeners and the grid. onViewCreated
 * then observes the view model and starts its loading coroutines. The view model is resolved
 * lazily through a single owner Lazy shared by its store, factory and extras suppliers.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DummyUserAdapter;
import app.binding.FragmentRegistrationDeniedBinding;
import app.viewmodel.ErrorTextCoroutineKt;
import app.viewmodel.GetDummyUsersCoroutineKt;
import app.viewmodel.OtherPackageDestinationCoroutine;
import app.viewmodel.RegistrationDeniedViewModel;
import app.viewmodel.SelfPackageDestinationCoroutine;

import com.telvevex.unison.R;

public final class RegistrationDeniedFragment extends androidx.fragment.app.Fragment {
   public FragmentRegistrationDeniedBinding binding;
   public final kotlin.Lazy viewModel;
   public final DummyUserAdapter adapter = new DummyUserAdapter();
   public String name = "";
   /**
    * onViewCreated starts no code-specific request for any value other than 1, 2 and 3.
    */
   public int inspectCode;
   public static final String TAG = RegistrationDeniedFragment.class.getSimpleName();

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      (this.binding = (FragmentRegistrationDeniedBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_registration_denied, container, false)).refresh();
      // Each listener is tied to this fragment's lifecycle. Registering again for the same key
      // when the view is recreated replaces the earlier listener.
      androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "KEY_ERROR_DIALOG", new ErrorDialogListener(this));
      androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "KEY_APPLICATION_URL", new ApplicationUrlListener(this));
      // requireArguments(): creating the fragment directly with no arguments fails here.
      this.inspectCode = requireArguments().getInt("ARG_INSPECT_CD");
      FragmentRegistrationDeniedBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      } else {
         RecyclerView recyclerView = current.recyclerView;
         recyclerView.setAdapter(this.adapter);
         recyclerView.getContext();
         // Three items per row. setHasFixedSize declares that adapter changes will not change the
         // RecyclerView's own size.
         recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
         recyclerView.setHasFixedSize(true);
         ViewDataBinding root = this.binding;
         if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         } else {
            View view = root.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            return view;
         }
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      RegistrationDeniedViewModel model = this.getViewModel();
      // Observers follow the view lifecycle, so they detach when the view is destroyed.
      model.dummyUsers.observe(this.getViewLifecycleOwner(), new ScreenObserver(12, this));
      model = this.getViewModel();
      model.contentState.observe(this.getViewLifecycleOwner(), new EventObserver(15, this));
      model = this.getViewModel();
      // Dummy users are loaded on every view creation, independently of the code-specific request
      // below.
      GetDummyUsersCoroutineKt.launchGetDummyUsersCoroutine(model);
      // the request depends on the inspection code passed in the arguments
      switch(this.inspectCode) {
      case 1:
         model = this.getViewModel();
         // Code 1 passes false to the error-text coroutine.
         ErrorTextCoroutineKt.launchErrorTextCoroutine(model, false);
         break;
      case 2:
         model = this.getViewModel();
         OtherPackageDestinationCoroutine.launchOtherPackageDestinationCoroutine(model);
         break;
      case 3:
         model = this.getViewModel();
         SelfPackageDestinationCoroutine.launchSelfPackageDestinationCoroutine(model);
      }

   }

   /**
    * FragmentGetter feeds OwnerGetter, whose single Lazy result is shared by StoreSupplier,
    * FactorySupplier and ExtrasSupplier.
    */
   public RegistrationDeniedFragment() {
      FragmentGetter fragmentGetter = new FragmentGetter(this);
      kotlin.Lazy ownerLazy = kotlin.LazyKt.lazy(new OwnerGetter(fragmentGetter));
      this.viewModel = new androidx.lifecycle.ViewModelLazy(kotlin.jvm.JvmClassMappingKt.getKotlinClass(RegistrationDeniedViewModel.class), new StoreSupplier(ownerLazy), new FactorySupplier(this, ownerLazy), new ExtrasSupplier(ownerLazy));
   }

   public static final class Factory {
      /**
       * The arguments survive recreation, so a fragment restored through its no-argument
       * constructor still has its code. The key must match the one read in onCreateView.
       */
      public static RegistrationDeniedFragment newInstance(int code) {
         RegistrationDeniedFragment fragment = new RegistrationDeniedFragment();
         Integer value = code;
         fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair[]{new kotlin.Pair<>("ARG_INSPECT_CD", value)}));
         return fragment;
      }
   }

   /**
    * The first call creates or fetches the view model through the suppliers. That reads the
    * fragment's ViewModelStore, so the fragment must already be attached.
    */
   public final RegistrationDeniedViewModel getViewModel() {
      return (RegistrationDeniedViewModel)this.viewModel.getValue();
   }
}
