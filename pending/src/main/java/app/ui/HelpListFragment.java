/*
 * Shows a help list in a RecyclerView backed by MainViewModel, which is obtained through
 * viewModel$delegate. onCreateView inflates the layout and installs an adapter whose clicks put
 * either SecessionFragment or a HelpDetailFragment into frontContainer, then returns the binding's
 * U view. R registers a ScreenObserver on helpList and launches HelpListCoroutine on the view
 * model's scope only when helpList holds no entries yet. closeScreen calls P() on the manager from
 * r().
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SettingListAdapter2;
import app.binding.RecyclerBinding2;
import app.viewmodel.HelpListCoroutine;
import app.viewmodel.MainViewModel;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.SettingItem;

import java.util.List;

import runtime.Checks;

/**
 * ヘルプ一覧
 */
public final class HelpListFragment extends androidx.fragment.app.Fragment {

    public static final String TAG = HelpListFragment.class.getSimpleName();
    /**
     * createViewModelLazy builds MainViewModel from the three suppliers below, and it is first
     * created on the first getValue call, which happens in R.
     */
    public final androidx.lifecycle.g0_2 viewModel$delegate =
            ktx.FragmentResultUtils.createViewModelLazy(this,
                    runtime.Reflection.classOf(MainViewModel.class),
                    new ActivityStoreSupplier(this),
                    new FragmentStoreSupplier(this),
                    new ActivityFactorySupplier(this));
    public RecyclerBinding2 binding;
    public SettingListAdapter2 itemListener;

    public HelpListFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerBinding2 binding = (RecyclerBinding2) androidx.activity.e_2.f(inflater, "inflater", inflater,
                R.layout.fragment_help_list, container,
                "inflate(inflater, R.layo\u2026p_list, container, false)");
        this.binding = binding;
        // The fragment itself, not MainViewModel, is passed to the binding as its view model.
        binding.setViewModel(this);

        RecyclerBinding2 binding2 = this.binding;
        if (binding2 == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // The same adapter object serves as the click handler and as the RecyclerView adapter, and
        // it is also kept in itemListener.
        SettingListAdapter2 adapter = new /* anonymous class */
                SettingListAdapter2() {
                    @Override
                    public final void onItemClick(SettingItem item) {
                        androidx.fragment.app.Fragment fragment = HelpListFragment.this;
                        fragment.getClass();
                        // Items whose type is 11 open SecessionFragment, and every other type
                        // opens a HelpDetailFragment built from the item's title and help content.
                        // Both transactions target frontContainer and pass TAG to c before g.
                        if (item.getType() == 11) {
                            androidx.fragment.app.FragmentManager manager = fragment.r();
                            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                            transaction.e(R.id.frontContainer, new SecessionFragment());
                            transaction.c(TAG);
                            transaction.g();
                        } else {
                            androidx.fragment.app.FragmentManager manager = fragment.r();
                            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                            int companionId = HelpDetailFragment.COMPANION_ID;
                            transaction.e(R.id.frontContainer, HelpDetailFragment.Factory.newInstance(item.getTitle(), item.getHelpContent()));
                            transaction.c(TAG);
                            transaction.g();
                        }
                    }
                };
        this.itemListener = adapter;
        binding2.recyclerView.setAdapter(adapter);
        RecyclerView recyclerView = binding2.recyclerView;
        o();
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        binding2.recyclerView.setHasFixedSize(true);
        ViewDataBinding dataBinding2 = this.binding;
        if (dataBinding2 != null) {
            View view = dataBinding2.U;
            Checks.checkNotNullExpression(view, "binding.root");
            return view;
        }
        Checks.throwUninitialized("binding");
        throw null;
    }

    @Override
    public final void R(View view) {
        Checks.checkNotNullParameter(view, "view");
        androidx.lifecycle.g0_2 viewModel$delegate = this.viewModel$delegate;
        ((MainViewModel) viewModel$delegate.getValue())
                .helpList.e(v(), new ScreenObserver(5, this));
        // A null list counts as size 0, so a null list and an empty list both start
        // HelpListCoroutine, while a list that already holds entries is not loaded again.
        List<List<String>> helpList = ((MainViewModel) viewModel$delegate.getValue())
                .helpList.d();
        if ((helpList == null ? 0 : helpList.size()) == 0) {
            MainViewModel viewModel = (MainViewModel) viewModel$delegate.getValue();
            viewModel.getClass();
            coroutines.SingletonMaps.launch(
                    ktx.FragmentResultUtils.viewModelScope(viewModel),
                    new HelpListCoroutine(viewModel, null));
        }
    }

    public final void closeScreen() {
        r().P();
    }
}
