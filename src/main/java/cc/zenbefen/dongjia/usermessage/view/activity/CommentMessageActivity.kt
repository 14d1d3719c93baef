/*
 * Shows the user's replies and mentions as a pull-to-refresh list. The view model owns the rows in
 * dataList: listLiveData makes the screen redraw everything, and messageDeleteLiveData gives the
 * index of one removed row. A tap marks the row read and opens its target only after the server
 * confirms the reply still exists. A long press asks before deleting.
 */
package cc.zenbefen.dongjia.usermessage.view.activity

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.router.annotation.Route
import cc.zenbefen.dongjia.lib.util.TimeUtils
import cc.zenbefen.dongjia.usermessage.R
import cc.zenbefen.dongjia.usermessage.databinding.CommentItemBinding
import cc.zenbefen.dongjia.usermessage.databinding.CommentListBinding
import cc.zenbefen.dongjia.usermessage.datamodel.CommentMessageBean
import cc.zenbefen.dongjia.usermessage.viewmodel.CommentMessageViewModel
import kotlinx.coroutines.launch

/**
 * 回复与@我的
 */
@Route(path = "dj://app/message/comment/list")
class CommentMessageActivity : BaseActivityV2() {

    private lateinit var binding: CommentListBinding
    private val viewModel: CommentMessageViewModel by viewModels()

    /**
     * Holds no list of its own; its count and rows are read from viewModel.dataList on each call.
     */
    private val adapter = Adapter()

    override fun bindData(viewModelProvider: ViewModelProvider) {
        viewModel.listLiveData.observe(this, Observer { renderList(it) })
        // The posted value is taken as the removed row's index. dataList must already be without
        // that row, or the count and the bound rows drift apart.
        viewModel.messageDeleteLiveData.observe(this, Observer { adapter.notifyItemRemoved(it) })
    }

    override fun initArguments(intent: Intent) {
    }

    private fun renderList(list: List<CommentMessageBean>) {
        // Stops the pull spinner after both a pull and the first load.
        binding.refreshLayout.isRefreshing = false
        // 行数据直接读 viewModel.dataList, 这里整体刷新
        adapter.notifyDataSetChanged()
        if (list.isEmpty()) {
            // The empty text is set before the status, so it is in place when the layout switches.
            binding.statusLayout.setErrorMessage("您的回复与@记录暂为空")
            binding.statusLayout.setStatus(2)
        } else {
            binding.statusLayout.setStatus(1)
        }
    }

    override fun initViews() {
        binding = CommentListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        binding.toolbar.titleText.text = "回复与@我的"
        binding.toolbar.backButton.setOnClickListener { finish() }
        binding.refreshLayout.setOnRefreshListener { viewModel.requestNewMessageList() }
        // This status stays until the first list reply reaches renderList.
        binding.statusLayout.setStatus(3)
        // The first load starts here; later loads come only from a pull.
        viewModel.requestNewMessageList()
    }

    /**
     * 回复可能已被删除, 打开前先校验
     */
    private fun openMessage(bean: CommentMessageBean) {
        // lifecycleScope cancels the check if the activity is destroyed before it returns.
        lifecycleScope.launch {
            val result = viewModel.checkReplyIsValid(bean.rid)
            // Only a successful reply with data exactly true opens the target. A failed request or
            // null data shows the deleted toast.
            if (result.success && result.data == true) {
                // targetType and targetId decide which page the router opens.
                Router.getInstance().build(bean.targetType, bean.targetId).go(this@CommentMessageActivity)
            } else {
                Toast.makeText(this@CommentMessageActivity, "该回复已被删除", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun deleteMessage(bean: CommentMessageBean) {
        AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled).apply {
            setTitle("删除该条消息?")
            setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                // The dialog closes first; the row leaves the list only when messageDeleteLiveData
                // posts its index.
                viewModel.deleteMessage(bean)
            }
            setNegativeButton("取消", null)
        }.show()
    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The row is read by position from the view model's list at bind time.
            val bean = viewModel.dataList[position]
            val h = holder.binding
            ImageLoader.with(h.avatarView).load(bean.avatarUrl).circleCrop().into(h.avatarView)
            h.usernameText.text = bean.nickname
            // Any type other than 1 reads as a reply.
            h.subtitleText.text = if (bean.type == 1) "@了你" else "回复了你"
            h.contentText.text = bean.content
            h.timeText.text = TimeUtils.format(bean.time)

            // 复用的行先隐藏封面, 有封面时再显示
            h.coverView.visibility = View.GONE
            h.coverVideoView.visibility = View.GONE
            // The cover shows only for a non-empty URL, and the video mark only on top of a shown
            // cover. A video message without a cover shows neither.
            if (!bean.coverUrl.isNullOrEmpty()) {
                h.coverView.visibility = View.VISIBLE
                ImageLoader.with(h.coverView).load(bean.coverUrl).fitCenter().into(h.coverView)
                if (bean.isVideo) {
                    h.coverVideoView.visibility = View.VISIBLE
                }
            }

            // Both colours are set on every bind, so a recycled view never keeps the previous
            // row's shade.
            h.root.setBackgroundColor(if (bean.isRead) Color.WHITE else Color.parseColor("#f9f9fc"))
            h.root.setOnClickListener {
                // Marked on the bean and repainted at once, before the validity check, so the row
                // counts as read even if the reply is gone.
                bean.isRead = true
                h.root.setBackgroundColor(Color.WHITE)
                openMessage(bean)
            }
            h.root.setOnLongClickListener {
                deleteMessage(bean)
                // Returning true consumes the long press, so the click does not also fire.
                true
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = viewModel.dataList.size
    }

    inner class ViewHolder(val binding: CommentItemBinding) : RecyclerView.ViewHolder(binding.root)
}
