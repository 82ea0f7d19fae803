/*
 * Defines the eight quake list kinds as int constants checked by IntDef. Each kind maps to a
 * collection name, such as "all_day", which the view model passes to the quake repository.
 */
package app.ui.list

import android.util.SparseArray
import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(ListType.ALL_HOUR, ListType.ALL_DAY, ListType.ALL_WEEK, ListType.ALL_MONTH, ListType.SIGNIFICANT_HOUR, ListType.SIGNIFICANT_DAY, ListType.SIGNIFICANT_WEEK, ListType.SIGNIFICANT_MONTH)
internal annotation class ListType {

    companion object {
        const val ALL_HOUR = 0
        const val ALL_DAY = 1
        const val ALL_WEEK = 2
        const val ALL_MONTH = 3
        const val SIGNIFICANT_HOUR = 4
        const val SIGNIFICANT_DAY = 5
        const val SIGNIFICANT_WEEK = 6
        const val SIGNIFICANT_MONTH = 7

        /**
         * Built on the first getCollectionName call and reused for every later call.
         */
        private var collectionMap: SparseArray<String>? = null

        fun getCollectionName(@ListType type: Int): String {
            if (collectionMap == null) {
                // Capacity 8 covers the eight constants, and append is efficient here because the
                // keys are added in ascending order.
                val map = SparseArray<String>(8)
                map.append(ALL_HOUR, "all_hour")
                map.append(ALL_DAY, "all_day")
                map.append(ALL_WEEK, "all_week")
                map.append(ALL_MONTH, "all_month")
                map.append(SIGNIFICANT_HOUR, "significant_hour")
                map.append(SIGNIFICANT_DAY, "significant_day")
                map.append(SIGNIFICANT_WEEK, "significant_week")
                map.append(SIGNIFICANT_MONTH, "significant_month")

                collectionMap = map
            }

            return collectionMap!![type]
        }
    }

}
