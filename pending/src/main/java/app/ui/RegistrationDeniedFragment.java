package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DummyUserAdapter;
import app.binding.ListBaseBinding;
import app.viewmodel.ErrorTextCoroutine;
import app.viewmodel.GetDummyUsersCoroutine;
import app.viewmodel.OtherPackageDestinationCoroutine;
import app.viewmodel.RegistrationDeniedViewModel;
import app.viewmodel.SelfPackageDestinationCoroutine;

import com.telvevex.unison.R;

/**
 * Screen shown when registration is refused. It lists sample users in a grid, and what it loads
 * next depends on an inspection code.
 */
public final class RegistrationDeniedFragment extends androidx.fragment.app.p_2 {
   public ListBaseBinding binding;
   public final androidx.lifecycle.g0_2 viewModel;
   public final DummyUserAdapter adapter = new DummyUserAdapter();
   public String name = "";
   /**
    * Read from the arguments on view creation. It is 0 when the fragment was built without
    * newInstance.
    */
   public int inspectCode;
   public static final String TAG = RegistrationDeniedFragment.class.getSimpleName();

   @Override
   public final View F(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      (this.binding = (ListBaseBinding) androidx.activity.e_2.f(inflater, "inflater", inflater, R.layout.fragment_registration_denied, container, "inflate(inflater, R.layo…denied, container, false)")).refresh();
      // Fragment results are delivered by key, so these keys must match the ones the dialogs send.
      c4.a_2.S(this, "KEY_ERROR_DIALOG", new ErrorDialogListener(this));
      c4.a_2.S(this, "KEY_APPLICATION_URL", new ApplicationUrlListener(this));
      // W() requires arguments. Creating the fragment directly with no arguments fails here.
      this.inspectCode = W().getInt("ARG_INSPECT_CD");
      ListBaseBinding current = this.binding;
      if (current == null) {
         y7.g_2.l("binding");
         throw null;
      } else {
         RecyclerView recyclerView = current.recyclerView;
         recyclerView.setAdapter(this.adapter);
         recyclerView.getContext();
         // Three columns.
         recyclerView.setLayoutManager(new GridLayoutManager(3));
         recyclerView.setHasFixedSize(true);
         ViewDataBinding root = this.binding;
         if (root == null) {
            y7.g_2.l("binding");
            throw null;
         } else {
            View view = root.U;
            y7.g_2.e(view, "binding.root");
            return view;
         }
      }
   }

   @Override
   public final void R(View view) {
      y7.g_2.f(view, "view");
      RegistrationDeniedViewModel model = this.getViewModel();
      model.errorEvent.e(this.v(), new ScreenObserver(12, this));
      model = this.getViewModel();
      model.urlEvent.e(this.v(), new EventObserver(15, this));
      model = this.getViewModel();
      // The sample users always load. The loads below are extra.
      u4.e_2.s(c4.a_2.E(model), new GetDummyUsersCoroutine(model, null));
      // the request depends on the inspection code passed in the arguments
      switch(this.inspectCode) {
      case 1:
         model = this.getViewModel();
         u4.e_2.s(c4.a_2.E(model), new ErrorTextCoroutine(model, false, null));
         break;
      case 2:
         model = this.getViewModel();
         u4.e_2.s(c4.a_2.E(model), new OtherPackageDestinationCoroutine(model, null));
         break;
      case 3:
         model = this.getViewModel();
         u4.e_2.s(c4.a_2.E(model), new SelfPackageDestinationCoroutine(model, null));
      }

   }

   /**
    * The view model is scoped to this fragment and resolved lazily on first getValue.
    */
   public RegistrationDeniedFragment() {
      ActivityGetter fragmentGetter = new ActivityGetter(this);
      o7.c_2 ownerLazy = c4.a_2.L(new OwnerGetter(fragmentGetter));
      this.viewModel = c4.a_2.B(this, y7.m_2.a(RegistrationDeniedViewModel.class), new StoreSupplier(ownerLazy), new ExtrasSupplier(ownerLazy), new FactorySupplier(this, ownerLazy));
   }

   public static final class Factory {
      /**
       * Use this to create the fragment, so the inspection code is present in the arguments.
       */
      public static RegistrationDeniedFragment newInstance(int code) {
         RegistrationDeniedFragment fragment = new RegistrationDeniedFragment();
         Integer value = code;
         fragment.b0(c4.a_2.s(new o7.d[]{new o7.d<>("ARG_INSPECT_CD", value)}));
         return fragment;
      }
   }

   public final RegistrationDeniedViewModel getViewModel() {
      return (RegistrationDeniedViewModel)this.viewModel.getValue();
   }
}
