package app.onboarding

/** A premium screen's state: loading its offers, then their UI state. */
sealed class PremiumUiState<out T> {
    object Loading : PremiumUiState<Nothing>()

    data class Success<T>(val data: T) : PremiumUiState<T>()
}
