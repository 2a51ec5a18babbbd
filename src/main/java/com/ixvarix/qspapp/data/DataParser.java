/*
 * Turns response strings into entity objects with Gson. Most methods pass through getResult, which
 * unwraps the Result element or throws HiDataException for an ErrorCode answer, and then map that
 * element to the wanted type. getCertProducts also reads the code/data form directly. Malformed
 * JSON or a root that is not an object surfaces as unchecked exceptions rather than
 * HiDataException.
 */
package com.ixvarix.qspapp.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixvarix.qspapp.entities.CertVo;
import com.ixvarix.qspapp.entities.ImprestVo;
import com.ixvarix.qspapp.entities.ListResultVo;
import com.ixvarix.qspapp.entities.OperationResultVo;
import com.ixvarix.qspapp.entities.PointVo;
import com.ixvarix.qspapp.entities.ProductDetailVo;
import com.ixvarix.qspapp.entities.ProductVo;
import com.ixvarix.qspapp.entities.SignInVo;
import com.ixvarix.qspapp.entities.UserInfoExtraVo;
import com.ixvarix.qspapp.entities.UserInfoVo;
import com.ixvarix.qspapp.exceptions.HiDataException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses answers of the legacy API: {"Result": ...} on success, {"ErrorCode": n, "Message": "..."} on error.
 */
public class DataParser {
    private static final Gson gson = new Gson();

    /**
     * ErrorCode is checked first, so an answer carrying both ErrorCode and Result is still an
     * error; a missing or JSON-null Message gives a null message.
     */
    private static JsonElement getResult(String content) throws HiDataException {
        JsonObject root = JsonParser.parseString(content).getAsJsonObject();
        if (root.has("ErrorCode")) {
            JsonElement msg = root.get("Message");
            throw new HiDataException(root.get("ErrorCode").getAsInt(),
                    msg == null || msg.isJsonNull() ? null : msg.getAsString());
        }
        // When neither key is present the content is in another format; this is reported as an
        // unchecked JsonParseException, not as HiDataException.
        if (!root.has("Result")) {
            throw new JsonParseException("not a legacy answer");
        }
        return root.get("Result");
    }

    /** Also reads the rows of cart/index ({"code":200,"data":[{id,goods_id,goods_name,goods_price,num,goods_logo,…}]}). */
    public static List<CertVo> getCertProducts(String content) throws HiDataException {
        JsonObject root = JsonParser.parseString(content).getAsJsonObject();
        // Without a data array the content is taken as a legacy answer, so error answers still
        // throw HiDataException.
        if (!root.has("data") || !root.get("data").isJsonArray()) {
            return gson.fromJson(getResult(content), new TypeToken<List<CertVo>>() {
            }.getType());
        }
        List<CertVo> list = new ArrayList<CertVo>();
        // Each row must carry all six fields, since a missing one makes row.get return null and
        // the call fail. Example: {"id":"7","goods_id":"3","num":2,...} gives SkuId "7", ProductId
        // "3" and Quantity 2.
        for (JsonElement e : root.getAsJsonArray("data")) {
            JsonObject row = e.getAsJsonObject();
            CertVo c = new CertVo();
            c.ProductId = row.get("goods_id").getAsString();
            c.SkuId = row.get("id").getAsString();
            c.Name = row.get("goods_name").getAsString();
            c.Price = row.get("goods_price").getAsString();
            c.Quantity = row.get("num").getAsInt();
            c.Image = row.get("goods_logo").getAsString();
            list.add(c);
        }
        return list;
    }

    public static UserInfoVo getUserInfo(String content) throws HiDataException {
        return gson.fromJson(getResult(content), UserInfoVo.class);
    }

    public static UserInfoExtraVo getUserInfoExtra(String content) throws HiDataException {
        return gson.fromJson(getResult(content), UserInfoExtraVo.class);
    }

    public static SignInVo getHomeSignIn(String content) throws HiDataException {
        return gson.fromJson(getResult(content), SignInVo.class);
    }

    public static ProductDetailVo getProductDetail(String content) throws HiDataException {
        return gson.fromJson(getResult(content), ProductDetailVo.class);
    }

    public static List<ProductVo> getProductRecommendeds(String content) throws HiDataException {
        // Result must be an object; an absent or null Recommendeds gives an empty list rather than
        // null.
        JsonElement list = getResult(content).getAsJsonObject().get("Recommendeds");
        if (list == null || list.isJsonNull()) {
            return new ArrayList<ProductVo>();
        }
        return gson.fromJson(list, new TypeToken<List<ProductVo>>() {
        }.getType());
    }

    public static boolean getProductFavorite(String content) throws HiDataException {
        // Result must be a JSON primitive. A string is read with Boolean.parseBoolean, so anything
        // but "true" gives false.
        return getResult(content).getAsBoolean();
    }

    public static ListResultVo<ProductVo> getProducts(String content) throws HiDataException {
        return gson.fromJson(getResult(content), new TypeToken<ListResultVo<ProductVo>>() {
        }.getType());
    }

    public static String getPoint(String content) throws HiDataException {
        // getAsString also accepts a numeric Points, so 120 becomes "120".
        return getResult(content).getAsJsonObject().get("Points").getAsString();
    }

    public static ListResultVo<PointVo> getPoints(String content) throws HiDataException {
        return gson.fromJson(getResult(content), new TypeToken<ListResultVo<PointVo>>() {
        }.getType());
    }

    public static ListResultVo<ImprestVo> getImprestList(String content) throws HiDataException {
        return gson.fromJson(getResult(content), new TypeToken<ListResultVo<ImprestVo>>() {
        }.getType());
    }

    public static OperationResultVo getOperationResult(String content) throws HiDataException {
        return gson.fromJson(getResult(content), OperationResultVo.class);
    }

    public static boolean getAdvanceOpenResult(String content) throws HiDataException {
        // Read the same way as getProductFavorite.
        return getResult(content).getAsBoolean();
    }
}
