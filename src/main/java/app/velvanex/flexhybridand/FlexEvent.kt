package app.velvanex.flexhybridand

/**
 * What a call from the page ended with: answered, or failed with an exception.
 */
enum class FlexEvent {
    /**
     * SUCCESS follows every answer sent with ok true; EXCEPTION follows every one with ok false.
     */
    SUCCESS, EXCEPTION
}
