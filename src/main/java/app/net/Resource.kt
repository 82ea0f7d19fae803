package app.net

/**
 * A loadable value: LOADING while the call runs, then SUCCESS with its data or ERROR.
 */
data class Resource<T>(val status: Status, val data: T?) {

  enum class Status {
    LOADING,
    SUCCESS,
    ERROR
  }
}
