/*
 * Single-text editor that posts either a topic comment or a reply under a comment, chosen by the
 * type extra. readIntentExtras reads the type, parent id and position, and initViews sets the
 * title and wires the send button. The send methods post the text and finish with RESULT_OK when
 * the server accepts it. A reply that carries a list position also posts a sticky CommentEvent, so
 * the list can update that row.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.eventbus.CommentEvent;
import cc.zenbefen.dongjia.network.CommentApi;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.TopicApi;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.StringResponse;
import cc.zenbefen.dongjia.widget.LoadingDialog;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import de.greenrobot.event.EventBus;

public class EditTextActivity extends BaseActivity {


  /**
   * Intent keys callers use to configure this screen; rid is read only when a reply is sent.
   */
  public static final String EXTRA_PID = "pid";
  public static final String EXTRA_RID = "rid";
  public static final String EXTRA_TARGET = "target";
  public static final String EXTRA_TYPE = "type";
  public static final String EXTRA_POSITION = "position";

  /**
   * Values of EXTRA_TYPE; TYPE_REPLY is used when the extra is missing.
   */
  public static final int TYPE_COMMENT = 1;
  public static final int TYPE_REPLY = 2;

  private ImageView backButton;
  private TextView titleView;
  private View sendButton;

  private int editType;

  private String parentId;
  private int position;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edittext);

    readIntentExtras();
    initViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  private void readIntentExtras() {
    // A missing type falls back to TYPE_REPLY, so callers must pass TYPE_COMMENT explicitly to
    // reach sendComment.
    editType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_REPLY);
    parentId = getIntent().getStringExtra(EXTRA_PID);
    position = getIntent().getIntExtra(EXTRA_POSITION, 0);
  }

  private void initViews() {
    backButton = findViewById(R.id.imageview_back);
    backButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });

    sendButton = findViewById(R.id.btn_send);
    sendButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Any type other than TYPE_REPLY, including unknown numbers, goes to sendComment.
        if (editType == TYPE_REPLY)
          sendReply();
        else
          sendComment();
      }
    });

    // Falls back to the generic comment title when no target text is passed.
    String target = getIntent().getStringExtra(EXTRA_TARGET) == null ? getString(R.string.text_comment) : getIntent().getStringExtra(EXTRA_TARGET);

    titleView = findViewById(R.id.title);

    titleView.setText(target);
  }

  /**
   * Posts the text as a comment on topic parentId through tpid. Only an exactly empty string is
   * rejected locally, so whitespace-only text is sent.
   */
  private void sendComment() {
    final Dialog dialog = LoadingDialog.create(this, getString(R.string.loading));
    String content =
        ((EditText) findViewById(R.id.edittext_content)).getText().toString();

    if (content.equals("")) {
      showShortToast(getString(R.string.toast_empty_comment));
      dialog.dismiss();
      return;
    }


    HashMap<String, String> map = NetUtils.getVersionedParams();
    map.put("tpid", parentId);
    map.put("content", content);

    TopicApi.topicCommentService.addComment(NetUtils.getLoginedSignedMap(map),
        new Callback<BaseResponse>() {

          @Override
          public void success(BaseResponse result, Response response) {
            // The dialog is dismissed before the code is checked, so it closes on every result;
            // any code other than -107 takes the success path.
            dialog.dismiss();
            // -107: the content was rejected by the word filter
            if (result.code == -107) {
              showShortToast(getString(R.string.deny_word));
            } else {
              showShortToast(getString(R.string.notice_comment_success));
              setResult(RESULT_OK);
              finish();
            }
          }

          @Override
          public void failure(RetrofitError error) {
            // A network failure only closes the dialog; the text stays in place so the user can
            // send again.
            dialog.dismiss();
          }
        });
  }

  /**
   * Posts to the comment service under pid. With a rid the request is typed as a reply to that
   * comment; without one it is a plain comment.
   */
  private void sendReply() {
    final Dialog dialog = LoadingDialog.create(this, getString(R.string.loading));
    String content =
        ((EditText) findViewById(R.id.edittext_content)).getText().toString();

    String rid = getIntent().getStringExtra(EXTRA_RID);

    if (content.equals("")) {
      showShortToast(getString(R.string.toast_empty_comment));
      dialog.dismiss();
      return;
    }


    HashMap<String, String> map = NetUtils.getVersionedParams();

    // type 2 replies to an existing comment, type 1 is a new comment
    if(rid != null){
      map.put("type", "2");
      map.put("rid", rid);
    }else{
      map.put("type", "1");
    }
    map.put("pid", parentId);
    map.put("content", content);

    CommentApi.commentService.sendComment(NetUtils.getLoginedSignedMap(map),
        new Callback<StringResponse>() {

          @Override
          public void success(StringResponse result, Response response) {
            dialog.dismiss();
            if (result.code == -107) {
              showShortToast(getString(R.string.deny_word));
            } else {
              showShortToast(getString(R.string.notice_comment_success));
              // Re-read with -1 as the default instead of using the position field, so -1 marks a
              // caller that passed no position and no event is posted.
              int pos = getIntent().getIntExtra(EXTRA_POSITION, -1);
              if(pos != -1){
                // Sticky, so a subscriber that registers after this activity finishes still
                // receives it; for example, pos 3 produces CommentEvent(3, 1, 0).
                EventBus.getDefault().postSticky(new CommentEvent(pos, 1, 0));
              }
              setResult(RESULT_OK);
              finish();
            }
          }

          @Override
          public void failure(RetrofitError error) {
            dialog.dismiss();
          }
        });
  }
}
