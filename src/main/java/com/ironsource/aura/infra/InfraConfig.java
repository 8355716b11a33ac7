package com.ironsource.aura.infra;

/**
 * Debug flag for the logs of the infra package.
 */
public class InfraConfig {

    public static boolean DEBUG = true;

}
