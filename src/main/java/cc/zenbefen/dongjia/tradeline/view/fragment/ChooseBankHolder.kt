/*
 * Defines a RecyclerView view holder that keeps the generated bank list item binding for its row.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.tradeline.binding.ChooseTlBankListItemBinding

class ChooseBankHolder(val binding: ChooseTlBankListItemBinding) : RecyclerView.ViewHolder(binding.root)
