package backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The rules the replacement backend carries, over plain HTTP as the app's clients send them. */
public class BackendRulesTest {

    static JsonObject call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.start() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static JsonObject login(String androidId) throws Exception {
        return call("POST", "user/loginOrReg", null, "{\"nickname\":\"n\",\"regtype\":\"androidid\",\"channelid\":\"xm57\","
                + "\"platform\":\"android\",\"androidid\":\"" + androidId + "\",\"appname\":\"game\",\"oaid\":\"\"}")
                .getAsJsonObject("data").getAsJsonObject("user");
    }

    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    @Test
    public void authenticatedCallsNeedAKnownToken() throws Exception {
        assertEquals(401, code(call("GET", "task/findList", null, null)));
        assertEquals(401, code(call("GET", "task/findList", "not-a-token", null)));
        String token = login("rules-token").get("token").getAsString();
        assertEquals(200, code(call("GET", "task/findList", token, null)));
    }

    @Test
    public void withdrawalsDebitTheBalance() throws Exception {
        String token = login("rules-balance").get("token").getAsString();
        call("POST", "moneytimeline/creatMoneyTimeLine", token, "{\"type\":\"redrain\",\"money\":\"0.5\",\"desc\":\"\",\"status\":0}");
        assertEquals(200, code(call("POST", "moneytimeline/pushMoney", token, "{\"money\":\"0.3\",\"ali_userid\":\"a\",\"desc\":\"game\"}")));
        assertEquals("0.20", login("rules-balance").get("money").getAsString());
        // The daily cash-out takes 0.1 once a day, from the balance too.
        assertEquals(200, code(call("POST", "moneytimeline/cashMoney", token, "{\"money\":0.1,\"desc\":\"game\"}")));
        assertEquals(409, code(call("POST", "moneytimeline/cashMoney", token, "{\"money\":0.1,\"desc\":\"game\"}")));
    }

    @Test
    public void aTaskRewardIsClaimedOnceAndOnlyWhenDone() throws Exception {
        String token = login("rules-claim").get("token").getAsString();
        String claim = "{\"task_id\":\"1\",\"money\":\"0.3\",\"type\":\"signin\"}";
        assertEquals(409, code(call("POST", "task/creatUserTask", token, claim)));
        call("POST", "moneytimeline/creatMoneyTimeLine", token, "{\"type\":\"signin\",\"money\":\"5.0\",\"desc\":\"\",\"status\":0}");
        assertEquals(200, code(call("POST", "task/creatUserTask", token, claim)));
        assertEquals(409, code(call("POST", "task/creatUserTask", token, claim)));
        JsonObject task = call("GET", "task/findList", token, null).getAsJsonObject("data")
                .getAsJsonArray("taskListData").get(0).getAsJsonObject();
        assertEquals(1, task.get("length").getAsInt());
        assertEquals(true, task.get("isComplate").getAsBoolean());
        assertEquals("5.30", login("rules-claim").get("money").getAsString());
    }
}
