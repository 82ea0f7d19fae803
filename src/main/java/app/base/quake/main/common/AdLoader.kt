package app.base.quake.main.common

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

object AdLoader {

    /**
     * Asks the banner for an ad.
     */
    fun load(adView: AdView) {
        adView.loadAd(AdRequest.Builder().build())
    }
}
