package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.TitledTextBinding;
import app.lang.KeyValuePair;
import app.util.FragmentResultUtils;

public final class HelpDetailFragment extends Fragment {
	public static final class Factory {
		public Factory() {
		}

		/**
		 * Title and content travel as arguments, so they survive recreation of the fragment.
		 */
		public static HelpDetailFragment newInstance(String title, String content) {
			HelpDetailFragment fragment = new HelpDetailFragment();
			fragment.b0(FragmentResultUtils.bundleOf(new KeyValuePair<>("ARG_TITLE", title), new KeyValuePair<>("ARG_CONTENT", content)));
			return fragment;
		}
	}


	public HelpDetailFragment() {
	}

	public static final int requestCode = 0;

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		TitledTextBinding titledTextBinding = (TitledTextBinding) androidx.activity.e_2.f(layoutInflater, "inflater", layoutInflater,
				com.telvevex.unison.R.layout.fragment_help_detail, viewGroup,
				"inflate(inflater, R.layo\u2026detail, container, false)");

		titledTextBinding.c0(this);
		// A missing title or content key shows as empty text rather than failing.
		titledTextBinding.titleView.setText(W().getString("ARG_TITLE", ""));
		titledTextBinding.contentView.setText(W().getString("ARG_CONTENT", ""));
		View view = titledTextBinding.U;
		return view;
	}
}
