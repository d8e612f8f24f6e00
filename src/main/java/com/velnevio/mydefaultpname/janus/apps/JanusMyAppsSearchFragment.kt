/*
 * Lists the apps the user has loaded and narrows them by a text filter. filterItems reads every
 * loaded entry from eventEntityDao, looks each one up in dao by its Janus event id, and keeps
 * those whose event, client, city, state or country contains the filter text. showResults then
 * wraps the results in a new click listener and RecyclerAdapter and installs them, and onItemClick
 * forwards list taps to the listener built for the latest results. Both daos must be injected
 * before the first filter runs, since they are read with !!.
 */
package com.velnevio.mydefaultpname.janus.apps

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import app.dao.EventEntityDao
import app.janus.JanusAppClickListener
import app.recycler.sections.ViewHolderConfig
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment
import com.velnevio.mydefaultpname.janus.JanusDataRepository
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter
import s5.AppInfoDao

/**
 * The apps the user has loaded in the container, searchable by event, client and place. A tap
 * loads the app again.
 */
class JanusMyAppsSearchFragment : DagBaseRecyclerFragment<List<JanusAppData>>() {

    /** The container's event list. */
    @JvmField
    var dao: AppInfoDao? = null

    /** The loaded apps, by Janus event id. */
    @JvmField
    var eventEntityDao: EventEntityDao? = null

    @JvmField
    var repository: JanusDataRepository? = null

    /**
     * Replaced on every showResults call, so it always holds the adapter for the current result
     * list.
     */
    var adapter: RecyclerAdapter? = null

    /** Loads the tapped app; set with each new result list. */
    var clickListener: JanusAppClickListener? = null

    override fun getLayoutId(): Int = R.layout.janus_recycler_search

    override fun filterItems(filter: CharSequence): List<JanusAppData> {
        @Suppress("UNCHECKED_CAST")
        val loaded = eventEntityDao!!.queryAll() as List<JanusMyAppsData>
        // Apps no longer in the event list are left out.
        val apps = loaded.mapNotNull { dao!!.findById(it.janusEventId) as JanusAppData? }
        // Empty or all-whitespace text returns every app that was found, unfiltered.
        if (filter.isBlank()) {
            return apps
        }
        val text = filter.toString()
        // Case is ignored and null fields never match; e.g. "bos" keeps an app whose city is
        // "Boston".
        return apps.filter { app ->
            listOf(app.event, app.client, app.city, app.state, app.country)
                .any { it?.contains(text, ignoreCase = true) == true }
        }
    }

    override fun usesTextFilter(): Boolean = true

    override fun showResults(results: Any?) {
        @Suppress("UNCHECKED_CAST")
        val result = results as List<JanusAppData>
        // Mode 1 shows the loading screen while the tapped app loads.
        val listener = JanusAppClickListener(this, Pair(result, result), 1)
        clickListener = listener
        val vhc = ViewHolderConfig()
        vhc.items = result
        vhc.itemClickListener = listener
        vhc.layoutId = R.layout.janus_app_recycler_row
        adapter = RecyclerAdapter(activity, vhc)
        recyclerView.setAdapter(adapter)
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        clickListener?.onItemClick(parent, view, position, id)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A RecyclerView lays out no rows without a layout manager; this one gives a single
        // vertical column.
        setLayoutManager(LinearLayoutManager(activity))
    }
}
