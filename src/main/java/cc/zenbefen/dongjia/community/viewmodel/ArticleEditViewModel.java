/*
 * Backs an article editor with one ordered list of content blocks, where index 0 is the header
 * block holding the cover and title and later entries are text, image, video, divider or goods
 * blocks. loadFromIntent must run before loadContents, because it sets the draft id and article id
 * that decide where the list comes from: a local draft, the server article detail, or two blank
 * blocks. The screen edits the list through the insert, remove, merge and style methods, and
 * contentsLiveData republishes the same list instance. buildPublishModel turns the list back into
 * an ArticlePublishModel, which saveDraft stores through DraftsManager and publish hands to
 * TaskManager.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.ArticleRepository;
import cc.zenbefen.dongjia.community.api.PublishApi;
import cc.zenbefen.dongjia.community.datamodel.ArticleContentGoodsModel;
import cc.zenbefen.dongjia.community.datamodel.ArticleContentModel;
import cc.zenbefen.dongjia.community.datamodel.ArticleDetailModel;
import cc.zenbefen.dongjia.community.datamodel.ArticleEditContentModel;
import cc.zenbefen.dongjia.community.datamodel.ArticlePublishModel;
import cc.zenbefen.dongjia.community.datamodel.DraftModel;
import cc.zenbefen.dongjia.community.datamodel.PicModel;
import cc.zenbefen.dongjia.community.datamodel.Selection;
import cc.zenbefen.dongjia.community.util.DraftsManager;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.community.util.task.TaskManager;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章编辑模型
 */
public class ArticleEditViewModel extends DisposableViewModel {

    /**
     * Intent extra keys shared by loadFromIntent; the other extras are read by literal name.
     */
    private static final String ARTICLE_ID_KEY = "articleId";
    private static final String DRAFT_ID_KEY = "draftId";

    private List<ArticleEditContentModel> contents = new ArrayList<>();  // 内容列表
    /**
     * Carries the same list object as contents, not a copy, so observers see later in-place edits
     * even without a new setValue.
     */
    public CallbackLiveData<List<ArticleEditContentModel>> contentsLiveData = new CallbackLiveData<>();

    private String taskSign = "";         // 任务签名
    private long articleId = -1;               // 文章id, 大于0表示编辑文章, 否则为新建
    private String draftId = "";          // 当前草稿id
    private String topicName = "";        // 话题名称
    private long topicId = 0;             // 话题id
    private int topicType = 1;            // 话题类型
    /**
     * Only set by loadFromIntent, where it is true when the topic id extra is greater than zero;
     * buildPublishModel checks it before attaching the topic.
     */
    private boolean hasTopic = false;     // 是否携带话题
    private List<ArticleEditContentModel> extraContents = new ArrayList<>(); // 附加内容列表

    /**
     * Both clients are created with the inherited disposables, so their requests are tracked by
     * the DisposableViewModel base.
     */
    private ArticleRepository articleRepository = ArticleRepository.create(disposables);
    private PublishApi draftRepository = PublishApi.create(disposables);

    /**
     * 从 {@link android.content.Intent} 中加载数据
     *
     * @param data 数据
     */
    public void loadFromIntent(Intent data) {
        // A null intent leaves every field at its default, so loadContents then builds the blank
        // two-block layout.
        if (data == null) {
            return;
        }
        // A missing extra gives null here, while a missing article id gives -1 and a missing topic
        // id gives -1; hasTaskSign and hasDraftId treat null like empty.
        this.taskSign = data.getStringExtra("taskSign");
        this.articleId = data.getLongExtra(ARTICLE_ID_KEY, -1);
        this.draftId = data.getStringExtra(DRAFT_ID_KEY);

        this.topicId = data.getLongExtra("topicId", -1);
        this.topicType = data.getIntExtra("topicType", 1);
        this.topicName = data.getStringExtra("topicName");

        this.hasTopic = topicId > 0;
    }

