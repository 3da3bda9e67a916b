package com.taltalia.ubell.publico.config;

public class FeatureConfig {
    /**
     * Default of AppConfig.isAdm when nothing was stored.
     */
    public static final boolean OPEN_ADM = false;
}
