/*
 * Shows a non-cancelable consent dialog whose body joins a fixed intro, two tappable links and a
 * numbered list of data uses. Agree and disagree buttons call listeners set through chained
 * setters. onViewCreated builds the body text and wires the buttons. Each tap disables its button
 * and passes the fragment to the listener, which decides what follows, such as dismissing or
 * calling exitApp. Link taps open a URL from WebUrls with ACTION_VIEW, and the listeners are plain
 * fields, so a fragment the system recreates has none until they are set again.
 */
package cc.zenbefen.dongjia.view.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.view.fragment.BaseHomepageDialogFragment;
import cc.zenbefen.dongjia.lib.config.AppExitActivity;
import cc.zenbefen.dongjia.lib.config.WebUrls;

public class HAppProtocolDialogFragment extends BaseHomepageDialogFragment {
    /**
     * Intro text that ends where the user-agreement link is appended; b follows the privacy-policy
     * link after a line break.
     */
    public final static String a = "尊敬的用户，感谢您对示例商城的信任！我们根据最新监管要求更新了示例商城的";
    public final static String b = "特向您说明如下功能：\n" +
            "1、为了您提供交易相关功能，我们会收集、使用必要的信息；\n" +
            "2、基于您的明示授权，我们可能会获取相机权限（社区发布、私信发送图片或视频）、麦克风权限（私信发送语音或视频，社区发送图片或视频）等信息，您有权拒绝或取消授权。\n" +
            "3、您在浏览视频，观看直播时缓存相关文件，我们会申请存储权限，同时基于安全和风控的需要，为了信息推送和安全，我们会申请系统收集设备信息、日志信息。\n" +
            "4、通过获取用户电话状态权限确定本机识别码，以保证为您个性化推荐内容；通过获取网络状态权限和用户wifi信息权限，观看视频和直播时提醒用户网络状态和开启自动播放。\n" +
            "5、通过获取IMEI(设备序列号)，AndroidId,用于设备唯一性识别，防止作弊\n" +
            "6、启动时访问剪切板，用于外部投放页面打开跳转到目标落地页\n" +
            "7、通过获取运行中的进程信息，限定部分程序只在主进程执行，提升性能\n" +
            "8、我们会采取业界先进的安全措施保护您的信息安全。\n" +
            "9、未经您的同意，我们不会从三方处获取、共享或向其提供您的信息。\n" +
            "10、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。\n" +
            "11、您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要的个人信息，非必要的个人信息会根据您使用过程中授权情况单独征求您的同意。";

    /**
     * Receives this fragment so the caller can dismiss it.
     */
    public interface DialogClickListener {
        void onDialogClick(DialogFragment dialog);
    }

    private DialogClickListener agreeListener;
    private DialogClickListener disagreeListener;

    public HAppProtocolDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.Dialog_Homepage_Protocol);
        super.onCreate(savedInstanceState);
        // Back presses and outside taps are ignored; only the buttons' listeners can close the
        // dialog.
        setCancelable(false);
    }

    /**
     * Sets the listener run by the agree button.
     */
    public HAppProtocolDialogFragment setAgreeListener(DialogClickListener listener) {
        this.agreeListener = listener;
        return this;
    }

    /**
     * Listener for the disagree button; with none set, a tap just disables the button.
     */
    public HAppProtocolDialogFragment setDisagreeListener(DialogClickListener listener) {
        this.disagreeListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_app_protocol, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView contentView = view.findViewById(R.id.tvContent);
        // LinkMovementMethod routes taps to the ClickableSpans below; without it the links would
        // draw but not respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(a);

        // The text is built in order: intro a, user-agreement link, joining word, privacy-policy
        // link, newline, then list b.
        contentView.append(createClickableSpan("示例商城用户协议", new LinkSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the agreement URL in whichever app handles ACTION_VIEW, in a new task.
                Uri uri = Uri.parse(WebUrls.getBaseShareUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }));
        contentView.append("及");
        contentView.append(createClickableSpan("示例商城隐私政策", new LinkSpan() {
            @Override
            public void onClick(View widget) {
                // Same steps as the agreement link, for the privacy-policy URL.
                Uri uri = Uri.parse(WebUrls.getBaseNoticeUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }));
        contentView.append("\n");
        contentView.append(b);

        View agreeView = view.findViewById(R.id.tvAgree);
        // The captured button view is passed along so the handler disables the same view that was
        // tapped.
        agreeView.setOnClickListener(v -> onAgreeClick(agreeView, v));
        View disagreeView = view.findViewById(R.id.tvDisagree);
        disagreeView.setOnClickListener(v -> onDisagreeClick(disagreeView, v));

    }

    private void onAgreeClick(View view, View v) {
        // Disabled before the listener runs so repeated taps cannot fire it twice; nothing here
        // enables it again.
        view.setEnabled(false);
        if (this.agreeListener != null) {
            agreeListener.onDialogClick(this);
        }
    }

    private void onDisagreeClick(View view, View v) {
        view.setEnabled(false);
        if (this.disagreeListener != null) {
            disagreeListener.onDialogClick(this);
        }
    }

    /**
     * 关闭当前页面，并在新任务中启动 AppExitActivity
     */
    public static void exitApp(Activity activity) {
        // The activity is finished first, then the start uses NEW_TASK with CLEAR_TASK, which
        // clears the target task before AppExitActivity starts, so the back stack holds nothing to
        // return to.
        activity.finish();
        Intent intent = new Intent();
        intent.setClass(activity, AppExitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Base for the two links: after super applies the default link styling, it sets a fixed color
     * and removes the underline, so subclasses only supply onClick.
     */
    static abstract class LinkSpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // 设置链接的颜色
            ds.setColor(Color.parseColor("#4A9BF8"));
            // 不添加下划线
            ds.setUnderlineText(false);
        }
    }

    // 把要变色的字符串变成点击的span
    private SpannableString createClickableSpan(String sourceString,ClickableSpan span) {
        // The span covers the whole string, from 0 to its length, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text added at either edge out of it, so the word appended next is not clickable.
        // Example: the 8-character agreement label gets a span over 0 to 8.
        SpannableString spanString = new SpannableString(sourceString);
        spanString.setSpan(span, 0,sourceString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

}
