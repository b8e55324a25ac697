package app.font

import fonts.FontLoader
import l2.b0_2
import l2.o_2
import o0.r1_2

class TextValueLoader(
    private val fontFamilyName: String?,
    private val fontWeight: b0_2?,
    private val parent: TextConfig?,
    private val fontLoader: FontLoader,
    private val resultState: r1_2<o_2?>
) {
    suspend fun load() {
        // A null family name leaves resultState unchanged.
        val familyName = fontFamilyName ?: return
        // The weight falls back to the parent's style, then to b0_2.n.
        val weight = fontWeight ?: parent?.style ?: b0_2.n

        resultState.value = fontLoader.load(familyName, listOf(weight))
    }
}
