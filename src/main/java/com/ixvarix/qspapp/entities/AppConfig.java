/*
 * Builds server endpoint URLs by joining the public RestfulServer base with fixed paths. Every
 * getter reads RestfulServer when it is called, so assigning a new base later changes the results
 * of all later calls. The account and order page getters also append a SessionId query value. They
 * take that value from Preferences.getAccessToken() on each call and never store it, so a token
 * changed between calls is picked up.
 */
package com.ixvarix.qspapp.entities;

import android.content.Context;

import com.ixvarix.qspapp.app.Preferences;

public class AppConfig {


    /**
     * The Context argument is ignored, and no field is set from it. All state comes from the field
     * initialisers or from later direct assignment.
     */
    public AppConfig(Context mContext) {

    }

    public String AppName;
    public String AppVersion;

    public String ReleaseDate;

    public String RestfulServer = "http://shop.example/index.php/api/";

    public String RestfuAppKey;
    public String pic_index_url = "http://shop.example/";
    public String RestfulServer_old;


    /**
     * Returns RestfulServer_new only. Every endpoint getter reads RestfulServer instead, so
     * changing RestfulServer_new does not move any endpoint.
     */
    public String getRestfulServer_new() {
        return RestfulServer_new;
    }

    public String RestfulServer_new = "http://shop.example/index.php/api/";


    public String getIndexData(){
        return RestfulServer+"Goods/sort_list";
    }
    public String getCatoryData(){
        return RestfulServer+"Species/index";
    }

    /**
     * Returns a prefix that ends in "Goods/", so callers append the action name themselves.
     */
    public String getProListData() {
        return RestfulServer + "Goods/";
    }

    public String getSpeciesData() {
        return RestfulServer + "Species/";
    }

    public String getOrderData() {
        return RestfulServer + "Order/";
    }

    public String getAddressData() {
        return RestfulServer + "Address/";
    }

    public String getAppInformationUrl() {
        return this.RestfulServer + "/API/SiteHandler.ashx";
    }

    public String getHomeDataUrl() {
        return this.RestfulServer + "/API/DefaultJson.ashx";
    }

    public String getUserInfoUrl() {
        return this.RestfulServer + "/API/userHandler.ashx";
    }

    public String getCategoriesUrl() {
        return this.RestfulServer + "/API/CategoryHandler.ashx";
    }

    public String getProducts() {
        return this.RestfulServer + "/API/ProductsJson.ashx";
    }

    public String getUserHandler() {
        return this.RestfulServer + "/API/UserHandler.ashx";
    }


    /**
     * This and the following account pages all end with "SessionId=" plus the current access
     * token. They differ only in the page path and any extra query values.
     */
    public String getUserProfile() {
        return this.RestfulServer + "/AppShop/UserInfo.aspx?edit=true&SessionId=" + Preferences.getAccessToken();
    }

    public String getUserCert()
    {
        return this.RestfulServer + "/AppShop/ShoppingCart.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getUserFavorites()
    {
        return this.RestfulServer + "/AppShop/MyFavorites.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getUserAddress()
    {
        return this.RestfulServer + "/AppShop/EditShippingAddress.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getMyReferral()
    {
        return this.RestfulServer + "/AppShop/Referral.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getSupplyReferral()
    {
        return this.RestfulServer + "/AppShop/ReferralAgreement.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getMyImprestAccount()
    {
        return this.RestfulServer + "/AppShop/MyAccountSummary.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getLotteryHistory()
    {
        return this.RestfulServer + "/AppShop/DrawingBox.aspx?SessionId=" + Preferences.getAccessToken();
    }

    /**
     * Getters 1, 2 and 3 differ only in the status query value (1, 2 or 3); getUserOrder leaves
     * status out.
     */
    public String getUserOrder1()
    {
        return this.RestfulServer + "/AppShop/MemberOrders.aspx?status=1&SessionId=" + Preferences.getAccessToken();
    }

    public String getUserOrder2()
    {
        return this.RestfulServer + "/AppShop/MemberOrders.aspx?status=2&SessionId=" + Preferences.getAccessToken();
    }

    public String getUserOrder3()
    {
        return this.RestfulServer + "/AppShop/MemberOrders.aspx?status=3&SessionId=" + Preferences.getAccessToken();
    }

    public String getUserOrder()
    {
        return this.RestfulServer + "/AppShop/MemberOrders.aspx?SessionId=" + Preferences.getAccessToken();
    }

    /**
     * Adds usedType=1 ahead of the SessionId.
     */
    public String getMyCashTicket()
    {
        return this.RestfulServer + "/AppShop/MemberWeiXinRedEnvelopeCoupons.aspx?usedType=1&SessionId=" + Preferences.getAccessToken();
    }

    /**
     * Inserts orderId into the URL as given, with no encoding. For orderId "A1" the result has
     * "orderId=A1&SessionId=" followed by the token.
     */
    public String getProductOrderDetail(String orderId)
    {
        return String.format("%s/AppShop/MemberOrderDetails.aspx?orderId=%s&SessionId=%s", this.RestfulServer, orderId, Preferences.getAccessToken());
    }

    public String getMyPointMall()
    {
        return this.RestfulServer + "/AppShop/PointMall.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getModifyPwd()
    {
        return this.RestfulServer + "/AppShop/SetPassword.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getMyReturnApply()
    {
        return this.RestfulServer + "/AppShop/UserReturns.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getMyRefundApply()
    {
        return this.RestfulServer + "/AppShop/UserRefunds.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getUserCoupons()
    {
        return this.RestfulServer + "/AppShop/MemberCoupons.aspx?SessionId=" + Preferences.getAccessToken();
    }

    public String getUserConsultations()
    {
        return this.RestfulServer + "/AppShop/MyConsultations.aspx?SessionId=" + Preferences.getAccessToken();
    }
}
