package app.ui

/**
 * Give the duration between this and the given datetime.
 */
fun org.threeten.bp.ZonedDateTime.getNumberOfDaysFrom(startDateTime: org.threeten.bp.ZonedDateTime): org.threeten.bp.Duration =
    org.threeten.bp.Duration.between(startDateTime, withZoneSameInstant(startDateTime.zone))
