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

import app.binding.SelectableBaseBinding;
import app.common.TaggedHolder;
import app.helper.CommonHelpers;
import app.support.ParcelAndColorUtils;
import app.viewmodel.LocationViewModel;
import app.wrapper.ValueWrapper;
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
    public SelectableBaseBinding binding;

    public GoogleMap mapHolder;
    public final ViewModelLazy viewModel;

    public static final class Factory {
        public static LocationMapFragment newInstance() {
            LocationMapFragment fragment = new LocationMapFragment();
            // The request key travels in the arguments so the host can tell which screen a posted
            // result came from.
            fragment.b0(CommonHelpers.bundleOf(new Pair<>("ARG_REQUEST_KEY", "KEY_LOCATION_MAP")));
            return fragment;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Any error message here is only reported when inflation fails; the binding is non-null
        // from here on.
        binding = (SelectableBaseBinding) androidx.activity.e_2.f(inflater, "inflater", inflater, R.layout.fragment_location_map, group, "inflate(inflater, R.layo…on_map, container, false)");
        binding.setViewModel(this);

        SupportMapFragment fragment = new SupportMapFragment();
        // Map setup must run on the main thread, which onCreateView always does.
        Preconditions.d("getMapAsync must be called on the main thread.");
        q4.g_2 lifecycleHelper = fragment.j0;
        d4.c_2 delegate = lifecycleHelper.a;
        // If the delegate already exists, the callback is registered with it now. If not, it is
        // queued and registered once the delegate is created, so onMapReady fires in both cases.
        if (delegate != null) {
            q4.f_2 mapFragmentDelegate = (q4.f_2) delegate;
            try {
                // Keeps the RemoteException catch reachable for the compiler.
                if (false) {
                    throw (RemoteException) null;
                }
                // A remote failure is rethrown unchecked, so a broken map service crashes rather
                // than leaving a blank map silently.
                mapFragmentDelegate.b.J(new q4.e_2(this));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            lifecycleHelper.h.add(this);
        }
        // The child fragment manager places the map inside this fragment's layout at R.id.map.
        androidx.fragment.app.c0_2 fragmentManager = n();
        fragmentManager.getClass();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.e(R.id.map, fragment);
        transaction.g();

        ViewDataBinding bindingView = binding;
        if (bindingView != null) {
            View view = bindingView.U;
            Intrinsics.e(view, "binding.root");
            return view;
        } else {
            // Only reached if binding was cleared; this throws instead of returning a null view.
            Intrinsics.l("binding");
            throw null;
        }
    }

    @Override
    public final void onMapReady(GoogleMap holder) {
        TaggedHolder map;
        try {
            // The settings wrapper is created once and cached on the map, so repeated calls reuse
            // the same delegate.
            if (holder.d == null) {
                r4.d settingsDelegate = ((r4.b_2) holder.b).w();
                holder.d = new TaggedHolder(5, settingsDelegate);
            }
            map = (TaggedHolder) holder.d;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((r4.d) map.value).v();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((r4.d) map.value).m0();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((r4.b_2) holder.b).G();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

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
        ValueWrapper cameraPosition = null;
        try {
            r4.a_2 cameraUpdateFactoryDelegate = ParcelAndColorUtils.sharedRequestHandler;
            // Fails fast if the camera update factory was not set up by map initialisation.
            Preconditions.checkNotNull(cameraUpdateFactoryDelegate, "CameraUpdateFactory is not initialized");
            d4.b_2 updates = cameraUpdateFactoryDelegate.x(position);
            cameraPosition = new ValueWrapper(updates);

        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((r4.b_2) holder.b).k0((d4.b_2) cameraPosition.value);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // Kept only after the camera move succeeds, so a non-null mapHolder means the map is fully
        // configured.
        mapHolder = holder;
    }

    /**
     * The view model is scoped to this fragment itself. Store, extras and factory are all resolved
     * lazily from the same owner.
     */
    public LocationMapFragment() {
        final LocationMapFragment$FragmentProvider ff = new LocationMapFragment$FragmentProvider(this);
        final Lazy m = CommonHelpers.lazy(new LocationMapFragment$ViewModelStoreOwnerProvider(ff));
        this.viewModel = CommonHelpers.createViewModelLazy(this, Reflection.a(LocationViewModel.class), new LocationMapFragment$ViewModelStoreGetter(m), new LocationMapFragment$DefaultCreationExtrasGetter(m), new LocationMapFragment$DefaultViewModelFactoryGetter(this, m));
    }
}
