/*
 * Fragment for the secession screen, holding a SecessionViewModel in its own ViewModelStore. It
 * reaches that store through FragmentOwnerSupplier, then LazyStoreOwnerSupplier, then a cached
 * Lazy. onCreateView binds the layout to the fragment and registers result listeners for
 * KEY_CONFIRM and KEY_RESULT. onViewCreated observes the view model's state and execute streams,
 * then starts loading the options unless a load is already marked as running.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.binding.FragmentSecessionBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import app.viewmodel.SecessionViewModel;
import app.viewmodel.GetSecessionOptionsCoroutineKt;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.State;

import java.util.ArrayList;

public final class SecessionFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public FragmentSecessionBinding binding;
    public final kotlin.Lazy viewModel;
    public int pendingCount;
    public final ArrayList items;

    public SecessionFragment() {
        FragmentOwnerSupplier ownerSupplier = new FragmentOwnerSupplier(this);
        Lazy lazy = kotlin.LazyKt.lazy(new LazyStoreOwnerSupplier(ownerSupplier));
        // The suppliers give ViewModelLazy the store, the factory and the extras, in that order,
        // all resolved from the same cached owner.
        this.viewModel = new androidx.lifecycle.ViewModelLazy(Reflection.getOrCreateKotlinClass(SecessionViewModel.class), new ViewModelStoreSupplier(lazy), new OwnerFactorySupplier(this, lazy), new DefaultExtrasSupplier(lazy));
        this.items = new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (FragmentSecessionBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.fragment_secession, container,
                false);
        this.binding.setModel(this);
        // A second registration for the same key replaces the earlier listener, so re-creating the
        // view does not stack listeners.
        androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "KEY_CONFIRM", new SecessionExecuteListener(this));
        androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "KEY_RESULT", new FinishActivityListener(this));
        ViewDataBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((SecessionViewModel) this.viewModel.getValue()).stateLiveData.observe(getViewLifecycleOwner(), new EventObserver(18, this));
        ((SecessionViewModel) this.viewModel.getValue()).executeLiveData.observe(getViewLifecycleOwner(), new ScreenObserver(17, this));
        SecessionViewModel value = (SecessionViewModel) this.viewModel.getValue();
        // Start loading only when no load is already running
        if (!Intrinsics.areEqual(value.stateLiveData.getValue(), State.Loading.INSTANCE)) {
            // Loading is set synchronously before the launch, so a view re-created mid-load skips
            // starting another. Once the state has moved on from Loading, a re-created view starts
            // a new load.
            value.stateLiveData.setValue(State.Loading.INSTANCE);
            GetSecessionOptionsCoroutineKt.launchGetSecessionOptionsCoroutine(value);
        }
    }
}
