package shared.kit.app.data

/**
 * State of a list load: Loading until the request ends, then the loaded items or the failure.
 */
sealed class ViewState {
    object Loading : ViewState()
    class Success(val items: List<Any>) : ViewState()
    class Failure(val error: Throwable) : ViewState()
}
