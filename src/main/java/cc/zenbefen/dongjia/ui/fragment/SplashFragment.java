/*
 * Shows the launch splash screen, using a pending next splash, the current splash or a bundled
 * default image, then hands off to the main screen or to sign-in. An active splash gets a
 * per-second countdown, which also times an optional scale-and-fade animation, and tapping its
 * image can open a post, user page, rich page, post set or web page. A promoted next splash has
 * its JSON saved as current and its cached image renamed. Every exit stores the container height
 * under "screen_height" and finishes the host activity half a second after starting the next one.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.manager.SplashTool;
import cc.zenbefen.dongjia.model2.SplashInfo;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import cc.zenbefen.dongjia.ui.activity.MySpaceActivity;
import cc.zenbefen.dongjia.ui.activity.PostActivity;
import cc.zenbefen.dongjia.ui.activity.PostSetsActivity;
import cc.zenbefen.dongjia.ui.activity.RichPageActivity;
import cc.zenbefen.dongjia.ui.activity.SignInOrUpActivity;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import cc.zenbefen.dongjia.ui.activity.WebActivity;

import com.easemob.chat.EMChat;
import com.google.gson.Gson;

import java.io.File;

import litesuits.common.utils.BitmapUtil;

public class SplashFragment extends BaseFragment {

    /**
     * File names inside the app cache directory for the image waiting to be shown next and the
     * image of the splash currently in use.
     */
    private static final String NEXT_SPLASH = "next_splash";
    private static final String CURRENT_SPLASH = "current_splash";
    private static final String SPLASH_NAME = "splash";

    private static final int DEFAULT_SPLASH_TIME = 3;//默认闪屏的时间

    /**
     * Values of SplashInfo.type that turnToActivity maps to a destination screen; any other value
     * opens nothing.
     */
    private static final int TYPE_POST = 1;//帖子详情
    private static final int TYPE_USER = 2;//人头主页
    private static final int TYPE_PGC = 3;//pgc详情
    private static final int TYPE_RECOMMEND = 4;//推荐集合
    private static final int TYPE_H5 = 5;//跳转去指定H5页面
    private static final int TYPE_WEB = 6;//跳转去网站

    private View mView;
    private TextView mCountDownView;
    private ImageView mLogoImageView;
    /**
     * Seconds left on the countdown, set from the splash duration and decremented once per second
     * by countDown.
     */
    private int mCountTime;
    private ImageView splashImgView;
    private Runnable mFixedDelay;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_splash, container, false);
        // Must run before initImageView, which reads mCountDownView to set its text, visibility
        // and click listener.
        initCountDownView();
        initImageView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        // Drops any pending countdown tick or fixed-delay timer so neither can call finishSplash
        // after the view is gone.
        mCountDownView.removeCallbacks(countDown);
        splashImgView.removeCallbacks(mFixedDelay);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void doUpDate() {


    }

    private void initCountDownView() {
        mCountDownView = mView.findViewById(R.id.btn_skip);
        mCountDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSplash();

            }
        });
    }

    /**
     * An active next splash wins over an active current one; if neither is active the bundled
     * default image is shown without a countdown.
     */
    private void initImageView() {
        splashImgView = mView.findViewById(R.id.imgview_splash);

        final SplashInfo splash = SplashTool.getCurrentSplashInfo();

        final SplashInfo splashNext = SplashTool.getNextSplashInfo();

        if (SplashTool.isActivie(splashNext)) {
            // Promotes the next splash: its info becomes current here and its image file is
            // renamed below.
            setCurrentSplashInfo(splashNext);
            File next = new File(getActivity().getCacheDir(), NEXT_SPLASH);
            if (next.exists()) {
                Bitmap bitmap = BitmapUtil.getSmallBitmap(next.getAbsolutePath(), 1024, 1024);
                splashImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                splashImgView.setImageBitmap(bitmap);
                next.renameTo(new File(getActivity().getCacheDir(), CURRENT_SPLASH));
            }
            setSplashEffct(splashNext);
            setSplashOnClick(splashNext);
        } else if (SplashTool.isActivie(splash)) {
            File current = new File(getActivity().getCacheDir(), CURRENT_SPLASH);
            if (current.exists()) {
                Bitmap bitmap = BitmapUtil.getSmallBitmap(current.getAbsolutePath(), 1024, 1024);
                splashImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                splashImgView.setImageBitmap(bitmap);
            }
            setSplashEffct(splash);
            setSplashOnClick(splash);
        } else {
            splashImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            splashImgView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Width and height are zero until layout, so the scroll is computed in the
                    // first layout pass and the listener removes itself to run once.
                    splashImgView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    splashImgView.setImageResource(R.drawable.default_splash);
                    // scroll so the default image is centered vertically
                    int scrollPross = (int) (splashImgView.getWidth() * 1.52777 - splashImgView.getHeight()) / 2;
                    // For a 1080 by 1920 view: 1080 * 1.52777 = 1649.99, minus 1920 is -270.01,
                    // cast to -270 and halved to -135, so the view is scrolled to y = -135.
                    splashImgView.scrollTo(0, scrollPross);
                }
            });
            mCountDownView.setVisibility(View.INVISIBLE);
            mFixedDelay = new Runnable() {
                @Override
                public void run() {
                    finishSplash();
                }
            };
            splashImgView.postDelayed(mFixedDelay, 3000);
        }

    }

    /**
     * Both handlers cancel the countdown first so a later tick cannot call finishSplash a second
     * time after the user has acted.
     */
    private void setSplashOnClick(final SplashInfo splash) {
        mCountDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountDownView.removeCallbacks(countDown);
                finishSplash();
            }
        });
        splashImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountDownView.removeCallbacks(countDown);
                // Requires both the app account and the chat connection to be logged in; otherwise
                // the tap only leads to sign-in.
                if (AccountHelper.getInstance().isLogined() && EMChat.getInstance().isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    // A null or empty addr falls back to finishSplash.
                    if (splash.addr != null && !splash.addr.equals("")) {
                        bundle.putBoolean("is_from_splash", true);
                        turnToActivity(bundle, String.valueOf(splash.type), splash.addr);
                    } else {
                        finishSplash();
                        return;
                    }
                } else {
                    startActivity(new Intent(getActivity(), SignInOrUpActivity.class));
                }
                int screenHeight = ((ViewGroup) splashImgView.getParent()).getHeight();
                ZenbeFenApplication.mPrefrence.edit().putInt("screen_height", screenHeight).commit();
                // The 500 ms delay lets the started activity come up first; for an unknown type
                // nothing was started but the activity still finishes.
                splashImgView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                    }
                }, 500);
            }
        });
    }

    private void turnToActivity(Bundle bundle, String type, String addr) {
        // The string form of splash.type is parsed back, e.g. "4" becomes TYPE_RECOMMEND and opens
        // PostSetsActivity with "tpid" set to addr.
        switch (Integer.valueOf(type)) {
            case TYPE_POST:
                bundle.putString("pid", addr);
                turnToActivity(PostActivity.class, bundle);
                break;
            case TYPE_USER:
                // A user id equal to the signed-in user's own uid opens MySpaceActivity, which
                // gets no "uid" extra.
                if (addr.equals(AccountHelper.getInstance().getUser().uid)) {
                    turnToActivity(MySpaceActivity.class, bundle);
                } else {
                    bundle.putString("uid", addr);
                    turnToActivity(UserSpaceActivty.class, bundle);
                }
                break;
            case TYPE_PGC:
                bundle.putString("pgc_id", addr);
                turnToActivity(RichPageActivity.class, bundle);
                break;
            case TYPE_RECOMMEND:
                bundle.putString("tpid", addr);
                turnToActivity(PostSetsActivity.class, bundle);
                break;
            case TYPE_H5:
                bundle.putString("URL", addr);
                turnToActivity(WebActivity.class, bundle);
                break;
            case TYPE_WEB:
                bundle.putString("URL", addr);
                turnToActivity(WebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the countdown and, when animation is 1, a scale lasting until one second before the
     * end, then a fade that keeps its last frame.
     */
    private void setSplashEffct(final SplashInfo splashInfo) {
        AnimationSet animationSet = new AnimationSet(true);
        mCountTime = Integer.valueOf(splashInfo.duration);
        // Posted even when the countdown text is hidden below, so the splash still ends after
        // duration seconds.
        mCountDownView.postDelayed(countDown, 1000);
        if (splashInfo.countdown.equals("1")) {
            mCountDownView.setText("点击跳过" + mCountTime);
        } else {
            mCountDownView.setVisibility(View.GONE);
        }
        if (splashInfo.animation == 1) {
            Animation scaleAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_large);
            Animation alphaAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_out);
            // With duration 3 the scale runs 2000 ms, and the 800 ms fade starts at 2000 ms and
            // ends at 2800 ms, before the countdown ends at 3000 ms.
            scaleAnim.setDuration(mCountTime * 1000 - 1000);
            alphaAnim.setDuration(800);
            alphaAnim.setStartOffset(mCountTime * 1000 - 1000);
            animationSet.addAnimation(scaleAnim);
            animationSet.addAnimation(alphaAnim);
            animationSet.setFillAfter(true);
        }
        splashImgView.startAnimation(animationSet);
    }


    private void finishSplash() {
        if (AccountHelper.getInstance().isLogined() && EMChat.getInstance().isLoggedIn()) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        } else {
            startActivity(new Intent(getActivity(), SignInOrUpActivity.class));
        }
        int screenHeight = ((ViewGroup) splashImgView.getParent()).getHeight();
        ZenbeFenApplication.mPrefrence.edit().putInt("screen_height", screenHeight).commit();
        splashImgView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
            }
        }, 500);
    }

    /**
     * For duration 3 the text reads 3, then 2 after one second, 1 after two, and at three seconds
     * the count hits 0 and finishSplash runs without reposting.
     */
    Runnable countDown = new Runnable() {
        @Override
        public void run() {
            mCountTime--;
            if (mCountTime == 0) {
                finishSplash();
                return;
            }
            mCountDownView.setText("点击跳过" + mCountTime);
            mCountDownView.postDelayed(this, 1000);
        }
    };

    /**
     * Stores the splash as JSON under "key_current_splash" and then drops the next-splash entry so
     * it is not promoted again.
     */
    private void setCurrentSplashInfo(SplashInfo splash) {

        SharedPreferences mPrefrence = ZenbeFenApplication.mPrefrence;
        SharedPreferences.Editor edit = mPrefrence.edit();
        edit.putString("key_current_splash", new Gson().toJson(splash));
        edit.commit();
        SplashTool.removeNextSplashKey();
    }

}
