/*
 * Converts between the slots service's filter and result types and this screen's argument and
 * filter types. SlotsFilter becomes ObtaDexArgs, and ObtaDexFilter becomes a SlotsFilter request.
 * Slot results can also have given user UIDs removed.
 */
package app.garsarix

import app.common.DateUtils2
import dates.toIsoString
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import slots.SlotAvailability
import slots.SlotsFilter

/**
 * With a null or empty list, the receiver is returned unchanged. Otherwise the listed UIDs are
 * removed from each slot's users, and usersAvailable is set to the remaining count. For example,
 * users [a, b, c] minus [b] gives [a, c] and 2. slots and users must be non-null whenever there is
 * something to exclude.
 */
fun List<SlotAvailability>.excludeUids(uids: List<String>?): List<SlotAvailability> =
        uids?.takeIf { it.isNotEmpty() }?.let { uids ->
            this.map { slotAvailability ->
                slotAvailability.copy(
                        slots = slotAvailability.slots!!.map { slot ->
                            slot.copy(
                                    users = slot.users!!.filterNot { uids.contains(it) },
                                    usersAvailable = slot.users.filterNot { uids.contains(it) }.size
                            )
                        }
                )
            }
        } ?: this

/**
 * Both date-times must be non-null. Each is parsed from its ISO string with ZoneId.systemDefault(), then passed
 * through withSecond(0) and withNano(0).
 */
fun SlotsFilter.toObtaDexArgs(alreadyAssignedUserUids: List<String>?, shouldFilterByJobCategorySkills: Boolean) = ObtaDexArgs(
        fromDateTime = ZonedDateTime.of(this.fromDateTime!!.toIsoString(), ZoneId.systemDefault())
                .withSecond(0)
                .withNano(0),
        toDateTime = ZonedDateTime.of(this.toDateTime!!.toIsoString(), ZoneId.systemDefault())
                .withSecond(0)
                .withNano(0),
        teamUid = this.teamUid,
        teamName = this.teamName,
        userUid = this.userUid,
        jobDuration = this.jobDuration,
        skillsUids = this.skillsUids,
        jobCategoryUid = this.jobCategoryUid,
        jobUid = this.jobUid,
        alreadyAssignedUserUids = alreadyAssignedUserUids,
        shouldFilterByJobCategorySkills = shouldFilterByJobCategorySkills
)

/**
 * Both date-times must be non-null, and each is formatted from its epoch millis with
 * DateUtils2.utcDateTimeNoZoneFormat. teamName is always sent as null, so the request names the
 * team only through teamUid.
 */
fun ObtaDexFilter.toFilterRequest() = SlotsFilter(
        fromDateTime = this.fromDateTime!!.let { dateTime -> DateUtils2.utcDateTimeNoZoneFormat.format(dateTime.toInstant().toEpochMilli()) },
        toDateTime = this.toDateTime!!.let { dateTime -> DateUtils2.utcDateTimeNoZoneFormat.format(dateTime.toInstant().toEpochMilli()) },
        teamUid = this.teamUid,
        teamName = null,
        userUid = this.userUid,
        skillsUids = this.skillsUids,
        jobCategoryUid = this.jobCategoryUid,
        jobUid = this.jobUid,
        jobDuration = this.jobDuration
)
