package app.quake.util

/**
 * Settings of the services the app talks to, read from system properties.
 */
object ApiConfig {

    /**
     * The USGS API's base URL; runs point it at a replacement with -Dusgs.baseUrl.
     */
    fun baseUrl(): String = System.getProperty("usgs.baseUrl", "https://earthquake.usgs.gov")

    fun apiKey(): String = System.getProperty("api.key", "")
}
