package attribution

import com.telriro.premiumhelper.attribution.AttributionManager
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class AttributionLoader(private val manager: AttributionManager) {
    /**
     * A state flow always holds a value, so first() returns without waiting.
     */
    suspend fun load() {
        // Wait for the current value, then hand it to the manager
        val key = manager.e.h.asStateFlow().first()
        AttributionManager.a(manager, key)
    }
}
