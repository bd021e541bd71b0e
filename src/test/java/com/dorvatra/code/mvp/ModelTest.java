/*
 * Robolectric tests call the models directly, subscribing with TransparentObserver as presenters
 * do. Before each test a Host is started and login_btn is tapped. call() pumps the main looper
 * until the observer answers, returns the data or null, and records a failure in errorCode. The
 * tests cover sign-in and the stored authorization, the 999 path back to LoginActivity,
 * registration, SMS password reset, scoring that sets an enterprise's code type, observers built
 * without a context, and HeaderInterceptor.
 */
package com.dorvatra.code.mvp;

import android.app.Activity;
import android.os.Looper;

import com.dorvatra.code.Host;
import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.bean.EnterpriseScoreTypesBean;
import com.dorvatra.code.bean.ExterpriseTypeItemBean;
import com.dorvatra.code.bean.UserInfoBean;
import com.dorvatra.code.module.login.LoginActivity;
import com.dorvatra.code.mvp.model.CompanyModel;
import com.dorvatra.code.mvp.model.LoginModel;
import com.dorvatra.code.mvp.model.RegulatorsModel;
import com.normerex.rxjavahelper.base.BaseBean;
import com.normerex.rxjavahelper.base.LoadingObserver;
import com.normerex.rxjavahelper.base.TransparentObserver;
import com.normerex.rxjavahelper.interceptor.HeaderInterceptor;
import com.normerex.rxjavahelper.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The models over Retrofit, the observers and the interceptors, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    Host host = new Host();
    /**
     * Reset to 0 at the start of each call and set only in doOnError, so 0 after a call means no
     * error was reported.
     */
    int errorCode;
    /**
     * Set in onSuccess, so a test can check which thread the answer arrived on.
     */
    Looper callbackLooper;

    @Before
    public void startOnSignIn() throws Exception {
        host.start();
        host.tap("login_btn");
    }

    /** Subscribes as the presenters do and waits for the answer: the data, or null with errorCode set. */
    <T> T call(Observable<BaseBean<T>> observable) throws Exception {
        // Slot 0 holds the data and slot 1 the done flag. An array is used because the anonymous
        // observer can only capture effectively final locals.
        final Object[] result = {null, false};
        errorCode = 0;
        // The observer is built on the current top activity.
        observable.subscribe(new TransparentObserver<T>(host.top()) {
            @Override
            public void onSuccess(T response) {
                callbackLooper = Looper.myLooper();
                result[0] = response;
                result[1] = true;
            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                // The library's own handling still runs first; the tests rely on its toast and its
                // return to LoginActivity for code 999.
                super.doOnError(e, code, msg);
                errorCode = code;
                result[1] = true;
            }
        });
        // Up to 1000 rounds of 20 ms of real sleep plus 20 ms of idled main looper, about 20 s. If
        // nothing answers in that time, call returns null with errorCode still 0, which looks like
        // an empty success.
        for (int i = 0; i < 1000 && !(Boolean) result[1]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        host.settle();
        // The cast is unchecked, and result[0] stays null on error.
        return (T) result[0];
    }

    @Test
    public void signInStoresAndSendsAuthorizationOnTheMainThread() throws Exception {
        UserInfoBean user = call(new LoginModel().getLogin("91330203MA2811A001", "123456"));
        assertEquals(3, user.getRoleId());
        assertSame(Looper.getMainLooper(), callbackLooper);
        // The token stored by sign-in is what lets the getCompanyInfo call on the next line
        // succeed.
        assertFalse(SPUtils.get("authorization", "").isEmpty());
        EnterpriseBean enterprise = call(new CompanyModel().getCompanyInfo());
        assertEquals(user.getEnterprise().getEnterpriseName(), enterprise.getEnterpriseName());
    }

    @Test
    public void refusedSignInToastsTheServerMessage() throws Exception {
        assertEquals(null, call(new LoginModel().getLogin("jianguan", "wrong")));
        // 999 is ruled out because it is the code for a call made without sign-in, as the next
        // test shows.
        assertTrue(errorCode != 0 && errorCode != 999);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"));
    }

    @Test
    public void callWithoutSignInIsAnswered999AndLeadsBackToSignIn() throws Exception {
        Activity before = host.top();
        call(new CompanyModel().getCompanyInfo());
        assertEquals(999, errorCode);
        assertTrue(host.top() instanceof LoginActivity);
        // A new LoginActivity must be on top, not the activity that was there before the call.
        assertNotSame(before, host.top());
    }

    @Test
    public void registerThenSignInWithTheNewAccount() throws Exception {
        call(new LoginModel().getRegister("", "海曙区新园路1号", "宁波市", "海曙区", "王新", "宁波新园环保科技有限公司", 1,
                29.87, 121.52, "王新", "13812345678", "654321", "91330203MA2811B009", "南门街道", "0574-1234567"));
        assertEquals(0, errorCode);
        UserInfoBean user = call(new LoginModel().getLogin("91330203MA2811B009", "654321"));
        assertEquals("宁波新园环保科技有限公司", user.getEnterprise().getEnterpriseName());
        // The second registration reuses credit code B009 with the other fields blank and must be
        // refused.
        call(new LoginModel().getRegister("", "", "", "", "", "重名企业", 1, 0, 0, "", "", "1", "91330203MA2811B009", "", ""));
        assertTrue(errorCode != 0);
    }

    @Test
    public void smsCodeThenResetChangesThePassword() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The verification code is read back from what the call printed to System.out. The
        // original stream is restored in finally, even if the call throws.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            call(new LoginModel().getSmsCode("13800000002", 5));
        } finally {
            System.setOut(out);
        }
        assertFalse(SPUtils.get("smstoken", "").isEmpty());
        Matcher code = Pattern.compile("13800000002.*验证码 (\\d+)").matcher(log.toString("UTF-8"));
        assertTrue(code.find());
        // A wrong code is refused first, then the printed code changes the password.
        call(new LoginModel().getChangePsw("000000", "abcdef", "13800000002", "abcdef"));
        assertTrue(errorCode != 0);
        call(new LoginModel().getChangePsw(code.group(1), "abcdef", "13800000002", "abcdef"));
        assertEquals(0, errorCode);
        assertEquals(3, call(new LoginModel().getLogin("91330203MA2811A002", "abcdef")).getRoleId());
        // After the reset the old password 123456 must be refused.
        call(new LoginModel().getLogin("91330203MA2811A002", "123456"));
        assertTrue(errorCode != 0);
    }

    @Test
    public void scoringThenSubmittingGivesTheEnterpriseItsCode() throws Exception {
        call(new LoginModel().getLogin("jianguan", "123456"));
        RegulatorsModel model = new RegulatorsModel();
        // Enterprise 4 starts with code type 0. Only items with isMust 0 in types that are not
        // bonus items get an upload before the submit.
        assertEquals(0, call(model.getExterpriseDetail(4)).getCodeType());
        for (EnterpriseScoreTypesBean type : call(model.getExterpriseScoreData(4))) {
            if (type.getIsAddScoreItem() == 0) {
                List<ExterpriseTypeItemBean> items = call(model.getExterpriseData(4, type.getId()));
                for (ExterpriseTypeItemBean item : items) {
                    if (item.getIsMust() == 0) {
                        call(model.getExterpriseUploadData(item.getId(), 0, item.getId(), 1, "", "", 0));
                    }
                }
            }
        }
        call(model.getExterpriseSubmitScore(4));
        assertEquals(0, errorCode);
        EnterpriseBean after = call(model.getExterpriseDetail(4));
        assertEquals(3, after.getCodeType());
    }

    @Test
    public void observersMadeWithoutAContextSubscribe() {
        // An empty Observable completes without a value, so this only checks that the no-argument
        // constructors build observers that can subscribe.
        Observable.<BaseBean<Object>>empty().subscribe(new LoadingObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
            }
        });
        Observable.<BaseBean<Object>>empty().subscribe(new TransparentObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
            }
        });
    }

    @Test
    public void headerInterceptorSendsTheHeadersItWasBuiltWith() throws Exception {
        final String[] sent = {null};
        new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(Collections.<String, Object>singletonMap("client", "app")))
                .addInterceptor(chain -> {
                    sent[0] = chain.request().header("client");
                    return chain.proceed(chain.request());
                }).build().newCall(new Request.Builder().url(Host.serve().baseUrl() + "/industry/allList").build()).execute().close();
        assertEquals("app", sent[0]);
    }
}
