package app.profile.store;

import com.ironsource.aura.profiler.api.ProfilerResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.ProfileRoutes;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfilerNetworkClientTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0);
        ProfileRoutes.install(server);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theProfileIsPostedWithTheApiKeyAndTheAnswerParsedAndARefusalIsAnError() {
        ProfilerNetwork network = new ProfilerNetwork();
        network.remoteUrl = server.baseUrl() + ProfileRoutes.PATH.substring(1);
        ProfilerNetworkClient client = new ProfilerNetworkClient(network);
        Map<String, Object> policy = Collections.singletonMap("policy", Collections.singletonMap("data_collection_mode", "full"));
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("identity", Collections.singletonMap("auid", "a-1"));
        profile.put("privacy", policy);

        ProfilerResult<UpdateProfileResponse> result = client.updateProfile(profile);

        UpdateProfileResponse answer = ((ProfilerResult.Success<UpdateProfileResponse>) result).getData();
        assertEquals("UpdateProfileResponse(auid=a-1, dataCollectionMode=full)", answer.toString());
        StubServer.Request posted = server.received().get(0);
        assertEquals(Collections.singletonList("YOUR_API_KEY"), posted.headers.get("x-api-key"));

        assertTrue(client.updateProfile(Collections.singletonMap("privacy", policy)) instanceof ProfilerResult.Error);
    }
}
