/*
 * Generic RecyclerView adapter that keeps its own list of items, inflates the binding type V by
 * reflection for each holder, and hands every bind to the subclass's convert. Data changes go
 * through addData, addDatas or sumbitData, and each of them triggers a full notifyDataSetChanged.
 * Click listeners are stored on the adapter and attached to the holder on every bind. The adapter
 * position is read when the click happens, so the item and index match the row at that moment.
 */
package com.brinotor.smlibrary.browser.lib.ada

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.brinotor.smlibrary.base.bindingClass
import com.brinotor.smlibrary.browser.lib.utils.logE
import com.brinotor.smlibrary.browser.lib.utils.onClick

abstract class BaseQuickAdapter<T : Any,V:ViewBinding> : RecyclerView.Adapter<BaseViewHolder<V>>() {
    /**
     * Backing list owned by the adapter; getData hands out this same list, so callers see later
     * additions.
     */
    private val data:MutableList<T> = mutableListOf()
    private var mOnItemClickListener:OnItemClickListener<T>? = null
    private var mOnItemChildClickListener:OnItemChildClickListener<T>? = null
    /**
     * Created by the first addOnItemChildClickListener call; keys are child view ids, values the
     * listener for that child.
     */
    private var mOnItemChildClickArray:SparseArray<OnItemChildClickListener<T>>? = null
    override fun onBindViewHolder(holder: BaseViewHolder<V>, position: Int) {
        bindViewClickListener(holder,holder.itemViewType,position)
        // Uses bindingAdapterPosition instead of the position argument, so the item and the index
        // passed to convert both come from the holder's current adapter position.
        convert(holder,holder.itemView, getItem(holder.bindingAdapterPosition),holder.bindingAdapterPosition) // 自己实现convert
    }

    override fun onBindViewHolder(holder: BaseViewHolder<V>,
                                  position: Int,
                                  payloads: List<Any>) {
        // The default super implementation runs the two-argument bind, so click wiring and the
        // plain convert happen first and the payload convert runs on top of them.
        super.onBindViewHolder(holder, position, payloads)
        logE(holder.bindingAdapterPosition,"输出")
        convert(holder,holder.itemView, getItem(holder.bindingAdapterPosition),holder.bindingAdapterPosition,payloads) // 自己实现convert
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun getData():List<T>{
        return this.data
    }

    /**
     * 添加多条数据
     */
    fun addDatas(data:List<T>){
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data:T){
        this.data.add(data)
        notifyDataSetChanged()
    }

    fun getItem(position: Int):T{
        // Throws IndexOutOfBoundsException for a position outside 0 until getItemCount().
        return this.data[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): BaseViewHolder<V> {

        // The lambda receives the binding class and calls its inflate(LayoutInflater, ViewGroup,
        // Boolean) with a null receiver, so that method must be static; passing false leaves
        // attaching the row to RecyclerView. The position parameter actually carries the view type
        // and is not used.
        val binding = bindingClass(this,1){
            val method = it.getMethod("inflate",LayoutInflater::class.java,ViewGroup::class.java,Boolean::class.java)
            method.invoke(null,LayoutInflater.from(parent.context),parent,false) as V
        }
        return BaseViewHolder(binding)
    }

    /**
     * 重写改函数，绑定数据
     */
    abstract fun convert(ada:BaseViewHolder<V>, view: View, item:T, position:Int);

    /**
     * 重写改函数，局部刷新
     */
    open fun convert(ada:BaseViewHolder<V>, view: View, item:T, position:Int,payloads:List<Any>){

    }

    fun addOnItemChildClickListener(@IdRes id:Int,listener: OnItemChildClickListener<T>):BaseQuickAdapter<T,V>{
        // Reuses the existing array or starts one with capacity 2; putting an id that is already
        // present replaces its listener. Rows bound earlier only get the new listener on their
        // next bind.
        val array = mOnItemChildClickArray ?: SparseArray(2)
        array.put(id,listener)
        mOnItemChildClickArray = array
        return this
    }

    fun removeOnItemChildClickListener(@IdRes id:Int):BaseQuickAdapter<T,V>{
        // Does nothing before any child listener exists. A child view bound earlier keeps its
        // click hook, but onItemChildClick then finds no listener for that id and ignores the
        // click.
        mOnItemChildClickArray?.remove(id)
        return this
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>?){
        mOnItemClickListener = listener
    }

    /**
     * 绑定点击事件
     */
    protected open fun bindViewClickListener(holder: BaseViewHolder<V>,viewType:Int,position:Int){
        // Set on every bind, even when no item listener exists; the listener field is read at
        // click time, so a listener set later still fires.
        holder.itemView.onClick {
            val position = holder.bindingAdapterPosition
            // NO_POSITION means the holder is no longer tied to an adapter position, so the click is
            // dropped.
            if(position != RecyclerView.NO_POSITION){
                mOnItemClickListener?.onClick(this,holder.itemView,getItem(position),position)
            }
        }

        mOnItemChildClickArray?.let {
            for (index in 0 until it.size()){
                val viewId = it.keyAt(index)
                // A registered id that is missing from this layout yields null and is skipped.
                val childView = holder.itemView.findViewById<View>(viewId)
                childView?.setOnClickListener {
                    val position = holder.bindingAdapterPosition
                    // NO_POSITION means the holder is no longer tied to an adapter position, so
                    // the click is dropped.
                    if(position == RecyclerView.NO_POSITION){
                        return@setOnClickListener
                    }
                    // Here it is the clicked child view, not the SparseArray from the outer let;
                    // onItemChildClick looks the listener up again by that view's id.
                    onItemChildClick(it,getItem(position),position)
                }
            }
        }
    }


    protected open fun onItemChildClick(view:View, item:T, position:Int){
        mOnItemChildClickArray?.let {
            val clickListener = it.get(view.id)
            clickListener?.onClick(this,view,item,position)
        }
    }

    fun sumbitData(data:List<T>){
        this.data.clear()
        addDatas(data)
    }

    /**
     * Declared as a fun interface so Kotlin callers can pass a lambda; the adapter passes itself,
     * the clicked child view, the item and its adapter position.
     */
    fun interface OnItemChildClickListener<T : Any>{
        fun onClick(adapter:BaseQuickAdapter<T,*>,view: View,item:T,position: Int)
    }

    fun interface OnItemClickListener<T : Any>{
        fun onClick(adapter:BaseQuickAdapter<T,*>,view: View,item:T,position: Int)
    }
}
