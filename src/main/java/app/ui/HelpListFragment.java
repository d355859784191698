/*
 * Shows a help list in a RecyclerView backed by MainViewModel, which is obtained through
 * viewModelLazy. onCreateView inflates the layout and installs an adapter whose clicks put
 * either SecessionFragment or a HelpDetailFragment into frontContainer, then returns the binding's
 * root. onViewCreated observes helpList with a ScreenObserver and launches HelpListCoroutine on the view
 * model's scope only when helpList holds no entries yet. closeScreen pops the back stack of the
 * parent fragment manager.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.IconSettingListAdapter;
import app.binding.FragmentHelpListBinding;
import app.viewmodel.HelpListCoroutine;
import app.viewmodel.MainViewModel;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.SettingItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * ヘルプ一覧
 */
public final class HelpListFragment extends androidx.fragment.app.Fragment {

    public static final String TAG = HelpListFragment.class.getSimpleName();
    /**
     * createViewModelLazy builds MainViewModel from the three suppliers below, and it is first
     * created on the first getValue call, which happens in onViewCreated.
     */
    public final kotlin.Lazy viewModelLazy =
            new androidx.lifecycle.ViewModelLazy(
                    kotlin.jvm.JvmClassMappingKt.getKotlinClass(MainViewModel.class),
                    new ActivityStoreSupplier(this),
                    new ActivityFactorySupplier(this),
                    new ActivityExtrasSupplier(this));
    public FragmentHelpListBinding binding;
    public IconSettingListAdapter helpAdapter;

    public HelpListFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentHelpListBinding binding = (FragmentHelpListBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.fragment_help_list, container,
                false);
        this.binding = binding;
        // The fragment itself, not MainViewModel, is passed to the binding as its view model.
        binding.setViewModel(this);

        FragmentHelpListBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The same adapter object serves as the click handler and as the RecyclerView adapter, and
        // it is also kept in helpAdapter.
        IconSettingListAdapter adapter = new /* anonymous class */
                IconSettingListAdapter() {
                    @Override
                    public final void onItemClick(SettingItem item) {
                        androidx.fragment.app.Fragment fragment = HelpListFragment.this;
                        fragment.getClass();
                        // Items whose type is 11 open SecessionFragment, and every other type
                        // opens a HelpDetailFragment built from the item's title and help content.
                        // Both transactions target frontContainer and add TAG to the back stack.
                        if (item.getType() == 11) {
                            androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                            transaction.replace(R.id.frontContainer, new SecessionFragment());
                            transaction.addToBackStack(TAG);
                            transaction.commit();
                        } else {
                            androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                            int companionId = HelpDetailFragment.COMPANION_ID;
                            transaction.replace(R.id.frontContainer, HelpDetailFragment.Factory.newInstance(item.getTitle(), item.getContent()));
                            transaction.addToBackStack(TAG);
                            transaction.commit();
                        }
                    }
                };
        this.helpAdapter = adapter;
        binding2.recyclerView.setAdapter(adapter);
        RecyclerView recyclerView = binding2.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        binding2.recyclerView.setHasFixedSize(true);
        ViewDataBinding dataBinding2 = this.binding;
        if (dataBinding2 != null) {
            View view = dataBinding2.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        kotlin.Lazy viewModelLazy = this.viewModelLazy;
        ((MainViewModel) viewModelLazy.getValue())
                .helpList.observe(getViewLifecycleOwner(), new ScreenObserver(5, this));
        // A null list counts as size 0, so a null list and an empty list both start
        // HelpListCoroutine, while a list that already holds entries is not loaded again.
        List<List<String>> helpList = ((MainViewModel) viewModelLazy.getValue())
                .helpList.getValue();
        if ((helpList == null ? 0 : helpList.size()) == 0) {
            MainViewModel viewModel = (MainViewModel) viewModelLazy.getValue();
            viewModel.getClass();
            HelpListCoroutine.launchHelpListCoroutine(viewModel);
        }
    }

    public final void closeScreen() {
        getParentFragmentManager().popBackStack();
    }
}
