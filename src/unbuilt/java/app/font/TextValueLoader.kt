package app.font

import fonts.FontLoader
import l2.b0_2
import l2.o_2
import o0.r1_2

class TextValueLoader(
    private val text: String?,
    private val style: b0_2?,
    private val parent: TextConfig?,
    private val fontLoader: FontLoader,
    private val resultState: r1_2<o_2?>
) {
    suspend fun load() {
        // Null text leaves resultState unchanged.
        val textLayoutResult = text ?: return
        // The style falls back to the parent's, then to b0_2.n.
        val textStyle = style ?: parent?.style ?: b0_2.n

        resultState.value = fontLoader.load(textLayoutResult, listOf(textStyle))
    }
}
