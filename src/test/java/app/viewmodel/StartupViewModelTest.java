package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.model.State;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartupViewModelTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferenceRepository preferences = new SharedPreferenceRepository();

    @Test
    public void freshDeviceIsActivatedOnceAndThenReusesItsUid() throws Exception {
        int users = server.state().users().size();
        StartupViewModel first = start();
        assertTrue(first.getState().getValue() instanceof State.SuccessModel);
        String uid = preferences.getPreferenceString(app, "UID");
        assertTrue(server.state().user(Integer.parseInt(uid)) != null);
        assertEquals(users + 1, server.state().users().size());

        StartupViewModel second = start();
        assertTrue(second.getState().getValue() instanceof State.SuccessModel);
        assertEquals(uid, preferences.getPreferenceString(app, "UID"));
        assertEquals(users + 1, server.state().users().size());
    }

    @Test
    public void registeredDeviceGetsASessionKeyFromInit() throws Exception {
        start();
        preferences.setPreference(app, "USER_REGIST_CD", 2);
        StartupViewModel registered = start();
        Object model = ((State.SuccessModel) registered.getState().getValue()).getModel();
        assertTrue(((com.telvevex.unison.service.model.Startup) model).isRegistered());
        String key = preferences.getPreferenceString(app, "ONETIME_KEY");
        assertFalse(key.isEmpty());
        assertEquals(preferences.getPreferenceString(app, "UID"),
                String.valueOf(server.state().userBySession(key).uid));
    }

    private StartupViewModel start() throws Exception {
        StartupViewModel viewModel = new StartupViewModel(app);
        Job job = StartupCoroutineKt.startup(viewModel);
        long deadline = System.currentTimeMillis() + 20_000;
        while (!job.isCompleted() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return viewModel;
    }
}
