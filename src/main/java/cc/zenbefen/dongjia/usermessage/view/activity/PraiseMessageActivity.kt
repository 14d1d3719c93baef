/*
 * Shows the likes and favorites a user has received, on a route guarded by
 * LoginRequiredInterceptor. initViews builds the screen and asks PraiseMessageViewModel for the
 * list, and pull-to-refresh asks again. bindData observes two LiveData streams: a new list redraws
 * every row and sets the status layout, and a deleted position removes one row. The adapter reads
 * viewModel.dataList directly, so that list must already hold each change when the LiveData fires.
 * A long press opens a confirm dialog that sends the delete to the view model.
 */
package cc.zenbefen.dongjia.usermessage.view.activity

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.account.LoginRequiredInterceptor
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors
import cc.zenbefen.dongjia.lib.router.annotation.Route
import cc.zenbefen.dongjia.lib.util.TimeUtils
import cc.zenbefen.dongjia.usermessage.R
import cc.zenbefen.dongjia.usermessage.databinding.PraiseListBinding
import cc.zenbefen.dongjia.usermessage.databinding.PraiseItemBinding
import cc.zenbefen.dongjia.usermessage.datamodel.PraiseMessageBean
import cc.zenbefen.dongjia.usermessage.viewmodel.PraiseMessageViewModel

/**
 * 获赞与收藏列表
 */
@Route(path = "dj://app/message/praise/list")
@Interceptors(interceptors = [LoginRequiredInterceptor::class])
class PraiseMessageActivity : BaseActivityV2() {

    /**
     * Assigned only in initViews, so any observer callback that runs before initViews would throw
     * on access.
     */
    private lateinit var binding: PraiseListBinding
    private val viewModel: PraiseMessageViewModel by viewModels()

    /**
     * Safe to create at construction, because the inner adapter reads viewModel only when rows are
     * counted or bound.
     */
    private val adapter = Adapter()

    override fun bindData(viewModelProvider: ViewModelProvider) {
        viewModel.listLiveData.observe(this, Observer { renderList(it) })
        viewModel.messageDeleteLiveData.observe(this, Observer { onItemRemoved(it) })
    }

    /**
     * The emitted list is used only to test for emptiness; rows themselves come from
     * viewModel.dataList.
     */
    private fun renderList(list: List<PraiseMessageBean>) {
        // Stops the pull-to-refresh spinner whether the result is empty or not.
        binding.refreshLayout.isRefreshing = false
        adapter.notifyDataSetChanged()

        if (list.isEmpty()) {
            binding.statusLayout.setErrorMessage("您的被赞与收藏记录暂为空")
            binding.statusLayout.setStatus(2)
        } else {
            binding.statusLayout.setStatus(1)
        }
    }

    /**
     * RecyclerView expects dataList to be one item shorter already, or the item count and the
     * animation disagree.
     */
    private fun onItemRemoved(position: Int) {
        adapter.notifyItemRemoved(position)
    }

    override fun initViews() {
        binding = PraiseListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        binding.toolbar.titleText.text = "获赞与收藏"
        binding.toolbar.backButton.setOnClickListener { finish() }
        binding.refreshLayout.setOnRefreshListener { viewModel.requestNewMessageList() }
        // The status is set before the first request, and renderList replaces it once data
        // arrives.
        binding.statusLayout.setStatus(3)
        viewModel.requestNewMessageList()
    }



    private fun deleteMessage(bean: PraiseMessageBean) {
        AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled).apply {
            setTitle("删除该条消息?")
            // Dismisses first, then deletes; the row is removed only when messageDeleteLiveData
            // later emits its position.
            setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                viewModel.deleteMessage(bean)
            }

            setNegativeButton("取消", null)
        }.show()
    }

    override fun initArguments(intent: Intent) {

    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Uses the same list as getItemCount, so the positions match.
            val bean = viewModel.dataList[position]
            val h = holder.binding
            ImageLoader.with(h.avatarView).load(bean.avatarUrl).circleCrop().into(h.avatarView)
            h.usernameText.text = bean.nickname

            // Rows are recycled, so both views are hidden first; otherwise a reused row would keep
            // the previous bean's cover.
            h.coverView.visibility = View.GONE
            h.collectGoodsView.visibility = View.GONE
            if (!bean.coverUrl.isNullOrEmpty()) {
                h.coverView.visibility = View.VISIBLE
                ImageLoader.with(h.coverView).load(bean.coverUrl).fitCenter().into(h.coverView)
                // The goods marker shows only when the type is 11 and a cover exists.
                if (bean.type == 11) {
                    h.collectGoodsView.visibility = View.VISIBLE
                }
            }

            // 0，收藏  其他，点赞
            val action = if (bean.action == 0) "收藏了你的" else "点赞了你的"
            // For example, action 1 with type 47 gives "点赞了你的手记", and an unknown type falls back
            // to "内容".
            val type = when (bean.type) {
                1 -> "主题"
                11 -> "作品"
                47, 53 -> "手记"
                else -> "内容"
            }
            h.subtitleText.text = "$action$type"
            h.timeText.text = TimeUtils.format(bean.time)

            // Both branches set a color, so a recycled row never keeps the old read state.
            if (bean.isRead) {
                h.root.setBackgroundColor(Color.WHITE)
            } else {
                h.root.setBackgroundColor(Color.parseColor("#f9f9fc"))
            }
            h.root.setOnClickListener {
                // The flag lives on the bean itself, so a later rebind also paints the row white;
                // the row is recolored here instead of through the adapter.
                bean.isRead = true
                Router.getInstance().build(bean.type, bean.targetId).go(this@PraiseMessageActivity)
                h.root.setBackgroundColor(Color.WHITE)
            }
            h.root.setOnLongClickListener {
                deleteMessage(bean)
                // Returning true consumes the long press, so the click handler does not also
                // navigate.
                true
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(PraiseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = viewModel.dataList.size

    }

    inner class ViewHolder(val binding: PraiseItemBinding) : RecyclerView.ViewHolder(binding.root)
}
