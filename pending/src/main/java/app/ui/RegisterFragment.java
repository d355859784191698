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

import app.binding.EditFormBinding2;
import app.dialog.ErrorDialog;
import app.dialog.SelectDialog;
import app.search.SearchOptions;
import app.viewmodel.LocationViewModel;
import app.viewmodel.RegisterViewModel;
import contract.PermissionContract;
import core.LazyRef;
import extras.ViewModelExtras;
import functions.Func0;
import ktx.FragmentResultUtils;
import location.LocationServicesEntry;
import location.LocationUpdateCallback;
import locationclient.FusedLocationClient;
import runtime.Checks;
import runtime.ClassRefs;

/**
 * Registration step that gets the user's location, falling back to a prefecture and city choice
 * when no fix is available.
 */
public final class RegisterFragment extends androidx.fragment.app.p_2 {
    public static final String TAG = RegisterFragment.class.getSimpleName();
    public final androidx.lifecycle.g0_2 cityViewModel;
    public Cities cities;
    public EditFormBinding2 binding;
    public FusedLocationClient fusedLocationProviderClient;
    public String latitude;
    public final LocationUpdateCallback locationCallback;
    public String longitude;
    public int mode;
    public final androidx.fragment.app.o_2 permissionLauncher;
    public int prefectureId;
    public String prefectureName;
    public final androidx.lifecycle.g0_2 registerViewModel;

