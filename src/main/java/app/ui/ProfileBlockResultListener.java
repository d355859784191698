/*
 * Result listener for ProfileFragment that passes the profile user's id to UserViewModel.block on
 * any result. The owner's user is read when the result arrives, and an uninitialized-property
 * exception is thrown if that field is still null.
 */
package app.ui;

import android.os.Bundle;

import app.viewmodel.UserViewModel;
import com.telvevex.unison.service.model.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileBlockResultListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final ProfileFragment owner;

    @Override
    public final Unit invoke(String requestKey1, Bundle bundle2) {
        String requestKey = (String) requestKey1;
        Bundle bundle = (Bundle) bundle2;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        UserViewModel viewModel = this.owner.getProfileViewModel();
        User user = this.owner.user;
        if (user != null) {
            // Only the user id is sent; the request key and bundle are null-checked but otherwise
            // ignored.
            viewModel.block(user.getUserId());
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("user");
            throw null;
        }
    }

    public ProfileBlockResultListener(ProfileFragment profileFragment) {
        super(2);
        this.owner = profileFragment;
    }

}
