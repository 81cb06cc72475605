/*
 * Turns a saved QuickFilter into the query objects for the job list (JobSortAndFilter) and the
 * customer list (CustomerSortAndFilter). Each builder makes a fresh result and seeds it with the
 * caller's sort field and direction. It then copies each recognised key of the filter JSON into
 * that result, turning relative date presets such as TODAY or THIS_MONTH into concrete bounds.
 * These bounds come from the device clock at the moment of the call, formatted through
 * DateUtils2.formatIsoDate. Saved sort options are applied last, so a stored sort field or
 * direction wins over the arguments; unrecognised keys are ignored and the two builders share no
 * state.
 */
package app.jobs.filter

import android.text.TextUtils
import com.google.gson.JsonObject
import app.common.DateUtils2
import app.jobs2.JobSortAndFilter
import app.customers.CustomerSortAndFilter
import model.filter.QuickFilter
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

/**
 * Holds no fields, so both builders are independent and can be called repeatedly on the same
 * QuickFilter. Because of the relative date presets, a result built today can differ from one
 * built on another day.
 */
object JobFilterMapper {
    /**
     * Builds the job query in a fixed order: argument sort values, then filter keys, then saved
     * sort values. When both JSON parts are null or JSON null, the result carries only the two
     * arguments.
     */
    fun buildTaskFilter(
        sortBy: String,
        sortType: String,
        quickFilter: QuickFilter
    ) : JobSortAndFilter{
        // Both parts of the QuickFilter are read once up front; a null sortOptions only skips the
        // final override.
        val filterOptions : JsonObject? = quickFilter.filterOptions
        val savedSortOptions = quickFilter.sortOptions

        val taskSortOptions = JobSortAndFilter()
        taskSortOptions.setSortBy(sortBy)
        taskSortOptions.setSortType(sortType)

        // A null reference and a JSON null are both treated as no filter. Every string key below
        // passes the same guard: present, not JSON null and non-empty. A key that fails it leaves
        // that setting at the fresh object's default. asString on an object value is not caught
        // here and would end the whole call with an exception.
        if (filterOptions != null && !filterOptions.isJsonNull) {
            if (filterOptions.has("due_date_filter") && !filterOptions["due_date_filter"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["due_date_filter"].asString)
            ) {
                when(filterOptions["due_date_filter"].asString){
                    "TOMORROW" -> {
                        // Calendar.add normalises overflow, so on the last day of a month or year
                        // tomorrow rolls into the next one. The range starts and ends on that same
                        // day.
                        val tomorrow = Calendar.getInstance()
                        tomorrow.add(Calendar.DAY_OF_MONTH, 1)
                        val tomorrowString = DateUtils2.formatIsoDate(tomorrow.time)
                        // When formatting yields null or empty, no due-date range is set at all.
                        // The TODAY branch below passes its value on without this check.
                        if(!tomorrowString.isNullOrEmpty()) {
                        taskSortOptions.setDueDateRange(tomorrowString,tomorrowString)
                        }
                    }
                    "TODAY" -> {
                        val today = Calendar.getInstance()
                        val todayDate = DateUtils2.formatIsoDate(today.time)
                        taskSortOptions.setDueDateRange(todayDate,todayDate)
                    }
                    "THIS_WEEK" -> {
                        val today = Calendar.getInstance()
                        // Setting DAY_OF_WEEK stays within the current week as the Calendar
                        // defines it for the default locale. With weeks starting on Sunday, a call
                        // on a Wednesday gives the preceding Sunday as start and the following
                        // Saturday as end.
                        today.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)

                        val endOfWeek = Calendar.getInstance()
                        endOfWeek.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                        taskSortOptions.setDueDateRange(
                            DateUtils2.formatIsoDate(today.time),
                            DateUtils2.formatIsoDate(endOfWeek.time)
                        )
                    }

                    "THIS_MONTH" -> {
                        val today = Calendar.getInstance()
                        // getActualMinimum gives 1 and getActualMaximum gives the current month's
                        // length. So for a 30-day month the range runs from day 1 to day 30, and
                        // in a leap-year February it runs to day 29.
                        today.set(
                            Calendar.DAY_OF_MONTH, today.getActualMinimum(
                                Calendar.DAY_OF_MONTH))
                        val endOfMonth = Calendar.getInstance()
                        endOfMonth.set(
                            Calendar.DAY_OF_MONTH, endOfMonth.getActualMaximum(
                                Calendar.DAY_OF_MONTH
                            )
                        )
                        taskSortOptions.setDueDateRange(
                            DateUtils2.formatIsoDate(today.time),
                            DateUtils2.formatIsoDate(endOfMonth.time)
                        )
                    }
                    "CUSTOM_DATE_RANGE" -> {
                        // Both bounds must be present and not JSON null, but the strings are
                        // passed through unchecked, so empty values reach setDueDateRange. The
                        // schedule range below, by contrast, requires non-empty text. If either
                        // bound is missing, nothing is set.
                        if (filterOptions.has("due_date_from") && !filterOptions["due_date_from"].isJsonNull &&
                            filterOptions.has("due_date_to") && !filterOptions["due_date_to"].isJsonNull
                        ) {
                            taskSortOptions.setDueDateRange(
                                filterOptions["due_date_from"].asString,
                                filterOptions["due_date_to"].asString
                            )
                        }
                    }
                    else -> {
                        // Any other preset string explicitly clears the due-date range with two
                        // nulls rather than leaving it at its default.
                        taskSortOptions.setDueDateRange(null,null)
                    }
                }
            }

            // No emptiness check here: asString turns a JSON boolean or number into text, so true
            // becomes "true", and an empty string is passed on as is.
            if (filterOptions.has("scheduled") && !filterOptions["scheduled"].isJsonNull) {
                taskSortOptions.setScheduled(filterOptions["scheduled"].asString)
            }

            // asBoolean reads a JSON boolean directly and parses a string with
            // Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false. The two when
            // branches are complementary, so exactly one setter runs.
            if (filterOptions.has("is_recurrence") && !filterOptions["is_recurrence"].isJsonNull) {
                val us = filterOptions["is_recurrence"]
                when{
                    us.asBoolean -> {
                        taskSortOptions.setRecurrence(true)
                    }
                    !us.asBoolean -> {
                        taskSortOptions.setRecurrence(false)
                    }
                }
            }

            if (filterOptions.has("keyword") && !filterOptions["keyword"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["keyword"].asString)
            ) {
                taskSortOptions.setKeyword(filterOptions["keyword"].asString)
            }
            if (filterOptions.has("category") && !filterOptions["category"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["category"].asString)
            ) {
                taskSortOptions.setCategory(filterOptions["category"].asString)
            }
            if (filterOptions.has("job_status_type") && !filterOptions["job_status_type"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["job_status_type"].asString)
            ) {
                taskSortOptions.setJobStatusType(filterOptions["job_status_type"].asString)
            }
            if (filterOptions.has("job_status") && !filterOptions["job_status"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["job_status"].asString)
            ) {
                taskSortOptions.setJobStatus(filterOptions["job_status"].asString)
            }
            if (filterOptions.has("assigned") && !filterOptions["assigned"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["assigned"].asString)
            ) {
                taskSortOptions.setAssigned(filterOptions["assigned"].asString)
            }

            // The id decides whether anything is set; the display name is optional and falls back
            // to an empty string, never null. A name stored without its id is ignored. The team
            // and creator keys below follow the same pairing.
            if (filterOptions.has("assigned_to") && !filterOptions["assigned_to"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["assigned_to"].asString)
            ) {
                taskSortOptions.setAssignedTo(
                    filterOptions["assigned_to"].asString,
                    if (filterOptions.has("assigned_to_user_name") &&
                        !filterOptions["assigned_to_user_name"].isJsonNull &&
                        !TextUtils.isEmpty(filterOptions["assigned_to_user_name"].asString)
                    ) filterOptions["assigned_to_user_name"].asString else ""
                )
            }

            if (filterOptions.has("assigned_to_team") && !filterOptions["assigned_to_team"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["assigned_to_team"].asString)
            ) {
                taskSortOptions.setAssignedToTeam(
                    filterOptions["assigned_to_team"].asString,
                    if (filterOptions.has("assigned_to_team_name") &&
                        !filterOptions["assigned_to_team_name"].isJsonNull &&
                        !TextUtils.isEmpty(filterOptions["assigned_to_team_name"].asString)
                    ) filterOptions["assigned_to_team_name"].asString else ""
                )
            }

            if (filterOptions.has("created_at") && !filterOptions["created_at"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["created_at"].asString)
            ) {
                taskSortOptions.setCreatedAt(filterOptions["created_at"].asString)
            }

            if (filterOptions.has("created_by") && !filterOptions["created_by"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["created_by"].asString)
            ) {
                taskSortOptions.setCreatedBy(
                    filterOptions["created_by"].asString,
                    if (filterOptions.has("created_by_name") &&
                        !filterOptions["created_by_name"].isJsonNull &&
                        !TextUtils.isEmpty(filterOptions["created_by_name"].asString)
                    ) filterOptions["created_by_name"].asString else ""
                )
            }

            if (filterOptions.has("customer") && !filterOptions["customer"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["customer"].asString)
            ) {
                taskSortOptions.setCustomer(filterOptions["customer"].asString)
            }
            if (filterOptions.has("customer_feedback") && !filterOptions["customer_feedback"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["customer_feedback"].asString)
            ) {
                taskSortOptions.setCustomerFeedback(filterOptions["customer_feedback"].asString)
            }
            if (filterOptions.has("priority") && !filterOptions["priority"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["priority"].asString)
            ) {
                taskSortOptions.setPriority(filterOptions["priority"].asString)
            }
            // custom_field holds a JSON document inside a string and is parsed a second time with
            // org.json. Both label and value are required: value goes in the first slot and label
            // in the third, the other two slots get null, and the raw text is kept as well.
            // getString coerces a non-string value such as a number to text.
            if (filterOptions.has("custom_field") && !filterOptions["custom_field"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["custom_field"].asString)
            ) {
                try {
                    val jsonObject = JSONObject(filterOptions["custom_field"].asString)
                    if (jsonObject.has("label") && jsonObject.has("value")) {
                        taskSortOptions.setCustomField(
                            jsonObject.getString("value"),
                            null,
                            jsonObject.getString("label"),
                            null
                        )
                        taskSortOptions.setCustomFieldJson(filterOptions["custom_field"].asString)
                    }
                } catch (e: JSONException) {
                    // Malformed custom-field text is only logged. The custom field stays unset and
                    // the remaining keys are still processed.
                    e.printStackTrace()
                }
            }
            if (filterOptions.has("job_tags") && !filterOptions["job_tags"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["job_tags"].asString)
            ) {
                val tags = filterOptions["job_tags"].asString
                // The split neither trims nor drops empty pieces: "a, b" gives "a" and " b", and
                // "a,b," gives "a", "b" and a trailing empty tag.
                val tagList = tags.split(",".toRegex()).toTypedArray()
                // The spread array is copied into a new mutable ArrayList before being handed
                // over.
                taskSortOptions.setJobTags(ArrayList(listOf(*tagList)))
            }
            if (filterOptions.has("job_schedule") && !filterOptions["job_schedule"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["job_schedule"].asString)
            ) {
                // Each preset also sets a schedule type: TODAY sets 1, THIS_WEEK 2, THIS_MONTH 3,
                // and YESTERDAY, TOMORROW and CUSTOM_DATE_RANGE 4. There is no else branch, so an
                // unrecognised value sets neither type nor dates.
                val scheduleSelected = filterOptions["job_schedule"].asString
                when(scheduleSelected){
                    "TODAY" -> {
                        val today = Calendar.getInstance()
                        taskSortOptions.setScheduleType(1)
                        taskSortOptions.setScheduleFrom(DateUtils2.formatIsoDate(today.time))
                        taskSortOptions.setScheduleTo(DateUtils2.formatIsoDate(today.time))
                    }
                    "YESTERDAY" -> {
                        // The type is set before the date is formatted, so it stays 4 even when
                        // formatting yields nothing and no bounds are set.
                        taskSortOptions.setScheduleType(4)
                        val yesterday = Calendar.getInstance()
                        // Subtracting a day also rolls back across month and year boundaries, so
                        // the first of a month yields the last day of the previous month.
                        yesterday.add(Calendar.DAY_OF_MONTH, -1)
                        val yesterdayString = DateUtils2.formatIsoDate(yesterday.time)
                        if(!yesterdayString.isNullOrEmpty()) {
                            taskSortOptions.setScheduleFrom(yesterdayString)
                            taskSortOptions.setScheduleTo(yesterdayString)
                        }
                    }
                    "TOMORROW" ->{
                        taskSortOptions.setScheduleType(4)
                        val tomorrow = Calendar.getInstance()
                        tomorrow.add(Calendar.DAY_OF_MONTH, 1)
                        val tomorrowString = DateUtils2.formatIsoDate(tomorrow.time)
                        if(!tomorrowString.isNullOrEmpty()) {
                            taskSortOptions.setScheduleFrom(tomorrowString)
                            taskSortOptions.setScheduleTo(tomorrowString)
                        }
                    }
                    "THIS_WEEK" -> {
                        // Uses the same week computation as the due-date THIS_WEEK case, so the
                        // bounds follow the default locale's first day of week.
                        taskSortOptions.setScheduleType(2)
                        val today = Calendar.getInstance()
                        today.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)

                        val endOfWeek = Calendar.getInstance()
                        endOfWeek.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                        taskSortOptions.setScheduleFrom(DateUtils2.formatIsoDate(today.time))
                        taskSortOptions.setScheduleTo(DateUtils2.formatIsoDate(endOfWeek.time))
                    }
                    "THIS_MONTH" -> {
                        taskSortOptions.setScheduleType(3)
                        val today = Calendar.getInstance()
                        today.set(
                            Calendar.DAY_OF_MONTH, today.getActualMinimum(
                                Calendar.DAY_OF_MONTH))
                        val endOfMonth = Calendar.getInstance()
                        endOfMonth.set(
                            Calendar.DAY_OF_MONTH, endOfMonth.getActualMaximum(
                                Calendar.DAY_OF_MONTH
                            )
                        )
                        taskSortOptions.setScheduleFrom(DateUtils2.formatIsoDate(today.time))
                        taskSortOptions.setScheduleTo(DateUtils2.formatIsoDate(endOfMonth.time))
                    }
                    "CUSTOM_DATE_RANGE" -> {
                        // Type 4 is set even when the bounds are missing. This range reads
                        // from_date and to_date, not due_date_from and due_date_to, and applies
                        // the pair only when both are non-empty.
                        taskSortOptions.setScheduleType(4)
                        val startDate = if (filterOptions.has("from_date") &&
                            !filterOptions["from_date"].isJsonNull &&
                            !TextUtils.isEmpty(filterOptions["from_date"].asString)
                        ) filterOptions["from_date"].asString else null
                        val endDate = if (filterOptions.has("to_date") &&
                            !filterOptions["to_date"].isJsonNull &&
                            !TextUtils.isEmpty(filterOptions["to_date"].asString)
                        ) filterOptions["to_date"].asString else null
                        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                            taskSortOptions.setScheduleFrom(startDate)
                            taskSortOptions.setScheduleTo(endDate)
                        }
                    }
                }
            }

        }
        // Runs after the filter block so saved values override the arguments. Each key overrides
        // on its own: a saved sort with no sort_by keeps the sortBy argument while still taking
        // the stored direction.
        if (savedSortOptions != null && !savedSortOptions.isJsonNull) {
            if (savedSortOptions.has("sort_by") && !savedSortOptions["sort_by"].isJsonNull &&
                !TextUtils.isEmpty(savedSortOptions["sort_by"].asString)
            ) {
                taskSortOptions.setSortBy(savedSortOptions["sort_by"].asString)
            }
            if (savedSortOptions.has("sort") && !savedSortOptions["sort"].isJsonNull &&
                !TextUtils.isEmpty(savedSortOptions["sort"].asString)
            ) {
                taskSortOptions.setSortType(savedSortOptions["sort"].asString)
            }
        }
        return taskSortOptions
    }

    /**
     * Builds the customer query in the same order as buildTaskFilter. keyword, category,
     * created_by and custom_field are handled the same way, and there is no due-date or schedule
     * handling. The customer-only keys cover tags, account manager, activity, a date preset and a
     * job-count bucket.
     */
    fun buildFilter(
        sortBy: String,
        sortType: String,
        quickFilter: QuickFilter
    ) : CustomerSortAndFilter{

        val filterOptions: JsonObject? = quickFilter.filterOptions
        val savedSortOptions = quickFilter.sortOptions
        val custSort = CustomerSortAndFilter()
        custSort.setSortBy(sortBy)
        custSort.setSortType(sortType)
        if (filterOptions != null && !filterOptions.isJsonNull) {
            if (filterOptions.has("keyword") && !filterOptions["keyword"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["keyword"].asString)
            ) {
                custSort.setKeyword(filterOptions["keyword"].asString)
            }
            if (filterOptions.has("category") && !filterOptions["category"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["category"].asString)
            ) {
                custSort.setCategory(filterOptions["category"].asString)
            }
            if (filterOptions.has("created_by") && !filterOptions["created_by"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["created_by"].asString)
            ) {
                custSort.setCreatedBy(
                    filterOptions["created_by"].asString,
                    if (filterOptions.has("created_by_name") &&
                        !filterOptions["created_by_name"].isJsonNull &&
                        !TextUtils.isEmpty(filterOptions["created_by_name"].asString)
                    ) filterOptions["created_by_name"].asString else ""
                )
            }
            if (filterOptions.has("custom_field") && !filterOptions["custom_field"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["custom_field"].asString)
            ) {
                val values = filterOptions["custom_field"].asString
                try {
                    val controller_key: String
                    val value: String
                    // Same parsing rules as the job builder: label goes to the third slot and
                    // value to the first, and the raw text is stored only when both are present.
                    val jsonObject = JSONObject(values)
                    if (jsonObject.has("label") && jsonObject.has("value")) {
                        value = jsonObject.getString("value")
                        controller_key = jsonObject.getString("label")
                        custSort.setCustomField(value, null, controller_key, null)
                        custSort.setCustomFieldJson(values)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            if (filterOptions.has("customer_tags") && !filterOptions["customer_tags"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["customer_tags"].asString)
            ) {
                val tags = filterOptions["customer_tags"].asString
                // Split without trimming, so spaces after commas and empty pieces stay in the tag
                // list.
                val tagList = tags.split(",".toRegex()).toTypedArray()
                custSort.setCustomerTags(ArrayList(listOf(*tagList)))
            }
            if (filterOptions.has("account_manager") && !filterOptions["account_manager"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["account_manager"].asString)
            ) {
                custSort.setAccountManager(filterOptions["account_manager"].asString)
            }
            // No emptiness check: asBoolean parses a string value, so "false" or any text other
            // than true sets the flag to false.
            if (filterOptions.has("is_active") && !filterOptions["is_active"].isJsonNull) {
                custSort.setActive(filterOptions["is_active"].asBoolean)
            }
            if (filterOptions.has("filter_by_date") && !filterOptions["filter_by_date"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["filter_by_date"].asString)
            ) {
                // Each date preset sets a filter type of 1 to 4 plus from and to bounds. Unlike
                // the job schedule, there are no YESTERDAY or TOMORROW cases, and an unknown value
                // sets nothing.
                when (filterOptions["filter_by_date"].asString) {
                    "TODAY" -> {
                        val today = Calendar.getInstance()
                        custSort.setDateFilterType(1)
                        custSort.setFromDate(DateUtils2.formatIsoDate(today.time))
                        custSort.setToDate(DateUtils2.formatIsoDate(today.time))
                    }
                    "THIS_WEEK" -> {
                        custSort.setDateFilterType(2)
                        val today = Calendar.getInstance()
                        today.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)

                        val endOfWeek = Calendar.getInstance()
                        endOfWeek.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                        custSort.setFromDate(DateUtils2.formatIsoDate(today.time))
                        custSort.setToDate(DateUtils2.formatIsoDate(endOfWeek.time))
                    }

                    "THIS_MONTH" -> {
                        custSort.setDateFilterType(3)
                        val today = Calendar.getInstance()
                        today.set(
                            Calendar.DAY_OF_MONTH, today.getActualMinimum(
                                Calendar.DAY_OF_MONTH))
                        val endOfMonth = Calendar.getInstance()
                        endOfMonth.set(
                            Calendar.DAY_OF_MONTH, endOfMonth.getActualMaximum(
                                Calendar.DAY_OF_MONTH
                            )
                        )
                        custSort.setFromDate(DateUtils2.formatIsoDate(today.time))
                        custSort.setToDate(DateUtils2.formatIsoDate(endOfMonth.time))
                    }
                    "CUSTOM_DATE_RANGE" -> {
                        // Type 4 is kept even when from_date or to_date is missing or empty; the
                        // bounds are applied only as a pair.
                        custSort.setDateFilterType(4)
                        val startDate = if (filterOptions.has("from_date") &&
                            !filterOptions["from_date"].isJsonNull &&
                            !TextUtils.isEmpty(filterOptions["from_date"].asString)
                        ) filterOptions["from_date"].asString else null
                        val endDate = if (filterOptions.has("to_date") &&
                            !filterOptions["to_date"].isJsonNull &&
                            !TextUtils.isEmpty(filterOptions["to_date"].asString)
                        ) filterOptions["to_date"].asString else null
                        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                            custSort.setFromDate(startDate)
                            custSort.setToDate(endDate)
                        }
                    }
                }
            }
            if (filterOptions.has("no_of_jobs") && !filterOptions["no_of_jobs"].isJsonNull &&
                !TextUtils.isEmpty(filterOptions["no_of_jobs"].asString)
            ) {
                // Each bucket sets a count type and both bounds as strings. 0_JOBS gives 1 with
                // "0" to "0", 1_TO_10_JOBS gives 2 with "1" to "10", and 10_TO_25_JOBS gives 3
                // with "10" to "25". An unknown bucket sets nothing.
                when(filterOptions["no_of_jobs"].asString){
                     "0_JOBS" -> {
                        custSort.setJobCountType(1)
                         custSort.setFromJobCount("0")
                         custSort.setToJobCount("0")
                    }
                      "1_TO_10_JOBS" -> {
                          custSort.setJobCountType(2)
                          custSort.setFromJobCount("1")
                          custSort.setToJobCount("10")
                    }
                    "10_TO_25_JOBS" ->{
                        custSort.setJobCountType(3)
                        custSort.setFromJobCount("10")
                        custSort.setToJobCount("25")
                    }
                    "CUSTOM_RANGE" ->{
                        // Custom counts are passed through as text without numeric checks, so a
                        // JSON number 5 arrives as "5" through asString. Both bounds must be
                        // non-empty or neither is set, though the type stays 4 either way.
                        custSort.setJobCountType(4)
                        val startCount = if (filterOptions.has("from_no_of_jobs") &&
                            !filterOptions["from_no_of_jobs"].isJsonNull &&
                            !TextUtils.isEmpty(filterOptions["from_no_of_jobs"].asString)
                        ) filterOptions["from_no_of_jobs"].asString else null
                        val endCount = if (filterOptions.has("to_no_of_jobs") &&
                            !filterOptions["to_no_of_jobs"].isJsonNull &&
                            !TextUtils.isEmpty(filterOptions["to_no_of_jobs"].asString)
                        ) filterOptions["to_no_of_jobs"].asString else null
                        if (!TextUtils.isEmpty(startCount) && !TextUtils.isEmpty(endCount)) {
                            custSort.setFromJobCount(startCount)
                            custSort.setToJobCount(endCount)
                        }
                    }
                }
            }
        }
        // Same override as in buildTaskFilter: the saved sort field and direction each replace the
        // argument only when present and non-empty.
        if (savedSortOptions != null && !savedSortOptions.isJsonNull) {
            if (savedSortOptions.has("sort_by") && !savedSortOptions["sort_by"].isJsonNull &&
                !TextUtils.isEmpty(savedSortOptions["sort_by"].asString)
            ) {
                custSort.setSortBy(savedSortOptions["sort_by"].asString)
            }
            if (savedSortOptions.has("sort") && !savedSortOptions["sort"].isJsonNull &&
                !TextUtils.isEmpty(savedSortOptions["sort"].asString)
            ) {
                custSort.setSortType(savedSortOptions["sort"].asString)
            }
        }
        return custSort
    }

}
