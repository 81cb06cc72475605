package app.ui

/**
 * Give the duration between this and the given datetime.
 */
fun ms.s_2.getNumberOfDaysFrom(startDateTime: ms.s_2): ms.c_2 =
    ms.c_2.d(startDateTime, g(startDateTime.A()))
