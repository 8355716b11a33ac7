package com.ironsource.aura.sdk.api;

import java.util.concurrent.TimeUnit;

public class AuralyticsConfiguration {

  /**
   * Builds {@link AuralyticsConfiguration}.
   */
  public static class Builder {

    private boolean enabled = true;
    private boolean allowedOverMobileData = true;
    private boolean allowedOverRoaming = false;
    private boolean persistSession = true;
    private int bufferSizeInBytes = 1024 * 1024;
    private int bufferSizeInReports = 4;
    private int flushIntervalMs = (int) TimeUnit.SECONDS.toMillis(10L);

    /**
     * Builds the {@link AuralyticsConfiguration} with currently set configuration params.
     */
    public AuralyticsConfiguration build() {
      return new AuralyticsConfiguration(this);
    }

    /**
     * Sets whether upload of reports should be allowed over mobile data.
     *
     * @param allowedOverMobileData whether upload of reports should be allowed over mobile data
     */
    public Builder setAllowedOverMobileData(boolean allowedOverMobileData) {
      this.allowedOverMobileData = allowedOverMobileData;
      return this;
    }

    /**
     * Sets whether upload of reports should be allowed over roaming.
     *
     * @param allowedOverRoaming whether upload of reports should be allowed over roaming
     */
    public Builder setAllowedOverRoaming(boolean allowedOverRoaming) {
      this.allowedOverRoaming = allowedOverRoaming;
      return this;
    }

    /**
     * Sets the size in bytes of the report buffer.
     *
     * @param bufferSizeInBytes the size in bytes of the report buffer. Default is 1M
     */
    public Builder setBufferSizeInBytes(int bufferSizeInBytes) {
      this.bufferSizeInBytes = bufferSizeInBytes;
      return this;
    }

    /**
     * Sets the size in reports of the report buffer.
     *
     * @param bufferSizeInReports sets the size in reports of the report buffer. Default is 4.
     */
    public Builder setBufferSizeInReports(int bufferSizeInReports) {
      this.bufferSizeInReports = bufferSizeInReports;
      return this;
    }

    /**
     * Sets whether Auralytics should be enabled.
     *
     * @param enabled whether Auralytics should be enabled
     */
    public Builder setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    /**
     * Sets how often reports should be flushed.
     *
     * @param flushIntervalMs how often reports should be flushed
     */
    public Builder setFlushIntervalMs(int flushIntervalMs) {
      this.flushIntervalMs = flushIntervalMs;
      return this;
    }

    /**
     * Sets whether persistent storage for sessions should be used. If disabled, only in-memory
     * storage will be used.
     *
     * @param persistSession whether persistent storage for sessions should be used. Default is true
     */
    public Builder setPersistSession(boolean persistSession) {
      this.persistSession = persistSession;
      return this;
    }
  }

  private final boolean enabled;
  private final boolean allowedOverMobileData;
  private final boolean allowedOverRoaming;
  private final int bufferSizeInBytes;
  private final int bufferSizeInReports;
  private final int flushIntervalMs;
  private final boolean persistSession;

  /**
   * Gets the maximum amount of bytes allowed to be in the buffer.
   */
  public int getBufferSizeInBytes() {
    return bufferSizeInBytes;
  }

  /**
   * Gets the maximum amount of reports allowed to be in the buffer.
   */
  public int getBufferSizeInReports() {
    return bufferSizeInReports;
  }

  /**
   * Gets how often reports should be flushed.
   */
  public int getFlushIntervalMs() {
    return flushIntervalMs;
  }

  /**
   * Gets whether upload of reports should be allowed over mobile data.
   */
  public boolean isAllowedOverMobileData() {
    return allowedOverMobileData;
  }

  /**
   * Gets whether upload of reports should be allowed over roaming.
   */
  public boolean isAllowedOverRoaming() {
    return allowedOverRoaming;
  }

  /**
   * Gets whether Auralytics should be enabled or not.
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Gets whether persistent storage for sessions should be used. If false, only in-memory storage
   * will be used.
   */
  public boolean isPersistSession() {
    return persistSession;
  }

  private AuralyticsConfiguration(Builder builder) {
    enabled = builder.enabled;
    allowedOverMobileData = builder.allowedOverMobileData;
    allowedOverRoaming = builder.allowedOverRoaming;
    persistSession = builder.persistSession;
    bufferSizeInBytes = builder.bufferSizeInBytes;
    bufferSizeInReports = builder.bufferSizeInReports;
    flushIntervalMs = builder.flushIntervalMs;
  }
}
