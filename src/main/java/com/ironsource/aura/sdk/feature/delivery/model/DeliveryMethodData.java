/*
 * Gson model for one entry of a token's delivery_methods list: a method type plus its properties,
 * such as tracking URLs, the download URL, APK signatures, size, version and checksum. getType
 * maps a missing or unrecognized type to UNKNOWN, so callers can switch on it without a null
 * check. Both classes define value equality over their fields, with hash codes built from the same
 * fields, so instances work in hashed collections. Token compares its lists of these through this
 * equals.
 */
package com.ironsource.aura.sdk.feature.delivery.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DeliveryMethodData implements Serializable {

    /**
     * Null when the JSON lacks "type" or carries a value that none of the Type constants names;
     * read it through getType.
     */
    @SerializedName("type")
    private Type mType;

    @SerializedName("properties")
    private Properties mProperties;

    public Properties getProperties() {
        return mProperties;
    }

    public Type getType() {
        return mType == null ? Type.UNKNOWN : mType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DeliveryMethodData.class != obj.getClass()) {
            return false;
        }

        DeliveryMethodData that = (DeliveryMethodData) obj;

        // Null-safe comparison: two null property blocks are equal, while a null and a non-null
        // one are not.
        if (mProperties != null ? !mProperties.equals(that.mProperties) : that.mProperties != null) {
            return false;
        }
        // Compares the raw field rather than getType, so two instances whose types were both
        // absent are equal.
        return mType == that.mType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mProperties, mType);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeliveryMethodData{");
        sb.append("mProperties=").append(mProperties);
        sb.append(", mType=").append(mType);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Fields of the JSON "properties" object; only setMd5Checksum allows a change after parsing.
     */
    public class Properties implements Serializable {

        @SerializedName("impression_url")
        private String mImpressionURL;

        @SerializedName("click_url")
        private String mClickURL;

        @SerializedName("delivery_url")
        private String mDeliveryUrl;

        @SerializedName("primary_signature")
        private String primarySignature;

        @SerializedName("secondary_signature")
        private String secondarySignature;

        /**
         * Kept as an array, so equals and hashCode use Arrays.equals and Arrays.hashCode to
         * compare elements rather than array identity.
         */
        @SerializedName("permissions")
        private String[] permissions;

        @SerializedName("size")
        private long size;

        @SerializedName("version_code")
        private int versionCode;

        @SerializedName("version_name")
        private String versionName;

        @SerializedName("target_sdk_version")
        private int targetSdkVersion;

        @SerializedName("md_5")
        private String mMd5Checksum;

        /**
         * The only property with a setter, so the checksum can be supplied or replaced after
         * parsing.
         */
        public void setMd5Checksum(final String md5Checksum) {
            mMd5Checksum = md5Checksum;
        }

        public String getMd5Checksum() {
            return mMd5Checksum;
        }

        public String getDeliveryUrl() {
            return mDeliveryUrl;
        }

        public String getClickURL() {
            return mClickURL;
        }

        public String getImpressionURL() {
            return mImpressionURL;
        }

        public String getPrimarySignature() {
            return primarySignature;
        }

        public String getSecondarySignature() {
            return secondarySignature;
        }

        public int getTargetSdkVersion() {
            return targetSdkVersion;
        }

        public long getSize() {
            return size;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String[] getPermissions() {
            return permissions;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || Properties.class != obj.getClass()) {
                return false;
            }
            Properties that = (Properties) obj;
            // Numeric fields first, then each string null-safely, then permissions element by
            // element; e.g. arrays {"a","b"} and {"a","b"} held by two blocks compare equal even
            // though they are distinct objects.
            if (versionCode != that.versionCode) {
                return false;
            }
            if (size != that.size) {
                return false;
            }
            if (targetSdkVersion != that.targetSdkVersion) {
                return false;
            }
            if (primarySignature != null ? !primarySignature.equals(that.primarySignature) : that.primarySignature != null) {
                return false;
            }
            if (secondarySignature != null ? !secondarySignature.equals(that.secondarySignature) : that.secondarySignature != null) {
                return false;
            }
            if (mImpressionURL != null ? !mImpressionURL.equals(that.mImpressionURL) : that.mImpressionURL != null) {
                return false;
            }
            if (mClickURL != null ? !mClickURL.equals(that.mClickURL) : that.mClickURL != null) {
                return false;
            }
            if (mDeliveryUrl != null ? !mDeliveryUrl.equals(that.mDeliveryUrl) : that.mDeliveryUrl != null) {
                return false;
            }
            if (mMd5Checksum != null ? !mMd5Checksum.equals(that.mMd5Checksum) : that.mMd5Checksum != null) {
                return false;
            }
            return Arrays.equals(permissions, that.permissions);
        }

        @Override
        public int hashCode() {
            // Passes Arrays.hashCode(permissions) as a single value, matching the element-wise
            // Arrays.equals above so that equal blocks hash alike.
            return Objects.hash(primarySignature, secondarySignature, mImpressionURL, mClickURL, mDeliveryUrl,
                    Arrays.hashCode(permissions), versionCode, size, targetSdkVersion, mMd5Checksum);
        }

        @Override
        public String toString() {
            // Reports only whether each URL and the checksum are present, never their values, and
            // leaves out the signatures, permissions and numbers.
            final StringBuilder sb = new StringBuilder("Properties{");
            sb.append("mImpressionURL='").append(mImpressionURL != null ? "exists" : "missing)").append('\'');
            sb.append(", mClickURL='").append(mClickURL != null ? "exists" : "missing").append('\'');
            sb.append(", mDeliveryUrl='").append(mDeliveryUrl != null ? "exists" : "missing").append('\'');
            sb.append(", mMd5Checksum='").append(mMd5Checksum == null ? "missing" : "exists").append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Gson accepts both upper- and lower-case spellings; UNKNOWN has no JSON name and is what
     * getType returns in place of null.
     */
    public enum Type {

        @SerializedName(value = "LAUNCH", alternate = "launch")
        LAUNCH,
        @SerializedName(value = "APK", alternate = "apk")
        DOWNLOAD_AND_INSTALL_APK,
        UNKNOWN;

        /**
         * Lower-case names matching the alternate JSON spellings, e.g. DOWNLOAD_AND_INSTALL_APK
         * gives "apk"; UNKNOWN gives "Unknown Type".
         */
        public String asString() {
            switch (this) {
                case LAUNCH:
                    return "launch";
                case DOWNLOAD_AND_INSTALL_APK:
                    return "apk";
                default:
                    return "Unknown Type";
            }
        }
    }
}
