package app.font

import l2.b0_2
import l2.x_2

/**
 * Both parsers match exact, case-sensitive strings without trimming. A null or unlisted value,
 * such as "italic" or " 400", returns null rather than a default style or weight.
 */
object TextStyleParser {

    // Maps a style name to a font style value: 1 for italic, 0 for normal.
    @JvmStatic
    fun parseFontStyle(styles: String?): x_2? = when (styles) {
        "Italic" -> x_2(1)
        "Normal" -> x_2(0)
        else -> null
    }

    // Accepts numeric ("100"), prefixed ("W100") and named ("Thin") weights.
    @JvmStatic
    fun parseFontWeight(weight: String?): b0_2? = when (weight) {
        "100", "W100" -> b0_2.b
        "200", "W200" -> b0_2.c_4
        "300", "W300" -> b0_2.d
        "400", "W400" -> b0_2.e
        "500", "W500" -> b0_2.f
        "600", "W600" -> b0_2.g
        "700", "W700" -> b0_2.h
        "800", "W800" -> b0_2.i
        "900", "W900" -> b0_2.j
        "Thin" -> b0_2.k
        "ExtraLight" -> b0_2.l
        "Light" -> b0_2.m
        "Normal" -> b0_2.n
        "Medium" -> b0_2.o
        "SemiBold" -> b0_2.p
        "Bold" -> b0_2.q
        "ExtraBold" -> b0_2.r
        "Black" -> b0_2.s
        else -> null
    }

}
