/*
 * Runs account tasks end to end through AppDriver against the seeded server set up in
 * AccountJobsBase. Each test starts at the user-centre tab and sends text steps. It then checks
 * the screen's class name, the latest toast, field errors, stored preferences and whether the
 * access token is valid. SMS codes are read back from the server, and the recovery test restores
 * the start password at its end.
 */
package com.ixvarix.qspapp.jobs;

import android.view.View;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.AddressManagerBean;
import com.ixvarix.qspapp.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account: log in, register, recover and change the password, profile, settings, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AccountJobsBase {

    /**
     * A resource string from the running app, so expected texts follow its resources.
     */
    private String str(int id) {
        return driver.app().getString(id);
    }

    @Test
    public void logInStoresTheUserAndDefaultAddress() throws Exception {
        userCentre();
        steps("click login_in", "text etUserName 13800000001", "text etPassWord 123456", "click btnLogin");
        assertEquals("MainActivity", screen());
        assertEquals("登录成功", driver.latestToast());
        assertTrue(AppUtils.IsValidAccessToken());
        assertEquals("13800000001", Preferences.getUserInfo().getUsername());
        AddressManagerBean.DataBean address = Preferences.getDefaultAddress();
        assertEquals("张三", address.getName());
        // The stored default address is expected to carry the name but no id.
        assertNull(address.getId());
        assertEquals("用户名：13800000001", text("username_num"));
    }

    @Test
    public void logInRefusesAnEmptyNameAndAWrongPassword() throws Exception {
        userCentre();
        // With no user name, the error is set on the field itself rather than shown as a toast. A
        // wrong password then gets a server toast, stays on login and stores nothing.
        steps("click imgAvatar1", "text etPassWord 123456", "click btnLogin");
        assertEquals(str(R.string.code_user_login_name_error), error("etUserName").toString());
        steps("text etUserName 13800000001", "text etPassWord 654321", "click btnLogin");
        assertEquals("UserLoginActivity", screen());
        assertEquals("密码错误", driver.latestToast());
        assertFalse(AppUtils.IsValidAccessToken());
        assertNull(Preferences.getUserInfo());
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        userCentre();
        steps("click regist_in", "click otherTextView", "wait 1200", "text etRegPhone 13900139000",
                "click getVerifyCodeButton");
        assertEquals(str(R.string.toast_reg_send_verify_code_success), driver.latestToast());
        // The real code for that phone is read from the server.
        steps("text etRegVerifyCode " + server.lastSmsCode("13900139000"), "text etRegPassWord abc123",
                "text etRegPassWordAgain abc123", "click check_aggree", "click btnRegister", "wait 1200");
        assertEquals("注册成功", driver.latestToast());
        // After registering, the login form shows again, and the user is logged out until they log
        // in with the new password.
        assertEquals(View.VISIBLE, driver.find("lyLogin").getVisibility());
        assertFalse(AppUtils.IsValidAccessToken());
        steps("text etUserName 13900139000", "text etPassWord abc123", "click btnLogin");
        assertEquals("13900139000", Preferences.getUserInfo().getUsername());
    }

    @Test
    public void registerRefusesNoAgreementABadPhoneAndAWrongCode() throws Exception {
        userCentre();
        // The phone here has ten digits. Without the agreement ticked, the refusal is a toast
        // before the phone is checked. After ticking, the phone error appears on its field.
        steps("click imgAvatar1", "click otherTextView", "wait 1200", "text etRegPhone 1390013900",
                "text etRegVerifyCode 123456", "text etRegPassWord abc123", "click btnRegister");
        assertEquals("请勾选同意协议按钮", driver.latestToast());
        steps("click check_aggree", "click btnRegister");
        assertEquals(str(R.string.code_user_login_phone_error), error("etRegPhone").toString());
        steps("text etRegPhone 13900139001", "click getVerifyCodeButton", "text etRegVerifyCode x" , "click btnRegister");
        assertEquals("验证码错误", driver.latestToast());
        assertEquals(View.VISIBLE, driver.find("lyRegister").getVisibility());
    }

    @Test
    public void recoverAForgottenPassword() throws Exception {
        userCentre();
        // A wrong code keeps the recovery screen. The real code then sets the password to abc654,
        // which logs in.
        steps("click imgAvatar1", "click forgotPwdTextView", "text phone_number 13800000001", "click send_vcode",
                "text vcode_et 000000x", "click btn_return");
        assertEquals("TologinPwdActivity", screen());
        assertEquals("验证码错误", driver.latestToast());
        steps("text vcode_et " + server.lastSmsCode("13800000001"), "text news_key abc654", "click btn_return");
        assertEquals("UserLoginActivity", screen());
        assertEquals("找回成功", driver.latestToast());
        steps("text etUserName 13800000001", "text etPassWord abc654", "click btnLogin");
        assertEquals("登录成功", driver.latestToast());
        // Recovers a second time, back to 123456, so this seed user ends with its start password.
        steps("click exit_app", "click forgotPwdTextView", "text phone_number 13800000001", "click send_vcode");
        steps("text vcode_et " + server.lastSmsCode("13800000001"), "text news_key 123456", "click btn_return");
        assertEquals("找回成功", driver.latestToast());
    }

    @Test
    public void changeMyPassword() throws Exception {
        userCentre();
        login("13800000003", "123456");
        // Mismatched new passwords give an error on the repeat field. A wrong old password is
        // refused by toast on the same screen. The right one saves and returns to the profile with
        // the session still valid.
        steps("click photo3", "click up_password", "text old_PassWord 123456", "text etRegPassWord a&b#1",
                "text etRegPassWordAgain newpw2", "click btnSave");
        assertEquals(str(R.string.code_user_login_pwd_error1), error("etRegPassWordAgain").toString());
        steps("text etRegPassWordAgain a&b#1", "text old_PassWord 111111", "click btnSave");
        assertEquals("原密码错误", driver.latestToast());
        assertEquals("ForgotPwdForResetPasswordActivity", screen());
        steps("text old_PassWord 123456", "click btnSave");
        assertEquals("修改成功", driver.latestToast());
        assertEquals("UpUserInfoActivity", screen());
        assertTrue(AppUtils.IsValidAccessToken());
        // Exits and logs back in with the new password.
        steps("back", "click exit_app", "text etUserName 13800000003", "text etPassWord a&b#1", "click btnLogin");
        assertEquals("登录成功", driver.latestToast());
    }

    @Test
    public void editMyProfile() throws Exception {
        userCentre();
        login("13800000001", "123456");
        steps("click photo3");
        assertEquals("13800000001", text("up_username"));
        // Nickname and city save with yys_btnSave, the phone with yy_btnSave. A five-digit phone
        // is refused and stays on the phone screen.
        steps("click up_nickname", "text yy_etRegPassWordAgain 小明", "click yys_btnSave");
        assertEquals("修改成功", driver.latestToast());
        assertEquals("UpUserInfoActivity", screen());
        steps("click up_phone", "text yy_etRegPassWordAgain 12345", "click yy_btnSave");
        assertEquals("请输入正确的手机号格式", driver.latestToast());
        assertEquals("ChangePhoneActivity", screen());
        steps("text yy_etRegPassWordAgain 13700137000", "click yy_btnSave");
        assertEquals("修改成功", driver.latestToast());
        steps("click up_city", "text yy_etRegPassWordAgain 北京", "click yys_btnSave");
        assertEquals("修改成功", driver.latestToast());
        assertEquals("UpUserInfoActivity", screen());
    }

    @Test
    public void settingsClearTheCacheAndCallTheHotline() throws Exception {
        userCentre();
        login("13800000001", "123456");
        // A 4096-byte file in the cache directory makes the shown cache size non-zero before it is
        // cleared.
        File junk = new File(driver.app().getCacheDir(), "junk.bin");
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[4096]);
        out.close();
        steps("click messageImageView2");
        assertEquals("SettingActivity", screen());
        assertFalse(driver.screenText().contains("set_content=\"0B\""));
        // Settings rows by position: 2 clears the cache, 6 opens the hotline dialog, 0 the
        // profile, 1 the address list.
        steps("item setting_rv 2");
        assertFalse(junk.exists());
        assertTrue(driver.screenText(), driver.screenText().contains("set_content=\"0B\""));
        assertTrue(AppUtils.IsValidAccessToken());
        steps("item setting_rv 6");
        assertTrue(driver.dialogText().contains("10086"));
        steps("dialog positive");
        assertNull(driver.openDialog());
        steps("item setting_rv 6", "dialog negative");
        // The dialog's negative button starts the dial intent. Intents leaving the app are only
        // printed by the driver, so the check reads the captured log.
        assertTrue(log.toString("UTF-8").contains("act=android.intent.action.DIAL dat=tel:"));
        steps("item setting_rv 0");
        assertEquals("UpUserInfoActivity", screen());
        steps("back", "item setting_rv 1");
        assertEquals("AdressManagerActivity", screen());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        userCentre();
        login("13800000001", "123456");
        // Row 7 opens the logout dialog. close keeps the session, while logout ends it and shows
        // the login screen.
        steps("click messageImageView2", "item setting_rv 7", "click close");
        assertNull(driver.openDialog());
        assertTrue(AppUtils.IsValidAccessToken());
        steps("item setting_rv 7", "click logout");
        assertEquals("UserLoginActivity", screen());
        assertFalse(AppUtils.IsValidAccessToken());
        steps("back");
        assertEquals("未登录", text("username_num"));
    }

    @Test
    public void logOutFromTheHeaderTellsTheUserCentre() throws Exception {
        userCentre();
        login("13800000001", "123456");
        steps("click exit_app");
        assertEquals("UserLoginActivity", screen());
        assertFalse(AppUtils.IsValidAccessToken());
        steps("back");
        assertEquals("未登录", text("username_num"));
    }

    @Test
    public void logOutFromTheUserCentreAndLogBackIn() throws Exception {
        userCentre();
        login("13800000001", "123456");
        // The user-centre exit asks first: negative keeps the session, and positive ends it so
        // another seed user can log in.
        steps("click btnExitApp", "dialog negative");
        assertTrue(AppUtils.IsValidAccessToken());
        steps("click btnExitApp", "dialog positive");
        assertFalse(AppUtils.IsValidAccessToken());
        assertEquals("未登录", text("username_num"));
        login("13800000002", "123456");
        assertEquals("用户名：13800000002", text("username_num"));
    }
}
