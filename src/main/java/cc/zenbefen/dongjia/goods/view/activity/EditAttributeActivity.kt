/*
 * Loads a category's attributes through EditAttributeViewModel, shows them as a flat list of group
 * title rows and attribute rows, and lets the user type or choose values before returning them to
 * the caller. initArguments hands the intent to the view model, initViews sets the loading state
 * and calls load, and handleResult passes viewModel.items to the adapter once a result arrives.
 * The adapter writes each edit directly into the AttributeItem it shows and recounts the owning
 * AttrGroup so its title row stays current. onSubmit asks the view model to validate and, on
 * success, returns the value under "attributeValue" with RESULT_OK.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.goods.binding.PublishEditAttributeBinding
import cc.zenbefen.dongjia.goods.binding.PublishEditAttrChoose
import cc.zenbefen.dongjia.goods.binding.PublishEditAttrInput
import cc.zenbefen.dongjia.goods.binding.PublishEditAttrInputTwo
import cc.zenbefen.dongjia.goods.binding.PublishEditAttrTitle
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean
import cc.zenbefen.dongjia.goods.view.dialog.AttributeChooseDialog
import cc.zenbefen.dongjia.goods.view.dialog.OnAttributeChooseDialogCallback
import cc.zenbefen.dongjia.goods.viewmodel.activity.AttrGroup
import cc.zenbefen.dongjia.goods.viewmodel.activity.AttributeItem
import cc.zenbefen.dongjia.goods.viewmodel.activity.EditAttributeViewModel
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.ktx.extensions.showAllowStateLoss
import cc.zenbefen.dongjia.lib.router.annotation.Route
import cc.zenbefen.dongjia.lib.util.KeyboardUtils
import cc.zenbefen.dongjia.lib.util.ToastUtils
import com.google.android.material.textfield.TextInputEditText

@Route(path = "dj://app/publish/attr")
class EditAttributeActivity : BaseActivityV2() {

	/**
	 * Built on first use from a ViewModelProvider scoped to this activity, so the loaded items
	 * outlive configuration changes; the provider passed to bindData is not used.
	 */
	private val viewModel by lazy { ViewModelProvider(this).get(EditAttributeViewModel::class.java) }
	private val adapter by lazy { AttributeAdapter() }

	private lateinit var binding: PublishEditAttributeBinding

	/**
	 * binding is lateinit, so every method that touches the layout relies on this having inflated
	 * it first.
	 */
	override fun bindData(viewModelProvider: ViewModelProvider) {
		viewModel.result.observe(this) {
			handleResult(it)
		}

		binding = PublishEditAttributeBinding.inflate(layoutInflater)
		setContentView(binding.root)
	}

	// Status codes: 1 = content, 2 = error, 3 = loading
	private fun handleResult(result: Result2<*>) {
		// A successful load with no items is still shown as the error state, with a
		// contact-support message.
		if (result.success) {
			binding.statusLayout.setStatus(1)
			val list = viewModel.items
			if (list.isEmpty()) {
				binding.statusLayout.setStatus(2)
				binding.statusLayout.setErrorMessage("数据异常，请联系客服")
			} else {
				// The setter rebinds the whole list, and the adapter then holds the view model's
				// own item objects, so edits in the rows change the data the view model validates
				// on submit.
				adapter.itemList = list
			}

		} else {
			binding.statusLayout.setStatus(2)
			binding.statusLayout.setErrorMessage(result.error.message)
		}
	}

	override fun initArguments(intent: Intent) {
		viewModel.loadArguments(intent)
	}

	override fun initViews() {
		initToolbar()

		// Retry puts the layout back into the loading state and repeats the same load as
		// initViews.
		binding.statusLayout.setErrorClickListener(this::onRetryClick)
		binding.statusLayout.setStatus(3)
		// Tapping the background outside the rows hides the soft keyboard.
		binding.root.setOnClickListener(this::onHideKeyboardClick)
		binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		binding.recyclerView.adapter = adapter
		binding.btnSubmit.setOnClickListener(this::onSubmitClick)
		binding.btnCancel.setOnClickListener(this::onFinishClick)
		viewModel.load()
	}

	private fun onRetryClick(view: View) {
		binding.statusLayout.setStatus(3)
		viewModel.load()
	}

	private fun onHideKeyboardClick(view: View) {
		KeyboardUtils.hideKeyboard(this)
	}

	private fun onSubmitClick(view: View) {
		onSubmit()
	}

	private fun onFinishClick(view: View) {
		finish()
	}

	private fun onSubmit() {
		// On failure the activity shows the returned message as a toast and stays open so the user
		// can correct the input.
		val submitResult = viewModel.submitResult()
		if (!submitResult.isSuccess) {
			ToastUtils.showToast(this, submitResult.message)
			return
		}
		val intent = Intent()
		intent.putExtras(bundleOf(Pair("attributeValue", submitResult.value)))
		setResult(RESULT_OK, intent)
		finish()
	}

	private fun initToolbar() {
		binding.tvToolbarTitle.text = "属性编辑"
		binding.btnToolbarBack.setOnClickListener(this::onCloseClick)
	}

	private fun onCloseClick(view: View) {
		finish()
	}

	/**
	 * Inner class so the choose dialog can use the activity's supportFragmentManager.
	 */
	internal inner class AttributeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

		/**
		 * Holds a mix of AttrGroup header objects and AttributeItem rows in display order.
		 */
		var itemList: List<Any> = mutableListOf()
			set(value) {
				field = value
				notifyDataSetChanged()
			}

		/**
		 * View types come from getItemViewType; any unknown type gets an empty View that
		 * onBindViewHolder never binds.
		 */
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			val from = LayoutInflater.from(parent.context)
			return when (viewType) {
				1 -> {
					val binding = PublishEditAttrTitle.inflate(from, parent, false)
					GroupTitleViewHolder(binding)
				}
				2 -> {
					val binding = PublishEditAttrChoose.inflate(from, parent, false)
					ChooseItemViewHolder(binding)
				}
				3 -> {
					val binding = PublishEditAttrInput.inflate(from, parent, false)
					InputItemViewHolder(binding)
				}
				4 -> {
					val binding = PublishEditAttrInputTwo.inflate(from, parent, false)
					InputTwoItemViewHolder(binding)
				}
				else -> PlaceholderViewHolder(View(parent.context))
			}
		}

		override fun getItemCount(): Int = itemList.size

		// 1: group title, 2: choose item, 3: single input, 4: min/max input, 5: placeholder
		override fun getItemViewType(position: Int): Int {
			// For example, an AttributeItem with optionType 3 whose many equals
			// INPUT_TYPE_MANY_ONE gets a single input row (3), while the same optionType with any
			// other many value gets a min/max pair (4).
			return when (val item = itemList[position]) {
				is AttrGroup -> 1
				is AttributeItem -> when (item.attribute.optionType) {
					1, 2 -> 2
					3 -> {
						if (item.attribute.many == CategoryAttributeBean.INPUT_TYPE_MANY_ONE) {
							3
						} else {
							4
						}
					}
					else -> 5
				}
				else -> 5
			}
		}

		/**
		 * The casts rely on getItemViewType pairing each holder class with the item class it was
		 * chosen for.
		 */
		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			if (holder is GroupTitleViewHolder) {
				bindGroupTitle(
					position,
					holder,
					itemList[position] as AttrGroup
				)
			} else if (holder is InputItemViewHolder) {
				bindInput(holder, itemList[position] as AttributeItem)
			} else if (holder is InputTwoItemViewHolder) {
				bindInputTwo(holder, itemList[position] as AttributeItem)
			} else if (holder is ChooseItemViewHolder) {
				bindChooseItem(
					holder,
					itemList[position] as AttributeItem,
					position
				)
			}
		}

		private fun bindInputTwo(holder: InputTwoItemViewHolder, item: AttributeItem) {
			// Listeners are cleared before the stored text is set, so a recycled row cannot pass
			// that text to a listener left over from the item it showed before.
			holder.setMinInputListener(null)
			holder.setMaxInputListener(null)
			holder.binding.tvTitle.text = item.attribute.attributeName
			holder.binding.tvInputMin.setText(item.minText)
			holder.binding.tvInputMax.setText(item.maxText)
			updateUnit(item, holder.binding.tvUnit)
			updateTextInputType(item, holder.binding.tvInputMin)
			updateTextInputType(item, holder.binding.tvInputMax)
			// Each field updates only its own end of the range, and both ends feed the same group
			// recount.
			holder.setMinInputListener(object : OnInputTextChange {
				override fun onTextChange(text: String) {
					item.minText = text

					notifyFilledCountChanged(text, item)
				}
			})
			holder.setMaxInputListener(object : OnInputTextChange {
				override fun onTextChange(text: String) {
					item.maxText = text

					notifyFilledCountChanged(text, item)
				}
			})
		}

		private fun bindInput(holder: InputItemViewHolder, item: AttributeItem) {
			// The input type is applied before the stored text is restored, and the listener is
			// attached only afterwards.
			holder.setInputListener(null)

			holder.binding.tvTitle.text = item.attribute.attributeName
			updateUnit(item, holder.binding.tvUnit)
			updateTextInputType(item, holder.binding.tvInput)
			holder.binding.tvInput.setText(item.inputText)

			holder.setInputListener(object : OnInputTextChange {
				override fun onTextChange(text: String) {
					item.inputText = text

					notifyFilledCountChanged(text, item)
				}
			})
		}

		private fun bindChooseItem(holder: ChooseItemViewHolder, item: AttributeItem, position: Int) {
			holder.binding.tvTitle.text = item.attribute.attributeName
			// The position is captured at bind time and is the row refreshed when the dialog
			// returns.
			holder.binding.root.setOnClickListener {
				onChooseItemClick(position, item)
			}
			holder.binding.tvDesc.text = item.desc
		}

		private fun bindGroupTitle(
			position: Int,
			holder: GroupTitleViewHolder,
			group: AttrGroup
		) {
			// The header shows filled over total items, for example 2 of 5 filled reads (2/5); the
			// star is shown only for required groups.
			if (group.isRequired) {
				holder.binding.tvStar.visibility = View.VISIBLE
				holder.binding.tvText.text = "必选参数 (${group.filledCount}/${group.items.size})"
			} else {
				val desc = "选填参数 (${group.filledCount}/${group.items.size})"
				holder.binding.tvText.text = desc
				holder.binding.tvStar.visibility = View.GONE
			}
		}

		private fun onChooseItemClick(position: Int, item: AttributeItem) {
			// The dialog opens with the values already stored on the item.
			val dialog = AttributeChooseDialog.newInstance(
				item.attribute,
				item.valueBean.values
			)
			dialog.callback = object : OnAttributeChooseDialogCallback {
				override fun onSubmit(dialog: AttributeChooseDialog, values: MutableList<String>) {
					dialog.dismiss()
					// The chosen values replace the item's previous ones outright.
					item.valueBean.values = values
					// Items without a group refresh only their own row; otherwise the group is
					// recounted and its title row rebound.
					item.group?.let {
						it.refreshFilledCount()
						updateGroupFilledCount(it)
					}
					notifyItemChanged(position)
				}
			}
			dialog.showAllowStateLoss(supportFragmentManager, "ChooseAttribute")
		}

		private fun updateUnit(item: AttributeItem, view: TextView) {
			if (TextUtils.isEmpty(item.attribute.unit)) {
				view.visibility = View.GONE
			} else {
				view.visibility = View.VISIBLE
				view.text = item.attribute.unit
			}
		}

		/**
		 * Numeric attributes accept decimal numbers; all others use plain text input.
		 */
		private fun updateTextInputType(item: AttributeItem, text: TextInputEditText) {
			if (item.attribute.isNumber)
				text.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
			else
				text.inputType = InputType.TYPE_CLASS_TEXT
		}

		private fun notifyFilledCountChanged(text: String, item: AttributeItem) {
			// Recounts the group on each change and rebinds the title row only when the filled
			// count actually changes, so the title row is not rebound on every keystroke.
			val group = item.group
			// Items without a group have no title row to update.
			if (group != null) {
				val oldCount = group.filledCount
				group.refreshFilledCount()
				if (group.filledCount != oldCount) {
					updateGroupFilledCount(group)
				}
			}
		}

		/**
		 * Recounts again before rebinding, then finds the group's row with indexOf.
		 */
		private fun updateGroupFilledCount(group: AttrGroup) {
			group.refreshFilledCount()
			val index = itemList.indexOf(group)
			// indexOf returns -1 when the group is not in the current list, and that case is
			// skipped.
			if (index >= 0 && index < itemCount) {
				notifyItemChanged(index)
			}
		}
	}
}
