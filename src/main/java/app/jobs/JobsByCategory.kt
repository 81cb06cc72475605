/*
 * One category's job count, filled by Gson through the no-arg constructor, so a missing job_count
 * stays 0.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

class JobsByCategory() {
	@SerializedName("category_uid")
	var categoryUid: String? = null

	@SerializedName("category_name")
	var categoryName: String? = null

	@SerializedName("job_count")
	var jobCount: Int = 0
}
