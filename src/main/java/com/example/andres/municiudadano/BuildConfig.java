package com.example.andres.municiudadano;

/**
 * Build settings, written by hand as Gradle would generate them. The system property core.url
 * points CORE_URL at another server, such as the stand-in on this machine.
 */
public final class BuildConfig {
    public static final double MUNICIPIO_LAT = -32.816;
    public static final double MUNICIPIO_LONG = -61.398;
    public static final String CORE_URL = System.getProperty("core.url", "https://core.example/Core/");
}
