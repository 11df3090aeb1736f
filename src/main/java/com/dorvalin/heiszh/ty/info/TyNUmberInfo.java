/*
 * Models a response made of a message string and a list of account entries; each entry carries a
 * number, a password, a status code and a device type, all as strings. Only getters exist, so the
 * values are filled in from outside these methods.
 */
package com.dorvalin.heiszh.ty.info;

import java.util.List;

/**
 * 视频账号列表（Ty_URL 返回）
 */
public class TyNUmberInfo {

    private String msg;
    private List<TyhesUserNos> hesUserNos;

    public String getMsg() {
        return msg;
    }

    public List<TyhesUserNos> getHesUserNos() {
        return hesUserNos;
    }

    public static class TyhesUserNos {
        private String number;
        private String password;
        // 0 离线 1 在线 2 通话中
        private String status;
        // ANDRIOD/MOBILE/PC/GLASS
        private String type;

        public String getNumber() {
            return number;
        }

        public String getPassword() {
            return password;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }
    }
}
