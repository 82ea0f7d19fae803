/*
 * Holds one process-wide AppGraph exposing the repository provider and preferences; init must run
 * before instance is read, because instance unwraps the stored graph with !!.
 */
package app.di

import android.app.Application
import android.content.SharedPreferences

interface AppGraph {
    val repositoryProvider: RepositoryProvider
    val preferences: SharedPreferences

    companion object {

        @Volatile
        private var graph: AppGraph? = null

        val instance: AppGraph
            get() = graph!!

        fun init(app: Application) {
            if (graph == null) {
                val builder = DaggerAppComponent.builder()
                builder.appModule(AppModule(app))
                graph = builder.build()
            }
        }
    }
}
