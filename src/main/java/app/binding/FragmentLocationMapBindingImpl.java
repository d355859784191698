/*
 * Binds the location map layout to a LocationMapFragment. The constructor maps three slots, keeps
 * the image view in slot 1 and schedules a pass that attaches a single ClickListener to it.
 * Tapping that view runs onClick, which reads the map camera's target and sends it back through
 * the fragment result API. The result goes under the request key taken from the fragment's
 * arguments. onClick then removes the fragment with its own transaction.
 */
package app.binding;

import android.os.RemoteException;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import kotlin.Pair;
import androidx.fragment.app.FragmentKt;
import androidx.core.os.BundleKt;
import android.text.TextUtils;
import app.ui.LocationMapFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class FragmentLocationMapBindingImpl extends FragmentLocationMapBinding implements ClickListener.ClickHandler {

    public long dirtyFlags = -1;

    /**
     * Filled by the static block near the end of the class. It is declared first, so it exists
     * before that block runs, and both run before any instance is built.
     */
    public static final SparseIntArray mapIdIndex = new SparseIntArray();

    public final ClickListener mapClickListener;
    public final ImageView mapView;

    public FragmentLocationMapBindingImpl(View view) {
        super(view);

        // R.id.map is matched by id into slot 2; slots 0 and 1 are matched by tag.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, mapIdIndex);
        FrameLayout mapContainer = (FrameLayout) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        mapView = (ImageView) bindings[1];
        mapView.setTag(null);

        view.setTag(R.id.dataBinding, this);

        mapClickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 2 makes the first pass set the click listener on mapView.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    // Reports the map's centre to the requesting fragment, then removes this fragment
    @Override
    public final void onClick(View view, int sourceId) {
        LocationMapFragment fragment = viewModel;
        if (!(fragment == null)) {
            // Stays null when the fragment has no map yet or the map returns no camera position;
            // the result then carries null coordinates.
            LatLng center = null;

            if (fragment.mapHolder != null) {
                CameraPosition pos;
                    pos = fragment.mapHolder.getCameraPosition();
                if (pos != null)
                    center = pos.target;
            }

            // An empty or absent key skips the result, but the fragment is still removed below.
            String reqKey = fragment.requireArguments().getString("ARG_REQUEST_KEY", "");
            if (!TextUtils.isEmpty(reqKey)) {

                // Coordinates are sent as strings: a latitude of 35.5 becomes "35.5", and a
                // missing centre becomes the text "null" through String.valueOf.
                FragmentKt.setFragmentResult(
                        fragment,
                        fragment.requireArguments().getString("ARG_REQUEST_KEY", ""),
                        BundleKt.bundleOf(new Pair[]{
                                // MyProfileFragment reads the camera position under the key, RegisterFragment the coordinates.
                                new Pair(reqKey, fragment.mapHolder != null ? fragment.mapHolder.getCameraPosition() : null),
                                new Pair("RESULT_LATITUDE", String.valueOf(center != null ? center.latitude : null)),
                                new Pair("RESULT_LONGITUDE", String.valueOf(center != null ? center.longitude : null))
                        }));
            }

            // Removal happens whether or not a result was set, so the map closes on every tap once
            // a fragment is bound.
            androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            // commit schedules the removal rather than running it at once.
            transaction.commit();
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Only bit 2 touches views; bit 1 from setViewModel needs no work, since onClick reads
        // viewModel at tap time.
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
            // ORing keeps a pending bit 2 from the constructor.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    static {
        mapIdIndex.put(R.id.map, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing all bits with 2 makes the next pass set the click listener again.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((LocationMapFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
