/*
 * Groups four repositories behind one interface, which AppGraph exposes so view models can fetch
 * them from the shared graph.
 */
package app.di

import app.quake.repository.GeoServeRepository
import app.quake.repository.NearbyCitiesRepository
import app.quake.repository.QuakeDetailsRepository
import app.quake.repository.RecentQuakesRepository

interface RepositoryProvider {
    val quakeRepository: RecentQuakesRepository
    val locationRepository: GeoServeRepository
    val quakeDetailsRepository: QuakeDetailsRepository
    val cityRepository: NearbyCitiesRepository
}
