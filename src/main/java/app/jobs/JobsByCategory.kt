package app.jobs

import ee.c_2

class JobsByCategory() {
	@c_2("category_uid")
	var categoryUid: String? = null

	@c_2("category_name")
	var categoryName: String? = null

	/**
	 * Defaults to 0, so an unset count reads as zero rather than null.
	 */
	@c_2("job_count")
	var jobCount: Int = 0
}
