/*
 * Serves as one callback object for several unrelated listener interfaces, and each callback casts
 * the shared target to the type it expects. Refresh expects a fragment, task completion a
 * ScheduledFuture, committed input a View, permission results an activity, and fragment results a
 * two-argument function. Only onRefresh and onComplete switch on kind. then turns a task's result
 * bundle into a registration id or an "unregistered" value, and fails with an IOException
 * otherwise. onCommitContent, which ContentCommitConnection calls before the wrapped connection,
 * turns input-method content into ClipData and hands it to the view's receive-content handling.
 */
package app.input;

import android.content.ClipData;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.FootprintsListFragment;
import app.ui.SearchThumbnailFragment;
import app.viewmodel.UserViewModel;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.telvevex.unison.view.ui.MainActivity;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshActionListener implements InputConnectionCompat.OnCommitContentListener, FragmentResultListener,
        SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, Continuation, OnCompleteListener {
    /**
     * In onRefresh, the value 2 selects the footprints list and any other value selects the search
     * screen.
     */
    public final int kind;
    /**
     * If the creator pairs the wrong target with a callback, that callback fails with a
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            case 2:
                FootprintsListFragment owner = (FootprintsListFragment) this.target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.refresh();
                return;
            default:
                SearchThumbnailFragment fragment = (SearchThumbnailFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getSearchViewModel().refresh();
                return;
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Every kind cancels a ScheduledFuture, and `false` lets an already running task finish.
        switch (this.kind) {
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        try {
            // A failure with an IOException is rethrown as that exception, while any other failure
            // arrives wrapped in a RuntimeExecutionException.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // The keys are checked in order: registration_id wins, then unregistered. For example,
            // a bundle holding only error "RST" throws INSTANCE_ID_RESET, error "X" throws
            // IOException("X"), and a bundle with none of the three keys is logged and throws
            // SERVICE_NOT_AVAILABLE.
            String registrationId = bundle.getString("registration_id");
            if (registrationId == null) {
                String unregistered = bundle.getString("unregistered");
                if (unregistered == null) {
                    String error = bundle.getString("error");
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    } else if (error == null) {
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    } else {
                        throw new IOException(error);
                    }
                }
                return unregistered;
            }
            return registrationId;
        } catch (Throwable thrown) {
            // Every failure, including the IOExceptions raised above, propagates unchanged instead
            // of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat pendingContent, int flags, Bundle bundle) {
        View view = (View) this.target;
        // When bit 1 of flags is set on API 25 or later, permission is requested before the view
        // reads the URI, and a failed request rejects the content.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                pendingContent.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) pendingContent.unwrap();
            // The incoming bundle is copied rather than edited, so the caller's extras stay
            // unchanged, and a null bundle becomes an empty one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipData clipData = new ClipData(pendingContent.getDescription(), new ClipData.Item(pendingContent.getContentUri()));
        // The public builder picks the platform or the legacy form itself.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        builder.setLinkUri(pendingContent.getLinkUri());
        builder.setExtras(bundle);
        // The receive call returns whatever content was left unconsumed, so null means the view
        // took it all and true is reported.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    /**
     * ContentCommitConnection receives one of these as its delegate, and for that use the target
     * must be a View.
     */
    public RefreshActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        MainActivity mainActivity = (MainActivity) this.target;
        Map grants = (Map) obj;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // A missing entry counts as denied. For example, {fine: false, coarse: true} still reaches
        // the call below, while both denied or absent returns early.
        Boolean fineGranted = (Boolean) grants.get("android.permission.ACCESS_FINE_LOCATION");
        if (!(fineGranted != null ? fineGranted.booleanValue() : false)) {
            Boolean coarseGranted = (Boolean) grants.get("android.permission.ACCESS_COARSE_LOCATION");
            if (!(coarseGranted != null ? coarseGranted.booleanValue() : false)) {
                return;
            }
        }
        mainActivity.requestLocationPermission();
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // The target is a two-argument function that receives the request key and the result
        // bundle unchanged.
        Intrinsics.checkNotNullParameter((Function2) this.target, "$tmp0");
        Intrinsics.checkNotNullParameter(requestKey, "p0");
        ((Function2) this.target).invoke(requestKey, bundle);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the original throwable propagates
        // whatever its type; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
