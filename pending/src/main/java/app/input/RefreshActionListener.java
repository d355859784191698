package app.input;

import android.content.ClipData;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ProductViewModel;
import app.ui.SearchThumbnailFragment;
import app.viewmodel.UserViewModel;

import c3.s_2;

import com.telvevex.unison.view.ui.MainActivity;

import i0.y_2;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import k3.k_2;
import k3.m_2;

import l3.o_2;

import v6.l0_2;
import v6.q;

import x7.p_2;

import y4.i_2;

import y7.g_2;

/**
 * One object serves many callback interfaces. `kind` picks the behaviour and `target` is cast to
 * the type that behaviour expects, so a mismatched kind and target pair fails with
 * ClassCastException at callback time.
 */
public final class RefreshActionListener implements CommitListener, FragmentResultListener,
        SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, m3.b_2.a_2, o_2.a_2, y4.a_2, y4.d {
    public final int kind;
    public final Object target;

    @Override
    public final void onRefresh() {
        // Kind 2 reloads footprints through the product screen's user view model. Every other kind
        // is treated as the search thumbnail screen.
        switch (this.kind) {
            case 2:
                ProductViewModel owner = (ProductViewModel) this.target;
                String str = ProductViewModel.TAG;
                g_2.f(owner, "this$0");
                ((UserViewModel) owner.userViewModel.getValue()).getFootprints(owner.footprintRequest);
                return;
            default:
                SearchThumbnailFragment fragment = (SearchThumbnailFragment) this.target;
                String str2 = SearchThumbnailFragment.TAG;
                g_2.f(fragment, "this$0");
                fragment.getSearchViewModel().refresh();
                return;
        }
    }

    @Override
    public final Object d() {
        switch (this.kind) {
            case 5:
                return ((l3.d) this.target).f();
            case 6:
                ((k_2) this.target).i.j();
                return null;
            default:
                m_2 initializer = (m_2) this.target;
                for (s_2 context : initializer.b.z()) {
                    initializer.c.b(context, 1);
                }
                return null;
        }
    }

    @Override
    public final void e(i_2 task) {
        // Kind 11 passes null to `b.c`. Every other kind cancels a ScheduledFuture, and `false`
        // lets an already running task finish.
        switch (this.kind) {
            case 11:
                ((l0_2.a_2) this.target).b.c(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public final Object f(i_2 task) {
        // The response is checked in a fixed order: `registration_id`, then `unregistered`, then
        // `error`. A bundle holding both of the first two returns the registration id.
        try {
            q owner = (q) this.target;
            owner.getClass();
            Bundle bundle = (Bundle) task.i(IOException.class);
            // A null bundle is treated the same as an absent service.
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String string = bundle.getString("registration_id");
            if (string == null) {
                String string2 = bundle.getString("unregistered");
                if (string2 == null) {
                    String string3 = bundle.getString("error");
                    // The error value "RST" becomes INSTANCE_ID_RESET. Any other non-null error
                    // text becomes the exception message unchanged.
                    if ("RST".equals(string3)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    } else if (string3 == null) {
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    } else {
                        throw new IOException(string3);
                    }
                }
                return string2;
            }
            return string;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean commitImage(PendingContent pendingContent, int flags, Bundle bundle) {
        View view = (View) this.target;
        // Flag bit 1 asks for read access to the content URI. Access is requested before the URI
        // is used, and a failed request rejects the whole commit.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                pendingContent.content.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) pendingContent.content.getInputContentInfo();
            // The caller's extras are copied, never modified, before the content info is added.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipData clipData = new ClipData(pendingContent.content.getDescription(), new ClipData.Item(pendingContent.content.getContentUri()));
        if (Build.VERSION.SDK_INT >= 31) {
            i0.c_2.a_2 platformBuilder = new i0.c_2.a_2(clipData, 2);
            platformBuilder.a(pendingContent.content.getLinkUri());
            platformBuilder.setExtras(bundle);
            return y_2.j(view, platformBuilder.build()) == null;
        }
        i0.c_2.c_3 legacyBuilder = new i0.c_2.c_3(clipData, 2);
        legacyBuilder.a(pendingContent.content.getLinkUri());
        legacyBuilder.setExtras(bundle);
        return y_2.j(view, legacyBuilder.build()) == null;
    }

    public RefreshActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        MainActivity mainActivity = (MainActivity) this.target;
        Map it = (Map) obj;
        int flag = MainActivity.DEFAULT_FLAG;
        g_2.f(mainActivity, "this$0");
        Boolean bool = (Boolean) it.get("android.permission.ACCESS_FINE_LOCATION");
        if (!(bool != null ? bool.booleanValue() : false)) {
            Boolean bool2 = (Boolean) it.get("android.permission.ACCESS_COARSE_LOCATION");
            if (!(bool2 != null ? bool2.booleanValue() : false)) {
                return;
            }
        }
        mainActivity.requestLocationPermission();
    }

    @Override
    public final Object apply(Object obj) {
        o_2 store = (o_2) this.target;
        Cursor it = (Cursor) obj;
        z2.b_2 ignored = o_2.t;
        store.getClass();
        // Rows are read from the cursor's current position onward. Column 0 must be an int and
        // column 1 a string.
        while (it.moveToNext()) {
            int number = it.getInt(0);
            String text = it.getString(1);
            store.m(number, g3.c_2.a_2.MESSAGE_TOO_OLD, text);
        }
        return null;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        g_2.f((p_2) this.target, "$tmp0");
        g_2.f(str, "p0");
        ((p_2) this.target).d(str, bundle);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so this unchecked cast never fails
        // and the original throwable propagates as is. The return type only lets callers write
        // `throw`.
        throw (T) thrown;
    }
}
