/*
 * A bottom sheet that loads session categories through a view model shared with the host activity,
 * lists them, and lets the user tap rows to toggle them. onCreate registers the row provider
 * before any view exists. onViewCreated builds the list helper and then calls request, which fills
 * the adapter from the view model's result. The selection lives only in the view model: each row
 * reads it when bound, and a tap changes it and redraws the list. Submit passes the view model's
 * selected item to the caller's callback.
 */
package cc.zenbefen.dongjia.goods.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.SessionCategoryChooseDialogBinding
import cc.zenbefen.dongjia.goods.binding.SessionCategoryChooseDialogItemBinding
import cc.zenbefen.dongjia.goods.model.publish.SessionCategoryItem
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.goods.viewmodel.SessionCategoryViewModel
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

class SessionCategoryChooseDialog : BottomSheetDialogFragment() {

    /**
     * Scoped to the host activity, so the loaded data and selection outlive this dialog and are
     * shared with other users of the same view model class in that activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(SessionCategoryViewModel::class.java)
    }
    private lateinit var binding: SessionCategoryChooseDialogBinding
    /**
     * Assigned in onViewCreated, so calling request before the view is created fails on the
     * uninitialised property.
     */
    private lateinit var statusManager: LoadMoreHelper2
    private val adapter by lazy { ListTypeAdapter<SessionCategoryItem>() }

    /**
     * Set by the opener; while it is null, submit does nothing.
     */
    var callback: OnSessionCategoryCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.register(SessionCategoryItem::class.java, CategoryChooseItemProvider())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SessionCategoryChooseDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statusManager = LoadMoreHelper2.create(binding.recyclerView, LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false), adapter)

        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnSubmit.setOnClickListener { onSubmit() }

        request()
    }

    private fun onSubmit() {
        // The dialog does not dismiss itself here; the callback gets the dialog so it can, and the
        // item may be null.
        callback?.onSubmit(this, viewModel.mSelectItem)
    }

    fun request() {
        statusManager.showLoading()
        // Tied to the fragment's lifecycle, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            val result = viewModel.requestCategoryList()
            if (result.success) {
                adapter.items.clear()
                adapter.items.addAll(result.data)
                statusManager.finishLoad(true)
            } else {
                statusManager.showEmpty()
            }
            // Runs after both branches so the list redraws whatever the outcome.
            adapter.notifyDataSetChanged()
        }
    }


    private inner class CategoryChooseItemProvider : ViewHolderProvider<SessionCategoryItem, CategoryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return CategoryViewHolder(SessionCategoryChooseDialogItemBinding.inflate(parent.getLayoutInflater(), parent, false))
        }
        override fun onBindViewHolder(holder: CategoryViewHolder, item: SessionCategoryItem) {
            holder.binding.tvTitle.text = item.name
            holder.binding.ivCheck.setImageResource(
                    when (viewModel.isCheck(item)) {
                        true -> R.drawable.ui_toy_ic_checked
                        else -> R.drawable.ui_toy_ic_uncheck
                    }
            )
            holder.binding.root.setOnClickListener { toggleCheck(holder, holder.bindingAdapterPosition, item) }
        }
    }

    private fun toggleCheck(holder: CategoryViewHolder, bindingAdapterPosition: Int, item: SessionCategoryItem) {
        viewModel.toggleCheck(item)
        // Rebinds every row so that each icon is recomputed from the view model after the toggle.
        adapter.notifyDataSetChanged()
    }

    /**
     * Implemented by whoever opens the dialog to receive the result of submit.
     */
    interface OnSessionCategoryCallback {
        fun onSubmit(dialog: SessionCategoryChooseDialog, item: SessionCategoryItem?)
    }

    private class CategoryViewHolder(val binding: SessionCategoryChooseDialogItemBinding) : RecyclerView.ViewHolder(binding.root)
}
