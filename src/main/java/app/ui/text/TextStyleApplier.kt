package app.ui.text

import androidx.compose.ui.text.SpanStyle
import android.graphics.Typeface
import android.os.Build
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

/**
 * Puts every field the paint can hold onto this receiver and hands the rest back. Call it once per
 * paint, because some steps below build on the paint's current values.
 */
fun h2.g_2.applyStyle(
    style: SpanStyle,
    typefaceAdapter: FontFamily.Resolver,
    density: androidx.compose.ui.unit.Density,
): SpanStyle {
    // One unit replaces textSize through density. The other multiplies the current textSize, so a
    // repeated call compounds the size.
    when (TextUnit.g(style.f())) {
        androidx.compose.ui.unit.TextUnitType.b.b() -> textSize = density.F(style.f())
        androidx.compose.ui.unit.TextUnitType.b.a() -> textSize *= TextUnit.h(style.f())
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

    when (TextUnit.g(style.j())) {
        androidx.compose.ui.unit.TextUnitType.b.a() -> letterSpacing = TextUnit.h(style.j())
        androidx.compose.ui.unit.TextUnitType.b.b() -> {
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
        TextUnit.g(style.j()) == androidx.compose.ui.unit.TextUnitType.b.b() &&
        TextUnit.h(style.j()) != 0f
    ) {
        style.j()
    } else {
        TextUnit.b.a()
    }

    val usePlatformDefaultBackgroundColor = Color.q(
        style.a(),
        Color.b.h()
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
    return SpanStyle(
        background = if (usePlatformDefaultBackgroundColor) {
            Color.b.i()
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
    style: SpanStyle,
    typefaceAdapter: FontFamily.Resolver,
): Typeface {
    val fontFamily = style.d()
    val fontWeight = style.i() ?: FontWeight.b.e()
    val fontStyle = style.g()?.i() ?: androidx.compose.ui.text.font.FontStyle.b.b()
    val fontSynthesis = style.h()?.k() ?: FontSynthesis.b.a()

    val finalResult = typefaceAdapter.resolve(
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
fun SpanStyle.hasFontFields(): Boolean =
    d() != null || g() != null || i() != null
