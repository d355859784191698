package app.binding;

import android.os.RemoteException;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.errors.MapRuntimeException;
import app.listener.ClickListener;
import app.map.delegate.MapViewDelegate;
import app.pairs.KeyValuePair;
import app.results.FragmentResultUtils;
import app.text.StringUtils;
import app.ui.LocationMapFragment;

import com.telvevex.unison.R;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class MapBinding extends SelectableBaseBinding implements ClickListener.ClickHandler {

    public long dirtyFlags = -1;

    public static final SparseIntArray mapIdIndex = new SparseIntArray();

    public final ClickListener mapClickListener;
    public final ImageView mapView;

    public MapBinding(View view) {
        super(view);

        Object[] bindings = ViewDataBinding.a0(view, 3, mapIdIndex);
        FrameLayout mapContainer = (FrameLayout) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        mapView = (ImageView) bindings[1];
        mapView.setTag(null);

        view.setTag(R.id.dataBinding, this);

        mapClickListener = new ClickListener(this, 1);
        synchronized (this) {
            dirtyFlags = 2;
        }
        b0();
    }

    // Reports the map's centre to the requesting fragment, then removes this fragment
    @Override
    public final void onClick(View view, int i) {
        LocationMapFragment fragment = viewModel;
        // Clicks before a view model is set are ignored.
        if (!(fragment == null)) {
            LatLng center = null;

            if (fragment.mapHolder != null) {
                CameraPosition pos;
                try {
                    // Reading the camera can fail across a binder call; the failure is rethrown
                    // unchecked so the click fails loudly.
                    pos = ((MapViewDelegate) fragment.mapHolder.mapViewDelegate).getCameraPosition();
                } catch (RemoteException e) {
                    throw new MapRuntimeException(e);
                }
                // With no map or no camera position, the centre stays null.
                if (pos != null)
                    center = pos.target;
            }

            // Without a request key no result is sent, but the fragment is still removed below.
            String reqKey = fragment.W().getString("ARG_REQUEST_KEY", "");
            if (!StringUtils.isEmpty(reqKey)) {

                FragmentResultUtils.setFragmentResult(
                        fragment,
                        fragment.W().getString("ARG_REQUEST_KEY", ""),
                        FragmentResultUtils.toBundle(new KeyValuePair[]{
                                new KeyValuePair("RESULT_LATITUDE", String.valueOf(center != null ? center.latitude : null)),
                                new KeyValuePair("RESULT_LONGITUDE", String.valueOf(center != null ? center.longitude : null))
                        }));
            }

            // Removal runs after the result is set, so the requester gets the coordinates before
            // this fragment goes.
            androidx.fragment.app.c0_2 manager = fragment.r();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
            transaction.j(fragment);
            transaction.g();
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Bit 2 is set only by the constructor, so the listener is attached once.
        if ((flags & 2) != 0) {
            mapView.setOnClickListener(mapClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setViewModel(LocationMapFragment fragment) {
        this.viewModel = fragment;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        s();
        b0();
    }

    static {
        // Only the map container is looked up by id; slots 0 and 1 come from the layout's other
        // views.
        mapIdIndex.put(R.id.map, 2);
    }
}