    /**
     * 加载内容
     */
    public void loadContents() {
        // 首先判断草稿字段
        if (hasDraftId()) {
            // A draft id wins over an article id, so reopening a draft of an edited article
            // restores the local draft rather than refetching the server copy.
            loadDraft(draftId);
        } else if (hasArticleId()) {
            // This branch returns before the content is available; the list is filled and
            // published later by onArticleLoaded.
            loadArticle(articleId);
        } else {
            // 对于默认情况, 创建两个空白内容 (类型1: 封面与标题, 类型2: 文字)
            ArticleEditContentModel headText = new ArticleEditContentModel(1);
            ArticleEditContentModel familyText = new ArticleEditContentModel(2);
            // 4369 is the style code that toTextContent writes out as "text" and that
            // setNormalStyle applies.
            familyText.setTextStyle(4369);
            contents.add(headText);
            contents.add(familyText);
            contentsLiveData.setValue(contents);
        }
    }

    private void loadArticle(long articleId) {
        // The second argument is passed as 0; the result callback goes straight to
        // onArticleLoaded.
        articleRepository.getArticleDetail(articleId, 0, res -> {
            onArticleLoaded(res);
        });
    }

    public String getDraftId() {
        return draftId;
    }

    public boolean hasDraftId() {
        return !TextUtils.isEmpty(draftId);
    }

    public boolean hasArticleId() {
        return articleId > 0;
    }

    /**
     * 是否需要保存
     *
     * @return true 需要保存
     */
    public boolean needsSave() {
        // An existing draft is always reported as needing a save, even when the editor is now
        // blank, so that draft is updated and not left stale.
        return hasDraftId() || !isBlank();
    }

    public boolean isBlank() {
        // Blank means no cover src and no title text in the header, and no body block with text,
        // image or video.
        return !hasCoverImage() && !hasLeadingText() && !hasAnyContent();
    }

    /**
     * 是否持有签名
     *
     * @return true 持有签名
     */
    public boolean hasTaskSign() {
        return !TextUtils.isEmpty(taskSign);
    }

    /**
     * 获取任务签名
     *
     * @return 签名
     */
    public String getTaskSign() {
        return taskSign;
    }

    /**
     * 检查是否含有封面信息
     *
     * @return 是否含有
     */
    public boolean hasCoverImage() {
        if (contents.size() == 0) {
            return false;
        }
        // Relies on index 0 being the header block that carries the cover src.
        return !TextUtils.isEmpty(contents.get(0).getSrc());
    }

    /**
     * 检查是否有开头文字
     *
     * @return true 含有
     */
    public boolean hasLeadingText() {
        if (contents.size() == 0) {
            return false;
        }
        return !TextUtils.isEmpty(contents.get(0).getText());
    }

