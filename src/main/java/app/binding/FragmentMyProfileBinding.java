/*
 * Holds the views of the profile-editing layout as public final fields, together with the
 * MyProfileFragment that the generated subclass wires its listeners to. setFragment is abstract so
 * that the subclass can record the change and schedule a rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.MyProfileFragment;

public abstract class FragmentMyProfileBinding extends ViewDataBinding {
	public FragmentMyProfileBinding(View root,
	  android.widget.TextView titleView, android.widget.EditText nameEdit, android.widget.EditText
	  addressEdit, android.widget.EditText ageEdit, android.widget.TextView heightLabel,
	  android.widget.Spinner genderSpinner, android.widget.EditText heightEdit, android.widget.Spinner
	  spinner1, android.widget.Spinner spinner2, android.widget.Spinner spinner3, android.widget.EditText
	  introEdit, android.widget.ImageView photoView) {
		// Passes no binding component and zero observable local fields, so the subclass never gets
		// field-change callbacks.
		super(null, root, 0);
		this.titleView = titleView;
		this.nameEdit = nameEdit;
		this.addressEdit = addressEdit;
		this.ageEdit = ageEdit;
		this.heightLabel = heightLabel;
		this.genderSpinner = genderSpinner;
		this.heightEdit = heightEdit;
		this.spinner1 = spinner1;
		this.spinner2 = spinner2;
		this.spinner3 = spinner3;
		this.introEdit = introEdit;
		this.photoView = photoView;
	}
	public abstract void setFragment(MyProfileFragment fragment);
	public final android.widget.TextView titleView;
	public final android.widget.EditText nameEdit;
	public final android.widget.EditText addressEdit;
	public final android.widget.EditText ageEdit;
	public final android.widget.TextView heightLabel;
	public final android.widget.Spinner genderSpinner;
	public final android.widget.EditText heightEdit;
	public final android.widget.Spinner spinner1;
	public final android.widget.Spinner spinner2;
	public final android.widget.Spinner spinner3;
	public final android.widget.EditText introEdit;
	public final android.widget.ImageView photoView;
	/**
	 * Null until setFragment is called; the subclass's click handlers read it at click time and do
	 * nothing while it is null.
	 */
	public MyProfileFragment fragment;
}
