/*
 * Shows a company's code screen: the name, the credit code, a status line or an activation button,
 * a QR image coloured by code type, and a live clock. initView draws all of it from the static
 * bean that newInstance stores. The listener passed to setRight calls getCompanyInfo on the
 * presenter. showCompanyInfo, the view callback, rebuilds the status from the upload count and
 * total score instead of the code type. A thread started in onStart ticks each second and posts
 * the time to the UI thread while clockRunning stays true.
 */
package com.dorvatra.code.module.company;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseFragment;
import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.bean.UserInfoBean;
import com.dorvatra.code.module.company.materialupload.MaterialOneActivity;
import com.dorvatra.code.module.main.MainCompamyActivity;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;
import com.dorvatra.code.other.MyActivityManager;
import com.dorvatra.code.util.QRCodeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 企业二维码界面
 */
public class CompanyCodeFragment extends BaseFragment implements Runnable, ICompanyContract.CompanyInfoView {
    /**
     * Static, so every instance shares it and each newInstance call replaces it. A fragment
     * recreated through the empty constructor reads whatever bean is already there, and initView
     * needs it to be non-null.
     */
    private static UserInfoBean mUserInfoBean;
    private TextView tv_company_name, tv_socialCreditCode, tv_company_state, tv_date, tv_time;
    private Button btn_activation;
    private ICompanyContract.Presenter mPresenter;

    public CompanyCodeFragment() {
        // Required empty public constructor
    }

    public static CompanyCodeFragment newInstance(UserInfoBean userInfoBean) {
        // The arguments bundle stays empty; the bean goes to the static field instead of the
        // bundle.
        Bundle args = new Bundle();
        CompanyCodeFragment fragment = new CompanyCodeFragment();
        fragment.setArguments(args);
        mUserInfoBean = userInfoBean;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_company_code;
    }

    @Override
    protected void initView(View view) {
        int totalScore = mUserInfoBean.getEnterprise().getTotalScore();
        mPresenter = new CompanyPresenter(this);
        tv_company_name = view.findViewById(R.id.tv_company_name);
        tv_socialCreditCode = view.findViewById(R.id.tv_socialCreditCode);
        tv_company_state = view.findViewById(R.id.tv_company_state);
        btn_activation = view.findViewById(R.id.btn_activation);
        tv_date = view.findViewById(R.id.tv_date);
        tv_time = view.findViewById(R.id.tv_time);


        // On screens under 500 pixels wide the date and time text is set to 20sp; wider screens
        // keep the layout's size.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        if (width < 500) {
            tv_date.setTextSize(20f);
            tv_time.setTextSize(20f);
        }

        LinearLayout leftLinearLayout = view.findViewById(R.id.image_back);
        leftLinearLayout.setVisibility(View.GONE);

