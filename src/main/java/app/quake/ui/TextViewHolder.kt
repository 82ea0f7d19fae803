/*
 * Wraps a row whose root view is itself a TextView; any other root fails the cast.
 */
package app.quake.ui

import android.view.View
import android.widget.TextView

internal class TextViewHolder(view: View) : BaseViewHolder(view) {

    val textView: TextView = view as TextView

}
