/*
 * Lists users in a RecyclerView through BlockListAdapter, with a UserViewModel obtained through an
 * owner chain built from the provider lambdas in the constructor. onCreateView sets up the
 * adapter, a divider decoration and a vertical layout manager. onViewCreated hands EventObserver to
 * favoritesState and starts GetBlockUsersCoroutine. A tap on a user records selectedUserId and
 * starts UserUnblockCoroutine. Both launches use the same favoritesState guard, so neither starts
 * while that state equals Loading.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BlockListAdapter;
import app.binding.FragmentBlockListBinding;
import app.viewmodel.GetBlockUsersCoroutine;
import app.viewmodel.UserUnblockCoroutineKt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.viewmodel.UserViewModel;
import com.telvevex.unison.R;
import com.telvevex.unison.service.model.State;
import com.telvevex.unison.service.model.User;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class BlockListFragment extends Fragment {
    public static final int DEFAULT_POSITION;
    public BlockListAdapter adapter;
    public FragmentBlockListBinding binding;
    /**
     * Id of the most recently tapped user, written before the unblock coroutine is launched.
     */
    public int selectedUserId;
    /**
     * Read through getValue() and cast to UserViewModel at every use.
     */
    public final kotlin.Lazy viewModel;

    static {
        DEFAULT_POSITION = 0;
    }

    public BlockListFragment() {
        // FragmentOwnerProvider returns this fragment and ViewModelStoreOwnerProvider casts it.
        // The resulting Lazy is shared by the store, extras and factory providers, so all three
        // use the same owner.
        FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
        Lazy ownerLazy = kotlin.LazyKt.lazy(new ViewModelStoreOwnerProvider(ownerProvider));
        this.viewModel = new androidx.lifecycle.ViewModelLazy(Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreProvider(ownerLazy), new ViewModelFactoryProvider(this, ownerLazy), new CreationExtrasProvider(ownerLazy));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_block_list, container, false);
        FragmentBlockListBinding inflatedBinding = this.binding;
        if (inflatedBinding != null) {
            inflatedBinding.setLifecycleOwner(this);
            // The header's back button pops this screen through the binding's fragment.
            inflatedBinding.setFragment(this);
            FragmentBlockListBinding listBinding = this.binding;
            if (listBinding != null) {
                BlockListAdapter blockListAdapter = this.adapter = new BlockListAdapter() {
                    @Override
                    public final void onUserClick(User user) {
                        BlockListFragment.this.selectedUserId = user.getUserId();
                        UserViewModel userViewModel = (UserViewModel) BlockListFragment.this.viewModel.getValue();
                        int userId = user.getUserId();
                        Object currentState = userViewModel.favoritesState.getValue();
                        State.Loading loading = State.Loading.INSTANCE;
                        // When favoritesState already holds Loading the tap is ignored, so
                        // rapid taps start at most one UserUnblockCoroutine. Otherwise Loading is
                        // set before the launch.
                        if (!Intrinsics.areEqual(currentState, loading)) {
                            userViewModel.favoritesState.setValue(loading);
                            UserUnblockCoroutineKt.launchUserUnblockCoroutine(userViewModel, userId);
                        }
                    }
                };
                listBinding.recyclerView.setAdapter(blockListAdapter);
                RecyclerView decoratedList = listBinding.recyclerView;
                Context context = this.getContext();
                DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
                Context requiredContext = requireContext();
                int drawableRes = R.drawable.divider_pink3;
                Drawable drawable = ContextCompat.getDrawable(requiredContext, drawableRes);
                // If divider_pink3 is not found, the decoration keeps its default divider.
                if (drawable != null) {
                    decoration.setDrawable(drawable);
                }

                decoratedList.addItemDecoration(decoration);
                RecyclerView layoutList = listBinding.recyclerView;
                // Orientation 1 is RecyclerView.VERTICAL; false keeps items in normal,
                // non-reversed order.
                layoutList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
                // Tells RecyclerView that adapter content changes do not alter its own size, so it
                // can skip full relayouts.
                listBinding.recyclerView.setHasFixedSize(true);
                ViewDataBinding rootBinding = this.binding;
                if (rootBinding != null) {
                    View root = rootBinding.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                    return root;
                }

                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // EventObserver(1, this) observes favoritesState for the view's lifecycle before the
        // block-list request below is launched.
        Intrinsics.checkNotNullParameter(view, "view");
        ((UserViewModel) this.viewModel.getValue()).favoritesState.observe(this.getViewLifecycleOwner(), new EventObserver(1, this));
        UserViewModel userViewModel = (UserViewModel) this.viewModel.getValue();
        Object currentState = userViewModel.favoritesState.getValue();
        State.Loading loading = State.Loading.INSTANCE;
        // Same guard as the tap handler: if favoritesState holds Loading, for example while
        // an unblock is running, no GetBlockUsersCoroutine starts.
        if (!Intrinsics.areEqual(currentState, loading)) {
            userViewModel.favoritesState.setValue(loading);
            GetBlockUsersCoroutine.launchGetBlockUsersCoroutine(userViewModel);
        }
    }


}
