/*
 * Shows a refreshable list of follow notifications whose rows are read straight from the view
 * model's dataList. initViews builds the screen, shows the loading state and asks the view model
 * for the list. The observers set up in bindData then redraw the whole list or remove one row.
 * Tapping a row marks it read and opens that user's page, and a long press asks for confirmation
 * before the view model deletes the message.
 */
package cc.zenbefen.dongjia.usermessage.view.activity

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.util.TimeUtils
import cc.zenbefen.dongjia.usermessage.R
import cc.zenbefen.dongjia.usermessage.databinding.FollowListBinding
import cc.zenbefen.dongjia.usermessage.databinding.FollowItemBinding
import cc.zenbefen.dongjia.usermessage.datamodel.FollowMessageBean
import cc.zenbefen.dongjia.usermessage.viewmodel.FollowMessageViewModel

/**
 * 新粉丝
 */
class FollowMessageActivity : BaseActivityV2() {
    /**
     * Set only in initViews, so refreshList and onItemRemoved must not run before initViews or
     * this lateinit access throws.
     */
    private lateinit var binding: FollowListBinding

    /**
     * Builds the view model on first access from the activity's own store and default factory, so
     * repeated access returns the same instance.
     */
    private val viewModelDelegate = ViewModelLazy(FollowMessageViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })

    private val viewModel: FollowMessageViewModel
        get() = viewModelDelegate.value

    override fun bindData(viewModelProvider: ViewModelProvider) {
        viewModel.listLiveData.observe(this, this::refreshList)
        viewModel.messageDeleteLiveData.observe(this, this::onItemRemoved)
    }

    override fun initArguments(intent: Intent) {
    }

    /**
     * The list argument is used only to choose between the empty and filled states. The rows
     * themselves are re-read from viewModel.dataList, so that list must already hold the new items
     * when this is called.
     */
    private fun refreshList(list: List<FollowMessageBean>) {
        binding.refreshLayout.setRefreshing(false)
        // Rebinds every row because the whole list may have changed.
        adapter.notifyDataSetChanged()
        if (list.isEmpty()) {
            binding.statusLayout.setErrorMessage("您的粉丝记录暂为空")
            // 2: show the message state, 1: hide the status view
            binding.statusLayout.setStatus(2)
        } else {
            binding.statusLayout.setStatus(1)
        }
    }

    private fun onItemRemoved(position: Int) {
        // The position must be the removed item's former index, and dataList must already lack it
        // so getItemCount agrees with the removal.
        adapter.notifyItemRemoved(position)
    }

    override fun initViews() {
        binding = FollowListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.toolbar.titleText.setText("新的粉丝")
        binding.toolbar.backButton.setOnClickListener(this::onBackClicked)
        binding.refreshLayout.setOnRefreshListener(this::onRefresh)
        // 3: loading state
        binding.statusLayout.setStatus(3)
        viewModel.requestNewMessageList()
    }

    private fun onBackClicked(v: View) {
        finish()
    }


    /**
     * Created along with the activity, so it already exists when initViews attaches it.
     */
    private val adapter = Adapter()

    private fun onRefresh() {
        viewModel.requestNewMessageList()
    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = FollowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Binds from the view model's shared list, so position indexes the same data as
            // getItemCount.
            val bean = viewModel.dataList[position]
            val item = holder.binding
            ImageLoader.with(item.avatarView).circleCrop().load(bean.avatarUrl).into(item.avatarView)
            item.usernameText.text = bean.username
            item.subtitleText.text = "开始关注你了"
            item.timeText.text = TimeUtils.formatTime(bean.time)
            // Each bind resets the colour because recycled rows keep the background of their last
            // item.
            if (bean.isRead) {
                item.root.setBackgroundColor(Color.WHITE)
            } else {
                item.root.setBackgroundColor(Color.parseColor("#f9f9fc"))
            }

            // Changes the bean in place and repaints this row directly, without notifying the
            // adapter.
            item.root.setOnClickListener {
                bean.isRead = true
                Router.getInstance()
                        .toUserPage(bean.userId)
                        .start(this@FollowMessageActivity)
                item.root.setBackgroundColor(Color.WHITE)
            }

            item.root.setOnLongClickListener {
                deleteMessage(bean)
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return@setOnLongClickListener true
            }
        }

        override fun getItemCount(): Int {
            return viewModel.dataList.size
        }

    }


    inner class ViewHolder(val binding: FollowItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun deleteMessage(bean: FollowMessageBean) {
        /**
         * The delete happens only after the positive button is pressed. The negative button has no
         * listener and just closes the dialog.
         */
        AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("删除该条消息?")
                .setPositiveButton("确定") { di, _ ->
                    di.dismiss()
                    viewModel.deleteMessage(bean)
                }
                .setNegativeButton("取消", null)
                .show()
    }
}
