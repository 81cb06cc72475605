/*
 * Orders rows by header code; any element that is not an InspectionRow throws ClassCastException
 * at the cast.
 */
package zuper.features.asset.assetinspection

import inspection.InspectionRow

class ByCodeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val t1 = (o1 as InspectionRow).header.code
        val t2 = (o2 as InspectionRow).header.code
        // compareValues places a null code before any non-null one.
        return compareValues(t1, t2)
    }
}
