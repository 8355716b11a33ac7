package com.ironsource.aura.analytics;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HitBuilders {

    //region Internal HitBuilder Code

    /**
     * Base class for the hit builders.
     * Stores event params in a map.
     *
     * @param <T> The concrete builder type
     */
    public static abstract class HitBuilder<T extends HitBuilder>{
        public Map<String, String> params = new HashMap<>();

        public SparseArray<String> mSparseArray;

        public abstract boolean isExemptFromTruncation(int clientIndex);

        public abstract String getTableName();

        public HitBuilder() {
            setDestinationTable(getTableName());
        }

        private void applyCustomDimensions() {
            for (int i = 0; i < mSparseArray.size(); i++) {
                int key = mSparseArray.keyAt(i);
                String value = mSparseArray.get(key);
                if (!isExemptFromTruncation(key)) {
                    value = truncateValue(value);
                }
                String dimension = appendDimension(getTableName(), key);
                params.put(dimension, value);
            }
        }

        public T setDestinationTable(String table){
            String DESTINATION_TABLE = "AURALYTICS_KEY_DESTINATION_TABLE";
            params.put(DESTINATION_TABLE, table);
            return (T) this;
        }

        public Map<String, String> build() {
            if (mSparseArray != null) {
                applyCustomDimensions();
            }
            return params;
        }

        /**
         * Custom dimensions are values you may want to use to segments user data.
         * Such custom dimensions can be added to
         * the {@link Tracker} object to receive session and user level segmentation
         * or to a specific {@link HitBuilders.HitBuilder} object
         * to receive event level segmentation.
         *
         * @param index     The index of the custom dimension
         * @param dimension The value of the custom dimension
         * @return          The HitBuilder itself
         */
        public T setCustomDimension(int index, String dimension) {
            if (mSparseArray == null) {
                mSparseArray = new SparseArray<>();
            }
            mSparseArray.put(index, dimension);
            return (T) this;
        }

        /**
         * Send an internal property to the backend. Warning: Use with caution. Reserved user and
         * session property names are rejected.
         *
         * @param propertyName  The name of the property
         * @param propertyValue The value of the property
         * @return              The HitBuilder itself
         */

        public T setExternalProperty(String propertyName, String propertyValue) {
            if (UserBuilder.reservedUserProperties.contains(propertyName.toLowerCase())
                    || SessionBuilder.reservedSessionProperties.contains(propertyName.toLowerCase())) {
                AuralyticsLog.e("Ignoring setExternalProperty() - " + propertyName + " is a reserved property name");
                if (Auralytics.DEBUG) {
                    throw new IllegalArgumentException(propertyName + " is a reserved property name");
                }
            } else {
                params.put(propertyName, propertyValue);
            }
            return (T) this;
        }
    }

    private static String appendDimension(String tableName, int key) {
        String result;
        if (tableName.equals(DataSchemeConstants$Streams.INTERNAL_TABLE_USER)) {
            result = DataSchemeConstants$EventColumns.USER_CUSTOM_DIMENSION_PREFIX;
        } else if (tableName.equals(DataSchemeConstants$Streams.INTERNAL_TABLE_SESSION)) {
            result = DataSchemeConstants$EventColumns.SESSION_CUSTOM_DIMENSION_PREFIX;
        } else {
            result = DataSchemeConstants$EventColumns.EVENT_CUSTOM_DIMENSION_PREFIX;
        }
        result += key;
        return result;
    }

    // Values longer than the limit keep only their last MAX_LENGTH characters
    /*package*/static String truncateValue(String value) {
        final int MAX_LENGTH = 250;

        if (value != null && value.length() > MAX_LENGTH) {
            value = value.substring(value.length()-MAX_LENGTH);
        }

        return value;
    }
    //endregion Internal HitBuilder Code

    //region EventBuilder

    /**
     * Extension of the {@link HitBuilders.HitBuilder} class to be used to create a user event.
     */
    public static class EventBuilder extends HitBuilder<EventBuilder> {

        private static final List<Integer> eventIndexes =
                Arrays.asList(11, 41, 46, 47);

        @Override
        public boolean isExemptFromTruncation(int clientIndex) {
            return eventIndexes.contains(clientIndex);
        }

        @Override
        public String getTableName() {
            return DataSchemeConstants$Streams.INTERNAL_TABLE_EVENT;
        }

        /**
         * The category string will be added as an event property
         *
         * @param category A string representing an event category
         * @return         This EventBuilder
         */
        public EventBuilder setCategory(String category) {
            params.put(DataSchemeConstants$EventColumns.CATEGORY, category);
            return this;
        }

        /**
         * The action string will be added as an event property
         *
         * @param action A string representing an event action
         * @return       This EventBuilder
         */
        public EventBuilder setAction(String action) {
            params.put(DataSchemeConstants$EventColumns.ACTION, action);
            return this;
        }

        /**
         * The label string will be added as an event property
         *
         * @param label A string representing an event label
         * @return      This EventBuilder
         */
        public EventBuilder setLabel(String label) {
            params.put(DataSchemeConstants$EventColumns.LABEL, label);
            return this;
        }

        /**
         * The value long will be added as an event property
         *
         * @param value A long representing an event value
         * @return      This EventBuilder
         */
        public EventBuilder setValue(long value) {
            params.put(DataSchemeConstants$EventColumns.VALUE, String.valueOf(value));
            return this;
        }
    }
    //endregion EventBuilder

    //region Session
    /**
     * Extension of the {@link HitBuilders.HitBuilder} class to be used to create an event containing
     * information on the session (e.g. session id, available storage).
     */
    public static class SessionBuilder extends HitBuilder<SessionBuilder> {
    public final static List<String> reservedSessionProperties = Collections
            .unmodifiableList(new ArrayList<String>() {
                {
                    add(DataSchemeConstants$EventColumns.SESSION_ID);
                    add(DataSchemeConstants$EventColumns.AVAILABLE_STORAGE);
                }
            });

        @Override
        public boolean isExemptFromTruncation(int clientIndex) {
            return false;
        }

        @Override
        public String getTableName() {
            return DataSchemeConstants$Streams.INTERNAL_TABLE_SESSION;
        }

    }
    //endregion Session

    //region User
    /**
     * Extension of the {@link HitBuilders.HitBuilder} class to be used to create an event containing
     * static information on the user (e.g. user id) and user's device (e.g. total storage).
     */
    public static class UserBuilder extends HitBuilder<UserBuilder> {
        private static final List<Integer> reservedIndexes =
                Collections.singletonList(36);

        public final static List<String> reservedUserProperties = Collections
                .unmodifiableList(new ArrayList<String>() {
                    {
                        add(DataSchemeConstants$EventColumns.USER_ID);
                        add(DataSchemeConstants$EventColumns.UNIQUE_USER_ID);
                        add(DataSchemeConstants$EventColumns.CARRIER_PRODUCT);
                        add(DataSchemeConstants$EventColumns.CARRIER_PRODUCT_VERSION_NAME);
                        add(DataSchemeConstants$EventColumns.CARRIER_PRODUCT_VERSION_CODE);
                        add(DataSchemeConstants$EventColumns.LOCALE);
                        add(DataSchemeConstants$EventColumns.OS);
                        add(DataSchemeConstants$EventColumns.OS_VERSION);
                        add(DataSchemeConstants$EventColumns.OS_API_LEVEL);
                        add(DataSchemeConstants$EventColumns.RESOLUTION);
                        add(DataSchemeConstants$EventColumns.DEVICE_MANUFACTURER);
                        add(DataSchemeConstants$EventColumns.DEVICE_MODEL);
                        add(DataSchemeConstants$EventColumns.CPU);
                        add(DataSchemeConstants$EventColumns.RAM);
                        add(DataSchemeConstants$EventColumns.STORAGE);
                    }
                });

        @Override
        public boolean isExemptFromTruncation(int clientIndex) {
            return reservedIndexes.contains(clientIndex);
        }

        @Override
        public String getTableName() {
            return DataSchemeConstants$Streams.INTERNAL_TABLE_USER;
        }
    }
    //endregion User
}
