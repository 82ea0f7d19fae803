/*
 * Dagger module that supplies the application context, a singleton quake service and singleton
 * preferences. Constructing the module also initialises the Twitter and mobile ads SDKs.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.quake.util.ApiConfig
import com.prireria.app.wwquakes.api.UsgsQuakeService
import dagger.Module
import dagger.Provides
import com.google.android.gms.ads.MobileAds
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig
import javax.inject.Singleton

@Module
internal class AppModule(app: Application) {

    /**
     * Only the application context is kept, and getContext hands that same context to the other
     * providers.
     */
    private val context: Context = app.applicationContext

    /**
     * Runs when the module is constructed, which AppGraph.init does before building the component,
     * so both SDKs are set up before any provider is called.
     */
    init {
        val config = TwitterAuthConfig(ApiConfig.baseUrl(), ApiConfig.apiKey())

        val twitterConfig = TwitterConfig.Builder(context)
                .twitterAuthConfig(config)
                .debug(false)
                .build()

        Twitter.initialize(twitterConfig)

        MobileAds.initialize(context)
    }

    @Singleton
    @Provides
    internal fun getQuakeService(context: Context): UsgsQuakeService {
        return UsgsQuakeService.createService(context)
    }

    @Provides
    internal fun getContext(): Context {
        return context
    }

    @Singleton
    @Provides
    internal fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("com.example.wwwquakes", Context.MODE_PRIVATE)
    }

}
