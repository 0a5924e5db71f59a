/*
 * Runs as a JUnit test under Robolectric and drives the library end to end the way a host app
 * would. It starts ConfigServiceStub on a local port, points ConfigManager at it, and feeds in a
 * Wi-Fi connectivity broadcast. It then starts the config fetch and waits on a latch until either
 * callback fires, before printing values read from the config. The service is stopped before the
 * home sign-in part begins. That part initializes the sign-in manager with an adapter, sets the
 * session state, prints what was sent, and feeds back a sign-in-completed status event.
 */
package tv.belsario.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.session.BelsarioEventManager;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.config.api.URLMode;
import tv.belsario.config.environment.Environment;
import tv.belsario.configservice.ConfigServiceStub;
import tv.belsario.homesso.mobile.BelsarioHomeSSOManager;
import tv.belsario.homesso.mobile.Constants;
import tv.belsario.homesso.mobile.IBelsarioHomeSSOAdapter;
import tv.belsario.homesso.mobile.model.MobileSignInInfo;
import tv.belsario.homesso.mobile.model.TVSignInStatusEvent;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * A host app using the library, with Robolectric as the Android host. It fetches its config from
 * the config-service stand-in, then runs the home sign-in with the session stand-in playing the TV.
 * <p>
 * mvn -q test -Dtest=HostAppExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    @Test
    public void run() throws Exception {
        // Robolectric's application for this test; the same object serves as the context for
        // ConfigManager, Environment and the broadcast below.
        Application app = RuntimeEnvironment.getApplication();
        ConfigServiceStub configService = new ConfigServiceStub(new File("stubs/config-service/data"));
        // The port that start returns is joined into the host string below, so the library is
        // pointed at this service on the loopback address.
        int port = configService.start(0);
        try {
            // Point the library at the config service on this machine, then start it
            ConfigManager configManager = ConfigManager.getInstance();
            configManager.initWithoutFetch(app, "example-app", false, false, URLMode.STAGING_TEST, "127.0.0.1:" + port);
            Environment.init(app);

            // Android tells of the Wi-Fi network; Robolectric sends no such broadcast itself
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            // The intent carries the Wi-Fi NetworkInfo as EXTRA_NETWORK_INFO, marked CONNECTED in
            // both its detailed and plain state.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
            // Robolectric queues broadcast delivery on the main looper, so idling it runs the
            // queued delivery now, before the config fetch starts.
            shadowOf(Looper.getMainLooper()).idle();

            // A count of one, opened by whichever callback runs, so the wait below ends on success
            // and on failure alike.
            CountDownLatch fetched = new CountDownLatch(1);
            configManager.init(app, "example-app", new ICommandCallback<SDKMode>() {
                @Override
                public void onSuccess(SDKMode sdkMode) {
                    System.out.println("SDK mode               : " + sdkMode);
                    fetched.countDown();
                }

                @Override
                public void onFailure(BelsarioError error) {
                    System.out.println("Config fetch failed    : " + error);
                    fetched.countDown();
                }
            });
            // Waits at most 30 seconds, and the boolean result is not checked, so after a timeout
            // the reads below still run.
            fetched.await(30, TimeUnit.SECONDS);

            System.out.println("Channel pub key        : " + configManager.getChannelConfig().mPubKey);
            System.out.println("Cast introduction card : " + configManager.getUIConfig().getUICardConfig()
                    .getCastIntroductionCardConfig().getTitle().getValueOrDefault(""));
            System.out.println("Smart handoff campaign : " + configManager.smartHandoffConfig().getCampaignConfigs()
                    .get(0).getId().getValueOrDefault(""));
            System.out.println("Metrics URL            : " + configManager.getMetricsConfig().getBelsarioURL());
            System.out.println("Network                : " + Environment.getNetworkInfo());
        } finally {
            // The service is stopped whether the config part finishes or throws, and the home
            // sign-in below runs only after that.
            configService.stop();
        }

        // Home sign-in: the host app's adapter hands over its sign-in and hears the TV's status
        BelsarioHomeSSOManager.INSTANCE.initialize(new IBelsarioHomeSSOAdapter() {
            @Override
            public void getSignInInfo(ICommandCallback<List<MobileSignInInfo>> callback) {
                // Answers at once on the calling thread with a single sign-in of type "oauth", the
                // same type the status reply below names.
                callback.onSuccess(Collections.singletonList(
                        new MobileSignInInfo("oauth", true, new JSONObject())));
            }

            @Override
            public void onTVSignInStatus(TVSignInStatusEvent event) {
                System.out.println("TV sign-in status      : " + event);
            }
        });

        // The TV connects, and answers the sign-in it was sent
        BelsarioSessionManager sessionManager = BelsarioContext.getInstance().getSessionManager();
        sessionManager.setSessionState(4);
        BelsarioEventManager tv = sessionManager.getCurrentSession().getBelsarioEventManager();
        // Printed before any reply is fed back, so only the events sent up to this point appear.
        System.out.println("Sent to the TV         : " + tv.getSentEvents());
        // The inner status pairs the adapter's "oauth" sign-in type with SIGN_IN_COMPLETED.
        JSONObject status = new JSONObject().put(Constants.KEY_SIGN_IN_TYPE, "oauth").put(Constants.KEY_STATUS, Constants.SIGN_IN_COMPLETED);
        // The status is nested under KEY_SIGN_IN_STATUS in an SSO_EVENT_NAME event of subtype
        // EVENT_SUBTYPE_SIGN_IN_STATUS, delivered to the session's event manager as a received
        // event.
        tv.receiveEvent(Constants.SSO_EVENT_NAME, new JSONObject()
                .put(Constants.KEY_SUB_TYPE, Constants.EVENT_SUBTYPE_SIGN_IN_STATUS)
                .put(Constants.KEY_SIGN_IN_STATUS, status));
    }
}
