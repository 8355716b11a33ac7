/*
 * Contract for reading the whole data map and handing it new data to store.
 */
package app.profile.store;

import java.util.Map;

public interface DataStore {
    Map<String, Object> getData();

    void setData(Map<String, ? extends Object> map);
}
