package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/** The shop server's in-memory store (read from seed.json by Gson) and its answers. */
class Shop {
    static final String PIC = "http://shop.example/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    static class Category { int id, ft_id; String name, logo; }
    static class Brand { int id; String name, logo; }
    static class Format { int id, num; String format_name, sell_price; }
    static class Goods {
        int id, sort_id, brand_id, num, sales, views, tui, fenqu;
        String name, price, details, logo, typev, addtime, promotion = "", gift = "";
        List<String> images = new ArrayList<>();
        List<Map<String, Object>> coupons = new ArrayList<>();
        List<Format> formats = new ArrayList<>();
    }
    static class PointRec { String Name, HappendAt, Mark; int Point; }
    static class ImprestRec { String TypeName, HappendAt, Name; double Money; int Type; }
    static class User {
        int id, coupons;
        String username, password, type, nickname, city, phone, photo, grade, s_voucher, voucher, registration_id;
        boolean imprest_open;
        String imprest_password;
        JsonObject car_info, biking_info;
        List<PointRec> points = new ArrayList<>();
        List<ImprestRec> imprest = new ArrayList<>();
        List<Integer> favorites = new ArrayList<>();
    }
    static class Address {
        String id, name, phone, province_id, city_id, country_id, province_name, city_name, country_name,
                address, coding, is_default, province_pid, city_pid, country_pid;
        int uid;
    }
    static class CartRow { int id, uid, goods_id, num; }
    static class OrderGoods { int goods_id, num; String goods_name, money, logo; }
    static class Order {
        int id, uid;
        String order_code, type, money, name, phone, address, address_id, addtime;
        List<OrderGoods> goods = new ArrayList<>();
    }
    static class ShipOrder {
        int id, uid, driver_uid;
        String money, description, remark, x_name, s_name, x_phone, s_phone, type_s, car_type, x_place, s_place,
                start_address, end_address, num, uptime, is_type, addtime;
    }
    static class Fee { int type; String name; double basis_cost, be_basis, cost_add, be_add, zh, add_zh, zh_cost; }
    static class Place { String id, name, address, location, province, city, district, township, street, number, adcode; }
    static class Version { String name, apk; int code; }

    List<Category> categories = new ArrayList<>();
    List<Brand> brands = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<CartRow> cart = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<ShipOrder> shiporders = new ArrayList<>();
    List<Fee> fees = new ArrayList<>();
    List<Place> places = new ArrayList<>();
    Version version;

    private transient Map<String, String> sms;
    private transient Random random;
    private transient User lastLogin;
    private transient Map<String, Integer> seq;

    void init() {
        sms = new HashMap<>();
        random = new Random();
        seq = new HashMap<>();
        seq.put("user", 0);
        seq.put("address", 0);
        seq.put("cart", 0);
        seq.put("order", 1000);
        seq.put("ship", 2000);
        for (User u : users) seq.put("user", Math.max(seq.get("user"), u.id));
        for (Address a : addresses) seq.put("address", Math.max(seq.get("address"), Integer.parseInt(a.id)));
        for (CartRow r : cart) seq.put("cart", Math.max(seq.get("cart"), r.id));
        for (Order o : orders) seq.put("order", Math.max(seq.get("order"), o.id));
        for (ShipOrder o : shiporders) seq.put("ship", Math.max(seq.get("ship"), o.id));
    }

    private int next(String kind) {
        seq.put(kind, seq.get(kind) + 1);
        return seq.get(kind);
    }

    synchronized String lastSmsCode(String phone) {
        return sms.get(phone);
    }

    // ---------------------------------------------------------------- answers of the JSON API

