package network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 服务器应答：{"code","message","token","data"}（上传另有 url，未读数另有 count）
 */
public class ApiResponse {

    private final JsonObject json;

    ApiResponse(String body) {
        this.json = JsonParser.parseString(body).getAsJsonObject();
    }

    private String text(String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public int getCode() {
        JsonElement e = json.get("code");
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    public String getMessage() {
        return text("message");
    }

    public String getToken() {
        return text("token");
    }

    /** data 的 JSON 文本 */
    public String getData() {
        JsonElement e = json.get("data");
        return e == null || e.isJsonNull() ? null : e.toString();
    }

    public String getUrl() {
        return text("url");
    }

    public int getUnreadCount() {
        JsonElement e = json.get("count");
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    boolean isEmptyPage() {
        JsonElement data = json.get("data");
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("totalPage")) {
            return false;
        }
        JsonElement list = data.getAsJsonObject().get("dataList");
        return list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0;
    }
}
