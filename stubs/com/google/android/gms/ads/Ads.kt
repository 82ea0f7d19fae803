/*
 * Stand-in for Google Mobile Ads, which needs Google Play services and Google's servers: only the
 * members the app calls. No ad is fetched or shown; the banner is a plain view of its size.
 */
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

object MobileAds {
    fun initialize(context: Context) {
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {
    }
}