    synchronized String api(String route, Map<String, String> p) {
        switch (route) {
            case "account/login_pwd": return login(p);
            case "account/registered": return register(p);
            case "account/sms": return issueCode(p.get("mobile")) == null ? fail("请输入手机号") : ok("发送成功", null);
            case "account/get_pwd": return getPwd(p);
            case "account/up_pwd": return upPwd(p);
            case "account/info_show": { User u = user(p.get("uid")); return u == null ? fail("用户不存在") : ok("获取成功", userData(u)); }
            case "account/up_info": return upInfo(p);
            case "account/volume": { User u = user(p.get("id")); return u == null ? fail("用户不存在") : ok("ok", m("s_voucher", u.s_voucher, "voucher", u.voucher)); }
            case "index/index": return home();
            case "species/index": return species(p);
            case "goods/show": return goodsShow(p);
            case "goods/sorts": return goodsSorts(p);
            case "goods/format": { Goods g = goods(p.get("goods_id")); return g == null ? fail("商品不存在") : ok("ok", g.formats); }
            case "cart/add_cart": return addCart(p);
            case "cart/index": return cartList(p);
            case "cart/up_cart": case "cart/add": return setCartNum(p);
            case "cart/delete_cart": { CartRow r = cartRow(p.get("id")); if (r == null) return fail("购物车中没有该商品"); cart.remove(r); return ok("删除成功", null); }
            case "order/add_order": return addOrder(p);
            case "order/order_list": return orderList(p);
            case "order/order_type": return orderType(p);
            case "order/order_zhif": return orderPaid(p);
            case "address/address_list": { User u = user(p.get("uid")); return u == null ? fail("用户不存在") : ok("ok", addressesOf(u.id)); }
            case "address/add_address": return saveAddress(p, null);
            case "address/address_show": { Address a = address(p.get("id")); return a == null ? fail("地址不存在") : ok("ok", a); }
            case "address/up_address": { Address a = address(p.get("id")); return a == null ? fail("地址不存在") : saveAddress(p, a); }
            case "address/delete_address": return deleteAddress(p);
            case "shiporder/car_cost": return carCost();
            case "shiporder/order_money": { Fee f = fee(num(p.get("type"))); return f == null ? fail("请选择车型") : ok("ok", money(f, dbl(p.get("basis")), dbl(p.get("zhong")))); }
            case "shiporder/add_order": return addShipOrder(p);
            case "shiporder/order_show": { ShipOrder o = shipOrder(p.get("id")); return o == null ? fail("订单不存在") : ok("ok", o); }
            case "shiporder/order": return grab(p);
            case "version/index": return GSON.toJson(m("code", 200, "msg", version.name, "ming", version.code, "data", version.apk));
            default: return GSON.toJson(m("code", 404, "msg", "not implemented", "data", null));
        }
    }

    private String login(Map<String, String> p) {
        User u = byName(p.get("username"));
        if (u == null) return fail("用户不存在");
        if (!u.password.equals(p.get("password"))) return fail("密码错误");
        u.registration_id = p.get("registration_id");
        lastLogin = u;
        return ok("登录成功", userData(u));
    }

    private String register(Map<String, String> p) {
        String name = str(p.get("username")), pwd = str(p.get("password"));
        if (name.isEmpty() || pwd.isEmpty()) return fail("请输入账号和密码");
        if (byName(name) != null) return fail("该账号已注册");
        // an e-mail account is registered without a code (the app sends an empty one for it)
        String code = sms.get(name);
        if (!name.contains("@") && (code == null || !code.equals(p.get("vcode")))) return fail("验证码错误");
        sms.remove(name);
        User u = new User();
        u.id = next("user");
        u.username = name;
        u.password = pwd;
        u.type = "1";
        u.phone = name.contains("@") ? "" : name;
        u.nickname = name;
        u.city = "";
        u.photo = "uploads/avatar/default.png";
        u.grade = "普通会员";
        u.s_voucher = "0.00";
        u.voucher = "0.00";
        users.add(u);
        return ok("注册成功", m("id", u.id));
    }

    private String issueCode(String to) {
        if (str(to).isEmpty()) return null;
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sms.put(to, code);
        System.out.println("SMS to " + to + ": " + code);
        return code;
    }

    private String getPwd(Map<String, String> p) {
        User u = byName(p.get("username"));
        if (u == null) return fail("用户不存在");
        String code = sms.get(u.username);
        if (code == null || !code.equals(p.get("vcode"))) return fail("验证码错误");
        String n = str(p.get("password"));
        if (n.isEmpty()) return fail("请输入新密码");
        sms.remove(u.username);
        u.password = n;
        return ok("找回成功", null);
    }

    private String upPwd(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return fail("用户不存在");
        if (!u.password.equals(p.get("password"))) return fail("原密码错误");
        String n = str(p.get("passwords"));
        if (n.isEmpty()) return fail("请输入新密码");
        if (!n.equals(p.get("passwordx"))) return fail("两次输入的密码不一致");
        u.password = n;
        return ok("修改成功", null);
    }

