/*
 * Converts between server string values and what text views show. The literal text "null" becomes
 * blank; "yes"/"no" and "1"/anything else become 是/否; the get methods turn 是 back into "yes" or
 * "1". Round trips are not symmetric. setNoorOFFText shows 否 for any value except "1", while
 * getNoorOFFText returns "2" for anything that is not 是, so a stored "0" is read back as "2".
 */
package com.dorvalin.heiszh.base.util;

import android.widget.EditText;
import android.widget.TextView;

public class TextSetUtils {

    /**
     * string must be non-null. Only the literal text "null" is blanked.
     */
    public static void setText(TextView view, String string){
        if (string.equals("null")) {
            view.setText("");
        } else {
            view.setText(string);
        }
    }
    public static void setText(EditText view, String string){
        if (string.equals("null")) {
            view.setText("");
        } else {
            view.setText(string);
        }
    }

    public static void setTextyesno(TextView view, String string){
        if (string.equals("null")) {
            view.setText("");
        } else {
            // Any value other than yes or no is shown as it is.
            if (string.equals("yes")) {
                view.setText("是");
            } else if(string.equals("no")){
                view.setText("否");
            }else{
                view.setText(string);
            }
        }
    }

    public static String getText(TextView view){
        String  message = view.getText().toString();
        return message;
    }

    public static String getText(EditText view){
        String  message = view.getText().toString();
        return message;
    }
    public static void setNoorOFFText(TextView view, String string){
        if (string.equals("null")) {
            view.setText("");
        } else {
            if (string.equals("1")) {
                view.setText("是");
            } else {
                view.setText("否");
            }
        }
    }
    public static String getNoorOFFText(TextView view) {
        String message = "";
        // A blank or unexpected text also gives "2".
        if (view.getText().toString().equals("是")) {
            message = "1";
        } else {
            message = "2";
        }
        return message;
    }
    public static String getYesNoText(TextView view) {
        String message = "";
        if (view.getText().toString().equals("是")) {
            message = "yes";
        } else {
            // A blank field gives "no".
            message = "no";
        }
        return message;
    }
}
