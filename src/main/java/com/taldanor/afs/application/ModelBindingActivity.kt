/*
 * Activity base that, after super.onCreate, builds one instance of each BaseModel class named in
 * the subclass's InsertModel annotation. It holds them in a lazily made list for lookup by class,
 * then destroys and clears them in onDestroy.
 */
package com.taldanor.afs.application

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.taldanor.afs.annotation.InsertModel
import com.taldanor.afs.network.model.BaseModel
import kotlin.reflect.KClass

abstract class ModelBindingActivity<T : ViewBinding> : BindingActivity<T>() {

    private var models: MutableList<BaseModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val model = this.javaClass.getAnnotation(InsertModel::class.java)
        // 获取Model类并创建实例
        model?.value?.forEach { m ->

            // 获取构造函数
            val constructor = m.java.declaredConstructors[0]
            // 设置可访问性
            constructor.isAccessible = true
            // 以null参数创建对象实例
            val instance =
                constructor.newInstance(*Array(constructor.parameterTypes.size) { null })
            getModels().add(instance as BaseModel)
        }
    }

    private fun getModels(): MutableList<BaseModel> {
        return models ?: ArrayList<BaseModel>().let {
            models = it
            it
        }
    }

    fun <T : BaseModel> getModel(t: KClass<T>): T? {
        // Only the exact runtime class matches, not a subclass of t; among duplicates the earliest
        // added is returned.
        return getModels().firstOrNull { it.javaClass.kotlin == t } as T?
    }

    override fun onDestroy() {
        super.onDestroy()
        getModels().forEach { it.destroy() }
        getModels().clear()
    }

}