    private String upInfo(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return fail("用户不存在");
        if (!p.containsKey("nickname") && !p.containsKey("city") && !p.containsKey("phone")) return fail("没有要修改的内容");
        if (p.containsKey("nickname")) u.nickname = p.get("nickname");
        if (p.containsKey("city")) u.city = p.get("city");
        if (p.containsKey("phone")) u.phone = p.get("phone");
        return ok("修改成功", null);
    }

    private Map<String, Object> userData(User u) {
        Address a = null;
        for (Address x : addresses) if (x.uid == u.id && "1".equals(x.is_default)) a = x;
        return m("id", u.id, "uid", u.id, "username", u.username, "type", u.type, "address", a,
                "info", m("photo", u.photo, "nickname", u.nickname, "city", u.city, "phone", u.phone),
                "car_info", u.car_info, "biking_info", u.biking_info);
    }

    private String home() {
        List<Goods> rex = new ArrayList<>(goods), xin = new ArrayList<>(goods), tui = new ArrayList<>();
        Collections.sort(rex, new Comparator<Goods>() { public int compare(Goods a, Goods b) { return b.sales - a.sales; } });
        Collections.sort(xin, new Comparator<Goods>() { public int compare(Goods a, Goods b) { return b.addtime.compareTo(a.addtime); } });
        for (Goods g : goods) if (g.tui == 1) tui.add(g);
        return ok("ok", m("rex", items(rex.subList(0, Math.min(6, rex.size()))), "xin", items(xin.subList(0, Math.min(6, xin.size()))), "tui", items(tui)));
    }

    private static List<Object> items(List<Goods> gs) {
        List<Object> r = new ArrayList<>();
        for (Goods g : gs) r.add(m("id", g.id, "name", g.name, "price", g.price, "num", g.num, "logo", g.logo));
        return r;
    }

    private String species(Map<String, String> p) {
        String id = str(p.get("id"));
        List<Object> sort1 = new ArrayList<>(), sort2 = new ArrayList<>();
        List<Goods> gs = new ArrayList<>();
        for (Category c : categories) {
            if (c.ft_id == 0) sort1.add(m("id", c.id, "name", c.name, "logo", c.logo));
            else if (level(c) == 2 && (id.isEmpty() || String.valueOf(c.ft_id).equals(id))) {
                List<Object> sort3 = new ArrayList<>();
                for (Category d : categories) if (d.ft_id == c.id) sort3.add(m("id", d.id, "name", d.name, "logo", d.logo));
                sort2.add(m("id", c.id, "ft_id", c.ft_id, "name", c.name, "sort3", sort3));
            }
        }
        for (Goods g : goods) if (id.isEmpty() || inCategory(g, num(id))) gs.add(g);
        return ok("ok", m("sort1", sort1, "sort2", sort2, "goods", items(gs)));
    }

    private int level(Category c) {
        int n = 1;
        for (Category x = c; x != null && x.ft_id != 0; x = category(x.ft_id)) n++;
        return n;
    }

    private boolean inCategory(Goods g, int id) {
        for (Category c = category(g.sort_id); c != null; c = c.ft_id == 0 ? null : category(c.ft_id)) {
            if (c.id == id) return true;
        }
        return false;
    }

    private String goodsShow(Map<String, String> p) {
        Goods g = goods(p.get("id"));
        if (g == null) return fail("商品不存在");
        g.views++;
        List<Object> image = new ArrayList<>(), images = new ArrayList<>(), recommendeds = new ArrayList<>();
        for (String i : g.images) {
            image.add(m("img", i));
            images.add(PIC + i);
        }
        for (Goods r : goods) {
            if (r.sort_id == g.sort_id && r.id != g.id) {
                recommendeds.add(m("Id", String.valueOf(r.id), "Name", r.name, "Picture", PIC + r.logo, "Price", r.price));
            }
        }
        Map<String, Object> answer = m("code", 200, "msg", "ok", "data", m("goods", m("id", g.id, "name", g.name, "price", g.price,
                "sell_price", g.price, "num", g.num, "details", g.details, "logo", g.logo, "typev", g.typev, "brand_id", g.brand_id,
                "sort_id", g.sort_id), "image", image));
        // the same goods as the legacy parser reads it; favourites are the logged-in user's
        answer.put("Result", m("Id", String.valueOf(g.id), "Name", g.name, "Desc", "", "IsSupportPodrequest", false, "DefaultSKUId", "",
                "ProductReduce", "", "MarketPrice", g.price, "Price", g.price, "ActivityUrl", "", "Stock", String.valueOf(g.num),
                "SaleCount", String.valueOf(g.sales), "ReviewCount", "0", "ConsultationCount", "0", "HasStore", false, "IsOpenSale", true,
                "IsFavorite", lastLogin != null && lastLogin.favorites.contains(g.id), "PromotionContent", g.promotion,
                "HasPromotion", !g.promotion.isEmpty(), "PromotionType", "促销", "PromotionTitle", g.promotion, "GiftContent", g.gift,
                "CouponContent", g.coupons.isEmpty() ? "" : GSON.toJson(g.coupons), "Images", images, "Standards", new ArrayList<>(),
                "SKUs", new ArrayList<>(), "Freight", 0.0, "Recommendeds", recommendeds));
        return GSON.toJson(answer);
    }

