package app.jobs

import ee.c_2

/**
 * Same fields as JobsByCategory, but a separate type, so the two are not interchangeable.
 */
class JobsByCustomerCategory() {
	@c_2("category_uid")
	var categoryUid: String? = null

	@c_2("category_name")
	var categoryName: String? = null

	@c_2("job_count")
	var jobCount: Int = 0
}
