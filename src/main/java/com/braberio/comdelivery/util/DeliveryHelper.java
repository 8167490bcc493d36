/*
 * Static helpers for the delivery app: dotted version comparison, deleting one file or several
 * ';'-separated files, mapping a courier code to a logo drawable, and turning a throwable into a
 * user message. Others set the system clock and give feedback through a toast, a SoundManager
 * sound and vibration. The methods share no state. The vibration helpers get the Vibrator from the
 * BaseApplication instance.
 */
package com.braberio.comdelivery.util;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Vibrator;

import com.braberio.comdelivery.R;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.StringUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class DeliveryHelper {

	//第一个为当前版本，第二个参数为最新版本
	public static boolean isVersionGreaterOrEqual(String strCurVersion, String strNewVersion) {
		// A blank string on either side returns true. Otherwise segments are compared over the new
		// version's length, and a missing current segment counts as 0. For example, "1.2" vs
		// "1.2.1" compares 1=1, 2=2, 0<1 and returns false; "1.10" vs "1.9" gives 10>9 and returns
		// true.
		if (!StringUtils.isBlank(strCurVersion) && !StringUtils.isBlank(strNewVersion)) {
			try {
				String[] curs = strCurVersion.split(("\\."));
				String[] news = strNewVersion.split("\\.");
				int len = news.length;
				for (int i = 0; i < len; i++) {
					// Current segments beyond the new version's length are never examined, so
					// "1.2.5" vs "1.2" ends the loop on equal segments and returns true.
					int curi = i < curs.length ? Integer.valueOf(curs[i]) : 0;
					int newi = Integer.valueOf(news[i]);
					if (curi > newi) {
						return true;
					} else if (curi == newi) {
						continue;
					} else {
						return false;
					}
				}
			} catch (Exception e) {
				// A non-numeric segment throws NumberFormatException, which is caught, and the
				// method then returns true.
				e.printStackTrace();
			}
			return true;
		}
		return true;
	}

    public static boolean deleteImageFiles(String paths) {
        // With a ';' present, each piece is deleted and true is returned whatever the individual
        // results. split drops trailing empty pieces, but "a;;b" still passes an empty path. A
        // null argument throws here.
        if (paths.contains(";")) {
            String[] pathList = paths.split(";");
            for (String path: pathList) {
                FileUtil.deleteFile(path);
            }
            return true;
        }
        return FileUtil.deleteFile(paths);
    }

    public static int getCompanyLogo(String expcode) {//本地图片
        // Blank and unknown codes both map to nologo. The string switch is case-sensitive, so
        // "ZTO" also gets nologo.
        if (StringUtils.isBlank(expcode)) {
            return R.mipmap.nologo;
        }
        switch (expcode) {
            case "ztky":
				return R.mipmap.zhongtie;
            case "zto":
                return R.mipmap.zhongtong;
            case "yunda":
                return R.mipmap.yunda;
            case "chinapost":
                return R.mipmap.youzheng;
            case "parcel":
                return R.mipmap.small_youzheng;
            case "ems":
                return R.mipmap.ems;
            case "sto":
                return R.mipmap.shentong;
            case "sf":
                return R.mipmap.shunfeng;
            case "yto":
                return R.mipmap.yuantong;
            case "gto365":
                return R.mipmap.guotong;
            case "zjs":
                return R.mipmap.zhaijisong;
            case "deppon":
                return R.mipmap.debang;
            case "rufengda":
                return R.mipmap.rufengda;
            case "ttkdex":
                return R.mipmap.tiantian;
            case "tamall":
                return R.mipmap.tianmao;
            case "zmkmex":
                return R.mipmap.zmkm;
            case "fedex":
                return R.mipmap.lianbang;
            case "uce":
                return R.mipmap.yousu;
            case "ewinshine":
                return R.mipmap.wanxiang;
            case "suning":
                return R.mipmap.suning;
            case "ane56":
                return R.mipmap.anneng;
            case "d-exp":
                return R.mipmap.dsu;
            case "vipex":
                return R.mipmap.weipinhui;
            case "ftky":
                return R.mipmap.feng_wang;
            case "bestex":
                return R.mipmap.baishi;
			case "dhl":
				return R.mipmap.dhl;
			case "lntjs":
				return R.mipmap.tejisong;
			case "jt":
				return R.mipmap.ji_tu;
			case "qfkd":
				return R.mipmap.quanfeng;
			case "jdex":
				return R.mipmap.jingdong;

            default:
                return R.mipmap.nologo;
        }
    }
    
    public static String getErrorMessage(Throwable e){
    	// The order of checks matters. Timeout and unknown-host get fixed texts first
    	// (unknown-host appends the exception message). Any other throwable yields its own
    	// message, or "" when that is blank.
    	if (e==null) {
			return "";
		}
    	if (e instanceof SocketTimeoutException) {
        	return "连接服务器超时";
		}
    	if (e instanceof UnknownHostException) {
        	return "域名错误!"+e.getMessage();
		}
		if (!StringUtils.isBlank(e.getMessage())) {
			return e.getMessage();
		}
		return "";
    }
 
	public static void setAlarmTime(Context context, long timeInMillis) {
	    try {
	    	// AlarmManager.setTime sets the wall-clock time in milliseconds since the epoch. Any
	    	// exception, such as a SecurityException when the app may not set the time, is only
	    	// printed.
	    	AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.setTime(timeInMillis);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static void showAlarm(String strMsg) {
        // Shows the message as a toast and plays the abnormal-scan sound, without vibration.
        ToastUtils.show2(strMsg);
        SoundManager.getInstance().playScanAbnormal(); 
    }

	public static void showAlarmWithVibrate(String  strMsg) {
		ToastUtils.show2(strMsg);
		SoundManager.getInstance().playScanAbnormal();
		Vibrator vib = (Vibrator) BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for a fixed 500 ms on top of the toast and abnormal-scan sound.
		vib.vibrate(500);
	}


	public static void showAlarmAndStop(String  strMsg) {
		ToastUtils.show2(strMsg);
		// Plays the normal-scan sound rather than the abnormal one the other alarms use, and does
		// not vibrate.
		SoundManager.getInstance().playScanNormal();
	}

	public static void vibrate2(long time) {
		Context context = BaseApplication.getInstance();
		Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// The duration is in milliseconds.
		vib.vibrate(time);
	}

}