    /** The goods list of the category/brand/zone screens: id (category of any level), brand_id, fenqu, times=qq (up to 5 yuan), keyword, page. */
    private String goodsSorts(Map<String, String> p) {
        List<Goods> r = new ArrayList<>();
        String id = str(p.get("id")), brand = str(p.get("brand_id")), fenqu = str(p.get("fenqu")), kw = str(p.get("keyword"));
        for (Goods g : goods) {
            if (!id.isEmpty() && !inCategory(g, num(id))) continue;
            if (!brand.isEmpty() && g.brand_id != num(brand)) continue;
            if (!fenqu.isEmpty() && g.fenqu != num(fenqu)) continue;
            if ("qq".equals(p.get("times")) && dbl(g.price) > 5) continue;
            if (!kw.isEmpty() && !g.name.contains(kw)) continue;
            r.add(g);
        }
        return ok("ok", m("goods", items(page(r, p.get("page"), 10))));
    }

    private String addCart(Map<String, String> p) {
        User u = user(p.get("uid"));
        Goods g = goods(p.get("goods_id"));
        if (u == null) return fail("请先登录");
        if (g == null) return fail("商品不存在");
        int n = Math.max(1, num(p.get("num")));
        CartRow row = null;
        for (CartRow r : cart) if (r.uid == u.id && r.goods_id == g.id) row = r;
        if ((row == null ? 0 : row.num) + n > g.num) return fail("库存不足");
        if (row == null) {
            row = new CartRow();
            row.id = next("cart");
            row.uid = u.id;
            row.goods_id = g.id;
            cart.add(row);
        }
        row.num += n;
        return ok("已加入购物车", null);
    }

    private String cartList(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return fail("请先登录");
        List<Object> rows = new ArrayList<>();
        for (CartRow r : cart) {
            if (r.uid != u.id) continue;
            Goods g = goods(String.valueOf(r.goods_id));
            Format f = g.formats.isEmpty() ? null : g.formats.get(0);
            rows.add(m("id", r.id, "goods_id", g.id, "goods_name", g.name, "goods_price", g.price, "num", r.num,
                    "goods_logo", g.logo, "format_id", f == null ? "" : String.valueOf(f.id), "format_name", f == null ? "" : f.format_name,
                    "sell_price", g.price, "brand", m("id", String.valueOf(g.brand_id))));
        }
        return ok("ok", rows);
    }

    private String setCartNum(Map<String, String> p) {
        CartRow r = cartRow(p.get("id"));
        if (r == null) return fail("购物车中没有该商品");
        int n = num(p.get("num"));
        if (n < 1) return fail("数量不能小于1");
        if (n > goods(String.valueOf(r.goods_id)).num) return fail("库存不足");
        r.num = n;
        return ok("修改成功", null);
    }

