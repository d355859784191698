/*
 * Runs the registration screen: the user picks a gender, and the fragment tries to get one device
 * location fix. On success it stores the coordinates in a fragment-scoped LocationViewModel and
 * pushes LocationMapFragment; when no fix is available it falls back to a prefecture picker
 * dialog. Dialog replies come back through fragment-result listeners that onCreateView registers
 * under string keys, so each dialog must be shown on the parent fragment manager with the matching
 * key. The location client and the binding are set in onCreateView, so the location callback,
 * onDestroyView and the selection methods depend on the view having been created first.
 */
package app.ui;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvevex.unison.service.model.Cities;
import com.telvevex.unison.service.model.SerializableMap;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import app.binding.FragmentRegisterBinding;
import app.dialog.AlertDialogFragment;
import ui.dialog.AddressDialogFragment;
import app.search.SearchOptions;
import app.viewmodel.LocationViewModel;
import app.viewmodel.RegisterViewModel;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function0;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterFragment extends androidx.fragment.app.Fragment {
    public static final String TAG = RegisterFragment.class.getSimpleName();
    /**
     * Scoped to the host activity's view-model store (see the constructor), so this instance is
     * shared with other fragments of the same activity and outlives this fragment's view.
     */
    public final kotlin.Lazy registerViewModel;
    public Cities cities;
    public FragmentRegisterBinding binding;
    public FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Latitude and longitude are kept as strings, empty until the first location result, and
     * passed to saveLocation in that form.
     */
    public String latitude;
    public final LocationCallback locationCallback;
    public String longitude;
    /**
     * Holds the Java default 0 until a selection method runs, which is the same value selectMale
     * writes.
     */
    public int gender;
    /**
     * Registered in the constructor because the androidx result API requires registration before
     * the fragment is created; registering in onCreateView or later would throw.
     */
    public final androidx.activity.result.ActivityResultLauncher<String[]> permissionLauncher;
    public int prefectureId;
    public String prefectureName;
    public final kotlin.Lazy locationViewModel;

    public RegisterFragment() {
        // The owner producer is this fragment itself, so LocationViewModel lives in the fragment's
        // own store and is cleared when the fragment is destroyed, unlike registerViewModel.
        final Function0 fragmentProducer = new Function0() {
            @Override
            public final Object invoke() {
                return RegisterFragment.this;
            }
        };
        // Wrapping the owner in a lazy defers reading it until the view model is first requested;
        // ViewModelLazy itself creates the view model only on the first getValue call.
        final kotlin.Lazy lazy = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return (androidx.lifecycle.ViewModelStoreOwner) fragmentProducer.invoke();
            }
        });
        this.locationViewModel = new androidx.lifecycle.ViewModelLazy(kotlin.jvm.JvmClassMappingKt.getKotlinClass(LocationViewModel.class), new Function0() {
            @Override
            public final Object invoke() {
                return ((androidx.lifecycle.ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            }
        }, new Function0() {
            @Override
            public final Object invoke() {
                // Fragment implements HasDefaultViewModelProviderFactory, so with this owner the
                // cast succeeds and the fragment's own default factory is used; the fallback
                // branch only matters for owners without a default factory.
                androidx.lifecycle.ViewModelStoreOwner ownerProducer = (androidx.lifecycle.ViewModelStoreOwner) lazy.getValue();
                if (!(ownerProducer instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory)) {
                    ownerProducer = null;
                }
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) ownerProducer;
                Object obj = factoryOwner == null ? null : factoryOwner.getDefaultViewModelProviderFactory();
                if (obj == null) {
                    obj = RegisterFragment.this.getDefaultViewModelProviderFactory();
                }
                Intrinsics.checkNotNullExpressionValue(obj, "(owner as? HasDefaultVie…tViewModelProviderFactory");
                return (androidx.lifecycle.ViewModelProvider.Factory) obj;
            }
        }, new Function0() {
            @Override
            public final Object invoke() {
                androidx.lifecycle.ViewModelStoreOwner ownerProducer = (androidx.lifecycle.ViewModelStoreOwner) lazy.getValue();
                // Owners without default view-model extras supply none, so Empty is used.
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) (!(ownerProducer instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) ? null : ownerProducer);
                Object obj = factoryOwner == null ? null : factoryOwner.getDefaultViewModelCreationExtras();
                if (obj == null) {
                    obj = CreationExtras.Empty.INSTANCE;
                }
                return (CreationExtras) obj;
            }
        });
        this.registerViewModel = new androidx.lifecycle.ViewModelLazy(kotlin.jvm.JvmClassMappingKt.getKotlinClass(RegisterViewModel.class), new Function0() {
            @Override
            public final Object invoke() {
                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // registerViewModel must not be read before attachment.
                return RegisterFragment.this.requireActivity().getViewModelStore();
            }
        }, new Function0() {
            @Override
            public final Object invoke() {
                return AppUtilsKt.requireViewModelFactory(RegisterFragment.this, "requireActivity().defaultViewModelProviderFactory");
            }
        }, new Function0() {
            @Override
            public final Object invoke() {
                return requireActivity().getDefaultViewModelCreationExtras();
            }
        });
        this.prefectureName = "";
        // prefectureId is sent along with the prefecture list each time the prefecture dialog
        // opens, starting from this value.
        this.prefectureId = 13;
        this.cities = new Cities();
        this.latitude = "";
        this.longitude = "";
        // Used for a single-shot request: each result path ends by removing this callback, and
        // onDestroyView removes it again in case no result arrived.
        this.locationCallback = new LocationCallback() {
            @Override
            public final void onLocationAvailability(LocationAvailability locationAvailability) {
                Intrinsics.checkNotNullParameter(locationAvailability, "locationAvailability");
                // let the user pick a prefecture instead
                if (!locationAvailability.isLocationAvailable()) {
                    RegisterFragment.this.showPrefectureDialog();
                }
            }

            @Override
            public final void onLocationResult(LocationResult locationResult) {
                Intrinsics.checkNotNullParameter(locationResult, "result");
                // A null last location is handled like unavailable location and sends the user to
                // the prefecture dialog rather than the map.
                if (locationResult.getLastLocation() != null) {
                    RegisterFragment registerFragment = RegisterFragment.this;
                    Location location = locationResult.getLastLocation();
                    // location is non-null here because of the check above; String.valueOf of a
                    // Double gives its decimal text, for example 35.68 becomes "35.68".
                    registerFragment.latitude = String.valueOf(location != null ? Double.valueOf(location.getLatitude()) : null);
                    RegisterFragment registerFragment2 = RegisterFragment.this;
                    Location location2 = locationResult.getLastLocation();
                    registerFragment2.longitude = String.valueOf(location2 != null ? Double.valueOf(location2.getLongitude()) : null);
                    StringBuilder sb = new StringBuilder();
                    sb.append(RegisterFragment.TAG);
                    sb.append(" onLocationResult");
                    String message = RegisterFragment.this.latitude + '/' + RegisterFragment.this.longitude;
                    Intrinsics.checkNotNullParameter(sb.toString(), "tag");
                    Intrinsics.checkNotNullParameter(message, "message");
                    LocationViewModel locationViewModel = RegisterFragment.this.getLocationViewModel();
                    // saveLocation runs before showNextFragment, so the location view model
                    // already holds the new coordinates when the map screen is added.
                    locationViewModel.saveLocation(RegisterFragment.this.latitude, RegisterFragment.this.longitude);
                    RegisterFragment.this.showNextFragment();
                } else {
                    RegisterFragment.this.showPrefectureDialog();
                }
                // Removing updates after the first result, whether or not it had a location, stops
                // further callbacks; this needs onCreateView to have set the client, otherwise
                // UninitializedPropertyAccessException is thrown.
                FusedLocationProviderClient fusedLocationProviderClient = RegisterFragment.this.fusedLocationProviderClient;
                if (fusedLocationProviderClient != null) {
                    fusedLocationProviderClient.removeLocationUpdates(this);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
                    throw null;
                }
            }
        };
        ActivityResultContracts.RequestMultiplePermissions permissionContract = new ActivityResultContracts.RequestMultiplePermissions();
        // The RequestMultiplePermissions contract delivers a map from each requested permission
        // name to whether it was granted.
        this.permissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(permissionContract, new LocationPermissionCallback(this));
    }

    public final LocationViewModel getLocationViewModel() {
        // The first call creates LocationViewModel through the lazy built in the constructor;
        // later calls return the same instance while the fragment's store lives.
        return (LocationViewModel) this.locationViewModel.getValue();
    }

    public final void selectMale() {
        // gender 0 is male, 1 female; the register button sends it with the profile.
        this.gender = 0;
        // Reading binding before onCreateView has run throws UninitializedPropertyAccessException
        // rather than a NullPointerException.
        FragmentRegisterBinding registerBinding = this.binding;
        if (registerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // selectMale and selectFemale must stay mirror images: each shows one of these two views
        // and hides the other.
        registerBinding.cancelButton.setVisibility(0);
        FragmentRegisterBinding editFormBinding22 = this.binding;
        if (editFormBinding22 != null) {
            editFormBinding22.avatarImage.setVisibility(8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public final void showAddressError() {
        // The dialog is keyed KEY_ADDRESS_ERROR, so its result reaches the
        // ShowPrefectureDialogListener registered in onCreateView; it goes on the parent manager
        // because that is where those listeners wait.
        String string = getString(com.telvevex.unison.R.string.error_failed_get_address);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_failed_get_address)");
        AlertDialogFragment.newInstance("KEY_ADDRESS_ERROR", string).show(getParentFragmentManager(), "");
    }

    public final void selectFemale() {
        // Mirror of selectMale: gender 1, cancelButton gone and avatarImage visible.
        this.gender = 1;
        FragmentRegisterBinding registerBinding = this.binding;
        if (registerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        registerBinding.cancelButton.setVisibility(8);
        FragmentRegisterBinding editFormBinding22 = this.binding;
        if (editFormBinding22 != null) {
            editFormBinding22.avatarImage.setVisibility(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout receives this fragment as its viewModel variable, so binding expressions in
        // the layout reach this fragment's public members.
        this.binding = (FragmentRegisterBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, com.telvevex.unison.R.layout.fragment_register, viewGroup, false);
        this.binding.setViewModel(this);
        // Each listener is registered on the parent fragment manager under its key; a result set
        // there with that key is delivered once this fragment is at least STARTED, so dialogs must
        // use exactly these keys.
        androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "KEY_LOCATION_MAP", new LocationResultListener(this));
        androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "KEY_ADDRESS_ERROR", new ShowPrefectureDialogListener(this));
        androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "KEY_PREFECTURE", new SelectionResultHandler(this));
        androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "KEY_CITY", new CitySelectionHandler(this));
        androidx.fragment.app.FragmentActivity activity = requireActivity();
        // Created here because it needs the attached activity; the location callback and
        // onDestroyView both rely on it being set.
        this.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        FragmentRegisterBinding registerBinding = this.binding;
        if (registerBinding != null) {
            View view = registerBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        // The super call must run here, or the framework treats it as skipped and throws.
        super.onDestroyView();
        // Removing the callback stops any pending update, so no late result triggers navigation or
        // a dialog after the view is gone.
        FusedLocationProviderClient client = this.fusedLocationProviderClient;
        if (client != null) {
            client.removeLocationUpdates(this.locationCallback);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
            throw null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Observers are tied to the view lifecycle, so they detach when the view is destroyed and
        // a recreated view registers fresh ones without duplicates.
        getLocationViewModel().state.observe(getViewLifecycleOwner(), new ScreenObserver(10, this));
        // registerViewModel is activity-scoped, so its state may already hold a value set
        // elsewhere; LiveData delivers that latest value to this observer once it becomes active.
        RegisterViewModel registerViewModel = (RegisterViewModel) this.registerViewModel.getValue();
        registerViewModel.state.observe(getViewLifecycleOwner(), new EventObserver(13, this));
    }

    public final void showNextFragment() {
        androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add keeps this fragment in the container beneath the map fragment; with
        // addToBackStack(TAG), pressing back pops the map and returns here.
        transaction.add(com.telvevex.unison.R.id.container, LocationMapFragment.Factory.newInstance(), null);
        transaction.addToBackStack(TAG);
        transaction.commit();
    }

    public final void showPrefectureDialog() {
        // The reply arrives through the "KEY_PREFECTURE" listener registered in onCreateView.
        AddressDialogFragment.Factory.newInstance("KEY_PREFECTURE", 1, new SerializableMap(SearchOptions.prefectures, this.prefectureId)).show(getParentFragmentManager(), "");
    }
}
