/*
 * Shows the profile registration screen. The constructor prepares two lazily created view models
 * and a document-open launcher. onCreateView inflates the data-bound layout, fills three labels
 * from RegisterViewModel and loads four spinners, and onViewCreated then observes both view
 * models. The binding's viewModel variable is set to the fragment itself, not to a view model.
 * RegisterViewModel is first created while the labels are filled, and StartupViewModel only when
 * onViewCreated observes it.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import app.binding.FragmentRegisterProfileBinding;
import app.search.SearchOptions;
import app.viewmodel.RegisterViewModel;
import app.viewmodel.StartupViewModel;

import com.telvevex.unison.R;

import java.util.List;

public final class RegisterProfileFragment extends androidx.fragment.app.Fragment {
   /**
    * Assigned in onCreateView. Every later read checks it and throws
    * UninitializedPropertyAccessException if the view was never created.
    */
   public FragmentRegisterProfileBinding binding;
   // view model shared with the hosting activity
   public final kotlin.Lazy viewModel = new androidx.lifecycle.ViewModelLazy(kotlin.jvm.JvmClassMappingKt.getKotlinClass(RegisterViewModel.class), new ActivityStoreSupplier(this), new ActivityFactorySupplier(this), new ActivityExtrasSupplier(this));
   // view model scoped to this fragment
   public final kotlin.Lazy startupViewModel;
   /**
    * Ages for the first spinner: 130 through 255 inclusive, which is 126 entries, with index i
    * holding 130 + i.
    */
   public final List<Integer> ages = kotlin.collections.CollectionsKt.toList(new kotlin.ranges.IntRange(130, 255));
   public String name = "";
   /**
    * Uri of the picked photo; MultiCallback (kind 7) sets it when the picker returns an image.
    */
   public String imageUri = "";
   /**
    * Registered in the constructor with an OpenDocument contract. Launching it takes an array of
    * MIME types, and the picked document's Uri is delivered to MultiCallback.
    */
   public final androidx.activity.result.ActivityResultLauncher<String[]> permissionLauncher;
   public static final String TAG = RegisterProfileFragment.class.getSimpleName();

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      // Both observers follow the view lifecycle, not the fragment's, so they stop when the view
      // is destroyed and are added afresh when it is recreated.
      Intrinsics.checkNotNullParameter(view, "view");
      ((RegisterViewModel)this.viewModel.getValue()).state.observe(this.getViewLifecycleOwner(), new ScreenObserver(11, this));
      ((StartupViewModel)this.startupViewModel.getValue()).getState().observe(this.getViewLifecycleOwner(), new EventObserver(14, this));
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      (this.binding = (FragmentRegisterProfileBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_register_profile, container, false)).setViewModel(this);

      FragmentRegisterProfileBinding current = this.binding;
      if (current == null) {
         // The call always throws, so the throw null below it is never reached; the same pattern
         // guards every read of binding.
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // This first viewModel read creates or fetches RegisterViewModel. The labels show its
      // prefecture, userName and age as they are at this moment, and nothing here updates them
      // later.
      current.unitLabel.setText(((RegisterViewModel)viewModel.getValue()).prefecture);

      current = binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      current.nameLabel.setText(((RegisterViewModel)viewModel.getValue()).userName);

      current = binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // The age is passed as the single format argument of text_age_value.
      current.valueLabel.setText(getString(R.string.text_age_value, Integer.valueOf(((RegisterViewModel)viewModel.getValue()).age)));

      current = binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      Spinner ageSpinner = current.firstSpinner;
      // custom_spinner styles the closed spinner and custom_spinner_item the drop-down rows; each
      // age is shown through its toString.
      ArrayAdapter<Integer> ageAdapter = new ArrayAdapter<>(requireContext(), R.layout.custom_spinner, ages);
      ageAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
      ageSpinner.setAdapter(ageAdapter);

      current = binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // Index 40 of the ages list is 130 + 40 = 170, so 170 is preselected; any index used here
      // must stay below 126.
      current.firstSpinner.setSelection(40);

      current = binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      Spinner timeSpinner = current.secondSpinner;
      // Entries are the values of SearchOptions.timeOfDay in its iteration order; the hobby and
      // place spinners below are filled the same way.
      ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(requireContext(), R.layout.custom_spinner, kotlin.collections.CollectionsKt.toList(SearchOptions.timeOfDay.values()));
      timeAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
      timeSpinner.setAdapter(timeAdapter);

      current = binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      Spinner hobbySpinner = current.thirdSpinner;
      ArrayAdapter<String> hobbyAdapter = new ArrayAdapter<>(requireContext(), R.layout.custom_spinner, kotlin.collections.CollectionsKt.toList(SearchOptions.hobbies.values()));
      hobbyAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
      hobbySpinner.setAdapter(hobbyAdapter);

      current = binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      Spinner placeSpinner = current.fourthSpinner;
      ArrayAdapter<String> placeAdapter = new ArrayAdapter<>(requireContext(), R.layout.custom_spinner, kotlin.collections.CollectionsKt.toList(SearchOptions.places.values()));
      placeAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
      placeSpinner.setAdapter(placeAdapter);

      ViewDataBinding root = binding;
      if (root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      View view = root.getRoot();
      Intrinsics.checkNotNullExpressionValue(view, "binding.root");
      return view;
   }

   /**
    * Field initializers such as viewModel and ages have already run by this point.
    * registerForActivityResult must be called before the fragment is created, which is why it runs
    * in the constructor.
    */
   public RegisterProfileFragment() {
      FragmentSupplier fragmentSupplier = new FragmentSupplier(this);
      // One owner Lazy is shared by the store, factory and extras suppliers, so all three resolve
      // the same owner: this fragment, obtained through FragmentSupplier.
      kotlin.Lazy ownerLazy = kotlin.LazyKt.lazy(new OwnerSupplier(fragmentSupplier));
      this.startupViewModel = new androidx.lifecycle.ViewModelLazy(kotlin.jvm.JvmClassMappingKt.getKotlinClass(StartupViewModel.class), new OwnerStoreSupplier(ownerLazy), new OwnerFactorySupplier(this, ownerLazy), new OwnerExtrasSupplier(ownerLazy));
      androidx.activity.result.contract.ActivityResultContracts.OpenDocument contract = new androidx.activity.result.contract.ActivityResultContracts.OpenDocument();
      this.permissionLauncher = (androidx.activity.result.ActivityResultLauncher) this.registerForActivityResult(contract, new MultiCallback(7, this));
   }
}
