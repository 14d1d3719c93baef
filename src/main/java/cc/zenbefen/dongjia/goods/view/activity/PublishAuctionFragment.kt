/*
 * Builds the form for publishing an auction lot: cover images, an optional cover video, a
 * clear-background cover, detail pictures and video, certificate pictures, title, category,
 * attributes and description. Each media group pairs an adapter with a keyed MediaUploadViewModel,
 * and that view model's task LiveData triggers the adapter's redraws. PublishAuctionViewModel
 * holds category, attribute and sync state, and it replays saved drafts through draftLiveData.
 * Before any read, filterUnuploadedPhotos and filterUnuploadedVideos copy online paths from
 * finished upload tasks into the models. The form is written to a DraftData on pause and before
 * onSubmit opens PublishAuctionEditRuleFragment, which it does only after every check passes.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.domain.goods.viewmodel.ClearCoverViewModel
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.PublishAuctionBinding
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel
import cc.zenbefen.dongjia.goods.datamodel.VideoModel
import cc.zenbefen.dongjia.goods.model.DraftData
import cc.zenbefen.dongjia.goods.model.save
import cc.zenbefen.dongjia.goods.utils.GoodsMediaConverter
import cc.zenbefen.dongjia.goods.view.fragment.PublishAuctionEditRuleFragment
import cc.zenbefen.dongjia.goods.viewmodel.activity.PublishAuctionViewModel
import cc.zenbefen.dongjia.goods.widget.UploaderImageAdapter
import cc.zenbefen.dongjia.goods.widget.UploaderVideoAdapter
import cc.zenbefen.dongjia.goods.widget.findTask
import cc.zenbefen.dongjia.ktx.extensions.screenHeight
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions
import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2
import cc.zenbefen.dongjia.lib.router.Router2
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel
import cc.zenbefen.dongjia.lib.util.EmptyUtils
import cc.zenbefen.dongjia.lib.util.FragmentUtils
import cc.zenbefen.dongjia.lib.util.ToastUtils
import kotlinx.coroutines.launch

class PublishAuctionFragment : BaseFragmentV2() {
    companion object {
        /**
         * Copies the launching Intent's extras into arguments so bindActivityData can hand them to
         * viewModel.init. Null extras leave arguments null, and init then gets an empty bundle.
         */
        fun newInstance(intent: Intent): PublishAuctionFragment {
            val fragment = PublishAuctionFragment()
            fragment.arguments = intent.extras
            return fragment
        }
    }

    private val viewModel: PublishAuctionViewModel by lazy {
        ViewModelProvider(this).get(PublishAuctionViewModel::class.java)
    }

    //region: cover开始
    private val coverViewModel: MediaUploadViewModel by lazy {
        // The string key gives each media group its own MediaUploadViewModel inside this
        // fragment's scope. Without distinct keys, the groups would share one instance and one
        // task list.
        ViewModelProvider(this).get("cover", MediaUploadViewModel::class.java)
    }
    private val coverAdapter by lazy {
        // The same 8 is passed to the cover listener in initCoverView, and onSubmit separately
        // requires at least 3 cover items.
        UploaderImageAdapter(coverViewModel, 8, ImageView.ScaleType.CENTER_CROP)
    }
    private val coverOption: ImageOptions by lazy {
        SquareImageOptionProvider.createImageOption()
    }

    private val coverVideoViewModel: MediaUploadViewModel by lazy {
        ViewModelProvider(this).get("coverVideo", MediaUploadViewModel::class.java)
    }
    private val coverVideoAdapter by lazy {
        UploaderVideoAdapter(coverVideoViewModel, 1, ImageView.ScaleType.CENTER_CROP)
    }
    private val videoOption: VideoOptions by lazy {
        VideoOptionProvider.createVideoOption()
    }

    private val contentPictureViewModel: MediaUploadViewModel by lazy {
        ViewModelProvider(this).get("contentPicture", MediaUploadViewModel::class.java)
    }
    private val contentPictureAdapter by lazy {
        UploaderImageAdapter(contentPictureViewModel, 9, ImageView.ScaleType.CENTER_CROP)
    }
    private val contentPictureOption: ImageOptions by lazy {
        SecondaryImageOptionProvider.createImageOption()
    }

    private val contentVideoAdapter by lazy {
        // Shares coverVideoViewModel with the cover video adapter, so tasks for both video lists
        // live in one view model. The observer in initPictureLiveData and the lookups in onSubmit
        // and toDraftData all read detail-video tasks from there.
        UploaderVideoAdapter(coverVideoViewModel, 1, ImageView.ScaleType.CENTER_CROP)
    }

    private val certificatePictureViewModel: MediaUploadViewModel by lazy {
        ViewModelProvider(this).get("certificatePicture", MediaUploadViewModel::class.java)
    }
    private val certificatePictureAdapter by lazy {
        UploaderImageAdapter(certificatePictureViewModel, 6, ImageView.ScaleType.CENTER_CROP)
    }
    private val certificatePictureOption: ImageOptions by lazy {
        DefaultImageOptionProvider.createImageOption()
    }

    /**
     * Fetched from the activity scope in initClearCoverViewModel, so it is shared with the host
     * activity. As a lateinit, it must be assigned before initClearCoverViews or the cover pick
     * callback read it, otherwise an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var clearCoverViewModel: ClearCoverViewModel

    override fun bindActivityData(activityScope: ViewModelProvider) {
        // Missing arguments become an empty bundle, so init always receives a non-null Bundle.
        viewModel.init(arguments ?: bundleOf())
    }

    override fun bindData(activityScope: ViewModelProvider) {
        // Each draft emission replaces the cover and detail picture lists outright. The nullable
        // video and certificate lists overwrite their adapters only when present, so a draft
        // without them leaves whatever those adapters already hold.
        viewModel.draftLiveData.observe(this) { draftData ->
            coverAdapter.itemList = draftData.coverList.toMutableList()
            draftData.coverVideoList?.let {
                coverVideoAdapter.itemList = it.toMutableList()
            }
            contentPictureAdapter.itemList = draftData.contentPictureList.toMutableList()
            draftData.contentVideoList?.let {
                contentVideoAdapter.itemList = it.toMutableList()
            }
            draftData.certificatePictureList?.let {
                certificatePictureAdapter.itemList = it.toMutableList()
            }
            binding.edtTitle.setText(draftData.title)
            binding.edtCertificate.setText(draftData.certificateNumber)
            binding.edtContentDesc.setText(draftData.description)

            // Restores the clear-background cover only when the draft stored one. It reuses the
            // url and size that clearPicture saved.
            draftData.clearPicture?.let {
                clearCoverViewModel.setClearPicture(it.url, it.width, it.height)
            }
        }
        // Drives the status layout from each emission, and shows a toast only when the emission
        // carries a message.
        viewModel.statusLayoutLiveData.observe(this) { lce ->
            binding.statusLayout.setStatus(lce.status)
            lce.message?.let {
                this.toast(it)
            }
        }
        initNormalFieldsLiveData()
        initPictureLiveData()
        // Runs last in bindData and is the place where clearCoverViewModel gets assigned.
        initClearCoverViewModel(activityScope)
    }

    private fun initNormalFieldsLiveData() {
        viewModel.categoryNameLiveData.observe(this) {
            binding.tvChooseCategory.text = it
        }
        viewModel.checkAttrLiveData.observe(this) {
            // The attribute hint is hidden once checkAttrLiveData reports true and is shown again
            // on false.
            binding.tvAttrHint.visibility = if (it) View.GONE else View.VISIBLE
        }
        viewModel.syncVideoLiveData.observe(this) {
            binding.ivCheckSyncVideo.setImageResource(if (it) R.drawable.ui_toy_ic_checked else R.drawable.ui_toy_ic_uncheck)
        }
    }

    private fun initPictureLiveData() {
        // Any change to the group's task list redraws the whole grid. The redraw is launched in
        // lifecycleScope, so it does not run after the fragment's lifecycle is destroyed.
        coverViewModel.tasks.observe(this) {
            lifecycleScope.launch {
                coverAdapter.notifyDataSetChanged()
            }
        }
        // One observer serves both video adapters because they share coverVideoViewModel. Each
        // adapter is redrawn only when it currently has items.
        coverVideoViewModel.tasks.observe(this) {
            lifecycleScope.launch {
                if (coverVideoAdapter.itemList.isNotEmpty()) {
                    coverVideoAdapter.notifyDataSetChanged()
                }
                if (contentVideoAdapter.itemList.isNotEmpty()) {
                    contentVideoAdapter.notifyDataSetChanged()
                }
            }
        }
        contentPictureViewModel.tasks.observe(this) {
            lifecycleScope.launch {
                contentPictureAdapter.notifyDataSetChanged()
            }
        }
        certificatePictureViewModel.tasks.observe(this) {
            lifecycleScope.launch {
                certificatePictureAdapter.notifyDataSetChanged()
            }
        }
    }

    //region ：BindView开始

    private lateinit var binding: PublishAuctionBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PublishAuctionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title text reads "lot publishing".
        binding.tvToolbarTitle.text = "拍品发布"
        binding.btnToolbarBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        initChooseCategory()
        initEditAttr()
        initCoverView()
        initCoverVideoView()
        initClearCoverViews()
        initContentPictureView()
        initContentVideoView()
        initCertificatePictureView()
        initDesc()
        binding.statusLayout.setErrorClickListener {
            // Retry reloads through initWithIid only when iid is positive. A zero or negative iid
            // makes the error click do nothing.
            if (viewModel.iid > 0) {
                viewModel.initWithIid(viewModel.iid)
            }
        }
        binding.btnSubmit.setOnClickListener {
            onSubmit()
        }
        // 键盘高度
        activity?.window?.let {
            // Registered on the window's decor view so the fragment sees keyboard insets and can
            // scroll the focused field clear of the keyboard.
            ViewCompat.setOnApplyWindowInsetsListener(it.decorView) { _, insets ->
                val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                //inset是整数，可能非0也会小于等于0，所以判断下
                if (imeHeight > 0) {
                    //键盘的预留一点距离，不然控件紧贴着键盘显示
                    binding.layoutScroll.post {
                        // Runs inside post so the focused view's screen position is read after the
                        // pending layout pass.
                        val focusView = activity?.currentFocus
                        if (focusView != null) {
                            val loc = IntArray(2)
                            focusView.getLocationOnScreen(loc)
                            val focusViewBottom = loc[1] + focusView.height
                            // Worked example: with screen height 2400, IME height 900 and 64 dp
                            // converting to 192 px, the limit is 2400 - 900 - 192 = 1308. A field
                            // whose bottom is at 1500 then scrolls by 192.
                            val focusViewCanShowBottom = focusView.context.screenHeight() - imeHeight - focusView.context.toPx(64f)
                            if (focusViewBottom > focusViewCanShowBottom) {
                                binding.layoutScroll.smoothScrollBy(0, focusViewBottom - focusViewCanShowBottom)
                            }
                        }

                    }
                }
                // The insets are returned unchanged so the rest of the window still receives them.
                insets
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause keeps the stored draft in step with the form, including upload
        // paths that filtering fills in.
        toDraftData().save()
    }

    override fun onDestroyView() {
        activity?.window?.let {
            // Removes the insets listener, which refers to binding and activity, so it does not
            // outlive this view.
            ViewCompat.setOnApplyWindowInsetsListener(it.decorView, null)
        }
        super.onDestroyView()
    }

    //region：分类及属性开始
    private fun initEditAttr() {
        binding.btnEditAttr.setOnClickListener {
            // Sends the current category id and a new ArrayList of the attributes. A successful
            // result replaces attributeValueList's contents in place and sets isCheckAttr, and
            // onSubmit requires both.
            Router2.from(requireActivity())
                    .putLong("category_id", viewModel.categoryId)
                    .putSerializable("attributeValue", ArrayList(viewModel.attributeValueList))
                    .goForResult("dj://app/publish/attr", 1, object : ActivityResultCallback2 {
                        override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                // A missing extra, or a cancelled or failed result, leaves the
                                // attributes and isCheckAttr untouched.
                                val attributeValue = data.getSerializableExtra("attributeValue")
                                if (attributeValue != null) {
                                    viewModel.attributeValueList.apply {
                                        clear()
                                        // the extra holds the same element type as attributeValueList
                                        addAll(attributeValue as List<Nothing>)
                                    }
                                    viewModel.isCheckAttr = true
                                }
                            }
                        }

                        override fun onCancel() {}
                    })
        }
    }

    private fun initChooseCategory() {
        binding.btnChooseCategory.setOnClickListener {
            // This uses the same request code 1 as the attribute screen. Each call supplies its
            // own callback object.
            Router2.from(requireActivity())
                    .putBoolean("auction_result", true)
                    .goForResult("dj://app/publish/category", 1, object : ActivityResultCallback2 {
                        override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                data.extras?.let {
                                    // The whole extras bundle goes to setCategory. A result
                                    // without extras changes nothing.
                                    viewModel.setCategory(it)
                                }
                            }
                        }

                        override fun onCancel() {}
                    })
        }
    }
    //endregion

    //region：cover开始
    private fun initCoverView() {
        // A five-column grid, matching the other image groups.
        binding.coverRecycleView.layoutManager = GridLayoutManager(requireActivity(), 5)
        binding.coverRecycleView.adapter = coverAdapter

        // The callback receives each picked photo with its index. Only the photo at index 0 seeds
        // the clear-background cover, and only while clearCoverViewModel is empty, so picking a
        // new first photo later does not replace an existing clear cover.
        coverAdapter.listener = UploadImageListenerImpl(requireActivity(), coverViewModel, coverAdapter, 8, coverOption) { photo, index ->
            if (index == 0) {
                if (clearCoverViewModel.isEmpty) {
                    clearCoverViewModel.upload(GoodsMediaConverter.photoToUploadTask(photo), false)
                }
            }
        }
    }

    private fun initCoverVideoView() {
        binding.coverVideoRecycleView.layoutManager = GridLayoutManager(requireActivity(), 5)
        binding.coverVideoRecycleView.adapter = coverVideoAdapter
        // The cover video group passes 1 both to its adapter and to its listener.
        coverVideoAdapter.listener = UploadVideoListenerImpl(requireActivity(), coverVideoViewModel, coverVideoAdapter, 1, videoOption)
    }

    /** 清底封面 **/
    private fun initClearCoverViewModel(activityScope: ViewModelProvider) {
        // Uses the activity-scope provider, so the same ClearCoverViewModel instance is returned
        // to anything else that asks the activity for it.
        clearCoverViewModel = activityScope.get(ClearCoverViewModel::class.java)
        clearCoverViewModel.initClearCoverViewModel(this, activityScope, object : ClearCoverViewModel.OnClearCoverViewListener {
            override fun requireActivity(): Activity {
                return this@PublishAuctionFragment.requireActivity()
            }

            // isClear is passed straight through to upload. The picker allows one image, enables
            // editing, and forces a 1:1 crop.
            override fun onSelectCover(isClear: Boolean) {
                val imageOptions = ImageOptions()
                imageOptions.setMaxCount(1)
                imageOptions.isEditEnabled = true
                imageOptions.setForceCropRatio("1:1")
                val picker = MediaPicker.ofImage(requireActivity())
                        .setImageOptions(imageOptions)

                picker.setListener(MediaPicker.OnMediaSelectedListener { result: MutableList<MediaItem> ->
                    if (EmptyUtils.isNotEmpty(result)) {
                        // The break ends the loop after the first item, so at most one upload
                        // starts even if the result held more.
                        for (mediaItem in result) {
                            val photo = GoodsMediaConverter.newPhotoFromMediaPath(mediaItem)
                            clearCoverViewModel.upload(GoodsMediaConverter.photoToUploadTask(photo), isClear)
                            break
                        }
                    }
                }).start()
            }
        })
    }

    private fun initClearCoverViews() {
        // Both layouts are handed to clearCoverViewModel, which must already be assigned by
        // bindData at this point.
        clearCoverViewModel.initClearCoverViews(binding.layoutTransparentCover)
        clearCoverViewModel.initRuleViews(binding.layoutClearCoverHint)
    }
    //endregion

    //region：contentPicture开始
    private fun initContentPictureView() {
        binding.contentPictureRecycleView.layoutManager = GridLayoutManager(requireActivity(), 5)
        binding.contentPictureRecycleView.adapter = contentPictureAdapter
        // Detail pictures use their own view model and option set, with 9 passed to both the
        // adapter and the listener.
        contentPictureAdapter.listener = UploadImageListenerImpl(requireActivity(), contentPictureViewModel, contentPictureAdapter, 9, contentPictureOption)
    }

    private fun initDesc() {
        binding.edtContentDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Shows the current length over 1000. For example, 25 typed characters show "25/1000".
            // Nothing here limits input length.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    binding.tvDescCount.text = "${s.length}/1000"
                }
            }
        })
    }
    //endregion

    //region：contentVideo
    private fun initContentVideoView() {
        // A vertical single-column list, unlike the five-column image grids.
        binding.contentVideoRecycleView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.contentVideoRecycleView.adapter = contentVideoAdapter
        contentVideoAdapter.listener = UploadVideoListenerImpl(requireActivity(), coverVideoViewModel, contentVideoAdapter, 1, videoOption)
        binding.layoutSyncVideo.setOnClickListener {
            // Flips syncVideo. toDraftData later stores the value in the draft.
            viewModel.syncVideo = !viewModel.syncVideo
        }
    }
    //endregion

    //region:certificate picture
    private fun initCertificatePictureView() {
        binding.certificatePictureRecycleView.layoutManager = GridLayoutManager(requireActivity(), 5)
        binding.certificatePictureRecycleView.adapter = certificatePictureAdapter
        certificatePictureAdapter.listener = UploadImageListenerImpl(requireActivity(), certificatePictureViewModel, certificatePictureAdapter, 6, certificatePictureOption)
    }
    //endregion

    //region : otherListener
    private fun onSubmit() {

        // The checks run in order, and the first failure shows a toast and returns without saving.
        // For example, two cover images stop here with "cover images cannot be fewer than 3".
        if (coverAdapter.itemList.size < 3) {
            ToastUtils.showToast(requireActivity(), "封面图片不能小于3张")
            return
        }

        // A non-empty result means at least one cover still lacks an online path. As a side
        // effect, the call also writes paths for covers whose tasks have finished.
        if (filterUnuploadedPhotos(coverAdapter.itemList, coverViewModel).isNotEmpty()) {
            ToastUtils.showToast(requireActivity(), "封面图上传未完成")
            return
        }

        if (filterUnuploadedVideos(coverVideoAdapter.itemList, coverVideoViewModel).isNotEmpty()) {
            ToastUtils.showToast(requireActivity(), "封面视频上传未完成")
            return
        }

        if (binding.edtTitle.text.toString().trim().isEmpty()) {
            ToastUtils.showToast(requireActivity(), "拍品标题不能为空")
            return
        }

        if (viewModel.categoryId <= 0) {
            ToastUtils.showToast(requireActivity(), "请选择类目")
            return
        }

        // Set only by a successful result from the attribute screen or inside the view model.
        if (viewModel.isCheckAttr.not()) {
            ToastUtils.showToast(requireActivity(), "请检查必填项填写是否完整")
            return
        }

        if (viewModel.attributeValueList.isEmpty()) {
            ToastUtils.showToast(requireActivity(), "请填写属性")
            return
        }

        if (contentPictureAdapter.itemList.isEmpty()) {
            ToastUtils.showToast(requireActivity(), "请选择详情图片")
            return
        }

        if (filterUnuploadedPhotos(contentPictureAdapter.itemList, contentPictureViewModel).isNotEmpty()) {
            ToastUtils.showToast(requireActivity(), "详情图片上传未完成")
            return
        }


        // Detail video tasks are looked up in coverVideoViewModel, the same view model the detail
        // video adapter was given.
        if (filterUnuploadedVideos(contentVideoAdapter.itemList, coverVideoViewModel).isNotEmpty()) {
            ToastUtils.showToast(requireActivity(), "详情视频上传未完成")
            return
        }

        if (filterUnuploadedPhotos(certificatePictureAdapter.itemList, certificatePictureViewModel).isNotEmpty()) {
            ToastUtils.showToast(requireActivity(), "证书图片上传未完成")
            return
        }

        // The clear-background cover is optional, but an upload still in progress blocks
        // submission.
        if (clearCoverViewModel.isUploading) {
            this.toast("图片上传中，请等待上传完成后发布")
            return
        }

        // The rule step submits the lot from the draft, so the form is saved first.
        toDraftData().save()
        // The rule fragment is shown in R.id.container with the tag
        // "PublishAuctionEditRuleFragment". The true flag is passed through to FragmentUtils.
        FragmentUtils.showFragment(parentFragmentManager, R.id.container, PublishAuctionEditRuleFragment.newInstance(), true, "PublishAuctionEditRuleFragment")
    }

    /**
     * Returns photos that have no url and whose task is missing or has a status other than 1. A
     * photo with a status-1 task gets the first upload entry's online path written into photo.url,
     * so later calls skip it. Photos that already have a url are never returned. For example, with
     * [url set, task status 1, no task], only the third photo is returned, and the second photo
     * gains a url.
     */
    private fun filterUnuploadedPhotos(photos: List<PhotoModel>, uploadViewModel: MediaUploadViewModel): List<PhotoModel> {
        val newList = mutableListOf<PhotoModel>()
        for (photo in photos) {
            if (TextUtils.isEmpty(photo.url)) {
                val task = uploadViewModel.findTask(photo)
                if (task == null || task.status != 1) {
                    newList.add(photo)
                } else {
                    photo.url = (task.contentUploadList[0] as ContentUploadModel).getOnlinePath()
                }
            }
        }
        return newList
    }

    /**
     * Works like the photo filter, but upload entry 0 becomes the video's cover and entry 1 its
     * url. A finished task therefore needs at least two entries.
     */
    private fun filterUnuploadedVideos(videos: List<VideoModel>, uploadViewModel: MediaUploadViewModel): List<VideoModel> {
        val newList = mutableListOf<VideoModel>()
        for (video in videos) {
            if (TextUtils.isEmpty(video.url)) {
                val task = uploadViewModel.findTask(video)
                if (task == null || task.status != 1) {
                    newList.add(video)
                } else {
                    video.cover = (task.contentUploadList[0] as ContentUploadModel).getOnlinePath()
                    video.url = (task.contentUploadList[1] as ContentUploadModel).getOnlinePath()
                }
            }
        }
        return newList
    }
    //endregion

    //region:草稿
    private fun toDraftData(): DraftData {
        // Starts from the stored draft when one exists, so any draft field not assigned below
        // keeps its stored value.
        val draftData = DraftData.getDraft() ?: DraftData()
        // filtering fills in the online paths of finished uploads
        if (coverAdapter.itemList.isNotEmpty()) {
            filterUnuploadedPhotos(coverAdapter.itemList, coverViewModel)
        }
        if (contentPictureAdapter.itemList.isNotEmpty()) {
            filterUnuploadedPhotos(contentPictureAdapter.itemList, contentPictureViewModel)
        }
        if (certificatePictureAdapter.itemList.isNotEmpty()) {
            filterUnuploadedPhotos(certificatePictureAdapter.itemList, certificatePictureViewModel)
        }
        if (coverVideoAdapter.itemList.isNotEmpty()) {
            filterUnuploadedVideos(coverVideoAdapter.itemList, coverVideoViewModel)
        }
        if (contentVideoAdapter.itemList.isNotEmpty()) {
            filterUnuploadedVideos(contentVideoAdapter.itemList, coverVideoViewModel)
        }
        draftData.categoryId = viewModel.categoryId
        draftData.templateId = viewModel.templateId
        draftData.categoryNames = viewModel.categoryNames
        draftData.attributeValueList = viewModel.attributeValueList
        draftData.syncVideo = viewModel.syncVideo
        // The cover list is stored as the adapter's itemList itself. The other lists are new
        // copies made by toMutableList.
        draftData.coverList = coverAdapter.itemList
        // An empty list is stored as null. bindData's null checks then leave the adapter untouched
        // when the draft is restored.
        draftData.coverVideoList = if (coverVideoAdapter.itemList.isEmpty()) {
            null
        } else {
            coverVideoAdapter.itemList.toMutableList()
        }
        draftData.contentPictureList = contentPictureAdapter.itemList.toMutableList()
        draftData.contentVideoList = if (contentVideoAdapter.itemList.isEmpty()) {
            null
        } else {
            contentVideoAdapter.itemList.toMutableList()
        }
        draftData.certificatePictureList = if (certificatePictureAdapter.itemList.isEmpty()) null else {
            certificatePictureAdapter.itemList.toMutableList()
        }
        // The raw text is stored untrimmed. Only onSubmit trims the title when checking it.
        draftData.title = binding.edtTitle.text.toString()
        draftData.certificateNumber = binding.edtCertificate.text.toString()
        draftData.description = binding.edtContentDesc.text.toString()
        draftData.clearPicture = clearPicture
        return draftData
    }

    /** 获取透明底图 **/
    private val clearPicture: PhotoModel?
        get() {
            // A PhotoModel is built only when the clear cover upload succeeded and coverBean is
            // non-null. Its url, width and height are copied into a new model, and otherwise the
            // property is null.
            if (clearCoverViewModel.isSuccess) {
                clearCoverViewModel.coverBean?.let {
                    val photoModel = PhotoModel()
                    photoModel.url = it.url
                    photoModel.width = it.width
                    photoModel.height = it.height
                    return photoModel
                }
            }
            return null
        }
    //endregion

    override fun initArguments(arguments: Bundle) {}
}
