/*
 * Drives a form that publishes a new goods item or edits an existing one. It reads launch extras
 * into a detail/publish view model, an upload view model and a clear-cover view model. It fills a
 * category row, a media grid of photos plus a video, attribute and description pickers, title,
 * price, stock and service choices. When the intent carries a goods id, the detail is loaded and
 * showGoodsDetail fills the form; otherwise the form starts empty. Picked media are queued as
 * upload tasks whose status is checked at submit time. publish debounces taps, validates input and
 * waits for uploads, then submitGoods sends either a new item or an edit, and the matching result
 * observer ends the screen through onPublishSuccess.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.beans.goods.ClearCoverBean;
import cc.zenbefen.dongjia.domain.binding.ClearCoverHintBinding;
import cc.zenbefen.dongjia.domain.binding.CoverSelectBinding;
import cc.zenbefen.dongjia.domain.goods.viewmodel.ClearCoverViewModel;
import cc.zenbefen.dongjia.goods.CategoryChooser;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean;
import cc.zenbefen.dongjia.goods.datamodel.ChooseCategoryModel;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodsInfoBean;
import cc.zenbefen.dongjia.goods.datamodel.MediaBean;
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.goods.datamodel.Service;
import cc.zenbefen.dongjia.goods.datamodel.VideoModel;
import cc.zenbefen.dongjia.goods.utils.GoodsMediaConverter;
import cc.zenbefen.dongjia.goods.utils.PhotoListUtils;
import cc.zenbefen.dongjia.goods.utils.PriceConverter;
import cc.zenbefen.dongjia.goods.utils.PriceInputUtils;
import cc.zenbefen.dongjia.goods.view.adapter.PublishMediaAdapter;
import cc.zenbefen.dongjia.goods.view.adapter.ServiceAdapter2;
import cc.zenbefen.dongjia.goods.viewmodel.activity.GoodDetailViewModel2;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.PortalManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GoodsPublishActivity extends BaseActivity {
  /**
   * Request codes handed to the preview, category, attribute and description launches below; each
   * result is handled by the callback passed with that launch.
   */
  public static final int REQUEST_CODE_PREVIEW = 258;
  public static final int REQUEST_CODE_CATEGORY = 259;
  public static final int REQUEST_CODE_ATTRIBUTE = 260;
  public static final int REQUEST_CODE_DESCRIPTION = 262;

  private GridLayoutManager gridLayoutManager;
  private PublishMediaAdapter mediaAdapter;
  private GoodDetailViewModel2 publishViewModel;
  private MediaUploadViewModel uploadViewModel;

  /**
   * Set by showGoodsDetail when the loaded goods already has a category id above zero; the
   * category row is then made unclickable and greyed.
   */
  private boolean locked;
  /**
   * Starts from the launch extra, then is overwritten by the loaded detail or by a newly chosen
   * category; it is passed with available to the service adapter.
   */
  private boolean day7Forced;
  /**
   * True when the available radio is checked, or when the loaded goods type is 1; false by
   * default, so a new form starts as not available until the user picks.
   */
  private boolean available;
  private String categoryName;
  /**
   * Attribute values given at launch; they only seed the view model and the attribute row label,
   * and later changes live in publishViewModel.
   */
  private List<AttributeValueBean> attributeList;

  private ClearCoverViewModel coverViewModel;


  private NestedScrollView scrollView;
  private View categoryLayout;
  private TextView categoryValue;
  private TextView publishImageTitle;
  private TextView categoryTag;
  private RecyclerView imageRecyclerView;
  private RadioGroup genderGroup;
  private RadioButton availableRadio;
  private RadioButton customRadio;
  private View radioDivider;
  private View attrLayout;
  private TextView attrEdit;
  private View descLayout;
  private TextView descEdit;
  private EditText titleEdit;
  private TextView titleHint;
  private TextView titleCount;
  private EditText priceEdit;
  private EditText stockEdit;
  private ListView serviceList;
  private SwitchCompat wechatShareSwitch;
  private TextView submitButton;
  private TextView rateRemark;
  private TextView disableWordFirst;
  private TextView disableWordSecond;

  private ServiceAdapter2 serviceAdapter;
  /**
   * Time of the last submit tap in milliseconds; it starts at 0, so the first tap's interval is
   * large and passes the 500 ms debounce in publish.
   */
  private long lastPublishTime = 0;

  /**
   * Reads the extras the form needs before views exist; any exception while reading is printed and
   * leaves the fields at their defaults: null name, false flag, null attributes.
   */
  @Override
  protected void initArguments(Intent intent) {
    super.initArguments(intent);
    try {
      categoryName = getIntent().getStringExtra("category_name");
      day7Forced = getIntent().getBooleanExtra("day_7_forced", false);
      if (getIntent().hasExtra("attribute_list")) {
        attributeList = (List<AttributeValueBean>) getIntent().getSerializableExtra("attribute_list");
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Copies the launch extras into the publish view model, registers the result observers, creates
   * the media adapter and starts the loads. A missing goods id extra yields 0, which marks a new
   * item. The category id extra is stored through setShopId, and getShopId is read back wherever a
   * category id is needed (validation, attributes, submit). The initViews and setup code below
   * read publishViewModel and mediaAdapter, so this has to run first.
   */
  @Override
  protected void bindData(ViewModelProvider vp) {
    publishViewModel = vp.get(GoodDetailViewModel2.class);

    long goodsId = getIntent().getLongExtra("goods_publish_iid", 0);
    long categoryId = getIntent().getLongExtra("goods_publish_category_id", 0);
    boolean forceToBurden = getIntent().getBooleanExtra("forceToBurden", false);
    String keyword = getIntent().getStringExtra("burdenDesc");
    String dialogDesc = getIntent().getStringExtra("burdenDialogDesc");

    publishViewModel.setFlagged(forceToBurden);
    publishViewModel.setKeyword(keyword);
    publishViewModel.setSourceTag(dialogDesc);
    publishViewModel.setGoodsId(goodsId);
    publishViewModel.setShopId(categoryId);
    publishViewModel.setAttributes(attributeList);

    // Result of publishing a new item; the new goods id arrives in result.data, and the dialog
    // shown in submitGoods is dismissed here either way.
    publishViewModel.couponResult.observe(this, new NonNullObserver<Result2<Long>>() {
      @Override
      public void onValue(Result2<Long> result) {
        LoadingDialog.dismiss();
        if (result.success) {
          onPublishSuccess(result.data);
        } else {
          ToastUtils.showToast(GoodsPublishActivity.this, result.error.message);
        }
      }
    });

    // Result of saving an edit; it carries no id, so the existing goods id held by the view model
    // is reported instead.
    publishViewModel.submitResult.observe(this, new NonNullObserver<Result2<EmptyResult>>() {
      @Override
      public void onValue(Result2<EmptyResult> result) {
        LoadingDialog.dismiss();
        if (result.success) {
          onPublishSuccess(publishViewModel.getGoodsId());
        } else {
          ToastUtils.showToast(GoodsPublishActivity.this, result.error.message);
        }
      }
    });

    // The scroll view was hidden in initViews while the detail loads; it is shown again on success
    // and failure alike, but only a success fills the form.
    publishViewModel.detailResult.observe(this, new NonNullObserver<Result2<GoodDetailBean>>() {
      @Override
      public void onValue(Result2<GoodDetailBean> result) {
        LoadingDialog.dismiss();
        scrollView.setVisibility(View.VISIBLE);
        if (result.success) {
          showGoodsDetail(result.data);
        }
      }
    });
    // Services are re-rendered whenever the list arrives, whatever its success flag, because
    // notifyServicesChange reads the list back from the view model.
    publishViewModel.servicesResult.observe(this, new NonNullObserver<Result2<List<Service>>>() {
      @Override
      public void onValue(Result2<List<Service>> listResult2) {
        notifyServicesChange();
      }
    });

    uploadViewModel = vp.get(MediaUploadViewModel.class);
    // Any change to the upload task list redraws the grid so each cell can show its task's current
    // state.
    uploadViewModel.tasks.observe(this, new NonNullObserver<List<TaskModel>>() {
      @Override
      public void onValue(List<TaskModel> taskModels) {
        mediaAdapter.notifyDataSetChanged();
      }
    });
    bindCoverViewModel(vp);


    // The adapter shares uploadViewModel so cells can look up their tasks; it must exist before
    // setupImageList attaches it to the grid.
    mediaAdapter = new PublishMediaAdapter(uploadViewModel);
    publishViewModel.loadServices();
    // Services load for every form; the detail load runs only for an edit, behind a loading
    // dialog.
    if (publishViewModel.hasGoodsId()) {
      LoadingDialog.show3(GoodsPublishActivity.this);
      publishViewModel.loadDetail(publishViewModel.getGoodsId());
    }
  }

  /**
   * Hooks the clear-cover view model to this screen: the listener lets it open a single-image 1:1
   * picker and upload the picked image as the cover, forwarding isClick unchanged.
   */
  private void bindCoverViewModel(ViewModelProvider vp) {
    coverViewModel = vp.get(ClearCoverViewModel.class);
    ClearCoverViewModel.OnClearCoverViewListener listener = new ClearCoverViewModel.OnClearCoverViewListener() {
      @Override
      public Activity requireActivity() {
        return GoodsPublishActivity.this;
      }

      @Override
      public void onSelectCover(boolean isClick) {
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.setMaxCount(1);
        imageOptions.setEditEnabled(true);
        imageOptions.setForceCropRatio("1:1");

        MediaPicker.ofImage(GoodsPublishActivity.this)
            .setImageOptions(imageOptions)
            .setListener(mediaItems -> {
              uploadSelectedCover(isClick, mediaItems);
            }).start();
      }

      private void uploadSelectedCover(boolean click, List<MediaItem> mediaItems) {
        // Only the first picked item is converted and uploaded; the break ends the loop after one
        // pass, matching the max count of 1 set above.
        if (EmptyUtils.isNotEmpty(mediaItems)) {
          for (MediaItem mediaItem : mediaItems) {
            final PhotoModel photoModel = GoodsMediaConverter.newPhotoFromMediaPath(mediaItem);
            final TaskModel task = GoodsMediaConverter.photoToUploadTask(photoModel);
            coverViewModel.upload(task, click);
            break;
          }
        }
      }
    };

    coverViewModel.initClearCoverViewModel(this, vp, listener);
  }

  /**
   * Binds the cover view model to the two included layouts; it runs from initViews after
   * setContentView, so findViewById can find them.
   */
  private void setupCoverViews() {
    coverViewModel.initClearCoverViews(CoverSelectBinding.bind(findViewById(R.id.layoutTransparentCover)));
    coverViewModel.initRuleViews(ClearCoverHintBinding.bind(findViewById(R.id.layoutClearCoverHint)));
  }

  /**
   * Finds every view after inflating the layout. With a goods id, the scroll view stays hidden
   * until the detail observer shows it. For a new item, the attribute row text and colour show
   * whether launch attributes were given: grey when empty, dark when present.
   */
  @Override
  protected void initViews() {
    setContentView(R.layout.goods_activity_goods_publish);
    scrollView = findViewById(R.id.nested_scroll_view);
    categoryLayout = findViewById(R.id.layout_category);
    categoryTag = findViewById(R.id.tv_category_tag);
    categoryValue = findViewById(R.id.tv_category_value);
    publishImageTitle = findViewById(R.id.tv_publish_image_title);
    imageRecyclerView = findViewById(R.id.gridview_publish_image);
    genderGroup = findViewById(R.id.radiogroup_gender);
    availableRadio = findViewById(R.id.radio_available);
    customRadio = findViewById(R.id.radio_custom);
    radioDivider = findViewById(R.id.radio_divider);
    attrLayout = findViewById(R.id.layout_attr);
    attrEdit = findViewById(R.id.tv_attr_edit);
    descLayout = findViewById(R.id.layout_desc);
    descEdit = findViewById(R.id.tv_desc_edit);
    titleEdit = findViewById(R.id.et_title);
    titleHint = findViewById(R.id.tv_title);
    titleCount = findViewById(R.id.tv_title_count);
    priceEdit = findViewById(R.id.et_price);
    stockEdit = findViewById(R.id.et_stock);
    serviceList = findViewById(R.id.lv_service);
    wechatShareSwitch = findViewById(R.id.switch_wechat_share);
    submitButton = findViewById(R.id.btn_submit_bottom);
    rateRemark = findViewById(R.id.tv_rate_remark);
    disableWordFirst = findViewById(R.id.tvDisableWord0);
    disableWordSecond = findViewById(R.id.tvDisableWord1);


    categoryValue.setText(categoryName);

    if (publishViewModel.hasGoodsId()) {
      scrollView.setVisibility(View.GONE);
    } else {
      attrEdit.setText(EmptyUtils.isEmpty3(attributeList) ? "点击填写" : "点击编辑");
      attrEdit.setTextColor(EmptyUtils.isEmpty3(attributeList) ? Color.parseColor("#666666") : Color.parseColor("#222222"));
      scrollView.setVisibility(View.VISIBLE);
    }

    setupCoverViews();
  }

  /**
   * Runs the view setup steps; setupServiceList creates serviceAdapter, which the sell-type
   * listener and notifyServicesChange use later.
   */
  @Override
  protected void initViewEvents() {
    // The toolbar title differs between a new item and an edit.
    setToolbarTitle(!publishViewModel.hasGoodsId() ? "作品发布" : "作品编辑");
    setupGenderGroup();
    setupImageList();
    setupServiceList();
    setupClickListeners();
    setupTextWatchers();
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  /**
   * The sell-type radio group is shown and listened to only for new items; for edits,
   * showGoodsDetail later shows it with one fixed choice and no listener.
   */
  private void setupGenderGroup() {
    genderGroup.setVisibility(!publishViewModel.hasGoodsId() ? View.VISIBLE : View.GONE);
    if (!publishViewModel.hasGoodsId()) {
      genderGroup.setOnCheckedChangeListener((radioGroup, id) -> onGenderChanged(radioGroup, id));
    }
  }

  /**
   * Records the new sell type and passes the forced flag and the new available value to the
   * service adapter.
   */
  private void onGenderChanged(RadioGroup radioGroup, int id) {
    available = id == R.id.radio_available;
    serviceAdapter.applyHelpState(day7Forced, available);
  }

  /**
   * Wires taps. Both disable-word labels share one listener and open the same page, and the scroll
   * view's touch listener only hides the keyboard.
   */
  private void setupClickListeners() {
    categoryLayout.setOnClickListener(v -> onCategoryClick(v));
    attrLayout.setOnClickListener(v -> onAttrClick(v));
    descLayout.setOnClickListener(v -> onDescClick(v));
    submitButton.setOnClickListener(v -> onSubmitClick(v));
    rateRemark.setOnClickListener(v -> onRateRemarkClick(v));

    View.OnClickListener clickListener = v -> onDisableWordClick(v);
    disableWordFirst.setOnClickListener(clickListener);
    disableWordSecond.setOnClickListener(clickListener);

    scrollView.setOnTouchListener((v, event) -> onScrollTouch(v, event));
  }

  private void onCategoryClick(View v) {
    chooseCategory();
  }

  private void onAttrClick(View v) {
    chooseAttr();
  }

  private void onDescClick(View v) {
    openDescriptionEditor();
  }

  private void onSubmitClick(View v) {
    publish();
  }

  private void onRateRemarkClick(View v) {
    Router.getInstance().go(WebUrls.getChargeUrl()).from(GoodsPublishActivity.this);
  }

  private void onDisableWordClick(View v) {
    Router.getInstance().go(WebUrls.getCampaignUrl()).from(GoodsPublishActivity.this);
  }

  /**
   * Hides the keyboard when a touch starts; returning false leaves the event to the scroll view,
   * so scrolling still works.
   */
  private boolean onScrollTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      KeyboardUtils.hideKeyboard(GoodsPublishActivity.this);
    }

    return false;
  }

  /**
   * Sets up the media grid: four columns, 4dp gaps, the adapter's tap, delete and retry actions,
   * and long-press drag reordering of photos.
   */
  private void setupImageList() {
    gridLayoutManager = new GridLayoutManager(this, 4);
    imageRecyclerView.setLayoutManager(gridLayoutManager);

    imageRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every cell gets a 4dp bottom gap and a 4dp right gap, except adapter position 3 (the
        // fourth cell of the first row), which gets no right gap.
        int space = DensityUtils.dp(4f);
        if (parent.getChildAdapterPosition(view) != 3) {
          outRect.right = space;
        }

        outRect.bottom = space;
      }
    });
    imageRecyclerView.setAdapter(mediaAdapter);

    mediaAdapter.setListener(new PublishMediaAdapter.MediaActionListener() {
      @Override
      public void onPhotoClick(int index, PhotoModel photo) {
        // A null photo is the add cell, so tapping it opens the picker; a real photo opens a
        // preview of all photo URLs or paths, starting at the tapped index.
        if (photo == null) {
          addCover();
        } else {
          PhotoListUtils.buildPhotoPreview(GoodsPublishActivity.this, index, GoodsMediaConverter.photoUrlsOrPaths(mediaAdapter.photos))
              .goForResult("dj://app/preview/photo", REQUEST_CODE_PREVIEW, new ActivityResultCallback2() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                  // Each URI the preview returns is matched back to an existing model, by local
                  // path for root paths and by URL otherwise; unmatched URIs are dropped, and the
                  // grid list is replaced in the returned order. Example: photos [A,B,C] and a
                  // result of [C,A] leave the grid as [C,A].
                  if (RESULT_OK == resultCode) {
                    try {
                      List<String> pictureList = PhotoListUtils.getPhotoList(data);
                      List<PhotoModel> newPhotoList = new ArrayList<>();
                      for (String uri : pictureList) {
                        if (ImageUrlHelper.isRootPath(uri)) {
                          PhotoModel model = GoodsMediaConverter.findPhotoByLocalPath(mediaAdapter.photos, uri);
                          if (model != null) {
                            newPhotoList.add(model);
                          }
                        } else {
                          PhotoModel model = GoodsMediaConverter.findPhotoByUrl(mediaAdapter.photos, uri);
                          if (model != null) {
                            newPhotoList.add(model);
                          }
                        }
                      }
                      mediaAdapter.photos.clear();
                      mediaAdapter.photos.addAll(newPhotoList);
                      mediaAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                      // An exception while reading or matching the result happens before the
                      // clear, so the photo list stays unchanged and only a toast is shown.
                      ToastUtils.showToast(GoodsPublishActivity.this, "对不起,访问不到您的sd卡,请检测sd卡是否正常,或是否提供访问sd卡权限");
                    }
                  }
                }

                @Override
                public void onCancel() {

                }
              });
        }

      }

      @Override
      public void onVideoClick(int index, VideoModel model) {
        // A null model is the add-video cell. Otherwise a one-entry list for the video player is
        // built, using local cover and video paths when a local cover exists and the remote cover
        // and URL otherwise, with mute set.
        if (model == null) {
          addVideo();
        } else {
          final ArrayList<HashMap<String, String>> list = new ArrayList<>();
          HashMap<String, String> map = new HashMap<>();
          if (EmptyUtils.isNotEmpty(model.getLocalCoverPath())) {
            map.put("cover", model.getLocalCoverPath());
            map.put("videoUrl", model.getLocalVideoPath());
          } else {
            map.put("cover", model.getCover());
            map.put("videoUrl", model.getUrl());
          }
          map.put("mute", String.valueOf(true));
          list.add(map);

          Router.getInstance().withVideoList(list, 0).from(GoodsPublishActivity.this);
        }
      }

      @Override
      public void onPhotoDelete(int index, PhotoModel photo) {
        // A photo picked on this device has a local path; its upload task, if any, is cancelled
        // before the model leaves the list.
        if (EmptyUtils.isNotEmpty(photo.getLocalPath())) {
          TaskModel task = uploadViewModel.getTask(photo.getLocalPath());
          if (task != null) {
            uploadViewModel.cancel(task);
          }
        }
        mediaAdapter.photos.remove(photo);
        mediaAdapter.notifyDataSetChanged();
      }

      @Override
      public void onVideoDelete(int index, VideoModel video) {
        // Same as for photos: a local video's task, if any, is cancelled before the video is
        // removed from the grid.
        if (EmptyUtils.isNotEmpty(video.getLocalVideoPath())) {
          TaskModel task = uploadViewModel.getTask(video.getLocalVideoPath());
          if (task != null) {
            uploadViewModel.cancel(task);
          }
        }
        mediaAdapter.videos.remove(video);
        mediaAdapter.notifyDataSetChanged();
      }

      @Override
      public void onPhotoRetry(int index, PhotoModel photo) {
        // Retry looks the task up by local path and restarts it; when no task exists, the tap does
        // nothing.
        TaskModel task = uploadViewModel.getTask(photo.getLocalPath());
        if (task != null) {
          uploadViewModel.restart(task);
        }
      }

      @Override
      public void onVideoRetry(int index, VideoModel photo) {
        TaskModel task = uploadViewModel.getTask(photo.getLocalVideoPath());
        if (task != null) {
          uploadViewModel.restart(task);
        }
      }
    });

    // Drawable painted over a cell while it is being dragged.
    final Drawable itemTouchDrawable = this.getResources().getDrawable(R.drawable.goods_bg_tab_item_pressed);
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

      @Override
      public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // A move is applied only when both positions fall inside the photo list; positions at or
        // past photos.size() are ignored. Example: with 3 photos [A,B,C], dragging 0 to 2 removes
        // A and reinserts it at 2, giving [B,C,A].
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < mediaAdapter.photos.size() && to < mediaAdapter.photos.size()) {
          PhotoModel model = mediaAdapter.photos.get(from);
          mediaAdapter.photos.remove(from);
          mediaAdapter.photos.add(to, model);
          mediaAdapter.notifyItemMoved(from, to);
        }
        return false;
      }

      @Override
      public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

      }

      @Override
      public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drags are allowed in all four directions and swiping is disabled, so onSwiped is never
        // needed.
        return this.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
      }

      @Override
      public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // While dragging, the pressed drawable is drawn over the cell's layoutMain area, offset by
        // the item's own left and top inside the grid.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
          if (viewHolder instanceof PublishMediaAdapter.MediaViewHolder) {
            int itemLeft = viewHolder.itemView.getLeft();
            PublishMediaAdapter.MediaViewHolder holder = (PublishMediaAdapter.MediaViewHolder) viewHolder;
            int itemRight = itemLeft + holder.layoutMain.getLeft();
            int itemTop = viewHolder.itemView.getTop() + holder.layoutMain.getTop();
            int left = itemRight + holder.layoutMain.getWidth();
            int rightBottom = itemTop + holder.layoutMain.getHeight();
            itemTouchDrawable.setBounds(itemRight, itemTop, left, rightBottom);
            itemTouchDrawable.draw(c);
          }
        }
      }

      @Override
      public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // When a drag ends, the whole grid is rebound so every cell matches its new place in the
        // photo list.
        super.clearView(recyclerView, viewHolder);
        mediaAdapter.notifyDataSetChanged();
      }

      @Override
      public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
      }

      @Override
      public boolean isLongPressDragEnabled() {
        return true;
      }
    });

    helper.attachToRecyclerView(imageRecyclerView);
  }

  /**
   * Opens a video picker with a duration range of 10 to 60, in the picker's units. Only the first
   * picked item is used: its upload starts and it is appended to the grid's video list before the
   * upload finishes.
   */
  public void addVideo() {

    VideoOptions videoOptions = new VideoOptions();
    videoOptions.setMinDuration(10L);
    videoOptions.setMaxDuration(60L);

    MediaPicker.ofVideo(this)
        .setVideoOptions(videoOptions)
        .setListener(mediaItems -> {
          if (mediaItems.size() > 0) {
            VideoModel videoUri = GoodsMediaConverter.newVideoFromMedia(mediaItems.get(0));
            TaskModel task = GoodsMediaConverter.videoToUploadTask(videoUri);

            uploadViewModel.upload(task);
            mediaAdapter.videos.add(videoUri);
            mediaAdapter.notifyDataSetChanged();
          }
        }).start();
  }

  public void addCover() {
    ImageOptions imageOptions = new ImageOptions();
    // The picker is capped at the free slots out of five: with 2 photos already in the grid, up to
    // 3 more can be picked; pictures can be edited and are cropped to 1:1.
    imageOptions.setMaxCount(5 - mediaAdapter.photos.size());
    imageOptions.setEditEnabled(true);
    imageOptions.setForceCropRatio("1:1");

    MediaPicker.ofImage(GoodsPublishActivity.this)
        .setImageOptions(imageOptions)
        .setListener(mediaItems -> this.onCoverPicked(mediaItems))
        .start();
  }

  /**
   * Adds the picked photos to the grid and starts an upload for each. If the grid held no photos
   * before and the clear-cover view model is empty, the first picked photo is also uploaded as the
   * cover through a separate task built from the same model.
   */
  private void onCoverPicked(List<MediaItem> mediaItems) {
    boolean emptyBefore = EmptyUtils.isEmpty3(mediaAdapter.photos);

    List<PhotoModel> photos = new ArrayList<>();
    boolean first = true;
    for (MediaItem uri : mediaItems) {
      final PhotoModel photoModel = GoodsMediaConverter.newPhotoFromMediaPath(uri);
      photos.add(photoModel);
      final TaskModel task = GoodsMediaConverter.photoToUploadTask(photoModel);
      // first turns false only after a cover upload starts, so while the cover model is not empty
      // the check is repeated for later photos.
      if (emptyBefore && first) {
        if (coverViewModel.isEmpty()) {
          coverViewModel.upload(GoodsMediaConverter.photoToUploadTask(photoModel), false);
          first = false;
        }
      }
      uploadViewModel.upload(task);
    }

    // Models are appended in one batch after all uploads are queued, then the grid is redrawn
    // once.
    mediaAdapter.photos.addAll(photos);
    mediaAdapter.notifyDataSetChanged();
  }


  /**
   * serviceAdapter exists only after this runs; onGenderChanged, notifyServicesChange and
   * submitGoods all use it.
   */
  private void setupServiceList() {
    serviceAdapter = new ServiceAdapter2(this);
    serviceList.setAdapter(serviceAdapter);
  }

  private void setupTextWatchers() {
    titleEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty title shows the hint and the first disable-word label; any text switches to the
        // counter and the second label.
        titleHint.setVisibility(s != null && s.length() > 0 ? View.GONE : View.VISIBLE);
        titleCount.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
        disableWordFirst.setVisibility(s != null && s.length() > 0 ? View.GONE : View.VISIBLE);
        disableWordSecond.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The counter shows the current length against 40, for example 12/40; this watcher does
        // not enforce the limit.
        titleCount.setText(String.format("%d/%d", s.length(), 40));
      }
    });
    priceEdit.setOnFocusChangeListener((v, hasFocus) -> onPriceFocusChanged(v, hasFocus));
    priceEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The helper limits the decimals typed into the price field, and the font grows from 15 to
        // 20 once the field holds text.
        PriceInputUtils.limitDecimalInput(priceEdit, s);
        priceEdit.setTextSize(s.length() > 0 ? 20 : 15);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    stockEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each stock edit is passed to the helper that handles zero input.
        PriceInputUtils.clearZeroInput(stockEdit, s);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * On losing focus, a non-empty price is reformatted to two decimals; for example 12.5 becomes
   * 12.50 and 3 becomes 3.00.
   */
  private void onPriceFocusChanged(View v, boolean hasFocus) {
    if (!hasFocus) {
      if (EmptyUtils.isNotEmpty(priceEdit.getText().toString())) {
        double price = Double.valueOf(priceEdit.getText().toString());
        priceEdit.setText(String.format("%.2f", price));
      }
    }
  }


  /**
   * Back first closes a video preview fragment if one is attached; otherwise a dialog asks for
   * confirmation, and only its positive button finishes the activity.
   */
  @Override
  protected void onBackPressedCompat() {
    final Fragment fragment = getSupportFragmentManager().findFragmentByTag("videoPreview");
    if (fragment != null) {
      getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    } else {
      new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
          .setTitle("取消修改")
          .setMessage("您真的要取消修改当前商品吗?")
          .setNegativeButton("取消", null)
          .setPositiveButton("确定", (dialog, which) -> {
            this.onExitConfirmed(dialog, which);
          })
          .show();
    }

  }


  private void onExitConfirmed(DialogInterface dialog, int which) {
    finish();
  }

  /**
   * Fills the form from the loaded detail. Price arrives in cents and is shown as trimmed yuan;
   * the goods type picks the checked radio and the other radio is hidden, so an edit cannot switch
   * sell type. Photos and the video are appended to the grid, and the clear cover is restored when
   * present.
   */
  public void showGoodsDetail(GoodDetailBean detail) {
    // A category id above zero locks the category row; day7Forced is replaced by the category's
    // return flag, false when there is no category.
    locked = detail.getCategory() != null && detail.getCategory().getCategoryId() > 0;
    day7Forced = detail.getCategory() != null && detail.getCategory().isForceToReturn();
    categoryLayout.setClickable(!locked);
    categoryTag.setTextColor(locked ? Color.parseColor("#666666") : Color.parseColor("#222222"));
    categoryValue.setTextColor(locked ? Color.parseColor("#666666") : Color.parseColor("#222222"));
    final GoodDetailBean.CategoryBean category = detail.getCategory();
    final List<String> names = category == null ? null : category.getCategoryNames();
    // The last category name is shown: names ["A","B"] show B, and a null or empty list shows an
    // empty string.
    final String type = names == null || names.isEmpty() ? "" : names.get(names.size() - 1);
    categoryValue.setText(type);
    titleEdit.setText(detail.getGoodsTitle());
    priceEdit.setText(PriceConverter.centsToTrimmedYuan(detail.getGoodsPrice()));
    stockEdit.setText(String.valueOf(detail.getStock()));
    attrEdit.setText(EmptyUtils.isEmpty3(detail.getAttributeList()) ? "点击填写" : "点击编辑");
    attrEdit.setTextColor(EmptyUtils.isEmpty3(detail.getAttributeList()) ? Color.parseColor("#666666") : Color.parseColor("#222222"));
    // The description row label and colour follow whether the loaded description text is empty.
    descEdit.setText(!EmptyUtils.isEmpty3(detail.getGoodsDesc()) ? "点击编辑" : "点击填写");
    descEdit.setTextColor(EmptyUtils.isEmpty3(detail.getGoodsDesc()) ? Color.parseColor("#666666") : Color.parseColor("#222222"));
    available = detail.getGoodsType() == 1;
    radioDivider.setVisibility(View.GONE);
    genderGroup.setVisibility(View.VISIBLE);

    if (available) {
      genderGroup.check(R.id.radio_available);
      customRadio.setVisibility(View.GONE);
    } else {
      genderGroup.check(R.id.radio_custom);
      availableRadio.setVisibility(View.GONE);
    }

    // Re-renders services now that day7Forced and available reflect the detail.
    notifyServicesChange();

    List<PhotoModel> photos = GoodsMediaConverter.imageBeansToPhotos(detail.getDetailPictureList());
    if (EmptyUtils.isNotEmpty(photos)) {
      mediaAdapter.photos.addAll(photos);
      mediaAdapter.notifyDataSetChanged();
    }
    VideoModel video = GoodsMediaConverter.videoBeanToVideoModel(detail.getVideo());
    if (video != null) {
      mediaAdapter.videos.add(video);
      mediaAdapter.notifyDataSetChanged();
    }

    if (detail.getClearPicture() != null) {
      final MediaBean clearPicture = detail.getClearPicture();
      coverViewModel.setClearPicture(clearPicture.getMediaUrl(), clearPicture.getWidth(), clearPicture.getHeight());
    }
  }

  /**
   * Selected services come from the loaded detail; for a new item there is no detail, so null is
   * passed along with the full service list and the two flags.
   */
  public void notifyServicesChange() {
    List<Service> selectedList = null;
    if (publishViewModel.getDetail() != null) {
      selectedList = publishViewModel.getDetail().getServiceList();
    }
    serviceAdapter.setServices(publishViewModel.getServices(), selectedList, day7Forced, available);
  }

  /**
   * Returns the goods id and the share switch state to the caller and posts the id, plus whether
   * this was an edit, through PortalManager with code 45000. It then shows a publish or edit toast
   * and finishes.
   */
  public void onPublishSuccess(long goodsId) {
    Intent data = new Intent();
    data.putExtra("result_goods_id", goodsId);
    data.putExtra("result_share_wechat", wechatShareSwitch.isChecked());
    setResult(RESULT_OK, data);
    Bundle bundle = new Bundle();
    bundle.putLong("id", goodsId);
    bundle.putBoolean("isUpdate", publishViewModel.hasGoodsId());
    PortalManager.getInstance().post(45000, bundle);
    ToastUtils.showToast(GoodsPublishActivity.this, !publishViewModel.hasGoodsId() ? "发布成功！" : "修改成功!");
    finish();
  }


  /**
   * Maps the checked radio to a sell type: available is 1, custom is 2, none is 0; validateInput
   * rejects 0 and submitGoods sends the value.
   */
  private int getSellType() {
    if (genderGroup.getCheckedRadioButtonId() == R.id.radio_available) {
      return 1;
    } else if (genderGroup.getCheckedRadioButtonId() == R.id.radio_custom) {
      return 2;
    } else {
      return 0;
    }
  }

  /**
   * Checks run in order and stop at the first failure with a toast: a category id, a title of at
   * least 5 characters, at least 3 description pictures, a sell type, a non-empty price above 0, a
   * non-empty stock above 0, a price of at most 99999999.99, a stock of at most 99999999, and
   * non-empty attributes. Example: a price of 0.00 passes the empty check but fails the above-zero
   * check.
   */
  private boolean validateInput() {
    if (publishViewModel.getShopId() <= 0) {
      ToastUtils.showToast(this, "请确保类目已设置");
      return false;
    }

    if (EmptyUtils.isEmpty3(titleEdit.getText().toString()) ||
        titleEdit.getText().toString().length() < 5) {
      ToastUtils.showToast(this, "标题请至少填写5个字");
      return false;
    }

    // The three-picture minimum counts the description pictures held by the view model, not the
    // photos in the media grid.
    if (EmptyUtils.isEmpty3(publishViewModel.getPhotos()) ||
        publishViewModel.getPhotos().size() < 3) {
      ToastUtils.showToast(this, "至少需要3张详情图片");
      return false;
    }

    if (getSellType() <= 0) {
      ToastUtils.showToast(this, "请选择售卖类型");
      return false;
    }

    if (priceEdit.getText().toString().equals("")) {
      ToastUtils.showToast(this, "请填写价格");
      return false;
    }

    if (Float.valueOf(priceEdit.getText().toString()) <= 0) {
      ToastUtils.showToast(this, "价格不能为0");
      return false;
    }

    if (stockEdit.getText().toString().equals("")) {
      ToastUtils.showToast(this, "请填写库存");
      return false;
    }

    if (Double.valueOf(stockEdit.getText().toString()) <= 0) {
      ToastUtils.showToast(this, "库存不能为0");
      return false;
    }

    // Over-limit values are cleared from the field as well as rejected, so the user has to enter
    // them again.
    if (PriceInputUtils.isGreaterThan(priceEdit.getText().toString(), "99999999.99")) {
      ToastUtils.showToast(this, "价格超出上限");
      priceEdit.setText("");
      return false;
    }

    if (PriceInputUtils.isGreaterThan(stockEdit.getText().toString(), "99999999")) {
      ToastUtils.showToast(this, "库存超出上限");
      stockEdit.setText("");
      return false;
    }

    if (EmptyUtils.isEmpty3(publishViewModel.getAttributes())) {
      ToastUtils.showToast(this, "有SPU属性未填写");
      return false;
    }

    return true;
  }

  /**
   * Sends the current description pictures, text and category flags to the description screen. On
   * OK, the returned text and pictures replace the view model's values, and the row colour shows
   * whether any pictures came back.
   */
  private void openDescriptionEditor() {
    Router2.from(this)
        .putSerializable("description_pictures", (Serializable) publishViewModel.getPhotos())
        .putBoolean("forceToBurden", publishViewModel.isFlagged())
        .putString("burdenDesc", publishViewModel.getKeyword())
        .putString("burdenDialogDesc", publishViewModel.getSourceTag())
        .putString("description_text", publishViewModel.getShareText())
        .goForResult("dj://app/goods/publish/choosedesc", REQUEST_CODE_DESCRIPTION, new ActivityResultCallback2() {
          @Override
          public void onResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
              String text = data.getStringExtra("description_text");
              List<PhotoModel> photos = (List<PhotoModel>) data.getSerializableExtra("description_pictures");
              publishViewModel.setShareText(text);
              publishViewModel.setPhotos(photos);
              descEdit.setTextColor(EmptyUtils.isEmpty3(photos) ? Color.parseColor("#666666") : Color.parseColor("#222222"));
            }
          }

          @Override
          public void onCancel() {

          }
        });
  }

  /**
   * Used only for new items: shows the raw price and stock text highlighted in an HTML message and
   * submits on confirm.
   */
  private void showPublishConfirmDialog() {
    String price = priceEdit.getText().toString();
    String stock = stockEdit.getText().toString();

    new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
        .setTitle("提示")
        .setMessage(Html.fromHtml(String.format("您设置的作品单价为<font color='#e62f17'>%s</font>元，数量为<font color='#e62f17'>%s</font>件，是否继续发布？", price, stock)))
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            submitGoods();
          }
        })
        .setNegativeButton("取消", null)
        .show();
  }

  /**
   * Builds the request from the form and the view model. Price text is converted to cents and
   * stock is parsed as an int. Cover pictures and the video are taken only from finished uploads.
   */
  private void submitGoods() {
    String title = titleEdit.getText().toString();
    long price = PriceConverter.yuanToCents(priceEdit.getText().toString());
    int stock = Integer.valueOf(stockEdit.getText().toString());
    List<PhotoModel> coverPictures = assembleCoverPictures();
    VideoModel video = assembleCoverVideo();

    GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
    // A goods id of 0 or less is sent as null, so a new item carries no id.
    goodsInfoBean.setId(publishViewModel.getGoodsId() > 0 ? publishViewModel.getGoodsId() : null);
    goodsInfoBean.setTitle(title);
    goodsInfoBean.setPrice(price);
    goodsInfoBean.setStock(stock);
    goodsInfoBean.setType(getSellType());
    goodsInfoBean.setDesc(publishViewModel.getShareText());
    goodsInfoBean.setDetailPictures(GoodsMediaConverter.photosToImageBeans(publishViewModel.getPhotos()));
    goodsInfoBean.setCategoryId(publishViewModel.getShopId());
    goodsInfoBean.setAttributes(publishViewModel.getAttributes());
    goodsInfoBean.setServices(serviceAdapter.getCheckedIds());
    goodsInfoBean.setCoverPictures(GoodsMediaConverter.photosToImageBeans(coverPictures));
    goodsInfoBean.setVideo(GoodsMediaConverter.videoToVideoBean(video));
    goodsInfoBean.setClearPicture(buildCoverInfo());

    // Whichever result observer fires dismisses this loading dialog.
    LoadingDialog.show3(this);

    // New goods go through publishItem, and couponResult delivers the new id. Edits go through
    // submitDraft and keep the existing goods id.
    if (!publishViewModel.hasGoodsId()) {
      publishViewModel.publishItem(goodsInfoBean);
    } else {
      publishViewModel.submitDraft(goodsInfoBean);
    }

  }

  /**
   * Returns the cover's URL and size only when the cover view model reports success and holds a
   * bean; otherwise the request's clear picture is null.
   */
  private MediaBean buildCoverInfo() {
    if (coverViewModel.isSuccess()) {
      final ClearCoverBean coverBean = coverViewModel.getCoverBean();
      if (coverBean != null) {
        MediaBean mediaBean = new MediaBean();
        mediaBean.setMediaUrl(coverBean.getUrl());
        mediaBean.setWidth(coverBean.getWidth());
        mediaBean.setHeight(coverBean.getHeight());
        return mediaBean;
      }
    }

    return null;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Taps closer than 500 ms to the previous tap are dropped, and lastPublishTime is updated even
   * for dropped taps. Example: taps at 1000, 1300 and 1700 ms pass, drop and drop, since each is
   * measured from the tap before it. After the debounce come validation, the photo upload check,
   * the video upload check and the cover upload check; edits then skip the confirm dialog.
   */
  public void publish() {
    long now = System.currentTimeMillis();
    long interval = now - lastPublishTime;
    lastPublishTime = System.currentTimeMillis();
    if (interval < 500L) {
      return;
    }

    if (!this.validateInput()) {
      return;
    }

    if (!this.isCoverPicturesUploadComplete()) {
      return;
    }

    if (!this.isVideoUploadComplete()) {
      return;
    }

    // The cover upload is checked last, after the grid photos and the video.
    if (coverViewModel.isUploading()) {
      ToastUtils.showToast(GoodsPublishActivity.this, "图片上传中，请等待上传完成后发布");
      return;
    }

    if (!publishViewModel.hasGoodsId()) {
      showPublishConfirmDialog();
    } else {
      submitGoods();
    }
  }

  /**
   * 判断图片上传完成没
   */
  public boolean isCoverPicturesUploadComplete() {
    // The grid must hold at least one photo. A photo with a URL passes; for the others, the task
    // is looked up by local path. A missing task removes that photo and stops, and status 2 or 0
    // stops with its own toast. Any other status passes, and only the first blocking photo is
    // reported.
    if (EmptyUtils.isEmpty3(mediaAdapter.photos)) {
      ToastUtils.showToast(GoodsPublishActivity.this, "必须上传至少一张封面图");
      return false;
    }
    Iterator<PhotoModel> iter = mediaAdapter.photos.iterator();
    while (iter.hasNext()) {
      PhotoModel photo = iter.next();
      if (!EmptyUtils.isNotEmpty(photo.getUrl())) {
        TaskModel task = uploadViewModel.getTask(photo.getLocalPath());
        if (task == null) {
          // Removal goes through the iterator so the loop over the same list is not disturbed, and
          // the method returns right after.
          iter.remove();
          mediaAdapter.notifyDataSetChanged();
          ToastUtils.showToast(GoodsPublishActivity.this, "图片上传异常，请重试");
          return false;
        } else if (task.getStatus() == 2) {
          ToastUtils.showToast(GoodsPublishActivity.this, "您有图片上传失败，请点击重试");
          return false;
        } else if (task.getStatus() == 0) {
          ToastUtils.showToast(GoodsPublishActivity.this, "图片还未上传完成");
          return false;
        }
      }
    }
    return true;
  }

  /**
   * 组装图片
   */
  public List<PhotoModel> assembleCoverPictures() {
    // Photos with a URL are kept as they are; local ones are included only when their task has
    // status 1, converted from the task, so photos in any other state are left out. Grid order is
    // kept.
    List<PhotoModel> picList = new ArrayList<>();
    for (PhotoModel photo : mediaAdapter.photos) {
      if (EmptyUtils.isNotEmpty(photo.getUrl())) {
        picList.add(photo);
      } else {
        TaskModel task = uploadViewModel.getTask(photo.getLocalPath());
        if (task != null && task.getStatus() == 1) {
          picList.add(GoodsMediaConverter.uploadTaskToPhoto(task));
        }
      }
    }
    return picList;
  }

  /**
   * 判断视频上传完成没
   */
  public boolean isVideoUploadComplete() {
    // Only the first video is checked. It passes when both URL and cover are set; otherwise its
    // task decides as for photos, and a missing task clears the video list.
    if (!mediaAdapter.videos.isEmpty()) {

      VideoModel video = mediaAdapter.videos.get(0);
      if (!EmptyUtils.isNotEmpty(video.getUrl()) || !EmptyUtils.isNotEmpty(video.getCover())) {
        TaskModel task = uploadViewModel.getTask(video.getLocalVideoPath());
        if (task == null) {
          mediaAdapter.videos.clear();
          mediaAdapter.notifyDataSetChanged();
          ToastUtils.showToast(GoodsPublishActivity.this, "视频上传异常，请点击重试");
          return false;
        } else if (task.getStatus() == 2) {
          ToastUtils.showToast(GoodsPublishActivity.this, "您的视频上传失败，请点击重试");
          return false;
        } else if (task.getStatus() == 0) {
          ToastUtils.showToast(GoodsPublishActivity.this, "视频还未上传完成");
          return false;
        }
      }
    }
    return true;
  }

  /**
   * 组装视频
   */
  public VideoModel assembleCoverVideo() {
    // Mirrors isVideoUploadComplete: a video with URL and cover is returned as it is, a local one
    // only through a status 1 task, and otherwise null.
    if (!mediaAdapter.videos.isEmpty()) {
      VideoModel video = mediaAdapter.videos.get(0);
      if (EmptyUtils.isNotEmpty(video.getUrl()) && EmptyUtils.isNotEmpty(video.getCover())) {
        return video;
      } else {
        TaskModel task = uploadViewModel.getTask(video.getLocalVideoPath());
        if (task != null && task.getStatus() == 1) {
          return GoodsMediaConverter.uploadTaskToVideo(task);
        }
      }
    }
    return null;
  }

  //属性选择
  public void chooseAttr() {
    // Needs a category id above zero. The attribute screen receives it with the current
    // attributes, and on OK the returned list replaces the view model's attributes and updates the
    // row label and colour.
    if (publishViewModel.getShopId() > 0) {
      Router2.from(this)
          .putLong("category_id", publishViewModel.getShopId())
          .putSerializable("attribute_list", (Serializable) publishViewModel.getAttributes())
          .goForResult("dj://app/goods/publish/chooseattr", REQUEST_CODE_ATTRIBUTE, new ActivityResultCallback2() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
              if (RESULT_OK == resultCode) {
                List<AttributeValueBean> attributeList = (List<AttributeValueBean>) data.getSerializableExtra("attribute_list");
                publishViewModel.setAttributes(attributeList);
                attrEdit.setText(EmptyUtils.isEmpty3(attributeList) ? "点击填写" : "点击编辑");
                attrEdit.setTextColor(EmptyUtils.isEmpty3(attributeList) ? Color.parseColor("#666666") : Color.parseColor("#222222"));
              }
            }

            @Override
            public void onCancel() {

            }
          });

    } else {
      ToastUtils.showToast(this, "请确保类目已设置");
    }
  }

  //类目选择
  public void chooseCategory() {
    // Opens the category chooser with its request code; the picked model is applied in
    // onCategoryChosen.
    CategoryChooser.create(this)
        .setRequestCode(REQUEST_CODE_CATEGORY)
        .setCallback(model -> {
          onCategoryChosen(model);
        })
        .start();
  }

  /**
   * Applies a newly picked category. Its id is stored via setShopId and its flags and texts go
   * into the view model; day7Forced and the shown name are updated and the service state is
   * reapplied. The attributes are then replaced by the category's template values, so earlier
   * attribute edits are dropped.
   */
  private void onCategoryChosen(ChooseCategoryModel model) {
    categoryName = model.getName();
    day7Forced = model.isForceToReturn();
    publishViewModel.setShopId(model.getId());
    publishViewModel.setFlagged(model.isForceToBurden());
    publishViewModel.setKeyword(model.getBurdenDesc());
    publishViewModel.setSourceTag(model.getBurdenDialogDesc());

    categoryValue.setText(categoryName);
    serviceAdapter.applyHelpState(day7Forced, available);

    List<AttributeValueBean> list = model.getTemplateAttributeValue();
    publishViewModel.setAttributes(list);
  }
}
