/*
 * Holds the server endpoint addresses as string constants that other screens can share: driver and
 * rider registration, order grabbing, wallet, personal info, order queries, profile updates and
 * coupon status.
 */
package com.ixvarix.qspapp.ui.activities.join_driver;

/**
 * The fields are public static but not final, so any code can reassign an endpoint at runtime and
 * every later reader sees the new value. Some addresses end with a slash and others don't, which
 * matters to callers that concatenate a suffix.
 */
public class ContactUrl {
    //注册,车主的
    public static String DiverRegister = "https://delivery-app.example/index.php/qishi/home/driver_reg";
    //注册,骑手的
    public static String QishouRegister = "https://delivery-app.example/index.php/qishi/home/qishi_reg/";
    //抢单接口
    public static String GrabSingle = "https://delivery-app.example/index.php/qishi/order/grab";
    //我的钱包
    public static String MyWallet = "https://delivery-app.example/index.php/qishi/Obtain/wallet/";
    //个人信息骑手
    public static String PersonInfo = "https://delivery-app.example/index.php/qishi/car/car/";
    //查询订单
    public static String OrderRem = "https://delivery-app.example/index.php/qishi/order/car_order/";

    //查询订单(用户端)
    public static String OrderRemUser = "https://delivery-app.example/index.php/qishi/orderu/car_order/";
    //更新个人信息
    public static String UserInfo = "https://delivery-app.example/index.php/qishi/home/info";
    //优惠券状态
    public static String Youhui = "https://delivery-app.example/index.php/qishi/Obtain/coupon";
}
