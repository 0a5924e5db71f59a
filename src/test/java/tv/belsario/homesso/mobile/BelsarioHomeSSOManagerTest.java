package tv.belsario.homesso.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.session.BelsarioEvent;
import tv.belsario.api.session.BelsarioEventManager;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.homesso.mobile.model.MobileSignInInfo;
import tv.belsario.homesso.mobile.model.SignInStatus;
import tv.belsario.homesso.mobile.model.TVSignInStatusEvent;
import tv.belsario.utils.ICommandCallback;

/**
 * The session stand-in plays the TV.
 */
@RunWith(RobolectricTestRunner.class)
public class BelsarioHomeSSOManagerTest {

    private static final int CONNECTED = 4;

    private final RecordingAdapter adapter = new RecordingAdapter();
    private final BelsarioSessionManager sessionManager = BelsarioContext.getInstance().getSessionManager();

    private static class RecordingAdapter implements IBelsarioHomeSSOAdapter {
        int signInInfoRequests;
        final List<TVSignInStatusEvent> statuses = new ArrayList<>();

        @Override
        public void getSignInInfo(ICommandCallback<List<MobileSignInInfo>> callback) {
            signInInfoRequests++;
            try {
                JSONObject customData = new JSONObject().put("user", "u1");
                callback.onSuccess(Collections.singletonList(new MobileSignInInfo("oauth", true, customData)));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onTVSignInStatus(TVSignInStatusEvent event) {
            statuses.add(event);
        }
    }

    @Before
    public void setUp() {
        BelsarioHomeSSOManager.INSTANCE.initialize(adapter);
    }

    @After
    public void tearDown() {
        sessionManager.setSessionState(0);
    }

    private BelsarioEventManager tv() {
        return sessionManager.getCurrentSession().getBelsarioEventManager();
    }

    private static JSONObject tvEvent(String subType, String status) throws JSONException {
        JSONObject signInStatus = new JSONObject()
                .put("sign_in_type", "oauth")
                .put("status", status)
                .put("custom_data", new JSONObject().put("device", "tv-1"));
        return new JSONObject().put("sub_type", subType).put("sign_in_status", signInStatus);
    }

    @Test
    public void signInStartsOnConnectAndTheTVStatusReachesTheAdapter() throws Exception {
        sessionManager.setSessionState(CONNECTED);

        List<BelsarioEvent> sent = tv().getSentEvents();
        assertEquals(1, sent.size());
        assertEquals("tv.belsario.homesso.signin", sent.get(0).getName());
        JSONObject data = sent.get(0).getData();
        assertEquals("start_sign_in", data.getString("sub_type"));
        JSONObject info = data.getJSONObject("start_sign_in_info");
        assertEquals("oauth", info.getString("sign_in_type"));
        assertTrue(info.getBoolean("is_signed_in"));
        assertEquals(Build.MODEL, info.getString("device_model"));
        assertEquals("Android", info.getString("device_os"));
        assertEquals("u1", info.getJSONObject("custom_data").getString("user"));

        tv().receiveEvent("tv.belsario.homesso.signin", tvEvent("sign_in_status", "done"));
        assertEquals(1, adapter.statuses.size());
        TVSignInStatusEvent status = adapter.statuses.get(0);
        assertEquals("oauth", status.getSignInType());
        assertEquals(SignInStatus.SIGN_IN_COMPLETED, status.getSignInStatus());
        assertEquals("tv-1", status.getCustomData().getString("device"));
    }

    @Test
    public void aStateOtherThanConnectedStartsNothing() {
        sessionManager.setSessionState(2);
        assertEquals(0, adapter.signInInfoRequests);
    }

    @Test
    public void anEventOfAnotherSubTypeIsNotPassedToTheAdapter() throws Exception {
        sessionManager.setSessionState(CONNECTED);
        tv().receiveEvent("tv.belsario.homesso.signin", tvEvent("start_sign_in", "done"));
        assertTrue(adapter.statuses.isEmpty());
    }

    @Test
    public void aStatusSignInStatusDoesNotKnowReadsAsNotStarted() throws Exception {
        sessionManager.setSessionState(CONNECTED);
        tv().receiveEvent("tv.belsario.homesso.signin", tvEvent("sign_in_status", "paused"));
        assertEquals(SignInStatus.SIGN_IN_NOT_STARTED, adapter.statuses.get(0).getSignInStatus());
    }
}
