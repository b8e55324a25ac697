package app.screen

import app.onboarding.NavigationEvent
import app.onboarding.PremiumUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** A premium screen's view model: the screen's state and its navigation events. */
interface ScreenViewModel<T> {
    val state: StateFlow<PremiumUiState<T>>
    val events: Flow<NavigationEvent>
}
