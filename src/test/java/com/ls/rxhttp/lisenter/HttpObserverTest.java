/*
 * Checks how HttpObserver sorts a DetailResponse into success or failure. answer() parses JSON
 * into the envelope with Gson and pushes it through Observable.just with no scheduler. The
 * Recorder's fields are therefore set by the time subscribe returns. Recorder saves what each
 * callback received and still calls the base onFailed.
 */
package com.ls.rxhttp.lisenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ls.rxhttp.response.DetailResponse;

import org.junit.Test;

import java.net.ConnectException;

import io.reactivex.Observable;

/** The backend's envelope decides between onSucceeded and onFailed(data, e). */
public class HttpObserverTest {

    static class Recorder extends HttpObserver<DetailResponse<String>> {
        DetailResponse<String> succeeded;
        boolean failed;
        DetailResponse<String> failedData;
        Throwable failedError;

        @Override
        public void onSucceeded(DetailResponse<String> data) {
            succeeded = data;
        }

        @Override
        public boolean onFailed(DetailResponse<String> data, Throwable e) {
            failed = true;
            failedData = data;
            failedError = e;
            // Delegating keeps HttpObserver's own failure handling in the path under test.
            return super.onFailed(data, e);
        }
    }

    private static Recorder answer(String json) {
        // The TypeToken carries the String type argument, which Gson could not see through erasure
        // from the class alone.
        DetailResponse<String> response = new Gson().fromJson(json, new TypeToken<DetailResponse<String>>() {}.getType());
        Recorder recorder = new Recorder();
        Observable.just(response).subscribe(recorder);
        return recorder;
    }

    @Test
    public void successEnvelopeReachesOnSucceeded() {
        // A 200 envelope reaches onSucceeded with its data string unchanged.
        Recorder recorder = answer("{\"code\":200,\"msg\":\"ok\",\"data\":\"1.20\"}");
        assertEquals("1.20", recorder.succeeded.getData());
        assertFalse(recorder.failed);
    }

    @Test
    public void failureEnvelopeReachesOnFailedWithAnError() {
        // A 400 envelope with data: onFailed gets the envelope, and an error whose message
        // contains msg.
        Recorder refused = answer("{\"code\":400,\"msg\":\"short balance\",\"data\":\"0.10\"}");
        assertNull(refused.succeeded);
        assertEquals("0.10", refused.failedData.getData());
        assertTrue(refused.failedError.getMessage().contains("short balance"));

        // Without a payload, callers that read data.getData() get no envelope to dereference.
        Recorder empty = answer("{\"code\":401,\"msg\":\"bad token\",\"data\":null}");
        // With null data the envelope itself arrives as null in onFailed, though code and msg
        // still reach the error message.
        assertTrue(empty.failed);
        assertNull(empty.failedData);
        assertTrue(empty.failedError.getMessage().contains("bad token"));
    }

    @Test
    public void networkErrorReachesOnFailedWithoutData() {
        ConnectException error = new ConnectException("refused");
        Recorder recorder = new Recorder();
        // Observable.error bypasses the envelope: onFailed sees null data and the very same
        // exception instance.
        Observable.<DetailResponse<String>>error(error).subscribe(recorder);
        assertNull(recorder.succeeded);
        assertNull(recorder.failedData);
        assertSame(error, recorder.failedError);
    }
}