        setTitle(view, "环保码");
        // This listener requests the company info again; the result lands in showCompanyInfo.
        setRight(view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getCompanyInfo();
            }
        });

        generateCode(view, mUserInfoBean.getEnterprise().getCodeType(), mUserInfoBean.getEnterprise().getId());

        // Red text is the default. It is kept for codeType 3 and for any value outside 0 to 3,
        // both with the ffeef2 background. codeType 0 clears the text and shows the activation
        // button, whose tap calls startNewActivity with MaterialOneActivity.
        String text = "红码：企业环保不合格";
        Drawable drawable = null;
        if (mUserInfoBean.getEnterprise().getCodeType() == 0) {
            tv_company_state.setVisibility(View.GONE);
            btn_activation.setVisibility(View.VISIBLE);
            text = "";
            btn_activation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startNewActivity(MaterialOneActivity.class);
                }
            });
        } else if (mUserInfoBean.getEnterprise().getCodeType() == 1) {
            drawable = getActivity().getDrawable(R.drawable.shape_corner_f2f8f8);
            text = "绿码：企业无异常";
        } else if (mUserInfoBean.getEnterprise().getCodeType() == 2) {
            drawable = getActivity().getDrawable(R.drawable.shape_corner_fff4e2);
            text = "黄码：企业存在部分问题";
        } else if (mUserInfoBean.getEnterprise().getCodeType() == 3) {
            drawable = getActivity().getDrawable(R.drawable.shape_corner_ffeef2);
        } else {
            drawable = getActivity().getDrawable(R.drawable.shape_corner_ffeef2);
        }
        // 未激活时保留激活按钮
        if (mUserInfoBean.getEnterprise().getCodeType() != 0) {
            tv_company_state.setText(text);
            tv_company_state.setBackground(drawable);
            tv_company_state.setVisibility(View.VISIBLE);
            btn_activation.setVisibility(View.GONE);
        }

        tv_company_name.setText(mUserInfoBean.getEnterprise().getEnterpriseName());
        tv_socialCreditCode.setText("" + mUserInfoBean.getEnterprise().getSocialCreditCode());
    }

    /**
     * @param codeType  状态码
     * @param companyId 公司id
     */
    private void generateCode(View view, int codeType, int companyId) {
        // Starts from the FF6786 colour, which codeType 3 and any unknown value keep. codeType 0
        // encodes the placeholder "--" in green instead of the id. Otherwise the id is encoded;
        // for example, codeType 2 with id 57 gives "57" in FFB33B.
        int codeColor = getResources().getColor(R.color.color_FF6786);
        String strCode = companyId + "";
        if (codeType == 0) {
            codeColor = getResources().getColor(R.color.color_1ABC71);
            strCode = "--";
        } else if (codeType == 1) {
            codeColor = getResources().getColor(R.color.color_1ABC71);
        } else if (codeType == 2) {
            codeColor = getResources().getColor(R.color.color_FFB33B);
        } else if (codeType == 3) {
            codeColor = getResources().getColor(R.color.color_FF6786);
        }

        ImageView image_code = view.findViewById(R.id.image_code);
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(strCode, 480, 480, codeColor);
        // While uploads are outstanding (unUploadNum > 0: not yet activated) the code is drawn at
        // 11% opacity, otherwise at full strength.
        if (mUserInfoBean.getEnterprise().getUnUploadNum() > 0) {
            image_code.setImageBitmap(getTransparentBitmap(qrCodeBitmap, 11));
        } else {
            image_code.setImageBitmap(qrCodeBitmap);
        }
    }

    /**
     * 按百分比设置图片所有像素的透明度
     */
    public Bitmap getTransparentBitmap(Bitmap sourceImg, int number) {
        // Copies every pixel, then overwrites its alpha byte with number percent of 255 while
        // keeping RGB. For 11 that is 11 * 255 / 100 = 28 by integer division. The original alpha
        // is dropped, so fully transparent pixels also end at 28, and the source bitmap is only
        // read.
        int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
        sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0, sourceImg.getWidth(), sourceImg.getHeight());
        // Only 0 to 100 stays within one byte. 101 gives 257, whose ninth bit shifts out of the
        // int, leaving alpha 1.
        number = number * 255 / 100;
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);
        }
        return Bitmap.createBitmap(argb, sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Written from lifecycle callbacks on the UI thread and read by the clock thread; volatile
     * makes each write visible to the loop.
     */
    private volatile boolean clockRunning = false;
    /**
     * Kept so onStart can tell whether the previous clock thread is still alive before starting
     * another.
     */
    private Thread clock;

    @Override
    public void run() {
        // Runs on the background thread started in onStart and ticks once per second until
        // clockRunning is cleared (onStop, onDestroyView), so stopping can lag by up to a second.
        while (clockRunning) {
            try {
                Thread.sleep(1000);
                // The pattern has exactly one space, so splitting on it below yields the date part
                // and the time part.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String dateTime = formatter.format(curDate);

                // The clock updates only while MainCompamyActivity is the top activity of the
                // foreground task.
                // The fragment may have left its activity during the sleep.
                final Activity activity = getActivity();
                if (activity != null && isMainCompanyOnTop()) {
                    // TextViews may be touched only on the UI thread, so the update is posted
                    // there; dateTime is captured as an effectively final local.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_date.setText(dateTime.split(" ")[0]);
                            tv_time.setText(dateTime.split(" ")[1]);
                        }
                    });
                }
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop then re-checks clockRunning instead of
                // exiting.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("CompanyCodeFragment", "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set before the alive check so that a thread still sleeping sees true when it
        // wakes.
        clockRunning = true;
        // A clock still running (stopped less than a second ago) goes on; else a new one starts.
        if (clock == null || !clock.isAlive()) {
            clock = new Thread(CompanyCodeFragment.this);
            clock.start();
        }
        Log.i("CompanyCodeFragment", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        clockRunning = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clockRunning = false;
        Log.i("CompanyCodeFragment", "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("CompanyCodeFragment", "onDestroyView");
    }

    private boolean isMainCompanyOnTop() {
        // getSystemService is called on whichever activity MyActivityManager reports as current,
        // so that activity must be non-null.
        Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
        ActivityManager activityManager = (ActivityManager) currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for at most the single most recent task; an empty list counts as
        // not on top.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (!runningTasks.isEmpty()) {
            ComponentName topActivity = runningTasks.get(0).topActivity;
            String topClassName = topActivity.getClassName();
            return topClassName.endsWith(MainCompamyActivity.class.getName());
        }
        return false;
    }

    @Override
    public void showCompanyInfo(EnterpriseBean enterpriseBean) {
        // Here the status comes from unUploadNum and totalScore, not from codeType. Any
        // outstanding upload shows the activation button. With none, a score above 80 is green and
        // 61 to 80 is yellow (75, say, shows the yellow warning). 60 or less keeps the red text
        // with the ffeef2 background. A negative count changes neither view.
        if (enterpriseBean.getUnUploadNum() > 0) {
            tv_company_state.setVisibility(View.GONE);
            btn_activation.setVisibility(View.VISIBLE);
            btn_activation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startNewActivity(MaterialOneActivity.class);
                }
            });
        } else if (enterpriseBean.getUnUploadNum() == 0) {
            String text = "红码：企业异常";
            Drawable drawable = null;
            int totalScore = enterpriseBean.getTotalScore();
            if (totalScore > 80) {
                drawable = getActivity().getDrawable(R.drawable.shape_corner_f2f8f8);
                text = "绿码：企业无异常";
            } else if (enterpriseBean.getTotalScore() > 60) {
                drawable = getActivity().getDrawable(R.drawable.shape_corner_fff4e2);
                text = "黄码：企业异常警示";
            } else if (enterpriseBean.getTotalScore() > 0) {
                drawable = getActivity().getDrawable(R.drawable.shape_corner_ffeef2);
            } else {
                drawable = getActivity().getDrawable(R.drawable.shape_corner_ffeef2);
            }
            tv_company_state.setText(text);
            tv_company_state.setBackground(drawable);
            tv_company_state.setVisibility(View.VISIBLE);
            btn_activation.setVisibility(View.GONE);

        }
        // The QR image is not redrawn here, so it keeps the colour and opacity set in initView.
        tv_company_name.setText(enterpriseBean.getEnterpriseName());
        tv_socialCreditCode.setText(enterpriseBean.getSocialCreditCode());
    }

    @Override
    public void onCompanyInfoError() {

    }
}
