package coroutines

/**
 * Marker values for coroutine state; a suspended call returns [COROUTINE_SUSPENDED].
 */
public enum class CoroutineSingletons { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
