package app.ui;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import com.telvevex.unison.R;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.binding.FragmentLocationMapBinding;
import androidx.core.os.BundleKt;
import com.google.android.gms.maps.CameraUpdateFactory;
import app.viewmodel.LocationViewModel;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Shows a map centred on the user's stored coordinates and registers itself as the callback that
 * receives the map once it is ready.
 */
public final class LocationMapFragment extends Fragment implements OnMapReadyCallback {
    public static final int INITIAL_INDEX = 0;
    public FragmentLocationMapBinding binding;

    public GoogleMap mapHolder;
    public final ViewModelLazy viewModel;

    public static final class Factory {
        public static LocationMapFragment newInstance() {
            LocationMapFragment fragment = new LocationMapFragment();
            // The request key travels in the arguments so the host can tell which screen a posted
            // result came from.
            fragment.setArguments(BundleKt.bundleOf(new Pair<>("ARG_REQUEST_KEY", "KEY_LOCATION_MAP")));
            return fragment;
        }
    }

    /** Same as Factory.newInstance, for Kotlin callers. */
    public static LocationMapFragment newInstance() {
        return Factory.newInstance();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Any error message here is only reported when inflation fails; the binding is non-null
        // from here on.
        binding = (FragmentLocationMapBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_location_map, group, false);
        binding.setViewModel(this);

        SupportMapFragment fragment = new SupportMapFragment();
        // Map setup must run on the main thread, which onCreateView always does.
        // If the delegate already exists, the callback is registered with it now. If not, it is
        // queued and registered once the delegate is created, so onMapReady fires in both cases.
        fragment.getMapAsync(this);
        // The child fragment manager places the map inside this fragment's layout at R.id.map.
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.getClass();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.map, fragment);
        transaction.commit();

        ViewDataBinding bindingView = binding;
        if (bindingView != null) {
            View view = bindingView.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            return view;
        } else {
            // Only reached if binding was cleared; this throws instead of returning a null view.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onMapReady(GoogleMap holder) {
        // The settings wrapper is created once and cached on the map, so repeated calls reuse
        // the same delegate.
        // The minified build folded the boolean arguments of these three setters into the calls;
        // zoom controls, the my-location button and the my-location layer are switched on.
        holder.getUiSettings().setZoomControlsEnabled(true);
        holder.getUiSettings().setMyLocationButtonEnabled(true);
        holder.setMyLocationEnabled(true);

        // Both stored values must parse as doubles. A missing or empty preference makes
        // parseDouble throw, so location must be saved before this screen opens.
        LocationViewModel latitudeModel = (LocationViewModel) viewModel.getValue();
        double latitude = Double.parseDouble(latitudeModel.preferenceRepository.getPreferenceString(latitudeModel.application, "USER_LATITUDE"));
        LocationViewModel longitudeModel = (LocationViewModel) viewModel.getValue();
        double longitude = Double.parseDouble(longitudeModel.preferenceRepository.getPreferenceString(longitudeModel.application, "USER_LONGITUDE"));
        LatLng latestPosition = new LatLng(latitude, longitude);
        // Zoom 13 with no tilt and no bearing, for example centred at (35.68, 139.76) looking
        // straight down.
        CameraPosition position = new CameraPosition(latestPosition, 13, 0, 0);
        // Fails fast if the camera update factory was not set up by map initialisation.
        holder.moveCamera(CameraUpdateFactory.newCameraPosition(position));

        // Kept only after the camera move succeeds, so a non-null mapHolder means the map is fully
        // configured.
        mapHolder = holder;
    }

    /**
     * The view model is scoped to this fragment itself. Store, extras and factory are all resolved
     * lazily from the same owner.
     */
    public LocationMapFragment() {
        final LocationMapFragmentProvider ff = new LocationMapFragmentProvider(this);
        final Lazy m = kotlin.LazyKt.lazy(new LocationMapViewModelStoreOwnerProvider(ff));
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LocationViewModel.class), new LocationMapViewModelStoreGetter(m), new LocationMapDefaultViewModelFactoryGetter(this, m), new LocationMapDefaultCreationExtrasGetter(m));
    }
}
