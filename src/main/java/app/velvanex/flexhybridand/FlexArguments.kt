package app.velvanex.flexhybridand

import com.google.gson.JsonArray
import com.google.gson.JsonNull

/**
 * The arguments of one call from the page; an index past the end reads as a null value.
 */
class FlexArguments(private val values: JsonArray) {

    /**
     * An index below 0 or past the end gives JsonNull, so every as...() on it returns null.
     */
    operator fun get(index: Int): FlexData =
        FlexData(if (index in 0 until values.size()) values[index] else JsonNull.INSTANCE)
}