    public RegisterFragment() {
        final Func0 fragmentProducer = new Func0() {
            @Override
            public final Object invoke() {
                return RegisterFragment.this;
            }
        };
        final LazyRef lazy = FragmentResultUtils.lazy(new Func0() {
            @Override
            public final Object invoke() {
                return (androidx.lifecycle.l0_2) fragmentProducer.invoke();
            }
        });
        // Scoped to this fragment's own store, so the location state is dropped when the fragment
        // is destroyed.
        this.registerViewModel = FragmentResultUtils.createViewModelLazy(this, ClassRefs.forClass(LocationViewModel.class), new Func0() {
            @Override
            public final Object invoke() {
                return androidx.activity.e_2.h(lazy, "owner.viewModelStore");
            }
        }, new Func0() {
            @Override
            public final Object invoke() {
                androidx.lifecycle.l0_2 ownerProducer = FragmentResultUtils.unwrapOwner(lazy);
                // Owners that are not a g_2 supply no extras, so Empty is used.
                androidx.lifecycle.g_2 factoryOwner = (androidx.lifecycle.g_2) (!(ownerProducer instanceof androidx.lifecycle.g_2) ? null : ownerProducer);
                Object obj = factoryOwner == null ? null : factoryOwner.i();
                if (obj == null) {
                    obj = ViewModelExtras.Empty.INSTANCE;
                }
                return (ViewModelExtras) obj;
            }
        }, new Func0() {
            @Override
            public final Object invoke() {
                androidx.lifecycle.l0_2 ownerProducer = FragmentResultUtils.unwrapOwner(lazy);
                if (!(ownerProducer instanceof androidx.lifecycle.g_2)) {
                    ownerProducer = null;
                }
                androidx.lifecycle.g_2 factoryOwner = (androidx.lifecycle.g_2) ownerProducer;
                Object obj = factoryOwner == null ? null : factoryOwner.h();
                if (obj == null) {
                    // Falls back to this fragment's default factory when the owner provides none.
                    obj = RegisterFragment.this.h();
                }
                Checks.expressionNotNull(obj, "(owner as? HasDefaultVie…tViewModelProviderFactory");
                return (androidx.lifecycle.i0_2.b_2) obj;
            }
        });
        // Scoped to the activity's store, so the city state is shared with other fragments of the
        // same activity and outlives this one.
        this.cityViewModel = FragmentResultUtils.createViewModelLazy(this, ClassRefs.forClass(RegisterViewModel.class), new Func0() {
            @Override
            public final Object invoke() {
                return androidx.activity.e_2.g(RegisterFragment.this, "requireActivity().viewModelStore");
            }
        }, new Func0() {
            @Override
            public final Object invoke() {
                return V().i();
            }
        }, new Func0() {
            @Override
            public final Object invoke() {
                return ViewModelOwners.activityFactory(RegisterFragment.this, "requireActivity().defaultViewModelProviderFactory");
            }
        });
        this.prefectureName = "";
        // Prefecture preselected in the dialog until the user picks one; the number indexes
        // SearchOptions.prefectures as shown to SelectDialog.
        this.prefectureId = 13;
        // Starts with an empty city list rather than null so bindings can read it before any city
        // load.
        this.cities = new Cities(null, 1, null);
        this.latitude = "";
        this.longitude = "";
        this.locationCallback = new LocationUpdateCallback() {
            @Override
            public final void onLocationAvailability(LocationAvailability locationAvailability) {
                Checks.parameterNotNull(locationAvailability, "locationAvailability");
                // let the user pick a prefecture instead
                if (locationAvailability.d >= 1000) {
                    RegisterFragment.this.showPrefectureDialog();
                }
            }

            @Override
            public final void onLocationResult(LocationResult locationResult) {
                Checks.parameterNotNull(locationResult, "result");
                if (locationResult.r() != null) {
                    RegisterFragment registerFragment = RegisterFragment.this;
                    Location location = locationResult.r();
                    // String.valueOf turns a missing location into the text "null"; the outer null
                    // check makes that unreachable here.
                    registerFragment.latitude = String.valueOf(location != null ? Double.valueOf(location.getLatitude()) : null);
                    RegisterFragment registerFragment2 = RegisterFragment.this;
                    Location location2 = locationResult.r();
                    registerFragment2.longitude = String.valueOf(location2 != null ? Double.valueOf(location2.getLongitude()) : null);
                    StringBuilder sb = new StringBuilder();
                    sb.append(RegisterFragment.TAG);
                    sb.append(" onLocationResult");
                    String message = RegisterFragment.this.latitude + '/' + RegisterFragment.this.longitude;
                    // Only the non-null checks remain of the log line; nothing is written with the
                    // tag or message.
                    Checks.parameterNotNull(sb.toString(), "tag");
                    Checks.parameterNotNull(message, "message");
                    LocationViewModel locationViewModel = RegisterFragment.this.getRegisterViewModel();
                    locationViewModel.saveLocation(RegisterFragment.this.latitude, RegisterFragment.this.longitude);
                    // Moves on to the map only after the coordinates are saved, so the next screen
                    // can read them from the view model.
                    RegisterFragment.this.showNextFragment();
                } else {
                    RegisterFragment.this.showPrefectureDialog();
                }
                // Updates stop after the first result, whether or not it held a location, so the
                // dialog or the next screen opens only once.
                FusedLocationClient fusedLocationProviderClient = RegisterFragment.this.fusedLocationProviderClient;
                if (fusedLocationProviderClient != null) {
                    fusedLocationProviderClient.removeLocationUpdates(this);
                } else {
                    // throwUninitialized always throws; the throw null only tells the compiler
                    // that this path ends.
                    Checks.throwUninitialized("fusedLocationProviderClient");
                    throw null;
                }
            }
        };
        PermissionContract permissionContract = new PermissionContract();
        this.permissionLauncher = (androidx.fragment.app.o_2) U(new LocationPermissionCallback(this), permissionContract);
    }

    public final LocationViewModel getRegisterViewModel() {
        return (LocationViewModel) this.registerViewModel.getValue();
    }

