/*
 * Static input checks for the delivery screens, each returning true when the value is acceptable
 * and, on many failures, telling the user through an alarm, toast or sound. Waybill, vehicle-sign
 * and task-code checks use regular expressions taken from AppSettings or from an ExpcomBean loaded
 * through ExpcomDao, with built-in patterns when none is set.
 */
package com.braberio.comdelivery.helper;

import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.StringUtils;

/**
 * 封装运单号验证
 */

public class WaybillValidator {
    public static boolean isValidWaybillNo(String mailno) {
        if (StringUtils.isBlank(mailno)) {
            DeliveryHelper.showAlarmWithVibrate("运单号不能为空");
            return false;
        }

        String regex = AppSettings.getInstance().getMailnoPattern();

        // A blank configured pattern skips this check; String.matches needs the whole number to
        // match, not just part of it.
        if (!StringUtils.isBlank(regex) && !mailno.matches(regex)) {
            DeliveryHelper.showAlarmWithVibrate("该运单号不符合规则!");
            SoundPlayer.getInstance().playBarcodeNotRule();
            return false;
        }

        // Runs after the pattern check, so an LP-prefixed number is refused even when it matches
        // the configured pattern.
        if (mailno.startsWith("LP")) {
            DeliveryHelper.showAlarmWithVibrate("单号错误!");
            return false;
        }

        return true;
    }

    public static boolean isValidOrgCode(String orgCode) {
        if (StringUtils.isBlank(orgCode)) {
            DeliveryHelper.showAlarm("机构编码不能为空!");
            return  false;
        }

        return true;
    }

    public static boolean isValidVehicleSign(String vehicleSign, ExpcomBean expcomBean) {
        if (StringUtils.isBlank(vehicleSign)) {
            return false;
        }

        // A non-yto company is replaced by the stored yto record; a null bean stays null and falls
        // back to the built-in pattern.
        if (expcomBean != null && !isYtoExpcom(expcomBean)) {
            // 查询默认
            expcomBean = ExpcomDao.getInstance().findByCode("yto");
        }

        String pattern = expcomBean != null ? expcomBean.getPaper_arrpay_regx() : "";
        // Built-in rule: cq in any letter case followed by exactly 8 digits, e.g. CQ12345678
        // passes and cq1234567 fails.
        String regx = StringUtils.isBlank(pattern) ? "^(cq|cQ|Cq|CQ)\\d{8}$" : pattern;
        if (!vehicleSign.matches(regx)) {
            ToastUtils.show2("车签号校验错误!");
            SoundPlayer.getInstance().playCheckError();
            return false;
        }

        return true;
    }

    public static boolean isValidTaskCode(String taskCode, ExpcomBean expcomBean) {
        // An empty or null task code is accepted without checks.
        if (StringUtils.isNotEmpty(taskCode)) {
            // Unlike the vehicle-sign check, a null bean also triggers the jt lookup; if that
            // finds nothing, the default of exactly 15 word characters applies.
            if (!isJtExpcom(expcomBean)) {
                //查询默认的
                expcomBean = ExpcomDao.getInstance().findByCode("jt");
            }

            String pattern = expcomBean != null ? expcomBean.getPaper_arrpay_regx() : "";
            String regx =  StringUtils.isBlank(pattern) ? "^\\w{15}$" : pattern;
            if (!taskCode.matches(regx)) {
                ToastUtils.show2("任务编码校验错误!");
                return false;
            }
        }

        return true;
    }

    public static boolean isValidPhone(String mobile, boolean prompt) {
        if (StringUtils.isBlank(mobile)) {
            if (prompt) {
                ToastUtils.show2("手机号不能为空");

                SoundPlayer.getInstance().playInputMobile();
            }

            return false;
        }

        // Accepts any 11-digit string whose first digit is 1.
        String mobileRegex = "^1[0-9]{10}$";
        if (!mobile.matches(mobileRegex)) {
            if (prompt) {
                ToastUtils.show2("手机号格式不正确!");

                SoundPlayer.getInstance().playMobileError();
            }

            return false;
        }

        return true;
    }

    public static boolean isValidLoginAccount(String username) {
        if (StringUtils.isBlank(username)) {
            DeliveryHelper.showAlarm("登陆账号不能为空!");
            return false;
        }

        return true;
    }

    public static boolean isValidLoginPassword(String pwd) {
        if (StringUtils.isBlank(pwd)) {
            DeliveryHelper.showAlarm("登陆密码不能为空!");
            return false;
        }

        return true;
    }

    public static boolean isValidMailno(String mailno, ExpcomBean expcomBean) {
        return isValidMailnoWithNotice(mailno, expcomBean, true);
    }

    /**
     * true means the number matches the company's arrpay pattern and the piece is flagged; blank
     * input, a null bean, no pattern or no match all give false with no prompt.
     */
    public static boolean isValidMailnoWithNotice(String mailno, ExpcomBean expcomBean, boolean promptNotice) {
        if (StringUtils.isBlank(mailno) || expcomBean == null) {
            return false;
        }

        String regex = expcomBean.getMailno_arrpay_regx();

        if (StringUtils.isNotBlank(regex) && mailno.matches(regex)) {
            if (promptNotice) {
                ToastUtils.show2("该件为到付件或代收货款件!");
                SoundManager.getInstance().playDaoFuJian();
            }

            return true;
        }

        return false;
    }

    private static boolean isJtExpcom(ExpcomBean expcomBean) {
        return expcomBean != null ? expcomBean.getCode().equals("jt") : false;
    }

    private static boolean isYtoExpcom(ExpcomBean expcomBean) {
        return expcomBean != null ? expcomBean.getCode().equals("yto") : false;
    }
}