    private String addOrder(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return fail("请先登录");
        String aid = str(p.get("address_id"));
        Address a = null;
        for (Address x : addresses) {
            if (x.uid == u.id && (aid.isEmpty() || "null".equals(aid) ? "1".equals(x.is_default) : x.id.equals(aid))) a = x;
        }
        if (a == null) return fail("请选择收货地址");
        Map<String, String> qty;
        try {
            qty = GSON.fromJson(str(p.get("num")), new TypeToken<Map<String, String>>() { }.getType());
        } catch (RuntimeException e) {
            qty = null;
        }
        if (qty == null) qty = new HashMap<>();
        Order o = new Order();
        double total = 0;
        for (String gid : str(p.get("goods_id")).split("_")) {
            Goods g = goods(gid);
            if (g == null) return fail("商品不存在");
            int n = qty.containsKey(gid) ? num(qty.get(gid)) : 1;
            if (n < 1) return fail("数量不能小于1");
            if (n > g.num) return fail(g.name + "库存不足");
            OrderGoods og = new OrderGoods();
            og.goods_id = g.id;
            og.goods_name = g.name;
            og.money = g.price;
            og.num = n;
            og.logo = g.logo;
            o.goods.add(og);
            total += dbl(g.price) * n;
        }
        for (OrderGoods og : o.goods) {
            Goods g = goods(String.valueOf(og.goods_id));
            g.num -= og.num;
            g.sales += og.num;
            for (int i = cart.size() - 1; i >= 0; i--) if (cart.get(i).uid == u.id && cart.get(i).goods_id == g.id) cart.remove(i);
        }
        o.id = next("order");
        o.uid = u.id;
        o.addtime = now();
        o.order_code = "SO" + o.addtime.replaceAll("\\D", "").substring(0, 8) + o.id;
        o.type = "1";
        o.money = fmt(total);
        o.address_id = a.id;
        o.name = a.name;
        o.phone = a.phone;
        o.address = a.province_name + " " + a.city_name + " " + a.country_name + " " + a.address;
        orders.add(o);
        return ok("下单成功", String.valueOf(o.id));
    }