    public final void hideLoading() {
        // mode 1 means loading; bindings can read it to tell the two states apart.
        this.mode = 0;
        EditFormBinding2 editFormBinding2 = this.binding;
        if (editFormBinding2 == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // hideLoading and showLoading must stay mirror images: each shows one of these two views
        // and hides the other.
        editFormBinding2.cancelButton.setVisibility(0);
        EditFormBinding2 editFormBinding22 = this.binding;
        if (editFormBinding22 != null) {
            editFormBinding22.avatarImage.setVisibility(8);
        } else {
            Checks.throwUninitialized("binding");
            throw null;
        }
    }

    public final void showAddressError() {
        int i = ErrorDialog.DEFAULT_THEME;
        String string = s(com.telvevex.unison.R.string.error_failed_get_address);
        Checks.expressionNotNull(string, "getString(R.string.error_failed_get_address)");
        ErrorDialog.Companion.newInstance("KEY_ADDRESS_ERROR", string).h0(r(), "");
    }

    public final void showLoading() {
        this.mode = 1;
        EditFormBinding2 editFormBinding2 = this.binding;
        if (editFormBinding2 == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        editFormBinding2.cancelButton.setVisibility(8);
        EditFormBinding2 editFormBinding22 = this.binding;
        if (editFormBinding22 != null) {
            editFormBinding22.avatarImage.setVisibility(0);
        } else {
            Checks.throwUninitialized("binding");
            throw null;
        }
    }

    @Override
    public final View F(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding must exist before the listeners and the client are set up, since later
        // callbacks read it.
        this.binding = (EditFormBinding2) androidx.activity.e_2.f(layoutInflater, "inflater", layoutInflater, com.telvevex.unison.R.layout.fragment_register, viewGroup, "inflate(inflater, R.layo…gister, container, false)");
        this.binding.setViewModel(this);
        FragmentResultUtils.setFragmentResultListener(this, "KEY_LOCATION_MAP", new LocationMapResultListener(this));
        FragmentResultUtils.setFragmentResultListener(this, "KEY_ADDRESS_ERROR", new AddressErrorResultListener(this));
        FragmentResultUtils.setFragmentResultListener(this, "KEY_PREFECTURE", new PrefectureResultListener(this));
        FragmentResultUtils.setFragmentResultListener(this, "KEY_CITY", new CityResultListener(this));
        androidx.fragment.app.s_2 activity = V();
        int i = LocationServicesEntry.CLIENT_VERSION;
        // The client is created here rather than in the constructor because it needs the attached
        // activity.
        this.fusedLocationProviderClient = new FusedLocationClient(activity);
        EditFormBinding2 editFormBinding2 = this.binding;
        if (editFormBinding2 != null) {
            View view = editFormBinding2.U;
            Checks.expressionNotNull(view, "binding.root");
            return view;
        }
        Checks.throwUninitialized("binding");
        throw null;
    }

    @Override
    public final void M() {
        // Q must be set true here, or the framework treats the super call as skipped and throws.
        this.Q = true;
        FusedLocationClient client = this.fusedLocationProviderClient;
        if (client != null) {
            // Stops updates when the view goes away so the callback cannot reach a destroyed
            // binding.
            client.removeLocationUpdates(this.locationCallback);
        } else {
            Checks.throwUninitialized("fusedLocationProviderClient");
            throw null;
        }
    }

    @Override
    public final void R(View view) {
        Checks.parameterNotNull(view, "view");
        // Observers are bound to the view lifecycle owner, so they stop when the view is destroyed
        // and are added again on recreation.
        getRegisterViewModel().state.e(v(), new ScreenObserver(10, this));
        RegisterViewModel registerViewModel = (RegisterViewModel) this.cityViewModel.getValue();
        registerViewModel.state.e(v(), new ScreenObserver2(13, this));
    }

    public final void showNextFragment() {
        androidx.fragment.app.c0_2 fragmentManager = r();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        int i = LocationMapFragment.INITIAL_INDEX;
        // The map screen is added on top, not replacing this one, and the back stack entry named
        // TAG lets Back return here.
        transaction.d(com.telvevex.unison.R.id.container, LocationMapFragment.Factory.newInstance(), null, 1);
        transaction.c(TAG);
        transaction.g();
    }

    public final void showPrefectureDialog() {
        int i = SelectDialog.DEFAULT_THEME;
        // The reply arrives through the "KEY_PREFECTURE" listener registered in F.
        SelectDialog.Companion.newInstance("KEY_PREFECTURE", 1, new SerializableMap(SearchOptions.prefectures, this.prefectureId)).h0(r(), "");
    }
}
