package app.quake.ui

import android.view.View
import app.base.quake.main.common.AdLoader
import com.google.android.gms.ads.AdView

/**
 * Holder for rows whose root view is the banner.
 */
internal class AdViewHolder(view: View) : BaseViewHolder(view) {

    fun loadAd() {
        AdLoader.load(itemView as AdView)
    }

}
