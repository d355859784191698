/*
 * Binds the other-settings layout. The left image, right image and thumbnail get ClickListeners
 * whose ids onClick turns into calls on the current model fragment. The thumbnail pops the back
 * stack. The two images each flip one of the fragment's two location flags and register the result
 * through its view model. Listeners are installed only on a full rebind (bit 2), because clicks
 * read the model when they happen.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import callback.ClickListener;
import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import app.ui.OtherSettingFragment;

public final class FragmentOtherSettingBindingImpl extends FragmentOtherSettingBinding implements ClickListener.ClickHandler {
    public final ImageView thumbnail;
    public final ClickListener rightClickListener;
    public final ClickListener leftClickListener;
    public final ClickListener thumbnailClickListener;

    /**
     * Starts with all bits set; the constructor body replaces it with 2 before the first rebind.
     */
    public long dirtyFlags = -1;

    public FragmentOtherSettingBindingImpl(View view) {
        // Passes no id table, so only tagged views are found. Slot 0 is the root, 1 the thumbnail,
        // 2 the right image and 3 the left image.
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, null));
    }

    // The layout's views are mapped once and shared with the superclass.
    private FragmentOtherSettingBindingImpl(View view, Object[] objects) {
        super(view, (ImageView) objects[3], (ImageView) objects[2]);

        leftImage.setTag(null);
        ((LinearLayout) objects[0]).setTag(null);
        thumbnail = (ImageView) objects[1];
        thumbnail.setTag(null);
        rightImage.setTag(null);
        view.setTag(R.id.dataBinding, this);

        rightClickListener = new ClickListener(this, 2);
        leftClickListener = new ClickListener(this, 3);
        thumbnailClickListener = new ClickListener(this, 1);

        synchronized (this) {
            dirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public final void onClick(View view, int index) {
        boolean isRight = true;
        boolean isLeft = false;

        switch (index) {
            case 1: {
                Fragment fragment = this.model;
                // isRight ends up true only when a model is set, so each case does nothing while
                // model is null.
                isRight = fragment == null ? isLeft : isRight;

                if (isRight) {
                    fragment.getParentFragmentManager().popBackStack();
                }
            } break;
            case 2: {
                OtherSettingFragment fragment = this.model;
                isRight = fragment == null ? isLeft : isRight;

                if (isRight) {
                    // Flips userOpenLocation and keeps userFixedLocation. With open true and fixed
                    // false, this registers (false, false), while case 3 would register (true,
                    // true).
                    fragment.getViewModel().registerOtherSetting(!fragment.userOpenLocation, fragment.userFixedLocation);
                }
            } break;
            case 3: {
                OtherSettingFragment fragment = this.model;
                isRight = fragment == null ? isLeft : isRight;

                if (isRight) {
                    fragment.getViewModel().registerOtherSetting(fragment.userOpenLocation, !fragment.userFixedLocation);
                }
            } break;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only the full-rebind bit installs listeners; bit 1 from setModel is cleared without
        // changing any view.
        if ((dirtyFlags & 2L) != 0L) {
            leftImage.setOnClickListener(leftClickListener);
            thumbnail.setOnClickListener(thumbnailClickListener);
            rightImage.setOnClickListener(rightClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setModel(OtherSettingFragment model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 outright, dropping any pending bit 1, which executeBindings does not act
            // on.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((OtherSettingFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
