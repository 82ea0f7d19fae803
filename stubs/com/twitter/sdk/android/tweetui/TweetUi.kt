/*
 * Stand-in for Twitter Kit's tweet search and list, which is not served and whose service is gone:
 * only the members the app calls. The search answers from the tweets held in SearchTimeline.tweets,
 * the search service's data, which whoever runs the app fills.
 */
package com.twitter.sdk.android.tweetui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import java.util.Date

class Tweet(val text: String, val createdAt: Date, val lang: String)

class SearchTimeline private constructor(private val query: String, private val untilDate: Date?, private val languageCode: String?) {

    /**
     * The held tweets that contain every AND term of the query, were made before the until date
     * and are in the language.
     */
    fun search(): List<Tweet> {
        val terms = query.split(" AND ").map { it.trim() }
        return tweets.filter { tweet ->
            terms.all { tweet.text.contains(it, ignoreCase = true) } &&
                (untilDate == null || tweet.createdAt.before(untilDate)) &&
                (languageCode == null || tweet.lang == languageCode)
        }
    }

    class Builder {
        private var query = ""
        private var untilDate: Date? = null
        private var languageCode: String? = null

        fun query(query: String) = apply { this.query = query }

        fun untilDate(date: Date) = apply { untilDate = date }

        fun languageCode(code: String) = apply { languageCode = code }

        fun build() = SearchTimeline(query, untilDate, languageCode)
    }

    companion object {
        val tweets = mutableListOf<Tweet>()
    }
}

class TweetTimelineListAdapter private constructor(private val context: Context?, timeline: SearchTimeline?) : BaseAdapter() {
    private val found = timeline?.search().orEmpty()

    override fun getCount() = found.size

    override fun getItem(position: Int) = found[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView as? TextView ?: TextView(context ?: parent.context)
        view.text = found[position].text
        return view
    }

    class Builder(private val context: Context?) {
        private var timeline: SearchTimeline? = null

        fun setTimeline(timeline: SearchTimeline) = apply { this.timeline = timeline }

        fun build() = TweetTimelineListAdapter(context, timeline)
    }
}
