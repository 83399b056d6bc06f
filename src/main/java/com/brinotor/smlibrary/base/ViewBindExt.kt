/*
 * Reflection helpers that find a class's ViewBinding type argument and call that binding's static
 * inflate method. The activity variants call inflate(LayoutInflater), and the fragment variant
 * calls inflate(LayoutInflater, ViewGroup, Boolean). All of them go through bindingClass, which
 * walks up the superclass chain and hands each candidate Class to the supplied block.
 */
package com.brinotor.smlibrary.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 反射得到ViewBinding的inflate方法的扩展函数 有且只适用于 Activity中，因为Activity要添加布局
 * @param index 默认类名后第一个参数
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> AppCompatActivity.inflateBinding(index: Int = 1) =
    bindingClass(this, index) { it.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB }

/**
 * 反射得到ViewBinding的inflate方法的扩展函数 有且只适用于 Activity中，因为Activity要添加布局
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> FragmentActivity.inflateBinding(index: Int = 1) =
    bindingClass(this, index) { it.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB }

/**
 * 反射得到ViewBinding的inflate方法的扩展函数 有且只适用于 Fragment中，因为Fragment 依赖Activity
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Fragment.inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent:
Boolean, index: Int = 1) = bindingClass(this, index) { it.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
        Boolean::class.java).invoke(null, layoutInflater, parent, attachToParent) as VB }

/**
 * 反射得到ViewBinding的inflate方法的扩展函数
 * @param index 默认类名后第一个参数
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> bindingClass(any: Any, index: Int = 1, block: (Class<VB>) -> VB) = run {
    // The walk starts at the receiver's runtime class, so a subclass of a generic base is resolved
    // through its superclass's type arguments.
    var vbClass: Type? = any.javaClass.genericSuperclass
    var superclass: Class<*>? = any.javaClass.superclass
    var vb: VB? = null
    while (superclass != null) {
        if (vbClass is ParameterizedType) {
            try {
                // A type argument that is not a Class, such as a type variable, fails the cast,
                // and a class lacking inflate throws NoSuchMethodException; both are swallowed,
                // and the walk moves one level up.
                vb = block(vbClass.actualTypeArguments[index] as Class<VB>)
                break
            } catch (e: NoSuchMethodException) {

            } catch (e: ClassCastException) {
            }  catch (e: InvocationTargetException) {
                // Errors thrown inside inflate are unwrapped and rethrown as they are.
                throw e.targetException
            }
        }
        vbClass = superclass.genericSuperclass
        superclass = superclass.superclass
    }
    // Reached when every level was tried without producing a binding.
    if (vb == null) throw IllegalArgumentException("没有找到ViewBinding泛型")
    return@run  vb
}
