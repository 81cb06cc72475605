package app.ui.text

import textrange.s_2
import android.graphics.Typeface
import android.os.Build
import e2.k_2
import e2.l_2
import app.fonts.j_2
import i1.a0_2
import m2.q_2

/**
 * Puts every field the paint can hold onto this receiver and hands the rest back. Call it once per
 * paint, because some steps below build on the paint's current values.
 */
fun h2.g_2.applyStyle(
    style: s_2,
    typefaceAdapter: j_2,
    density: m2.d_2,
): s_2 {
    // One unit replaces textSize through density. The other multiplies the current textSize, so a
    // repeated call compounds the size.
    when (q_2.g(style.f())) {
        m2.s_2.b.b() -> textSize = density.F(style.f())
        m2.s_2.b.a() -> textSize *= q_2.h(style.f())
    }

    if (style.hasFontFields()) {
        typeface = createTypeface(
            style = style,
            typefaceAdapter = typefaceAdapter,
        )
    }

    if (style.k() != null && style.k() != g2.f_2.c.a()) {
        // Below API 24 the paint takes a single locale, so only the first entry is used. An empty
        // list falls back to g2.e_2.b.a().
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleListHelper.setLocaleList(this, style.k())
        } else {
            textLocale = toJavaLocale(
                if (style.k().isEmpty()) g2.e_2.b.a()
                else style.k().f(0)
            )
        }
    }

    when (q_2.g(style.j())) {
        m2.s_2.b.a() -> letterSpacing = q_2.h(style.j())
        m2.s_2.b.b() -> {
            // Not set on the paint; a non-zero value is handed back in the returned style
        }
    }

    if (style.e() != null && style.e() != "") {
        fontFeatureSettings = style.e()
    }

    if (style.n() != null &&
        style.n() != j2.g_2.c.a()) {
        // Scale multiplies and skew adds, so both build on what the paint already holds.
        textScaleX *= style.n().b()
        textSkewX += style.n().c()
    }

    a(style.c())
    b(style.l())
    c(style.m())

    // A zero value in the unit that was not applied is dropped, and so is anything already set on
    // the paint.
    val letterSpacing = if (
        q_2.g(style.j()) == m2.s_2.b.b() &&
        q_2.h(style.j()) != 0f
    ) {
        style.j()
    } else {
        q_2.b.a()
    }

    val usePlatformDefaultBackgroundColor = a0_2.q(
        style.a(),
        a0_2.b.h()
    )

    val baselineShift =
        if (style.b() != null &&
            j2.a_2.e(
                style.b().h(),
                j2.a_2.b.a()
            )
        ) {
            null
        } else {
            style.b()
        }

    // Only what the paint cannot hold is returned: letter spacing, baseline shift and background.
    return s_2(
        background = if (usePlatformDefaultBackgroundColor) {
            a0_2.b.i()
        } else {
            style.a()
        },
        baselineShift = baselineShift,
        letterSpacing = letterSpacing
    )
}

/**
 * Weight, style and synthesis fall back to defaults when null. The family is passed through as it
 * stands, null included.
 */
private fun createTypeface(
    style: s_2,
    typefaceAdapter: j_2,
): Typeface {
    val fontFamily = style.d()
    val fontWeight = style.i() ?: l_2.b.e()
    val fontStyle = style.g()?.i() ?: e2.j_2.b.b()
    val fontSynthesis = style.h()?.k() ?: k_2.b.a()

    val finalResult = typefaceAdapter.b(
        fontFamily,
        fontWeight,
        fontStyle,
        fontSynthesis
    )
    return finalResult
}

/**
 * Synthesis alone does not count, so a style that only sets h() keeps the paint's current
 * typeface.
 */
fun s_2.hasFontFields(): Boolean =
    d() != null || g() != null || i() != null