    private String orderList(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return fail("请先登录");
        String t = str(p.get("type"));
        List<Order> r = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.uid == u.id && (!t.matches("[1-4]") || t.equals(o.type))) r.add(o);
        }
        return ok("ok", m("order", page(r, p.get("page"), 10)));
    }

    private String orderType(Map<String, String> p) {
        Order o = null;
        for (Order x : orders) if (String.valueOf(x.id).equals(p.get("id"))) o = x;
        if (o == null) return fail("订单不存在");
        if (!"4".equals(p.get("type")) || !"3".equals(o.type)) return fail("该订单不能确认收货");
        o.type = "4";
        return ok("已确认收货", null);
    }

    private String orderPaid(Map<String, String> p) {
        for (Order o : orders) {
            if (String.valueOf(o.id).equals(p.get("id")) && "1".equals(o.type)) {
                o.type = "2";
                return ok("支付成功", null);
            }
        }
        return fail("订单不存在");
    }

    private List<Address> addressesOf(int uid) {
        List<Address> r = new ArrayList<>();
        for (Address a : addresses) if (a.uid == uid) r.add(a);
        return r;
    }

    private String saveAddress(Map<String, String> p, Address a) {
        User u = user(p.get("uid"));
        if (u == null) return fail("用户不存在");
        if (a != null && a.uid != u.id) return fail("地址不存在");
        if (str(p.get("name")).isEmpty() || str(p.get("phone")).isEmpty() || str(p.get("address")).isEmpty()) return fail("请填写完整的地址信息");
        boolean isNew = a == null;
        if (isNew) {
            a = new Address();
            a.id = String.valueOf(next("address"));
            a.uid = u.id;
        }
        a.province_id = str(p.get("province_id"));
        a.city_id = str(p.get("city_id"));
        a.country_id = str(p.get("country_id"));
        a.province_name = str(p.get("province_name"));
        a.city_name = str(p.get("city_name"));
        a.country_name = str(p.get("country_name"));
        a.address = str(p.get("address"));
        a.name = str(p.get("name"));
        a.phone = str(p.get("phone"));
        a.coding = str(p.get("coding"));
        a.province_pid = p.containsKey("province_pid") ? str(p.get("province_pid")) : "0";
        a.city_pid = p.containsKey("city_pid") ? str(p.get("city_pid")) : "0";
        a.country_pid = p.containsKey("country_pid") ? str(p.get("country_pid")) : "0";
        a.is_default = "1".equals(p.get("is_default")) ? "1" : "2";
        if (isNew) addresses.add(a);
        fixDefault(u.id, "1".equals(a.is_default) ? a : null);
        return ok(isNew ? "添加成功" : "修改成功", a);
    }

    /** Keeps exactly one default address per user: the given one, else the current one, else the first. */
    private void fixDefault(int uid, Address def) {
        List<Address> mine = addressesOf(uid);
        if (def == null) for (Address x : mine) if ("1".equals(x.is_default)) def = x;
        if (def == null && !mine.isEmpty()) def = mine.get(0);
        for (Address x : mine) x.is_default = x == def ? "1" : "2";
    }

    private String deleteAddress(Map<String, String> p) {
        Address a = address(p.get("id"));
        if (a == null) return fail("地址不存在");
        addresses.remove(a);
        fixDefault(a.uid, null);
        return ok("删除成功", null);
    }

    private String carCost() {
        Fee a = fee(1), b = fee(2);
        return ok("ok", m("a_basis_cost", fmt(a.basis_cost), "a_be_basis", fmt(a.be_basis), "a_cost_add", fmt(a.cost_add),
                "a_be_add", fmt(a.be_add), "a_zh", fmt(a.zh), "a_add_zh", fmt(a.add_zh), "a_zh_cost", fmt(a.zh_cost),
                "b_be_add", fmt(b.cost_add / b.be_add)));
    }

    /** Base cost up to be_basis km and zh kg, plus cost_add per started be_add km and zh_cost per started add_zh kg. */
    private static String money(Fee f, double km, double kg) {
        double m = f.basis_cost + Math.ceil(Math.max(0, km - f.be_basis) / f.be_add) * f.cost_add
                + Math.ceil(Math.max(0, kg - f.zh) / f.add_zh) * f.zh_cost;
        return fmt(m);
    }

    private String addShipOrder(Map<String, String> p) {
        User u = user(p.get("uid"));
        if (u == null) return fail("请先登录");
        Fee f = fee(num(p.get("car_type")));
        if (f == null) return fail("请选择车型");
        ShipOrder o = new ShipOrder();
        o.id = next("ship");
        o.uid = u.id;
        o.money = dbl(p.get("money")) > 0 ? fmt(dbl(p.get("money"))) : money(f, dbl(p.get("num")), 0);
        o.description = str(p.get("description"));
        o.remark = str(p.get("remark"));
        o.x_name = str(p.get("x_name"));
        o.s_name = str(p.get("s_name"));
        o.x_phone = str(p.get("x_phone"));
        o.s_phone = str(p.get("s_phone"));
        o.type_s = str(p.get("type_s"));
        o.car_type = String.valueOf(f.type);
        o.x_place = str(p.get("x_place"));
        o.s_place = str(p.get("s_place"));
        o.start_address = str(p.get("start_address"));
        o.end_address = str(p.get("end_address"));
        o.num = str(p.get("num")).replaceAll("\\.0+$", "");
        o.uptime = str(p.get("uptime"));
        o.is_type = "1".equals(p.get("is_type")) ? "1" : "2";
        o.addtime = now();
        shiporders.add(o);
        return ok("下单成功", String.valueOf(o.id));
    }

    private String grab(Map<String, String> p) {
        ShipOrder o = shipOrder(p.get("id"));
        User u = user(p.get("uid"));
        if (o == null) return fail("订单不存在");
        if (u == null) return fail("请先登录");
        if (!"2".equals(u.type) && !"3".equals(u.type)) return fail("您还不是司机或骑手");
        if (o.driver_uid == u.id) return fail("您已抢到该订单");
        if (o.driver_uid != 0) return fail("该订单已被抢");
        o.driver_uid = u.id;
        return ok("抢单成功", null);
    }

    // ---------------------------------------------------------------- legacy AppShopHandler.ashx actions

    synchronized String legacy(String action, Map<String, String> p) {
        String a = action.toLowerCase(Locale.ROOT);
        if (a.equals("getproducts")) return result(products(p));
        if (a.equals("verficationphoneoremail")) {
            String v = str(p.get("value"));
            boolean sent = !v.isEmpty() && !"null".equals(v) && issueCode(v) != null;
            return result(m("Success", sent, "Message", sent ? "已发送" : "请输入手机号或邮箱"));
        }
        User u = str(p.get("sessionid")).isEmpty() ? null : lastLogin;
        if (u == null) return GSON.toJson(m("ErrorCode", 107, "Message", "请先登录"));
        switch (a) {
            case "getmember": {
                int wait = 0, finish = 0;
                for (Order o : orders) {
                    if (o.uid == u.id && "1".equals(o.type)) wait++;
                    if (o.uid == u.id && "3".equals(o.type)) finish++;
                }
                return result(m("UID", String.valueOf(u.id), "RealName", u.nickname, "picture", PIC + u.photo, "GradeId", "1",
                        "GradeName", u.grade, "Points", String.valueOf(points(u)), "WaitPayCount", String.valueOf(wait),
                        "WaitFinishCount", String.valueOf(finish), "Balance", fmt(balance(u)), "RequestBalance", "0.00",
                        "couponsCount", String.valueOf(u.coupons), "ReferralStatus", 0, "EnableAppShake", true, "IsOpenBalance", u.imprest_open));
            }
            case "getpointlist": {
                List<PointRec> all = new ArrayList<>(u.points);
                Collections.reverse(all);
                List<PointRec> d = page(all, p.get("pageNumber"), 10);
                return result(m("Points", String.valueOf(points(u)), "Data", d, "CurrentCount", d.size(), "TotalCount", all.size()));
            }
            case "advanceopen": {
                if (u.imprest_open) return result(true);
                if (str(p.get("password")).isEmpty()) return GSON.toJson(m("ErrorCode", 101, "Message", "请设置预付款密码"));
                u.imprest_password = p.get("password");
                u.imprest_open = true;
                return result(true);
            }
            case "advancedetails": {
                List<ImprestRec> all = new ArrayList<>(u.imprest);
                Collections.reverse(all);
                int size = p.containsKey("pageSize") ? Math.max(1, num(p.get("pageSize"))) : 10;
                List<ImprestRec> d = page(all, p.get("pageIndex"), size);
                return result(m("Data", d, "CurrentCount", d.size(), "TotalCount", all.size()));
            }
            case "addproducttofavorite": case "deletefavorite": {
                Goods g = goods(p.get("ProductId"));
                if (g == null) return GSON.toJson(m("ErrorCode", 104, "Message", "商品不存在"));
                u.favorites.remove(Integer.valueOf(g.id));
                if (a.startsWith("add")) u.favorites.add(g.id);
                return result(a.startsWith("add"));
            }
            default: return GSON.toJson(m("ErrorCode", 404, "Message", "不支持的操作"));
        }
    }

    private Map<String, Object> products(Map<String, String> p) {
        List<Goods> r = new ArrayList<>();
        String cid = str(p.get("cId")), kw = str(p.get("keyword"));
        for (Goods g : goods) {
            if ((cid.isEmpty() || inCategory(g, num(cid))) && (kw.isEmpty() || g.name.contains(kw))) r.add(g);
        }
        final String by = str(p.get("sortBy"));
        final int dir = "asc".equalsIgnoreCase(p.get("sortOrder")) ? 1 : -1;
        if (!by.isEmpty()) {
            Collections.sort(r, new Comparator<Goods>() {
                public int compare(Goods a, Goods b) {
                    if (by.equals("SalePrice")) return dir * Double.compare(dbl(a.price), dbl(b.price));
                    if (by.equals("AddedDate")) return dir * a.addtime.compareTo(b.addtime);
                    if (by.equals("VistiCounts")) return dir * (a.views - b.views);
                    return dir * (a.sales - b.sales);
                }
            });
        }
        int size = p.containsKey("pageSize") ? Math.max(1, num(p.get("pageSize"))) : 10;
        List<Object> data = new ArrayList<>();
        for (Goods g : page(r, p.get("pageIndex"), size)) {
            data.add(m("Id", String.valueOf(g.id), "Name", g.name, "Picture", PIC + g.logo, "Price", g.price, "SaleCount", String.valueOf(g.sales)));
        }
        return m("Data", data, "CurrentCount", data.size(), "TotalCount", r.size());
    }

    private static int points(User u) {
        int n = 0;
        for (PointRec r : u.points) n += r.Point;
        return n;
    }

    private static double balance(User u) {
        double n = 0;
        for (ImprestRec r : u.imprest) n += r.Money;
        return n;
    }

    private static String result(Object r) {
        return GSON.toJson(m("Result", r));
    }

    // ---------------------------------------------------------------- pages and AMap

    synchronized String page(String name, Map<String, String> p) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(name)).append("</title></head><body><h1>").append(esc(name)).append("</h1>");
        if (name.toLowerCase(Locale.ROOT).endsWith("myfavorites.aspx") && lastLogin != null && !str(p.get("SessionId")).isEmpty()) {
            b.append("<ul>");
            for (int id : lastLogin.favorites) b.append("<li>").append(esc(goods(String.valueOf(id)).name)).append("</li>");
            b.append("</ul>");
        }
        return b.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    synchronized String regeo(Map<String, String> p) {
        double[] at = lngLat(p.get("location"));
        double radius = p.containsKey("radius") ? dbl(p.get("radius")) : 1000;
        Place near = null;
        List<Object> pois = new ArrayList<>();
        if (at != null) {
            List<Place> sorted = byDistance(at);
            if (!sorted.isEmpty() && dist(at, lngLat(sorted.get(0).location)) <= 3000) near = sorted.get(0);
            for (Place x : sorted) {
                int d = (int) dist(at, lngLat(x.location));
                if (d <= radius) pois.add(m("id", x.id, "name", x.name, "address", x.address, "location", x.location, "distance", String.valueOf(d)));
            }
        }
        Map<String, Object> comp = near == null
                ? m("province", "", "city", "", "district", "", "township", "", "streetNumber", m("number", ""))
                : m("province", near.province, "city", near.city, "district", near.district, "township", near.township, "adcode", near.adcode,
                    "streetNumber", m("street", near.street, "number", near.number));
        String formatted = near == null ? "" : near.province + (near.city.equals(near.province) ? "" : near.city) + near.district
                + near.township + near.street + near.number;
        List<Object> roads = new ArrayList<>();
        if (near != null) roads.add(m("name", near.street));
        return GSON.toJson(m("status", "1", "info", "OK", "infocode", "10000", "regeocode",
                m("formatted_address", formatted, "addressComponent", comp, "pois", pois, "roads", roads)));
    }

    /** Places whose name or address holds the keywords, in the given city when there is one. */
    synchronized String poiText(Map<String, String> p) {
        String kw = str(p.get("keywords")), city = str(p.get("city")).replaceAll("市$", "");
        List<Place> in = new ArrayList<>();
        for (Place x : places) {
            if (kw.isEmpty() || !(x.name.contains(kw) || x.address.contains(kw))) continue;
            if (city.isEmpty() || x.city.startsWith(city) || x.province.startsWith(city)) in.add(x);
        }
        int size = p.containsKey("offset") ? Math.max(1, num(p.get("offset"))) : 10;
        List<Object> pois = new ArrayList<>();
        for (Place x : page(in, p.get("page"), size)) {
            pois.add(m("id", x.id, "name", x.name, "address", x.address, "location", x.location, "pname", x.province,
                    "cityname", x.city, "adname", x.district, "adcode", x.adcode));
        }
        return GSON.toJson(m("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(in.size()), "pois", pois));
    }

    private List<Place> byDistance(final double[] at) {
        List<Place> r = new ArrayList<>(places);
        Collections.sort(r, new Comparator<Place>() {
            public int compare(Place a, Place b) { return Double.compare(dist(at, lngLat(a.location)), dist(at, lngLat(b.location))); }
        });
        return r;
    }

    private static double[] lngLat(String s) {
        String[] v = str(s).split(",");
        if (v.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(v[0].trim()), Double.parseDouble(v[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres between two lng,lat points (haversine). */
    private static double dist(double[] a, double[] b) {
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- lookups and helpers

    private User user(String id) {
        for (User u : users) if (String.valueOf(u.id).equals(str(id))) return u;
        return null;
    }

    private User byName(String name) {
        for (User u : users) if (u.username.equals(str(name))) return u;
        return null;
    }

    private Goods goods(String id) {
        for (Goods g : goods) if (String.valueOf(g.id).equals(str(id))) return g;
        return null;
    }

    private Category category(int id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }

    private CartRow cartRow(String id) {
        for (CartRow r : cart) if (String.valueOf(r.id).equals(str(id))) return r;
        return null;
    }

    private Address address(String id) {
        for (Address a : addresses) if (a.id.equals(str(id))) return a;
        return null;
    }

    private ShipOrder shipOrder(String id) {
        for (ShipOrder o : shiporders) if (String.valueOf(o.id).equals(str(id))) return o;
        return null;
    }

    private Fee fee(int type) {
        for (Fee f : fees) if (f.type == type) return f;
        return null;
    }

    private static <T> List<T> page(List<T> all, String page, int size) {
        if (str(page).isEmpty()) return all;
        int from = Math.max(0, (num(page) - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static String ok(String msg, Object data) {
        return GSON.toJson(m("code", 200, "msg", msg, "data", data));
    }

    private static String fail(String msg) {
        return GSON.toJson(m("code", 400, "msg", msg, "data", null));
    }

    private static String str(String s) {
        return s == null ? "" : s.trim();
    }

    /** Lenient integer: "3", "3.0", " 36 " all read; anything else is 0. */
    private static int num(String s) {
        return (int) dbl(s);
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(str(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
