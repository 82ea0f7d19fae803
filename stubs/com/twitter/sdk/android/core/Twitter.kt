/*
 * Stand-in for Twitter Kit's core, which is not served and whose service is gone: only the members
 * the app calls. It signs in nowhere and talks to no server.
 */
package com.twitter.sdk.android.core

import android.content.Context

class TwitterAuthConfig(consumerKey: String, consumerSecret: String)

class TwitterConfig private constructor() {

    class Builder(context: Context) {
        fun twitterAuthConfig(config: TwitterAuthConfig) = this

        fun debug(debug: Boolean) = this

        fun build() = TwitterConfig()
    }
}

object Twitter {
    fun initialize(config: TwitterConfig) {
    }
}
