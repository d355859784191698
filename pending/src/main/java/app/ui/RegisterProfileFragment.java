package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import app.binding.FormBaseBinding;
import app.search.SearchOptions;
import app.viewmodel.RegisterViewModel;
import app.viewmodel.StartupViewModel;

import com.telvevex.unison.R;

import java.util.List;

/**
 * Screen for the profile step of registration. Its ages, times of day, hobbies and places are
 * shown in four spinners.
 */
public final class RegisterProfileFragment extends androidx.fragment.app.p_2 {
   public FormBaseBinding binding;
   // view model shared with the hosting activity
   public final androidx.lifecycle.g0_2 viewModel = c4.a_2.B(this, y7.m_2.a(RegisterViewModel.class), new ActivityStoreSupplier(this), new FragmentStoreSupplier(this), new ActivityFactorySupplier(this));
   // view model scoped to this fragment
   public final androidx.lifecycle.g0_2 profileViewModel;
   /**
    * Age choices run from 130 to 255 inclusive, which is 126 entries. Spinner positions index into
    * this list, so position 40 holds 170.
    */
   public final List<Integer> ages = p7.h_2.X(new c8.c_2(130, 255));
   /**
    * Starts empty rather than null.
    */
   public String name = "";
   public final androidx.fragment.app.o_2 permissionLauncher;
   public static final String TAG = RegisterProfileFragment.class.getSimpleName();

   /**
    * Observers are bound to the view lifecycle owner, so they stop when the view is destroyed, not
    * when the fragment is.
    */
   @Override
   public final void R(View view) {
      y7.g_2.f(view, "view");
      ((RegisterViewModel)this.viewModel.getValue()).state.e(this.v(), new ScreenObserver(11, this));
      ((StartupViewModel)this.profileViewModel.getValue()).state.e(this.v(), new EventObserver(14, this));
   }

   /**
    * The binding is assigned before any access below. Each null check throws through the helper
    * instead of returning a partial view.
    */
   @Override
   public final View F(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      (this.binding = (FormBaseBinding) androidx.activity.e_2.f(inflater, "inflater", inflater, R.layout.fragment_register_profile, container, "inflate(inflater, R.layo…rofile, container, false)")).setViewModel(this);

      FormBaseBinding current = this.binding;
      if (current == null) {
         y7.g_2.l("binding");
         throw null;
      }

      // The labels read the shared view model, so they show values set by earlier screens in the
      // same activity.
      current.unitLabel.setText(((RegisterViewModel)viewModel.getValue()).heading);

      current = binding;
      if (current == null) {
         y7.g_2.l("binding");
         throw null;
      }

      current.nameLabel.setText(((RegisterViewModel)viewModel.getValue()).userName);

      current = binding;
      if (current == null) {
         y7.g_2.l("binding");
         throw null;
      }

      current.valueLabel.setText(t(R.string.text_age_value, Integer.valueOf(((RegisterViewModel)viewModel.getValue()).age)));

      current = binding;
      if (current == null) {
         y7.g_2.l("binding");
         throw null;
      }

      Spinner ageSpinner = current.firstSpinner;
      ArrayAdapter<Integer> ageAdapter = new ArrayAdapter<>(X(), R.layout.custom_spinner, ages);
      ageAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
      ageSpinner.setAdapter(ageAdapter);

      current = binding;
      if (current == null) {
         y7.g_2.l("binding");
         throw null;
      }

      // Needs the adapter set just above. With the 130-based list, position 40 selects 170, so
      // changing the range moves the default.
      current.firstSpinner.setSelection(40);

      current = binding;
      if (current == null) {
         y7.g_2.l("binding");
         throw null;
      }

      Spinner timeSpinner = current.secondSpinner;
      // The enum declaration order is the order the options are listed in.
      ArrayAdapter<SearchOptions.timeOfDay> timeAdapter = new ArrayAdapter<>(X(), R.layout.custom_spinner, p7.h_2.X(SearchOptions.timeOfDay.values()));
      timeAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
      timeSpinner.setAdapter(timeAdapter);

      current = binding;
      if (current == null) {
         y7.g_2.l("binding");
         throw null;
      }

      Spinner hobbySpinner = current.thirdSpinner;
      ArrayAdapter<SearchOptions.hobbies> hobbyAdapter = new ArrayAdapter<>(X(), R.layout.custom_spinner, p7.h_2.X(SearchOptions.hobbies.values()));
      hobbyAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
      hobbySpinner.setAdapter(hobbyAdapter);

      current = binding;
      if (current == null) {
         y7.g_2.l("binding");
         throw null;
      }

      Spinner placeSpinner = current.fourthSpinner;
      ArrayAdapter<SearchOptions.places> placeAdapter = new ArrayAdapter<>(X(), R.layout.custom_spinner, p7.h_2.X(SearchOptions.places.values()));
      placeAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
      placeSpinner.setAdapter(placeAdapter);

      ViewDataBinding root = binding;
      if (root == null) {
         y7.g_2.l("binding");
         throw null;
      }

      View view = root.U;
      y7.g_2.e(view, "binding.root");
      return view;
   }

   /**
    * The fragment-scoped view model is resolved lazily, against this fragment as its owner. The
    * permission launcher must be registered here, before the fragment is created, because
    * registering later is rejected.
    */
   public RegisterProfileFragment() {
      FragmentSupplier fragmentSupplier = new FragmentSupplier(this);
      o7.c_2 ownerLazy = c4.a_2.L(new OwnerSupplier(fragmentSupplier));
      this.profileViewModel = c4.a_2.B(this, y7.m_2.a(StartupViewModel.class), new OwnerStoreSupplier(ownerLazy), new OwnerExtrasSupplier(ownerLazy), new OwnerFactorySupplier(this, ownerLazy));
      c.c_2 contract = new c.c_2();
      this.permissionLauncher = (androidx.fragment.app.o_2) this.U(new MultiCallback(7, this), contract);
   }
}
