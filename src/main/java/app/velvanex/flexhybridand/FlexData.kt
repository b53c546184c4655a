package app.velvanex.flexhybridand

import com.google.gson.JsonElement

/**
 * One value sent by the page; each as...() gives null when the value is not of that kind.
 */
class FlexData(private val value: JsonElement) {

    /**
     * Arrays, objects and JSON null have no primitive, so asString, asInt, asLong and asBoolean
     * give null for them.
     */
    private val primitive get() = if (value.isJsonPrimitive) value.asJsonPrimitive else null

    /**
     * A number or a boolean is never read as a string here.
     */
    fun asString(): String? = primitive?.takeIf { it.isString }?.asString

    fun asInt(): Int? = primitive?.takeIf { it.isNumber }?.asInt

    fun asLong(): Long? = primitive?.takeIf { it.isNumber }?.asLong

    fun asBoolean(): Boolean? = primitive?.takeIf { it.isBoolean }?.asBoolean

    fun asArray(): Array<FlexData>? =
        if (value.isJsonArray) value.asJsonArray.map { FlexData(it) }.toTypedArray() else null

    fun asMap(): Map<String, FlexData>? =
        if (value.isJsonObject) value.asJsonObject.entrySet().associate { it.key to FlexData(it.value) } else null
}
