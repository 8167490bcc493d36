package com.braberio.comdelivery.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
*
* 输入框数字过滤：限制最大长度与小数位数
* */
public class DecimalInputFilter implements InputFilter {

    private int integerLimit =8;// 最大长度
    private  int decimalLimit = 2;//小数位
    public DecimalInputFilter(int integerLimit, int decimalLimit) {
        this.integerLimit = integerLimit;
        this.decimalLimit = decimalLimit;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,int dstart,
    int dend) {

        //1.首位不能输入小数点
        if (dest.length()==0&&source.equals(".")){
            // For example, typing "." into an empty field inserts "0." instead.
            return "0.";
        }

        // The limit counts every character, the dot included. With 8, "12345.67" accepts nothing
        // more.
        if(dest.length()-(dend-dstart)+(end-start)>integerLimit){
           return "";
        }

        if(source.length()>0&&!source.equals(".")&&!source.toString().matches("^[0-9]|\\d+.\\d+|.|\\d+$")){
            return "";
        }

        String str = dest.toString();
        if(str.contains(".")){
            if(source.equals(".")){
                return "";
            }
        }
        String[] split = str.split("\\.");//小数位数限制
        // With decimalLimit 2, "3.14" rejects any further insertion after the dot.
        if(split.length>1&&split[1].length()==decimalLimit&&dstart>str.indexOf(".")){
            return "";
        }
        // null keeps the typed text unchanged.
        return null;
    }


}
