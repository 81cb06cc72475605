/*
 * Captures the generic type ArrayList<ChecklistEntry> so Gson can deserialize that list.
 */
package zuper.features.asset.assetinspection

import checklist.ChecklistEntry
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ItemListTypeToken : TypeToken<ArrayList<ChecklistEntry>>()