    public boolean hasAnyContent() {
        for (ArticleEditContentModel content : contents) {
            // A text block counts only with non-empty text, while any image or video block counts
            // whatever its fields hold; dividers and goods blocks never count.
            if (content.isText() && !TextUtils.isEmpty(content.getText())) {
                return true;
            }
            if (content.isImage() || content.isVideo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取对应的标题文字
     *
     * @return 标题文字
     */
    public SpannableString getTitle2() {
        if (contents.size() == 0) {
            return new SpannableString("");
        }
        // Returns the header block's text, which may be null if it was never set.
        return contents.get(0).getText();
    }

    /**
     * 获取所有的内容文字
     *
     * @return 内容文字
     */
    public String getPlainText() {
        // With an empty list this returns "" without allocating a builder.
        if (contents.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (ArticleEditContentModel content : contents) {
            if (content.isText()) {
                // Joins the text of every text block with no separator, so adjacent paragraphs run
                // together; headers are not text blocks per isText as used by setText2.
                stringBuilder.append(content.getText());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取视频帖的条数
     *
     * @return 视屏的条数
     */
    public int countVideos() {
        int count = 0;

        for (ArticleEditContentModel content : contents) {
            if (content.isVideo()) {
                count++;
            }
        }

        return count;
    }

    /**
     * 获取图片的数量
     *
     * @return 文章中的图片数量
     */
    public int countImages() {
        int count = 0;

        for (ArticleEditContentModel content : contents) {
            // An image block with an empty addr is not counted, unlike getImageUrls, which takes
            // every image block.
            if (content.isImage() && !TextUtils.isEmpty(content.getAddr())) {
                count++;
            }
        }

        return count;
    }

    /**
     * 获取所有的图片链接
     *
     * @return 图片链接
     */
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        for (ArticleEditContentModel articleEditContentModel : contents) {
            if (articleEditContentModel.isImage()) {
                // Each stored src is passed through ImageUrlHelper.resolveUrl, so the returned
                // list holds resolved URLs and not the raw src values.
                urls.add(ImageUrlHelper.resolveUrl(articleEditContentModel.getSrc()));
            }
        }
        return urls;
    }

    /**
     * 获取所有内容
     *
     * @return 内容列表
     */
    public List<ArticleEditContentModel> getContents() {
        // Returns the live list, so a caller's edits change this model directly without a LiveData
        // notification.
        return contents;
    }

    /**
     * 获取pos处的内容
     *
     * @param pos 位置
     * @return 内容
     */
    public ArticleEditContentModel getContent2(int pos) {
        return contents.get(pos);
    }

    /**
     * 移除内容
     *
     * @param pos      内容的位置
     * @param notified 是否通知刷新
     */
    public void removeContent(int pos, boolean notified) {
        // Callers making several edits can pass false and publish once at the end to avoid
        // repeated refreshes.
        contents.remove(pos);
        if (notified) {
            contentsLiveData.setValue(contents);
        }
    }

    /**
     * 设置头图
     *
     * @param cover    头图链接
     * @param notified 是否通知刷新
     */
    public void setCover(String cover, boolean notified) {
        // Throws if the list is empty, because the header is read at index 0 with no size check.
        getContent2(0).setSrc(cover);
        if (notified) {
            contentsLiveData.setValue(contents);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(SpannableString title) {
        getContent2(0).setText(title);
    }

    /**
     * 设置内容
     *
     * @param pos      位置
     * @param spannable 内容
     */
    public void setText2(int pos, SpannableString spannable) {
        // Non-text blocks are left unchanged, so calling this on an image or divider position has
        // no effect.
        ArticleEditContentModel targetContent = getContent2(pos);
        if (targetContent.isText()) {
            targetContent.setText(spannable);
        }
    }

    /**
     * 设置引用
     *
     * @param position 位置
     */
    public void setQuoteStyle(int position) {
        // Out-of-range positions are ignored silently. The four style setters share this guard and
        // differ only in the code they apply.
        if (position < 0 || position > contents.size() - 1) {
            return;
        }

        ArticleEditContentModel target = getContent2(position);
        if (target.isText()) {
            // 17476 is the code that toTextContent writes out as "quote".
            target.setTextStyle(17476);
        }
    }

    /**
     * 设置普通
     *
     * @param position 位置
     */
    public void setNormalStyle(int position) {
        if (position < 0 || position > contents.size() - 1) {
            return;
        }

        ArticleEditContentModel target = getContent2(position);
        if (target.isText()) {
            target.setTextStyle(4369);
        }
    }

    /**
     * 设置一级标题
     *
     * @param position 具体位置
     */
    public void setH1Style(int position) {
        if (position < 0 || position > contents.size() - 1) {
            return;
        }

        ArticleEditContentModel target = getContent2(position);
        if (target.isText()) {
            // 8738 maps to "h1" in toTextContent and applyTextContent.
            target.setTextStyle(8738);
        }
    }

    public void setH2Style(int position) {
        if (position < 0 || position > contents.size() - 1) {
            return;
        }

        ArticleEditContentModel target = getContent2(position);
        if (target.isText()) {
            // 13107 maps to "h2" in toTextContent and applyTextContent.
            target.setTextStyle(13107);
        }
    }


    /**
     * 是否在指定位置
     *
     * @param pos 位置
     * @return true 是文字类型
     */
    public boolean isTextAt(int pos) {
        // Position 0 is the header block and is never treated as text, even though it carries
        // title text.
        if (pos == 0) { // 标题
            return false;
        }
        return contents.get(pos).isText();
    }

    /**
     * 检查指定位置是否是分隔符
     *
     * @param pos 位置
     * @return true 是分隔符
     */
    public boolean isDividerAt(int pos) {
        if (pos == 0) {
            return false;
        }
        return contents.get(pos).isDivider();
    }

    /**
     * 合并前向文本内容
     *
     * @param pos 位置
     * @return 结果
     */
    public ArticleEditContentModel mergeWithPrevious(int pos) {
        // The caller must pass pos of at least 1; with pos 0 the lookup of pos - 1 throws.
        ArticleEditContentModel current = contents.get(pos);
        ArticleEditContentModel previous = contents.get(pos - 1);
        // 采用前向的样式
        current.setTextStyle(previous.getTextStyle());

        // 获得合并后的结果
        current.setText(new SpannableString(TextUtils.concat(previous.getText(), current.getText())));
        // 删除前向的内容
        contents.remove(pos - 1);

        // 返回当前的
        return current;
    }

    /**
     * 插入文本
     *
     * @param pos       位置
     * @param spannable 内容
     * @param style     样式
     */
    public void insertText(int pos, SpannableString spannable, int style) {
        // New blocks are type 2, the same type fillContents gives to "txt" entries.
        ArticleEditContentModel articleEditContentModel = new ArticleEditContentModel(2);
        articleEditContentModel.setText(spannable);
        articleEditContentModel.setTextStyle(style);
        contents.add(pos, articleEditContentModel);
    }

    /**
     * 插入内容
     *
     * @param pos     位置
     * @param content 内容
     */
    public void insertContent(int pos, ArticleEditContentModel content) {
        // No notification is sent by any insert method; callers publish through contentsLiveData
        // themselves.
        contents.add(pos, content);
    }

    /**
     * 插入多个内容
     *
     * @param pos     位置
     * @param content 内容列表
     */
    public void insertContents(int pos, List<ArticleEditContentModel> content) {
        contents.addAll(pos, content);
    }

    /**
     * 插入分隔符
     *
     * @param pos 位置
     */
    public void insertDivider(int pos) {
        // Type 5 matches the "divider" mapping in fillContents and buildPublishModel.
        ArticleEditContentModel divide = new ArticleEditContentModel(5);
        contents.add(pos, divide);
    }

    /**
     * 获取附加的内容
     *
     * @return 内容
     */
    public List<ArticleEditContentModel> getExtraContents() {
        // extraContents is kept apart from contents and is never read by buildPublishModel or the
        // count methods.
        return extraContents;
    }

    /**
     * 添加附加的内容
     *
     * @param content 附加内容
     */
    public void addExtraContent(ArticleEditContentModel content) {
        extraContents.add(content);
    }

    /**
     * 清除所有的附加的内容
     */
    public void clearExtraContents() {
        extraContents.clear();
    }

    /**
     * 文章加载完成后, 内容刷新
     *
     * @param result 结果
     */
    private void onArticleLoaded(Result2<ArticleDetailModel> result) {
        // The list is cleared in both branches, so a failed load replaces any earlier content with
        // the blank layout.
        contents.clear();

        if (result.success) {
            ArticleDetailModel articleDetailModel = result.data;

            ArticleEditContentModel diskContent = new ArticleEditContentModel(1);
            List<PicModel> cover = articleDetailModel.getCover();
            if (cover != null && cover.size() > 0) {
                // Only the first cover picture is used; further cover entries are dropped.
                diskContent.setSrc(cover.get(0).getMediaUrl());
                diskContent.setWidth(cover.get(0).getWidth());
                diskContent.setHeight(cover.get(0).getHeight());
            }
            diskContent.setText(new SpannableString(articleDetailModel.getTitle()));
            contents.add(diskContent);
            fillContents(articleDetailModel.getContent());
        } else {
            // The fallback text block is created without setTextStyle, unlike the blank layout in
            // loadContents.
            ArticleEditContentModel diskContent = new ArticleEditContentModel(1);
            ArticleEditContentModel textContent = new ArticleEditContentModel(2);
            contents.add(diskContent);
            contents.add(textContent);
        }
        contentsLiveData.setValue(contents);
    }

    private void loadDraft(String draftId) {
        contents.clear();

        ArticleEditContentModel diskContent = new ArticleEditContentModel(1);
        ArticleEditContentModel textContent = new ArticleEditContentModel(2);

        // The draft is read synchronously, so contentsLiveData is set before loadContents returns.
        DraftModel<ArticlePublishModel> draft = DraftsManager.getInstance().getDraft(draftId);

        // 草稿不存在
        if (draft == null) {
            contents.add(diskContent);
            contents.add(textContent);
            contentsLiveData.setValue(contents);
            return;
        }

        ArticlePublishModel content = draft.getDraftData();

        // 草稿内容不存在
        if (content == null) {
            contents.add(diskContent);
            contents.add(textContent);
            contentsLiveData.setValue(contents);
            return;
        }


        List<PicModel> cover = content.getCover();
        if (cover != null && cover.size() > 0) {
            diskContent.setSrc(cover.get(0).getMediaUrl());
            diskContent.setWidth(cover.get(0).getWidth());
            diskContent.setHeight(cover.get(0).getHeight());
        }
        // The title is wrapped in a SpannableString.
        diskContent.setText(new SpannableString(content.getTitle()));

        contents.add(diskContent);
        fillContents(content.getContent());
        contentsLiveData.setValue(contents);
    }

    /**
     * Appends one edit block per source entry after the header that the caller has already added.
     */
    private void fillContents(List<ArticleContentModel> source) {
        if (source != null && source.size() > 0) {
            for (ArticleContentModel articleContentModel : source) {
                ArticleEditContentModel content = new ArticleEditContentModel();

                switch (articleContentModel.getType()) {
                    case "txt":
                        applyTextContent(content, articleContentModel);
                        break;
                    case "divider":
                        content.setType(5);
                        break;
                    case "img":
                        content.setType(3);
                        break;
                    case "video":
                        content.setType(4);
                        break;
                    case "goods":
                        content.setType(6);
                        break;
                    default:
                        // Unknown server types map to 153, and buildPublishModel has no case for
                        // 153, so such blocks are dropped on the next save or publish.
                        content.setType(153);
                        break;
                }

                // These fields are copied for every type, so a text block may also carry src or
                // addr values from the source.
                content.setVideo(articleContentModel.getMp4());
                content.setSrc(articleContentModel.getSrc());
                content.setWidth(articleContentModel.getWidth());
                content.setHeight(articleContentModel.getHeight());
                content.setAddr(articleContentModel.getAddr());
                content.setAddrType(articleContentModel.getAddrType());
                if (articleContentModel.getGoods() != null) {
                    ArticleContentGoodsModel goodsModel = new ArticleContentGoodsModel();
                    if (articleContentModel.getGoods().getTitle() != null) {
                        goodsModel.setTitle(articleContentModel.getGoods().getTitle());
                    }
                    if (articleContentModel.getGoods().getPrice() != null) {
                        goodsModel.setPrice(articleContentModel.getGoods().getPrice());
                    }
                    if (articleContentModel.getGoods().getDesc() != null) {
                        goodsModel.setDesc(articleContentModel.getGoods().getDesc());
                    }
                    if (articleContentModel.getGoods().getCover() != null) {
                        goodsModel.setCover(articleContentModel.getGoods().getCover());
                    }
                    goodsModel.setType(articleContentModel.getGoods().getType());
                    goodsModel.setAddr(articleContentModel.getAddr());
                    goodsModel.setAddrType(articleContentModel.getAddrType());
                    // The goods cover is finally set from the entry's own src, which replaces any
                    // cover taken from the goods object a few lines earlier.
                    goodsModel.setCover(articleContentModel.getSrc());
                    content.setGoods(goodsModel);
                }
                contents.add(content);
            }
        } else {
            // With no source entries, one empty text block is added so the body always has an
            // editable paragraph.
            ArticleEditContentModel textContent = new ArticleEditContentModel(2);
            contents.add(textContent);
        }
    }

    private void applyTextContent(ArticleEditContentModel target, ArticleContentModel source) {
        target.setType(2);
        SpannableString spannableString = new SpannableString(source.getContent());

        // Only plain "text" entries restore bold spans; heading and quote text is loaded without
        // spans, which mirrors toTextContent.
        switch (source.getTextType()) {
            case "h1":
                target.setTextStyle(8738);
                break;
            case "h2":
                target.setTextStyle(13107);
                break;
            case "text":
                target.setTextStyle(4369);
                List<Selection> boldSelection = source.getBoldSelection();
                if (boldSelection != null && boldSelection.size() > 0) {
                    for (Selection selection : source.getBoldSelection()) {
                        // Selection offsets are used as span start and end. Offsets outside the
                        // content length make setSpan throw.
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), selection.getStart(), selection.getEnd(),
                                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                break;
            case "quote":
                target.setTextStyle(17476);
                break;
            default:
                target.setTextStyle(4369);
                break;
        }

        target.setText(spannableString);
    }

    /**
     * 保存草稿
     *
     * @return 草稿id
     */
    public String saveDraft() {
        // The draft is built from the same model as publishing, so a draft holds exactly what
        // buildPublishModel writes.
        ArticlePublishModel article = buildPublishModel();
        DraftModel<ArticlePublishModel> draft = new DraftModel<>();
        // The cover comes from the header's PicModel and the description from the first body
        // entry's content; a list with no body entry makes this throw.
        String cover = article.getCover().get(0).getMediaUrl();
        String desc = article.getContent().get(0).getContent();
        draft.setDraftId(draftId);
        draft.setDate(System.currentTimeMillis());
        draft.setDraftCover(cover);
        draft.setDraftTitle(article.getTitle());
        draft.setDraftDesc(desc);
        draft.setDraftData(article);

        // The id returned by DraftsManager replaces draftId, so later saves and publish pass that
        // id along.
        draftId = DraftsManager.getInstance().saveDraft(draft);
        return draftId;
    }

    /**
     * 构造文章提交模型
     *
     * @return 模型
     */
    public ArticlePublishModel buildPublishModel() {
        ArticlePublishModel articlePublishModel = new ArticlePublishModel();
        // articleId stays -1 for a new article, which is the value the server model then receives.
        articlePublishModel.setArticleId(articleId);
        List<ArticleContentModel> topContents = new ArrayList<>();

        for (ArticleEditContentModel content : contents) {
            switch (content.getType()) {
                case 1:
                    List<PicModel> picModels = new ArrayList<>();
                    PicModel picModel = new PicModel();
                    picModel.setMediaUrl(content.getSrc());
                    picModel.setWidth(content.getWidth());
                    picModel.setHeight(content.getHeight());
                    picModels.add(picModel);
                    // The header always yields exactly one PicModel, even when its src is empty.
                    articlePublishModel.setCover(picModels);
                    articlePublishModel.setTitle(content.getText().toString());
                    break;
                case 5:
                    ArticleContentModel divider = new ArticleContentModel();
                    divider.setType("divider");
                    topContents.add(divider);
                    break;
                case 3:
                    ArticleContentModel image = new ArticleContentModel();
                    image.setType("img");
                    image.setSrc(content.getSrc());
                    image.setWidth(content.getWidth());
                    image.setHeight(content.getHeight());
                    image.setAddr(content.getAddr());
                    image.setAddrType(content.getAddrType());
                    topContents.add(image);
                    break;
                case 4:
                    ArticleContentModel video = new ArticleContentModel();
                    video.setType("video");
                    video.setMp4(content.getVideo());
                    video.setSrc(content.getSrc());
                    video.setWidth(content.getWidth());
                    video.setHeight(content.getHeight());
                    topContents.add(video);
                    break;
                case 2:
                    topContents.add(toTextContent(content));
                    break;
                case 6:
                    ArticleContentModel articleContentModel = new ArticleContentModel();
                    articleContentModel.setType("goods");
                    articleContentModel.setSrc(content.getSrc());
                    articleContentModel.setWidth(content.getWidth());
                    articleContentModel.setHeight(content.getHeight());
                    articleContentModel.setAddr(content.getAddr());
                    articleContentModel.setAddrType(content.getAddrType());
                    topContents.add(articleContentModel);
                    // The goods details are attached to the same content model that was already
                    // added to the list, so they still reach the output.
                    if (content.getGoods() != null) {
                        ArticleContentGoodsModel goodsModel = new ArticleContentGoodsModel();
                        if (content.getGoods().getPrice() != null) {
                            goodsModel.setPrice(content.getGoods().getPrice());
                        }
                        if (content.getGoods().getDesc() != null) {
                            goodsModel.setDesc(content.getGoods().getDesc());
                        }
                        if (content.getGoods().getCover() != null) {
                            goodsModel.setCover(content.getGoods().getCover());
                        }
                        goodsModel.setType(content.getGoods().getType());
                        goodsModel.setTitle(content.getGoods().getTitle());
                        goodsModel.setAddrType(content.getAddrType());
                        goodsModel.setAddr(content.getAddr());
                        articleContentModel.setGoods(goodsModel);
                    }
                default:
                    break;
            }
        }
        articlePublishModel.setContent(topContents);
        // The content list is set only after the loop, and type 1 is set for every model built
        // here.
        articlePublishModel.setType(1);

        if (hasTopic()) {
            articlePublishModel.setTopicId(getTopicId());
            articlePublishModel.setTopicType(getTopicType());
        }

        return articlePublishModel;
    }

    private ArticleContentModel toTextContent(ArticleEditContentModel content) {
        ArticleContentModel model = new ArticleContentModel();
        model.setType("txt");
        // Assumes a text block always has non-null text; toString is called with no null check.
        SpannableString under = content.getText();
        model.setContent(under.toString());
        switch (content.getTextStyle()) {
            case 8738:
                model.setTextType("h1");
                break;
            case 13107:
                model.setTextType("h2");
                break;
            case 17476:
                model.setTextType("quote");
                break;
            case 4369:
                model.setTextType("text");
                // Only BOLD StyleSpans are kept as selections, with their span start and end as
                // offsets. Italic and other spans are lost, and so is bold in headings and quotes.
                StyleSpan[] spans = under.getSpans(0, under.length(), StyleSpan.class);
                List<Selection> boldSelections = new ArrayList<>();
                for (StyleSpan span : spans) {

                    if (span.getStyle() == Typeface.BOLD) {
                        boldSelections.add(new Selection(under.getSpanStart(span), under.getSpanEnd(span)));
                    }
                }
                model.setBoldSelection(boldSelections);
                break;
            default:
                model.setTextType("text");
                break;
        }
        return model;
    }

    /**
     * 提交更新
     *
     * @param callback 回调
     */
    public void submitRequest(ResultCallback<EmptyResult> callback) {
        // Only queries publish status through the draft API client; nothing from this model is
        // sent here.
        draftRepository.getPublishStatus(callback);
    }

    /**
     * 提交发布
     *
     * @param requestModel 提交模型
     */
    public void publish(ArticlePublishModel requestModel) {
        // The task carries the current draftId.
        PublishTask task = PublishTask.createArticleEditTask(draftId, requestModel);

        if (hasTaskSign()) {
            task.setSubject(getTaskSign());
        }
        // Whether the task goes to editArticle or publishArticle depends on articleId being
        // greater than zero, the same test loadContents uses.
        if (hasArticleId()) {
            TaskManager.editArticle(task);
        } else {
            TaskManager.publishArticle(task);
        }
    }

    public boolean hasTopic() {
        return hasTopic;
    }

    public String getTopicName() {
        return topicName;
    }

    public long getTopicId() {
        return topicId;
    }

    public int getTopicType() {
        return topicType;
    }
}
