/*
 * Shows a quake's details as a vertical list. The view is a bare RecyclerView, and whenever the
 * activity-scoped QuakeViewModel yields the quake for the id in the arguments, a new DetailAdapter
 * replaces the list's adapter.
 */
package app.quake.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.Resource
import app.quake.model.Quake

/**
 * The info page: the activity's quake as a list through [DetailAdapter].
 */
class QuakeInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id comes from the fragment arguments; requireArguments() throws when none were set.
        val quakeId = requireArguments().getString("quake_id", "")
        // Scoping the view model to the activity lets the pages share one cached LiveData per id.
        // viewLifecycleOwner stops updates once the view is gone. Emissions without data (loading
        // or error) leave any current adapter in place.
        ViewModelProvider(requireActivity()).get(QuakeViewModel::class.java).observeQuake(quakeId)
            .observe(viewLifecycleOwner, Observer<Resource<Quake>> { (_, quake) ->
                if (quake != null) {
                    (view as RecyclerView).adapter = DetailAdapter(requireContext(), quake)
                }
            })
    }
}
