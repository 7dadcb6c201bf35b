/*
 * Runs the ad layer's and the reward center's Retrofit Api classes against the backend that
 * TestBackend starts. Each call is subscribed with an HttpObserver. answer() then pumps the
 * Robolectric main looper until the observer has recorded either data or a failure, and await()
 * requires the data. login() logs a device in by android id, so a second login with the same id
 * returns the same account; the tests use this to read a balance back after changing it.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ls.rxgame.httpservice.api.Api;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.httpservice.api.model.User;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.manager.RxModelManager;

import io.reactivex.Observable;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The ad layer's and the reward center's Api against the running replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {

    @Before
    public void setUp() {
        // Runs first so that the base URL setting points at the test server before any request is
        // built; start() launches the server only once per JVM.
        TestBackend.start();
        // Both layers read the application from static fields, so those fields are filled with the
        // Robolectric application before any call.
        rXmanager.application = RuntimeEnvironment.getApplication();
        RxModelManager.application = RuntimeEnvironment.getApplication();
    }

    /** Subscribes as the app does and runs the main looper until HttpObserver answers: {data, failure}. */
    private static <T> Object[] answer(Observable<DetailResponse<T>> call) throws InterruptedException {
        // Slot 0 receives the envelope's data and slot 1 the failure; the loop below stops as soon
        // as either slot is set.
        final Object[] answer = new Object[2];
        call.subscribe(new HttpObserver<DetailResponse<T>>() {
            @Override
            public void onSucceeded(DetailResponse<T> data) {
                answer[0] = data.getData();
            }

            @Override
            public boolean onFailed(DetailResponse<T> data, Throwable e) {
                answer[1] = e;
                return true;
            }
        });
        // The answer comes through the main looper, which Robolectric runs only when it is idled,
        // so each round idles the looper and sleeps 10 ms. After at most 1000 rounds (about 10 s)
        // both slots may still be null.
        for (int i = 0; i < 1000 && answer[0] == null && answer[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer;
    }

    private static <T> T await(Observable<DetailResponse<T>> call) throws InterruptedException {
        Object[] answer = answer(call);
        // Fails when no data arrived, including on timeout, and puts the recorded failure into the
        // message.
        assertNotNull("no answer: " + answer[1], answer[0]);
        @SuppressWarnings("unchecked")
        T data = (T) answer[0];
        return data;
    }

    private static User login(String androidId) throws InterruptedException {
        // The name changes on every call while the android id comes from the caller, so finding
        // the same user on a second login shows that the account is matched by device id.
        UserModel model = await(Api.getInstance().loginOrReg(
                new User("n" + System.nanoTime(), "androidid", "xm57", "android", androidId, "game", "")));
        return model.getUser();
    }

    @Test
    public void loginThenAMoneyTimeLineRaisesTheBalance() throws Exception {
        // Each test uses its own android id so that balances from other tests do not leak in; a
        // new account starts at "0.00".
        User user = login("api-timeline");
        assertEquals("0.00", user.getMoney());
        // Posts a redrain timeline entry of 0.55 for this user's token, which should be added to
        // the balance.
        await(com.ls.rxproject.http.Api.getInstance().creatMoneyTimeLine(new CreateTimeModel(user.getToken(),
                ConstData.platform, "xm57", TimeLineType.redrain, "0.55", "", 0, user.getAli_userid())));
        // Logging in again is how the balance is read back: the same id, no longer a first login,
        // and 0.00 + 0.55 = "0.55".
        User again = login("api-timeline");
        assertEquals(user.getId(), again.getId());
        assertFalse(again.isFristLogin());
        assertEquals("0.55", again.getMoney());
    }

    @Test
    public void aWithdrawalBeyondTheBalanceIsRefused() throws Exception {
        User user = login("api-withdrawal");
        // Withdrawing 10.0 from a balance of 0.00 must fail, with no data and a failure whose text
        // contains the 409 status.
        Object[] answer = answer(com.ls.rxproject.http.Api.getInstance().pushMoney(user.getToken(), "xm57", "10.0", "ali"));
        assertTrue(String.valueOf(answer[1]), answer[0] == null && String.valueOf(answer[1]).contains("409"));
        // The refused withdrawal must leave the balance at "0.00".
        assertEquals("0.00", login("api-withdrawal").getMoney());
    }

    @Test
    public void theRewardCentersCallsShareOneDiskCache() {
        com.ls.rxproject.http.Api api = com.ls.rxproject.http.Api.getInstance();
        Cache[] caches = new Cache[2];
        for (int i = 0; i < 2; i++) {
            // The service is rebuilt twice with the same base URL, and each time the cache is read
            // from the OkHttpClient behind the private retrofit field.
            api.creatServe(Util.getBaseUrl());
            caches[i] = ((OkHttpClient) ReflectionHelpers.<Retrofit>getField(api, "retrofit").callFactory()).cache();
        }
        // The same Cache instance both times shows that rebuilding the service reuses one disk
        // cache.
        assertSame(caches[0], caches[1]);
    }

    @Test
    public void theAdvertConfigArrivesWhole() throws Exception {
        // Fetches the ad config for channel xm57; await fails if the backend answers without data.
        AdvertiseModel config = await(Api.getInstance().getAdvertise("xm57", "secret"));
        assertEquals("xm57", config.getChannelId());
        assertEquals("cg", config.getAdtype());
        // Every id listed here must be present and non-empty, including the nested network ids and
        // the post id of the first xlx ad entry.
        for (String id : new String[]{config.getCopenScreenID(), config.getCrewardVideoID(), config.getCinsertID(),
                config.getCbannerID(), config.getCcAndroidNativeID(), config.getGappID(), config.getGopenScreenID(),
                config.getGrewardVideoID(), config.getGinsertID(), config.getGbannerID(), config.getGgAndroidNativeID(),
                config.getKappId(), config.getDyAd().getDyAppId(), config.getXwAd().getXwAppId(),
                config.getMgAd().getMgAppId(), config.getXlxads().get(0).getXlx_postid(), config.getPaytype()}) {
            assertFalse(id == null || id.isEmpty());
        }
        assertTrue(config.getKrewardVideo() != 0);
        assertEquals("1", config.getXlxads().get(0).getStatus());
        // Both thresholds are strict: initminis must be above 18 and shownumdata above 30.
        assertTrue(config.getInitminis() > 18 && config.getShownumdata() > 30);
        assertNotNull(config.getMode_type());
    }
}
