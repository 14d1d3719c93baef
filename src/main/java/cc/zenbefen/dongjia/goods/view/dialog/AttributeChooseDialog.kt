/*
 * A bottom-sheet dialog for choosing a category's attribute values, with its state kept in
 * AttributeChooseDialogViewModel. newInstance packs the category bean and the preselected values
 * into arguments, and bindData hands them to the view model. initViews then gives the adapter the
 * view model's own item list, so rows appended there appear in the dialog. Checks and deletes go
 * through the view model before the adapter is refreshed. The add button edits or creates a custom
 * value through AttributeInputDialog. Submit passes the view model's selection to callback without
 * dismissing the dialog.
 */
package cc.zenbefen.dongjia.goods.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseBottomDialogFragment
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.DialogChooseAttrBinding
import cc.zenbefen.dongjia.goods.binding.PublishAttrChooseDialogItemBinding
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean
import cc.zenbefen.dongjia.ktx.extensions.showAllowStateLoss

class AttributeChooseDialog : BaseBottomDialogFragment() {

    private lateinit var binding: DialogChooseAttrBinding

    /**
     * The view model is scoped to this fragment through ViewModelProvider(this), so it survives
     * configuration changes along with it.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(AttributeChooseDialogViewModel::class.java) }

    private val adapter: AttrAdapter by lazy { AttrAdapter() }

    var callback: OnAttributeChooseDialogCallback? = null

    companion object {

        /**
         * Both values go into the fragment's arguments under the keys category and values;
         * bindData later passes that bundle whole to the view model.
         */
        fun newInstance(bean: CategoryAttributeBean, values: MutableList<String>): AttributeChooseDialog {
            val dialog = AttributeChooseDialog()
            dialog.arguments = bundleOf("category" to bean, "values" to values)
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogChooseAttrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun bindData(provider: ViewModelProvider) {
        // When arguments are null, init is never called and the view model keeps its defaults.
        arguments?.let { viewModel.init(it) }
    }

    override fun initViews(rootView: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // The adapter holds the same list object as the view model, so an item added to
        // viewModel.itemList becomes a row without being copied.
        adapter.itemList = viewModel.itemList
        with(binding) {
            btnClose.setOnClickListener(this@AttributeChooseDialog::dismissOnClick)
            btnAdd.setOnClickListener(this@AttributeChooseDialog::addCustomValueOnClick)
            btnSubmit.setOnClickListener(this@AttributeChooseDialog::submitOnClick)
            // The add button is shown only when the view model's isSingleCheck is true.
            btnAdd.visibility = if (viewModel.isSingleCheck) View.VISIBLE else View.GONE
        }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun addCustomValueOnClick(view: View) {
        onAddCustomValue()
    }

    private fun submitOnClick(view: View) {
         onSubmit()
    }

    private fun onSubmit() {
        callback?.onSubmit(this, viewModel.mSelectList)
    }

    private fun onAddCustomValue() {
        val custom = viewModel.findCustom()
        // The input dialog is prefilled with the current custom value, or left empty when
        // findCustom returns null.
        val s = custom?.value ?: ""
        AttributeInputDialog.newInstance("请输入自定义属性", s)
            .apply {
                callback = object : AttributeInputDialog.OnSubmitCallback {
                    override fun onSubmit(dialog: AttributeInputDialog, text: String) {
                        dialog.dismiss()
                        // An existing custom item is reused and renamed; otherwise a new custom
                        // ValueItem is appended to the shared list.
                        val item = custom ?: ValueItem(text, true).apply { viewModel.itemList.add(this) }
                        item.value = text
                        viewModel.setChecked(item, true)
                        adapter.notifyDataSetChanged()
                    }
                }
            }.showAllowStateLoss(childFragmentManager, "InputDialog")
    }

    inner class AttrAdapter : RecyclerView.Adapter<AttrViewHolder>() {

        var _list: MutableList<ValueItem> = ArrayList()

        var itemList: MutableList<ValueItem>
            get() = _list
            set(value) {
                // Replacing the list redraws every row at once, because the old positions no
                // longer apply.
                _list = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttrViewHolder {
            return AttrViewHolder(PublishAttrChooseDialogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: AttrViewHolder, position: Int) {
            val item = itemList[position]
            holder.binding.title.text = item.value
            holder.binding.check.setImageResource(if(viewModel.isChecked(item)) R.drawable.ui_toy_ic_checked else R.drawable.ui_toy_ic_uncheck)
            holder.binding.delete.visibility = if (item.isCustom) View.VISIBLE else View.GONE
            // The position is captured when the row is bound and is later passed to
            // notifyItemRemoved.
            holder.binding.delete.setOnClickListener { onItemRemoveClick(item, position, it) }
            holder.binding.root.setOnClickListener { onItemCheckClick(item, it) }
        }

        override fun getItemCount(): Int {
            return itemList.size
        }

        private fun onItemRemoveClick(item: ValueItem, position: Int, view: View) {
            viewModel.remove(item)
            notifyItemRemoved(position)
        }

        private fun onItemCheckClick(item: ValueItem, view: View) {
            viewModel.setChecked(item, !viewModel.isChecked(item))
            // Every row is redrawn, not just this one, so any other row whose checked state
            // setChecked changed also shows its new icon.
            notifyDataSetChanged()
        }
    }
}
