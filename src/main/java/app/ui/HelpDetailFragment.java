/*
 * Shows a help page whose title and body come from the fragment's arguments. Factory.newInstance
 * stores both strings under ARG_TITLE and ARG_CONTENT. onCreateView inflates the data-binding
 * layout, binds the fragment as its model and copies the two strings into their views.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.FragmentHelpDetailBinding;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public final class HelpDetailFragment extends Fragment {
	public static final class Factory {
		public Factory() {
		}

		public static HelpDetailFragment newInstance(String title, String content) {
			HelpDetailFragment fragment = new HelpDetailFragment();
			// These keys must match the ones onCreateView reads back.
			fragment.setArguments(BundleKt.bundleOf(new Pair<>("ARG_TITLE", title), new Pair<>("ARG_CONTENT", content)));
			return fragment;
		}
	}


	public HelpDetailFragment() {
	}

	public static final int requestCode = 0;
	public static final int COMPANION_ID = 0;

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		FragmentHelpDetailBinding binding = (FragmentHelpDetailBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater,
				com.telvevex.unison.R.layout.fragment_help_detail, viewGroup,
				false);

		binding.setLifecycleOwner(this);
		binding.setModel(this);
		// requireArguments throws when the fragment was built without arguments, so create it
		// through Factory.newInstance. A missing key shows as an empty string.
		binding.titleView.setText(requireArguments().getString("ARG_TITLE", ""));
		binding.contentView.setText(requireArguments().getString("ARG_CONTENT", ""));
		View view = binding.getRoot();
		return view;
	}
}
