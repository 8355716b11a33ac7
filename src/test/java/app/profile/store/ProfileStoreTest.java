package app.profile.store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProfileStoreTest {

    private final Map<String, String> values = new HashMap<>();

    private final KeyValueStore storage = new KeyValueStore() {
        @Override
        public String getValue(String key) {
            return values.get(key);
        }

        @Override
        public void setValue(String key, String value) {
            values.put(key, value);
        }
    };

    @Test
    public void savedProfileIsReadBackByANewStoreOfTheSameVersionOnly() {
        new ProfileStore(new PropertyFactory(storage, new GsonProvider(), "1"))
                .saveProfile(Collections.singletonMap("age", "30"));

        assertEquals("30", new ProfileStore(new PropertyFactory(storage, new GsonProvider(), "1")).loadProfile().get("age"));
        assertEquals(Collections.emptyMap(), new ProfileStore(new PropertyFactory(storage, new GsonProvider(), "2")).loadProfile());
    }
}
