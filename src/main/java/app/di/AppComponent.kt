/*
 * Wires the app's Dagger graph. The Bindings module makes any request for a RepositoryProvider
 * resolve to ServiceRepositories. That class is @Singleton inside a @Singleton component, so the
 * graph holds one instance, and its four repositories all wrap the same injected UsgsQuakeService.
 */
package app.di

import app.quake.repository.GeoServeRepository
import app.quake.repository.NearbyCitiesRepository
import app.quake.repository.QuakeDetailsRepository
import app.quake.repository.RecentQuakesRepository
import com.prireria.app.wwquakes.api.UsgsQuakeService
import dagger.Binds
import dagger.Component
import dagger.Module
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The graph that [AppGraph.init] builds; Dagger generates DaggerAppComponent from it.
 */
@Singleton
@Component(modules = [AppModule::class, AppComponent.Bindings::class])
internal interface AppComponent : AppGraph {

    @Module
    interface Bindings {
        @Binds
        fun repositoryProvider(repositories: ServiceRepositories): RepositoryProvider
    }
}

/**
 * The four repositories, all over the one [UsgsQuakeService].
 */
@Singleton
internal class ServiceRepositories @Inject constructor(service: UsgsQuakeService) : RepositoryProvider {
    /**
     * All four properties are built when the provider is constructed, so they exist from its first
     * injection and are never rebuilt.
     */
    override val quakeRepository = RecentQuakesRepository(service)
    override val locationRepository = GeoServeRepository(service)
    override val quakeDetailsRepository = QuakeDetailsRepository(service)
    override val cityRepository = NearbyCitiesRepository(service)
}
