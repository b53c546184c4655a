/*
 * Top-level helpers used across the app: null-to-default conversion backed by reflective object
 * construction, shared-preferences access bound to the application context and the
 * build-configured file, toasts, unit conversion, decimal formatting, lenient int parsing and
 * exception swallowing. When no literal default fits, nN and both createOne extensions fall
 * through to the reflective createOne.
 */
package com.taldanor.afs.extend

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.widget.Toast
import com.taldanor.afs.BuildConfig
import com.taldanor.afs.application.App
import com.taldanor.afs.instance.SPHelper
import java.lang.reflect.Constructor
import java.math.RoundingMode
import java.text.DecimalFormat

// 为空时返回默认值或按泛型类型创建默认对象；空白字符串在提供了 t 时被 t 替换
inline fun <reified T> T?.nN(t: T? = null): T? {
    // A null receiver yields t when given; otherwise the reified type picks a literal default, so
    // a null String? becomes "" and a null Int? becomes 0.
    return if (this == null) {
        t ?: when (T::class.java) {
            String::class.java -> "" as T
            Int::class.java -> 0 as T
            Boolean::class.java -> false as T
            Double::class.java -> 0.0 as T
            Float::class.java -> 0f as T
            List::class.java -> arrayListOf<Any>() as T
            else -> {// 通过反射创建对象
                // This return leaves nN itself, handing back a reflectively built instance of T.
                return createOne(T::class.java) as T
            }
        }
    } else if ((this is String) && this.isBlank()) {
        // A non-null blank string such as "  " is replaced by t, or kept as is when t is null.
        t ?: this
    } else this
}
// 通过反射调用参数最少的声明构造器，参数按类型填入默认值
fun <T> createOne(t: Class<T>): Any {
    // An array class has no constructor: it gets an empty array.
    if (t.isArray) return java.lang.reflect.Array.newInstance(t.componentType, 0)
    // The declared constructor with the fewest parameters is tried, so a class with a no-argument
    // constructor, such as HashMap, is built by it whatever order the JVM lists them in.
    val constructor: Constructor<T> = t.declaredConstructors.minByOrNull { it.parameterCount } as Constructor<T>
    constructor.isAccessible = true // 取消访问检查，使非 public 构造器也能被调用
    // Every other parameter type is built by calling createOne recursively, so nested objects are
    // constructed depth-first.
    return constructor.newInstance(*constructor.parameterTypes.map { param ->
        when (param) {
            String::class.java -> ""
            Int::class.java -> 0
            Boolean::class.java -> false
            Double::class.java -> 0.0
            Float::class.java -> 0F
            List::class.java -> null
            else -> createOne(param)
        }
    }.toTypedArray()) as Any
}

// 扩展形式：Class 按其类型创建实例；为空的值按泛型类型创建默认对象
@JvmName("createOneOf")
fun <T> Class<T>.createOne(): Any = createOne(this)

inline fun <reified T> T?.createOne(): T = this ?: createOne(T::class.java) as T

fun getSPString(key: String): String {// SP缓存字符串:获取对应key的value值
    // A null from SPHelper becomes an empty string, so callers never receive null.
    return SPHelper.getSPString(App.appContext(), BuildConfig.SP_FILE_NAME, key) ?: ""
}

fun setSPString(key: String, value: String) {// SP缓存字符串:设置key的value值
    SPHelper.setSPString(App.appContext(), BuildConfig.SP_FILE_NAME, key, value)
}

fun getSPBoolean(key: String): Boolean {// SP缓存布尔值:获取对应key的value值
    return SPHelper.getSPBoolean(App.appContext(), BuildConfig.SP_FILE_NAME, key)
}

fun setSPBoolean(key: String, value: Boolean) {// SP缓存布尔值:设置key的boolean值
    SPHelper.setSPBoolean(App.appContext(), BuildConfig.SP_FILE_NAME, key, value)
}

fun shortToast(msg: String){// Toast.LENGTH_SHORT
    Toast.makeText(App.appContext(), msg, Toast.LENGTH_SHORT).show()
}

fun longToast(msg: String){// Toast.LENGTH_LONG
    Toast.makeText(App.appContext(), msg, Toast.LENGTH_LONG).show()
}

@JvmName("shortToastOf")
fun String.shortToast() = shortToast(this)

@JvmName("longToastOf")
fun String.longToast() = longToast(this)

// 过滤掉空白字符串后拼接
fun List<String>.join(str: CharSequence = "") = this.filter { it.isNullOrBlank().not() }.joinToString(separator = str)

// dp、sp转换px
val Float.dp2px: Float // dip to px
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**
 * Divides by density and adds 0.5 before truncating, so 100f at density 3 gives 33.33 + 0.5 =
 * 33.83 and returns 33.
 */
fun Float.px2dp(context: Context): Int { // px to dip
    val density = context.resources.displayMetrics.density;
    return (this / density + 0.5f).toInt();
}

val Float.sp2px: Float // sp to px
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

// 保留小数位数：DecimalFormat
fun Float.scale(count: Int): String = toDouble().scale(count)

fun Double.scale(count: Int): String {
    var pattern = "0"
    if (count != 0) {
        val zeros = Array<String>(count) { "#" }.joinToString("")
        // For count 2 the pattern is "0.##": at least one integer digit and up to two optional
        // decimals, so 1.50 prints as "1.5".
        pattern = arrayListOf("0", zeros).joinToString(".")
    }
    val df = DecimalFormat(pattern)
    // HALF_UP rounds ties away from zero, so 2.5 with count 0 formats as "3".
    df.roundingMode = RoundingMode.HALF_UP
    return df.format(this)
}

fun String?.parseInt(valueWhenNullOrEmpty: Int? = 1): Int {
    // Null or blank input returns the fallback, 1 unless given; other text goes to toInt, which
    // throws NumberFormatException for text such as "1.5".
    return if (this.isNullOrBlank()) {
        valueWhenNullOrEmpty!!
    } else {
        this.toInt()
    }
}

// 异常捕获
fun tryCatch(onErr: ((Exception) -> Unit)? = null, unit: () -> Unit) {
    try {
        unit.invoke()
    } catch (e: Exception) {
        onErr?.invoke(e)
    }
}
