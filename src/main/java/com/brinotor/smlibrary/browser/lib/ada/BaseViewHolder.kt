/*
 * Holder that keeps a generated view binding and uses its root view as the item view.
 */
package com.brinotor.smlibrary.browser.lib.ada

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseViewHolder<T:ViewBinding>(val viewBinding: T):RecyclerView.ViewHolder(viewBinding.root){

}
